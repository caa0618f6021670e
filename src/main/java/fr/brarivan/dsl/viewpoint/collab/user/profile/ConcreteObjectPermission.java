package fr.brarivan.dsl.viewpoint.collab.user.profile;

import org.eclipse.emf.cdo.security.ObjectPermission;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Concrete Object Permission</b></em>'.
 * This permission applies to the {@link EObject} instances identified by the URIs of {@link #getUris()},
 * which are resolved into {@link #getRelatedEObjects()}.
 * <!-- end-user-doc -->
 *
 *
 * @see fr.brarivan.dsl.viewpoint.collab.user.profile.UserProfilePackage#getConcreteObjectPermission()
 * @model
 * @generated
 */
public interface ConcreteObjectPermission extends ObjectPermission {

	/**
	 * Returns the value of the '<em><b>Recursive</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Recursive</em>' attribute.
	 * @see #setRecursive(boolean)
	 * @see fr.brarivan.dsl.viewpoint.collab.user.profile.UserProfilePackage#getConcreteObjectPermission_Recursive()
	 * @model
	 * @generated
	 */
	boolean isRecursive();

	/**
	 * Sets the value of the '{@link fr.brarivan.dsl.viewpoint.collab.user.profile.ConcreteObjectPermission#isRecursive <em>Recursive</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Recursive</em>' attribute.
	 * @see #isRecursive()
	 * @generated
	 */
	void setRecursive(boolean value);

	/**
	 * Returns the value of the '<em><b>Related EObjects</b></em>' reference list.
	 * The list contents are of type {@link EObject}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Related EObjects</em>' reference list.
	 * @see fr.brarivan.dsl.viewpoint.collab.user.profile.UserProfilePackage#getConcreteObjectPermission_RelatedEObjects()
	 * @model transient="true"
	 * @generated
	 */
	EList<EObject> getRelatedEObjects();

	/**
	 * Returns the value of the '<em><b>Uris</b></em>' attribute list.
	 * The list contents are of type {@link String}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Uris</em>' attribute list.
	 * @see fr.brarivan.dsl.viewpoint.collab.user.profile.UserProfilePackage#getConcreteObjectPermission_Uris()
	 * @model
	 * @generated
	 */
	EList<String> getUris();

} // ConcreteObjectPermission
