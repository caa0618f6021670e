// Stand-in for the CDO security model, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.security;

public interface ResourcePermission extends Permission {

	String getPattern();

	void setPattern(String value);
}
