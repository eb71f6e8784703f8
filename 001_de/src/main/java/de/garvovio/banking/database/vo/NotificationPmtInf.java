/*
 * Stores one payment-information block of a Notification, with the original control sum,
 * transaction count, block id and status, linked to its notification; find lists the blocks of one
 * notification.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import java.math.BigDecimal;
import java.util.List;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class NotificationPmtInf extends Model
{
	@Id
	private Integer id;

	@ManyToOne
	private Notification notification;

	/**
	 * Kept exact as a BigDecimal and stored as given; nothing here compares it with the
	 * transactions of the block.
	 */
	private BigDecimal orgnlCtrlSum;

	private Integer orgnlNbOfTxs;

	private String orgnlPmtInfId;

	private String pmtInfSts;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public Notification getNotification()
	{
		return notification;
	}

	public void setNotification(Notification notification)
	{
		this.notification = notification;
	}

	public BigDecimal getOrgnlCtrlSum()
	{
		return orgnlCtrlSum;
	}

	public void setOrgnlCtrlSum(BigDecimal orgnlCtrlSum)
	{
		this.orgnlCtrlSum = orgnlCtrlSum;
	}

	public Integer getOrgnlNbOfTxs()
	{
		return orgnlNbOfTxs;
	}

	public void setOrgnlNbOfTxs(Integer orgnlNbOfTxs)
	{
		this.orgnlNbOfTxs = orgnlNbOfTxs;
	}

	public String getOrgnlPmtInfId()
	{
		return orgnlPmtInfId;
	}

	public void setOrgnlPmtInfId(String orgnlPmtInfId)
	{
		this.orgnlPmtInfId = orgnlPmtInfId;
	}

	public String getPmtInfSts()
	{
		return pmtInfSts;
	}

	public void setPmtInfSts(String pmtInfSts)
	{
		this.pmtInfSts = pmtInfSts;
	}

	/**
	 * Returns every block linked to the notification, in no fixed order;
	 * NotificationTrx.find(NotificationPmtInf) then lists the transactions of each block.
	 */
	public static List<NotificationPmtInf> find(Notification notification)
	{
		return DB.find(NotificationPmtInf.class).where().eq("notification", notification).findList();
	}
}
