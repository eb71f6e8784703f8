/*
 * One signature given on a DsOrderDetails order: who signed (customer id, user id and name), from
 * which IP address, when, and with which one-character permission. The dsOrderDetails field is the
 * owning side of DsOrderDetails.signingInfos, so setting it is what ties the row to its order.
 */
package de.garvovio.banking.database.vo;

import io.ebean.Model;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class DsSigningInfo extends Model
{
	@Id
	private Integer id;

	private String customerId;

	/**
	 * Holds the foreign key; DsOrderDetails.delete removes the rows matching this field before
	 * deleting their order.
	 */
	@ManyToOne
	private DsOrderDetails dsOrderDetails;

	@Column(length = 4000)
	private String ipAddress;

	private char permission;

	private java.sql.Timestamp signDate;

	private String userId;

	@Column(length = 4000)
	private String userName;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public String getCustomerId()
	{
		return customerId;
	}

	public void setCustomerId(String customerId)
	{
		this.customerId = customerId;
	}

	public DsOrderDetails getDsOrderDetails()
	{
		return dsOrderDetails;
	}

	public void setDsOrderDetails(DsOrderDetails dsOrderDetails)
	{
		this.dsOrderDetails = dsOrderDetails;
	}

	public String getIpAddress()
	{
		return ipAddress;
	}

	public void setIpAddress(String ipAddress)
	{
		this.ipAddress = ipAddress;
	}

	public char getPermission()
	{
		return permission;
	}

	public void setPermission(char permission)
	{
		this.permission = permission;
	}

	public java.sql.Timestamp getSignDate()
	{
		return signDate;
	}

	public void setSignDate(java.sql.Timestamp signDate)
	{
		this.signDate = signDate;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}
}
