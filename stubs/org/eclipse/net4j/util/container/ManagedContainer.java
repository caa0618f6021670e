// Stand-in for the Net4j utilities, which no registry serves: written from the plug-in's callers.
package org.eclipse.net4j.util.container;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.net4j.util.factory.Factory;
import org.eclipse.net4j.util.lifecycle.LifecycleUtil;

/**
 * Keeps elements by (group, type, description) and creates missing ones through the factory
 * registered for (group, type).
 */
public class ManagedContainer implements IPluginContainer {

	private final Map<List<String>, Factory> factories = new HashMap<>();

	/**
	 * Elements are kept with no events fired, and the container needs no activation, unlike
	 * Net4j's ManagedContainer, which is itself a lifecycle and notifies its listeners as elements
	 * are added or removed.
	 */
	private final Map<List<String>, Object> elements = new HashMap<>();

	public ManagedContainer(Factory... factories) {
		for (Factory factory : factories) {
			registerFactory(factory);
		}
	}

	@Override
	public synchronized Object getElement(String productGroup, String factoryType, String description) {
		return getElement(productGroup, factoryType, description, true);
	}

	@Override
	public synchronized Object getElement(String productGroup, String factoryType, String description,
			boolean activate) {
		Object element = elements.get(List.of(productGroup, factoryType, description));
		if (element == null) {
			Factory factory = factories.get(List.of(productGroup, factoryType));
			if (factory == null) {
				throw new FactoryNotFoundException("No factory for " + productGroup + "/" + factoryType);
			}
			element = factory.create(description);
			elements.put(List.of(productGroup, factoryType, description), element);
			if (activate) {
				LifecycleUtil.activate(element);
			}
		}
		return element;
	}

	@Override
	public synchronized Object putElement(String productGroup, String factoryType, String description,
			Object element) {
		if (element == null) {
			return removeElement(productGroup, factoryType, description);
		}
		return elements.put(List.of(productGroup, factoryType, description), element);
	}

	@Override
	public synchronized Object removeElement(String productGroup, String factoryType, String description) {
		return elements.remove(List.of(productGroup, factoryType, description));
	}

	@Override
	public synchronized void registerFactory(Factory factory) {
		factories.put(List.of(factory.getProductGroup(), factory.getType()), factory);
		if (factory instanceof ContainerAware) {
			((ContainerAware) factory).setManagedContainer(this);
		}
	}
}
