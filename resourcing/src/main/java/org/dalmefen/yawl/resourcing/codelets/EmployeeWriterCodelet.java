package org.dalmefen.yawl.resourcing.codelets;

import java.util.List;

import org.freihoff.yawl.persistence.xmladapter.EmployeeXmlAdapter;
import org.jdom2.Element;
import org.jdom2.output.XMLOutputter;
import org.dalmefen.yawl.elements.data.YParameter;

/**
 * 
 * Codelet to create new employee entry in database 
 * 
 * Input: personal data, like firstname, lastmame, etc
 * 
 */
public class EmployeeWriterCodelet extends AbstractCodelet {

	public EmployeeWriterCodelet() {
		super();
		this.setDescription("Saves NEW employee to database using hyperjaxB.");
	}

	@Override
	public Element execute(Element inData, List<YParameter> inParams,
			List<YParameter> outParams) throws CodeletExecutionException {
		
		// get input data
		this.setInputs(inData, inParams, outParams);
		
		// we like to save an element as a serialized xml string
		
		XMLOutputter xmlOutputter = new XMLOutputter();
		Element personalInformationElement = inData.getChild("employee"); 
		
		EmployeeXmlAdapter employeeAdapter = new EmployeeXmlAdapter();
		Long hjid = employeeAdapter.write(xmlOutputter.outputString(personalInformationElement));
		
		// return id of saved employee
		this.setParameterValue("hjid", String.valueOf(hjid));
		return this.getOutputData();

	}

}
