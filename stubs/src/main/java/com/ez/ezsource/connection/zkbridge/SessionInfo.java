// Stand-in for the configuration server client's session info: shows what was set.
package com.ez.ezsource.connection.zkbridge;

public class SessionInfo {

	private final String fields;

	SessionInfo(String fields) {
		this.fields = fields;
	}

	@Override
	public String toString() {
		return "SessionInfo" + fields;
	}
}
