/*
 * Builds the package model for ConcreteObjectPermission in code and registers it in the global
 * EPackage registry. init returns the registered package after the first call. Otherwise it reuses
 * an instance already in the registry or creates one, makes the dependent packages initialize,
 * then creates, initializes and freezes the contents before registering the package.
 * createPackageContents must run before initializePackageContents, because the latter reads the
 * features by index.
 */
package fr.brarivan.dsl.viewpoint.collab.user.profile.impl;

import fr.brarivan.dsl.viewpoint.collab.user.profile.ConcreteObjectPermission;
import fr.brarivan.dsl.viewpoint.collab.user.profile.UserProfileFactory;
import fr.brarivan.dsl.viewpoint.collab.user.profile.UserProfilePackage;

import org.eclipse.emf.cdo.etypes.EtypesPackage;
import org.eclipse.emf.cdo.expressions.ExpressionsPackage;
import org.eclipse.emf.cdo.security.SecurityPackage;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class UserProfilePackageImpl extends EPackageImpl implements UserProfilePackage {

	private EClass concreteObjectPermissionEClass = null;

	private UserProfilePackageImpl() {
		super(eNS_URI,
				UserProfileFactory.eINSTANCE);
	}

	/**
	 * Shared by all callers of init; set before the dependent packages initialize, so a nested
	 * init call gets the registry entry instead of starting again.
	 */
	private static boolean isInited = false;

	public static UserProfilePackage init() {
		if (isInited)
			return (UserProfilePackage) EPackage.Registry.INSTANCE
					.getEPackage(eNS_URI);

		Object registeredUserProfilePackage = EPackage.Registry.INSTANCE
				.get(eNS_URI);
		UserProfilePackageImpl theUserProfilePackage = registeredUserProfilePackage instanceof UserProfilePackageImpl ? (UserProfilePackageImpl) registeredUserProfilePackage
				: new UserProfilePackageImpl();

		isInited = true;

		// Calling eClass() on each dependency makes those packages initialize before their classes
		// are used as supertypes and types below.
		EcorePackage.eINSTANCE.eClass();
		EtypesPackage.eINSTANCE.eClass();

		SecurityPackage.eINSTANCE.eClass();
		ExpressionsPackage.eINSTANCE.eClass();

		theUserProfilePackage.createPackageContents();
		theUserProfilePackage.initializePackageContents();

		// Freezing marks the package contents as final before the package is published in the
		// registry.
		theUserProfilePackage.freeze();

		EPackage.Registry.INSTANCE.put(
				eNS_URI,
				theUserProfilePackage);
		return theUserProfilePackage;
	}

	@Override
	public EClass getConcreteObjectPermission() {
		return concreteObjectPermissionEClass;
	}

	@Override
	public EAttribute getConcreteObjectPermission_Recursive() {
		// Indexes 0, 1 and 2 follow the creation order in createPackageContents; reordering those
		// calls would make these getters return the wrong feature or fail their casts.
		return (EAttribute) concreteObjectPermissionEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getConcreteObjectPermission_RelatedEObjects() {
		return (EReference) concreteObjectPermissionEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getConcreteObjectPermission_Uris() {
		return (EAttribute) concreteObjectPermissionEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public UserProfileFactory getUserProfileFactory() {
		return (UserProfileFactory) getEFactoryInstance();
	}

	private boolean isCreated = false;

	public void createPackageContents() {
		if (isCreated)
			return;
		// The flag makes repeated calls do nothing, so the class and its features are created only
		// once.
		isCreated = true;

		// Create classes and their features
		concreteObjectPermissionEClass = createEClass(CONCRETE_OBJECT_PERMISSION);
		// Feature IDs start at 2, after the role and access features inherited from Permission.
		createEAttribute(concreteObjectPermissionEClass,
				CONCRETE_OBJECT_PERMISSION__RECURSIVE);
		createEReference(concreteObjectPermissionEClass,
				CONCRETE_OBJECT_PERMISSION__RELATED_EOBJECTS);
		createEAttribute(concreteObjectPermissionEClass,
				CONCRETE_OBJECT_PERMISSION__URIS);
	}

	private boolean isInitialized = false;

	public void initializePackageContents() {
		if (isInitialized)
			return;
		// Same guard as in createPackageContents: later calls would otherwise add the supertype a
		// second time.
		isInitialized = true;

		// Initialize package
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		// Obtain other dependent packages
		SecurityPackage theSecurityPackage = (SecurityPackage) EPackage.Registry.INSTANCE
				.getEPackage(SecurityPackage.eNS_URI);
		EcorePackage theEcorePackage = (EcorePackage) EPackage.Registry.INSTANCE
				.getEPackage(EcorePackage.eNS_URI);

		// Add supertypes to classes
		concreteObjectPermissionEClass.getESuperTypes().add(
				theSecurityPackage.getObjectPermission());

		// Initialize classes and features; add operations and parameters
		initEClass(concreteObjectPermissionEClass,
				ConcreteObjectPermission.class, "ConcreteObjectPermission",
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Single-valued boolean (bounds 0 to 1), stored and changeable.
		initEAttribute(getConcreteObjectPermission_Recursive(),
				ecorePackage.getEBoolean(), "recursive", null, 0, 1,
				ConcreteObjectPermission.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);
		// Upper bound -1 means unbounded; transient, derived and non-containment, so these objects
		// are not persisted and are rebuilt from uris by the implementation class.
		initEReference(getConcreteObjectPermission_RelatedEObjects(),
				ecorePackage.getEObject(), null, "relatedEObjects", null, 0,
				-1, ConcreteObjectPermission.class, IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
		// The persisted list of URI strings, unique and ordered, from which relatedEObjects is
		// rebuilt.
		initEAttribute(getConcreteObjectPermission_Uris(),
				theEcorePackage.getEString(), "uris", null, 0, -1,
				ConcreteObjectPermission.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);

		// Create resource
		createResource(eNS_URI);
	}

}
