package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import de.garvovio.util.Currency;
import io.ebean.ExpressionList;
import io.ebean.Model;
import io.ebean.Query;
import java.math.BigDecimal;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;

@Entity
public class SignedPayment extends Model
{
	@Id
	private Integer id;

	@ManyToOne
	private Account account;

	private BigDecimal amount;

	private String amountCurrency;

	@ManyToOne
	private CmBooking booking;

	@ManyToOne
	private Send callback;

	private String cancellationSatus;

	private String cancellationStatus;

	@ManyToOne
	private User createdUser;

	private boolean credit;

	private String endToEndId;

	private java.sql.Timestamp executionDate;

	private Integer logicalFile;

	private boolean manualPayment;

	private String originator;

	@Lob
	private byte[] paymentData;

	private Integer paymentNumber;

	private String pmtInfId;

	@Enumerated(EnumType.STRING)
	private PaymentTransferType.PmtType pmtType;

	@Column(length = 4000)
	private String purpose;

	private String recipient;

	private String recipientAccount;

	@Column(length = 4000)
	private String reference;

	private boolean rejected;

	private BigDecimal salaryAmount;

	private boolean salaryPayment;

	@ManyToOne
	private Send send;

	@Enumerated(EnumType.STRING)
	private Send.State state;

	@Column(length = 4000)
	private String statusReasonInfo;

	private String sts;

	private boolean urgent;

	private String vopSts;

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

	public CmBooking getBooking()
	{
		return booking;
	}

	public void setBooking(CmBooking booking)
	{
		this.booking = booking;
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

	public User getCreatedUser()
	{
		return createdUser;
	}

	public void setCreatedUser(User createdUser)
	{
		this.createdUser = createdUser;
	}

	public boolean isCredit()
	{
		return credit;
	}

	public void setCredit(boolean credit)
	{
		this.credit = credit;
	}

	public String getEndToEndId()
	{
		return endToEndId;
	}

	public void setEndToEndId(String endToEndId)
	{
		this.endToEndId = endToEndId;
	}

	public java.sql.Timestamp getExecutionDate()
	{
		return executionDate;
	}

	public void setExecutionDate(java.sql.Timestamp executionDate)
	{
		this.executionDate = executionDate;
	}

	public Integer getLogicalFile()
	{
		return logicalFile;
	}

	public void setLogicalFile(Integer logicalFile)
	{
		this.logicalFile = logicalFile;
	}

	public boolean isManualPayment()
	{
		return manualPayment;
	}

	public void setManualPayment(boolean manualPayment)
	{
		this.manualPayment = manualPayment;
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

	public Integer getPaymentNumber()
	{
		return paymentNumber;
	}

	public void setPaymentNumber(Integer paymentNumber)
	{
		this.paymentNumber = paymentNumber;
	}

	public String getPmtInfId()
	{
		return pmtInfId;
	}

	public void setPmtInfId(String pmtInfId)
	{
		this.pmtInfId = pmtInfId;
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

	public String getReference()
	{
		return reference;
	}

	public void setReference(String reference)
	{
		this.reference = reference;
	}

	public boolean isRejected()
	{
		return rejected;
	}

	public void setRejected(boolean rejected)
	{
		this.rejected = rejected;
	}

	public BigDecimal getSalaryAmount()
	{
		return salaryAmount;
	}

	public void setSalaryAmount(BigDecimal salaryAmount)
	{
		this.salaryAmount = salaryAmount;
	}

	public boolean isSalaryPayment()
	{
		return salaryPayment;
	}

	public void setSalaryPayment(boolean salaryPayment)
	{
		this.salaryPayment = salaryPayment;
	}

	public Send getSend()
	{
		return send;
	}

	public void setSend(Send send)
	{
		this.send = send;
	}

	public Send.State getState()
	{
		return state;
	}

	public void setState(Send.State state)
	{
		this.state = state;
	}

	public String getStatusReasonInfo()
	{
		return statusReasonInfo;
	}

	public void setStatusReasonInfo(String statusReasonInfo)
	{
		this.statusReasonInfo = statusReasonInfo;
	}

	public String getSts()
	{
		return sts;
	}

	public void setSts(String sts)
	{
		this.sts = sts;
	}

	public boolean isUrgent()
	{
		return urgent;
	}

	public void setUrgent(boolean urgent)
	{
		this.urgent = urgent;
	}

	public String getVopSts()
	{
		return vopSts;
	}

	public void setVopSts(String vopSts)
	{
		this.vopSts = vopSts;
	}

	public static int findCountBySend(Send send)
	{
		return DB.find(SignedPayment.class).where().eq("send", send).findCount();
	}

	public static int findCountBookedBySend(Send send)
	{
		return DB.find(SignedPayment.class).where().eq("send", send).findCount();
	}

	public static List<SignedPayment> findByPmtInfId(Send callback, String pmtInfId)
	{
		return DB.find(SignedPayment.class).where().eq("callback", callback).eq("pmtInfId", pmtInfId).findList();
	}

	public static List<SignedPayment> findByRecipient(Send callback, String recipient)
	{
		return DB.find(SignedPayment.class).where().eq("callback", callback).eq("recipient", recipient).findList();
	}

	/**
	 * @return  the bank's payments with the end-to-end id that a cancellation order called back
	 */
	public static List<SignedPayment> findCancelledByEndToEndId(BankSettings bank, String endToEndId)
	{
		return DB.find(SignedPayment.class).where().eq("send.bank", bank).eq("endToEndId", endToEndId).isNotNull("callback").findList(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * @return  the bank's payments with the payment information id that a cancellation order called back
	 */
	public static List<SignedPayment> findCancelledByPmtInfId(BankSettings bank, String pmtInfId)
	{
		return DB.find(SignedPayment.class).where().eq("send.bank", bank).eq("pmtInfId", pmtInfId).isNotNull("callback").findList(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public static List<SignedPayment> findBySend(Send send)
	{
		return DB.find(SignedPayment.class).where().eq("send", send).findList();
	}

	public static int findCountBySendWithCallbackFlag(Send sendWithCallbackFlag)
	{
		return DB.find(SignedPayment.class).where().eq("callback", sendWithCallbackFlag).findCount();
	}

	/**
	 * Connects the payments of a payment information block of an order to their booking.
	 *
	 * @return  the number of payments connected
	 */
	public static int setBookingId(CmBooking booking, Send send, String pmtInfId)
	{
		return DB.getDefault().update(SignedPayment.class).set("booking", booking == null ? null : booking.getId()).where().eq("send", send).eq("pmtInfId", pmtInfId).update(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * Connects the payment with the end-to-end id to its booking.
	 *
	 * @return  the number of payments connected
	 */
	public static int setBookingId(CmBooking booking, Send send, String pmtInfId, String endToEndId)
	{
		return DB.getDefault().update(SignedPayment.class).set("booking", booking == null ? null : booking.getId()).where().eq("send", send).eq("pmtInfId", pmtInfId).eq("endToEndId", endToEndId).update(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/**
	 * Sets the status of all payments of an order.
	 */
	public static void setStatusCode(String sts, Send send)
	{
		DB.getDefault().update(SignedPayment.class).set("sts", sts).where().eq("send", send).update(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Sets the verification of payee status of all payments of an order.
	 */
	public static void setVopStatusCode(String vopSts, Send send)
	{
		DB.getDefault().update(SignedPayment.class).set("vopSts", vopSts).where().eq("send", send).update(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Marks the payments of an order as recalled by the callback order.
	 *
	 * @param callback  the order that recalls them
	 * @param paymentNumber  the number of the payment to mark, null for all
	 */
	public static void setCallbackForAllPayments(Send callback, Integer paymentNumber)
	{
		ExpressionList<SignedPayment> where = DB.getDefault().update(SignedPayment.class).set("callback", callback.getId()).where().eq("send", callback.getCallback()); //$NON-NLS-1$ //$NON-NLS-2$
		if (paymentNumber != null)
		{
			where.eq("paymentNumber", paymentNumber); //$NON-NLS-1$
		}
		where.update();
	}

	/**
	 * @return  the payment as it is stored now
	 */
	public static SignedPayment reload(SignedPayment payment)
	{
		return DB.find(SignedPayment.class, payment.getId());
	}

	/**
	 * @return  recipient and (if asked for) recipient account of the payment, for display
	 */
	public static String getRecipientWithAccountNumber(SignedPayment payment, boolean withAccount, boolean multiLine)
	{
		String recipient = payment.getRecipient() == null ? "" : payment.getRecipient(); //$NON-NLS-1$
		if (!withAccount || payment.getRecipientAccount() == null || payment.getRecipientAccount().isEmpty())
		{
			return recipient;
		}
		return recipient + (multiLine ? "\n" : " / ") + payment.getRecipientAccount(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @param sends  the orders whose payments are shown; null or empty for all orders of the user's banks
	 * @param showAll  also the payments of finished orders
	 * @param hideSalaries  leave out salary payments
	 * @param onlyWithPermission  only payments of accounts the user has a permission for
	 * @return  the signed payments the user may see, newest sent first
	 */
	public static Query<SignedPayment> getDefaultQuery(User user, List<Send> sends, boolean showAll, boolean hideSalaries, boolean onlyWithPermission)
	{
		ExpressionList<SignedPayment> where = DB.find(SignedPayment.class).where();
		if (sends != null && !sends.isEmpty())
		{
			where.in("send", sends); //$NON-NLS-1$
		}
		else
		{
			where.in("send.bank", BankSettings.findBanksForUser(user)); //$NON-NLS-1$
		}
		if (!showAll)
		{
			where.notIn("send.state", Send.State.FINISHED_OK, Send.State.CANCELED); //$NON-NLS-1$
		}
		if (hideSalaries)
		{
			where.eq("salaryPayment", false); //$NON-NLS-1$
		}
		if (onlyWithPermission)
		{
			where.in("account", Account.findAllowedAccounts(user)); //$NON-NLS-1$
		}
		return where.orderBy("send.sent DESC, paymentNumber ASC").query(); //$NON-NLS-1$
	}
}
