package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import de.garvovio.util.Currency;
import io.ebean.Model;
import io.ebean.Query;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

@Entity
public class Send extends Model
{
	public enum SignedPayments
	{
		UNKNOWN, EXIST, NEVER
	}
	public enum State
	{
		FINISHED_OK, SENT, NOT_CONFIRMED, CONFIRMED, FINISHED_ERROR, SIGNATURE_STILL_MISSING, WAITING_IN_DS, CANCELED
	}

	@Id
	private Integer id;

	@ManyToMany
	private List<Account> accounts;

	@Column(length = 4000)
	private String additionalOrderInfo;

	private BigDecimal amount;

	private String bTF;

	@ManyToOne
	private BankSettings bank;

	@ManyToOne
	private Send callback;

	private String cancellationSatus;

	private String cancellationStatus;

	private String currency;

	@ManyToOne
	private DsOrderDetails dsOrderDetails;

	@Column(length = 4000)
	private String errorCode;

	@ManyToOne
	private WorkspaceFile file;

	@Column(length = 4000)
	private String fileType;

	@Column(length = 4000)
	private String fileTypeOrBTF;

	private boolean manualApproval;

	private String msgId;

	private Integer nbOfTxs;

	private String orderNumber;

	private String orderType;

	@Column(length = 4000)
	private String origFileName;

	private String originalSendType;

	@Enumerated(EnumType.STRING)
	private PaymentTransferType.PmtType pmtType;

	private String scheme;

	private String sender;

	private java.sql.Timestamp sent;

	@Column(length = 4000)
	private String signatureHash;

	@Enumerated(EnumType.STRING)
	private SignedPayments signedPayments;

	private long size;

	@Enumerated(EnumType.STRING)
	private State state;

	private String sts;

	@ManyToOne
	private User user;

	private String vopSts;

	private boolean withSalaries;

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

	public String getBTF()
	{
		return bTF;
	}

	public void setBTF(String bTF)
	{
		this.bTF = bTF;
	}

	public BankSettings getBank()
	{
		return bank;
	}

	public void setBank(BankSettings bank)
	{
		this.bank = bank;
	}

	public Send getCallback()
	{
		return callback;
	}

	public void setCallback(Send callback)
	{
		this.callback = callback;
	}

	public String getCancellationSatus()
	{
		return cancellationSatus;
	}

	public void setCancellationSatus(String cancellationSatus)
	{
		this.cancellationSatus = cancellationSatus;
	}

	public String getCancellationStatus()
	{
		return cancellationStatus;
	}

	public void setCancellationStatus(String cancellationStatus)
	{
		this.cancellationStatus = cancellationStatus;
	}

	public String getCurrency()
	{
		return currency;
	}

	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public DsOrderDetails getDsOrderDetails()
	{
		return dsOrderDetails;
	}

	public void setDsOrderDetails(DsOrderDetails dsOrderDetails)
	{
		this.dsOrderDetails = dsOrderDetails;
	}

	public String getErrorCode()
	{
		return errorCode;
	}

	public void setErrorCode(String errorCode)
	{
		this.errorCode = errorCode;
	}

	public WorkspaceFile getFile()
	{
		return file;
	}

	public void setFile(WorkspaceFile file)
	{
		this.file = file;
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

	public boolean isManualApproval()
	{
		return manualApproval;
	}

	public void setManualApproval(boolean manualApproval)
	{
		this.manualApproval = manualApproval;
	}

	public String getMsgId()
	{
		return msgId;
	}

	public void setMsgId(String msgId)
	{
		this.msgId = msgId;
	}

	public Integer getNbOfTxs()
	{
		return nbOfTxs;
	}

	public void setNbOfTxs(Integer nbOfTxs)
	{
		this.nbOfTxs = nbOfTxs;
	}

	public String getOrderNumber()
	{
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber)
	{
		this.orderNumber = orderNumber;
	}

	public String getOrderType()
	{
		return orderType;
	}

	public void setOrderType(String orderType)
	{
		this.orderType = orderType;
	}

	public String getOrigFileName()
	{
		return origFileName;
	}

	public void setOrigFileName(String origFileName)
	{
		this.origFileName = origFileName;
	}

	public String getOriginalSendType()
	{
		return originalSendType;
	}

	public void setOriginalSendType(String originalSendType)
	{
		this.originalSendType = originalSendType;
	}

	public PaymentTransferType.PmtType getPmtType()
	{
		return pmtType;
	}

	public void setPmtType(PaymentTransferType.PmtType pmtType)
	{
		this.pmtType = pmtType;
	}

	public String getScheme()
	{
		return scheme;
	}

	public void setScheme(String scheme)
	{
		this.scheme = scheme;
	}

	public String getSender()
	{
		return sender;
	}

	public void setSender(String sender)
	{
		this.sender = sender;
	}

	public java.sql.Timestamp getSent()
	{
		return sent;
	}

	public void setSent(java.sql.Timestamp sent)
	{
		this.sent = sent;
	}

	public String getSignatureHash()
	{
		return signatureHash;
	}

	public void setSignatureHash(String signatureHash)
	{
		this.signatureHash = signatureHash;
	}

	public SignedPayments getSignedPayments()
	{
		return signedPayments;
	}

	public void setSignedPayments(SignedPayments signedPayments)
	{
		this.signedPayments = signedPayments;
	}

	public long getSize()
	{
		return size;
	}

	public void setSize(long size)
	{
		this.size = size;
	}

	public State getState()
	{
		return state;
	}

	public void setState(State state)
	{
		this.state = state;
	}

	public String getSts()
	{
		return sts;
	}

	public void setSts(String sts)
	{
		this.sts = sts;
	}

	public User getUser()
	{
		return user;
	}

	public void setUser(User user)
	{
		this.user = user;
	}

	public String getVopSts()
	{
		return vopSts;
	}

	public void setVopSts(String vopSts)
	{
		this.vopSts = vopSts;
	}

	public boolean isWithSalaries()
	{
		return withSalaries;
	}

	public void setWithSalaries(boolean withSalaries)
	{
		this.withSalaries = withSalaries;
	}

	private static final long ONE_DAY = 24L * 60 * 60 * 1000;

	public static Send findCalledBackOrder(Send callback)
	{
		return DB.find(Send.class).where().eq("callback", callback).setMaxRows(1).findOne();
	}

	/**
	 * @param fileType  the order or file type the order was sent with
	 * @param submissionDate  when the bank received the order (null if unknown): it was sent at most thirty days before, or a day after
	 * @return  the bank's orders that the distributed-signature order details describe
	 */
	public static List<Send> findByOrderDetails(BankSettings bank, String fileType, String orderNumber, Date submissionDate)
	{
		io.ebean.ExpressionList<Send> where = DB.find(Send.class).where().eq("bank", bank).eq("originalSendType", fileType).eq("orderNumber", orderNumber); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (submissionDate != null)
		{
			where.ge("sent", new java.sql.Timestamp(submissionDate.getTime() - 30L * ONE_DAY)).le("sent", new java.sql.Timestamp(submissionDate.getTime() + ONE_DAY)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return where.findList();
	}

	public static List<Send> findByMessageId(BankSettings bank, String msgId, java.sql.Timestamp from, java.sql.Timestamp to)
	{
		return DB.find(Send.class).where().eq("bank", bank).eq("msgId", msgId).ge("sent", from).le("sent", to).findList(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	public static List<Send> findByMessageId(BankSettings bank, String msgId)
	{
		return DB.find(Send.class).where().eq("bank", bank).eq("msgId", msgId).findList(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static Send findByDsOrderDetails(DsOrderDetails dsOrderDetails)
	{
		return DB.find(Send.class).where().eq("dsOrderDetails", dsOrderDetails).setMaxRows(1).findOne();
	}

	public static int countByBank(BankSettings bank)
	{
		return DB.find(Send.class).where().eq("bank", bank).findCount();
	}

	public static List<Send> findByFileType(BankSettings bank, String fileType, String orderNumber)
	{
		return DB.find(Send.class).where().eq("bank", bank).eq("fileType", fileType).eq("orderNumber", orderNumber).findList(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * @return  the bank's orders with the order number whose BTF starts with the given one
	 */
	public static List<Send> findByBTFStartsWith(BankSettings bank, String btf, String orderNumber)
	{
		return DB.find(Send.class).where().eq("bank", bank).startsWith("bTF", btf).eq("orderNumber", orderNumber).findList(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public static List<Send> find(BankSettings bank, String orderType, String orderNumber)
	{
		return DB.find(Send.class).where().eq("bank", bank).eq("orderType", orderType).eq("orderNumber", orderNumber).findList(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public static void deleteByBank(BankSettings bank)
	{
		DB.find(Send.class).where().eq("bank", bank).delete();
	}

	/**
	 * @return  the newest order whose file has the MD5 hash
	 */
	public static Send findNewestByHash(String hash)
	{
		return DB.find(Send.class).where().eq("file.md5Hash", hash).orderBy("sent desc").setMaxRows(1).findOne(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @param withoutSalaries  whether orders with salary payments are left out
	 */
	public static Query<Send> findSendByUser(User user, boolean withoutSalaries)
	{
		io.ebean.ExpressionList<Send> where = DB.find(Send.class).where().eq("user", user); //$NON-NLS-1$
		if (withoutSalaries)
		{
			where.eq("withSalaries", false); //$NON-NLS-1$
		}
		return where.query();
	}

	/** Order type of EBICS 3.0 uploads; the kind of file is given by the BTF in the file type. */
	private static final String BTU = "BTU"; //$NON-NLS-1$

	/**
	 * Gives the EBICS 2.5 orders of an order type the file type (BTF) they have under EBICS 3.0.
	 *
	 * @return  the number of orders changed
	 */
	public static int updateSendOrdersForEbics30(BankSettings bank, String orderType, String fileType)
	{
		return DB.getDefault().update(Send.class).set("fileType", fileType).where().eq("bank", bank).eq("orderType", orderType).isNull("fileType").update(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/**
	 * @return  the payment types of the bank's EBICS 3.0 orders
	 */
	public static List<PaymentTransferType.PmtType> findPmtTypesOfEbics30Orders(BankSettings bank)
	{
		List<PaymentTransferType.PmtType> types = new ArrayList<>();
		for (Send send : DB.find(Send.class).select("pmtType").where().eq("bank", bank).eq("orderType", BTU).isNotNull("pmtType").findList()) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		{
			if (!types.contains(send.getPmtType()))
			{
				types.add(send.getPmtType());
			}
		}
		return types;
	}

	/**
	 * Gives the bank's EBICS 3.0 orders of a payment type and BTF the EBICS 2.5 order type.
	 *
	 * @return  the number of orders changed
	 */
	public static int updateOrderTypeOfEbics30Orders(BankSettings bank, PaymentTransferType.PmtType pmtType, String btf, String orderType)
	{
		return DB.getDefault().update(Send.class).set("orderType", orderType).where().eq("bank", bank).eq("pmtType", pmtType).eq("orderType", BTU).eq("fileType", btf).update(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	}

	/**
	 * Gives the bank's remaining EBICS 3.0 orders of a payment type the EBICS 2.5 order type.
	 *
	 * @return  the number of orders changed
	 */
	public static int updateOrderTypeOfEbics30Orders(BankSettings bank, PaymentTransferType.PmtType pmtType, String orderType)
	{
		return DB.getDefault().update(Send.class).set("orderType", orderType).where().eq("bank", bank).eq("pmtType", pmtType).eq("orderType", BTU).update(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/**
	 * Gives the bank's EBICS 2.5 orders of a payment type the BTF as file type.
	 */
	public static void updateFileTypeOfEbics25Orders(BankSettings bank, PaymentTransferType.PmtType pmtType, String btf)
	{
		DB.getDefault().update(Send.class).set("fileType", btf).where().eq("bank", bank).eq("pmtType", pmtType).ne("orderType", BTU).update(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/**
	 * @return  true if the order has to be approved by hand before it is sent
	 */
	public boolean hasManualApproval()
	{
		return isManualApproval();
	}
}
