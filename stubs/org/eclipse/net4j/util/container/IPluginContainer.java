// Stand-in for the Net4j utilities, which no registry serves: written from the plug-in's callers.
package org.eclipse.net4j.util.container;

import org.eclipse.spi.net4j.Connector;

public interface IPluginContainer extends IManagedContainer {

	/**
	 * Starts with the connector factories that the extension registry would give it.
	 */
	IPluginContainer INSTANCE = new ManagedContainer(Connector.factory("tcp"), Connector.factory("ws"),
			Connector.factory("wss"));
}
