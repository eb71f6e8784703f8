package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.ExpressionList;
import io.ebean.Model;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;

@Entity
public class BankUser extends Model
{
	public enum UserState
	{
		READY, CREATED, LOCKED, NOT_USED, USED_NO_INI, KEY_CHANGE_REQUIRED
	}

	@Id
	private Integer id;

	@Lob
	private byte[] authCert;

	@Column(length = 4000)
	private String authKey;

	private Integer authKeyLength;

	@ManyToOne
	private BankSettings bank;

	private Integer bundesbankFileNumber;

	private boolean deactivated;

	private String defaultUser;

	private Integer dtausReferenceNumber;

	@Lob
	private byte[] encrCert;

	@Column(length = 4000)
	private String encrKey;

	private Integer encrKeyLength;

	@Lob
	private byte[] lockUserSignature;

	private Integer mt101SenderReference;

	private String orderNumber;

	private Integer sepaMessageId;

	@Lob
	private byte[] sigCert;

	private Integer sigKeyLength;

	private String signatureVersion;

	@Enumerated(EnumType.STRING)
	private UserState state;

	@ManyToOne
	private User user;

	private boolean withCerts;

	private boolean wssActivated;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public byte[] getAuthCert()
	{
		return authCert;
	}

	public void setAuthCert(byte[] authCert)
	{
		this.authCert = authCert;
	}

	public String getAuthKey()
	{
		return authKey;
	}

	public void setAuthKey(String authKey)
	{
		this.authKey = authKey;
	}

	public Integer getAuthKeyLength()
	{
		return authKeyLength;
	}

	public void setAuthKeyLength(Integer authKeyLength)
	{
		this.authKeyLength = authKeyLength;
	}

	public BankSettings getBank()
	{
		return bank;
	}

	public void setBank(BankSettings bank)
	{
		this.bank = bank;
	}

	public Integer getBundesbankFileNumber()
	{
		return bundesbankFileNumber;
	}

	public void setBundesbankFileNumber(Integer bundesbankFileNumber)
	{
		this.bundesbankFileNumber = bundesbankFileNumber;
	}

	public boolean isDeactivated()
	{
		return deactivated;
	}

	public void setDeactivated(boolean deactivated)
	{
		this.deactivated = deactivated;
	}

	public String getDefaultUser()
	{
		return defaultUser;
	}

	public void setDefaultUser(String defaultUser)
	{
		this.defaultUser = defaultUser;
	}

	public Integer getDtausReferenceNumber()
	{
		return dtausReferenceNumber;
	}

	public void setDtausReferenceNumber(Integer dtausReferenceNumber)
	{
		this.dtausReferenceNumber = dtausReferenceNumber;
	}

	public byte[] getEncrCert()
	{
		return encrCert;
	}

	public void setEncrCert(byte[] encrCert)
	{
		this.encrCert = encrCert;
	}

	public String getEncrKey()
	{
		return encrKey;
	}

	public void setEncrKey(String encrKey)
	{
		this.encrKey = encrKey;
	}

	public Integer getEncrKeyLength()
	{
		return encrKeyLength;
	}

	public void setEncrKeyLength(Integer encrKeyLength)
	{
		this.encrKeyLength = encrKeyLength;
	}

	public byte[] getLockUserSignature()
	{
		return lockUserSignature;
	}

	public void setLockUserSignature(byte[] lockUserSignature)
	{
		this.lockUserSignature = lockUserSignature;
	}

	public Integer getMt101SenderReference()
	{
		return mt101SenderReference;
	}

	public void setMt101SenderReference(Integer mt101SenderReference)
	{
		this.mt101SenderReference = mt101SenderReference;
	}

	public String getOrderNumber()
	{
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber)
	{
		this.orderNumber = orderNumber;
	}

	public Integer getSepaMessageId()
	{
		return sepaMessageId;
	}

	public void setSepaMessageId(Integer sepaMessageId)
	{
		this.sepaMessageId = sepaMessageId;
	}

	public byte[] getSigCert()
	{
		return sigCert;
	}

	public void setSigCert(byte[] sigCert)
	{
		this.sigCert = sigCert;
	}

	public Integer getSigKeyLength()
	{
		return sigKeyLength;
	}

	public void setSigKeyLength(Integer sigKeyLength)
	{
		this.sigKeyLength = sigKeyLength;
	}

	public String getSignatureVersion()
	{
		return signatureVersion;
	}

	public void setSignatureVersion(String signatureVersion)
	{
		this.signatureVersion = signatureVersion;
	}

	public UserState getState()
	{
		return state;
	}

	public void setState(UserState state)
	{
		this.state = state;
	}

	public User getUser()
	{
		return user;
	}

	public void setUser(User user)
	{
		this.user = user;
	}

	public boolean isWithCerts()
	{
		return withCerts;
	}

	public void setWithCerts(boolean withCerts)
	{
		this.withCerts = withCerts;
	}

	public boolean isWssActivated()
	{
		return wssActivated;
	}

	public void setWssActivated(boolean wssActivated)
	{
		this.wssActivated = wssActivated;
	}

	public static void deleteAll(BankSettings bank)
	{
		DB.find(BankUser.class).where().eq("bank", bank).delete();
	}

	public static List<BankUser> findActiveBanksForUser(User user)
	{
		return DB.find(BankUser.class).where().eq("user", user).eq("deactivated", false).findList(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static List<BankUser> findBanksForUser(User user)
	{
		return DB.find(BankUser.class).where().eq("user", user).findList();
	}

	public static List<BankUser> findActiveBankUsersForBank(BankSettings bank)
	{
		return DB.find(BankUser.class).where().eq("bank", bank).eq("deactivated", false).findList(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static List<BankUser> findAllBankUsersForUser(User user)
	{
		return DB.find(BankUser.class).where().eq("user", user).findList();
	}

	public static int findBankCount(User user)
	{
		return DB.find(BankUser.class).where().eq("user", user).findCount();
	}

	public static List<BankUser> findAllBankUsersForBank(BankSettings bank)
	{
		return DB.find(BankUser.class).where().eq("bank", bank).findList();
	}

	public static List<BankUser> findActiveBankUsersForUser(User user)
	{
		return DB.find(BankUser.class).where().eq("user", user).eq("deactivated", false).findList(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static BankUser findById(Integer id)
	{
		return DB.find(BankUser.class).where().eq("id", id).findOne();
	}

	@Lob
	private byte[] iniLetter;

	/**
	 * @return  the content of the user's INI letter (PDF), null if none has been written
	 */
	public byte[] getIniLetter()
	{
		return iniLetter;
	}

	/**
	 * Stores the content of the INI letter file.
	 */
	public void setIniLetter(java.io.File file) throws java.io.IOException
	{
		this.iniLetter = file == null ? null : java.nio.file.Files.readAllBytes(file.toPath());
	}

	/**
	 * Creates and saves the access data of a user for a bank, not yet initialized.
	 */
	public static BankUser createBankUser(BankSettings bank, User user)
	{
		BankUser bankUser = new BankUser();
		bankUser.setBank(bank);
		bankUser.setUser(user);
		bankUser.setState(UserState.CREATED);
		bankUser.save();
		return bankUser;
	}

	/**
	 * Sets all access data of the user back to not initialized: keys and certificates are gone.
	 */
	public static void resetAllBanks(User user)
	{
		for (BankUser bankUser : DB.find(BankUser.class).where().eq("user", user).findList()) //$NON-NLS-1$
		{
			bankUser.setAuthKey(null);
			bankUser.setAuthCert(null);
			bankUser.setEncrKey(null);
			bankUser.setEncrCert(null);
			bankUser.setSigCert(null);
			bankUser.setState(UserState.CREATED);
			bankUser.save();
		}
	}

	/**
	 * @return  true if the user has initialized access data for a bank, i.e. a signature key there
	 */
	public static boolean hasAnySignature(User user)
	{
		return DB.find(BankUser.class).where().eq("user", user).in("state", UserState.READY, UserState.USED_NO_INI, UserState.KEY_CHANGE_REQUIRED).exists(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return  the bank users of the bank in one of the states
	 */
	public static List<BankUser> findForBankAndStates(BankSettings bank, UserState[] states)
	{
		return DB.find(BankUser.class).where().eq("bank", bank).in("state", (Object[]) states).findList(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return  the bank users that have an EBICS user id
	 */
	public static List<BankUser> findAllWithUserID()
	{
		return DB.find(BankUser.class).where().isNotNull("defaultUser").findList(); //$NON-NLS-1$
	}

	/**
	 * @return  the bank users of the bank with an EBICS user id whose user does not only work here
	 */
	public static List<BankUser> findNonLocalBankUsersWithUserId(BankSettings bank)
	{
		return DB.find(BankUser.class).where().eq("bank", bank).isNotNull("defaultUser").eq("user.localUser", false).findList(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * @return  the bank users of the bank without EBICS user id
	 */
	public static List<BankUser> findBankUsersWithoutUserId(BankSettings bank)
	{
		return DB.find(BankUser.class).where().eq("bank", bank).isNull("defaultUser").findList(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static List<BankUser> findByUserIdAndCustomerId(BankSettings bank, String userId, String customerId)
	{
		ExpressionList<BankUser> where = DB.find(BankUser.class).where().eq("defaultUser", userId).eq("bank.customerId", customerId).isNotNull("user"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (bank != null)
		{
			where.eq("bank", bank); //$NON-NLS-1$
		}
		return where.findList();
	}

	/**
	 * @return  the user working with the EBICS user id of the customer at the bank, null if there is none
	 */
	public static User findLoginUserByUserIdAndCustomerId(BankSettings bank, String userId, String customerId)
	{
		List<BankUser> bankUsers = findByUserIdAndCustomerId(bank, userId, customerId);
		return bankUsers.isEmpty() ? null : bankUsers.get(0).getUser();
	}

	/**
	 * @return  the name of the user that last logged in with the EBICS user id, null if there is none
	 */
	public static String findLastLoginUserNameByUserIdAndCustomerId(BankSettings bank, String userId, String customerId)
	{
		User last = null;
		for (BankUser bankUser : findByUserIdAndCustomerId(bank, userId, customerId))
		{
			User user = bankUser.getUser();
			if (last == null || user.getLastLogin() != null && (last.getLastLogin() == null || user.getLastLogin().after(last.getLastLogin())))
			{
				last = user;
			}
		}
		return last == null ? null : last.getName();
	}

	/**
	 * @return  the names of the users working with the EBICS user id, separated by commas; null if none
	 */
	public static String findLoginUserNameByUserIdAndCustomerId(String userId, String customerId)
	{
		StringBuilder names = new StringBuilder();
		for (BankUser bankUser : findByUserIdAndCustomerId(null, userId, customerId))
		{
			names.append(names.length() > 0 ? ", " : "").append(bankUser.getUser().getName()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return names.length() == 0 ? null : names.toString();
	}

	/**
	 * @return  the name of the user working with the EBICS user id if there is exactly one, else null
	 */
	public static String findUniqueLoginUserNameByUserIdAndCustomerId(String userId, String customerId)
	{
		List<BankUser> bankUsers = findByUserIdAndCustomerId(null, userId, customerId);
		return bankUsers.size() == 1 ? bankUsers.get(0).getUser().getName() : null;
	}

	/**
	 * Users who work only on this computer get no permissions from the bank: they are given the
	 * order type for every account permission they have.
	 */
	public static void setPermissionsForLocalUser(OrderType orderType)
	{
		grant(orderType, DB.find(BankUser.class).where().eq("bank", orderType.getBank()).eq("user.localUser", true).findList()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Users whose access is not initialized yet have no permissions from the bank: they are given
	 * the order type, so that they can prepare orders.
	 */
	public static void setPermissionsForNotInitializedUser(OrderType orderType)
	{
		grant(orderType, DB.find(BankUser.class).where().eq("bank", orderType.getBank()).in("state", UserState.CREATED, UserState.NOT_USED).findList()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static void grant(OrderType orderType, List<BankUser> bankUsers)
	{
		for (BankUser bankUser : bankUsers)
		{
			if (DB.find(UserPermission.class).where().eq("bankUser", bankUser).eq("orderType", orderType).findCount() == 0) //$NON-NLS-1$ //$NON-NLS-2$
			{
				UserPermission permission = new UserPermission();
				permission.setBankUser(bankUser);
				permission.setOrderType(orderType);
				permission.setAuthLevel(UserPermission.AuthorizationLevel.SINGLE);
				permission.save();
			}
		}
	}

	/**
	 * @return  the access data with the EBICS user id at the bank, null if there is none
	 */
	public static BankUser findBankUser(BankSettings bank, String userId)
	{
		return DB.find(BankUser.class).where().eq("bank", bank).eq("defaultUser", userId).setMaxRows(1).findOne(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static BankUser findBankUser(BankSettings bank, User user)
	{
		return DB.find(BankUser.class).where().eq("bank", bank).eq("user", user).setMaxRows(1).findOne(); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
