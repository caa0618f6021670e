// Stand-in for the Net4j utilities, which no registry serves: written from the plug-in's callers.
package org.eclipse.net4j.util.container;

public class FactoryNotFoundException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FactoryNotFoundException(String message) {
		super(message);
	}
}
