/*
 * Persists HacEntry rows per bank and offers static finders over them; all of them filter by bank
 * except findOlderThan, deleteOlderThan and findById. Most finders share byType, which starts from
 * the bank plus one equality on either orderType or fileType and then narrows by customer, order
 * number and an inclusive time range. Callers then count the result, wrap it as a query, add an
 * action equality, or, through withAdditionalInfo, keep rows that carry additional information,
 * sorted by time. exists and deleteByTimeAndAction instead match rows on exact field values.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.ExpressionList;
import io.ebean.Model;
import io.ebean.Query;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class HacEntry extends Model
{
	@Id
	private Integer id;

	private Integer action;

	@Column(length = 4000)
	private String additionalInformation;

	@ManyToOne
	private BankSettings bank;

	private String customerId;

	@Column(length = 4000)
	private String fileType;

	private String generalizedOrderType;

	/**
	 * hacTime is the column that the time bounds, the age-based count and delete, and the sorting
	 * in withAdditionalInfo all work on.
	 */
	private java.sql.Timestamp hacTime;

	private String orderNumber;

	private String orderType;

	private String reason;

	private String userId;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public Integer getAction()
	{
		return action;
	}

	public void setAction(Integer action)
	{
		this.action = action;
	}

	public String getAdditionalInformation()
	{
		return additionalInformation;
	}

	public void setAdditionalInformation(String additionalInformation)
	{
		this.additionalInformation = additionalInformation;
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

	public String getFileType()
	{
		return fileType;
	}

	public void setFileType(String fileType)
	{
		this.fileType = fileType;
	}

	public String getGeneralizedOrderType()
	{
		return generalizedOrderType;
	}

	public void setGeneralizedOrderType(String generalizedOrderType)
	{
		this.generalizedOrderType = generalizedOrderType;
	}

	public java.sql.Timestamp getHacTime()
	{
		return hacTime;
	}

	public void setHacTime(java.sql.Timestamp hacTime)
	{
		this.hacTime = hacTime;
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

	public String getReason()
	{
		return reason;
	}

	public void setReason(String reason)
	{
		this.reason = reason;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public static void deleteAll(BankSettings bank)
	{
		// Deletes every entry of the bank through a query delete; entries of other banks are not
		// touched.
		DB.find(HacEntry.class).where().eq("bank", bank).delete();
	}

	/**
	 * @return  whether the bank already holds this entry
	 */
	public static boolean exists(BankSettings bank, java.sql.Timestamp hacTime, int action, String orderType, String orderNumber, String fileType, String customerId, String userId)
	{
		// An entry counts as present only when all eight values match, so two entries that differ
		// only in, say, the user id are both kept.
		return DB.find(HacEntry.class).where().eq("bank", bank).eq("hacTime", hacTime).eq("action", action).eq("orderType", orderType) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				.eq("orderNumber", orderNumber).eq("fileType", fileType).eq("customerId", customerId).eq("userId", userId).exists(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/**
	 * @param customerId  the customer the entries are for, null for any
	 * @param orderNumber  the order number of the entries, null for any
	 * @param from  the earliest entry time, null for no lower bound
	 * @param to  the latest entry time, null for no upper bound
	 */
	private static ExpressionList<HacEntry> byType(BankSettings bank, String property, String type, String customerId, String orderNumber, java.sql.Timestamp from, java.sql.Timestamp to)
	{
		// The bank and the one type equality always apply; property names the column, "orderType"
		// or "fileType", that type is compared against.
		ExpressionList<HacEntry> where = DB.find(HacEntry.class).where().eq("bank", bank).eq(property, type); //$NON-NLS-1$
		// The optional filters below are added to the same expression list, so each non-null
		// argument narrows the result further.
		if (customerId != null)
		{
			where.eq("customerId", customerId); //$NON-NLS-1$
		}
		if (orderNumber != null)
		{
			where.eq("orderNumber", orderNumber); //$NON-NLS-1$
		}
		// Both time bounds are inclusive: a range from 10:00 to 12:00 keeps entries stamped
		// exactly 10:00 or 12:00.
		if (from != null)
		{
			where.ge("hacTime", from); //$NON-NLS-1$
		}
		if (to != null)
		{
			where.le("hacTime", to); //$NON-NLS-1$
		}
		return where;
	}

	public static int countByOrderType(BankSettings bank, String orderType, String orderNumber, java.sql.Timestamp from, java.sql.Timestamp to)
	{
		// The counts pass no customer, so they cover all customers; only the query variants can
		// narrow by customer.
		return byType(bank, "orderType", orderType, null, orderNumber, from, to).findCount(); //$NON-NLS-1$
	}

	public static int countByFileType(BankSettings bank, String fileType, String orderNumber, java.sql.Timestamp from, java.sql.Timestamp to)
	{
		return byType(bank, "fileType", fileType, null, orderNumber, from, to).findCount(); //$NON-NLS-1$
	}

	public static Query<HacEntry> queryByOrderType(BankSettings bank, String customerId, String orderType, String orderNumber, java.sql.Timestamp from, java.sql.Timestamp to)
	{
		return byType(bank, "orderType", orderType, customerId, orderNumber, from, to).query(); //$NON-NLS-1$
	}

	public static Query<HacEntry> queryByFileType(BankSettings bank, String customerId, String fileType, String orderNumber, java.sql.Timestamp from, java.sql.Timestamp to)
	{
		return byType(bank, "fileType", fileType, customerId, orderNumber, from, to).query(); //$NON-NLS-1$
	}

	public static Query<HacEntry> queryByOrderTypeAndAction(BankSettings bank, String customerId, String orderType, Integer action, String orderNumber, java.sql.Timestamp from, java.sql.Timestamp to)
	{
		// The action equality is added after byType, on top of its filters.
		return byType(bank, "orderType", orderType, customerId, orderNumber, from, to).eq("action", action).query(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static Query<HacEntry> queryByFileTypeAndAction(BankSettings bank, String customerId, String fileType, Integer action, String orderNumber, java.sql.Timestamp from, java.sql.Timestamp to)
	{
		return byType(bank, "fileType", fileType, customerId, orderNumber, from, to).eq("action", action).query(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static Query<HacEntry> queryByBank(BankSettings bank)
	{
		return DB.find(HacEntry.class).where().eq("bank", bank).query();
	}

	public static int deleteByTimeAndAction(BankSettings bank, java.sql.Timestamp time, int action)
	{
		// Returns how many rows were deleted; only entries matching bank, exact time and action
		// are removed.
		return DB.find(HacEntry.class).where().eq("bank", bank).eq("hacTime", time).eq("action", action).delete(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public static int findOlderThan(java.sql.Timestamp time)
	{
		// Counts, without loading them, the entries of all banks stamped strictly before the time;
		// deleteOlderThan removes the same set.
		return DB.find(HacEntry.class).where().lt("hacTime", time).findCount(); //$NON-NLS-1$
	}

	public static int deleteOlderThan(java.sql.Timestamp time)
	{
		return DB.find(HacEntry.class).where().lt("hacTime", time).delete(); //$NON-NLS-1$
	}

	public static HacEntry findById(Object id)
	{
		// Null when no entry has the id.
		return DB.find(HacEntry.class).where().eq("id", id).findOne();
	}

	/**
	 * @return  the bank's entries of the action that have no order number
	 */
	public static List<HacEntry> findByActionNoOrderNumber(BankSettings bank, int action)
	{
		// Entries whose order number is set are left out, whatever their action.
		return DB.find(HacEntry.class).where().eq("bank", bank).eq("action", action).isNull("orderNumber").findList(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	private static List<HacEntry> withAdditionalInfo(BankSettings bank, String property, String type, String orderNumber, java.sql.Timestamp from, java.sql.Timestamp to, Integer[] actions)
	{
		// Builds on byType without a customer and keeps only rows whose additionalInformation is
		// not null.
		ExpressionList<HacEntry> where = byType(bank, property, type, null, orderNumber, from, to).isNotNull("additionalInformation"); //$NON-NLS-1$
		// A null or empty actions array, as when the varargs are left out, puts no limit on the
		// action.
		if (actions != null && actions.length > 0)
		{
			where.in("action", (Object[]) actions); //$NON-NLS-1$
		}
		// Sorted oldest first by hacTime.
		return where.orderBy("hacTime").findList(); //$NON-NLS-1$
	}

	/**
	 * @return  the bank's entries with additional information on the order type in the period
	 */
	public static List<HacEntry> findEntriesWithAdditionalInfoByOrderType(BankSettings bank, String orderType, String orderNumber, java.sql.Timestamp from, java.sql.Timestamp to, Integer... actions)
	{
		// With actions 1 and 2 only entries of action 1 or 2 come back; with no actions given,
		// entries of every action do.
		return withAdditionalInfo(bank, "orderType", orderType, orderNumber, from, to, actions); //$NON-NLS-1$
	}

	/**
	 * @return  the bank's entries with additional information on the file type in the period
	 */
	public static List<HacEntry> findEntriesWithAdditionalInfoByFileType(BankSettings bank, String fileType, String orderNumber, java.sql.Timestamp from, java.sql.Timestamp to, Integer... actions)
	{
		return withAdditionalInfo(bank, "fileType", fileType, orderNumber, from, to, actions); //$NON-NLS-1$
	}
}
