// Stand-in for the CDO client, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.view;

import org.eclipse.emf.cdo.session.CDOSession;

public interface CDOView {

	void addObjectHandler(CDOObjectHandler handler);

	CDOSession getSession();

	void close();
}
