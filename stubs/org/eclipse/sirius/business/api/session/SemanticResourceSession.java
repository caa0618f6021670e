// Stand-in for the Sirius session API, which no registry serves: written from the plug-in's callers.
package org.eclipse.sirius.business.api.session;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * A session, as a host opens one, over an editing domain and the semantic resources it edits; each
 * resource joins the domain's resource set.
 */
public class SemanticResourceSession implements Session {

	private final TransactionalEditingDomain editingDomain;

	private final List<Resource> semanticResources;

	public SemanticResourceSession(TransactionalEditingDomain editingDomain, Resource... semanticResources) {
		this.editingDomain = editingDomain;
		this.semanticResources = List.of(semanticResources);
		for (Resource resource : semanticResources) {
			if (resource.getResourceSet() != editingDomain.getResourceSet()) {
				editingDomain.getResourceSet().getResources().add(resource);
			}
		}
	}

	@Override
	public Collection<Resource> getSemanticResources() {
		return semanticResources;
	}

	@Override
	public TransactionalEditingDomain getTransactionalEditingDomain() {
		return editingDomain;
	}
}
