/*
 * Checks that adding missing technical roles upgrades an older realm in place and adds a folder
 * permission role where no create-and-modify role exists. A second call must change nothing.
 */
package fr.brarivan.dsl.viewpoint.collab.user.profile;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.emf.cdo.security.Realm;
import org.eclipse.emf.cdo.security.ResourcePermission;
import org.eclipse.emf.cdo.security.Role;
import org.eclipse.emf.cdo.security.SecurityFactory;
import org.junit.jupiter.api.Test;

class UserProfileUtilTest {

	/**
	 * Casts every permission, so it suits only roles built from resource permissions, as role()
	 * builds them.
	 */
	private static List<String> patterns(Role role) {
		return role.getPermissions().stream().map(permission -> ((ResourcePermission) permission).getPattern())
				.collect(Collectors.toList());
	}

	private static Role role(Realm realm, String id, String... patterns) {
		Role role = SecurityFactory.eINSTANCE.createRole(id);
		for (String pattern : patterns) {
			ResourcePermission permission = SecurityFactory.eINSTANCE.createResourcePermission();
			permission.setPattern(pattern);
			role.getPermissions().add(permission);
		}
		realm.getItems().add(role);
		return role;
	}

	@Test
	void anOlderRealmGetsItsMissingTechnicalRoles() {
		Realm older = SecurityFactory.eINSTANCE.createRealm("older");
		// An older realm: the create-and-modify role has only the SRM and AIRD patterns.
		Role createAndModify = role(older, UserProfileUtil.CREATE_AND_MODIFY_REPRESENTATION_ROLE,
				UserProfileUtil.SRM_PATTERN, UserProfileUtil.AIRD_PATTERN);
		UserProfileUtil.addMissingTechnicalRoles(older);
		// The representations pattern is appended after the two existing ones, and this realm is
		// expected to have no technical role.
		assertEquals(List.of(UserProfileUtil.SRM_PATTERN, UserProfileUtil.AIRD_PATTERN,
				UserProfileUtil.REPRESENTATIONS_PATTERN), patterns(createAndModify));
		assertEquals(List.of(), UserProfileUtil.getTechnicalRoles(older));

		Realm withoutRole = SecurityFactory.eINSTANCE.createRealm("without");
		role(withoutRole, "OTHER", UserProfileUtil.SRM_PATTERN);
		UserProfileUtil.addMissingTechnicalRoles(withoutRole);
		// The added role comes second, after OTHER, and holds only the representations pattern.
		Role folderRole = withoutRole.getAllRoles().get(1);
		assertEquals(UserProfileUtil.FOLDER_PERMISSION_ROLE, folderRole.getId());
		assertEquals(List.of(UserProfileUtil.REPRESENTATIONS_PATTERN), patterns(folderRole));
		assertEquals(List.of(folderRole), UserProfileUtil.getTechnicalRoles(withoutRole));

		// A second call adds nothing, so the realm still has two roles.
		UserProfileUtil.addMissingTechnicalRoles(withoutRole);
		assertEquals(2, withoutRole.getAllRoles().size());
	}
}
