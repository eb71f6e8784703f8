/*
 * Wraps one Account with an optional reporting period and lazily loads, then caches, the newest
 * advice, statement and statement booking up to the period end date, plus value balances for that
 * date and the two days after it. Each cached value pairs with a Boolean flag: null means not
 * looked up yet, TRUE means found, FALSE means the lookup returned nothing and is not repeated.
 * Free liquidity is derived on first request from today's value balance or from the newest
 * statement's closing balance, chosen by a user preference, then raised by the account's credit
 * limit and investment amount. Equality and hashing go by the wrapped account alone.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmBalance;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.CmPreferenceConstants;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.Calendar;

public class CMAccount
{	
	private final Account   		account;
	
	private final Date 				periodStartDate;
	private final Date 				periodEndDate;
	
	private CmStatement 			newestStatement;
	private Boolean 				hasAnyStatements = null;

	private CmStatement 			newestAdvice;
	private Boolean 				hasAnyAdvices = null;

	private CmBooking 				newestStatementBooking;
	private Boolean 				hasAnyStatementBookings = null;
	
	private BigDecimal 				freeLiquidity;
	private Boolean 				hasFreeLiquidity = null;
	
	private CmBalance				vbToday;
	/**
	 * Unlike the flags above this one has no initializer, but as a field it still starts as null,
	 * so it follows the same not-yet-looked-up rule.
	 */
	private Boolean 				hasVbToday;
	
	private CmBalance 				vbTomorrow;
	private Boolean 				hasVbTomorrow;
	
	private CmBalance 				vbAfterTomorrow;
	private Boolean 				hasVbAfterTomorrow;
	
	final private boolean			valueBalanceWithAdvice;
	final private boolean			relateFreeLiquidityToValueBalance;
	
	/**
	 * With no period both dates stay null; the finders then receive a null end date and the
	 * tomorrow and after-tomorrow balances are counted from the current time.
	 */
	public CMAccount(Account account, User user)
	{
		this(account, null, null, user);
	}
	
	public CMAccount(Account account, Date periodStartDate, Date periodEndDate, User user)
	{
		this.account = account;
		
		this.periodStartDate = periodStartDate;
		this.periodEndDate = periodEndDate;
		
		// Both preferences are read once here, so later changes to the stored preferences do not
		// affect an existing instance.
		final DatabasePreferenceStore preferenceStore = new DatabasePreferenceStore(Preference.ApplicationId.CM, user);
		this.valueBalanceWithAdvice = preferenceStore.getBoolean(CmPreferenceConstants.BALANCES_WITH_ADVICE_INFO);
		this.relateFreeLiquidityToValueBalance = preferenceStore.getBoolean(CmPreferenceConstants.RELATE_FREE_LIQUIDITY_TO_VALUE_BALANCE);
	}
	
	public String getDisplayName()
	{
		return Account.getDefaultDisplayName(this.account);
	}
	
	public Account getAccount()
	{
		return this.account;
	}
	
	public CmStatement getNewestAdvice()
	{
		// After a successful lookup the field is non-null and is returned directly; after a failed
		// one the FALSE flag skips the query, so either way the database is asked at most once.
		if(!Boolean.FALSE.equals(this.hasAnyAdvices) && this.newestAdvice == null)
		{
			this.newestAdvice = CmStatement.findNewestAdvice(this.account, this.periodEndDate);
			this.hasAnyAdvices = this.newestAdvice != null;
		}
		return this.newestAdvice;
	}
	
	public CmStatement getNewestStatement()
	{
		if(!Boolean.FALSE.equals(this.hasAnyStatements) && this.newestStatement == null)
		{
			this.newestStatement = CmStatement.findNewestStatement(this.account, this.periodEndDate);
			this.hasAnyStatements = this.newestStatement != null;
		}
		return this.newestStatement;
	}
	
	public CmBooking getNewestStatementBooking()
	{
		if(!Boolean.FALSE.equals(this.hasAnyStatementBookings) && this.newestStatementBooking == null)
		{
			this.newestStatementBooking = CmBooking.findNewestStatementBooking(this.account, this.periodEndDate);
			this.hasAnyStatementBookings = this.newestStatementBooking != null;
		}
		return this.newestStatementBooking;
	}
	
	public BigDecimal getFreeLiquidity()
	{
		if(!Boolean.FALSE.equals(this.hasFreeLiquidity) && this.freeLiquidity == null)
		{
			// The preference picks the base amount: today's value balance, or else the newest
			// statement's closing balance.
			if(this.relateFreeLiquidityToValueBalance == true)
			{
				final CmBalance vb = this.getVbToday();
				if(vb != null)
				{
					// valueBalanceWithAdvice decides whether today's balance includes the advice
					// figures.
					this.addToFreeLiquidity(this.valueBalanceWithAdvice ? vb.getValueBalanceWithAdvice() : vb.getValueBalance());
				}
			}
			else
			{
				if(this.getNewestStatement() != null)
				{
					// Reads the field directly because the getNewestStatement call in the
					// condition has just filled it.
					this.addToFreeLiquidity(this.newestStatement.getClosingBalance());
				}
			}
			// If no amount was stored, because the base is missing or the account has neither
			// limit nor investment, the flag becomes FALSE and later calls return null without
			// recomputing.
			this.hasFreeLiquidity = this.freeLiquidity != null;
		}
		return this.freeLiquidity;
	}
	
	private void addToFreeLiquidity(BigDecimal amount)
	{
		// A result is stored only if at least one of credit limit and investment amount is set;
		// for example, a closing balance of 1000 with credit limit 500 and no investment amount
		// gives 1500.
		if(amount == null ||
			(this.account.getInvestmentAmount() == null && this.account.getCreditLimit() == null))
		{
			return;
		}
		
		if(this.account.getCreditLimit() != null)
		{
			amount = amount.add(this.account.getCreditLimit());
		}
		if(this.account.getInvestmentAmount() != null)
		{
			amount = amount.add(this.account.getInvestmentAmount());
		}
		
		this.freeLiquidity = amount;
	}
	
	@Override
	public int hashCode()
	{
		// Matches equals, which also compares only the wrapped account.
		return this.account.hashCode();
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (this.getClass() != obj.getClass())
		{
			return false;
		}
		final CMAccount other = (CMAccount) obj;
		
		return this.account.equals(other.account);	
	}

	public CmBalance getVbToday()
	{
		if(!Boolean.FALSE.equals(this.hasVbToday) && this.vbToday == null)
		{
			this.vbToday = CmBalance.getForDate(this.account, this.periodEndDate);
			this.hasVbToday = this.vbToday != null;
		}
		return this.vbToday;
	}
	
	public CmBalance getVbTomorrow()
	{
		if(!Boolean.FALSE.equals(this.hasVbTomorrow) && this.vbTomorrow == null)
		{
			this.vbTomorrow = CmBalance.getForDate(this.account, this.getDayAfterPeriodEndDate(1));
			this.hasVbTomorrow = this.vbTomorrow != null;
		}
		return this.vbTomorrow;
	}
	
	public CmBalance getVbAfterTomorrow()
	{
		if(!Boolean.FALSE.equals(this.hasVbAfterTomorrow) && this.vbAfterTomorrow == null)
		{
			this.vbAfterTomorrow = CmBalance.getForDate(this.account, this.getDayAfterPeriodEndDate(2));
			this.hasVbAfterTomorrow = this.vbAfterTomorrow != null;
		}
		return this.vbAfterTomorrow;
	}
	
	public Date getPeriodStartDate()
	{
		return this.periodStartDate;
	}
	
	public Date getPeriodEndDate()
	{
		return this.periodEndDate;
	}
	
	/**
	 * Returns the period end date moved forward by daysToAdd days, keeping its time of day;
	 * Calendar.add rolls over month and year ends.
	 */
	private Date getDayAfterPeriodEndDate(int daysToAdd)
	{
		Calendar calendar = Calendar.getInstance();
		
		if(this.periodEndDate != null)
		{
			calendar.setTimeInMillis(this.periodEndDate.getTime());
		}
		calendar.add(Calendar.DATE, daysToAdd);
		
		return new Date(calendar.getTimeInMillis());
	}
}
