package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;

@Entity
public class BankSettings extends Bank
{
	private boolean austrianBank;

	private Integer bankId;

	@Lob
	private byte[] bankParameters;

	private java.sql.Timestamp bankParametersTime;

	private String countryCode;

	private String customerId;

	@Column(length = 4000)
	private String displayName;

	private int dtazvNumber;

	@ManyToOne
	private RSAPublicKey e001Key;

	@ManyToOne
	private RSAPublicKey e002Key;

	private String expectedDigestE001;

	private String expectedDigestE002;

	private String expectedDigestX001;

	private String expectedDigestX002;

	private boolean frenchBank;

	private String hostId;

	private String icon;

	private String protocolVersion;

	private boolean swissBank;

	@ManyToOne
	private Tenant tenant;

	private boolean transferSystem;

	private boolean transportOnly;

	@Column(length = 4000)
	private String uniqueKey;

	@Column(length = 4000)
	private String url;

	private boolean vopActivated;

	private boolean vopMandatory;

	private String wssFetchType;

	@ManyToOne
	private RSAPublicKey x001Key;

	@ManyToOne
	private RSAPublicKey x002Key;

	public boolean isAustrianBank()
	{
		return austrianBank;
	}

	public void setAustrianBank(boolean austrianBank)
	{
		this.austrianBank = austrianBank;
	}

	public Integer getBankId()
	{
		return bankId;
	}

	public void setBankId(Integer bankId)
	{
		this.bankId = bankId;
	}

	public byte[] getBankParameters()
	{
		return bankParameters;
	}

	public void setBankParameters(byte[] bankParameters)
	{
		this.bankParameters = bankParameters;
	}

	public java.sql.Timestamp getBankParametersTime()
	{
		return bankParametersTime;
	}

	public void setBankParametersTime(java.sql.Timestamp bankParametersTime)
	{
		this.bankParametersTime = bankParametersTime;
	}

	public String getCountryCode()
	{
		return countryCode;
	}

	public void setCountryCode(String countryCode)
	{
		this.countryCode = countryCode;
	}

	public String getCustomerId()
	{
		return customerId;
	}

	public void setCustomerId(String customerId)
	{
		this.customerId = customerId;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public int getDtazvNumber()
	{
		return dtazvNumber;
	}

	public void setDtazvNumber(int dtazvNumber)
	{
		this.dtazvNumber = dtazvNumber;
	}

	public RSAPublicKey getE001Key()
	{
		return e001Key;
	}

	public void setE001Key(RSAPublicKey e001Key)
	{
		this.e001Key = e001Key;
	}

	public RSAPublicKey getE002Key()
	{
		return e002Key;
	}

	public void setE002Key(RSAPublicKey e002Key)
	{
		this.e002Key = e002Key;
	}

	public String getExpectedDigestE001()
	{
		return expectedDigestE001;
	}

	public void setExpectedDigestE001(String expectedDigestE001)
	{
		this.expectedDigestE001 = expectedDigestE001;
	}

	public String getExpectedDigestE002()
	{
		return expectedDigestE002;
	}

	public void setExpectedDigestE002(String expectedDigestE002)
	{
		this.expectedDigestE002 = expectedDigestE002;
	}

	public String getExpectedDigestX001()
	{
		return expectedDigestX001;
	}

	public void setExpectedDigestX001(String expectedDigestX001)
	{
		this.expectedDigestX001 = expectedDigestX001;
	}

	public String getExpectedDigestX002()
	{
		return expectedDigestX002;
	}

	public void setExpectedDigestX002(String expectedDigestX002)
	{
		this.expectedDigestX002 = expectedDigestX002;
	}

	public boolean isFrenchBank()
	{
		return frenchBank;
	}

	public void setFrenchBank(boolean frenchBank)
	{
		this.frenchBank = frenchBank;
	}

	public String getHostId()
	{
		return hostId;
	}

	public void setHostId(String hostId)
	{
		this.hostId = hostId;
	}

	public String getIcon()
	{
		return icon;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public String getProtocolVersion()
	{
		return protocolVersion;
	}

	public void setProtocolVersion(String protocolVersion)
	{
		this.protocolVersion = protocolVersion;
	}

	public boolean isSwissBank()
	{
		return swissBank;
	}

	public void setSwissBank(boolean swissBank)
	{
		this.swissBank = swissBank;
	}

	public Tenant getTenant()
	{
		return tenant;
	}

	public void setTenant(Tenant tenant)
	{
		this.tenant = tenant;
	}

	public boolean isTransferSystem()
	{
		return transferSystem;
	}

	public void setTransferSystem(boolean transferSystem)
	{
		this.transferSystem = transferSystem;
	}

	public boolean getTransportOnly()
	{
		return transportOnly;
	}

	public void setTransportOnly(boolean transportOnly)
	{
		this.transportOnly = transportOnly;
	}

	public String getUniqueKey()
	{
		return uniqueKey;
	}

	public void setUniqueKey(String uniqueKey)
	{
		this.uniqueKey = uniqueKey;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public boolean isVopActivated()
	{
		return vopActivated;
	}

	public void setVopActivated(boolean vopActivated)
	{
		this.vopActivated = vopActivated;
	}

	public boolean isVopMandatory()
	{
		return vopMandatory;
	}

	public void setVopMandatory(boolean vopMandatory)
	{
		this.vopMandatory = vopMandatory;
	}

	public String getWssFetchType()
	{
		return wssFetchType;
	}

	public void setWssFetchType(String wssFetchType)
	{
		this.wssFetchType = wssFetchType;
	}

	public RSAPublicKey getX001Key()
	{
		return x001Key;
	}

	public void setX001Key(RSAPublicKey x001Key)
	{
		this.x001Key = x001Key;
	}

	public RSAPublicKey getX002Key()
	{
		return x002Key;
	}

	public void setX002Key(RSAPublicKey x002Key)
	{
		this.x002Key = x002Key;
	}

	/**
	 * @param customerIdPrefixes  the customer ids have to start with one of them; null or empty for any
	 * @param tenant  the tenant of the banks, null for any
	 * @return  the banks at the server URL and host whose customer ids start with one of the prefixes
	 */
	public static List<BankSettings> findByCustomerPrefixes(String url, String hostId, String[] customerIdPrefixes, Tenant tenant)
	{
		io.ebean.ExpressionList<BankSettings> where = DB.find(BankSettings.class).where().eq("url", url).eq("hostId", hostId); //$NON-NLS-1$ //$NON-NLS-2$
		if (customerIdPrefixes != null && customerIdPrefixes.length > 0)
		{
			io.ebean.Junction<BankSettings> any = where.or();
			for (String prefix : customerIdPrefixes)
			{
				any.startsWith("customerId", prefix); //$NON-NLS-1$
			}
			any.endJunction();
		}
		if (tenant != null)
		{
			where.eq("tenant", tenant); //$NON-NLS-1$
		}
		return where.findList();
	}

	public static BankSettings getById(Integer id)
	{
		return DB.find(BankSettings.class).where().eq("id", id).findOne();
	}

	/**
	 * @return  the tenant's banks with the server URL, host and customer id
	 */
	public static List<BankSettings> findByCustomer(String url, String hostId, String customerId, Tenant tenant)
	{
		return DB.find(BankSettings.class).where().eq("url", url).eq("hostId", hostId).eq("customerId", customerId).eq("tenant", tenant).findList(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/** HCA with the public key instead of certificates; off by default. */
	private boolean hcaPub;

	/**
	 * @return  true if the bank's keys are sent as certificates without expiration date
	 */
	public boolean useCertsWithoutExpirationDate()
	{
		return isFrenchBank();
	}

	/**
	 * @return  true if key changes (HCA) are sent with the public key
	 */
	public boolean useHCA_PUB()
	{
		return hcaPub;
	}

	public void useHCA_PUB(boolean hcaPub)
	{
		this.hcaPub = hcaPub;
	}

	/**
	 * Saves the bank.
	 *
	 * @param keepId  insert the bank with the id it has (migration of banks from files)
	 */
	public void save(boolean keepId)
	{
		if (keepId && getId() != null && DB.find(BankSettings.class, getId()) == null)
		{
			insert();
		}
		else
		{
			save();
		}
	}

	/**
	 * @param id  a bank id
	 * @param user  a user
	 * @return  the bank if the user has access data for it, else null
	 */
	public static BankSettings getByIdAndUser(Integer id, User user)
	{
		BankSettings bank = DB.find(BankSettings.class, id);
		return bank != null && BankUser.findBankUser(bank, user) != null ? bank : null;
	}

	/**
	 * @return  the banks the user has access data for
	 */
	public static List<BankSettings> findBanksForUser(User user)
	{
		return DB.find(BankSettings.class).where().in("id", DB.find(BankUser.class).select("bank.id").where().eq("user", user).query()).orderBy("displayName").findList(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/**
	 * @return  the banks the user can import payments for: his banks that send payments
	 */
	public static List<BankSettings> findBanksForPaymentImport(User user)
	{
		List<BankSettings> banks = findBanksForUser(user);
		banks.removeIf(BankSettings::getTransportOnly);
		return banks;
	}

	/**
	 * @return  the banks of the tenants
	 */
	public static List<BankSettings> findBanksForTenants(List<Tenant> tenants)
	{
		return DB.find(BankSettings.class).where().in("tenant", tenants).orderBy("displayName").findList(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return  the number of banks, as text for the system information
	 */
	public static String findBankCount()
	{
		return String.valueOf(DB.find(BankSettings.class).findCount());
	}

	/**
	 * Moves the id sequence of the banks past an id given explicitly.
	 *
	 * @param latestId  the highest id in use
	 */
	public static void updateSequence(Integer latestId)
	{
		if (latestId != null)
		{
			DB.sqlUpdate("ALTER TABLE bank_settings ALTER COLUMN id RESTART WITH " + (latestId.intValue() + 1)).execute(); //$NON-NLS-1$
		}
	}

	/**
	 * @return  true if the user's access data for the bank has been initialized (keys sent)
	 */
	public static boolean isInitialized(User user, BankSettings bank)
	{
		BankUser bankUser = BankUser.findBankUser(bank, user);
		return bankUser != null && bankUser.getState() != null && !BankUser.UserState.CREATED.equals(bankUser.getState())
				&& !BankUser.UserState.NOT_USED.equals(bankUser.getState());
	}
}
