package fr.brarivan.dsl.viewpoint.collab.user.profile.internal.util;

import static org.junit.jupiter.api.Assertions.*;

import org.eclipse.emf.cdo.util.CDOURIData;
import org.eclipse.emf.cdo.util.InvalidURIException;
import org.eclipse.emf.common.util.URI;
import org.junit.jupiter.api.Test;

class CDOURIDataHelperTest {

	@Test
	void splitsAWsUriAtItsServiceSegment() {
		CDOURIData data = CDOURIDataHelper.createCDOURIData(
				URI.createURI("cdo.net4j.ws://admin:secret@localhost:8080/service/@cdo/repo/users/profile"));
		assertEquals("localhost:8080/service/@cdo", data.getAuthority());
		assertEquals("repo", data.getRepositoryName());
		assertEquals("users/profile", data.getResourcePath().toString());
	}

	@Test
	void rejectsAWsUriWithoutServiceSegmentWithoutShowingItsCredentials() {
		InvalidURIException exception = assertThrows(InvalidURIException.class, () -> CDOURIDataHelper
				.createCDOURIData(URI.createURI("cdo.net4j.ws://admin:secret@localhost:8080/service/repo/users/profile")));
		assertFalse(exception.getMessage().contains("admin"), exception.getMessage());
		assertFalse(exception.getMessage().contains("secret"), exception.getMessage());
	}
}
