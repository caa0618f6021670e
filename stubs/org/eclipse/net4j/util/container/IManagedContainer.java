// Stand-in for the Net4j utilities, which no registry serves: written from the plug-in's callers.
package org.eclipse.net4j.util.container;

import org.eclipse.net4j.util.factory.Factory;

public interface IManagedContainer {

	Object getElement(String productGroup, String factoryType, String description);

	Object getElement(String productGroup, String factoryType, String description, boolean activate);

	Object putElement(String productGroup, String factoryType, String description, Object element);

	Object removeElement(String productGroup, String factoryType, String description);

	void registerFactory(Factory factory);

	interface ContainerAware {
		void setManagedContainer(IManagedContainer container);
	}
}
