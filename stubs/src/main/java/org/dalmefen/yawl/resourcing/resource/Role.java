/*
 * Plain holder of id, name and description.
 */
package org.dalmefen.yawl.resourcing.resource;

/** Stand-in for the resource service's role. */
public class Role {

	private String id;
	private String name;
	private String description;

	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
