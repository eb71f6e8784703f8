/*
 * Persists one scheduled job for a bank: the bank settings, bank user and login user it runs for,
 * the time fields days, hour, minute and month kept as text, a repeat interval, the time of the
 * last fetch, the last error text, and an order or file type with a parameter. Apart from plain
 * accessors, deleteAll removes every job of a bank.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class Scheduler extends Model
{
	/**
	 * Stored by constant name, so renaming a constant leaves rows already saved without a match,
	 * while reordering the constants is harmless.
	 */
	public enum Interval
	{
		NONE, FIVE_MINUTES, FIFTEEN_MINUTES, THIRTY_MINUTES, HOURLY
	}

	@Id
	private Integer id;

	@ManyToOne
	private BankSettings bank;

	@ManyToOne
	private BankUser bankUser;

	/**
	 * The time fields are free text and are not checked or parsed here.
	 */
	private String days;

	@Column(length = 4000)
	private String error;

	private String hour;

	/**
	 * The column is named scheduler_interval instead of the field name, since INTERVAL is an SQL
	 * keyword.
	 */
	@Column(name = "scheduler_interval")
	@Enumerated(EnumType.STRING)
	private Interval interval;

	private java.sql.Timestamp lastFetch;

	@ManyToOne
	private User loginUser;

	private String minute;

	private String month;

	@Column(length = 4000)
	private String orderOrFileType;

	private String parameter;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public BankSettings getBank()
	{
		return bank;
	}

	public void setBank(BankSettings bank)
	{
		this.bank = bank;
	}

	public BankUser getBankUser()
	{
		return bankUser;
	}

	public void setBankUser(BankUser bankUser)
	{
		this.bankUser = bankUser;
	}

	public String getDays()
	{
		return days;
	}

	public void setDays(String days)
	{
		this.days = days;
	}

	public String getError()
	{
		return error;
	}

	public void setError(String error)
	{
		this.error = error;
	}

	public String getHour()
	{
		return hour;
	}

	public void setHour(String hour)
	{
		this.hour = hour;
	}

	public Interval getInterval()
	{
		return interval;
	}

	public void setInterval(Interval interval)
	{
		this.interval = interval;
	}

	public java.sql.Timestamp getLastFetch()
	{
		return lastFetch;
	}

	public void setLastFetch(java.sql.Timestamp lastFetch)
	{
		this.lastFetch = lastFetch;
	}

	public User getLoginUser()
	{
		return loginUser;
	}

	public void setLoginUser(User loginUser)
	{
		this.loginUser = loginUser;
	}

	public String getMinute()
	{
		return minute;
	}

	public void setMinute(String minute)
	{
		this.minute = minute;
	}

	public String getMonth()
	{
		return month;
	}

	public void setMonth(String month)
	{
		this.month = month;
	}

	public String getOrderOrFileType()
	{
		return orderOrFileType;
	}

	public void setOrderOrFileType(String orderOrFileType)
	{
		this.orderOrFileType = orderOrFileType;
	}

	public String getParameter()
	{
		return parameter;
	}

	public void setParameter(String parameter)
	{
		this.parameter = parameter;
	}

	/**
	 * Runs as one delete query on the rows whose bank is the given one.
	 */
	public static void deleteAll(BankSettings bank)
	{
		DB.find(Scheduler.class).where().eq("bank", bank).delete();
	}
}
