package fr.brarivan.dsl.viewpoint.collab.user.profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.emf.cdo.security.Realm;
import org.eclipse.emf.cdo.security.RealmUtil;
import org.eclipse.emf.cdo.security.ResourcePermission;
import org.eclipse.emf.cdo.security.Role;
import org.eclipse.emf.cdo.security.SecurityFactory;
import org.eclipse.emf.cdo.security.SecurityPackage;

/**
 * A class used as utilities for user profiles and their roles.
 *
 *
 */
public final class UserProfileUtil {

	/**
	 * The extension of Sirius session resource files.
	 */
	public static final String SESSION_RESOURCE_EXTENSION = "aird";

	/**
	 * The extension of Sirius representation files.
	 */
	public static final String REPRESENTATION_FILE_EXTENSION = "srm";

	/**
	 * The name of the folder which contains all representation files.
	 */
	public static final String REPRESENTATIONS_FOLDER_NAME = ".representations";

	/**
	 * The regex to match any path up to and including the dot preceding a file extension.
	 */
	public static final String PATH_PATTERN = ".*\\.";

	/**
	 * The regex to match the folder .representations.
	 */
	public static final String REPRESENTATIONS_PATTERN = ".*/\\.representations";

	/**
	 * The regex to match every Sirius session resource files.
	 */
	public static final String AIRD_PATTERN = PATH_PATTERN + SESSION_RESOURCE_EXTENSION;

	/**
	 * The regex to match every Sirius representation files.
	 */
	public static final String SRM_PATTERN = PATH_PATTERN + REPRESENTATION_FILE_EXTENSION;

	/**
	 * The identifier of the role that is giving access to the representations folder. It is "non-assignable",
	 * this role should not be listed in the UI for role assignment.
	 */
	public static final String FOLDER_PERMISSION_ROLE = "FOLDER_PERMISSION_ROLE";

	/**
	 * The identifier of the role that is giving WRITE access to representation files and session resources.
	 */
	public static final String CREATE_AND_MODIFY_REPRESENTATION_ROLE = "CREATE_AND_MODIFY_REPRESENTATION_ROLE";

	/**
	 * The identifier of the role that is giving WRITE access to representation files only.
	 */
	public static final String MODIFY_REPRESENTATION_ROLE = "MODIFY_REPRESENTATION_ROLE";
	
	/**
	 * The identifier of the role to modify the semantic model of each diagram.
	 */
	public static final String MODIFY_SEMANTIC_ROLE = "MODIFY_SEMANTIC_ROLE";

	/**
	 * The identifier of the role to give access to the export of the whole project.
	 */
	public static final String EXPORT_PROJECT_ROLE = "EXPORT_PROJECT_ROLE";

	private UserProfileUtil() {
		// Nothing to do
	}

	/**
	 * Adds to the given realm the missing technical roles, a technical role is pre-defined by the Sirius Team Server and is by default not assignable
	 * and eventually not displayed on the UI.
	 * 
	 * @param realm the realm to add the missing roles to
	 */
	public static void addMissingTechnicalRoles(Realm realm) {
		// Only one branch runs per call, so when both roles need work the folder role is added
		// first and the other on a later call.
		List<String> missingTechnicalRolesId = getMissingTechnicalRoles(realm);
		if (missingTechnicalRolesId.contains(FOLDER_PERMISSION_ROLE)) {
			addRoleWithResourcePermission(realm, FOLDER_PERMISSION_ROLE, REPRESENTATIONS_PATTERN);
		} else if (missingTechnicalRolesId.contains(CREATE_AND_MODIFY_REPRESENTATION_ROLE)) {
			// This appends the folder pattern to the existing role found by findOrCreateRole,
			// completing the legacy SRM and AIRD pattern pair.
			addRoleWithResourcePermission(realm, CREATE_AND_MODIFY_REPRESENTATION_ROLE, REPRESENTATIONS_PATTERN);
		}
	}

	private static List<String> getMissingTechnicalRoles(Realm realm) {
		List<String> technicalRolesId = new ArrayList<>();
		for (Role role : realm.getAllRoles()) {
			// A role with this id whose first two patterns are SRM then AIRD is treated as the
			// technical role; the order of the patterns matters.
			if (role.getId().equals(CREATE_AND_MODIFY_REPRESENTATION_ROLE) && role.getPermissions().size() >= 2) {
				Object firstPattern = role.getPermissions().get(0).eGet(SecurityPackage.eINSTANCE.getResourcePermission_Pattern());
				Object secondPattern = role.getPermissions().get(1).eGet(SecurityPackage.eINSTANCE.getResourcePermission_Pattern());
				if (SRM_PATTERN.equals(firstPattern) && AIRD_PATTERN.equals(secondPattern)) {
					// A role is complete only with exactly three patterns and the representations
					// folder pattern third; any other shape is reported as missing.
					if (role.getPermissions().size() != 3
							|| !REPRESENTATIONS_PATTERN.equals(role.getPermissions().get(2).eGet(SecurityPackage.eINSTANCE.getResourcePermission_Pattern()))) {
						technicalRolesId.add(CREATE_AND_MODIFY_REPRESENTATION_ROLE);
					}
					// Returning here means the folder role is not checked whenever the recognised
					// create-and-modify role exists.
					return technicalRolesId;
				}
			}
		}
		// The folder role is assumed missing and removed only if a role with its id is found,
		// whatever its permissions.
		technicalRolesId.add(FOLDER_PERMISSION_ROLE);
		for (Role role : realm.getAllRoles()) {
			if (role.getId().equals(FOLDER_PERMISSION_ROLE)) {
				technicalRolesId.remove(FOLDER_PERMISSION_ROLE);
				break;
			}
		}
		return technicalRolesId;
	}

	/**
	 * Returns a collection containing all the technical roles from the given realm.
	 * 
	 * @param realm the realm in which we look for the technical roles.
	 * @return a collection containing all the technical roles.
	 */
	public static Collection<Role> getTechnicalRoles(Realm realm) {
		// CHECKSTYLE:OFF
		return RealmUtil.allRoles(realm.getItems()).stream().filter((Role role) -> FOLDER_PERMISSION_ROLE.equals(role.getId()))
				.collect(Collectors.toList());
		// CHECKSTYLE:ON
	}

	/**
	 * Adds three roles to the given realm :
	 * <ul>
	 * <li>{@link UserProfileUtil#EXPORT_PROJECT_ROLE}</li>
	 * <li>{@link UserProfileUtil#CREATE_AND_MODIFY_REPRESENTATION_ROLE}</li>
	 * <li>{@link UserProfileUtil#MODIFY_REPRESENTATION_ROLE}</li>
	 * </ul>
	 *
	 * @param realm
	 *            the realm
	 */
	public static void initializeRoles(Realm realm) {
		// The export role gets a single permission on the root path "/".
		addRoleWithResourcePermission(realm, EXPORT_PROJECT_ROLE, "/");
		addRoleWithResourcePermission(realm, CREATE_AND_MODIFY_REPRESENTATION_ROLE, SRM_PATTERN, AIRD_PATTERN, REPRESENTATIONS_PATTERN);
		addRoleWithResourcePermission(realm, MODIFY_REPRESENTATION_ROLE, SRM_PATTERN, AIRD_PATTERN);
	}

	/**
	 * Initialize the required roles by calling {@link UserProfileUtil#initializeRoles(Realm)} and add a new role
	 * 
	 * @param realm the realm in which the role needs to be added.
	 * @param permissionSemanticFileExtensions a collection containing the different extensions of the semantic resources, without the leading '.'.
	 */
	public static void initializeRoles(Realm realm, Collection<String> permissionSemanticFileExtensions) {
		initializeRoles(realm);
		for (String permissionSemanticFileExtension : permissionSemanticFileExtensions) {
			// All extensions share one role, with one pattern added per extension; for example
			// "ecore" gives the pattern ".*\.ecore". An empty collection leaves the role
			// uncreated.
			addRoleWithResourcePermission(realm, MODIFY_SEMANTIC_ROLE, PATH_PATTERN + permissionSemanticFileExtension);
		}
	}

	/**
	 * Each call appends new permissions without checking existing patterns, so calling it again on
	 * an existing role creates duplicates.
	 */
	private static void addRoleWithResourcePermission(Realm realm, String roleId, String... regexes) {
		Role role = findOrCreateRole(realm, roleId);
		for (String regex : regexes) {
			ResourcePermission resPermission = SecurityFactory.eINSTANCE.createResourcePermission();
			resPermission.setPattern(regex);
			role.getPermissions().add(resPermission);
		}
	}

	/**
	 * Ids are compared exactly; a role with a null id would throw here.
	 */
	private static Role findOrCreateRole(Realm realm, String roleId) {
		for (Role role : realm.getAllRoles()) {
			if (role.getId().equals(roleId)) {
				return role;
			}
		}
		Role createdRole = SecurityFactory.eINSTANCE.createRole(roleId);
		realm.getItems().add(createdRole);
		return createdRole;
	}

}
