// Stand-in for the host's preferences utilities.
package com.ez.internal.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class PreferencesUtils {

	public static String manageClientIP() throws UnknownHostException {
		return InetAddress.getLocalHost().getHostAddress();
	}
}
