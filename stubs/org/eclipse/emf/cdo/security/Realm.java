// Stand-in for the CDO security model, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.security;

import org.eclipse.emf.cdo.CDOObject;
import org.eclipse.emf.common.util.EList;

public interface Realm extends CDOObject {

	EList<SecurityItem> getItems();

	EList<Role> getAllRoles();

	/**
	 * The user of that id among the items, null when there is none.
	 */
	User getUser(String id);

	User addUser(String id, String password);
}
