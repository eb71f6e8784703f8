/*
 * Holds a user's stored payment filter settings and turns them into Ebean query conditions.
 * getFilter loads the user's filter or makes an unsaved one, and the setters and reset change its
 * fields. The get...Expression methods pass those fields through one private builder, conditions,
 * which decides per payment entity whether the execution date and creator conditions apply.
 * Comparator fields are stored by enum name, while the int setters and ...Id getters exchange them
 * as ordinals; getSignedExpression adds a state condition on top of the shared ones.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Expr;
import io.ebean.Expression;
import io.ebean.Junction;
import io.ebean.Model;
import java.math.BigDecimal;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class PaymentFilter extends Model
{
	/**
	 * The constant names are matched against Send.State by name in getSignedExpression; a name
	 * with no counterpart there is compared with the payment's sts column instead.
	 */
	public enum State
	{
		SENT, FINISHED_ERROR, FINISHED_OK, WAITING_IN_DS, CANCELED, ACSC_ACCP, WITH_MESSAGES, RJCT, CALLBACK_STARTED
	}

	@Id
	private Integer id;

	private Integer accountId;

	/**
	 * Stored as the constant name, so the database value does not depend on the ordinals that the
	 * int setter and getAmountComparatorId use.
	 */
	@Enumerated(EnumType.STRING)
	private FilterComparator.Amount amountComparator;

	private BigDecimal amountFrom;

	private BigDecimal amountTo;

	@Enumerated(EnumType.STRING)
	private FilterComparator.Date executionDateCompator;

	private Integer filterUserId;

	private java.sql.Date fromExecutionDate;

	@Enumerated(EnumType.STRING)
	private PaymentTransferType.PmtType pmtType;

	@Enumerated(EnumType.STRING)
	private FilterComparator.PaymentType pmtTypeComparator;

	@Enumerated(EnumType.STRING)
	private State state;

	@Column(length = 4000)
	private String text;

	@Enumerated(EnumType.STRING)
	private FilterComparator.Text textComparator;

	private java.sql.Date toExecutionDate;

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

	public FilterComparator.Amount getAmountComparator()
	{
		return amountComparator;
	}

	public void setAmountComparator(FilterComparator.Amount amountComparator)
	{
		this.amountComparator = amountComparator;
	}

	/**
	 * Takes an ordinal: 1 selects FilterComparator.Amount.values()[1]. Any negative index clears
	 * the comparator, and an index past the last constant throws ArrayIndexOutOfBoundsException.
	 */
	public void setAmountComparator(int index)
	{
		this.amountComparator = index < 0 ? null : FilterComparator.Amount.values()[index];
	}

	public BigDecimal getAmountFrom()
	{
		return amountFrom;
	}

	public void setAmountFrom(BigDecimal amountFrom)
	{
		this.amountFrom = amountFrom;
	}

	public BigDecimal getAmountTo()
	{
		return amountTo;
	}

	public void setAmountTo(BigDecimal amountTo)
	{
		this.amountTo = amountTo;
	}

	public FilterComparator.Date getExecutionDateCompator()
	{
		return executionDateCompator;
	}

	public void setExecutionDateCompator(FilterComparator.Date executionDateCompator)
	{
		this.executionDateCompator = executionDateCompator;
	}

	public void setExecutionDateCompator(int index)
	{
		this.executionDateCompator = index < 0 ? null : FilterComparator.Date.values()[index];
	}

	public Integer getFilterUserId()
	{
		return filterUserId;
	}

	public void setFilterUserId(Integer filterUserId)
	{
		this.filterUserId = filterUserId;
	}

	public java.sql.Date getFromExecutionDate()
	{
		return fromExecutionDate;
	}

	public void setFromExecutionDate(java.sql.Date fromExecutionDate)
	{
		this.fromExecutionDate = fromExecutionDate;
	}

	public PaymentTransferType.PmtType getPmtType()
	{
		return pmtType;
	}

	public void setPmtType(PaymentTransferType.PmtType pmtType)
	{
		this.pmtType = pmtType;
	}

	public FilterComparator.PaymentType getPmtTypeComparator()
	{
		return pmtTypeComparator;
	}

	public void setPmtTypeComparator(FilterComparator.PaymentType pmtTypeComparator)
	{
		this.pmtTypeComparator = pmtTypeComparator;
	}

	public void setPmtTypeComparator(int index)
	{
		this.pmtTypeComparator = index < 0 ? null : FilterComparator.PaymentType.values()[index];
	}

	public State getState()
	{
		return state;
	}

	public void setState(State state)
	{
		this.state = state;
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

	public java.sql.Date getToExecutionDate()
	{
		return toExecutionDate;
	}

	public void setToExecutionDate(java.sql.Date toExecutionDate)
	{
		this.toExecutionDate = toExecutionDate;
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
	 * Gives 0 both for no comparator and for the first constant, so reading the id and writing it
	 * back through the int setter turns null into the first constant.
	 */
	public int getAmountComparatorId()
	{
		return amountComparator == null ? 0 : amountComparator.ordinal();
	}

	public int getExecutionDateCompatorId()
	{
		return executionDateCompator == null ? 0 : executionDateCompator.ordinal();
	}

	public int getTextComparatorId()
	{
		return textComparator == null ? 0 : textComparator.ordinal();
	}

	/**
	 * Loads at most one filter of the user; when none is stored, the new one only has its user set
	 * and stays unsaved until the caller saves it.
	 */
	public static PaymentFilter getFilter(User user)
	{
		PaymentFilter filter = DB.find(PaymentFilter.class).where().eq("user", user).setMaxRows(1).findOne(); //$NON-NLS-1$
		if (filter == null)
		{
			filter = new PaymentFilter();
			filter.setUser(user);
		}
		return filter;
	}

	/**
	 * Clears every condition of the filter.
	 */
	public void reset()
	{
		// Id and user are left as they are, so saving a reset filter updates the same row.
		setAccountId(null);
		setAmountComparator((FilterComparator.Amount) null);
		setAmountFrom(null);
		setAmountTo(null);
		setExecutionDateCompator((FilterComparator.Date) null);
		setFromExecutionDate(null);
		setToExecutionDate(null);
		setFilterUserId(null);
		setPmtType(null);
		setPmtTypeComparator((FilterComparator.PaymentType) null);
		setState(null);
		setText(null);
		setTextComparator((FilterComparator.Text) null);
	}

	/**
	 * Every condition joins one AND junction and is added only when its fields are set; with no
	 * field set the junction is empty and restricts nothing. withDate false skips the execution
	 * date, and a null creatorProperty skips the creator id.
	 */
	private <T> Junction<T> conditions(Class<T> type, boolean withDate, String creatorProperty)
	{
		Junction<T> all = DB.find(type).where().and();
		if (getAccountId() != null)
		{
			all.eq("account.id", getAccountId()); //$NON-NLS-1$
		}
		// The amount condition needs both a comparator and amountFrom; amountTo is passed on even
		// when null, and FilterComparator decides how it is used.
		if (getAmountComparator() != null && getAmountFrom() != null)
		{
			all.add(getAmountComparator().expression("amount", getAmountFrom(), getAmountTo())); //$NON-NLS-1$
		}
		if (withDate && getExecutionDateCompator() != null && getFromExecutionDate() != null)
		{
			all.add(getExecutionDateCompator().expression("executionDate", getFromExecutionDate(), getToExecutionDate())); //$NON-NLS-1$
		}
		if (getPmtType() != null)
		{
			// Only UNEQUAL gives pmtType not equal to the value; a null or any other comparator
			// gives equality, so pmtType X with no comparator selects payments of type X.
			all.add(FilterComparator.PaymentType.UNEQUAL.equals(getPmtTypeComparator()) ? Expr.ne("pmtType", getPmtType()) : Expr.eq("pmtType", getPmtType())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (getFilterUserId() != null && creatorProperty != null)
		{
			all.eq(creatorProperty, getFilterUserId());
		}
		if (getTextComparator() != null && getText() != null && !getText().isEmpty())
		{
			// A payment matches when the chosen comparator fits either the recipient or the
			// purpose.
			all.add(Expr.or(getTextComparator().expression("recipient", getText()), getTextComparator().expression("purpose", getText()))); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return all;
	}

	public Expression getOpenExpression()
	{
		return conditions(OpenPayment.class, true, "creator.id"); //$NON-NLS-1$
	}

	public Expression getPeriodicExpression()
	{
		// Periodic payments are filtered by creator but never by execution date.
		return conditions(PeriodicPayment.class, false, "creator.id"); //$NON-NLS-1$
	}

	public Expression getTemplateExpression()
	{
		// Templates get neither the date condition nor the creator condition.
		return conditions(PaymentTemplate.class, false, null);
	}

	/**
	 * @param withState  also filter by the state of the order the payment was sent in
	 * @return  the condition on the signed payments that the filter sets
	 */
	public Expression getSignedExpression(boolean withState)
	{
		// Signed payments take the date condition but no creator condition.
		Junction<SignedPayment> all = conditions(SignedPayment.class, true, null);
		if (withState && getState() != null)
		{
			try
			{
				// valueOf throws IllegalArgumentException when Send.State has no constant of this
				// name, which sends control to the fallback below.
				all.eq("send.state", Send.State.valueOf(getState().name())); //$NON-NLS-1$
			}
			catch (IllegalArgumentException e)
			{
				// states of the filter that are no order state (e.g. WITH_MESSAGES) select by the payment
				all.eq("sts", getState().name()); //$NON-NLS-1$
			}
		}
		return all;
	}
}
