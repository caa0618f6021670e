// Stand-in for the CDO security model, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.security.impl;

import org.eclipse.emf.cdo.security.Realm;
import org.eclipse.emf.cdo.security.RealmUtil;
import org.eclipse.emf.cdo.security.Role;
import org.eclipse.emf.cdo.security.SecurityItem;
import org.eclipse.emf.cdo.security.SecurityPackage;
import org.eclipse.emf.cdo.security.User;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.internal.cdo.CDOObjectImpl;

public class RealmImpl extends CDOObjectImpl implements Realm {

	@Override
	protected EClass eStaticClass() {
		return SecurityPackage.Literals.REALM;
	}

	@SuppressWarnings("unchecked")
	@Override
	public EList<SecurityItem> getItems() {
		return (EList<SecurityItem>) eGet(SecurityPackage.Literals.REALM__ITEMS, true);
	}

	@Override
	public EList<Role> getAllRoles() {
		return new BasicEList<>(RealmUtil.allRoles(getItems()));
	}

	@Override
	public User getUser(String id) {
		for (SecurityItem item : getItems()) {
			if (item instanceof User && id.equals(((User) item).getId())) {
				return (User) item;
			}
		}
		return null;
	}

	@Override
	public User addUser(String id, String password) {
		User user = new UserImpl();
		user.eSet(SecurityPackage.Literals.ASSIGNEE__ID, id);
		user.setPassword(password);
		// Here the new user goes straight into the realm's top-level items, unlike CDO's realm,
		// which puts it into its default user directory.
		getItems().add(user);
		return user;
	}
}
