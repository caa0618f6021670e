// Stand-in for the CDO client, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.internal.cdo;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * Makes the CDO resources of the protocols cdo and cdo.net4j.tcp|ws|wss.
 */
public class CDOResourceFactory implements Resource.Factory {

	@Override
	public Resource createResource(URI uri) {
		return new CDOResourceImpl(uri);
	}

	/**
	 * Registers the factory for its protocols, as the extension registry would.
	 */
	public static void register() {
		for (String protocol : new String[] { "cdo", "cdo.net4j.tcp", "cdo.net4j.ws", "cdo.net4j.wss" }) {
			Resource.Factory.Registry.INSTANCE.getProtocolToFactoryMap().put(protocol, new CDOResourceFactory());
		}
	}
}
