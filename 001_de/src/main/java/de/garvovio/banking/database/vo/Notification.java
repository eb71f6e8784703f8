/*
 * Stores the notifications fetched for a bank, with their kind, the order (send) they belong to,
 * the fetched file and fields such as grpSts and orgnlCtrlSum, and provides static finders over
 * them. Most finders start from ofSend, which restricts to one order, then filter by type and sort
 * by fetch time. The finders on a signed payment instead go through NotificationTrx rows that link
 * notifications to that payment. Two type groupings drive the filters: PAIN002_TYPES for the
 * status reports other than verification of payee, and SEPA_TYPES, the same six plus Camt029.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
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
import javax.persistence.ManyToOne;

@Entity
public class Notification extends Model
{
	/**
	 * The Pain002 name prefix is what isPain002Notification tests, so a new status report type is
	 * only recognized there if its name keeps that prefix.
	 */
	public enum Type
	{
		Camt029, PTK, HAC, UNKNOWN, Pain002Vop, Pain002Credit, Pain002Debit, Pain002Foreign, Pain002Inst, Pain002Relay, Pain002Urgp, M3, M6, M7, M8, M9;

		/**
		 * @return  the EBICS order type of the download that brings this kind of notification, null
		 *          for UNKNOWN
		 */
		public String getHandlerKey()
		{
			switch (this)
			{
			// Several types share a key: Pain002Credit, Pain002Foreign, Pain002Relay and
			// Pain002Urgp all map to "CRZ", so a key cannot be mapped back to a single type.
			case Camt029:
				return "C29"; //$NON-NLS-1$
			case PTK:
			case HAC:
				// PTK and HAC use their own names, so PTK gives "PTK".
				return name();
			case Pain002Debit:
				return "CDZ"; //$NON-NLS-1$
			case Pain002Inst:
				return "CIZ"; //$NON-NLS-1$
			case Pain002Vop:
				return "VOP"; //$NON-NLS-1$
			case Pain002Credit:
			case Pain002Foreign:
			case Pain002Relay:
			case Pain002Urgp:
				return "CRZ"; //$NON-NLS-1$
			case M3:
			case M6:
			case M7:
			case M8:
			case M9:
				// The M types prefix their own name, so M7 gives "YM7".
				return "Y" + name(); //$NON-NLS-1$
			default:
				// Only UNKNOWN reaches this branch.
				return null;
			}
		}

		/**
		 * @return  true for the pain.002 status reports
		 */
		public boolean isPain002Notification()
		{
			// Matches on the name, so unlike PAIN002_TYPES this also includes Pain002Vop.
			return name().startsWith("Pain002"); //$NON-NLS-1$
		}
	}

	@Id
	private Integer id;

	private boolean additionalInfoFromHAC;

	private boolean additionalInfoFromPTK;

	@ManyToOne
	private BankSettings bank;

	private boolean errorNotificationFromHAC;

	private boolean errorNotificationFromPTK;

	private String fetchType;

	private java.sql.Timestamp fetched;

	@ManyToOne
	private WorkspaceFile file;

	@Column(length = 4000)
	private String fileType;

	private String grpSts;

	private Integer nbOfRjct;

	@Column(length = 4000)
	private String orderInfo;

	private String orderType;

	private BigDecimal orgnlCtrlSum;

	private String orgnlMsgId;

	private String orgnlMsgNmId;

	private int orgnlNbOfTxs;

	@ManyToOne
	private Send send;

	private Integer size;

	/**
	 * Stored by constant name, so renaming a Type constant changes which rows match it, while
	 * reordering constants has no effect on stored data.
	 */
	@Enumerated(EnumType.STRING)
	private Type type;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public boolean isAdditionalInfoFromHAC()
	{
		return additionalInfoFromHAC;
	}

	public void setAdditionalInfoFromHAC(boolean additionalInfoFromHAC)
	{
		this.additionalInfoFromHAC = additionalInfoFromHAC;
	}

	public boolean isAdditionalInfoFromPTK()
	{
		return additionalInfoFromPTK;
	}

	public void setAdditionalInfoFromPTK(boolean additionalInfoFromPTK)
	{
		this.additionalInfoFromPTK = additionalInfoFromPTK;
	}

	public BankSettings getBank()
	{
		return bank;
	}

	public void setBank(BankSettings bank)
	{
		this.bank = bank;
	}

	public boolean isErrorNotificationFromHAC()
	{
		return errorNotificationFromHAC;
	}

	public void setErrorNotificationFromHAC(boolean errorNotificationFromHAC)
	{
		this.errorNotificationFromHAC = errorNotificationFromHAC;
	}

	public boolean isErrorNotificationFromPTK()
	{
		return errorNotificationFromPTK;
	}

	public void setErrorNotificationFromPTK(boolean errorNotificationFromPTK)
	{
		this.errorNotificationFromPTK = errorNotificationFromPTK;
	}

	public String getFetchType()
	{
		return fetchType;
	}

	public void setFetchType(String fetchType)
	{
		this.fetchType = fetchType;
	}

	public java.sql.Timestamp getFetched()
	{
		return fetched;
	}

	public void setFetched(java.sql.Timestamp fetched)
	{
		this.fetched = fetched;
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

	public String getGrpSts()
	{
		return grpSts;
	}

	public void setGrpSts(String grpSts)
	{
		this.grpSts = grpSts;
	}

	public Integer getNbOfRjct()
	{
		return nbOfRjct;
	}

	public void setNbOfRjct(Integer nbOfRjct)
	{
		this.nbOfRjct = nbOfRjct;
	}

	public String getOrderInfo()
	{
		return orderInfo;
	}

	public void setOrderInfo(String orderInfo)
	{
		this.orderInfo = orderInfo;
	}

	public String getOrderType()
	{
		return orderType;
	}

	public void setOrderType(String orderType)
	{
		this.orderType = orderType;
	}

	public BigDecimal getOrgnlCtrlSum()
	{
		return orgnlCtrlSum;
	}

	public void setOrgnlCtrlSum(BigDecimal orgnlCtrlSum)
	{
		this.orgnlCtrlSum = orgnlCtrlSum;
	}

	public String getOrgnlMsgId()
	{
		return orgnlMsgId;
	}

	public void setOrgnlMsgId(String orgnlMsgId)
	{
		this.orgnlMsgId = orgnlMsgId;
	}

	public String getOrgnlMsgNmId()
	{
		return orgnlMsgNmId;
	}

	public void setOrgnlMsgNmId(String orgnlMsgNmId)
	{
		this.orgnlMsgNmId = orgnlMsgNmId;
	}

	public int getOrgnlNbOfTxs()
	{
		return orgnlNbOfTxs;
	}

	public void setOrgnlNbOfTxs(int orgnlNbOfTxs)
	{
		this.orgnlNbOfTxs = orgnlNbOfTxs;
	}

	public Send getSend()
	{
		return send;
	}

	public void setSend(Send send)
	{
		this.send = send;
	}

	public Integer getSize()
	{
		return size;
	}

	public void setSize(Integer size)
	{
		this.size = size;
	}

	public Type getType()
	{
		return type;
	}

	public void setType(Type type)
	{
		this.type = type;
	}

	/** The pain.002 status reports other than those on the verification of payee. */
	private static final java.util.Set<Type> PAIN002_TYPES = java.util.EnumSet.of(Type.Pain002Credit, Type.Pain002Debit, Type.Pain002Foreign, Type.Pain002Inst, Type.Pain002Relay, Type.Pain002Urgp);

	/**
	 * @param newestFirst  order the notifications by fetch time, newest first, else oldest first
	 * @return  the order's pain.002 status reports (other than those on the verification of payee)
	 */
	public static List<Notification> findPain002Notifications(Send send, boolean newestFirst)
	{
		// The type filter uses the set; newestFirst only flips the direction of the fetch-time
		// sort.
		return ofSend(send).in("type", PAIN002_TYPES).orderBy(newestFirst ? "fetched desc" : "fetched asc").findList(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * @return  the camt.029 notifications fetched at or after the time that no order is assigned to yet
	 */
	public static List<Notification> findNonAssignedCamt029Notifications(java.sql.Timestamp from)
	{
		// Spans all banks; a null send marks a notification not yet assigned to an order, and the
		// oldest come first.
		return DB.find(Notification.class).where().eq("type", Type.Camt029).ge("fetched", from).isNull("send").orderBy("fetched asc").findList(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	public static int countByBank(BankSettings bank)
	{
		// Counts across all types and orders of the bank.
		return DB.find(Notification.class).where().eq("bank", bank).findCount();
	}

	/**
	 * @return  whether the bank has a notification whose file has the MD5 hash
	 */
	public static boolean exists(BankSettings bank, String md5Hash)
	{
		// Compares the hash through the file relation, so only notifications with a file can match
		// a given hash.
		return DB.find(Notification.class).where().eq("bank", bank).eq("file.md5Hash", md5Hash).exists(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return  the newest notification of one of the types with a transaction on the payment
	 */
	private static Notification newestForPayment(SignedPayment payment, java.util.Collection<Type> types)
	{
		// The subquery selects the ids of notifications that have a NotificationTrx row for the
		// payment; the outer query keeps those of the given types, sorts by newest fetch, and
		// setMaxRows(1) lets findOne return the top row, or null when none match.
		return DB.find(Notification.class).where().in("type", types).in("id", DB.find(NotificationTrx.class).select("notification.id").where().eq("signedPayment", payment).query()) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				.orderBy("fetched desc").setMaxRows(1).findOne(); //$NON-NLS-1$
	}

	public static Notification findNewestCamt029Notification(SignedPayment payment)
	{
		// Camt029 only.
		return newestForPayment(payment, java.util.EnumSet.of(Type.Camt029));
	}

	public static void deleteByBank(BankSettings bank)
	{
		DB.find(Notification.class).where().eq("bank", bank).delete();
	}

	/**
	 * @param newestFirst  order the notifications by fetch time, newest first, else oldest first
	 * @return  the order's pain.002 reports on the verification of payee
	 */
	public static List<Notification> findPain002VopNotifications(Send send, boolean newestFirst)
	{
		return ofSend(send).eq("type", Type.Pain002Vop).orderBy(newestFirst ? "fetched desc" : "fetched asc").findList(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public static Notification findNewestPain002VopNotification(SignedPayment payment)
	{
		return newestForPayment(payment, java.util.EnumSet.of(Type.Pain002Vop));
	}

	public static Notification findNewestPain002Notification(SignedPayment payment)
	{
		// Uses PAIN002_TYPES, so verification of payee reports are not considered;
		// findNewestPain002VopNotification covers those.
		return newestForPayment(payment, PAIN002_TYPES);
	}

	public static Notification findNewestSEPANotification(Send send)
	{
		// Any type counts here, including types outside SEPA_TYPES.
		return ofSend(send).orderBy("fetched desc").setMaxRows(1).findOne(); //$NON-NLS-1$
	}

	private static ExpressionList<Notification> ofSend(Send send)
	{
		// Shared start of the per-order finders; each caller adds its own type filter and
		// ordering.
		return DB.find(Notification.class).where().eq("send", send); //$NON-NLS-1$
	}

	/**
	 * The six status reports of PAIN002_TYPES plus Camt029, kept as an array for the in filter of
	 * getSEPANonVopNotifications.
	 */
	private static final Type[] SEPA_TYPES = { Type.Pain002Credit, Type.Pain002Debit, Type.Pain002Foreign, Type.Pain002Inst, Type.Pain002Relay, Type.Pain002Urgp,
			Type.Camt029 };

	public static int getNotificationCount(Send send)
	{
		return ofSend(send).findCount();
	}

	public static Query<Notification> getNotificationQuery(Send send)
	{
		return ofSend(send).orderBy("fetched DESC").query(); //$NON-NLS-1$
	}

	/**
	 * @return  the notifications of the banks of the user
	 */
	public static Query<Notification> getNotificationQuery(User user)
	{
		// Restricted to the banks BankSettings.findBanksForUser returns, newest fetch first.
		return DB.find(Notification.class).where().in("bank", BankSettings.findBanksForUser(user)).orderBy("fetched DESC").query(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static List<Notification> getVopNotifications(Send send)
	{
		// No ordering is applied, unlike findPain002VopNotifications.
		return ofSend(send).eq("type", Type.Pain002Vop).findList(); //$NON-NLS-1$
	}

	public static int getVopNotificationCount(Send send)
	{
		return ofSend(send).eq("type", Type.Pain002Vop).findCount(); //$NON-NLS-1$
	}

	public static List<Notification> getNonVopNotifications(Send send)
	{
		// Keeps every type except Pain002Vop, including PTK, HAC and the M types, unlike
		// getSEPANonVopNotifications.
		return ofSend(send).ne("type", Type.Pain002Vop).findList(); //$NON-NLS-1$
	}

	public static int getNonVopNotificationCount(Send send)
	{
		return ofSend(send).ne("type", Type.Pain002Vop).findCount(); //$NON-NLS-1$
	}

	/**
	 * @return  the notifications on the order of a signed payment, except verification of payee
	 */
	public static List<Notification> getNonVopNotifications(SignedPayment payment)
	{
		return getNonVopNotifications(payment.getSend());
	}

	public static int getNonVopNotificationCount(SignedPayment payment)
	{
		// A payment without an order counts zero without running a query.
		return payment.getSend() == null ? 0 : getNonVopNotificationCount(payment.getSend());
	}

	public static List<Notification> getSEPAVopNotifications(Send send)
	{
		// Same result as getVopNotifications for the order.
		return getVopNotifications(send);
	}

	public static List<Notification> getSEPANonVopNotifications(Send send)
	{
		// The cast spreads the array into separate values for in, so types outside SEPA_TYPES,
		// such as PTK or HAC, are left out.
		return ofSend(send).in("type", (Object[]) SEPA_TYPES).findList(); //$NON-NLS-1$
	}
}
