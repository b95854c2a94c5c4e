// Stand-in for the configuration server client's session factory type.
package com.ez.keeper.client;

public interface ZkSessionFactory {
}
