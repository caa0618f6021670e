// Stand-in for the CDO security model, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.security;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class RealmUtil {

	private RealmUtil() {
	}

	public static Set<Role> allRoles(Collection<? extends SecurityItem> items) {
		Set<Role> roles = new LinkedHashSet<>();
		for (SecurityItem item : items) {
			if (item instanceof Role) {
				roles.add((Role) item);
			}
		}
		return roles;
	}
}
