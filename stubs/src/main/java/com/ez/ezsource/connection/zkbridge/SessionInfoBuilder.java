// Stand-in for the configuration server client's session info builder.
package com.ez.ezsource.connection.zkbridge;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class SessionInfoBuilder {

	private final Map<String, Object> fields = new LinkedHashMap<>();

	public static SessionInfoBuilder newBuilder(UUID sessionId) {
		SessionInfoBuilder builder = new SessionInfoBuilder();
		builder.fields.put("sessionId", sessionId);
		return builder;
	}

	public void setHost(String host) {
		fields.put("host", host);
	}

	public void setApplicationId(Integer applicationId) {
		fields.put("applicationId", applicationId);
	}

	public void setApplicationName(String applicationName) {
		fields.put("applicationName", applicationName);
	}

	public void setUsername(String username) {
		fields.put("username", username);
	}

	public void setDomain(String domain) {
		fields.put("domain", domain);
	}

	public SessionInfo build() {
		return new SessionInfo(fields.toString());
	}
}
