// Stand-in for the CDO server, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.server.security;

public interface ISecurityManager {
}
