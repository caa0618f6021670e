package fr.brarivan.dsl.viewpoint.collab.user.profile;

import fr.brarivan.dsl.viewpoint.collab.user.profile.impl.UserProfileFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see fr.brarivan.dsl.viewpoint.collab.user.profile.UserProfilePackage
 * @generated
 */
public interface UserProfileFactory extends EFactory {
	/**
	 * The singleton instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	UserProfileFactory eINSTANCE = UserProfileFactoryImpl.init();

	/**
	 * Returns a new object of class '<em>Concrete Object Permission</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Concrete Object Permission</em>'.
	 * @generated
	 */
	ConcreteObjectPermission createConcreteObjectPermission();

	/**
	 * Returns the package supported by this factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the package supported by this factory.
	 * @generated
	 */
	UserProfilePackage getUserProfilePackage();

} //UserProfileFactory
