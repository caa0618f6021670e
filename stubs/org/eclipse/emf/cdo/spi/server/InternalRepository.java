// Stand-in for the CDO server, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.spi.server;

import java.util.Map;

import org.eclipse.emf.cdo.server.ISessionManager;

public interface InternalRepository {

	String getName();

	ISessionManager getSessionManager();

	/**
	 * Each stored resource's path with the XMI text it was last saved with.
	 */
	Map<String, String> getStoredResources();
}
