/*
 * Supplies the resource service's organisational data from the Liferay portal through a
 * LiferayResourcesAdapter created at construction. loadResources builds a data set with empty
 * capability, group and position maps, then fills roles first and participants second, because
 * participant role links are matched against the roles already stored in the set. Every write
 * operation is refused, and password checks are handed to the portal.
 */
package org.dalmefen.yawl.resourcing.datastore.orgdata;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.dalmefen.yawl.exceptions.YAuthenticationException;
import org.dalmefen.yawl.resourcing.resource.Participant;
import org.dalmefen.yawl.resourcing.resource.Role;

public class LiferayPortalOrgdata extends DataSource{

	private LiferayResourcesAdapter liferayResourcesAdapter;
	
	public LiferayPortalOrgdata(){
		this.liferayResourcesAdapter = new LiferayResourcesAdapter();
	}
	
	public ResourceDataSet loadResources() {
		ResourceDataSet resourceDataSet = new ResourceDataSet(this);
		resourceDataSet.setCapabilities(new HashMap<>(), this);
		resourceDataSet.setOrgGroups(new HashMap<>(), this);
		resourceDataSet.setPositions(new HashMap<>(), this);
		// Roles must be set before loadParticipants runs, since it reads them back through
		// resourceDataSet.getRoles(); swapping these two lines would leave participants without
		// roles.
		resourceDataSet.setRoles(loadRoles(), this);
		resourceDataSet.setParticipants(loadParticipants(resourceDataSet), this);
		resourceDataSet.setAllowExternalOrgDataMods(false);
		resourceDataSet.setExternalUserAuthentication(true);
		return resourceDataSet;
	}

	public HashMap<String, Participant> loadParticipants(ResourceDataSet resourceDataSet){
		HashMap<String,Participant> hashMap = new HashMap<String, Participant>();
		List<Participant> participants = this.liferayResourcesAdapter.getParticipants();
		for (Participant participant: participants){
			List<String> roleIds = this.liferayResourcesAdapter.getRoleIdsByParticipantID(participant.getID());
			for ( String roleId:roleIds){
				Set<Role> roles = resourceDataSet.getRoles();
				for(Role role: roles){
					// Both sides are lower-cased role names, so the portal role Administrator
					// yields roleId administrator and matches the stored role with ID
					// administrator.
					if (roleId.equalsIgnoreCase(role.getID())){
						participant.addRole(role);
					}
				}
			}	
			// The key is the user ID, which the adapter sets to the screen name; a repeated key
			// replaces the earlier participant.
			hashMap.put(participant.getUserID(),participant);
		}
		return hashMap;
	}
	
	public HashMap<String, Role> loadRoles(){
		HashMap<String,Role> hashMap = new HashMap<String,Role>();
		List<Role> roles = this.liferayResourcesAdapter.getRoles();
		for (Role role:roles){
			// Keys are lower-cased role names, so two portal roles that differ only in letter case
			// keep only the later one.
			hashMap.put(role.getID(),role);
		}
		return hashMap; 
	}
	

	

	/**
	 * Each write-style operation throws UnsupportedOperationException, in line with
	 * setAllowExternalOrgDataMods(false) in loadResources.
	 */
	public void importObj(Object orgData) {
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void update(Object pojo) {
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public boolean delete(Object pojo) {
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public String insert(Object pojo) {
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public int execUpdate(String sql) {
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	/**
	 * checks the YAEngine credentials of a user
	 * Is called, once allowExternalAuthentication is set to true
	 * 
	 * Authenticates against liferay
	 */
	@Override
	public boolean authenticate(String userid, String password) throws YAuthenticationException {
		return liferayResourcesAdapter.authenticate(userid, password);
	}

}
