package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.HistoryLog.Version;
import de.garvovio.util.Currency;
import io.ebean.ExpressionList;
import io.ebean.Query;
import io.ebean.Transaction;
import java.math.BigDecimal;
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
public class OpenPayment extends HistoryLog
{
	@Id
	private Integer id;

	@ManyToOne
	private Account account;

	private BigDecimal amount;

	private String amountCurrency;

	@ManyToOne
	private BankSettings bank;

	@ManyToOne
	private User creator;

	private boolean credit;

	private java.sql.Timestamp executionDate;

	@Column(length = 4000)
	private String fileType;

	@Column(length = 4000)
	private String fileTypeOrBTF;

	@ManyToOne
	private PaymentFolder folder;

	private boolean hasFourEyesChange;

	@ManyToOne
	private User lockingUser;

	private String orderType;

	@Column(length = 4000)
	private String orderTypeOrFileType;

	private String originator;

	@Lob
	private byte[] paymentData;

	@Enumerated(EnumType.STRING)
	private PaymentTransferType.PmtType pmtType;

	@Column(length = 4000)
	private String purpose;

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

	public User getCreator()
	{
		return creator;
	}

	public void setCreator(User creator)
	{
		this.creator = creator;
	}

	public boolean isCredit()
	{
		return credit;
	}

	public void setCredit(boolean credit)
	{
		this.credit = credit;
	}

	public java.sql.Timestamp getExecutionDate()
	{
		return executionDate;
	}

	public void setExecutionDate(java.sql.Timestamp executionDate)
	{
		this.executionDate = executionDate;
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

	public boolean isHasFourEyesChange()
	{
		return hasFourEyesChange;
	}

	public void setHasFourEyesChange(boolean hasFourEyesChange)
	{
		this.hasFourEyesChange = hasFourEyesChange;
	}

	public User getLockingUser()
	{
		return lockingUser;
	}

	public void setLockingUser(User lockingUser)
	{
		this.lockingUser = lockingUser;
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

	public String getPurpose()
	{
		return purpose;
	}

	public void setPurpose(String purpose)
	{
		this.purpose = purpose;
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
		return DB.find(OpenPayment.class).where().eq("account", account).findCount();
	}

	public static void deleteAll(BankSettings bank)
	{
		DB.find(OpenPayment.class).where().eq("bank", bank).delete();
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
	public Query<OpenPayment> findHistoricEntries()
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
	public static Query<OpenPayment> getDefaultQuery(User user, PaymentFolder folder, boolean onlyWithPermission, boolean hideSalaries)
	{
		ExpressionList<OpenPayment> where = DB.find(OpenPayment.class).where().ne("version", Version.HISTORIC).eq("deleted", false); //$NON-NLS-1$ //$NON-NLS-2$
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

	public static Query<OpenPayment> getDefaultQuery(User user, boolean onlyWithPermission, boolean hideSalaries)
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
		for (OpenPayment entry : getDefaultQuery(user, folder, onlyWithPermission, hideSalaries).where().eq("amountCurrency", currency).findList()) //$NON-NLS-1$
		{
			if (entry.getAmount() != null)
			{
				sum = sum.add(entry.getAmount());
			}
		}
		return sum;
	}

	public static int getOpenPaymentsCount(User user, PaymentFolder folder, boolean onlyWithPermission, boolean hideSalaries)
	{
		return getDefaultQuery(user, folder, onlyWithPermission, hideSalaries).findCount();
	}

	/**
	 * @return  the number of current entries in the folder, whoever may see them
	 */
	public static int getTotalOpenPaymentsCount(PaymentFolder folder)
	{
		return getDefaultQuery(null, folder, false, false).findCount();
	}

	/**
	 * @return  the number of current entries of the bank
	 */
	public static int getOpenPaymentsCount(BankSettings bank)
	{
		return getDefaultQuery(null, null, false, false).where().eq("bank", bank).findCount(); //$NON-NLS-1$
	}

	/**
	 * Moves the entries of a payment type of the bank to another file type and order type.
	 */
	public static void updateFileTypeAndOrderType(BankSettings bank, PaymentTransferType.PmtType pmtType, String fileType, String orderType)
	{
		DB.getDefault().update(OpenPayment.class).set("fileType", fileType).set("orderType", orderType).where().eq("bank", bank).eq("pmtType", pmtType).update(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/**
	 * Deletes entries by the user.
	 */
	public static void deletePayments(User user, java.util.Collection<OpenPayment> entries)
	{
		for (OpenPayment entry : entries)
		{
			entry.delete(user);
		}
	}

	/**
	 * Locks a payment for the user, so that no one else signs or changes it meanwhile.
	 */
	public static void lockPayment(User user, OpenPayment payment)
	{
		DB.getDefault().update(OpenPayment.class).set("lockingUser", user.getId()).where().idEq(payment.getId()).update(); //$NON-NLS-1$
		payment.setLockingUser(user);
	}

	/**
	 * Locks payments for the user, all or none.
	 *
	 * @return  false if another user holds a lock on one of them
	 */
	public static boolean lockPayments(User user, java.util.Collection<OpenPayment> payments)
	{
		try (Transaction txn = DB.beginTransaction())
		{
			for (OpenPayment payment : payments)
			{
				OpenPayment stored = DB.find(OpenPayment.class, payment.getId());
				if (stored != null && stored.getLockingUser() != null && !stored.getLockingUser().getId().equals(user.getId()))
				{
					return false;
				}
			}
			for (OpenPayment payment : payments)
			{
				lockPayment(user, payment);
			}
			txn.commit();
			return true;
		}
	}

	/**
	 * @return  a user holding a lock on one of the payments, null if none is locked
	 */
	public static User getLockingUser(java.util.Collection<OpenPayment> payments)
	{
		for (OpenPayment payment : payments)
		{
			OpenPayment stored = DB.find(OpenPayment.class, payment.getId());
			if (stored != null && stored.getLockingUser() != null)
			{
				return stored.getLockingUser();
			}
		}
		return null;
	}

	public static void unlockPayment(OpenPayment payment)
	{
		DB.getDefault().update(OpenPayment.class).set("lockingUser", null).where().idEq(payment.getId()).update(); //$NON-NLS-1$
		payment.setLockingUser(null);
	}

	public static void unlockPayments(java.util.Collection<OpenPayment> payments)
	{
		for (OpenPayment payment : payments)
		{
			unlockPayment(payment);
		}
	}

	/**
	 * Releases all locks (after a crash, no lock can still be held).
	 *
	 * @return  the number of payments unlocked
	 */
	public static int unlockPayments()
	{
		return DB.getDefault().update(OpenPayment.class).set("lockingUser", null).where().isNotNull("lockingUser").update(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return  the payment as it is stored now
	 */
	public static OpenPayment reload(OpenPayment payment)
	{
		return DB.find(OpenPayment.class, payment.getId());
	}
}
