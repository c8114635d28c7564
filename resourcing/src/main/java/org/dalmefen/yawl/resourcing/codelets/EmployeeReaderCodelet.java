package org.dalmefen.yawl.resourcing.codelets;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.freihoff.yawl.persistence.xmladapter.EmployeeXmlAdapter;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.dalmefen.yawl.elements.data.YParameter;

/**
 * Codelet to read employee data from database to YAWL.
 * Input: hjid of the employee
 * Output: employee element
 * 
 */
public class EmployeeReaderCodelet extends AbstractCodelet {
	
	private static Log LOG = LogFactory.getLog(EmployeeReaderCodelet.class);
	
	public EmployeeReaderCodelet() {
		super();
		this.setDescription("Fetches employee from database and provides xml dataset to yawl." +
			" Provide a hjid and receive employee.");
	}

	@Override
	public Element execute(Element inData, List<YParameter> inParams,
			List<YParameter> outParams) throws CodeletExecutionException {
		this.setInputs(inData, inParams, outParams);
		
		Long hjid = Long.valueOf((String)this.getParameterValue("hjid"));
		
		// the target element
		Element outputData = new Element("codelet-output");

		// fetch entry from database
	 	EmployeeXmlAdapter employeeAdapter = new EmployeeXmlAdapter();
	 	employeeAdapter.setBlocker(hjid, true);
		String employeeString = employeeAdapter.read(hjid);
		
		// convert to element
		Element employeeElement = stringToElement(employeeString);
		
		// add to target element and return
		outputData.addContent(new Element("employee"));
		outputData.getChild("employee").addContent(employeeElement.cloneContent());
		
		return outputData;
	}
	
	/**
	 * convert the employee String to a JDOM element
	 * 
	 * @param string
	 * @return element
	 */
	private Element stringToElement(String string){
		SAXBuilder builder = new SAXBuilder();
		// do not resolve external entities or DTDs
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Reader in = new StringReader(string);
		Document doc = null;
		try {
			doc = builder.build(in);
		} catch (JDOMException | IOException ex) {
			LOG.error("Exception while converting String to Element");
		}
		return doc.getRootElement();
	}

}
