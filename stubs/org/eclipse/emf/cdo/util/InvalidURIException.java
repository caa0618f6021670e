// Stand-in for the CDO client, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.util;

import org.eclipse.emf.common.util.URI;

public class InvalidURIException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InvalidURIException(URI uri) {
		super("Invalid URI: " + uri);
	}
}
