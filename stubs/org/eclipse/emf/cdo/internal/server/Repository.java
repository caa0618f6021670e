// Stand-in for the CDO server, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.internal.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.emf.cdo.server.ISessionManager;
import org.eclipse.emf.cdo.spi.server.InternalRepository;
import org.eclipse.net4j.util.security.IAuthenticator;

/**
 * A repository of this JVM, which a host keeps in its container.
 */
public class Repository implements InternalRepository {

	private final String name;

	private final Map<String, String> storedResources = new ConcurrentHashMap<>();

	private final ISessionManager sessionManager = new ISessionManager() {

		private IAuthenticator authenticator;

		@Override
		public IAuthenticator getAuthenticator() {
			return authenticator;
		}

		@Override
		public void setAuthenticator(IAuthenticator authenticator) {
			this.authenticator = authenticator;
		}
	};

	public Repository(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public ISessionManager getSessionManager() {
		return sessionManager;
	}

	@Override
	public Map<String, String> getStoredResources() {
		return storedResources;
	}
}
