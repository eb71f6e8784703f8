/*
 * Stores one bank's settings for fetching several kinds of documents as an Ebean entity. The kinds
 * are statements, advices, credit advices, and the kinds named bka, bki, c54 and vmk. For most
 * kinds it keeps an activation flag, a FetchMode, a free-form fetch type string and the date of
 * the last fetch, each behind a plain getter and setter pair. The static get looks up the row tied
 * to a BankSettings, or builds an unsaved one bound to it, and deleteAll removes every row for
 * that bank. lastC54FetchDate is transient and is read back only as a YYMMDD.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import de.garvovio.bcs.core.YYMMDD;
import io.ebean.Model;
import java.util.Date;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

@Entity
public class CmBank extends Model
{
	/**
	 * Each fetch mode field stores the constant's name as a string (EnumType.STRING), so renaming
	 * DATE or NEW makes rows already written no longer match a constant; adding or reordering
	 * constants does not affect them.
	 */
	public enum FetchMode
	{
		DATE, NEW
	}

	@Id
	private Integer id;

	private boolean adviceActivated;

	private String adviceFetchType;

	private String adviceFormat;

	/**
	 * Many-to-one, so nothing here stops several rows from pointing at the same BankSettings; get
	 * then returns just one of them, while deleteAll removes them all.
	 */
	@ManyToOne
	private BankSettings bank;

	private boolean bkaActivated;

	@Enumerated(EnumType.STRING)
	private FetchMode bkaFetchMode;

	private String bkaFetchType;

	private boolean bkiActivated;

	@Enumerated(EnumType.STRING)
	private FetchMode bkiFetchMode;

	private String bkiFetchType;

	private boolean c54Activated;

	private boolean c54FetchActivated;

	@Enumerated(EnumType.STRING)
	private FetchMode c54FetchMode;

	private String c54FetchType;

	private boolean creditAdviceActivated;

	@Enumerated(EnumType.STRING)
	private FetchMode creditAdviceFetchMode;

	private String creditAdviceFetchType;

	private boolean cumulativeAdviceProvision;

	/**
	 * The java.sql.Date columns hold a date without a time of day; each last fetch field stays
	 * null until a setter stores a date.
	 */
	private java.sql.Date lastBkaFetch;

	private java.sql.Date lastBkiFetch;

	private java.sql.Date lastC54Fetch;

	/**
	 * Transient, so the value is not persisted and lives only on this instance; it is independent
	 * of the stored lastC54Fetch and is set only through setLastC54FetchDate.
	 */
	@Transient
	private Date lastC54FetchDate;

	private java.sql.Date lastCreditAdviceFetch;

	private java.sql.Date lastStaFetch;

	private java.sql.Date lastVmkFetch;

	private boolean multidaysAdviceRepeated;

	@Enumerated(EnumType.STRING)
	private FetchMode staFetchMode;

	private String statementFetchType;

	private String statementFormat;

	private boolean statementsActivated;

	@Enumerated(EnumType.STRING)
	private FetchMode vmkFetchMode;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public boolean isAdviceActivated()
	{
		return adviceActivated;
	}

	public void setAdviceActivated(boolean adviceActivated)
	{
		this.adviceActivated = adviceActivated;
	}

	public String getAdviceFetchType()
	{
		return adviceFetchType;
	}

	public void setAdviceFetchType(String adviceFetchType)
	{
		this.adviceFetchType = adviceFetchType;
	}

	public String getAdviceFormat()
	{
		return adviceFormat;
	}

	public void setAdviceFormat(String adviceFormat)
	{
		this.adviceFormat = adviceFormat;
	}

	public BankSettings getBank()
	{
		return bank;
	}

	public void setBank(BankSettings bank)
	{
		this.bank = bank;
	}

	public boolean isBkaActivated()
	{
		return bkaActivated;
	}

	public void setBkaActivated(boolean bkaActivated)
	{
		this.bkaActivated = bkaActivated;
	}

	public FetchMode getBkaFetchMode()
	{
		return bkaFetchMode;
	}

	public void setBkaFetchMode(FetchMode bkaFetchMode)
	{
		this.bkaFetchMode = bkaFetchMode;
	}

	public String getBkaFetchType()
	{
		return bkaFetchType;
	}

	public void setBkaFetchType(String bkaFetchType)
	{
		this.bkaFetchType = bkaFetchType;
	}

	public boolean isBkiActivated()
	{
		return bkiActivated;
	}

	public void setBkiActivated(boolean bkiActivated)
	{
		this.bkiActivated = bkiActivated;
	}

	public FetchMode getBkiFetchMode()
	{
		return bkiFetchMode;
	}

	public void setBkiFetchMode(FetchMode bkiFetchMode)
	{
		this.bkiFetchMode = bkiFetchMode;
	}

	public String getBkiFetchType()
	{
		return bkiFetchType;
	}

	public void setBkiFetchType(String bkiFetchType)
	{
		this.bkiFetchType = bkiFetchType;
	}

	public boolean isC54Activated()
	{
		return c54Activated;
	}

	public void setC54Activated(boolean c54Activated)
	{
		this.c54Activated = c54Activated;
	}

	public boolean isC54FetchActivated()
	{
		return c54FetchActivated;
	}

	public void setC54FetchActivated(boolean c54FetchActivated)
	{
		this.c54FetchActivated = c54FetchActivated;
	}

	public FetchMode getC54FetchMode()
	{
		return c54FetchMode;
	}

	public void setC54FetchMode(FetchMode c54FetchMode)
	{
		this.c54FetchMode = c54FetchMode;
	}

	public String getC54FetchType()
	{
		return c54FetchType;
	}

	public void setC54FetchType(String c54FetchType)
	{
		this.c54FetchType = c54FetchType;
	}

	public boolean isCreditAdviceActivated()
	{
		return creditAdviceActivated;
	}

	public void setCreditAdviceActivated(boolean creditAdviceActivated)
	{
		this.creditAdviceActivated = creditAdviceActivated;
	}

	public FetchMode getCreditAdviceFetchMode()
	{
		return creditAdviceFetchMode;
	}

	public void setCreditAdviceFetchMode(FetchMode creditAdviceFetchMode)
	{
		this.creditAdviceFetchMode = creditAdviceFetchMode;
	}

	public String getCreditAdviceFetchType()
	{
		return creditAdviceFetchType;
	}

	public void setCreditAdviceFetchType(String creditAdviceFetchType)
	{
		this.creditAdviceFetchType = creditAdviceFetchType;
	}

	public boolean isCumulativeAdviceProvision()
	{
		return cumulativeAdviceProvision;
	}

	public void setCumulativeAdviceProvision(boolean cumulativeAdviceProvision)
	{
		this.cumulativeAdviceProvision = cumulativeAdviceProvision;
	}

	public java.sql.Date getLastBkaFetch()
	{
		return lastBkaFetch;
	}

	public void setLastBkaFetch(java.sql.Date lastBkaFetch)
	{
		this.lastBkaFetch = lastBkaFetch;
	}

	public java.sql.Date getLastBkiFetch()
	{
		return lastBkiFetch;
	}

	public void setLastBkiFetch(java.sql.Date lastBkiFetch)
	{
		this.lastBkiFetch = lastBkiFetch;
	}

	public java.sql.Date getLastC54Fetch()
	{
		return lastC54Fetch;
	}

	public void setLastC54Fetch(java.sql.Date lastC54Fetch)
	{
		this.lastC54Fetch = lastC54Fetch;
	}

	/**
	 * Null stays null; otherwise the epoch milliseconds from getTime() go to the YYMMDD
	 * constructor, so each call builds a new YYMMDD instead of reusing one.
	 */
	public YYMMDD getLastC54FetchDate()
	{
		return lastC54FetchDate == null ? null : new YYMMDD(lastC54FetchDate.getTime());
	}

	public void setLastC54FetchDate(Date lastC54FetchDate)
	{
		this.lastC54FetchDate = lastC54FetchDate;
	}

	public java.sql.Date getLastCreditAdviceFetch()
	{
		return lastCreditAdviceFetch;
	}

	public void setLastCreditAdviceFetch(java.sql.Date lastCreditAdviceFetch)
	{
		this.lastCreditAdviceFetch = lastCreditAdviceFetch;
	}

	public java.sql.Date getLastStaFetch()
	{
		return lastStaFetch;
	}

	public void setLastStaFetch(java.sql.Date lastStaFetch)
	{
		this.lastStaFetch = lastStaFetch;
	}

	public java.sql.Date getLastVmkFetch()
	{
		return lastVmkFetch;
	}

	public void setLastVmkFetch(java.sql.Date lastVmkFetch)
	{
		this.lastVmkFetch = lastVmkFetch;
	}

	public boolean isMultidaysAdviceRepeated()
	{
		return multidaysAdviceRepeated;
	}

	public void setMultidaysAdviceRepeated(boolean multidaysAdviceRepeated)
	{
		this.multidaysAdviceRepeated = multidaysAdviceRepeated;
	}

	public FetchMode getStaFetchMode()
	{
		return staFetchMode;
	}

	public void setStaFetchMode(FetchMode staFetchMode)
	{
		this.staFetchMode = staFetchMode;
	}

	public String getStatementFetchType()
	{
		return statementFetchType;
	}

	public void setStatementFetchType(String statementFetchType)
	{
		this.statementFetchType = statementFetchType;
	}

	public String getStatementFormat()
	{
		return statementFormat;
	}

	public void setStatementFormat(String statementFormat)
	{
		this.statementFormat = statementFormat;
	}

	public boolean isStatementsActivated()
	{
		return statementsActivated;
	}

	public void setStatementsActivated(boolean statementsActivated)
	{
		this.statementsActivated = statementsActivated;
	}

	public FetchMode getVmkFetchMode()
	{
		return vmkFetchMode;
	}

	public void setVmkFetchMode(FetchMode vmkFetchMode)
	{
		this.vmkFetchMode = vmkFetchMode;
	}

	/**
	 * Deletes by query: every row whose bank equals the given BankSettings goes in this one call,
	 * and a bank with no rows simply deletes nothing.
	 */
	public static void deleteAll(BankSettings bank)
	{
		DB.find(CmBank.class).where().eq("bank", bank).delete();
	}


	/**
	 * @return  the settings of the bank; new ones, unsaved, if it has none yet
	 */
	public static CmBank get(BankSettings bank)
	{
		// setMaxRows(1) caps the result at one row, so a bank with several rows still yields a
		// single CmBank; with no orderBy, which one comes back is not fixed.
		CmBank settings = DB.find(CmBank.class).where().eq("bank", bank).setMaxRows(1).findOne(); //$NON-NLS-1$
		if (settings == null)
		{
			// Not saved here; the caller must save it. Until then its id is null, its flags are
			// false, and its fetch modes, types and dates are null.
			settings = new CmBank();
			settings.setBank(bank);
		}
		return settings;
	}

	/**
	 * Persisted like the fields above and false on a new CmBank; their read accessors drop the get
	 * or is prefix: vbCalculationWithCreditAdvices() and vbCalculationWithPendingAdvices().
	 */
	private boolean vbCalculationWithCreditAdvices;

	private boolean vbCalculationWithPendingAdvices;

	public void setVbCalculationWithCreditAdvices(boolean vbCalculationWithCreditAdvices)
	{
		this.vbCalculationWithCreditAdvices = vbCalculationWithCreditAdvices;
	}

	public void setVbCalculationWithPendingAdvices(boolean vbCalculationWithPendingAdvices)
	{
		this.vbCalculationWithPendingAdvices = vbCalculationWithPendingAdvices;
	}

	/**
	 * @return  true if credit advices count in the value balance calculation
	 */
	public boolean vbCalculationWithCreditAdvices()
	{
		return vbCalculationWithCreditAdvices;
	}

	/**
	 * @return  true if pending advices count in the value balance calculation
	 */
	public boolean vbCalculationWithPendingAdvices()
	{
		return vbCalculationWithPendingAdvices;
	}
}
