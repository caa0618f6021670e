/*
 * Builds objects of the user profile model, where the concrete object permission is the only class
 * it creates. init reuses the factory registered for the package namespace when it is one of this
 * type.
 */
package fr.brarivan.dsl.viewpoint.collab.user.profile.impl;

import fr.brarivan.dsl.viewpoint.collab.user.profile.ConcreteObjectPermission;
import fr.brarivan.dsl.viewpoint.collab.user.profile.UserProfileFactory;
import fr.brarivan.dsl.viewpoint.collab.user.profile.UserProfilePackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * The factory of the user profile model.
 */
public class UserProfileFactoryImpl extends EFactoryImpl implements UserProfileFactory {

	/**
	 * Returns the factory registered for the package's namespace URI, else a new one.
	 */
	public static UserProfileFactory init() {
		EFactory registeredFactory = EPackage.Registry.INSTANCE.getEFactory(UserProfilePackage.eNS_URI);
		// A registry miss gives null, which fails the instanceof test, so a new factory is built
		// in that case too.
		return registeredFactory instanceof UserProfileFactory ? (UserProfileFactory) registeredFactory
				: new UserProfileFactoryImpl();
	}

	@Override
	public EObject create(EClass eClass) {
		if (eClass.getClassifierID() == UserProfilePackage.CONCRETE_OBJECT_PERMISSION) {
			return createConcreteObjectPermission();
		}
		// Only the concrete object permission has a case; any other class is refused here.
		throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
	}

	@Override
	public ConcreteObjectPermission createConcreteObjectPermission() {
		return new ConcreteObjectPermissionImpl();
	}

	@Override
	public UserProfilePackage getUserProfilePackage() {
		return (UserProfilePackage) getEPackage();
	}
}
