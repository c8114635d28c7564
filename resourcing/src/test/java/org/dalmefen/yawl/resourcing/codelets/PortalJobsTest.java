package org.dalmefen.yawl.resourcing.codelets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.dalmefen.yawl.resourcing.datastore.orgdata.LiferayPortalOrgdata;
import org.dalmefen.yawl.resourcing.datastore.orgdata.ResourceDataSet;
import org.dalmefen.yawl.resourcing.resource.Participant;
import org.dalmefen.yawl.resourcing.resource.Role;
import org.dalmefen.yawl.standin.PortalStandIn;
import org.jdom2.Element;
import org.junit.BeforeClass;
import org.junit.Test;

public class PortalJobsTest {

	/**
	 * Holds the output of the one successful creation; the duplicate attempt in the first test
	 * does not replace it.
	 */
	private static Element credentials;

	@BeforeClass
	public static void createAda() throws Exception {
		PortalStandIn.start();
		credentials = createCredentials();
	}

	private static Element createCredentials() throws Exception {
		// Runs CreateCredentialsCodelet with hjid 7 and the names Ada Lovelace; the tests expect
		// the screen name alov7 from these inputs.
		return EmployeeCodeletsTest.execute(new CreateCredentialsCodelet(), new Element("hjid").setText("7"),
				new Element("firstName").setText("Ada"), new Element("lastName").setText("Lovelace"));
	}

	@Test
	public void credentialsLetTheNewUserInOnce() throws Exception {
		assertEquals("alov7", credentials.getChildText("userId"));
		String password = credentials.getChildText("password");
		// The password comes back in plain form, as exactly eight digits, and must log the new
		// user in exactly as given.
		assertTrue(password.matches("[0-9]{8}"));
		assertTrue(new LiferayPortalOrgdata().authenticate("alov7", password));

		assertEquals("already known or error", createCredentials().getChildText("password"));
	}

	@Test
	public void participantsCarryTheirPortalRoles() {
		ResourceDataSet data = new LiferayPortalOrgdata().loadResources();
		Participant admin = data.getParticipants().get("test");
		Participant ada = data.getParticipants().get("alov7");
		assertTrue(admin.isAdministrator());
		assertTrue(admin.getUserPrivileges().canManageCases());
		assertEquals("administrator", admin.getRoles().iterator().next().getID());
		assertFalse(ada.isAdministrator());
		assertFalse(ada.getUserPrivileges().canManageCases());
		assertEquals("user", ada.getRoles().iterator().next().getID());
		assertTrue(data.getRoles().stream().map(Role::getName).anyMatch("Power User"::equals));
	}

	@Test
	public void authenticationRefusesWrongPasswordsUnknownUsersAndTheEncodedPassword() throws Exception {
		LiferayPortalOrgdata orgdata = new LiferayPortalOrgdata();
		assertFalse(orgdata.authenticate("test", "wrong"));
		assertFalse(orgdata.authenticate("nobody", "test"));
		String encoded = orgdata.loadResources().getParticipants().get("test").getPassword();
		assertFalse(orgdata.authenticate("test", encoded));
	}
}
