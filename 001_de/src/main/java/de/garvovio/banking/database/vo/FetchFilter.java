/*
 * A user's saved filter over fetch records: an optional bank, a date comparator with a from and to
 * date, and text comparators for fetcher and order type. getFilter returns the stored filter or a
 * fresh unsaved one, the int setters pick comparators by position, and getExpression turns the set
 * fields into one conjunction over Fetch properties.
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
public class FetchFilter extends Model
{
	@Id
	private Integer id;

	@ManyToOne
	private BankSettings bank;

	@Enumerated(EnumType.STRING)
	private FilterComparator.Date dateComparator;

	private int dateComparatorIndex;

	private boolean empty;

	private String fetcher;

	@Enumerated(EnumType.STRING)
	private FilterComparator.Text fetcherComparator;

	private java.sql.Date fromDate;

	private String orderType;

	@Enumerated(EnumType.STRING)
	private FilterComparator.Text orderTypeComparator;

	private java.sql.Date toDate;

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

	public String getFetcher()
	{
		return fetcher;
	}

	public void setFetcher(String fetcher)
	{
		this.fetcher = fetcher;
	}

	public FilterComparator.Text getFetcherComparator()
	{
		return fetcherComparator;
	}

	public void setFetcherComparator(FilterComparator.Text fetcherComparator)
	{
		this.fetcherComparator = fetcherComparator;
	}

	public void setFetcherComparator(int index)
	{
		// The index is a position in FilterComparator.Text.values(): a negative one clears the
		// comparator, so the fetcher condition drops out of getExpression, and one at or past the
		// number of constants throws ArrayIndexOutOfBoundsException. Reordering the constants
		// changes which one an index selects.
		this.fetcherComparator = index < 0 ? null : FilterComparator.Text.values()[index];
	}

	public java.sql.Date getFromDate()
	{
		return fromDate;
	}

	public void setFromDate(java.sql.Date fromDate)
	{
		this.fromDate = fromDate;
	}

	public String getOrderType()
	{
		return orderType;
	}

	public void setOrderType(String orderType)
	{
		this.orderType = orderType;
	}

	public FilterComparator.Text getOrderTypeComparator()
	{
		return orderTypeComparator;
	}

	public void setOrderTypeComparator(FilterComparator.Text orderTypeComparator)
	{
		this.orderTypeComparator = orderTypeComparator;
	}

	public void setOrderTypeComparator(int index)
	{
		// Same position rule as setFetcherComparator(int): 0 selects the first constant and -1
		// drops the order type condition.
		this.orderTypeComparator = index < 0 ? null : FilterComparator.Text.values()[index];
	}

	public java.sql.Date getToDate()
	{
		return toDate;
	}

	public void setToDate(java.sql.Date toDate)
	{
		this.toDate = toDate;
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
		DB.find(FetchFilter.class).where().eq("bank", bank).delete();
	}

	/**
	 * @return  the filter of the user; a new, unsaved one if he has none
	 */
	public static FetchFilter getFilter(User user)
	{
		// At most one row is read, so several filters for one user give one of them instead of an
		// error.
		FetchFilter filter = DB.find(FetchFilter.class).where().eq("user", user).setMaxRows(1).findOne(); //$NON-NLS-1$
		if (filter == null)
		{
			filter = new FetchFilter();
			filter.setUser(user);
		}
		return filter;
	}

	/**
	 * @return  the condition the filter sets, an empty conjunction if it sets none
	 */
	public Expression getExpression()
	{
		// A conjunction opened on a Fetch query; each condition below joins it only when fully
		// set, and the property names used must match Fetch's fields.
		Junction<Fetch> all = DB.find(Fetch.class).where().and();
		if (getBank() != null)
		{
			all.eq("bank", getBank()); //$NON-NLS-1$
		}
		// The date condition needs both a comparator and fromDate; toDate is passed on as it is
		// and may be null.
		if (getDateComparator() != null && getFromDate() != null)
		{
			all.add(getDateComparator().expression("fetched", getFromDate(), getToDate())); //$NON-NLS-1$
		}
		// An empty fetcher text counts as unset. Example: a fetcher comparator with fetcher "" and
		// order type "X" with its comparator give only the bank equality, if a bank is set, and
		// the order type condition.
		if (getFetcherComparator() != null && getFetcher() != null && !getFetcher().isEmpty())
		{
			all.add(getFetcherComparator().expression("fetcher", getFetcher())); //$NON-NLS-1$
		}
		if (getOrderTypeComparator() != null && getOrderType() != null && !getOrderType().isEmpty())
		{
			all.add(getOrderTypeComparator().expression("orderType", getOrderType())); //$NON-NLS-1$
		}
		return all;
	}
}
