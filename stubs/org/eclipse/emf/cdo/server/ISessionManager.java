// Stand-in for the CDO server, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.server;

import org.eclipse.net4j.util.security.IAuthenticator;

public interface ISessionManager {

	IAuthenticator getAuthenticator();

	void setAuthenticator(IAuthenticator authenticator);
}
