package fr.brarivan.dsl.viewpoint.collab.server.usermgmt.api.auth;

import org.eclipse.net4j.util.security.IAuthenticator;

/**
 * An authenticator that delegates to another one.
 */
public interface IAuthenticatorDelegate {

	/**
	 * Returns the authenticator delegated to.
	 * 
	 * @return the authenticator delegated to
	 */
	IAuthenticator getAuthenticator();
}
