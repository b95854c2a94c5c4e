// Stand-in for the factory that reaches project databases through the configuration server: it only keeps what it is given.
package com.ez.ezsource.connection.zkbridge;

import com.ez.ezsource.connection.ConnectionConfiguration;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionFactory;
import com.ez.ezsource.connection.EZSourceNotificationListener;
import com.ez.keeper.client.ZkSessionFactory;

import java.util.Iterator;

import org.apache.commons.configuration.Configuration;

@SuppressWarnings("deprecation")
public class ProjectConnectionFactory implements EZSourceConnectionFactory {

	private final ZkSessionFactory sessionFactory;
	private final Configuration configuration;

	public ProjectConnectionFactory(ZkSessionFactory sessionFactory, Configuration configuration) {
		this.sessionFactory = sessionFactory;
		this.configuration = configuration;
	}

	public void initialize() {
	}

	public void uninitialize() {
	}

	public EZSourceConnection createConnection(ConnectionConfiguration configuration) {
		return null;
	}

	public void release(EZSourceConnection connection) {
	}

	public void addListener(EZSourceNotificationListener listener) {
	}

	public void removeListener(EZSourceNotificationListener listener) {
	}

	public boolean isClosed() {
		return false;
	}

	public EZSourceConnection getCurrent() {
		return null;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (Iterator<String> keys = configuration.getKeys(); keys.hasNext();) {
			String key = keys.next();
			text.append('\n').append(key).append('=').append(configuration.getProperty(key));
		}
		return text.toString();
	}
}
