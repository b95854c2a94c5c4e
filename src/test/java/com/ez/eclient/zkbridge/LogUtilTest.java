/*
 * Checks that log texts are read from the message bundle keyed by
 * ProjectConnectionFactoryProvider, and that LogUtil.log returns normally when run from plain
 * JUnit outside the OSGi framework.
 */
package com.ez.eclient.zkbridge;

import static org.junit.Assert.assertEquals;

import com.ez.eclient.zkbridge.internal.Messages;

import org.eclipse.core.runtime.IStatus;
import org.junit.Test;

public class LogUtilTest {

	@Test
	public void readsTheLoggedTextsFromTheResourceBundle() {
		assertEquals("Environment id not set / invalid, projects list will not be available.",
				Messages.getString(ProjectConnectionFactoryProvider.class, "log.error.id.invalid"));
	}

	@Test
	public void logOutsideABundleDoesNotThrow() {
		// There is no assertion here, so the test passes as long as the call returns without
		// throwing.
		LogUtil.log(IStatus.ERROR, "outside a bundle");
	}
}
