// Stand-in for the maker's message utilities: a text comes from the bundle <package of the class>.internal.Messages.
package com.ez.mu.utils;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class ExternalizeMessages {

	public interface ResourceBundleBuilder {
		ResourceBundle getBundle(String bundlePath);
	}

	public static String getString(Class resourceClass, String key, Object[] messageArguments, ResourceBundleBuilder builder) {
		String text = builder.getBundle(resourceClass.getPackageName() + ".internal.Messages").getString(key);
		return messageArguments == null || messageArguments.length == 0 ? text : MessageFormat.format(text, messageArguments);
	}
}
