/*
 * Starts one Equinox framework through the host Launcher for the whole class, then builds
 * factories through the plug-in's ProjectConnectionFactoryProvider from key=value arguments. A
 * successful build is checked through the private configuration field of the returned factory. A
 * failed build is recognized by its ProjectConnectionFactoryNull description, whose reason must
 * match, and by an error entry in the framework log file. All tests share that framework and the
 * ez.environment system property, which every createFactory call sets or clears.
 */
package com.ez.eclient.zkbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ez.eclient.host.Launcher;
import com.ez.eclient.zkbridge.internal.Messages;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.regex.Pattern;

import org.apache.commons.configuration.Configuration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.launch.Framework;

public class ProjectConnectionFactoryProviderTest {

	private static final String ENVIRONMENT = "6f1c2f0e-2b1e-4a57-9a43-3c1c3f1e5d10";
	private static final String SESSION = "0b6e3a52-7d64-4c1f-8e0a-5f2d9c4b7a31";

	private static Framework framework;

	@BeforeClass
	public static void start() throws Exception {
		framework = Launcher.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		framework.stop();
		framework.waitForStop(10000);
	}

	/**
	 * applicationId and instanceSid go in as strings; the extra pair checks that unknown arguments
	 * reach the configuration unchanged.
	 */
	private static Object createFactory(String environment, String applicationId) throws Exception {
		return Launcher.createFactory(framework, environment, "applicationId=" + applicationId, "instanceSid=" + SESSION, "extra=given");
	}

	private static Configuration configuration(Object factory) throws Exception {
		// The factory's class is loaded by the plug-in bundle, so its configuration is read by
		// reflection rather than through a compiled type.
		Field field = factory.getClass().getDeclaredField("configuration");
		field.setAccessible(true);
		return (Configuration) field.get(factory);
	}

	private static void assertFallback(String reason, Object factory) throws Exception {
		// This matches the fallback form of Launcher.describe: the class name, a colon, then the
		// message of the refused connection.
		assertEquals(ProjectConnectionFactoryNull.class.getName() + ": Project not available; reason: " + reason, Launcher.describe(factory));
	}

	private static void assertLogged(String key) throws Exception {
		String log = Files.readString(Path.of(framework.getBundleContext().getProperty("osgi.logfile")));
		String text = Messages.getString(ProjectConnectionFactoryProvider.class, key);
		// Severity 4 is IStatus.ERROR; the ENTRY line for this plug-in must be followed directly
		// by a MESSAGE line with the exact text, and the whole log is shown if the match fails.
		assertTrue(log, Pattern.compile("!ENTRY com\\.ez\\.eclient\\.zkbridge 4 0 .*\\R!MESSAGE " + Pattern.quote(text)).matcher(log).find());
	}

	@Test
	public void buildsTheFactoryForTheCurrentEnvironment() throws Exception {
		Configuration configuration = configuration(createFactory(ENVIRONMENT, "3"));
		assertEquals("given", configuration.getProperty("extra"));
		// The string 3 must come back as an Integer, and both ids must come back as UUIDs.
		assertEquals(3, configuration.getProperty("applicationId"));
		assertEquals(UUID.fromString(SESSION), configuration.getProperty("instanceSid"));
		assertEquals(UUID.fromString(ENVIRONMENT), configuration.getProperty("environmentId"));
		assertNotNull(configuration.getProperty("databaseService"));
		assertNotNull(configuration.getProperty("mfProjectsService"));
		String sessionInfo = configuration.getProperty("sessionInfo").toString();
		assertTrue(sessionInfo, sessionInfo.contains("host=" + InetAddress.getLocalHost().getHostAddress()));
		assertTrue(sessionInfo, sessionInfo.contains("applicationName=Application Discovery Analyze"));
		assertTrue(sessionInfo, sessionInfo.contains("username=" + System.getProperty("user.name")));
	}

	@Test
	public void leavesOutTheSessionInfoWhenItIsDisabled() throws Exception {
		// The value is empty, so this only tests that the property being present disables the
		// session info.
		System.setProperty("DISABLE_CCS_SESSION", "");
		try {
			assertNull(configuration(createFactory(ENVIRONMENT, "3")).getProperty("sessionInfo"));
		} finally {
			// The property is cleared even on failure, so later tests in the same JVM still get
			// their session info.
			System.clearProperty("DISABLE_CCS_SESSION");
		}
	}

	@Test
	public void fallsBackAndLogsWithoutAValidEnvironment() throws Exception {
		assertFallback("current environment not set", createFactory(null, "3"));
		assertLogged("log.error.environment.not.set");
		// An id that is not a UUID gives the same reason as a missing one but logs a different
		// key.
		assertFallback("current environment not set", createFactory("not-a-uuid", "3"));
		assertLogged("log.error.id.invalid");
	}

	@Test
	public void fallsBackOnAnInternalError() throws Exception {
		// A non-numeric applicationId ends in the generic fallback instead of an exception
		// reaching the caller.
		assertFallback("internal error", createFactory(ENVIRONMENT, "three"));
	}
}
