// Stand-in for the host's environment preferences: the current environment is the system property ez.environment.
package com.ez.eclient.environment.preferences;

import com.ez.eclient.environment.Environment;

public class EnvironmentPreferences {

	public static Environment getEnvironment() {
		String id = System.getProperty("ez.environment");
		return id == null ? null : new Environment(id);
	}
}
