/*
 * Keeps the inputs from setInputs and collects output values as children of a fresh codelet-output
 * element.
 */
package org.dalmefen.yawl.resourcing.codelets;

import java.util.List;

import org.jdom2.Element;
import org.dalmefen.yawl.elements.data.YParameter;

/**
 * Stand-in for the workflow engine's codelet base class, with the members that the codelets call.
 */
public abstract class AbstractCodelet {

	private String description;
	private Element inData;
	private List<YParameter> inParams;
	private Element outputData;

	public abstract Element execute(Element inData, List<YParameter> inParams,
			List<YParameter> outParams) throws CodeletExecutionException;

	public void setDescription(String description) {
		this.description = description;
	}

	public void setInputs(Element inData, List<YParameter> inParams, List<YParameter> outParams) {
		this.inData = inData;
		this.inParams = inParams;
		this.outputData = new Element("codelet-output");
	}

	public Object getParameterValue(String name) throws CodeletExecutionException {
		for (YParameter param : inParams) {
			if (param.getName().equals(name)) {
				return inData.getChildText(name);
			}
		}
		throw new CodeletExecutionException("No input parameter named " + name);
	}

	public void setParameterValue(String name, String value) {
		outputData.addContent(new Element(name).setText(value));
	}

	public Element getOutputData() {
		return outputData;
	}
}
