// Stand-in for the connection bundle's factory provider type.
package com.ez.ezsource.connection;

import java.util.Properties;

public interface EZSourceFactoryProvider {

	EZSourceConnectionFactory createFactory(Properties properties);
}
