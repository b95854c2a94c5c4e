/*
 * Checks that ProjectConnectionFactoryNull refuses every connection with an
 * EZSourceConnectionException whose message carries the reason given to its constructor. Its other
 * calls, even with null arguments, return quietly: it reports not closed and no current
 * connection.
 */
package com.ez.eclient.zkbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.ez.ezsource.connection.EZSourceConnectionException;

import org.junit.Test;

public class ProjectConnectionFactoryNullTest {

	@Test
	public void refusesEveryConnectionWithItsReasonAndDoesNothingElse() {
		ProjectConnectionFactoryNull factory = new ProjectConnectionFactoryNull("gone");
		// The configuration argument plays no part in the refusal, so null is enough to trigger
		// it.
		EZSourceConnectionException e = assertThrows(EZSourceConnectionException.class, () -> factory.createConnection(null));
		assertEquals("Project not available; reason: gone", e.getMessage());
		factory.initialize();
		factory.release(null);
		factory.uninitialize();
		assertFalse(factory.isClosed());
		assertNull(factory.getCurrent());
	}
}
