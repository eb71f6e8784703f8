package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import de.garvovio.util.Currency;
import io.ebean.Model;
import java.math.BigDecimal;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;

@Entity
public class PaymentTemplate extends Model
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

	public static PaymentTemplate findTemplateByNameAndTenant(String name, Object tenant)
	{
		return DB.find(PaymentTemplate.class).where().eq("name", name).eq("tenant", tenant).setMaxRows(1).findOne();
	}

	public static void deleteAll(BankSettings bank)
	{
		DB.find(PaymentTemplate.class).where().eq("bank", bank).delete();
	}
}
