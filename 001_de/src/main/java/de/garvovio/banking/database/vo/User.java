package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import io.ebean.Transaction;
import java.util.Arrays;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

@Entity
public class User extends Model
{
	public enum SecurityMedium
	{
		SMARTCARD, SOFTWARE, PKCS11, DUMMY
	}

	@Id
	private Integer id;

	private boolean admin;

	private String alias;

	private String driver;

	@Lob
	private byte[] encryptionKey;

	@Column(length = 4000)
	private String familyName;

	@Column(length = 4000)
	private String givenName;

	private String iccsn;

	@Column(length = 4000)
	private String keyDirectory;

	private java.sql.Timestamp lastLogin;

	private java.sql.Date lastPasswordChange;

	@ManyToOne
	private License license;

	private boolean localUser;

	@Column(length = 4000)
	private String name;

	@ManyToOne
	private Tenant preselectedTenant;

	@Lob
	private byte[] proxyPassword;

	private String proxyUser;

	@Enumerated(EnumType.STRING)
	private SecurityMedium securityMedium;

	private String serialNumber;

	@Column(length = 4000)
	private String systemName;

	@ManyToMany
	private List<Tenant> tenants;

	private boolean toBeImported;

	@ManyToOne
	private License webLicense;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public boolean isAdmin()
	{
		return admin;
	}

	public void setAdmin(boolean admin)
	{
		this.admin = admin;
	}

	public String getAlias()
	{
		return alias;
	}

	public void setAlias(String alias)
	{
		this.alias = alias;
	}

	public String getDriver()
	{
		return driver;
	}

	public void setDriver(String driver)
	{
		this.driver = driver;
	}

	public byte[] getEncryptionKey()
	{
		return encryptionKey;
	}

	public void setEncryptionKey(byte[] encryptionKey)
	{
		this.encryptionKey = encryptionKey;
	}

	public String getFamilyName()
	{
		return familyName;
	}

	public void setFamilyName(String familyName)
	{
		this.familyName = familyName;
	}

	public String getGivenName()
	{
		return givenName;
	}

	public void setGivenName(String givenName)
	{
		this.givenName = givenName;
	}

	public String getIccsn()
	{
		return iccsn;
	}

	public void setIccsn(String iccsn)
	{
		this.iccsn = iccsn;
	}

	public String getKeyDirectory()
	{
		return keyDirectory;
	}

	public void setKeyDirectory(String keyDirectory)
	{
		this.keyDirectory = keyDirectory;
	}

	public java.sql.Timestamp getLastLogin()
	{
		return lastLogin;
	}

	public void setLastLogin(java.sql.Timestamp lastLogin)
	{
		this.lastLogin = lastLogin;
	}

	public java.sql.Date getLastPasswordChange()
	{
		return lastPasswordChange;
	}

	public void setLastPasswordChange(java.sql.Date lastPasswordChange)
	{
		this.lastPasswordChange = lastPasswordChange;
	}

	public License getLicense()
	{
		return license;
	}

	public void setLicense(License license)
	{
		this.license = license;
	}

	public boolean isLocalUser()
	{
		return SecurityMedium.DUMMY.equals(securityMedium);
	}

	public void setLocalUser(boolean localUser)
	{
		this.localUser = localUser;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public Tenant getPreselectedTenant()
	{
		return preselectedTenant;
	}

	public void setPreselectedTenant(Tenant preselectedTenant)
	{
		this.preselectedTenant = preselectedTenant;
	}

	public byte[] getProxyPassword()
	{
		return proxyPassword;
	}

	public void setProxyPassword(byte[] proxyPassword)
	{
		this.proxyPassword = proxyPassword;
	}

	public String getProxyUser()
	{
		return proxyUser;
	}

	public void setProxyUser(String proxyUser)
	{
		this.proxyUser = proxyUser;
	}

	public SecurityMedium getSecurityMedium()
	{
		return securityMedium;
	}

	public void setSecurityMedium(SecurityMedium securityMedium)
	{
		this.securityMedium = securityMedium;
		this.localUser = SecurityMedium.DUMMY.equals(securityMedium);
	}

	public String getSerialNumber()
	{
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber)
	{
		this.serialNumber = serialNumber;
	}

	public String getSystemName()
	{
		return systemName;
	}

	public void setSystemName(String systemName)
	{
		this.systemName = systemName;
	}

	public List<Tenant> getTenants()
	{
		return tenants;
	}

	public void setTenants(List<Tenant> tenants)
	{
		this.tenants = tenants;
	}

	public boolean isToBeImported()
	{
		return toBeImported;
	}

	public void setToBeImported(boolean toBeImported)
	{
		this.toBeImported = toBeImported;
	}

	public License getWebLicense()
	{
		return webLicense;
	}

	public void setWebLicense(License webLicense)
	{
		this.webLicense = webLicense;
	}

	/** Failed password or signature tries after which a user is locked. */
	public static int LIMIT_ERROR_COUNTER = 5;

	/** Wait after the first failed login; it doubles with each further failure. */
	private static final long LOGIN_ERROR_TIMEOUT = 5000L;

	@ManyToMany
	@JoinTable(name = "user_managed_tenant")
	private List<Tenant> managedTenants;

	private int errorCounter;

	private int errorSignCounter;

	private java.sql.Timestamp lastLoginError;

	private long nextLoginTry;

	private boolean locked;

	private boolean passwordReset;

	public List<Tenant> getManagedTenants()
	{
		return managedTenants;
	}

	public void setManagedTenants(List<Tenant> managedTenants)
	{
		this.managedTenants = managedTenants;
	}

	public int getErrorCounter()
	{
		return errorCounter;
	}

	public int getErrorSignCounter()
	{
		return errorSignCounter;
	}

	public java.sql.Timestamp getLastLoginError()
	{
		return lastLoginError;
	}

	/**
	 * @return  the time (milliseconds) from which the next login try is allowed
	 */
	public long getNextLoginTry()
	{
		return nextLoginTry;
	}

	public boolean isLocked()
	{
		return locked;
	}

	/**
	 * @return  true if the user administers all tenants or some of them
	 */
	public boolean isAdminOrTenantAdmin()
	{
		return isAdmin() || managedTenants != null && !managedTenants.isEmpty();
	}

	/**
	 * @return  password tries left before the user is locked
	 */
	public int getRemainingPasswordTries()
	{
		return Math.max(0, LIMIT_ERROR_COUNTER - errorCounter);
	}

	/**
	 * @return  signature password tries left before the keys are deleted
	 */
	public int getRemainingSignatureTries()
	{
		return Math.max(0, LIMIT_ERROR_COUNTER - errorSignCounter);
	}

	/**
	 * @return  milliseconds to wait before the next login try, 0 if a try is allowed now
	 */
	public long errorTimeout()
	{
		return Math.max(0L, nextLoginTry - System.currentTimeMillis());
	}

	/**
	 * Counts a failed login and sets the wait before the next try.
	 *
	 * @return  true if the user is locked now
	 */
	public boolean setLoginError()
	{
		errorCounter++;
		long now = System.currentTimeMillis();
		lastLoginError = new java.sql.Timestamp(now);
		nextLoginTry = now + (LOGIN_ERROR_TIMEOUT << Math.min(errorCounter - 1, 16));
		if (errorCounter >= LIMIT_ERROR_COUNTER)
		{
			locked = true;
		}
		save();
		return locked;
	}

	/**
	 * Forgets the failed logins after a successful one and unlocks the user.
	 */
	public void cleanLoginError()
	{
		cleanLoginError(true);
	}

	/**
	 * Forgets the failed logins and unlocks the user.
	 *
	 * @param save  save the user
	 */
	public void cleanLoginError(boolean save)
	{
		errorCounter = 0;
		lastLoginError = null;
		nextLoginTry = 0L;
		locked = false;
		if (save)
		{
			save();
		}
	}

	/**
	 * Counts a wrong signature password.
	 *
	 * @return  true if the limit is reached and the user's keys are to be deleted
	 */
	public boolean setSignatureError()
	{
		errorSignCounter++;
		save();
		return errorSignCounter >= LIMIT_ERROR_COUNTER;
	}

	/**
	 * Forgets the wrong signature passwords after a right one.
	 */
	public void cleanSignatureError()
	{
		if (errorSignCounter != 0)
		{
			errorSignCounter = 0;
			save();
		}
	}

	public void resetLoginErrorCounter()
	{
		cleanLoginError(true);
	}

	public void resetSignatureErrorCounter()
	{
		errorSignCounter = 0;
		save();
	}

	/**
	 * Locks the user: no login is possible until an administrator resets him.
	 */
	public void lock()
	{
		locked = true;
		save();
	}

	/**
	 * Marks the password as reset: the user has to choose a new one at the next login.
	 */
	public void resetPassword()
	{
		passwordReset = true;
	}

	/**
	 * @return  true if the password was reset and a new one has to be chosen
	 */
	public boolean hasResetPassword()
	{
		return passwordReset;
	}

	/**
	 * Adds a PKCS#11 driver to the user's drivers (separated by ';') and saves the user.
	 *
	 * @param path  the driver file
	 */
	public void addDriver(String path)
	{
		String current = getDriver();
		if (current == null || current.isEmpty())
		{
			setDriver(path);
		}
		else if (!java.util.Arrays.asList(current.split(";")).contains(path)) //$NON-NLS-1$
		{
			setDriver(current + ";" + path); //$NON-NLS-1$
		}
		save();
	}

	/**
	 * Deletes the user with the records that belong to him.
	 *
	 * @param keepBankUsers  keep the user's bank access data (only the link to the user is removed)
	 */
	public void delete(boolean keepBankUsers)
	{
		try (io.ebean.Transaction txn = DB.beginTransaction())
		{
			DB.find(PasswordHistory.class).where().eq("user", this).delete(); //$NON-NLS-1$
			DB.find(Preference.class).where().eq("user", this).delete(); //$NON-NLS-1$
			DB.find(Sorting.class).where().eq("user", this).delete(); //$NON-NLS-1$
			DB.find(Yubikey.class).where().eq("user", this).delete(); //$NON-NLS-1$
			DB.find(AccountPermission.class).where().eq("user", this).delete(); //$NON-NLS-1$
			if (keepBankUsers)
			{
				DB.getDefault().update(BankUser.class).set("user", null).where().eq("user", this).update(); //$NON-NLS-1$ //$NON-NLS-2$
			}
			else
			{
				for (BankUser bankUser : DB.find(BankUser.class).where().eq("user", this).findList()) //$NON-NLS-1$
				{
					bankUser.delete();
				}
			}
			delete();
			txn.commit();
		}
	}

	/**
	 * @return  all users, ordered by name
	 */
	public static List<User> getAll()
	{
		return DB.find(User.class).orderBy("name").findList(); //$NON-NLS-1$
	}

	/**
	 * @return  the administrators, ordered by name
	 */
	public static List<User> getAllAdmins()
	{
		return DB.find(User.class).where().eq("admin", true).orderBy("name").findList(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return  the number of users
	 */
	public static int getCount()
	{
		return DB.find(User.class).findCount();
	}

	/**
	 * @param name  a user name
	 * @return  the user of that name, null if there is none
	 */
	public static User getUser(String name)
	{
		return DB.find(User.class).where().eq("name", name).findOne(); //$NON-NLS-1$
	}

	/**
	 * @param systemName  a login name of the operating system
	 * @return  the users bound to that login
	 */
	public static List<User> getBySystemName(String systemName)
	{
		return DB.find(User.class).where().eq("systemName", systemName).findList(); //$NON-NLS-1$
	}

	/**
	 * @param bank  a bank
	 * @return  the users with access data for the bank
	 */
	public static List<User> getAllByBank(BankSettings bank)
	{
		return DB.find(User.class).where().in("id", DB.find(BankUser.class).select("user.id").where().eq("bank", bank).query()).findList(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * @param id  a user id
	 * @param tenants  the tenants the user has to belong to
	 * @param includeAdmins  also find administrators, who belong to all tenants
	 * @return  the user, null if he does not belong to the tenants
	 */
	public static User getByIdForTenants(int id, List<Tenant> tenants, boolean includeAdmins)
	{
		User user = DB.find(User.class, id);
		if (user == null)
		{
			return null;
		}
		if (includeAdmins && user.isAdmin())
		{
			return user;
		}
		for (Tenant tenant : user.getTenants())
		{
			if (tenants.contains(tenant))
			{
				return user;
			}
		}
		return null;
	}

	/**
	 * @return  the number of users that do not work on this computer only
	 */
	public static int getNonLocalUsers()
	{
		return DB.find(User.class).where().eq("localUser", false).findCount(); //$NON-NLS-1$
	}
}
