// Stand-in for the host's database service type.
package com.ez.eclient.service.database;

public interface DatabaseService {
}
