/*
 * Writes an edited employee record back through the XML adapter. The hjid parameter picks the
 * record, and the inData child named employee is serialized and passed to update. The blocker flag
 * that EmployeeReaderCodelet sets to true for the same hjid is then set back to false.
 */
package org.dalmefen.yawl.resourcing.codelets;

import java.util.List;

import org.freihoff.yawl.persistence.xmladapter.EmployeeXmlAdapter;
import org.jdom2.Element;
import org.jdom2.output.XMLOutputter;
import org.dalmefen.yawl.elements.data.YParameter;

public class EmployeeUpdaterCodelet extends AbstractCodelet {

	public EmployeeUpdaterCodelet() {
		this.setDescription("Updates EXISTING employee to database using hyperjaxB by given hjid.");
	}

	@Override
	public Element execute(Element inData, List<YParameter> inParams,
			List<YParameter> outParams) throws CodeletExecutionException {
		this.setInputs(inData, inParams, outParams);
		
		// fetch input data
		Long hjid = Long.valueOf((String)this.getParameterValue("hjid"));
		XMLOutputter xmlOutputter = new XMLOutputter();
		Element personalInformationElement = inData.getChild("employee"); 		
		
		// update data in xml persitence layer
		EmployeeXmlAdapter employeeAdapter = new EmployeeXmlAdapter();
		employeeAdapter.update(xmlOutputter.outputString(personalInformationElement), hjid);

		// This runs only after update returns, so if update throws, the blocker set by
		// EmployeeReaderCodelet stays true.
		employeeAdapter.setBlocker(hjid, false);

		// returns nothing
		return new Element("codelet-output");

	}

}
