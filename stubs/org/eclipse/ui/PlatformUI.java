// Stand-in for the Eclipse workbench (org.eclipse.ui), which no registry serves: written from the plug-in's callers.
package org.eclipse.ui;

import org.eclipse.swt.widgets.Display;

/**
 * Access to the workbench, whose display is SWT's default display.
 */
public final class PlatformUI {

	private static final IWorkbench WORKBENCH = Display::getDefault;

	private PlatformUI() {
	}

	public static IWorkbench getWorkbench() {
		// Always answers, unlike PlatformUI, which throws when no workbench is running.
		return WORKBENCH;
	}
}
