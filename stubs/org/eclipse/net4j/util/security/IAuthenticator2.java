// Stand-in for the Net4j utilities, which no registry serves: written from the plug-in's callers.
package org.eclipse.net4j.util.security;

public interface IAuthenticator2 extends IAuthenticator {

	void updatePassword(String userID, char[] oldPassword, char[] newPassword);

	void resetPassword(String adminID, char[] adminPassword, String userID, char[] newPassword);
}
