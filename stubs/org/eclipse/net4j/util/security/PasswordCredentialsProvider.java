// Stand-in for the Net4j utilities, which no registry serves: written from the plug-in's callers.
package org.eclipse.net4j.util.security;

public class PasswordCredentialsProvider {

	private final String userID;

	private final char[] password;

	public PasswordCredentialsProvider(String userID, char[] password) {
		this.userID = userID;
		this.password = password;
	}

	public String getUserID() {
		return userID;
	}

	public char[] getPassword() {
		return password;
	}
}
