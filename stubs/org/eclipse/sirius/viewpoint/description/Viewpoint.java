// Stand-in for the Sirius session API, which no registry serves: written from the plug-in's callers.
package org.eclipse.sirius.viewpoint.description;

import org.eclipse.emf.ecore.EObject;

/**
 * A viewpoint description, as a session manager names it when one is (de)selected.
 */
public interface Viewpoint extends EObject {
}
