package fr.brarivan.dsl.viewpoint.collab.user.profile.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;

import org.eclipse.emf.cdo.security.ObjectPermission;
import org.eclipse.emf.cdo.security.Permission;
import org.eclipse.emf.cdo.security.SecurityFactory;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.junit.jupiter.api.Test;

import fr.brarivan.dsl.viewpoint.collab.user.profile.ConcreteObjectPermission;
import fr.brarivan.dsl.viewpoint.collab.user.profile.UserProfileFactory;
import fr.brarivan.dsl.viewpoint.collab.user.profile.UserProfilePackage;

class UserProfileSwitchTest {

	private final ConcreteObjectPermission permission = UserProfileFactory.eINSTANCE.createConcreteObjectPermission();

	/** A switch whose cases more specific than the given level answer null. */
	private static UserProfileSwitch<String> switchAnsweringFrom(int level) {
		return new UserProfileSwitch<String>() {
			@Override
			public String caseConcreteObjectPermission(ConcreteObjectPermission object) {
				return level <= 0 ? "concrete" : null;
			}

			@Override
			public String caseObjectPermission(ObjectPermission object) {
				return level <= 1 ? "object" : null;
			}

			@Override
			public String casePermission(Permission object) {
				return level <= 2 ? "permission" : null;
			}

			@Override
			public String defaultCase(EObject object) {
				return "default";
			}
		};
	}

	@Test
	void switchGoesUpFromTheConcreteCaseToTheDefault() {
		assertEquals(List.of("concrete", "object", "permission", "default"),
				IntStream.range(0, 4).mapToObj(level -> switchAnsweringFrom(level).doSwitch(permission)).toList());
	}

	@Test
	void adapterFactoryGoesUpFromTheConcreteAdapterToTheDefault() {
		Adapter[] adapters = { new AdapterImpl(), new AdapterImpl(), new AdapterImpl(), new AdapterImpl() };
		for (int level = 0; level < 4; level++) {
			int from = level;
			UserProfileAdapterFactory factory = new UserProfileAdapterFactory() {
				@Override
				public Adapter createConcreteObjectPermissionAdapter() {
					return from <= 0 ? adapters[0] : null;
				}

				@Override
				public Adapter createObjectPermissionAdapter() {
					return from <= 1 ? adapters[1] : null;
				}

				@Override
				public Adapter createPermissionAdapter() {
					return from <= 2 ? adapters[2] : null;
				}

				@Override
				public Adapter createEObjectAdapter() {
					return adapters[3];
				}
			};
			assertEquals(adapters[level], factory.createAdapter(permission));
		}
	}

	@Test
	void adapterFactoryIsForTheModelOnly() {
		UserProfileAdapterFactory factory = new UserProfileAdapterFactory();
		assertTrue(factory.isFactoryForType(UserProfilePackage.eINSTANCE));
		assertTrue(factory.isFactoryForType(permission));
		assertFalse(factory.isFactoryForType(SecurityFactory.eINSTANCE.createRealm("realm")));
		assertFalse(factory.isFactoryForType("realm"));
	}
}
