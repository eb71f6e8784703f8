package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.HistoryLog.Version;
import io.ebean.Expr;
import io.ebean.Expression;
import io.ebean.ExpressionList;
import io.ebean.Query;
import io.ebean.Transaction;
import java.util.Collections;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class PaymentRecipient extends HistoryLog
{
	@Id
	private Integer id;

	private String accountNumber;

	private String bankCode;

	@Column(length = 4000)
	private String bankName;

	@Column(length = 4000)
	private String displayName;

	@Column(length = 4000)
	private String displayNameWithAccountNumber;

	private boolean hasFourEyesChange;

	private boolean inProcess;

	private java.sql.Timestamp lastUsage;

	@ManyToOne
	private User lockingUser;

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

	public User getLockingUser()
	{
		return lockingUser;
	}

	public void setLockingUser(User lockingUser)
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

	public static PaymentRecipient findById(Integer id, User user)
	{
		return DB.find(PaymentRecipient.class).where().eq("id", id).in("tenant", user.getTenants()).findOne(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static PaymentRecipient findNonHistoricRecipientByDisplayName(PaymentType paymentType, String displayName, Tenant tenant)
	{
		return DB.find(PaymentRecipient.class).where().eq("paymentType", paymentType).eq("displayName", displayName).eq("tenant", tenant).eq("version", Version.CURRENT).setMaxRows(1).findOne(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/**
	 * @return  the current recipients of the user's tenants
	 */
	public static Query<PaymentRecipient> findRecipients(User user)
	{
		return current(user.getTenants()).query();
	}

	/**
	 * @return  the current recipients of the payment types of the user's tenants
	 */
	public static Query<PaymentRecipient> findRecipients(User user, List<PaymentType> paymentTypes)
	{
		return current(user.getTenants()).in("paymentType", paymentTypes).query(); //$NON-NLS-1$
	}

	/**
	 * @return  the current recipients of the user's tenants whose name differs from the one the verification of payee gave
	 */
	public static List<PaymentRecipient> findRecipientsWithDifferentVopName(User user)
	{
		List<PaymentRecipient> result = new java.util.ArrayList<>();
		for (PaymentRecipient recipient : current(user.getTenants()).isNotNull("vopName").findList()) //$NON-NLS-1$
		{
			if (!recipient.getVopName().equals(recipient.getName()))
			{
				result.add(recipient);
			}
		}
		return result;
	}

	private static ExpressionList<PaymentRecipient> current(List<Tenant> tenants)
	{
		return DB.find(PaymentRecipient.class).where().in("tenant", tenants).eq("version", Version.CURRENT); //$NON-NLS-1$ //$NON-NLS-2$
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

	public static List<PaymentRecipient> findRecipientsByNameOrAccountNumberLike(List<PaymentType> paymentType, String nameOrAccountNumberLike, List<Tenant> tenant)
	{
		return DB.find(PaymentRecipient.class).where().in("paymentType", paymentType).or(Expr.ilike("name", "%" + nameOrAccountNumberLike + "%"), Expr.ilike("accountNumber", "%" + nameOrAccountNumberLike + "%")).eq("version", Version.CURRENT).in("tenant", tenant).findList();
	}

	public static PaymentRecipient findByIdAndTenants(Integer id, List<Tenant> tenants)
	{
		return DB.find(PaymentRecipient.class).where().eq("id", id).in("tenant", tenants).findOne(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return  the current mandates of the tenants whose mandate reference contains the text
	 */
	public static List<PaymentRecipient> findSepaMandateLike(String text, List<Tenant> tenants)
	{
		return current(tenants).eq("paymentType", PaymentType.MANDATE).icontains("sepaMandateId", text).orderBy("sepaMandateId").findList(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public static PaymentRecipient findSepaMandateByMandateId(String mandateId, Tenant tenant)
	{
		return DB.find(PaymentRecipient.class).where().eq("paymentType", PaymentType.MANDATE).eq("sepaMandateId", mandateId).eq("tenant", tenant).setMaxRows(1).findOne(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * @param bankCode  the bank code (BIC) of the mandate; null for a mandate without one
	 * @return  the tenant's current mandate of the debtor with the account and mandate reference
	 */
	public static PaymentRecipient findSEPAMandateByAccountAndMandateId(String name, String accountNumber, String bankCode, String mandateId, Tenant tenant)
	{
		ExpressionList<PaymentRecipient> where = current(Collections.singletonList(tenant)).eq("paymentType", PaymentType.MANDATE).eq("name", name).eq("accountNumber", accountNumber) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				.eq("sepaMandateId", mandateId); //$NON-NLS-1$
		if (bankCode == null)
		{
			where.or(Expr.isNull("bankCode"), Expr.eq("bankCode", "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		else
		{
			where.eq("bankCode", bankCode); //$NON-NLS-1$
		}
		return where.setMaxRows(1).findOne();
	}

	public static PaymentRecipient findNonHistoricSepaMandateByMandateId(String mandateId, Tenant tenant)
	{
		return current(Collections.singletonList(tenant)).eq("paymentType", PaymentType.MANDATE).eq("sepaMandateId", mandateId).setMaxRows(1).findOne(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Saves the recipient as a new version by the user; the former version stays in the history.
	 *
	 * @param fourEyes  the change has to be confirmed by a second user
	 */
	public void save(User user, boolean fourEyes)
	{
		setHasFourEyesChange(fourEyes);
		saveWithHistory(user, fourEyes);
	}

	/**
	 * Deletes the recipient by the user; it stays in the history.
	 */
	public void delete(User user)
	{
		deleteWithHistory(user);
	}

	/**
	 * Throws away a change that is not confirmed yet: the newest former version becomes the
	 * current one again.
	 */
	public void discard(User user)
	{
		PaymentRecipient former = findHistoricRecipient();
		if (former == null)
		{
			return;
		}
		try (Transaction txn = DB.beginTransaction())
		{
			Integer currentId = getId();
			former.setVersion(Version.CURRENT);
			former.setOriginalId(null);
			former.save();
			DB.getDefault().update(PaymentRecipient.class).set("originalId", former.getId()).where().eq("originalId", currentId).update(); //$NON-NLS-1$ //$NON-NLS-2$
			DB.delete(this);
			txn.commit();
		}
	}

	public Query<PaymentRecipient> findHistoricEntries()
	{
		return historicEntries();
	}

	/**
	 * @return  the newest former version of the recipient, null if there is none
	 */
	public PaymentRecipient findHistoricRecipient()
	{
		return findHistoricEntries().setMaxRows(1).findOne();
	}

	/**
	 * @return  the current recipient of which this is a former version; this if it is the current one
	 */
	public PaymentRecipient findOriginalRecipient()
	{
		return getOriginalId() == null ? this : DB.find(PaymentRecipient.class, getOriginalId());
	}

	/**
	 * @return  the recipient as it is stored now
	 */
	public PaymentRecipient reload()
	{
		return DB.find(PaymentRecipient.class, getId());
	}

	/**
	 * @return  true if another user is working on the recipient
	 */
	public boolean isInProcessByOtherUser(User user)
	{
		PaymentRecipient stored = reload();
		return stored != null && stored.isInProcess() && stored.getLockingUser() != null && !stored.getLockingUser().getId().equals(user.getId());
	}

	public static void lockRecipient(User user, PaymentRecipient recipient)
	{
		DB.getDefault().update(PaymentRecipient.class).set("inProcess", true).set("lockingUser", user.getId()).where().idEq(recipient.getId()).update(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static void unlockRecipient(PaymentRecipient recipient)
	{
		DB.getDefault().update(PaymentRecipient.class).set("inProcess", false).set("lockingUser", null).where().idEq(recipient.getId()).update(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Releases all locks.
	 *
	 * @return  the number of recipients unlocked
	 */
	public static int unlockRecipients()
	{
		return DB.getDefault().update(PaymentRecipient.class).set("inProcess", false).set("lockingUser", null).where().eq("inProcess", true).update(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * @return  the condition that name, display name or account number contain the text
	 */
	public static Expression getFilterExpression(String text)
	{
		return Expr.or(Expr.icontains("name", text), Expr.or(Expr.icontains("displayName", text), Expr.icontains("accountNumber", text))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	private static ExpressionList<PaymentRecipient> current(PaymentType type, Tenant tenant)
	{
		return DB.find(PaymentRecipient.class).where().ne("version", Version.HISTORIC).eq("deleted", false).eq("paymentType", type).eq("tenant", tenant); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/**
	 * @return  the current recipient of the type with name, account number and bank code, null if none
	 */
	public static PaymentRecipient findRecipientByAccountInfo(PaymentType type, String name, String accountNumber, String bankCode, Tenant tenant)
	{
		ExpressionList<PaymentRecipient> where = current(type, tenant).eq("name", name).eq("accountNumber", accountNumber); //$NON-NLS-1$ //$NON-NLS-2$
		if (bankCode == null)
		{
			where.isNull("bankCode"); //$NON-NLS-1$
		}
		else
		{
			where.eq("bankCode", bankCode); //$NON-NLS-1$
		}
		return where.setMaxRows(1).findOne();
	}

	public static PaymentRecipient findRecipientByDisplayName(PaymentType type, String displayName, Tenant tenant)
	{
		return current(type, tenant).eq("displayName", displayName).setMaxRows(1).findOne(); //$NON-NLS-1$
	}

	public static List<PaymentRecipient> findRecipientByName(PaymentType type, String name, Tenant tenant)
	{
		return current(type, tenant).eq("name", name).findList(); //$NON-NLS-1$
	}

	public static List<PaymentRecipient> findRecipientsForPaymentType(PaymentType type, List<Tenant> tenants)
	{
		return DB.find(PaymentRecipient.class).where().ne("version", Version.HISTORIC).eq("deleted", false).eq("paymentType", type).in("tenant", tenants).orderBy("name").findList(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	}

	private static ExpressionList<PaymentRecipient> current(List<PaymentType> types, List<Tenant> tenants)
	{
		return DB.find(PaymentRecipient.class).where().ne("version", Version.HISTORIC).eq("deleted", false).in("paymentType", types).in("tenant", tenants); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	public static PaymentRecipient findRecipientByAccountInfo(List<PaymentType> types, String name, String accountNumber, String bankCode, List<Tenant> tenants)
	{
		ExpressionList<PaymentRecipient> where = current(types, tenants).eq("name", name).eq("accountNumber", accountNumber); //$NON-NLS-1$ //$NON-NLS-2$
		if (bankCode == null)
		{
			where.isNull("bankCode"); //$NON-NLS-1$
		}
		else
		{
			where.eq("bankCode", bankCode); //$NON-NLS-1$
		}
		return where.setMaxRows(1).findOne();
	}

	public static PaymentRecipient findRecipientByDisplayName(List<PaymentType> types, String displayName, Tenant tenant)
	{
		return current(types, java.util.Collections.singletonList(tenant)).eq("displayName", displayName).setMaxRows(1).findOne(); //$NON-NLS-1$
	}

	public static List<PaymentRecipient> findRecipientByName(List<PaymentType> types, String name, Tenant tenant)
	{
		return current(types, java.util.Collections.singletonList(tenant)).eq("name", name).findList(); //$NON-NLS-1$
	}
}
