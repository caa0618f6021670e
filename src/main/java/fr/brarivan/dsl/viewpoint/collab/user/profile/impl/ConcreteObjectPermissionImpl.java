/*
 * Permission on a set of model elements listed by URI strings, optionally covering everything
 * contained in them. relatedEObjects is filled lazily from uris when the two lists differ in size.
 * isApplicable compares the CDO IDs of those elements with the ID of the checked object, and when
 * recursive, with the IDs of its containers. All values are read and written reflectively through
 * eGet and eSet.
 */
package fr.brarivan.dsl.viewpoint.collab.user.profile.impl;

import fr.brarivan.dsl.viewpoint.collab.user.profile.ConcreteObjectPermission;
import fr.brarivan.dsl.viewpoint.collab.user.profile.ConcreteObjectPermissionDerivedRefUpdater;
import fr.brarivan.dsl.viewpoint.collab.user.profile.UserProfilePackage;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.emf.cdo.CDOObject;
import org.eclipse.emf.cdo.common.branch.CDOBranchPoint;
import org.eclipse.emf.cdo.common.id.CDOID;
import org.eclipse.emf.cdo.security.impl.ObjectPermissionImpl;
import org.eclipse.emf.cdo.security.impl.PermissionImpl;
import org.eclipse.emf.cdo.util.CDOUtil;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * An object permission on semantic element.
 * 
 */
public class ConcreteObjectPermissionImpl extends ObjectPermissionImpl implements ConcreteObjectPermission {
    protected ConcreteObjectPermissionImpl() {
        super();

        // Built for its effect on this permission; the returned instance is not kept.
        new ConcreteObjectPermissionDerivedRefUpdater(this);
    }

    @Override
    protected EClass eStaticClass() {
        return UserProfilePackage.Literals.CONCRETE_OBJECT_PERMISSION;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isRecursive() {
        return (Boolean) eGet(UserProfilePackage.Literals.CONCRETE_OBJECT_PERMISSION__RECURSIVE, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setRecursive(boolean newRecursive) {
        eSet(UserProfilePackage.Literals.CONCRETE_OBJECT_PERMISSION__RECURSIVE, newRecursive);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EList<EObject> getRelatedEObjects() {
        EList<EObject> relatedEObjects = (EList<EObject>) eGet(UserProfilePackage.Literals.CONCRETE_OBJECT_PERMISSION__RELATED_EOBJECTS, true);

        // A size mismatch, for example 2 URIs but 1 loaded object, makes every URI resolve again
        // through the owning resource set, loading on demand. The list is unique, so objects
        // already present are not added twice. Unresolved URIs are skipped, and nothing is added
        // while this permission is in no resource.
        if (relatedEObjects.size() != getUris().size()) {
            /**
             * The related EObjects are not all set, use the URIs to load them.
             */
            for (String uriString : getUris()) {
                URI newURIElt = URI.createURI(uriString);
                if (this.eResource() != null) {
                    EObject newRelatedEObjectElt = this.eResource().getResourceSet().getEObject(newURIElt, true);

                    if (newRelatedEObjectElt != null) {
                        relatedEObjects.add(newRelatedEObjectElt);
                    }
                }

            }
            return relatedEObjects;
        }
        return relatedEObjects;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EList<String> getUris() {
        return (EList<String>) eGet(UserProfilePackage.Literals.CONCRETE_OBJECT_PERMISSION__URIS, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isApplicable(CDOObject object, CDOBranchPoint securityContext) {
        // Example: object X in container C in R, with R related and recursive true; X fails, C
        // fails, R matches, so the permission applies. The ID list is rebuilt at each step.
        boolean isApplicable = getRelatedCDOIDs().contains(object.cdoID());
        if (!isApplicable && isRecursive()) {
            EObject container = object.eContainer();
            while (container != null && !isApplicable) {
                isApplicable = getRelatedCDOIDs().contains(CDOUtil.getCDOObject(container).cdoID());
                container = container.eContainer();
            }
        }

        return isApplicable;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isImpacted(PermissionImpl.CommitImpactContext context) {
        // This permission never marks a commit as impacted.
        return false;
    }

    private Collection<CDOID> getRelatedCDOIDs() {
        Collection<CDOID> cdoIDs = new ArrayList<CDOID>();
        for (EObject relatedEObject : getRelatedEObjects()) {
            // Related objects with a null CDO ID are left out, so they never match in
            // isApplicable.
            CDOID cdoID = CDOUtil.getCDOObject(relatedEObject).cdoID();
            if (cdoID != null) {
                cdoIDs.add(cdoID);
            }
        }
        return cdoIDs;
    }

}
