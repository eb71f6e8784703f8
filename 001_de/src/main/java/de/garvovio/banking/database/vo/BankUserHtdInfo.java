/*
 * A persisted entity holding name, address, host id and user id details for one BankUser, together
 * with the time they were stored in htdTime. findForBankUser reads one such record for a bank
 * user, and deleteAll removes every record of a bank by joining through the bank users.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class BankUserHtdInfo extends Model
{
	@Id
	private Integer id;

	/**
	 * Many-to-one, so the schema allows several records per bank user; findForBankUser then
	 * returns only one of them.
	 */
	@ManyToOne
	private BankUser bankUser;

	private String city;

	private String country;

	private String ebicsHostId;

	private java.sql.Timestamp htdTime;

	/**
	 * Name columns allow up to 4000 characters, like the other long text columns of these
	 * entities.
	 */
	@Column(length = 4000)
	private String name;

	private String postCode;

	private String region;

	private String street;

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

	public BankUser getBankUser()
	{
		return bankUser;
	}

	public void setBankUser(BankUser bankUser)
	{
		this.bankUser = bankUser;
	}

	public String getCity()
	{
		return city;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public String getCountry()
	{
		return country;
	}

	public void setCountry(String country)
	{
		this.country = country;
	}

	public String getEbicsHostId()
	{
		return ebicsHostId;
	}

	public void setEbicsHostId(String ebicsHostId)
	{
		this.ebicsHostId = ebicsHostId;
	}

	public java.sql.Timestamp getHtdTime()
	{
		return htdTime;
	}

	public void setHtdTime(java.sql.Timestamp htdTime)
	{
		this.htdTime = htdTime;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getPostCode()
	{
		return postCode;
	}

	public void setPostCode(String postCode)
	{
		this.postCode = postCode;
	}

	public String getRegion()
	{
		return region;
	}

	public void setRegion(String region)
	{
		this.region = region;
	}

	public String getStreet()
	{
		return street;
	}

	public void setStreet(String street)
	{
		this.street = street;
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

	public static BankUserHtdInfo findForBankUser(BankUser bankUser)
	{
		// setMaxRows(1) limits the query to a single row, so findOne returns one record even if
		// several exist, and null if there are none. No order is set, so which record comes back
		// among several is not fixed.
		return DB.find(BankUserHtdInfo.class).where().eq("bankUser", bankUser).setMaxRows(1).findOne();
	}


	/**
	 * Deletes the records of a bank.
	 */
	public static void deleteAll(BankSettings bank)
	{
		// Rows are matched through the bankUser.bank path, so they can only be found while the
		// bank's BankUser rows still exist. Run this before BankUser.deleteAll for the same bank.
		DB.find(BankUserHtdInfo.class).where().eq("bankUser.bank", bank).delete(); //$NON-NLS-1$
	}
}
