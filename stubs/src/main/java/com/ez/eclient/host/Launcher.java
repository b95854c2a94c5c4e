// Stand-in for the host client: runs the plug-in in Equinox and calls createFactory with the key=value arguments.
package com.ez.eclient.host;

import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;
import java.util.jar.Manifest;

import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

public class Launcher {

	private static final String MANIFEST = "META-INF/MANIFEST.MF";

	public static void main(String[] args) throws Exception {
		Framework framework = start();
		try {
			System.out.println(describe(createFactory(framework, System.getProperty("ez.environment"), args)));
		} finally {
			framework.stop();
			framework.waitForStop(10000);
		}
	}

	public static Framework start() throws Exception {
		String storage = Files.createTempDirectory("zkbridge").toString();
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of(
				Constants.FRAMEWORK_STORAGE, storage,
				Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, "org.slf4j,org.apache.commons.configuration,com.sun.jna.platform.win32",
				"eclipse.consoleLog", "true",
				"osgi.logfile", storage + "/eclipse.log"));
		framework.start();
		List<Bundle> bundles = new ArrayList<>();
		Enumeration<URL> manifests = Launcher.class.getClassLoader().getResources(MANIFEST);
		while (manifests.hasMoreElements()) {
			URL manifest = manifests.nextElement();
			String name;
			try (InputStream in = manifest.openStream()) {
				name = new Manifest(in).getMainAttributes().getValue(Constants.BUNDLE_SYMBOLICNAME);
			}
			if (name != null && name.matches("(org\\.eclipse\\.(core|equinox)|org\\.osgi\\.service|com\\.ez)\\..*")) {
				String location = manifest.toString().replace("jar:", "").replace("!/" + MANIFEST, "").replace(MANIFEST, "");
				bundles.add(framework.getBundleContext().installBundle("reference:" + location));
			}
		}
		for (Bundle bundle : bundles) {
			if (bundle.getHeaders().get(Constants.FRAGMENT_HOST) == null) {
				bundle.start();
			}
		}
		return framework;
	}

	// A null environment clears the current one.
	public static Object createFactory(Framework framework, String environment, String... pairs) throws Exception {
		if (environment == null) {
			System.clearProperty("ez.environment");
		} else {
			System.setProperty("ez.environment", environment);
		}
		Properties properties = new Properties();
		properties.load(new StringReader(String.join("\n", pairs)));
		for (Bundle bundle : framework.getBundleContext().getBundles()) {
			if ("com.ez.eclient.zkbridge".equals(bundle.getSymbolicName())) {
				Class<?> provider = bundle.loadClass("com.ez.eclient.zkbridge.ProjectConnectionFactoryProvider");
				return provider.getMethod("createFactory", Properties.class).invoke(provider.getConstructor().newInstance(), properties);
			}
		}
		throw new IllegalStateException("plug-in com.ez.eclient.zkbridge not installed");
	}

	// For ProjectConnectionFactoryNull, the reason that its connection request fails with.
	public static String describe(Object factory) throws Exception {
		Class<?> type = factory.getClass();
		if (type.getSimpleName().equals("ProjectConnectionFactoryNull")) {
			try {
				Class<?> configuration = type.getClassLoader().loadClass("com.ez.ezsource.connection.ConnectionConfiguration");
				type.getMethod("createConnection", configuration).invoke(factory, (Object) null);
			} catch (InvocationTargetException e) {
				return type.getName() + ": " + e.getCause().getMessage();
			}
		}
		return type.getName() + ": " + factory;
	}
}
