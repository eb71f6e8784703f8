/*
 * A stored signer entry: customer id, user id and name, sign date and a one-character permission.
 * It carries no reference to an order or bank, so any link to one lies outside this entity.
 */
package de.garvovio.banking.database.vo;

import io.ebean.Model;
import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class DsOpenOrderSigner extends Model
{
	@Id
	private Integer id;

	private String customerId;

	private Character permission;

	private Date signDate;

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

	public Character getPermission()
	{
		return permission;
	}

	public void setPermission(Character permission)
	{
		this.permission = permission;
	}

	public Date getSignDate()
	{
		return signDate;
	}

	public void setSignDate(Date signDate)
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
