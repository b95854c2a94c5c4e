/*
 * Writes status messages, with an optional throwable, to the Eclipse platform log of the OSGi
 * bundle that contains this class; the two-argument form passes a null throwable.
 */
package com.ez.eclient.zkbridge;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class LogUtil {

	static Logger L = LoggerFactory.getLogger(LogUtil.class);
	
	public static void log(int status, String message) {
		LogUtil.log(status, message, null);
	}
	
	public static void log(int status, String message, Throwable t) {
		try {
			Bundle b = FrameworkUtil.getBundle(LogUtil.class);
			Platform.getLog(b).log(new Status(status, b.getSymbolicName(), message, t));
		} catch (Exception e) {
			// Any failure while getting the bundle or its log drops the message and records only
			// this fixed SLF4J error; for example, outside OSGi the bundle is null and the
			// dereference throws.
			L.error("Can't get log.");
		}
	}

}
