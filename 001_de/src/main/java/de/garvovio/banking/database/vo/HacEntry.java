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
		return DB.find(HacEntry.class).where().eq("bank", bank).eq("orderType", orderType).findCount();
	}

	public static int countByFileType(BankSettings bank, String fileType, String p2, java.sql.Timestamp p3, java.sql.Timestamp p4)
	{
		return DB.find(HacEntry.class).where().eq("bank", bank).eq("fileType", fileType).findCount();
	}

	public static Query<HacEntry> queryByOrderType(BankSettings bank, String orderType, String p2, String p3, java.sql.Timestamp p4, java.sql.Timestamp p5)
	{
		return DB.find(HacEntry.class).where().eq("bank", bank).eq("orderType", orderType).query();
	}

	public static Query<HacEntry> queryByFileType(BankSettings bank, String fileType, String p2, String p3, java.sql.Timestamp p4, java.sql.Timestamp p5)
	{
		return DB.find(HacEntry.class).where().eq("bank", bank).eq("fileType", fileType).query();
	}

	public static Query<HacEntry> queryByOrderTypeAndAction(BankSettings bank, String orderType, String p2, Integer action, String p4, java.sql.Timestamp p5, java.sql.Timestamp p6)
	{
		return DB.find(HacEntry.class).where().eq("bank", bank).eq("orderType", orderType).eq("action", action).query();
	}

	public static Query<HacEntry> queryByFileTypeAndAction(BankSettings bank, String fileType, String p2, Integer action, String p4, java.sql.Timestamp p5, java.sql.Timestamp p6)
	{
		return DB.find(HacEntry.class).where().eq("bank", bank).eq("fileType", fileType).eq("action", action).query();
	}

	public static List<HacEntry> findEntriesWithAdditionalInfoByOrderType(BankSettings bank, String orderType, String p2, java.sql.Timestamp p3, java.sql.Timestamp p4, Integer[] p5)
	{
		return DB.find(HacEntry.class).where().eq("bank", bank).eq("orderType", orderType).findList();
	}

	public static List<HacEntry> findEntriesWithAdditionalInfoByFileType(BankSettings bank, String fileType, String p2, java.sql.Timestamp p3, java.sql.Timestamp p4, Integer[] p5)
	{
		return DB.find(HacEntry.class).where().eq("bank", bank).eq("fileType", fileType).findList();
	}

	public static Query<HacEntry> queryByBank(BankSettings bank)
	{
		return DB.find(HacEntry.class).where().eq("bank", bank).query();
	}

	public static int deleteByTimeAndAction(BankSettings bank, java.sql.Timestamp time, int p2)
	{
		return DB.find(HacEntry.class).where().eq("bank", bank).eq("time", time).findCount();
	}

	public static int findOlderThan(java.sql.Timestamp p0)
	{
		return DB.find(HacEntry.class).where().findCount();
	}

	public static int deleteOlderThan(java.sql.Timestamp p0)
	{
		return DB.find(HacEntry.class).where().findCount();
	}

	public static HacEntry findById(Object id)
	{
		return DB.find(HacEntry.class).where().eq("id", id).findOne();
	}
}
