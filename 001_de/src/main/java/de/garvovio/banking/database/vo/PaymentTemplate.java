package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.HistoryLog.Version;
import de.garvovio.util.Currency;
import io.ebean.ExpressionList;
import io.ebean.Query;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;

@Entity
public class PaymentTemplate extends HistoryLog
{
	@Id
	private Integer id;

	@ManyToOne
	private Account account;

	private BigDecimal amount;

	private String amountCurrency;

	@ManyToOne
	private BankSettings bank;

	private boolean credit;

	@Column(length = 4000)
	private String fileType;

	@Column(length = 4000)
	private String fileTypeOrBTF;

	@ManyToOne
	private PaymentFolder folder;

	@Column(length = 4000)
	private String genericPurpose;

	private boolean hasFourEyesChange;

	@Column(length = 4000)
	private String name;

	private String orderType;

	@Column(length = 4000)
	private String orderTypeOrFileType;

	private String originator;

	@Lob
	private byte[] paymentData;

	@Enumerated(EnumType.STRING)
	private PaymentTransferType.PmtType pmtType;

	private String recipient;

	private String recipientAccount;

	private boolean salaryPayment;

	private boolean urgent;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public Account getAccount()
	{
		return account;
	}

	public void setAccount(Account account)
	{
		this.account = account;
	}

	public BigDecimal getAmount()
	{
		return amount;
	}

	public void setAmount(BigDecimal amount)
	{
		this.amount = amount;
	}

	public String getAmountCurrency()
	{
		return amountCurrency;
	}

	public void setAmountCurrency(String amountCurrency)
	{
		this.amountCurrency = amountCurrency;
	}

	public BankSettings getBank()
	{
		return bank;
	}

	public void setBank(BankSettings bank)
	{
		this.bank = bank;
	}

	public boolean isCredit()
	{
		return credit;
	}

	public void setCredit(boolean credit)
	{
		this.credit = credit;
	}

	public String getFileType()
	{
		return fileType;
	}

	public void setFileType(String fileType)
	{
		this.fileType = fileType;
	}

	public String getFileTypeOrBTF()
	{
		return fileTypeOrBTF;
	}

	public void setFileTypeOrBTF(String fileTypeOrBTF)
	{
		this.fileTypeOrBTF = fileTypeOrBTF;
	}

	public PaymentFolder getFolder()
	{
		return folder;
	}

	public void setFolder(PaymentFolder folder)
	{
		this.folder = folder;
	}

	public String getGenericPurpose()
	{
		return genericPurpose;
	}

	public void setGenericPurpose(String genericPurpose)
	{
		this.genericPurpose = genericPurpose;
	}

	public boolean isHasFourEyesChange()
	{
		return hasFourEyesChange;
	}

	public void setHasFourEyesChange(boolean hasFourEyesChange)
	{
		this.hasFourEyesChange = hasFourEyesChange;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getOrderType()
	{
		return orderType;
	}

	public void setOrderType(String orderType)
	{
		this.orderType = orderType;
	}

	public String getOrderTypeOrFileType()
	{
		return orderTypeOrFileType;
	}

	public void setOrderTypeOrFileType(String orderTypeOrFileType)
	{
		this.orderTypeOrFileType = orderTypeOrFileType;
	}

	public String getOriginator()
	{
		return originator;
	}

	public void setOriginator(String originator)
	{
		this.originator = originator;
	}

	public byte[] getPaymentData()
	{
		return paymentData;
	}

	public void setPaymentData(byte[] paymentData)
	{
		this.paymentData = paymentData;
	}

	public PaymentTransferType.PmtType getPmtType()
	{
		return pmtType;
	}

	public void setPmtType(PaymentTransferType.PmtType pmtType)
	{
		this.pmtType = pmtType;
	}

	public String getRecipient()
	{
		return recipient;
	}

	public void setRecipient(String recipient)
	{
		this.recipient = recipient;
	}

	public String getRecipientAccount()
	{
		return recipientAccount;
	}

	public void setRecipientAccount(String recipientAccount)
	{
		this.recipientAccount = recipientAccount;
	}

	public boolean getSalaryPayment()
	{
		return salaryPayment;
	}

	public void setSalaryPayment(boolean salaryPayment)
	{
		this.salaryPayment = salaryPayment;
	}

	public boolean isUrgent()
	{
		return urgent;
	}

	public void setUrgent(boolean urgent)
	{
		this.urgent = urgent;
	}

	public static int countByAccount(Account account)
	{
		return DB.find(PaymentTemplate.class).where().eq("account", account).findCount();
	}

	public static PaymentTemplate findTemplateByName(String name)
	{
		return DB.find(PaymentTemplate.class).where().eq("name", name).setMaxRows(1).findOne();
	}

	/**
	 * @param tenant  the tenant of the template's folder, null for any
	 */
	public static PaymentTemplate findTemplateByNameAndTenant(String name, Tenant tenant)
	{
		io.ebean.ExpressionList<PaymentTemplate> where = DB.find(PaymentTemplate.class).where().eq("name", name); //$NON-NLS-1$
		if (tenant != null)
		{
			where.eq("folder.tenant", tenant); //$NON-NLS-1$
		}
		return where.setMaxRows(1).findOne();
	}

	public static void deleteAll(BankSettings bank)
	{
		DB.find(PaymentTemplate.class).where().eq("bank", bank).delete();
	}


	/**
	 * Saves the entry as a new version by the user; the former version stays in the history.
	 *
	 * @param fourEyes  the change has to be confirmed by a second user
	 */
	public void save(User user, boolean fourEyes)
	{
		setHasFourEyesChange(fourEyes);
		saveWithHistory(user, fourEyes);
	}

	/**
	 * Deletes the entry by the user; it stays in the history.
	 */
	public void delete(User user)
	{
		deleteWithHistory(user);
	}

	/**
	 * @return  the former versions of the entry, newest first
	 */
	public Query<PaymentTemplate> findHistoricEntries()
	{
		return historicEntries();
	}

	/**
	 * @return  the current entries the user may see
	 *
	 * @param folder  only the entries of the folder; null for all, NULL_FOLDER for those in no folder
	 * @param onlyWithPermission  only entries of accounts the user has a permission for
	 * @param hideSalaries  leave out salary payments
	 */
	public static Query<PaymentTemplate> getDefaultQuery(User user, PaymentFolder folder, boolean onlyWithPermission, boolean hideSalaries)
	{
		ExpressionList<PaymentTemplate> where = DB.find(PaymentTemplate.class).where().ne("version", Version.HISTORIC).eq("deleted", false); //$NON-NLS-1$ //$NON-NLS-2$
		if (user != null)
		{
			where.in("bank", BankSettings.findBanksForUser(user)); //$NON-NLS-1$
			if (onlyWithPermission)
			{
				where.in("account", Account.findAllowedAccounts(user)); //$NON-NLS-1$
			}
		}
		if (PaymentFolder.NULL_FOLDER.equals(folder))
		{
			where.isNull("folder"); //$NON-NLS-1$
		}
		else if (folder != null)
		{
			where.eq("folder", folder); //$NON-NLS-1$
		}
		if (hideSalaries)
		{
			where.eq("salaryPayment", false); //$NON-NLS-1$
		}
		return where.query();
	}

	public static Query<PaymentTemplate> getDefaultQuery(User user, boolean onlyWithPermission, boolean hideSalaries)
	{
		return getDefaultQuery(user, null, onlyWithPermission, hideSalaries);
	}

	/**
	 * @return  the number of entries of the currency the user may see in the folder
	 */
	public static int countByCurrency(User user, PaymentFolder folder, String currency, boolean onlyWithPermission, boolean hideSalaries)
	{
		return getDefaultQuery(user, folder, onlyWithPermission, hideSalaries).where().eq("amountCurrency", currency).findCount(); //$NON-NLS-1$
	}

	/**
	 * @return  the sum of the amounts of the currency the user may see in the folder
	 */
	public static BigDecimal sumAmount(User user, PaymentFolder folder, String currency, boolean onlyWithPermission, boolean hideSalaries)
	{
		BigDecimal sum = BigDecimal.ZERO;
		for (PaymentTemplate entry : getDefaultQuery(user, folder, onlyWithPermission, hideSalaries).where().eq("amountCurrency", currency).findList()) //$NON-NLS-1$
		{
			if (entry.getAmount() != null)
			{
				sum = sum.add(entry.getAmount());
			}
		}
		return sum;
	}

	public static int getPaymentTemplatesCount(User user, PaymentFolder folder, boolean onlyWithPermission, boolean hideSalaries)
	{
		return getDefaultQuery(user, folder, onlyWithPermission, hideSalaries).findCount();
	}

	/**
	 * @return  the number of current entries in the folder, whoever may see them
	 */
	public static int getTotalPaymentsTemplateCount(PaymentFolder folder)
	{
		return getDefaultQuery(null, folder, false, false).findCount();
	}

	/**
	 * @return  the number of current entries of the bank
	 */
	public static int getNumberOfPaymentTemplates(BankSettings bank)
	{
		return getDefaultQuery(null, null, false, false).where().eq("bank", bank).findCount(); //$NON-NLS-1$
	}

	/**
	 * Moves the entries of a payment type of the bank to another file type and order type.
	 */
	public static void updateFileTypeAndOrderType(BankSettings bank, PaymentTransferType.PmtType pmtType, String fileType, String orderType)
	{
		DB.getDefault().update(PaymentTemplate.class).set("fileType", fileType).set("orderType", orderType).where().eq("bank", bank).eq("pmtType", pmtType).update(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/**
	 * Deletes entries by the user.
	 */
	public static void deletePayments(User user, java.util.Collection<PaymentTemplate> entries)
	{
		for (PaymentTemplate entry : entries)
		{
			entry.delete(user);
		}
	}

	/**
	 * @return  the names of the templates the user may see, sorted
	 */
	public static List<String> getTemplateNames(User user, boolean onlyWithPermission, boolean hideSalaries)
	{
		List<String> names = new ArrayList<>();
		for (PaymentTemplate template : getDefaultQuery(user, onlyWithPermission, hideSalaries).orderBy("name").findList()) //$NON-NLS-1$
		{
			names.add(template.getName());
		}
		return names;
	}
}
