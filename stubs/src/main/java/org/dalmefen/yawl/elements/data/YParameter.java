package org.dalmefen.yawl.elements.data;

/** Stand-in for the workflow engine's task parameter: its name. */
public class YParameter {

	private final String name;

	public YParameter(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
