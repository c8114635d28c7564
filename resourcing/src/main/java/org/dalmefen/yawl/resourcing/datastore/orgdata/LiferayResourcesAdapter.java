/*
 * Maps Liferay portal users and roles of the default company into YAWL Participant and Role
 * objects, and checks passwords against the portal. The company ID and user service are fetched
 * once in the constructor and shared by every method. Screen names serve as participant IDs and
 * lower-cased role names as role IDs, so the IDs from getRoleIdsByParticipantID line up with those
 * from getRoles. Portal exceptions are printed and turn into an empty or partial list, or false,
 * instead of propagating.
 */
package org.dalmefen.yawl.resourcing.datastore.orgdata;

import com.liferay.portal.kernel.cache.CacheRegistryUtil;
import com.liferay.portal.kernel.dao.orm.QueryUtil;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.exception.SystemException;
import com.liferay.portal.model.Role;
import com.liferay.portal.model.User;
import com.liferay.portal.security.auth.Authenticator;
import com.liferay.portal.service.RoleLocalServiceUtil;
import com.liferay.portal.service.UserLocalService;
import com.liferay.portal.service.UserLocalServiceUtil;
import com.liferay.portal.util.PortalUtil;

import java.util.ArrayList;
import java.util.List;

import org.dalmefen.yawl.resourcing.resource.Participant;
import org.dalmefen.yawl.resourcing.resource.UserPrivileges;

public class LiferayResourcesAdapter {

	// TODO: get companyId from context
	private Long companyId;
	private UserLocalService userLocalService;
	
	
	public LiferayResourcesAdapter(){
		this.companyId = PortalUtil.getDefaultCompanyId();
		this.userLocalService = UserLocalServiceUtil.getService();
	}
	
	/**
	 * gets all portal users of the company and
	 *    creates a participant - java object - for each
	 * 
	 * user:participant
	 * 
	 * @return the participants
	 */
	public List<Participant> getParticipants(){
		List<Participant> participants = new ArrayList<Participant>();
		// The cache clear runs before the query, so the user list is not answered from caches
		// filled earlier.
		CacheRegistryUtil.clear();
		try {
			// Passing ALL_POS as both start and end asks for every company user, with no paging.
			List<User> liferayUsers = this.userLocalService.getCompanyUsers(this.companyId, QueryUtil.ALL_POS, QueryUtil.ALL_POS);
			for (User user:liferayUsers){
				Participant participant = new Participant();
				// The screen name is used as both ID and user ID; getRoleIdsByParticipantID later
				// looks users up by this value.
				participant.setID(user.getScreenName());
				participant.setUserID(user.getScreenName());
				participant.setFirstName(user.getFirstName());
				participant.setLastName(user.getLastName());
				participant.setPassword(user.getPassword());
				participant.setDescription(user.getJobTitle());
				participant.setNotes(user.getComments());
				// These are the defaults for every user: reorder and choose-item-to-start are on
				// and the other five are off, until the administrator check below switches those
				// five on.
				UserPrivileges userPrivileges = new UserPrivileges();
				userPrivileges.setCanReorder(true);
				userPrivileges.setCanChooseItemToStart(true);
				userPrivileges.setCanChainExecution(false);
				userPrivileges.setCanManageCases(false);
				userPrivileges.setCanStartConcurrent(false);
				userPrivileges.setCanViewOrgGroupItems(false);
				userPrivileges.setCanViewTeamItems(false);
				participant.setUserPrivileges(userPrivileges);
				//
				// roles. 
				//
				List<Role> liferayRoles = user.getRoles();
				for (Role role:liferayRoles){
					// A role named administrator in any letter case makes the participant an
					// administrator and enables the five privileges left off above; repeats of
					// such a role change nothing further.
					if (role.getName().equalsIgnoreCase("administrator")){
						participant.setAdministrator(true);
						participant.getUserPrivileges().setCanChainExecution(true);
						participant.getUserPrivileges().setCanManageCases(true);
						participant.getUserPrivileges().setCanStartConcurrent(true);
						participant.getUserPrivileges().setCanViewOrgGroupItems(true);
						participant.getUserPrivileges().setCanViewTeamItems(true);
					}
				}
				//
				// put findings into the participant list 
				//
				participants.add(participant);
			}
			
		} catch (SystemException ex) {
			// If the exception comes from user.getRoles() partway through the loop, the
			// participants already built are still returned.
			System.out.println("... SystemException when fetching portal users");
		}
		return participants;
	}
	
	/**
	 * reads all available roles from portal
	 * @return
	 */
	public List<org.dalmefen.yawl.resourcing.resource.Role> getRoles(){
		
		List<org.dalmefen.yawl.resourcing.resource.Role> roles = new ArrayList<org.dalmefen.yawl.resourcing.resource.Role>();
		try {
			List<com.liferay.portal.model.Role> liferayRoles = RoleLocalServiceUtil.getRoles(this.companyId);
			for (com.liferay.portal.model.Role liferayRole:liferayRoles){
				org.dalmefen.yawl.resourcing.resource.Role role = new org.dalmefen.yawl.resourcing.resource.Role();
				role.setName(liferayRole.getName());
				// The ID is the lower-cased name, so Power User gets ID power user;
				// LiferayPortalOrgdata matches participant roles on this value.
				role.setID(liferayRole.getName().toLowerCase());
				role.setDescription(liferayRole.getDescription());
				roles.add(role);
			}
		} catch (SystemException ex) {
			System.out.println("... SystemException when fetching portal roles");
		}
		return roles;
	}
	
	public List<String> getRoleIdsByParticipantID(String id){
		List<String> roleIds = new ArrayList<String>();
		try {
			// The user is found by screen name, which getParticipants stored as the participant
			// ID; an unknown name throws PortalException and the method returns an empty list.
			List<com.liferay.portal.model.Role> liferayRoles = UserLocalServiceUtil.getUserByScreenName(this.companyId, id).getRoles();
			for ( com.liferay.portal.model.Role liferayRole:liferayRoles){
				roleIds.add(liferayRole.getName().toLowerCase());
			}
		} catch (PortalException ex) {
			System.out.println("... PortalException when assigning roles to participant");
		} catch (SystemException ex) {
			System.out.println("... SystemException when assigning roles to participant");
		}
		return roleIds;
	}
	
	/**
	 * compares password of screenName user with given password
	 * 
	 * @param screenName
	 * @param password
	 * @return boolean true|false
	 */
	public boolean authenticate(String screenName, String password){
		boolean returnValue = false;
		try {
			// Only a result equal to Authenticator.SUCCESS gives true; any other result code or a
			// caught exception leaves false.
			int result = this.userLocalService.authenticateByScreenName(this.companyId, screenName, password, null, null, null);
			if (result == Authenticator.SUCCESS)
				returnValue = true;
		} catch (PortalException ex) {
			System.out.println("... PortalException when checking password");
		} catch (SystemException ex) {
			System.out.println("... SystemException when checking password");
		}
		return returnValue;
	}
}
