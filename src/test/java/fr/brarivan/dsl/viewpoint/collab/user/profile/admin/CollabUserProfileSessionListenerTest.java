package fr.brarivan.dsl.viewpoint.collab.user.profile.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.emf.cdo.security.SecurityFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.transaction.ResourceSetListener;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.sirius.business.api.session.SemanticResourceSession;
import org.eclipse.sirius.business.api.session.Session;
import org.junit.jupiter.api.Test;

class CollabUserProfileSessionListenerTest {

	/** Counts the triggers attached to it. */
	private static class CountingDomain extends TransactionalEditingDomain {
		int attached;

		CountingDomain() {
			super(new ResourceSetImpl());
		}

		@Override
		public void addResourceSetListener(ResourceSetListener listener) {
			attached++;
			super.addResourceSetListener(listener);
		}
	}

	private final CollabUserProfileSessionListener listener = new CollabUserProfileSessionListener();

	private final CountingDomain domain = new CountingDomain();

	private static Resource resource(EObject... roots) {
		Resource resource = new ResourceImpl();
		for (EObject root : roots) {
			resource.getContents().add(root);
		}
		return resource;
	}

	private static EObject realm() {
		return SecurityFactory.eINSTANCE.createRealm("realm");
	}

	@Test
	void attachesTheTriggerOnceToARealmSession() {
		Session session = new SemanticResourceSession(domain, resource(realm()));
		listener.notifyAddSession(session);
		listener.notifyAddSession(session);
		listener.notify(session, 11);
		assertEquals(1, domain.attached);
	}

	@Test
	void attachesTheTriggerOnUpdateWhenTheRealmCameLater() {
		Resource resource = resource();
		Session session = new SemanticResourceSession(domain, resource);
		listener.notifyAddSession(session);
		resource.getContents().add(realm());
		listener.notify(session, 10);
		assertEquals(0, domain.attached);
		listener.notify(session, 11);
		listener.notify(session, 11);
		assertEquals(1, domain.attached);
	}

	@Test
	void ignoresOtherRootsAndSeveralResources() {
		Session otherRoot = new SemanticResourceSession(domain, resource(SecurityFactory.eINSTANCE.createRole("role"), realm()));
		Session several = new SemanticResourceSession(domain, resource(realm()), resource(realm()));
		for (Session session : new Session[] { otherRoot, several }) {
			listener.notifyAddSession(session);
			listener.notify(session, 11);
		}
		assertEquals(0, domain.attached);
	}

	@Test
	void forgetsARemovedSession() {
		Session session = new SemanticResourceSession(domain, resource(realm()));
		listener.notifyAddSession(session);
		listener.notifyRemoveSession(session);
		listener.notifyAddSession(session);
		assertEquals(2, domain.attached);
	}
}
