// Stand-in for the CDO client, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.common.branch;

public interface CDOBranchPoint {
}
