package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import de.garvovio.util.Currency;
import io.ebean.Model;
import java.math.BigDecimal;
import java.util.Collection;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;

@Entity
public class PeriodicPayment extends Model
{
	public enum ExecutionInterval
	{
		MONTHLY, TWO_MONTHS, THREE_MONTHS, SIX_MONTHS, YEAR, MONTH_ULTIMO, QUARTER_ULTIMO, YEAR_ULTIMO, WEEKLY, TWO_WEEKS;

		/**
		 * @return  the code under which the interval is stored and named in messages
		 */
		public String getCode()
		{
			return name();
		}

		/**
		 * @param code  a code as {@link #getCode()} returns it
		 * @return  the interval of the code, null if there is none
		 */
		public static ExecutionInterval valueByCode(String code)
		{
			for (ExecutionInterval interval : values())
			{
				if (interval.getCode().equals(code))
				{
					return interval;
				}
			}
			return null;
		}
	}

	@Id
	private Integer id;

	@ManyToOne
	private Account account;

	private BigDecimal amount;

	private String amountCurrency;

	@ManyToOne
	private BankSettings bank;

	private java.sql.Date created;

	@ManyToOne
	private User createdUser;

	@ManyToOne
	private User creator;

	private boolean credit;

	@Enumerated(EnumType.STRING)
	private ExecutionInterval executionInterval;

	@Column(length = 4000)
	private String fileType;

	@Column(length = 4000)
	private String fileTypeOrBTF;

	private java.sql.Date firstExecutionDate;

	@ManyToOne
	private PaymentFolder folder;

	@Column(length = 4000)
	private String genericPurpose;

	private boolean hasFourEyesChange;

	private java.sql.Date lastExecutionDate;

	private java.sql.Date nextExecutionDate;

	private String orderType;

	@Column(length = 4000)
	private String orderTypeOrFileType;

	private String originator;

	@Lob
	private byte[] paymentData;

	@Enumerated(EnumType.STRING)
	private PaymentTransferType.PmtType pmtType;

	private java.sql.Date previousExecutionDate;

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

	public java.sql.Date getCreated()
	{
		return created;
	}

	public void setCreated(java.sql.Date created)
	{
		this.created = created;
	}

	public User getCreatedUser()
	{
		return createdUser;
	}

	public void setCreatedUser(User createdUser)
	{
		this.createdUser = createdUser;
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

	public ExecutionInterval getExecutionInterval()
	{
		return executionInterval;
	}

	public void setExecutionInterval(ExecutionInterval executionInterval)
	{
		this.executionInterval = executionInterval;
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

	public java.sql.Date getFirstExecutionDate()
	{
		return firstExecutionDate;
	}

	public void setFirstExecutionDate(java.sql.Date firstExecutionDate)
	{
		this.firstExecutionDate = firstExecutionDate;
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

	public java.sql.Date getLastExecutionDate()
	{
		return lastExecutionDate;
	}

	public void setLastExecutionDate(java.sql.Date lastExecutionDate)
	{
		this.lastExecutionDate = lastExecutionDate;
	}

	public java.sql.Date getNextExecutionDate()
	{
		return nextExecutionDate;
	}

	public void setNextExecutionDate(java.sql.Date nextExecutionDate)
	{
		this.nextExecutionDate = nextExecutionDate;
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

	public java.sql.Date getPreviousExecutionDate()
	{
		return previousExecutionDate;
	}

	public void setPreviousExecutionDate(java.sql.Date previousExecutionDate)
	{
		this.previousExecutionDate = previousExecutionDate;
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
		return DB.find(PeriodicPayment.class).where().eq("account", account).findCount();
	}

	public static int countByCurrency(User createdUser, PaymentFolder folder, String currency, Object p3, boolean p4)
	{
		return DB.find(PeriodicPayment.class).where().eq("createdUser", createdUser).eq("folder", folder).eq("currency", currency).findCount();
	}

	public static void deleteAll(BankSettings bank)
	{
		DB.find(PeriodicPayment.class).where().eq("bank", bank).delete();
	}

	public static PeriodicPayment findById(Integer id)
	{
		return DB.find(PeriodicPayment.class).where().eq("id", id).findOne();
	}

	public static void deletePayments(User createdUser, Collection<PeriodicPayment> p1)
	{
		DB.find(PeriodicPayment.class).where().eq("createdUser", createdUser).delete();
	}
}
