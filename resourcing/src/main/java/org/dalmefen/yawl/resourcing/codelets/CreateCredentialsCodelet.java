package org.dalmefen.yawl.resourcing.codelets;

import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.exception.SystemException;
import com.liferay.portal.kernel.util.LocaleUtil;
import com.liferay.portal.service.CompanyLocalServiceUtil;
import com.liferay.portal.service.RoleLocalServiceUtil;
import com.liferay.portal.service.ServiceContext;
import com.liferay.portal.service.UserLocalService;
import com.liferay.portal.service.UserLocalServiceUtil;
import com.liferay.portal.util.PortalUtil;

import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom2.Element;
import org.dalmefen.yawl.elements.data.YParameter;

/**
 * A codelet to create an account with liferay.
 * 
 * Input: personal data, like firstname, lastmame, etc
 * Output: userId and password
 * 
 */
public class CreateCredentialsCodelet extends AbstractCodelet{
    
	private Long companyId;
	private UserLocalService userLocalService;

	private static Log LOG = LogFactory.getLog(CreateCredentialsCodelet.class);

	public CreateCredentialsCodelet() {
		super();
		this.setDescription("Consumes some personal data and creates a new liferay portal user. " +
				"Returns generated userId and password.");
		this.companyId = PortalUtil.getDefaultCompanyId();
		this.userLocalService = UserLocalServiceUtil.getService();
	}
	
	/**
	 * create a user based on given personal data
	 * inData is a personal information xml element 
	 * field "hjid" is used to create the userId
	 * 
	 */
	public Element execute(Element inData, List<YParameter> inParams,
			List<YParameter> outParams) throws CodeletExecutionException {
		// get input data
		this.setInputs(inData, inParams, outParams);
	
		Long hjid = Long.valueOf((String)this.getParameterValue("hjid"));
		String firstName = (String)this.getParameterValue("firstName");
		String lastName = (String)this.getParameterValue("lastName");
		
		// generate valid credentials for a new user
        String userId = createUserId(firstName, lastName, hjid); 
        this.setParameterValue("userId", userId);
        String password = createPassword();
        
        // create user
		if (createUser(userId,password,firstName,lastName)){
			this.setParameterValue("password", password);
		}else{
			this.setParameterValue("password", "already known or error");
		}
		
		return this.getOutputData();
	}
	
	/**
	 * create userId from firstname, lastname and hjid
	 * @param firstName
	 * @param lastName
	 * @param hjid
	 * @return userId (String)
	 */
	private String createUserId(String firstName, String lastName, Long hjid){
		StringBuilder stringBuilder = new StringBuilder();
		// first char of first name
		stringBuilder.append(firstName.toLowerCase().charAt(0));
		// up to the first 3 chars of last name
		String lowerLastName = lastName.toLowerCase();
		stringBuilder.append(lowerLastName.subSequence(0, Math.min(3, lowerLastName.length())));
		// and some numbers to make it unique
		stringBuilder.append(hjid);
		
		return stringBuilder.toString();
	}

	/**
	 * create a password, for example a 8 digit random number
	 * @return userPassword
	 */
	private String createPassword() {
		return RandomStringUtils.random(8, 0, 0, false, true, null, new SecureRandom());
	}
	
	/**
	 * query database to create user 
	 * 
	 * @param userId
	 * @param password
	 * @return true|false
	 */
	private boolean createUser(String userId, String password, String firstName, String lastName ){
		boolean success = false;
		
		try {
			// in case of an existing user, no new one is being created. He will not get a password 
			try{
	        	// create an account using the specified account information for autoPassword, passwordUnencrypted, autoScreenName, sendEmail and serviceContext
	            // then call for default company and default context
	            long creatorUserId = userLocalService.getDefaultUserId(companyId);
	            String emailAddress = userId + "@" + CompanyLocalServiceUtil.getCompanyById(companyId).getWebId();
	            String openId = "";
	            Locale locale = LocaleUtil.getDefault();
	            String middleName = "";
	            int prefixId = 123;
	            int suffixId = 456;
	            boolean male = true;
	            int birthdayMonth = 1;
	            int birthdayDay = 1;
	            int birthdayYear = 2014;
	            String jobTitle = "New Employee";

	            long[] groupIds = new long[] { CompanyLocalServiceUtil.getCompanyById(companyId).getGroup().getGroupId() };
	            long[] organizationIds = new long[0];
	            long[] roleIds = new long[] { RoleLocalServiceUtil.getRole(companyId, "User").getRoleId() };
	            long[] userGroupIds = new long[0];

	            boolean autoPassword = false;      	// Indicates whether a password should be automatically generated for the user
	            boolean autoScreenName = false;		// If set to true the screen name will be autogenerated
	            boolean sendEmail = false;			// Indicates whether an email should be sent to the user about his account
	            ServiceContext serviceContext = new ServiceContext();
	            
	            userLocalService.addUser(creatorUserId, companyId, autoPassword, password, password, autoScreenName, userId, emailAddress, 0L, openId, locale, firstName, middleName, lastName, prefixId, suffixId, male, birthdayMonth, birthdayDay, birthdayYear, jobTitle, groupIds, organizationIds, roleIds, userGroupIds, sendEmail, serviceContext);
            	success = true;

			} catch (PortalException | SystemException e) {
				LOG.error("new Liferay user could not been created, may already exist");
			}
		} catch (Throwable e) {
			// any other failure leaves success false
			LOG.error("new Liferay user could not been created", e);
		}

		return success;
    }


}
