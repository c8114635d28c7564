/*
 * Checks the employee codelets end to end against a named in-memory H2 database: a written
 * employee is read back, its row is then expected to be blocked, and after an update the row is
 * free again and holds the new xml. Codelets run through execute, which PortalJobsTest uses as
 * well, and the blocked flag is read straight from the employee table rather than through any
 * codelet.
 */
package org.dalmefen.yawl.resourcing.codelets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.dalmefen.yawl.elements.data.YParameter;
import org.jdom2.Element;
import org.junit.Test;

public class EmployeeCodeletsTest {

	/**
	 * DB_CLOSE_DELAY=-1 keeps this in-memory database alive after its last connection closes. Rows
	 * written over one connection are then still there when a later connection reads them, such as
	 * the one blocked() opens.
	 */
	private static final String URL = "jdbc:h2:mem:employees;DB_CLOSE_DELAY=-1";

	@Test
	public void writtenEmployeeIsReadBlockedAndUpdatedFreed() throws Exception {
		// EmployeeXmlAdapter.run reads this property on every statement, so it must be set before
		// the first codelet runs; it then stays set for the rest of the JVM.
		System.setProperty("employee.db.url", URL);
		// The writer's output carries the new row key as text in hjid, and every later step passes
		// that key back as input.
		String hjid = execute(new EmployeeWriterCodelet(), employee("Ada")).getChildText("hjid");

		Element read = execute(new EmployeeReaderCodelet(), new Element("hjid").setText(hjid));
		assertEquals("Ada", read.getChild("employee").getChildText("firstName"));
		assertTrue(blocked(hjid));

		// The updater gets both the row key and the new employee; after it, the row is expected to
		// be unblocked and to hold Grace.
		execute(new EmployeeUpdaterCodelet(), new Element("hjid").setText(hjid), employee("Grace"));
		assertFalse(blocked(hjid));
		read = execute(new EmployeeReaderCodelet(), new Element("hjid").setText(hjid));
		assertEquals("Grace", read.getChild("employee").getChildText("firstName"));
	}

	private static Element employee(String firstName) {
		return new Element("employee").addContent(new Element("firstName").setText(firstName));
	}

	/**
	 * Makes each input element a child of one data element and declares a parameter with that
	 * element's name, so a lookup by parameter name finds it; no output parameters are declared.
	 * JDOM refuses to add an element that already has a parent, so each input must be a fresh
	 * element.
	 */
	static Element execute(AbstractCodelet codelet, Element... inputs) throws Exception {
		Element inData = new Element("data");
		List<YParameter> inParams = new ArrayList<>();
		for (Element input : inputs) {
			inData.addContent(input);
			inParams.add(new YParameter(input.getName()));
		}
		return codelet.execute(inData, inParams, new ArrayList<>());
	}

	/**
	 * Opens its own connection to the same in-memory database. The row with this hjid must exist,
	 * and hjid must parse as a long.
	 */
	private static boolean blocked(String hjid) throws Exception {
		PreparedStatement statement = DriverManager.getConnection(URL)
				.prepareStatement("SELECT blocked FROM employee WHERE hjid = ?");
		statement.setLong(1, Long.parseLong(hjid));
		ResultSet result = statement.executeQuery();
		result.next();
		return result.getBoolean(1);
	}
}
