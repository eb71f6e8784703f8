/*
 * Persists one user's filter settings for PDF statements and turns them into an Ebean condition on
 * CmPdfStatement. getFilter loads the user's stored filter, or makes an unsaved one already bound
 * to that user, which the caller then fills and saves through the Model base. getExpression reads
 * the fields and adds one condition for each one that is set. deleteByBank removes the filters
 * that point at a given bank.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Expression;
import io.ebean.Junction;
import io.ebean.Model;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class PdfStatementsFilter extends Model
{
	@Id
	private Integer id;

	private Integer accountId;

	@ManyToOne
	private BankSettings bank;

	/**
	 * Stored by constant name, so reordering the constants of FilterComparator.Date keeps stored
	 * rows valid, but renaming one leaves rows that no longer map to a constant.
	 */
	@Enumerated(EnumType.STRING)
	private FilterComparator.Date dateComparator;

	private int dateComparatorIndex;

	private boolean empty;

	private java.sql.Date fromDate;

	/**
	 * May stay null; it is handed to the date comparator as is, and what a null end means is up to
	 * FilterComparator.Date.
	 */
	private java.sql.Date toDate;

	@Enumerated(EnumType.STRING)
	private CmPdfStatement.Type type;

	@ManyToOne
	private User user;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public Integer getAccountId()
	{
		return accountId;
	}

	public void setAccountId(Integer accountId)
	{
		this.accountId = accountId;
	}

	public BankSettings getBank()
	{
		return bank;
	}

	public void setBank(BankSettings bank)
	{
		this.bank = bank;
	}

	public FilterComparator.Date getDateComparator()
	{
		return dateComparator;
	}

	public void setDateComparator(FilterComparator.Date dateComparator)
	{
		this.dateComparator = dateComparator;
	}

	public int getDateComparatorIndex()
	{
		return dateComparatorIndex;
	}

	public void setDateComparatorIndex(int dateComparatorIndex)
	{
		this.dateComparatorIndex = dateComparatorIndex;
	}

	public boolean isEmpty()
	{
		return empty;
	}

	public void setEmpty(boolean empty)
	{
		this.empty = empty;
	}

	public java.sql.Date getFromDate()
	{
		return fromDate;
	}

	public void setFromDate(java.sql.Date fromDate)
	{
		this.fromDate = fromDate;
	}

	public java.sql.Date getToDate()
	{
		return toDate;
	}

	public void setToDate(java.sql.Date toDate)
	{
		this.toDate = toDate;
	}

	public CmPdfStatement.Type getType()
	{
		return type;
	}

	public void setType(CmPdfStatement.Type type)
	{
		this.type = type;
	}

	public User getUser()
	{
		return user;
	}

	public void setUser(User user)
	{
		this.user = user;
	}

	public static void deleteByBank(BankSettings bank)
	{
		// Deletes every filter row of the bank in a single query delete rather than loading and
		// removing the rows one by one.
		DB.find(PdfStatementsFilter.class).where().eq("bank", bank).delete();
	}

	/**
	 * @return  the filter of the user; a new, unsaved one if he has none
	 */
	public static PdfStatementsFilter getFilter(User user)
	{
		// setMaxRows(1) makes findOne return at most the first match even if a user has several
		// rows; with no order set, which row that is is not fixed.
		PdfStatementsFilter filter = DB.find(PdfStatementsFilter.class).where().eq("user", user).setMaxRows(1).findOne(); //$NON-NLS-1$
		if (filter == null)
		{
			// A new filter has all its condition fields null, so its getExpression is an empty
			// conjunction that matches every statement.
			filter = new PdfStatementsFilter();
			filter.setUser(user);
		}
		return filter;
	}

	/**
	 * @return  the condition the filter sets, an empty conjunction if it sets none
	 */
	public Expression getExpression()
	{
		// Opens a conjunction on a CmPdfStatement query; only the junction is returned, so the
		// caller gets the conditions but not this query.
		Junction<CmPdfStatement> all = DB.find(CmPdfStatement.class).where().and();
		if (getBank() != null)
		{
			all.eq("bank", getBank()); //$NON-NLS-1$
		}
		if (getAccountId() != null)
		{
			// Compares through the account's id path because the filter holds a plain account id,
			// not an Account.
			all.eq("account.id", getAccountId()); //$NON-NLS-1$
		}
		if (getType() != null)
		{
			all.eq("type", getType()); //$NON-NLS-1$
		}
		// Example: with a comparator set but no fromDate, no date condition is added, so
		// statements of any date match.
		if (getDateComparator() != null && getFromDate() != null)
		{
			all.add(getDateComparator().expression("statementDate", getFromDate(), getToDate())); //$NON-NLS-1$
		}
		return all;
	}
}
