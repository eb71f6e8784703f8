package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import io.ebean.Query;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class PaymentRecipient extends Model
{
	@Id
	private Integer id;

	private String accountNumber;

	private String bankCode;

	@Column(length = 4000)
	private String bankName;

	private String createdUser;

	@Column(length = 4000)
	private String displayName;

	@Column(length = 4000)
	private String displayNameWithAccountNumber;

	private boolean hasFourEyesChange;

	private boolean inProcess;

	private java.sql.Timestamp lastUsage;

	private String lockingUser;

	@Column(length = 4000)
	private String name;

	@ManyToOne
	private PaymentType paymentType;

	@Column(length = 4000)
	private String purpose;

	@Column(length = 4000)
	private String recipientInfo;

	@Column(length = 4000)
	private String reference;

	private String sepaMandateId;

	@ManyToOne
	private Tenant tenant;

	@Column(length = 4000)
	private String vopAdditionalInfo;

	private java.sql.Timestamp vopDate;

	@Column(length = 4000)
	private String vopName;

	private String vopReason;

	private String vopResult;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public String getAccountNumber()
	{
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber)
	{
		this.accountNumber = accountNumber;
	}

	public String getBankCode()
	{
		return bankCode;
	}

	public void setBankCode(String bankCode)
	{
		this.bankCode = bankCode;
	}

	public String getBankName()
	{
		return bankName;
	}

	public void setBankName(String bankName)
	{
		this.bankName = bankName;
	}

	public String getCreatedUser()
	{
		return createdUser;
	}

	public void setCreatedUser(String createdUser)
	{
		this.createdUser = createdUser;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public String getDisplayNameWithAccountNumber()
	{
		return displayNameWithAccountNumber;
	}

	public void setDisplayNameWithAccountNumber(String displayNameWithAccountNumber)
	{
		this.displayNameWithAccountNumber = displayNameWithAccountNumber;
	}

	public boolean isHasFourEyesChange()
	{
		return hasFourEyesChange;
	}

	public void setHasFourEyesChange(boolean hasFourEyesChange)
	{
		this.hasFourEyesChange = hasFourEyesChange;
	}

	public boolean isInProcess()
	{
		return inProcess;
	}

	public void setInProcess(boolean inProcess)
	{
		this.inProcess = inProcess;
	}

	public java.sql.Timestamp getLastUsage()
	{
		return lastUsage;
	}

	public void setLastUsage(java.sql.Timestamp lastUsage)
	{
		this.lastUsage = lastUsage;
	}

	public String getLockingUser()
	{
		return lockingUser;
	}

	public void setLockingUser(String lockingUser)
	{
		this.lockingUser = lockingUser;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public PaymentType getPaymentType()
	{
		return paymentType;
	}

	public void setPaymentType(PaymentType paymentType)
	{
		this.paymentType = paymentType;
	}

	public String getPurpose()
	{
		return purpose;
	}

	public void setPurpose(String purpose)
	{
		this.purpose = purpose;
	}

	public String getRecipientInfo()
	{
		return recipientInfo;
	}

	public void setRecipientInfo(String recipientInfo)
	{
		this.recipientInfo = recipientInfo;
	}

	public String getReference()
	{
		return reference;
	}

	public void setReference(String reference)
	{
		this.reference = reference;
	}

	public String getSepaMandateId()
	{
		return sepaMandateId;
	}

	public void setSepaMandateId(String sepaMandateId)
	{
		this.sepaMandateId = sepaMandateId;
	}

	public Tenant getTenant()
	{
		return tenant;
	}

	public void setTenant(Tenant tenant)
	{
		this.tenant = tenant;
	}

	public String getVopAdditionalInfo()
	{
		return vopAdditionalInfo;
	}

	public void setVopAdditionalInfo(String vopAdditionalInfo)
	{
		this.vopAdditionalInfo = vopAdditionalInfo;
	}

	public java.sql.Timestamp getVopDate()
	{
		return vopDate;
	}

	public void setVopDate(java.sql.Timestamp vopDate)
	{
		this.vopDate = vopDate;
	}

	public String getVopName()
	{
		return vopName;
	}

	public void setVopName(String vopName)
	{
		this.vopName = vopName;
	}

	public String getVopReason()
	{
		return vopReason;
	}

	public void setVopReason(String vopReason)
	{
		this.vopReason = vopReason;
	}

	public String getVopResult()
	{
		return vopResult;
	}

	public void setVopResult(String vopResult)
	{
		this.vopResult = vopResult;
	}

	public static PaymentRecipient findRecipientByAccountInfo(List<PaymentType> paymentType, String accountInfo, String p2, String p3, List<Tenant> tenant)
	{
		return DB.find(PaymentRecipient.class).where().in("paymentType", paymentType).eq("accountInfo", accountInfo).in("tenant", tenant).setMaxRows(1).findOne();
	}

	public static PaymentRecipient findById(Integer id, User p1)
	{
		return DB.find(PaymentRecipient.class).where().eq("id", id).findOne();
	}

	public static PaymentRecipient findNonHistoricRecipientByDisplayName(PaymentType paymentType, String displayName, Tenant tenant)
	{
		return DB.find(PaymentRecipient.class).where().eq("paymentType", paymentType).eq("displayName", displayName).eq("tenant", tenant).setMaxRows(1).findOne();
	}

	public static List<PaymentRecipient> findRecipients(User p0)
	{
		return DB.find(PaymentRecipient.class).where().findList();
	}

	public static Query<PaymentRecipient> findRecipients(User p0, Object p1)
	{
		return DB.find(PaymentRecipient.class).where().query();
	}

	public static PaymentRecipient findRecipientsWithDifferentVopName(User p0)
	{
		return DB.find(PaymentRecipient.class).where().setMaxRows(1).findOne();
	}

	public static List<PaymentRecipient> findRecipientByName(List<PaymentType> paymentType, String name, Tenant tenant)
	{
		return DB.find(PaymentRecipient.class).where().in("paymentType", paymentType).eq("name", name).eq("tenant", tenant).findList();
	}

	public static int countRecipientsForPaymentTypes(List<PaymentType> paymentType, List<Tenant> tenant)
	{
		return DB.find(PaymentRecipient.class).where().in("paymentType", paymentType).in("tenant", tenant).findCount();
	}

	public static int countRecipientsForPaymentType(PaymentType paymentType, List<Tenant> tenant)
	{
		return DB.find(PaymentRecipient.class).where().eq("paymentType", paymentType).in("tenant", tenant).findCount();
	}

	public static List<PaymentRecipient> findRecipientsForPaymentTypes(List<PaymentType> paymentType, List<Tenant> tenant)
	{
		return DB.find(PaymentRecipient.class).where().in("paymentType", paymentType).in("tenant", tenant).findList();
	}

	public static List<PaymentRecipient> findRecipientsForPaymentType(PaymentType paymentType, List<Tenant> tenant)
	{
		return DB.find(PaymentRecipient.class).where().eq("paymentType", paymentType).in("tenant", tenant).findList();
	}

	public static List<PaymentRecipient> findRecipientsByNameOrAccountNumberLike(List<PaymentType> paymentType, String nameOrAccountNumberLike, List<Tenant> tenant)
	{
		return DB.find(PaymentRecipient.class).where().in("paymentType", paymentType).ilike("nameOrAccountNumberLike", "%" + nameOrAccountNumberLike + "%").in("tenant", tenant).findList();
	}

	public static PaymentRecipient findRecipientByDisplayName(List<PaymentType> paymentType, String displayName, Tenant tenant)
	{
		return DB.find(PaymentRecipient.class).where().in("paymentType", paymentType).eq("displayName", displayName).eq("tenant", tenant).setMaxRows(1).findOne();
	}

	public static PaymentRecipient findByIdAndTenants(Integer id, Object tenants)
	{
		return DB.find(PaymentRecipient.class).where().eq("id", id).eq("tenants", tenants).findOne();
	}

	public static List<PaymentRecipient> findSepaMandateLike(String p0, List<Tenant> tenant)
	{
		return DB.find(PaymentRecipient.class).where().in("tenant", tenant).findList();
	}

	public static PaymentRecipient findSepaMandateByMandateId(String mandateId, Tenant tenant)
	{
		return DB.find(PaymentRecipient.class).where().eq("mandateId", mandateId).eq("tenant", tenant).findOne();
	}

	public static PaymentRecipient findSEPAMandateByAccountAndMandateId(String account, String mandateId, String p2, String p3, Tenant tenant)
	{
		return DB.find(PaymentRecipient.class).where().eq("account", account).eq("mandateId", mandateId).eq("tenant", tenant).findOne();
	}

	public static PaymentRecipient findNonHistoricSepaMandateByMandateId(String mandateId, Tenant tenant)
	{
		return DB.find(PaymentRecipient.class).where().eq("mandateId", mandateId).eq("tenant", tenant).findOne();
	}
}
