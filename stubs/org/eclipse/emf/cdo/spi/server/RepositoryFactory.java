// Stand-in for the CDO server, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.spi.server;

import org.eclipse.net4j.util.container.IManagedContainer;

public final class RepositoryFactory {

	public static final String PRODUCT_GROUP = "org.eclipse.emf.cdo.server.repositories";

	public static final String TYPE = "default";

	private RepositoryFactory() {
	}

	public static InternalRepository get(IManagedContainer container, String name) {
		return (InternalRepository) container.getElement(PRODUCT_GROUP, TYPE, name);
	}
}
