/*
 * Stores one page of a statement: balances, dates, credit and debit counts and sums, a content
 * hash and a creation timestamp. Its static queries select pages by statement, page number,
 * creation time or hash. The currency is kept as a code string and turned into a Currency object
 * when it is read. markOtherAsOld picks the newest page by creation time and flags every other
 * page of the statement as old in a single bulk update.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import de.garvovio.util.Currency;
import io.ebean.Model;
import java.math.BigDecimal;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class CmPage extends Model
{
	@Id
	private Integer id;

	private BigDecimal closingBalance;

	private java.sql.Date closingDate;

	private boolean closingFinal;

	private int countCredit;

	private int countDebit;

	private java.sql.Timestamp creationDate;

	/**
	 * Holds the currency code; getCurrency builds a Currency from it on each call, and null stays
	 * null in both directions.
	 */
	@Column(length = 3)
	private String currency;

	/**
	 * A separate string from currency; neither setter touches the other field.
	 */
	private String currencyCode;

	@ManyToOne
	private WorkspaceFile file;

	private BigDecimal maxCredit;

	private BigDecimal maxDebit;

	/**
	 * findByHash looks a page up by this value across all statements of an account.
	 */
	@Column(length = 4000)
	private String md5Hash;

	private BigDecimal minCredit;

	private BigDecimal minDebit;

	/**
	 * markOtherAsOld sets this flag in bulk for every page but the newest.
	 */
	private boolean old;

	private BigDecimal openingBalance;

	private java.sql.Date openingDate;

	private boolean openingFinal;

	/**
	 * pageNumber and pageNumberAsInt are set independently; the queries in this class filter and
	 * sort on pageNumber only.
	 */
	private Integer pageNumber;

	private int pageNumberAsInt;

	@Column(length = 4000)
	private String reference1;

	@Column(length = 4000)
	private String reference2;

	private long size;

	@ManyToOne
	private CmStatement statement;

	private BigDecimal sumCredit;

	private BigDecimal sumDebit;

	private BigDecimal totalSum;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public BigDecimal getClosingBalance()
	{
		return closingBalance;
	}

	public void setClosingBalance(BigDecimal closingBalance)
	{
		this.closingBalance = closingBalance;
	}

	public java.sql.Date getClosingDate()
	{
		return closingDate;
	}

	public void setClosingDate(java.sql.Date closingDate)
	{
		this.closingDate = closingDate;
	}

	public boolean isClosingFinal()
	{
		return closingFinal;
	}

	public void setClosingFinal(boolean closingFinal)
	{
		this.closingFinal = closingFinal;
	}

	public int getCountCredit()
	{
		return countCredit;
	}

	public void setCountCredit(int countCredit)
	{
		this.countCredit = countCredit;
	}

	public int getCountDebit()
	{
		return countDebit;
	}

	public void setCountDebit(int countDebit)
	{
		this.countDebit = countDebit;
	}

	public java.sql.Timestamp getCreationDate()
	{
		return creationDate;
	}

	public void setCreationDate(java.sql.Timestamp creationDate)
	{
		this.creationDate = creationDate;
	}

	public Currency getCurrency()
	{
		return currency == null ? null : Currency.getInstance(currency);
	}

	public void setCurrency(Currency currency)
	{
		this.currency = currency == null ? null : currency.getCurrencyCode();
	}

	/**
	 * Stores the string exactly as given, without checking it against the 3-character column.
	 */
	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public String getCurrencyCode()
	{
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode)
	{
		this.currencyCode = currencyCode;
	}

	public WorkspaceFile getFile()
	{
		return file;
	}

	public void setFile(WorkspaceFile file)
	{
		this.file = file;
	}

	public BigDecimal getMaxCredit()
	{
		return maxCredit;
	}

	public void setMaxCredit(BigDecimal maxCredit)
	{
		this.maxCredit = maxCredit;
	}

	public BigDecimal getMaxDebit()
	{
		return maxDebit;
	}

	public void setMaxDebit(BigDecimal maxDebit)
	{
		this.maxDebit = maxDebit;
	}

	public String getMd5Hash()
	{
		return md5Hash;
	}

	public void setMd5Hash(String md5Hash)
	{
		this.md5Hash = md5Hash;
	}

	public BigDecimal getMinCredit()
	{
		return minCredit;
	}

	public void setMinCredit(BigDecimal minCredit)
	{
		this.minCredit = minCredit;
	}

	public BigDecimal getMinDebit()
	{
		return minDebit;
	}

	public void setMinDebit(BigDecimal minDebit)
	{
		this.minDebit = minDebit;
	}

	public boolean isOld()
	{
		return old;
	}

	public void setOld(boolean old)
	{
		this.old = old;
	}

	public BigDecimal getOpeningBalance()
	{
		return openingBalance;
	}

	public void setOpeningBalance(BigDecimal openingBalance)
	{
		this.openingBalance = openingBalance;
	}

	public java.sql.Date getOpeningDate()
	{
		return openingDate;
	}

	public void setOpeningDate(java.sql.Date openingDate)
	{
		this.openingDate = openingDate;
	}

	public boolean isOpeningFinal()
	{
		return openingFinal;
	}

	public void setOpeningFinal(boolean openingFinal)
	{
		this.openingFinal = openingFinal;
	}

	public Integer getPageNumber()
	{
		return pageNumber;
	}

	public void setPageNumber(Integer pageNumber)
	{
		this.pageNumber = pageNumber;
	}

	public int getPageNumberAsInt()
	{
		return pageNumberAsInt;
	}

	public void setPageNumberAsInt(int pageNumberAsInt)
	{
		this.pageNumberAsInt = pageNumberAsInt;
	}

	public String getReference1()
	{
		return reference1;
	}

	public void setReference1(String reference1)
	{
		this.reference1 = reference1;
	}

	public String getReference2()
	{
		return reference2;
	}

	public void setReference2(String reference2)
	{
		this.reference2 = reference2;
	}

	public long getSize()
	{
		return size;
	}

	public void setSize(long size)
	{
		this.size = size;
	}

	public CmStatement getStatement()
	{
		return statement;
	}

	public void setStatement(CmStatement statement)
	{
		this.statement = statement;
	}

	public BigDecimal getSumCredit()
	{
		return sumCredit;
	}

	public void setSumCredit(BigDecimal sumCredit)
	{
		this.sumCredit = sumCredit;
	}

	public BigDecimal getSumDebit()
	{
		return sumDebit;
	}

	public void setSumDebit(BigDecimal sumDebit)
	{
		this.sumDebit = sumDebit;
	}

	public BigDecimal getTotalSum()
	{
		return totalSum;
	}

	public void setTotalSum(BigDecimal totalSum)
	{
		this.totalSum = totalSum;
	}

	/**
	 * @param descending  newest page number first, else oldest first
	 */
	public static List<CmPage> findByStatement(CmStatement statement, boolean descending)
	{
		// Pages that share a page number are ordered by creationDate in the same direction. For
		// example, with descending true, two pages numbered 2 appear newer first.
		return DB.find(CmPage.class).where().eq("statement", statement).orderBy(descending ? "pageNumber desc, creationDate desc" : "pageNumber asc, creationDate asc").findList(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public static int findCountForStatement(CmStatement statement)
	{
		return DB.find(CmPage.class).where().eq("statement", statement).findCount();
	}

	public static CmPage findByPageNumberAndCreationDate(CmStatement statement, int pageNumber, java.sql.Timestamp creationDate)
	{
		// Matches the creation timestamp exactly; setMaxRows(1) returns at most one page, or null
		// if none matches.
		return DB.find(CmPage.class).where().eq("statement", statement).eq("pageNumber", pageNumber).eq("creationDate", creationDate).setMaxRows(1).findOne(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public static CmPage findByPageNumber(CmStatement statement, int pageNumber)
	{
		// No ordering is given, so among pages that share the number, the database picks which row
		// comes back.
		return DB.find(CmPage.class).where().eq("statement", statement).eq("pageNumber", pageNumber).setMaxRows(1).findOne(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return  a page of the account's statements with the content's MD5 hash, null if there is none
	 */
	public static CmPage findByHash(Account account, String hash)
	{
		// The filter goes through statement.account, so a page of any statement of the account can
		// match.
		return DB.find(CmPage.class).where().eq("statement.account", account).eq("md5Hash", hash).setMaxRows(1).findOne(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static CmPage findNewestPage(CmStatement statement)
	{
		// Sorts by creationDate first and uses pageNumber only to break ties, the reverse of
		// findByStatement.
		return DB.find(CmPage.class).where().eq("statement", statement).orderBy("creationDate desc, pageNumber desc").setMaxRows(1).findOne(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Marks all pages of the statement but the newest as old.
	 */
	public static void markOtherAsOld(CmStatement statement)
	{
		// Ties on creationDate are broken by the highest id, so exactly one page counts as newest.
		// findNewestPage breaks ties by pageNumber instead, so the two can pick different pages.
		CmPage newest = DB.find(CmPage.class).where().eq("statement", statement).orderBy("creationDate DESC, id DESC").setMaxRows(1).findOne(); //$NON-NLS-1$ //$NON-NLS-2$
		// A statement with no pages gets no update.
		if (newest != null)
		{
			// This bulk update runs in the database, so CmPage objects already in memory keep
			// their old value. The newest page is left as it is and is never set back to false
			// here.
			DB.getDefault().update(CmPage.class).set("old", true).where().eq("statement", statement).ne("id", newest.getId()).update(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}
}
