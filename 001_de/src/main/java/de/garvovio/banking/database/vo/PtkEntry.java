package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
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

	private int action;

	@ManyToOne
	private BankSettings bank;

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

	public static boolean exists(BankSettings bank, java.sql.Timestamp p1, int p2, String p3, String p4)
	{
		return DB.find(PtkEntry.class).where().eq("bank", bank).exists();
	}

	public static int countByOrderType(BankSettings bank, String orderType, String p2, java.sql.Timestamp p3, java.sql.Timestamp p4)
	{
		return DB.find(PtkEntry.class).where().eq("bank", bank).eq("orderType", orderType).ge("ptkTime", p3).le("ptkTime", p4).findCount();
	}

	public static Query<PtkEntry> queryByOrderType(BankSettings bank, String orderType, String p2, java.sql.Timestamp p3, java.sql.Timestamp p4)
	{
		return DB.find(PtkEntry.class).where().eq("bank", bank).eq("orderType", orderType).ge("ptkTime", p3).le("ptkTime", p4).query();
	}

	public static List<PtkEntry> findByAction(BankSettings bank, String p1, String p2, Object p3, Object p4, int action, int p6, int p7, int p8, int p9, int p10, int p11)
	{
		return DB.find(PtkEntry.class).where().eq("bank", bank).eq("action", action).findList();
	}

	public static List<PtkEntry> findByAction(BankSettings bank, String p1, String p2, java.sql.Timestamp p3, java.sql.Timestamp p4, int action)
	{
		return DB.find(PtkEntry.class).where().eq("bank", bank).ge("ptkTime", p3).le("ptkTime", p4).eq("action", action).findList();
	}

	public static Query<PtkEntry> queryByBank(BankSettings bank)
	{
		return DB.find(PtkEntry.class).where().eq("bank", bank).query();
	}

	public static int deleteByTimeAndAction(BankSettings bank, java.sql.Timestamp time, int action)
	{
		return DB.find(PtkEntry.class).where().eq("bank", bank).eq("time", time).eq("action", action).delete();
	}

	public static int findOlderThan(java.sql.Timestamp p0)
	{
		return DB.find(PtkEntry.class).where().lt("ptkTime", p0).findCount();
	}

	public static int deleteOlderThan(java.sql.Timestamp p0)
	{
		return DB.find(PtkEntry.class).where().lt("ptkTime", p0).delete();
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
		return DB.find(PtkEntry.class).where().eq("bank", bank).eq("action", action).isNull("orderNumber").findList(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
