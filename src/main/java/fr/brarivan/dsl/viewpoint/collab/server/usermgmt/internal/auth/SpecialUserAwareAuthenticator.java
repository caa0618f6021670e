package fr.brarivan.dsl.viewpoint.collab.server.usermgmt.internal.auth;

import java.util.function.BiFunction;

/**
 * An authenticator that lets through the special users accepted by a function.
 */
public interface SpecialUserAwareAuthenticator {

	/**
	 * Sets the function that tells whether a user id and password are those of a special user.
	 * 
	 * @param isSpecialUserAuthenticator
	 *            the function
	 */
	void setSpecialUserAuthenticator(BiFunction<String, char[], Boolean> isSpecialUserAuthenticator);
}
