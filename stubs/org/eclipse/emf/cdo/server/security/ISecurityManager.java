// Stand-in for the CDO server, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.server.security;

import org.eclipse.emf.cdo.security.Realm;

public interface ISecurityManager {

	Realm getRealm();
}
