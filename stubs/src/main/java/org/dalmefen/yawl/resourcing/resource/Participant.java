/*
 * Plain property holder; getFullName joins first and last name with one space, giving "null null"
 * when neither is set, and getRoles returns the live set.
 */
package org.dalmefen.yawl.resourcing.resource;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the resource service's participant: a user with its roles and privileges. */
public class Participant {

	private String id;
	private String userID;
	private String firstName;
	private String lastName;
	private String password;
	private String description;
	private String notes;
	private boolean administrator;
	private UserPrivileges userPrivileges;
	private final Set<Role> roles = new HashSet<>();

	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getFullName() {
		return firstName + " " + lastName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public boolean isAdministrator() {
		return administrator;
	}

	public void setAdministrator(boolean administrator) {
		this.administrator = administrator;
	}

	public UserPrivileges getUserPrivileges() {
		return userPrivileges;
	}

	public void setUserPrivileges(UserPrivileges userPrivileges) {
		this.userPrivileges = userPrivileges;
	}

	public Set<Role> getRoles() {
		return roles;
	}

	public void addRole(Role role) {
		roles.add(role);
	}
}
