// Stand-in for the CDO client, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.common.security;

public class NoPermissionException extends SecurityException {

	private static final long serialVersionUID = 1L;

	public NoPermissionException(String message) {
		super(message);
	}
}
