package fr.brarivan.dsl.viewpoint.collab.user.profile;

import fr.brarivan.dsl.viewpoint.collab.user.profile.impl.UserProfilePackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>each operation of each class,</li>
 *   <li>each enum,</li>
 *   <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * @see fr.brarivan.dsl.viewpoint.collab.user.profile.UserProfileFactory
 * @model kind="package"
 * @generated
 */
public interface UserProfilePackage extends EPackage {
	/**
	 * The package name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNAME = "profile";

	/**
	 * The package namespace URI.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_URI = "http://www.eclipse.org/sirius/collab/user/profile/1.0.0";

	/**
	 * The package namespace name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_PREFIX = "profile";

	/**
	 * The singleton instance of the package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	UserProfilePackage eINSTANCE = UserProfilePackageImpl.init();

	/**
	 * The meta object id for the '{@link fr.brarivan.dsl.viewpoint.collab.user.profile.impl.ConcreteObjectPermissionImpl <em>Concrete Object Permission</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see fr.brarivan.dsl.viewpoint.collab.user.profile.impl.ConcreteObjectPermissionImpl
	 * @see fr.brarivan.dsl.viewpoint.collab.user.profile.impl.UserProfilePackageImpl#getConcreteObjectPermission()
	 * @generated
	 */
	int CONCRETE_OBJECT_PERMISSION = 0;

	/**
	 * The feature id for the '<em><b>Role</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int CONCRETE_OBJECT_PERMISSION__ROLE = 0;

	/**
	 * The feature id for the '<em><b>Access</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int CONCRETE_OBJECT_PERMISSION__ACCESS = 1;

	/**
	 * The feature id for the '<em><b>Recursive</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int CONCRETE_OBJECT_PERMISSION__RECURSIVE = 2;

	/**
	 * The feature id for the '<em><b>Related EObjects</b></em>' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int CONCRETE_OBJECT_PERMISSION__RELATED_EOBJECTS = 3;

	/**
	 * The feature id for the '<em><b>Uris</b></em>' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int CONCRETE_OBJECT_PERMISSION__URIS = 4;

	/**
	 * The number of structural features of the '<em>Concrete Object Permission</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int CONCRETE_OBJECT_PERMISSION_FEATURE_COUNT = 5;


	/**
	 * Returns the meta object for class '{@link fr.brarivan.dsl.viewpoint.collab.user.profile.ConcreteObjectPermission <em>Concrete Object Permission</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Concrete Object Permission</em>'.
	 * @see fr.brarivan.dsl.viewpoint.collab.user.profile.ConcreteObjectPermission
	 * @generated
	 */
	EClass getConcreteObjectPermission();

	/**
	 * Returns the meta object for the attribute '{@link fr.brarivan.dsl.viewpoint.collab.user.profile.ConcreteObjectPermission#isRecursive <em>Recursive</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Recursive</em>'.
	 * @see fr.brarivan.dsl.viewpoint.collab.user.profile.ConcreteObjectPermission#isRecursive()
	 * @see #getConcreteObjectPermission()
	 * @generated
	 */
	EAttribute getConcreteObjectPermission_Recursive();

	/**
	 * Returns the meta object for the reference list '{@link fr.brarivan.dsl.viewpoint.collab.user.profile.ConcreteObjectPermission#getRelatedEObjects <em>Related EObjects</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference list '<em>Related EObjects</em>'.
	 * @see fr.brarivan.dsl.viewpoint.collab.user.profile.ConcreteObjectPermission#getRelatedEObjects()
	 * @see #getConcreteObjectPermission()
	 * @generated
	 */
	EReference getConcreteObjectPermission_RelatedEObjects();

	/**
	 * Returns the meta object for the attribute list '{@link fr.brarivan.dsl.viewpoint.collab.user.profile.ConcreteObjectPermission#getUris <em>Uris</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute list '<em>Uris</em>'.
	 * @see fr.brarivan.dsl.viewpoint.collab.user.profile.ConcreteObjectPermission#getUris()
	 * @see #getConcreteObjectPermission()
	 * @generated
	 */
	EAttribute getConcreteObjectPermission_Uris();

	/**
	 * Returns the factory that creates the instances of the model.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	UserProfileFactory getUserProfileFactory();

	/**
	 * <!-- begin-user-doc -->
	 * Defines literals for the meta objects that represent
	 * <ul>
	 *   <li>each class,</li>
	 *   <li>each feature of each class,</li>
	 *   <li>each operation of each class,</li>
	 *   <li>each enum,</li>
	 *   <li>and each data type</li>
	 * </ul>
	 * <!-- end-user-doc -->
	 * @generated
	 */
	interface Literals {
		/**
		 * The meta object literal for the '{@link fr.brarivan.dsl.viewpoint.collab.user.profile.impl.ConcreteObjectPermissionImpl <em>Concrete Object Permission</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see fr.brarivan.dsl.viewpoint.collab.user.profile.impl.ConcreteObjectPermissionImpl
		 * @see fr.brarivan.dsl.viewpoint.collab.user.profile.impl.UserProfilePackageImpl#getConcreteObjectPermission()
		 * @generated
		 */
		EClass CONCRETE_OBJECT_PERMISSION = eINSTANCE.getConcreteObjectPermission();

		/**
		 * The meta object literal for the '<em><b>Recursive</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute CONCRETE_OBJECT_PERMISSION__RECURSIVE = eINSTANCE.getConcreteObjectPermission_Recursive();

		/**
		 * The meta object literal for the '<em><b>Related EObjects</b></em>' reference list feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference CONCRETE_OBJECT_PERMISSION__RELATED_EOBJECTS = eINSTANCE.getConcreteObjectPermission_RelatedEObjects();

		/**
		 * The meta object literal for the '<em><b>Uris</b></em>' attribute list feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute CONCRETE_OBJECT_PERMISSION__URIS = eINSTANCE.getConcreteObjectPermission_Uris();

	}

} //UserProfilePackage
