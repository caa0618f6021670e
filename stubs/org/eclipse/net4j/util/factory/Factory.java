// Stand-in for the Net4j utilities, which no registry serves: written from the plug-in's callers.
package org.eclipse.net4j.util.factory;

public abstract class Factory {

	private final String productGroup;

	private final String type;

	public Factory(String productGroup, String type) {
		this.productGroup = productGroup;
		this.type = type;
	}

	public String getProductGroup() {
		return productGroup;
	}

	public String getType() {
		return type;
	}

	public abstract Object create(String description) throws ProductCreationException;
}
