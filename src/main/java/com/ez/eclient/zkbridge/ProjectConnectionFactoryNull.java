/*
 * Stands in as a connection factory when no project connection can be set up. Its lifecycle,
 * release and listener methods do nothing, and each request for a connection throws an
 * EZSourceConnectionException that carries the reason given at construction.
 */
package com.ez.eclient.zkbridge;

import com.ez.ezsource.connection.ConnectionConfiguration;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.ezsource.connection.EZSourceConnectionFactory;
import com.ez.ezsource.connection.EZSourceNotificationListener;

@SuppressWarnings("deprecation")
public class ProjectConnectionFactoryNull
    implements EZSourceConnectionFactory {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\ufffd\ufffd Copyright Example Vendor Inc. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";

/**
 * Appended to the exception text, so reason "internal error" gives "Project not available; reason:
 * internal error".
 */
private final String reason;

  ProjectConnectionFactoryNull(String reason) {
    this.reason = reason;
  }
  
  public void initialize() {
  }

  public void uninitialize() {
  }

  public EZSourceConnection createConnection(ConnectionConfiguration configuration) {
    throw new EZSourceConnectionException("Project not available; reason: "+reason);
  }

  public void release(EZSourceConnection connection) {
  }

  /** @deprecated */
  public void addListener(EZSourceNotificationListener listener) {
  }

  /** @deprecated */
  public void removeListener(EZSourceNotificationListener listener) {
  }

  /**
   * Reports the factory as open with no current connection, because none is ever created.
   */
  public boolean isClosed() {
    return false;
  }

  public EZSourceConnection getCurrent() {
    return null;
  }
}
