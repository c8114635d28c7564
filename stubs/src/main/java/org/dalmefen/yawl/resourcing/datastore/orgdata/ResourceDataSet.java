/*
 * Stores whatever each setter is given; the source arguments of the map setters are ignored, and
 * getRoles copies the role values into a new set.
 */
package org.dalmefen.yawl.resourcing.datastore.orgdata;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.dalmefen.yawl.resourcing.resource.Participant;
import org.dalmefen.yawl.resourcing.resource.Role;

/** Stand-in for the resource service's organisation data, as a data source loads it. */
public class ResourceDataSet {

	private final DataSource source;
	private Map<String, ?> capabilities;
	private Map<String, ?> orgGroups;
	private Map<String, ?> positions;
	private HashMap<String, Role> roles;
	private HashMap<String, Participant> participants;
	private boolean allowExternalOrgDataMods;
	private boolean externalUserAuthentication;

	public ResourceDataSet(DataSource source) {
		this.source = source;
	}

	public void setCapabilities(Map<String, ?> capabilities, DataSource source) {
		this.capabilities = capabilities;
	}

	public void setOrgGroups(Map<String, ?> orgGroups, DataSource source) {
		this.orgGroups = orgGroups;
	}

	public void setPositions(Map<String, ?> positions, DataSource source) {
		this.positions = positions;
	}

	public void setRoles(HashMap<String, Role> roles, DataSource source) {
		this.roles = roles;
	}

	public void setParticipants(HashMap<String, Participant> participants, DataSource source) {
		this.participants = participants;
	}

	public void setAllowExternalOrgDataMods(boolean allow) {
		this.allowExternalOrgDataMods = allow;
	}

	public void setExternalUserAuthentication(boolean external) {
		this.externalUserAuthentication = external;
	}

	public Set<Role> getRoles() {
		return new HashSet<>(roles.values());
	}

	public HashMap<String, Participant> getParticipants() {
		return participants;
	}
}
