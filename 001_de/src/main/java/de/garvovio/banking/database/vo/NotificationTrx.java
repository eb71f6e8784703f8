/*
 * Stores one transaction line of a Notification: amount, parties, mandate data, status and status
 * reason. A line may also be tied to a payment-information block (NotificationPmtInf) and to Send
 * and SignedPayment rows. The static methods count lines by notification and status, and list them
 * by notification or by block. The verification-of-payee lookups join through notification and
 * pmtInf to match the original message, block and end-to-end ids, highest id first.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import de.garvovio.util.Currency;
import io.ebean.Model;
import java.math.BigDecimal;
import java.util.List;
import java.util.Set;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class NotificationTrx extends Model
{
	@Id
	private Integer id;

	/**
	 * Kept exact as a BigDecimal; the currency code is a separate column, amountCurrency.
	 */
	private BigDecimal amount;

	private String amountCurrency;

	private String creditorId;

	/**
	 * A Timestamp keeps the time of day, unlike the java.sql.Date of mandateSignDate.
	 */
	private java.sql.Timestamp executionDate;

	private String mandateId;

	private java.sql.Date mandateSignDate;

	@ManyToOne
	private Notification notification;

	private String orgnlEndToEndId;

	private String orgnlInstrId;

	private String originator;

	private String originatorAccountNumber;

	private String originatorBankCode;

	/**
	 * Link to the block the transaction belongs to; find(NotificationPmtInf) and both vop lookups
	 * query through it.
	 */
	@ManyToOne
	private NotificationPmtInf pmtInf;

	/**
	 * The column holds up to 4000 characters; longer text does not fit it.
	 */
	@Column(length = 4000)
	private String purpose;

	private String recipient;

	private String recipientAccountNumber;

	private String recipientBankCode;

	@ManyToOne
	private Send send;

	@ManyToOne
	private SignedPayment signedPayment;

	@Column(length = 4000)
	private String statusReasonInfo;

	private String txSts;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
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

	public String getCreditorId()
	{
		return creditorId;
	}

	public void setCreditorId(String creditorId)
	{
		this.creditorId = creditorId;
	}

	public java.sql.Timestamp getExecutionDate()
	{
		return executionDate;
	}

	public void setExecutionDate(java.sql.Timestamp executionDate)
	{
		this.executionDate = executionDate;
	}

	public String getMandateId()
	{
		return mandateId;
	}

	public void setMandateId(String mandateId)
	{
		this.mandateId = mandateId;
	}

	public java.sql.Date getMandateSignDate()
	{
		return mandateSignDate;
	}

	public void setMandateSignDate(java.sql.Date mandateSignDate)
	{
		this.mandateSignDate = mandateSignDate;
	}

	public Notification getNotification()
	{
		return notification;
	}

	public void setNotification(Notification notification)
	{
		this.notification = notification;
	}

	public String getOrgnlEndToEndId()
	{
		return orgnlEndToEndId;
	}

	public void setOrgnlEndToEndId(String orgnlEndToEndId)
	{
		this.orgnlEndToEndId = orgnlEndToEndId;
	}

	public String getOrgnlInstrId()
	{
		return orgnlInstrId;
	}

	public void setOrgnlInstrId(String orgnlInstrId)
	{
		this.orgnlInstrId = orgnlInstrId;
	}

	public String getOriginator()
	{
		return originator;
	}

	public void setOriginator(String originator)
	{
		this.originator = originator;
	}

	public String getOriginatorAccountNumber()
	{
		return originatorAccountNumber;
	}

	public void setOriginatorAccountNumber(String originatorAccountNumber)
	{
		this.originatorAccountNumber = originatorAccountNumber;
	}

	public String getOriginatorBankCode()
	{
		return originatorBankCode;
	}

	public void setOriginatorBankCode(String originatorBankCode)
	{
		this.originatorBankCode = originatorBankCode;
	}

	public NotificationPmtInf getPmtInf()
	{
		return pmtInf;
	}

	public void setPmtInf(NotificationPmtInf pmtInf)
	{
		this.pmtInf = pmtInf;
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

	public String getRecipientAccountNumber()
	{
		return recipientAccountNumber;
	}

	public void setRecipientAccountNumber(String recipientAccountNumber)
	{
		this.recipientAccountNumber = recipientAccountNumber;
	}

	public String getRecipientBankCode()
	{
		return recipientBankCode;
	}

	public void setRecipientBankCode(String recipientBankCode)
	{
		this.recipientBankCode = recipientBankCode;
	}

	public Send getSend()
	{
		return send;
	}

	public void setSend(Send send)
	{
		this.send = send;
	}

	public SignedPayment getSignedPayment()
	{
		return signedPayment;
	}

	public void setSignedPayment(SignedPayment signedPayment)
	{
		this.signedPayment = signedPayment;
	}

	public String getStatusReasonInfo()
	{
		return statusReasonInfo;
	}

	public void setStatusReasonInfo(String statusReasonInfo)
	{
		this.statusReasonInfo = statusReasonInfo;
	}

	public String getTxSts()
	{
		return txSts;
	}

	public void setTxSts(String txSts)
	{
		this.txSts = txSts;
	}

	/**
	 * Counts in the database without loading rows, whatever the status.
	 */
	public static int findCountByNotification(Notification notification)
	{
		return DB.find(NotificationTrx.class).where().eq("notification", notification).findCount();
	}

	/**
	 * @return  the number of the notification's transactions with the status
	 */
	public static int findCountByNotification(Notification notification, String txSts)
	{
		// Only exact matches of txSts count; for example, 5 transactions of which 2 carry the
		// given status give 2.
		return DB.find(NotificationTrx.class).where().eq("notification", notification).eq("txSts", txSts).findCount(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return  the number of the notifications' transactions with the status
	 */
	public static int findCountByNotifications(List<Notification> notifications, String txSts)
	{
		// One query over all listed notifications: if the first has 3 matching transactions and
		// the second has 2, the result is 5; in() matches each row once, so a notification listed
		// twice is not counted twice.
		return DB.find(NotificationTrx.class).where().in("notification", notifications).eq("txSts", txSts).findCount(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static int findCountByNotifications(List<Notification> notifications)
	{
		// The same count without the status condition.
		return DB.find(NotificationTrx.class).where().in("notification", notifications).findCount();
	}

	/**
	 * @return  the transactions of a payment information block of a notification
	 */
	public static List<NotificationTrx> find(NotificationPmtInf pmtInf)
	{
		// The list comes back in no fixed order, since no orderBy is set.
		return DB.find(NotificationTrx.class).where().eq("pmtInf", pmtInf).findList(); //$NON-NLS-1$
	}

	/**
	 * @return  the verification of payee results for a payment
	 */
	public static List<NotificationTrx> findVopNotifications(String orgnlMsgId, String orgnlPmtInfId, String orgnlEndToEndId)
	{
		// The dotted paths join to the notification and to its block. A row matches only if its
		// notification has type Notification.Type.Pain002Vop and the given original message id,
		// its block has the given original block id, and its own original end-to-end id is equal.
		// "id DESC" makes element 0 the row with the largest id.
		return DB.find(NotificationTrx.class).where().eq("notification.type", Notification.Type.Pain002Vop).eq("notification.orgnlMsgId", orgnlMsgId) //$NON-NLS-1$ //$NON-NLS-2$
				.eq("pmtInf.orgnlPmtInfId", orgnlPmtInfId).eq("orgnlEndToEndId", orgnlEndToEndId).orderBy("id DESC").findList(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * @return  the transactions of a notification
	 */
	public static List<NotificationTrx> find(Notification notification)
	{
		return DB.find(NotificationTrx.class).where().eq("notification", notification).findList(); //$NON-NLS-1$
	}

	/**
	 * @return  the verification of payee results for the payments with one of the end-to-end ids
	 */
	public static List<NotificationTrx> findVopNotifications(String orgnlMsgId, String orgnlPmtInfId, java.util.Set<String> orgnlEndToEndIds)
	{
		// Works like the single-id lookup but accepts any id in the set. Rows of different
		// end-to-end ids are mixed in one list sorted by descending id, not grouped, so the first
		// occurrence of each end-to-end id is its highest-id row.
		return DB.find(NotificationTrx.class).where().eq("notification.type", Notification.Type.Pain002Vop).eq("notification.orgnlMsgId", orgnlMsgId) //$NON-NLS-1$ //$NON-NLS-2$
				.eq("pmtInf.orgnlPmtInfId", orgnlPmtInfId).in("orgnlEndToEndId", orgnlEndToEndIds).orderBy("id DESC").findList(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
