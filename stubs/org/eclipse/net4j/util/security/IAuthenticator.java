// Stand-in for the Net4j utilities, which no registry serves: written from the plug-in's callers.
package org.eclipse.net4j.util.security;

public interface IAuthenticator {

	void authenticate(String userID, char[] password) throws SecurityException;
}
