package org.dalmefen.yawl.standin;

import com.liferay.portal.DuplicateUserScreenNameException;
import com.liferay.portal.NoSuchRoleException;
import com.liferay.portal.NoSuchUserException;
import com.liferay.portal.kernel.bean.BeanLocator;
import com.liferay.portal.kernel.bean.PortalBeanLocatorUtil;
import com.liferay.portal.kernel.cache.CacheRegistry;
import com.liferay.portal.kernel.cache.CacheRegistryUtil;
import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.model.Company;
import com.liferay.portal.model.Group;
import com.liferay.portal.model.Role;
import com.liferay.portal.model.User;
import com.liferay.portal.security.auth.Authenticator;
import com.liferay.portal.service.CompanyLocalService;
import com.liferay.portal.service.RoleLocalService;
import com.liferay.portal.service.UserLocalService;
import com.liferay.portal.util.Portal;
import com.liferay.portal.util.PortalUtil;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Liferay portal, which shares the JVM with the resource service in a deployment.
 * start() registers in-memory portal services with portal-service's Util classes: one company, the
 * roles of a new portal and the administrator account test / test. Only the members that this
 * project calls are answered; any other throws UnsupportedOperationException.
 */
public class PortalStandIn {

	private static final long COMPANY_ID = 10154;
	private static final Map<String, Role> ROLES = new LinkedHashMap<>();
	private static final Map<String, User> USERS = new LinkedHashMap<>();

	static {
		role("Administrator", "Can do anything in the portal.");
		role("Guest", "Visitors who have not signed in.");
		role("Owner", "Whoever created an object.");
		role("Power User", "Users with a personal site.");
		role("User", "Every signed-in user.");
		user("test", "test", "Test", "Test", "Administrator", List.of(ROLES.get("Administrator")));
	}

	/** answers one call of a proxied method */
	private interface Call {
		Object on(Object[] args) throws Exception;
	}

	public static void start() {
		// Liferay's services keep to the company and range they are given, but these answers
		// ignore their arguments. getDefaultUserId gives one fixed id, getCompanyUsers gives every
		// stored user and getRoles every role. getCompanyById gives the same company for any id,
		// where Liferay throws NoSuchCompanyException for an unknown one.
		Map<String, Object> services = Map.of(
				UserLocalService.class.getName(), proxy(UserLocalService.class, Map.of(
						"getDefaultUserId", 10158L,
						"addUser", (Call) PortalStandIn::addUser,
						"getCompanyUsers", (Call) a -> new ArrayList<>(USERS.values()),
						"getUserByScreenName", (Call) a -> found(USERS.get(a[1]), new NoSuchUserException("" + a[1])),
						"authenticateByScreenName", (Call) a -> authenticate(USERS.get(a[1]), (String) a[2]))),
				RoleLocalService.class.getName(), proxy(RoleLocalService.class, Map.of(
						"getRoles", (Call) a -> new ArrayList<>(ROLES.values()),
						"getRole", (Call) a -> found(ROLES.get(a[1]), new NoSuchRoleException("" + a[1])))),
				CompanyLocalService.class.getName(), proxy(CompanyLocalService.class, Map.of(
						"getCompanyById", proxy(Company.class, Map.of("getWebId", "example.com",
								"getGroup", proxy(Group.class, Map.of("getGroupId", 10181L)))))));
		PortalBeanLocatorUtil.setBeanLocator(proxy(BeanLocator.class, Map.of(
				"locate", (Call) a -> services.get(a[0]),
				"getClassLoader", PortalStandIn.class.getClassLoader())));
		new PortalUtil().setPortal(proxy(Portal.class, Map.of("getDefaultCompanyId", COMPANY_ID)));
		CacheRegistryUtil.setCacheRegistry(proxy(CacheRegistry.class, Map.of("clear", (Call) a -> null)));
	}

	private static Object addUser(Object[] a) throws PortalException {
		if (USERS.containsKey(a[6])) {
			throw new DuplicateUserScreenNameException((String) a[6]);
		}
		List<Role> roles = new ArrayList<>();
		for (long roleId : (long[]) a[23]) {
			ROLES.values().stream().filter(role -> role.getRoleId() == roleId).forEach(roles::add);
		}
		return user((String) a[6], (String) a[3], (String) a[11], (String) a[13], (String) a[20], roles);
	}

	private static int authenticate(User user, String password) {
		if (user == null) {
			return Authenticator.DNE;
		}
		return user.getPassword().equals(encode(password)) ? Authenticator.SUCCESS : Authenticator.FAILURE;
	}

	private static Object found(Object value, PortalException missing) throws PortalException {
		if (value == null) {
			throw missing;
		}
		return value;
	}

	private static User user(String screenName, String password, String firstName, String lastName,
			String jobTitle, List<Role> roles) {
		User user = proxy(User.class, Map.of("getScreenName", screenName, "getPassword", encode(password),
				"getFirstName", firstName, "getLastName", lastName, "getJobTitle", jobTitle,
				"getComments", "", "getRoles", roles));
		USERS.put(screenName, user);
		return user;
	}

	private static void role(String name, String description) {
		ROLES.put(name, proxy(Role.class, Map.of("getName", name, "getDescription", description,
				"getRoleId", 10160L + ROLES.size())));
	}

	/** passwords are kept as the portal keeps them: encoded, here as SHA-256 in Base64 */
	private static String encode(String password) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			return Base64.getEncoder().encodeToString(digest.digest(password.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** an object of the interface type whose methods answer from the map, by method name */
	private static <T> T proxy(Class<T> type, Map<String, ?> answers) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, method, args) -> {
			Object answer = answers.get(method.getName());
			if (answer == null) {
				throw new UnsupportedOperationException(type.getSimpleName() + "." + method.getName());
			}
			return answer instanceof Call ? ((Call) answer).on(args) : answer;
		}));
	}
}
