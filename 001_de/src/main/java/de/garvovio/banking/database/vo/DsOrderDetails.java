/*
 * A stored order of distributed signature at one bank, with amount, file and order ids, signature
 * counts, state, the bank's ticket as bytes, links to workspace files and a send, and a list of
 * signing infos owned through DsSigningInfo.dsOrderDetails. The static finders build Ebean queries
 * by bank, type, order identity, send or age; findByTypeAndBanks and
 * findByBankAndTypeWithOneSignature return unexecuted queries sorted newest first, so callers can
 * page or count them. delete removes an order together with its signing infos in one transaction,
 * while deleteByBank is a plain delete query on a bank's orders.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import de.garvovio.util.Currency;
import io.ebean.ExpressionList;
import io.ebean.Model;
import io.ebean.Query;
import io.ebean.Transaction;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

@Entity
public class DsOrderDetails extends Model
{
	public enum State
	{
		/**
		 * Stored by constant name in state, so renaming a constant leaves rows holding the old
		 * name unreadable.
		 */
		CANCELLED, FINISHED, FINISHED_ERROR, CONFIRMED, FINISHED_FINAL, WAITING
	}
	public enum Type
	{
		/**
		 * Serves both type and typeWithOneSignature, each stored by name.
		 */
		REJECTED, SIGNED
	}

	@Id
	private Integer id;

	/**
	 * Mapped as many-to-many, so the accounts live in a join table rather than in this row.
	 */
	@ManyToMany
	private List<Account> accounts;

	@Column(length = 4000)
	private String additionalOrderInfo;

	private BigDecimal amount;

	private String amountCurrency;

	@ManyToOne
	private BankSettings bank;

	private String customerId;

	@ManyToOne
	private WorkspaceFile dataFile;

	private Long datasize;

	@Column(length = 4000)
	private String errorCode;

	@Column(length = 4000)
	private String fileType;

	@Column(length = 4000)
	private String filename;

	/**
	 * Integer may be null, unlike numSigRequired, whose primitive int reads 0 until set.
	 */
	private Integer numSigDone;

	private int numSigRequired;

	private String orderId;

	@ManyToOne
	private WorkspaceFile paymentData;

	@Enumerated(EnumType.STRING)
	private PaymentTransferType.PmtType pmtType;

	@ManyToOne
	private Send send;

	@Column(length = 4000)
	private String signatureHash;

	/**
	 * The inverse side: the foreign key sits in DsSigningInfo.dsOrderDetails, so a signing info
	 * belongs here only when that field is set, and CascadeType.ALL passes save and delete of this
	 * bean on to the list.
	 */
	@OneToMany(mappedBy = "dsOrderDetails", cascade = CascadeType.ALL)
	private List<DsSigningInfo> signingInfos;

	@Enumerated(EnumType.STRING)
	private State state;

	private java.sql.Timestamp submissionDate;

	/**
	 * Large-object column holding the ticket as raw bytes; DsOpenOrder.getTicket(byte[]) turns
	 * such bytes into text.
	 */
	@Lob
	private byte[] ticket;

	@Enumerated(EnumType.STRING)
	private Type type;

	@Enumerated(EnumType.STRING)
	private DsOrderDetails.Type typeWithOneSignature;

	private String userId;

	@Column(length = 4000)
	private String userName;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public List<Account> getAccounts()
	{
		return accounts;
	}

	public void setAccounts(List<Account> accounts)
	{
		this.accounts = accounts;
	}

	public String getAdditionalOrderInfo()
	{
		return additionalOrderInfo;
	}

	public void setAdditionalOrderInfo(String additionalOrderInfo)
	{
		this.additionalOrderInfo = additionalOrderInfo;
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

	public String getCustomerId()
	{
		return customerId;
	}

	public void setCustomerId(String customerId)
	{
		this.customerId = customerId;
	}

	public WorkspaceFile getDataFile()
	{
		return dataFile;
	}

	public void setDataFile(WorkspaceFile dataFile)
	{
		this.dataFile = dataFile;
	}

	public Long getDatasize()
	{
		return datasize;
	}

	public void setDatasize(Long datasize)
	{
		this.datasize = datasize;
	}

	public String getErrorCode()
	{
		return errorCode;
	}

	public void setErrorCode(String errorCode)
	{
		this.errorCode = errorCode;
	}

	public String getFileType()
	{
		return fileType;
	}

	public void setFileType(String fileType)
	{
		this.fileType = fileType;
	}

	public String getFilename()
	{
		return filename;
	}

	public void setFilename(String filename)
	{
		this.filename = filename;
	}

	public Integer getNumSigDone()
	{
		return numSigDone;
	}

	public void setNumSigDone(Integer numSigDone)
	{
		this.numSigDone = numSigDone;
	}

	public int getNumSigRequired()
	{
		return numSigRequired;
	}

	public void setNumSigRequired(int numSigRequired)
	{
		this.numSigRequired = numSigRequired;
	}

	public String getOrderId()
	{
		return orderId;
	}

	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}

	public WorkspaceFile getPaymentData()
	{
		return paymentData;
	}

	public void setPaymentData(WorkspaceFile paymentData)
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

	public Send getSend()
	{
		return send;
	}

	public void setSend(Send send)
	{
		this.send = send;
	}

	public String getSignatureHash()
	{
		return signatureHash;
	}

	public void setSignatureHash(String signatureHash)
	{
		this.signatureHash = signatureHash;
	}

	public List<DsSigningInfo> getSigningInfos()
	{
		return signingInfos;
	}

	public void setSigningInfos(List<DsSigningInfo> signingInfos)
	{
		this.signingInfos = signingInfos;
	}

	public State getState()
	{
		return state;
	}

	public void setState(State state)
	{
		this.state = state;
	}

	public java.sql.Timestamp getSubmissionDate()
	{
		return submissionDate;
	}

	public void setSubmissionDate(java.sql.Timestamp submissionDate)
	{
		this.submissionDate = submissionDate;
	}

	public byte[] getTicket()
	{
		return ticket;
	}

	public void setTicket(byte[] ticket)
	{
		this.ticket = ticket;
	}

	public Type getType()
	{
		return type;
	}

	public void setType(Type type)
	{
		this.type = type;
	}

	public DsOrderDetails.Type getTypeWithOneSignature()
	{
		return typeWithOneSignature;
	}

	public void setTypeWithOneSignature(DsOrderDetails.Type typeWithOneSignature)
	{
		this.typeWithOneSignature = typeWithOneSignature;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	/**
	 * @return  the query of the orders of the type at the banks the user has access data for
	 */
	public static Query<DsOrderDetails> findByTypeAndBanks(DsOrderDetails.Type type, User user)
	{
		// The subquery selects the bank ids of every BankUser row of the user, and an order
		// matches if its bank id is one of them and its type equals the argument; sorting puts the
		// latest submission first.
		return DB.find(DsOrderDetails.class).where().eq("type", type).in("bank.id", DB.find(BankUser.class).select("bank.id").where().eq("user", user).query()).orderBy("submissionDate DESC").query(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	public static DsOrderDetails findBySend(Send send)
	{
		// At most one row is read, so a send linked to several orders yields one of them without
		// error, and null when there is none.
		return DB.find(DsOrderDetails.class).where().eq("send", send).setMaxRows(1).findOne();
	}

	public static Query<DsOrderDetails> findByBankAndTypeWithOneSignature(BankSettings bank, DsOrderDetails.Type typeWithOneSignature)
	{
		// Filters on typeWithOneSignature, not on type, with the newest submission first.
		return DB.find(DsOrderDetails.class).where().eq("bank", bank).eq("typeWithOneSignature", typeWithOneSignature).orderBy("submissionDate DESC").query();
	}

	/**
	 * @param submissionDate  when the bank received the order, null for any
	 * @param customerId  the customer the order is for, null for any
	 * @return  the bank's distributed-signature orders of the file type with the order id
	 */
	public static List<DsOrderDetails> findByOrder(BankSettings bank, String fileType, String orderId, java.sql.Timestamp submissionDate, String customerId)
	{
		// eq adds to this expression list in place, so the optional conditions below narrow the
		// same query. Example: submissionDate null and customerId "C1" give equalities on bank,
		// fileType, orderId and customerId with no date filter.
		ExpressionList<DsOrderDetails> where = DB.find(DsOrderDetails.class).where().eq("bank", bank).eq("fileType", fileType).eq("orderId", orderId); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (submissionDate != null)
		{
			where.eq("submissionDate", submissionDate); //$NON-NLS-1$
		}
		if (customerId != null)
		{
			where.eq("customerId", customerId); //$NON-NLS-1$
		}
		return where.findList();
	}

	public static int findCountByBank(BankSettings bank)
	{
		// Counts matching rows without loading them.
		return DB.find(DsOrderDetails.class).where().eq("bank", bank).findCount();
	}

	public static void deleteByBank(BankSettings bank)
	{
		DB.find(DsOrderDetails.class).where().eq("bank", bank).delete();
	}

	/**
	 * @return  the orders of the type submitted before the date
	 */
	public static List<DsOrderDetails> findByAge(Date before, DsOrderDetails.Type type)
	{
		// lt is strict, so an order submitted exactly at before is left out, and orders with a
		// null submission date never match, since an SQL comparison with NULL is not true.
		return DB.find(DsOrderDetails.class).where().lt("submissionDate", before).eq("type", type).findList(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Deletes an order of distributed signature with its signing information.
	 */
	public static void delete(DsOrderDetails order)
	{
		// Closing the transaction in try-with-resources without a commit rolls it back, so if
		// either delete throws, neither takes effect.
		try (Transaction txn = DB.beginTransaction())
		{
			// Signing infos go first because each holds a foreign key to the order; deleting the
			// order first would break that key or leave rows pointing at a missing order.
			DB.find(DsSigningInfo.class).where().eq("dsOrderDetails", order).delete(); //$NON-NLS-1$
			DB.delete(order);
			txn.commit();
		}
	}
}
