// Stand-in for the connection bundle's exception.
package com.ez.ezsource.connection;

public class EZSourceConnectionException extends RuntimeException {

	public EZSourceConnectionException(String message) {
		super(message);
	}
}
