package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Expression;
import io.ebean.Junction;
import io.ebean.Model;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class HacFilter extends Model
{
	@Id
	private Integer id;

	private int dateComparatorIndex;

	private java.sql.Date fromDate;

	private String orderNumber;

	private int orderNumberComparator;

	private String orderType;

	private int orderTypeComparator;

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

	public int getOrderNumberComparator()
	{
		return orderNumberComparator;
	}

	public void setOrderNumberComparator(int orderNumberComparator)
	{
		this.orderNumberComparator = orderNumberComparator;
	}

	public String getOrderType()
	{
		return orderType;
	}

	public void setOrderType(String orderType)
	{
		this.orderType = orderType;
	}

	public int getOrderTypeComparator()
	{
		return orderTypeComparator;
	}

	public void setOrderTypeComparator(int orderTypeComparator)
	{
		this.orderTypeComparator = orderTypeComparator;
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
	public static HacFilter getFilter(User user)
	{
		HacFilter filter = DB.find(HacFilter.class).where().eq("user", user).setMaxRows(1).findOne(); //$NON-NLS-1$
		if (filter == null)
		{
			filter = new HacFilter();
			filter.setUser(user);
		}
		return filter;
	}

	/**
	 * @return  the condition the filter sets, an empty conjunction if it sets none
	 */
	public Expression getExpression()
	{
		Junction<HacEntry> all = DB.find(HacEntry.class).where().and();
		if (getOrderType() != null && !getOrderType().isEmpty())
		{
			all.eq("orderType", getOrderType()); //$NON-NLS-1$
		}
		if (getFromDate() != null)
		{
			all.ge("hacTime", getFromDate()); //$NON-NLS-1$
		}
		if (getToDate() != null)
		{
			all.lt("hacTime", new java.sql.Date(getToDate().getTime() + 24L * 60 * 60 * 1000)); //$NON-NLS-1$
		}
		if (getOrderNumber() != null && !getOrderNumber().isEmpty())
		{
			all.icontains("orderNumber", getOrderNumber()); //$NON-NLS-1$
		}
		return all;
	}
}
