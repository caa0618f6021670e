// Stand-in for the Net4j utilities, which no registry serves: written from the plug-in's callers.
package org.eclipse.spi.net4j;

import org.eclipse.net4j.util.factory.Factory;
import org.eclipse.net4j.util.lifecycle.Lifecycle;

/**
 * A connector to a server, kept in the container under its description; nothing goes over a
 * network here.
 */
public class Connector extends Lifecycle {

	public static final String PRODUCT_GROUP = "org.eclipse.net4j.connectors";

	/**
	 * The factory of a connector type: an inactive connector per description.
	 */
	public static Factory factory(String type) {
		return new Factory(PRODUCT_GROUP, type) {
			@Override
			public Object create(String description) {
				return new Connector();
			}
		};
	}
}
