// Stand-in for the Sirius session API, which no registry serves: written from the plug-in's callers.
package org.eclipse.sirius.business.api.session;

import java.util.Collection;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * A modelling session: semantic resources edited through one transactional editing domain.
 */
public interface Session {

	Collection<Resource> getSemanticResources();

	TransactionalEditingDomain getTransactionalEditingDomain();
}
