/*
 * Looks up externalized message strings by resource class and key, optionally with message
 * arguments. Both lookups delegate to ExternalizeMessages together with one shared builder that
 * loads bundles through ResourceBundle.getBundle.
 */
package com.ez.eclient.zkbridge.internal;

import com.ez.mu.utils.ExternalizeMessages;

import java.util.ResourceBundle;

public class Messages extends ExternalizeMessages {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\ufffd\ufffd Copyright Example Vendor Inc. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";
    /**
     * The shared builder is passed to every lookup, and it loads a bundle by path with the default
     * locale.
     */
    static ExternalizeMessages.ResourceBundleBuilder builder = new ExternalizeMessages.ResourceBundleBuilder() {
        @Override
        public ResourceBundle getBundle(String bundlePath) {
            return ResourceBundle.getBundle(bundlePath);
        }
    };

    private Messages()
    {
    }
  
  	/**
  	 * Same as the three-argument form, with a null argument array.
  	 */
  	public static String getString(final Class resourceClass, final String key) {
  		return getString(resourceClass, key, null, builder);
  	}

  	public static String getString(final Class resourceClass, final String key, final Object[] messageArguments) {
		return getString(resourceClass, key, messageArguments, builder);
	}
}
