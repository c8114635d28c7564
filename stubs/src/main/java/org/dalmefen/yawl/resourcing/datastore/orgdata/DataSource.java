package org.dalmefen.yawl.resourcing.datastore.orgdata;

import org.dalmefen.yawl.exceptions.YAuthenticationException;

/** Stand-in for the resource service's base of an organisation-data source. */
public abstract class DataSource {

	public abstract ResourceDataSet loadResources();

	public abstract boolean authenticate(String userid, String password) throws YAuthenticationException;
}
