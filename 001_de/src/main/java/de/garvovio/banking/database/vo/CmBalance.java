package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Model;
import java.math.BigDecimal;
import java.util.List;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class CmBalance extends Model
{
	@Id
	private Integer id;

	@ManyToOne
	private Account account;

	private BigDecimal bookingBalance;

	private BigDecimal valueBalance;

	private BigDecimal valueBalanceWithAdvice;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public Account getAccount()
	{
		return account;
	}

	public void setAccount(Account account)
	{
		this.account = account;
	}

	public BigDecimal getBookingBalance()
	{
		return bookingBalance;
	}

	public void setBookingBalance(BigDecimal bookingBalance)
	{
		this.bookingBalance = bookingBalance;
	}

	public BigDecimal getValueBalance()
	{
		return valueBalance;
	}

	public void setValueBalance(BigDecimal valueBalance)
	{
		this.valueBalance = valueBalance;
	}

	public BigDecimal getValueBalanceWithAdvice()
	{
		return valueBalanceWithAdvice;
	}

	public void setValueBalanceWithAdvice(BigDecimal valueBalanceWithAdvice)
	{
		this.valueBalanceWithAdvice = valueBalanceWithAdvice;
	}

	public static CmBalance findTotalCountForAccount(Account account)
	{
		return DB.find(CmBalance.class).where().eq("account", account).setMaxRows(1).findOne();
	}

	/**
	 * @return  the number of the account's balances at value dates before the date
	 */
	public static int findCountForAccountBeforeDate(Account account, java.sql.Date date)
	{
		return DB.find(CmBalance.class).where().eq("account", account).lt("valueDate", date).findCount(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @param valueBalances  balances that have a value balance, else those that have a booking balance
	 * @return  the account's balances at the value dates from start to end, oldest first
	 */
	public static List<CmBalance> findByDateRange(Account account, java.sql.Date start, java.sql.Date end, boolean valueBalances)
	{
		return DB.find(CmBalance.class).where().eq("account", account).ge("valueDate", start).le("valueDate", end) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				.isNotNull(valueBalances ? "valueBalance" : "bookingBalance").orderBy("valueDate").findList(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	private java.sql.Date valueDate;

	public java.sql.Date getVauleDate()
	{
		return valueDate;
	}

	public void setVauleDate(java.sql.Date valueDate)
	{
		this.valueDate = valueDate;
	}

	/**
	 * @return  the balance of the account at the value date, null if there is none
	 */
	public static CmBalance getForDate(Account account, java.sql.Date date)
	{
		return DB.find(CmBalance.class).where().eq("account", account).eq("valueDate", date).setMaxRows(1).findOne(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @param orBefore  if there is none at the date, the newest one before it
	 * @return  the balance of the account at the value date
	 */
	public static CmBalance getForDate(Account account, java.sql.Date date, boolean orBefore)
	{
		if (!orBefore)
		{
			return getForDate(account, date);
		}
		return DB.find(CmBalance.class).where().eq("account", account).le("valueDate", date).orderBy("valueDate DESC").setMaxRows(1).findOne(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
