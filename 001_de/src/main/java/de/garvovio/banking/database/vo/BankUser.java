package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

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

	@Transient
	private java.io.File iniLetter;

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

	public java.io.File getIniLetter()
	{
		return iniLetter;
	}

	public void setIniLetter(java.io.File iniLetter)
	{
		this.iniLetter = iniLetter;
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

	public static BankUser findBankUser(BankSettings bank, User user)
	{
		return DB.find(BankUser.class).where().eq("bank", bank).eq("user", user).setMaxRows(1).findOne();
	}

	public static void deleteAll(BankSettings bank)
	{
		DB.find(BankUser.class).where().eq("bank", bank).delete();
	}

	public static List<BankUser> findActiveBanksForUser(User user)
	{
		return DB.find(BankUser.class).where().eq("user", user).findList();
	}

	public static List<BankUser> findBanksForUser(User user)
	{
		return DB.find(BankUser.class).where().eq("user", user).findList();
	}

	public static boolean hasAnySignature(User user)
	{
		return DB.find(BankUser.class).where().eq("user", user).exists();
	}

	public static List<BankUser> findActiveBankUsersForBank(BankSettings bank)
	{
		return DB.find(BankUser.class).where().eq("bank", bank).findList();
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
		return DB.find(BankUser.class).where().eq("user", user).findList();
	}

	public static List<BankUser> findNonLocalBankUsersWithUserId(BankSettings bank)
	{
		return DB.find(BankUser.class).where().eq("bank", bank).findList();
	}

	public static List<BankUser> findBankUsersWithoutUserId(BankSettings bank)
	{
		return DB.find(BankUser.class).where().eq("bank", bank).findList();
	}

	public static BankUser findById(Integer id)
	{
		return DB.find(BankUser.class).where().eq("id", id).findOne();
	}

	public static List<BankUser> findAllWithUserID()
	{
		return DB.find(BankUser.class).where().findList();
	}

	public static List<BankUser> findForBankAndStates(BankSettings bank, BankUser.UserState[] states)
	{
		return DB.find(BankUser.class).where().eq("bank", bank).eq("states", states).findList();
	}
}
