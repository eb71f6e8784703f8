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
public class OpenPayment extends Model
{
	@Id
	private Integer id;

	@ManyToOne
	private Account account;

	private BigDecimal amount;

	private String amountCurrency;

	@ManyToOne
	private BankSettings bank;

	private String createdUser;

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

	public String getCreatedUser()
	{
		return createdUser;
	}

	public void setCreatedUser(String createdUser)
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

	public static int countByCurrency(User lockingUser, PaymentFolder folder, String currency, Object p3, boolean p4)
	{
		return DB.find(OpenPayment.class).where().eq("lockingUser", lockingUser).eq("folder", folder).eq("currency", currency).findCount();
	}

	public static void deleteAll(BankSettings bank)
	{
		DB.find(OpenPayment.class).where().eq("bank", bank).delete();
	}

	public static void deletePayments(User lockingUser, Collection<OpenPayment> p1)
	{
		DB.find(OpenPayment.class).where().eq("lockingUser", lockingUser).delete();
	}
}
