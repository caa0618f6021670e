// Stand-in for the Net4j utilities, which no registry serves: written from the plug-in's callers.
package org.eclipse.net4j.util.factory;

public class ProductCreationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ProductCreationException(String message) {
		super(message);
	}

	public ProductCreationException(String message, Throwable cause) {
		super(message, cause);
	}
}
