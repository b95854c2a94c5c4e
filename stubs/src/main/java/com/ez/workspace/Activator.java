// Stand-in for the host's workspace bundle: registers the services that the plug-in looks up.
package com.ez.workspace;

import com.ez.eclient.service.database.DatabaseService;
import com.ez.internal.model.IMFProjectsServiceFacade;
import com.ez.keeper.client.ZkSessionFactory;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	public void start(BundleContext context) {
		context.registerService(ZkSessionFactory.class, new ZkSessionFactory() {}, null);
		context.registerService(DatabaseService.class, new DatabaseService() {}, null);
		context.registerService(IMFProjectsServiceFacade.class, new IMFProjectsServiceFacade() {}, null);
	}

	public void stop(BundleContext context) {
	}
}
