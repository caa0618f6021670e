package fr.brarivan.dsl.viewpoint.collab.server.usermgmt.api.auth;

import org.eclipse.net4j.util.security.IAuthenticator;

/**
 * The configuration of an authenticator.
 */
public interface IAuthenticatorConfig {

	/**
	 * Creates the configured authenticator.
	 * 
	 * @return the authenticator
	 */
	IAuthenticator instanciateAuthenticator();
}
