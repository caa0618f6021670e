// Stand-in for the CDO security model, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.security;

public interface User extends Assignee {

	Access getDefaultAccessOverride();

	void setDefaultAccessOverride(Access value);

	String getPassword();

	void setPassword(String value);
}
