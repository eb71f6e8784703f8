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

	private String fromDate;

	private String orderNumber;

	private String orderNumberComparator;

	@ManyToOne
	private OrderType orderType;

	private String orderTypeComparator;

	private String toDate;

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

	public String getFromDate()
	{
		return fromDate;
	}

	public void setFromDate(String fromDate)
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

	public String getOrderNumberComparator()
	{
		return orderNumberComparator;
	}

	public void setOrderNumberComparator(String orderNumberComparator)
	{
		this.orderNumberComparator = orderNumberComparator;
	}

	public OrderType getOrderType()
	{
		return orderType;
	}

	public void setOrderType(OrderType orderType)
	{
		this.orderType = orderType;
	}

	public String getOrderTypeComparator()
	{
		return orderTypeComparator;
	}

	public void setOrderTypeComparator(String orderTypeComparator)
	{
		this.orderTypeComparator = orderTypeComparator;
	}

	public String getToDate()
	{
		return toDate;
	}

	public void setToDate(String toDate)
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
		if (getOrderType() != null)
		{
			all.eq("orderType", getOrderType().getOrderType()); //$NON-NLS-1$
		}
		if (getOrderNumber() != null && !getOrderNumber().isEmpty())
		{
			all.icontains("orderNumber", getOrderNumber()); //$NON-NLS-1$
		}
		return all;
	}
}
