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
		DB.find(HacEntry.class).where().eq("bank", bank).delete();
	}

	public static boolean exists(BankSettings bank, java.sql.Timestamp p1, int p2, String p3, String p4, String p5, String p6, String p7)
	{
		return DB.find(HacEntry.class).where().eq("bank", bank).exists();
	}

	public static int countByOrderType(BankSettings bank, String orderType, String p2, java.sql.Timestamp p3, java.sql.Timestamp p4)
	{
		return DB.find(HacEntry.class).where().eq("bank", bank).eq("orderType", orderType).ge("hacTime", p3).le("hacTime", p4).findCount();
	}

	public static int countByFileType(BankSettings bank, String fileType, String p2, java.sql.Timestamp p3, java.sql.Timestamp p4)
	{
		return DB.find(HacEntry.class).where().eq("bank", bank).eq("fileType", fileType).ge("hacTime", p3).le("hacTime", p4).findCount();
	}

	public static Query<HacEntry> queryByOrderType(BankSettings bank, String orderType, String p2, String p3, java.sql.Timestamp p4, java.sql.Timestamp p5)
	{
		return DB.find(HacEntry.class).where().eq("bank", bank).eq("orderType", orderType).ge("hacTime", p4).le("hacTime", p5).query();
	}

	public static Query<HacEntry> queryByFileType(BankSettings bank, String fileType, String p2, String p3, java.sql.Timestamp p4, java.sql.Timestamp p5)
	{
		return DB.find(HacEntry.class).where().eq("bank", bank).eq("fileType", fileType).ge("hacTime", p4).le("hacTime", p5).query();
	}

	public static Query<HacEntry> queryByOrderTypeAndAction(BankSettings bank, String orderType, String p2, Integer action, String p4, java.sql.Timestamp p5, java.sql.Timestamp p6)
	{
		return DB.find(HacEntry.class).where().eq("bank", bank).eq("orderType", orderType).eq("action", action).ge("hacTime", p5).le("hacTime", p6).query();
	}

	public static Query<HacEntry> queryByFileTypeAndAction(BankSettings bank, String fileType, String p2, Integer action, String p4, java.sql.Timestamp p5, java.sql.Timestamp p6)
	{
		return DB.find(HacEntry.class).where().eq("bank", bank).eq("fileType", fileType).eq("action", action).ge("hacTime", p5).le("hacTime", p6).query();
	}

	public static Query<HacEntry> queryByBank(BankSettings bank)
	{
		return DB.find(HacEntry.class).where().eq("bank", bank).query();
	}

	public static int deleteByTimeAndAction(BankSettings bank, java.sql.Timestamp time, int p2)
	{
		return DB.find(HacEntry.class).where().eq("bank", bank).eq("time", time).delete();
	}

	public static int findOlderThan(java.sql.Timestamp p0)
	{
		return DB.find(HacEntry.class).where().lt("hacTime", p0).findCount();
	}

	public static int deleteOlderThan(java.sql.Timestamp p0)
	{
		return DB.find(HacEntry.class).where().lt("hacTime", p0).delete();
	}

	public static HacEntry findById(Object id)
	{
		return DB.find(HacEntry.class).where().eq("id", id).findOne();
	}

	/**
	 * @return  the bank's entries of the action that have no order number
	 */
	public static List<HacEntry> findByActionNoOrderNumber(BankSettings bank, int action)
	{
		return DB.find(HacEntry.class).where().eq("bank", bank).eq("action", action).isNull("orderNumber").findList(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	private static List<HacEntry> withAdditionalInfo(BankSettings bank, String property, String type, String customerId, java.sql.Timestamp from, java.sql.Timestamp to, Integer[] actions)
	{
		ExpressionList<HacEntry> where = DB.find(HacEntry.class).where().eq("bank", bank).eq(property, type).isNotNull("additionalInformation"); //$NON-NLS-1$ //$NON-NLS-2$
		if (customerId != null)
		{
			where.eq("customerId", customerId); //$NON-NLS-1$
		}
		if (from != null)
		{
			where.ge("hacTime", from); //$NON-NLS-1$
		}
		if (to != null)
		{
			where.le("hacTime", to); //$NON-NLS-1$
		}
		if (actions != null && actions.length > 0)
		{
			where.in("action", (Object[]) actions); //$NON-NLS-1$
		}
		return where.orderBy("hacTime").findList(); //$NON-NLS-1$
	}

	/**
	 * @return  the bank's entries with additional information on the order type in the period
	 */
	public static List<HacEntry> findEntriesWithAdditionalInfoByOrderType(BankSettings bank, String orderType, String customerId, java.sql.Timestamp from, java.sql.Timestamp to, Integer[] actions)
	{
		return withAdditionalInfo(bank, "orderType", orderType, customerId, from, to, actions); //$NON-NLS-1$
	}

	public static List<HacEntry> findEntriesWithAdditionalInfoByOrderType(BankSettings bank, String orderType, String customerId, java.sql.Timestamp from, java.sql.Timestamp to, int action)
	{
		return withAdditionalInfo(bank, "orderType", orderType, customerId, from, to, new Integer[] { Integer.valueOf(action) }); //$NON-NLS-1$
	}

	public static List<HacEntry> findEntriesWithAdditionalInfoByFileType(BankSettings bank, String fileType, String customerId, java.sql.Timestamp from, java.sql.Timestamp to, Integer[] actions)
	{
		return withAdditionalInfo(bank, "fileType", fileType, customerId, from, to, actions); //$NON-NLS-1$
	}

	public static List<HacEntry> findEntriesWithAdditionalInfoByFileType(BankSettings bank, String fileType, String customerId, java.sql.Timestamp from, java.sql.Timestamp to, int action)
	{
		return withAdditionalInfo(bank, "fileType", fileType, customerId, from, to, new Integer[] { Integer.valueOf(action) }); //$NON-NLS-1$
	}
}
