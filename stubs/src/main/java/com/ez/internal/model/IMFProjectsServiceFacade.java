// Stand-in for the host's projects service type.
package com.ez.internal.model;

public interface IMFProjectsServiceFacade {
}
