/*
 * Keeps one user's filter for protocol entries and turns it into an Ebean condition on PtkEntry.
 * getFilter returns the stored filter or an unsaved one for the user. The text comparators are set
 * by their index in FilterComparator.Text. The date comparator is kept only as an index into
 * FilterComparator.Date, and that index is range-checked when the expression is built.
 * getExpression adds a condition for each filled field and returns an empty conjunction when none
 * is filled.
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
public class PtkFilter extends Model
{
	@Id
	private Integer id;

	/**
	 * An int that defaults to 0 in a new filter, which is in range, so a new filter with a
	 * fromDate set uses the first Date constant.
	 */
	private int dateComparatorIndex;

	private java.sql.Date fromDate;

	private String orderNumber;

	@Enumerated(EnumType.STRING)
	private FilterComparator.Text orderNumberComparator;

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

	public int getDateComparatorIndex()
	{
		return dateComparatorIndex;
	}

	public void setDateComparatorIndex(int dateComparatorIndex)
	{
		this.dateComparatorIndex = dateComparatorIndex;
	}

	public java.sql.Date getFromDate()
	{
		return fromDate;
	}

	public void setFromDate(java.sql.Date fromDate)
	{
		this.fromDate = fromDate;
	}

	public String getOrderNumber()
	{
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber)
	{
		this.orderNumber = orderNumber;
	}

	public FilterComparator.Text getOrderNumberComparator()
	{
		return orderNumberComparator;
	}

	/**
	 * @param index  the index in FilterComparator.Text.values(), negative for none
	 */
	public void setOrderNumberComparator(int index)
	{
		// A negative index clears the comparator. An index at or past the number of constants
		// throws ArrayIndexOutOfBoundsException before anything is changed.
		this.orderNumberComparator = index < 0 ? null : FilterComparator.Text.values()[index];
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

	/**
	 * @param index  the index in FilterComparator.Text.values(), negative for none
	 */
	public void setOrderTypeComparator(int index)
	{
		// The same index rules as setOrderNumberComparator.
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

	/**
	 * @return  the filter of the user; a new, unsaved one if he has none
	 */
	public static PtkFilter getFilter(User user)
	{
		// setMaxRows(1) returns at most the first stored filter of the user, in no fixed order.
		PtkFilter filter = DB.find(PtkFilter.class).where().eq("user", user).setMaxRows(1).findOne(); //$NON-NLS-1$
		if (filter == null)
		{
			filter = new PtkFilter();
			filter.setUser(user);
		}
		return filter;
	}

	/**
	 * @return  the condition the filter sets, an empty conjunction if it sets none
	 */
	public Expression getExpression()
	{
		Junction<PtkEntry> all = DB.find(PtkEntry.class).where().and();
		// An empty order type is treated like null and adds no condition.
		if (getOrderType() != null && !getOrderType().isEmpty())
		{
			// Without a comparator, the order type must match exactly.
			all.add(getOrderTypeComparator() != null ? getOrderTypeComparator().expression("orderType", getOrderType()) : io.ebean.Expr.eq("orderType", getOrderType())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// An out-of-range index, for example -1 or values().length, skips the date condition
		// instead of throwing, unlike the text setters.
		if (getDateComparatorIndex() >= 0 && getDateComparatorIndex() < FilterComparator.Date.values().length && getFromDate() != null)
		{
			// The time column is compared by day through dayExpression; toDate may be null and is
			// passed as is.
			all.add(FilterComparator.Date.values()[getDateComparatorIndex()].dayExpression("ptkTime", getFromDate(), getToDate())); //$NON-NLS-1$
		}
		if (getOrderNumber() != null && !getOrderNumber().isEmpty())
		{
			// Without a comparator, the order number matches as a case-insensitive substring, so
			// "12" matches "A123".
			all.add(getOrderNumberComparator() != null ? getOrderNumberComparator().expression("orderNumber", getOrderNumber()) : io.ebean.Expr.icontains("orderNumber", getOrderNumber())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return all;
	}
}
