// Stand-in for the connection bundle's type of that name.
package com.ez.ezsource.connection;

public interface EZSourceNotificationListener {
}
