// Stand-in for the host's environment: only its id.
package com.ez.eclient.environment;

public class Environment {

	private final String id;

	public Environment(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
