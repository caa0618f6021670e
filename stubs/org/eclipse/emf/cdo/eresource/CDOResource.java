// Stand-in for the CDO client, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.eresource;

import org.eclipse.emf.cdo.view.CDOView;
import org.eclipse.emf.ecore.resource.Resource;

public interface CDOResource extends Resource {

	String OPTION_SAVE_PROGRESS_MONITOR = "OPTION_SAVE_PROGRESS_MONITOR";

	CDOView cdoView();
}
