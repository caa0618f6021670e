// Stand-in for the Eclipse workbench (org.eclipse.ui), which no registry serves: written from the plug-in's callers.
package org.eclipse.ui;

import org.eclipse.swt.widgets.Display;

/**
 * The running workbench, reduced to the display it runs on.
 */
public interface IWorkbench {

	Display getDisplay();
}
