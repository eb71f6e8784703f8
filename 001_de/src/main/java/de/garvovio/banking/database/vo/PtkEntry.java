/*
 * Stores the protocol entries of a bank: each row has a timestamp, an integer action and result,
 * an order type and number, and text data. exists checks for a row with the same bank, time,
 * action, order type and order number. byOrder builds the shared filter on bank and order type,
 * which the count, query and action-list methods extend. The other static helpers count or delete
 * entries by age, by time and action, or by bank.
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
public class PtkEntry extends Model
{
	@Id
	private Integer id;

	/**
	 * A plain int, so a new entry has action 0 until it is set; the same holds for result.
	 */
	private int action;

	@ManyToOne
	private BankSettings bank;

	/**
	 * The column holds at most 4000 characters of data.
	 */
	@Column(length = 4000)
	private String data;

	private String orderNumber;

	private String orderType;

	private java.sql.Timestamp ptkTime;

	private int result;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public int getAction()
	{
		return action;
	}

	public void setAction(int action)
	{
		this.action = action;
	}

	public BankSettings getBank()
	{
		return bank;
	}

	public void setBank(BankSettings bank)
	{
		this.bank = bank;
	}

	public String getData()
	{
		return data;
	}

	public void setData(String data)
	{
		this.data = data;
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

	public java.sql.Timestamp getPtkTime()
	{
		return ptkTime;
	}

	public void setPtkTime(java.sql.Timestamp ptkTime)
	{
		this.ptkTime = ptkTime;
	}

	public int getResult()
	{
		return result;
	}

	public void setResult(int result)
	{
		this.result = result;
	}

	public static void deleteAll(BankSettings bank)
	{
		DB.find(PtkEntry.class).where().eq("bank", bank).delete();
	}

	/**
	 * @return  whether the bank already holds this entry
	 */
	public static boolean exists(BankSettings bank, java.sql.Timestamp ptkTime, int action, String orderType, String orderNumber)
	{
		// Data and result are not compared, so two entries that differ only in those count as the
		// same one.
		return DB.find(PtkEntry.class).where().eq("bank", bank).eq("ptkTime", ptkTime).eq("action", action).eq("orderType", orderType).eq("orderNumber", orderNumber).exists(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	}

	/**
	 * @param orderNumber  the order number of the entries, null for any
	 * @param from  the earliest entry time, null for no lower bound
	 * @param to  the latest entry time, null for no upper bound
	 */
	private static ExpressionList<PtkEntry> byOrder(BankSettings bank, String orderType, String orderNumber, java.sql.Timestamp from, java.sql.Timestamp to)
	{
		// The order type is always compared; order number and the time bounds are optional.
		ExpressionList<PtkEntry> where = DB.find(PtkEntry.class).where().eq("bank", bank).eq("orderType", orderType); //$NON-NLS-1$ //$NON-NLS-2$
		if (orderNumber != null)
		{
			where.eq("orderNumber", orderNumber); //$NON-NLS-1$
		}
		// Both bounds are inclusive (ge and le). Example: with from equal to to, only entries at
		// exactly that timestamp match.
		if (from != null)
		{
			where.ge("ptkTime", from); //$NON-NLS-1$
		}
		if (to != null)
		{
			where.le("ptkTime", to); //$NON-NLS-1$
		}
		return where;
	}

	public static int countByOrderType(BankSettings bank, String orderType, String orderNumber, java.sql.Timestamp from, java.sql.Timestamp to)
	{
		return byOrder(bank, orderType, orderNumber, from, to).findCount();
	}

	public static Query<PtkEntry> queryByOrderType(BankSettings bank, String orderType, String orderNumber, java.sql.Timestamp from, java.sql.Timestamp to)
	{
		return byOrder(bank, orderType, orderNumber, from, to).query();
	}

	/**
	 * @return  the entries of the order in the period with one of the actions, oldest first
	 */
	public static List<PtkEntry> findByAction(BankSettings bank, String orderType, String orderNumber, java.sql.Timestamp from, java.sql.Timestamp to, int... actions)
	{
		// The varargs are boxed into a list because in() takes a collection of values.
		List<Integer> actionList = new java.util.ArrayList<>();
		for (int action : actions)
		{
			actionList.add(action);
		}
		// Sorted by ptkTime ascending; entries with the same time come in no fixed order.
		return byOrder(bank, orderType, orderNumber, from, to).in("action", actionList).orderBy("ptkTime").findList(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static Query<PtkEntry> queryByBank(BankSettings bank)
	{
		return DB.find(PtkEntry.class).where().eq("bank", bank).query();
	}

	public static int deleteByTimeAndAction(BankSettings bank, java.sql.Timestamp time, int action)
	{
		// Returns the number of rows removed.
		return DB.find(PtkEntry.class).where().eq("bank", bank).eq("ptkTime", time).eq("action", action).delete(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public static int findOlderThan(java.sql.Timestamp time)
	{
		// Returns a count, not entries: the number with a time strictly before the given one, the
		// same set that deleteOlderThan removes. An entry at exactly that time is kept.
		return DB.find(PtkEntry.class).where().lt("ptkTime", time).findCount(); //$NON-NLS-1$
	}

	public static int deleteOlderThan(java.sql.Timestamp time)
	{
		// Strictly earlier (lt), and returns the number of rows removed.
		return DB.find(PtkEntry.class).where().lt("ptkTime", time).delete(); //$NON-NLS-1$
	}

	public static PtkEntry findById(Object id)
	{
		return DB.find(PtkEntry.class).where().eq("id", id).findOne();
	}

	/**
	 * @return  the bank's entries of the action that have no order number
	 */
	public static List<PtkEntry> findByActionNoOrderNumber(BankSettings bank, int action)
	{
		// Matches only entries whose order number is null; an empty string does not count as null
		// here.
		return DB.find(PtkEntry.class).where().eq("bank", bank).eq("action", action).isNull("orderNumber").findList(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
