// Stand-in for the CDO server, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.server.spi.security;

import org.eclipse.net4j.util.factory.Factory;

public abstract class SecurityManagerFactory extends Factory {

	public static final String PRODUCT_GROUP = "org.eclipse.emf.cdo.server.security.managers";

	public SecurityManagerFactory(String type) {
		super(PRODUCT_GROUP, type);
	}
}
