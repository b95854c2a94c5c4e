// Stand-in for the connection bundle's connection factory type.
package com.ez.ezsource.connection;

public interface EZSourceConnectionFactory {

	void initialize();

	void uninitialize();

	EZSourceConnection createConnection(ConnectionConfiguration configuration);

	void release(EZSourceConnection connection);

	@Deprecated
	void addListener(EZSourceNotificationListener listener);

	@Deprecated
	void removeListener(EZSourceNotificationListener listener);

	boolean isClosed();

	EZSourceConnection getCurrent();
}
