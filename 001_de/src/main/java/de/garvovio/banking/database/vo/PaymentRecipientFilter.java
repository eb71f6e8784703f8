/*
 * Stores one user's filter for the payment recipient list and turns it into an Ebean expression.
 * getFilter loads the user's stored filter, or creates an unsaved one bound to the user. The
 * setters fill its conditions; the int overloads take an enum ordinal as an index. reset clears
 * the conditions. getExpression then ANDs each condition that is fully set into one junction on
 * the PaymentRecipient properties lastUsage, paymentType, vopResult, name and accountNumber.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Expr;
import io.ebean.Expression;
import io.ebean.Junction;
import io.ebean.Model;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class PaymentRecipientFilter extends Model
{
	@Id
	private Integer id;

	private java.sql.Date fromLastUsage;

	/**
	 * Stored by constant name, yet the int setters and the Id getters work with ordinals, so
	 * reordering the FilterComparator.Date constants shifts those indices without changing stored
	 * rows.
	 */
	@Enumerated(EnumType.STRING)
	private FilterComparator.Date lastUsageCompator;

	@ManyToOne
	private PaymentType paymentType;

	@Enumerated(EnumType.STRING)
	private FilterComparator.PaymentType paymentTypeComparator;

	@Column(length = 4000)
	private String text;

	@Enumerated(EnumType.STRING)
	private FilterComparator.Text textComparator;

	/**
	 * Upper bound handed to the date comparator together with fromLastUsage; getExpression passes
	 * it on even when it is null.
	 */
	private java.sql.Date toLastUsage;

	@ManyToOne
	private User user;

	private String vopResult;

	@Enumerated(EnumType.STRING)
	private FilterComparator.PaymentType vopResultComparator;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public java.sql.Date getFromLastUsage()
	{
		return fromLastUsage;
	}

	public void setFromLastUsage(java.sql.Date fromLastUsage)
	{
		this.fromLastUsage = fromLastUsage;
	}

	public FilterComparator.Date getLastUsageCompator()
	{
		return lastUsageCompator;
	}

	public void setLastUsageCompator(FilterComparator.Date lastUsageCompator)
	{
		this.lastUsageCompator = lastUsageCompator;
	}

	public void setLastUsageCompator(int index)
	{
		// A negative index clears the comparator, and an index at or beyond the number of
		// constants throws ArrayIndexOutOfBoundsException; for example, -1 gives null and 0 gives
		// the first constant.
		this.lastUsageCompator = index < 0 ? null : FilterComparator.Date.values()[index];
	}

	public PaymentType getPaymentType()
	{
		return paymentType;
	}

	public void setPaymentType(PaymentType paymentType)
	{
		this.paymentType = paymentType;
	}

	public FilterComparator.PaymentType getPaymentTypeComparator()
	{
		return paymentTypeComparator;
	}

	public void setPaymentTypeComparator(FilterComparator.PaymentType paymentTypeComparator)
	{
		this.paymentTypeComparator = paymentTypeComparator;
	}

	public void setPaymentTypeComparator(int index)
	{
		this.paymentTypeComparator = index < 0 ? null : FilterComparator.PaymentType.values()[index];
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public FilterComparator.Text getTextComparator()
	{
		return textComparator;
	}

	public void setTextComparator(FilterComparator.Text textComparator)
	{
		this.textComparator = textComparator;
	}

	public void setTextComparator(int index)
	{
		this.textComparator = index < 0 ? null : FilterComparator.Text.values()[index];
	}

	public java.sql.Date getToLastUsage()
	{
		return toLastUsage;
	}

	public void setToLastUsage(java.sql.Date toLastUsage)
	{
		this.toLastUsage = toLastUsage;
	}

	public User getUser()
	{
		return user;
	}

	public void setUser(User user)
	{
		this.user = user;
	}

	public String getVopResult()
	{
		return vopResult;
	}

	public void setVopResult(String vopResult)
	{
		this.vopResult = vopResult;
	}

	public FilterComparator.PaymentType getVopResultComparator()
	{
		return vopResultComparator;
	}

	public void setVopResultComparator(FilterComparator.PaymentType vopResultComparator)
	{
		this.vopResultComparator = vopResultComparator;
	}

	public void setVopResultComparator(int index)
	{
		this.vopResultComparator = index < 0 ? null : FilterComparator.PaymentType.values()[index];
	}

	public int getLastUsageCompatorId()
	{
		return lastUsageCompator == null ? 0 : lastUsageCompator.ordinal();
	}

	public int getTextComparatorId()
	{
		return textComparator == null ? 0 : textComparator.ordinal();
	}

	public static PaymentRecipientFilter getFilter(User user)
	{
		// Limiting the query to one row keeps findOne from failing when the user has several
		// stored filters; in that case any one of them comes back, since no order is set.
		PaymentRecipientFilter filter = DB.find(PaymentRecipientFilter.class).where().eq("user", user).setMaxRows(1).findOne(); //$NON-NLS-1$
		if (filter == null)
		{
			// The new filter is not saved here, and with no conditions set, getExpression adds
			// nothing to its junction.
			filter = new PaymentRecipientFilter();
			filter.setUser(user);
		}
		return filter;
	}

	/**
	 * Clears every condition of the filter.
	 */
	public void reset()
	{
		// Only the conditions change, in memory; id and user are kept, and nothing is written
		// until the filter is saved.
		setFromLastUsage(null);
		setToLastUsage(null);
		setLastUsageCompator((FilterComparator.Date) null);
		setPaymentType(null);
		setPaymentTypeComparator((FilterComparator.PaymentType) null);
		setText(null);
		setTextComparator((FilterComparator.Text) null);
		setVopResult(null);
		setVopResultComparator((FilterComparator.PaymentType) null);
	}

	/**
	 * @return  the condition on the recipients that the filter sets
	 */
	public Expression getExpression()
	{
		Junction<PaymentRecipient> all = DB.find(PaymentRecipient.class).where().and();
		// The date condition needs both a comparator and a start date; the end date may be null
		// and is passed to the comparator as it is.
		if (getLastUsageCompator() != null && getFromLastUsage() != null)
		{
			all.add(getLastUsageCompator().expression("lastUsage", getFromLastUsage(), getToLastUsage())); //$NON-NLS-1$
		}
		if (getPaymentType() != null)
		{
			// Only UNEQUAL gives ne; any other comparator, or none, compares for equality, so type
			// T with a null comparator gives paymentType = T.
			all.add(FilterComparator.PaymentType.UNEQUAL.equals(getPaymentTypeComparator()) ? Expr.ne("paymentType", getPaymentType()) : Expr.eq("paymentType", getPaymentType())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// An empty string counts as unset, just like null.
		if (getVopResult() != null && !getVopResult().isEmpty())
		{
			all.add(FilterComparator.PaymentType.UNEQUAL.equals(getVopResultComparator()) ? Expr.ne("vopResult", getVopResult()) : Expr.eq("vopResult", getVopResult())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (getTextComparator() != null && getText() != null && !getText().isEmpty())
		{
			// A recipient passes if either its name or its account number satisfies the text
			// comparator.
			all.add(Expr.or(getTextComparator().expression("name", getText()), getTextComparator().expression("accountNumber", getText()))); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// Returned as a plain Expression for the caller to add to its own query; with no condition
		// set, the junction stays empty.
		return all;
	}
}
