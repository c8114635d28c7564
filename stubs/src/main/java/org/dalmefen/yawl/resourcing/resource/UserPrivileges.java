/*
 * Stores seven flags, but only canManageCases can be read back.
 */
package org.dalmefen.yawl.resourcing.resource;

/** Stand-in for the resource service's privileges of a participant. */
public class UserPrivileges {

	private boolean canReorder;
	private boolean canChooseItemToStart;
	private boolean canChainExecution;
	private boolean canManageCases;
	private boolean canStartConcurrent;
	private boolean canViewOrgGroupItems;
	private boolean canViewTeamItems;

	public void setCanReorder(boolean can) {
		canReorder = can;
	}

	public void setCanChooseItemToStart(boolean can) {
		canChooseItemToStart = can;
	}

	public void setCanChainExecution(boolean can) {
		canChainExecution = can;
	}

	public void setCanManageCases(boolean can) {
		canManageCases = can;
	}

	public boolean canManageCases() {
		return canManageCases;
	}

	public void setCanStartConcurrent(boolean can) {
		canStartConcurrent = can;
	}

	public void setCanViewOrgGroupItems(boolean can) {
		canViewOrgGroupItems = can;
	}

	public void setCanViewTeamItems(boolean can) {
		canViewTeamItems = can;
	}
}
