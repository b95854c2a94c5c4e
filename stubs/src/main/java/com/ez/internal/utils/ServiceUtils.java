// Stand-in for the host's service utilities: looks services up through this stand-in bundle's context.
package com.ez.internal.utils;

import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;

public class ServiceUtils {

	public static <T> T getService(Class<T> type) {
		BundleContext context = FrameworkUtil.getBundle(ServiceUtils.class).getBundleContext();
		ServiceReference<T> reference = context.getServiceReference(type);
		return reference == null ? null : context.getService(reference);
	}
}
