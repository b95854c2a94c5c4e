/*
 * Builds the project connection factory from a Properties set that must hold an integer
 * applicationId and a UUID instanceSid. createFactory copies the properties into a configuration
 * and, unless the DISABLE_CCS_SESSION system property is set, adds session info describing this
 * client. It then looks up the configuration-server session factory from the com.ez.workspace
 * bundle and the current environment id. Only when both are found does it add the services and
 * return a ProjectConnectionFactory. Otherwise, or on any exception, it returns a
 * ProjectConnectionFactoryNull with a short reason.
 */
package com.ez.eclient.zkbridge;

import com.ez.eclient.environment.Environment;
import com.ez.eclient.environment.preferences.EnvironmentPreferences;
import com.ez.eclient.service.database.DatabaseService;
import com.ez.eclient.zkbridge.internal.Messages;
import com.ez.ezsource.connection.EZSourceConnectionFactory;
import com.ez.ezsource.connection.EZSourceFactoryProvider;
import com.ez.ezsource.connection.zkbridge.ProjectConnectionFactory;
import com.ez.ezsource.connection.zkbridge.SessionInfo;
import com.ez.ezsource.connection.zkbridge.SessionInfoBuilder;
import com.ez.internal.model.IMFProjectsServiceFacade;
import com.ez.internal.utils.PreferencesUtils;
import com.ez.internal.utils.ServiceUtils;
import com.ez.keeper.client.ZkSessionFactory;
import com.sun.jna.platform.win32.Netapi32Util;

import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.apache.commons.configuration.BaseConfiguration;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectConnectionFactoryProvider implements EZSourceFactoryProvider {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\ufffd\ufffd Copyright Example Vendor Inc. 2003, 2020.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";

	/**
	 * Holds the user name and the Windows domain for the session info; the domain stays null when
	 * it cannot be found.
	 */
	private class AboutMe {
		String name, domain;
		
		AboutMe(String name, String domain) {
			this.name = name;
			this.domain = domain;
		}
	}
	
	private static final Logger L = LoggerFactory.getLogger(ProjectConnectionFactoryProvider.class);
	/**
	 * Lower-cased once per class load and used only to decide whether a Windows domain lookup is
	 * attempted.
	 */
	private static final String OS = System.getProperty("os.name").toLowerCase();

	/**
	 * Never returns null: any exception below, such as a missing or unparsable applicationId or
	 * instanceSid, or a non-String property, is caught, and the null factory is returned with
	 * reason "internal error".
	 */
	@Override
	public EZSourceConnectionFactory createFactory(Properties properties) {
		UUID eid = null;
		EZSourceConnectionFactory factory = null;
		String reason = null;
		try {
			Integer applicationId = Integer.valueOf(properties.getProperty("applicationId"));
			UUID sessionId = UUID.fromString(properties.getProperty("instanceSid"));

			BaseConfiguration configuration = new BaseConfiguration();
			// Copies every entry as a String; the casts throw ClassCastException for non-String
			// keys or values.
			for (Map.Entry<Object, Object> e : properties.entrySet()) {
				configuration.setProperty((String) e.getKey(), (String) e.getValue());
			}
			// Overwrites the two string copies from the loop with their parsed Integer and UUID
			// values.
			configuration.setProperty("applicationId", applicationId);
			configuration.setProperty("instanceSid", sessionId);

			String disableCCSSession = System.getProperty("DISABLE_CCS_SESSION");
			if (disableCCSSession == null) {
				L.info("CCS session enabled.");
				// Maps the application id to a display name, e.g. 3 gives "Application Discovery
				// Analyze", 11 gives "Application Discovery Integration Service", and any other id
				// gives null.
				String applicationName = applicationId == 3
						? "Application Discovery Analyze"
						: applicationId == 11
								? "Application Discovery Integration Service"
								: null;
				// build session info
				configuration.setProperty("sessionInfo",
						buildSessionInfo(sessionId, applicationId, applicationName));
			} else {
				L.info("CCS session disabled.");
			}
			ZkSessionFactory sf = getSessionFactory();
			if (sf == null) {
				L.warn("Session factory for configuration server not found, projects list will not be available.");
				LogUtil.log(IStatus.ERROR, Messages.getString(ProjectConnectionFactoryProvider.class, "log.error.server.not.found"));
			}
			// The environment id is read only when a session factory exists; otherwise eid stays
			// null and the else branch below sets the reason.
			if (sf != null) {
				eid = getEnvironmentId();
			}

			if (eid != null) {
				configuration.setProperty("environmentId", eid);
				DatabaseService dbServ = ServiceUtils.getService(DatabaseService.class);
				configuration.setProperty("databaseService", dbServ);
				IMFProjectsServiceFacade projServ = ServiceUtils.getService(IMFProjectsServiceFacade.class);
				if (projServ != null) {
				  configuration.setProperty("mfProjectsService", projServ);
				} else {
				  L.error("mf projects service is null!");
				}
				// The configuration now holds the copied properties, the typed ids, the
				// environment id, the database service and, when found, the mainframe projects
				// service.
				factory = new ProjectConnectionFactory(sf, configuration);
			} else {
				reason = "current environment not set";
			}
		} catch (Exception ex) {
			L.error("",ex);
			reason = "internal error";
		}
		if (factory == null) {
			factory = new ProjectConnectionFactoryNull(reason);
		}
		return factory;
	}

	/**
	 * Returns null, after logging to both SLF4J and the platform log, when no environment is set
	 * or its id is not a valid UUID string.
	 */
	private UUID getEnvironmentId() {
		UUID uid = null;
		Environment environment = EnvironmentPreferences.getEnvironment();
		if (environment == null) {
			L.warn("Environment not set, projects list will not be available.");
			LogUtil.log(IStatus.ERROR, Messages.getString(ProjectConnectionFactoryProvider.class, "log.error.environment.not.set"));
		} else {
			String id = environment.getId();
			try {
				uid = UUID.fromString(id);
			} catch (IllegalArgumentException ex) {
				L.error("",ex);
			}
			if (uid == null) {
				L.warn("Environment id not set / invalid, projects list will not be available.");
				LogUtil.log(IStatus.ERROR, Messages.getString(ProjectConnectionFactoryProvider.class, "log.error.id.invalid"));
			}
		}
		return uid;
	}

	private ZkSessionFactory getSessionFactory() {
		ZkSessionFactory f = null;
		// try to load session factory
		Bundle wsBundle = Platform.getBundle("com.ez.workspace");
		// If the com.ez.workspace bundle is not installed, getBundle returns null and this call
		// throws, which createFactory turns into reason "internal error".
		BundleContext bundleContext = wsBundle.getBundleContext();
		ServiceReference<ZkSessionFactory> ref = bundleContext.getServiceReference(ZkSessionFactory.class);
		if (ref == null) {
			L.error("Can't get reference to {}",ZkSessionFactory.class);
		} else {
			f = bundleContext.getService(ref);
		}
		if (f == null) {
			L.warn("Session factory for configuration server not found, projects list will not be available.");
			LogUtil.log(IStatus.ERROR, Messages.getString(ProjectConnectionFactoryProvider.class, "log.error.server.not.found"));
		}
		return f;
	}

	/**
	 * The host and the user details are optional: a failure to read either is logged, and that
	 * field is left unset on the builder, so session info is still built.
	 */
	private SessionInfo buildSessionInfo(UUID sessionId, Integer applicationId, String applicationName) {

		String host = null;
		SessionInfoBuilder sib = SessionInfoBuilder.newBuilder(sessionId);
		AboutMe me = null;

		// IP
		try {
			host = PreferencesUtils.manageClientIP();
		} catch (Exception ex) {
			L.error("",ex);
		}
		if (host != null) {
			sib.setHost(host);
		}

		sib.setApplicationId(applicationId);
		sib.setApplicationName(applicationName);

		// whoAmI
		try {
			me = whoAmI();
		} catch (Exception ex) {
			L.error("",ex);
		}
		if (me != null) {
			sib.setUsername(me.name);
			sib.setDomain(me.domain);
		}

		return sib.build();
	}

	/**
	 * Throws when user.name is missing, which buildSessionInfo catches and logs.
	 */
	private AboutMe whoAmI() {
		String domain = null, user = null;
		
		L.debug("OS: {}",OS);

		user = System.getProperty("user.name");
		if (user == null) {
			throw new RuntimeException("Can't read system property user.name");
		}
		L.debug("Username: {}",user);
		
		// The domain is looked up only when the OS name contains "win"; Throwable is caught so
		// that a failure in the native Netapi32 call leaves the domain null instead of failing
		// session setup.
		if ((domain == null) && (OS.contains("win"))) {
			L.debug("Finding domain name...");
			try {
				Netapi32Util.DomainController dc = Netapi32Util.getDC();
				if (dc != null) {
					domain = dc.domainName;
					L.debug("Domain found: {}",domain);
				}
			} catch (Throwable ex) {
				L.warn("Error when finding domain for user: {}",user,ex);
			}
		}
		
		return new AboutMe(user, domain);
	}

}
