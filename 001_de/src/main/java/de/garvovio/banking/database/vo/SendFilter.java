/*
 * A saved filter on sent orders: its fields hold one value, and mostly a comparator, per
 * criterion, and sendConditions turns the fields that are set into one AND junction of Ebean
 * expressions. The prefix it takes lets the same conditions match Send rows directly through
 * getSendExpression, or rows of another entity that reach an order through a send property through
 * getDsSignedExpression. A criterion whose value or comparator is missing adds nothing, so with no
 * fields set the junction stays empty.
 */
package de.garvovio.banking.database.vo;

import de.garvovio.banking.database.api.DB;
import io.ebean.Expr;
import io.ebean.Expression;
import io.ebean.Junction;
import io.ebean.Model;
import java.math.BigDecimal;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class SendFilter extends Model
{
	public enum State
	{
		SENT, FINISHED_ERROR, FINISHED_OK, WAITING_IN_DS, CANCELED, ACSC_ACCP, WITH_MESSAGES, RJCT, CALLBACK_STARTED, PARTIAL_BOOKED
	}

	@Id
	private Integer id;

	@ManyToOne
	private Account account;

	/**
	 * Comparator enums are stored by constant name, so renaming a constant leaves stored filters
	 * with a value that no longer maps.
	 */
	@Enumerated(EnumType.STRING)
	private FilterComparator.Amount amountComparator;

	@ManyToOne
	private BankSettings bank;

	@Enumerated(EnumType.STRING)
	private FilterComparator.Date dateComparator;

	private BigDecimal fromAmount;

	/**
	 * Lower end of the date range; without it no date condition is built, whatever toDate holds.
	 */
	private java.sql.Date fromDate;

	private String orderNumber;

	@Enumerated(EnumType.STRING)
	private FilterComparator.Text orderNumberComparator;

	/**
	 * Plain string: only the value UNEQUAL turns the state condition into a not-equal test; null
	 * or any other text means equal.
	 */
	private String orderStateComparator;

	private String orderType;

	@Enumerated(EnumType.STRING)
	private FilterComparator.Text orderTypeComparator;

	@Enumerated(EnumType.STRING)
	private PaymentTransferType.PmtType pmtType;

	/**
	 * Read the same way as orderStateComparator: UNEQUAL gives not-equal, anything else equal.
	 */
	private String pmtTypeComparator;

	/**
	 * Holds a PaymentFilter state, not a Send state; sendConditions maps it to Send.State by
	 * constant name.
	 */
	@Enumerated(EnumType.STRING)
	private PaymentFilter.State sendState;

	private String sender;

	@Enumerated(EnumType.STRING)
	private FilterComparator.Text senderComparator;

	private BigDecimal toAmount;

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

	public Account getAccount()
	{
		return account;
	}

	public void setAccount(Account account)
	{
		this.account = account;
	}

	public FilterComparator.Amount getAmountComparator()
	{
		return amountComparator;
	}

	public void setAmountComparator(FilterComparator.Amount amountComparator)
	{
		this.amountComparator = amountComparator;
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

	public BigDecimal getFromAmount()
	{
		return fromAmount;
	}

	public void setFromAmount(BigDecimal fromAmount)
	{
		this.fromAmount = fromAmount;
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

	public void setOrderNumberComparator(FilterComparator.Text orderNumberComparator)
	{
		this.orderNumberComparator = orderNumberComparator;
	}

	public String getOrderStateComparator()
	{
		return orderStateComparator;
	}

	public void setOrderStateComparator(String orderStateComparator)
	{
		this.orderStateComparator = orderStateComparator;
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

	public PaymentTransferType.PmtType getPmtType()
	{
		return pmtType;
	}

	public void setPmtType(PaymentTransferType.PmtType pmtType)
	{
		this.pmtType = pmtType;
	}

	public String getPmtTypeComparator()
	{
		return pmtTypeComparator;
	}

	public void setPmtTypeComparator(String pmtTypeComparator)
	{
		this.pmtTypeComparator = pmtTypeComparator;
	}

	public PaymentFilter.State getSendState()
	{
		return sendState;
	}

	public void setSendState(PaymentFilter.State sendState)
	{
		this.sendState = sendState;
	}

	public String getSender()
	{
		return sender;
	}

	public void setSender(String sender)
	{
		this.sender = sender;
	}

	public FilterComparator.Text getSenderComparator()
	{
		return senderComparator;
	}

	public void setSenderComparator(FilterComparator.Text senderComparator)
	{
		this.senderComparator = senderComparator;
	}

	public BigDecimal getToAmount()
	{
		return toAmount;
	}

	public void setToAmount(BigDecimal toAmount)
	{
		this.toAmount = toAmount;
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
		DB.find(SendFilter.class).where().eq("bank", bank).delete();
	}

	/**
	 * Builds the conditions on property paths that start with prefix, so "" gives paths on Send
	 * such as sent and "send." gives send.sent. The junction comes from a fresh Send query, and
	 * only the junction is handed back.
	 */
	private Junction<Send> sendConditions(String prefix)
	{
		Junction<Send> all = DB.find(Send.class).where().and();
		// The bank is matched by its id, e.g. a bank with id 7 and prefix "send." gives
		// send.bank.id = 7.
		if (getBank() != null)
		{
			all.eq(prefix + "bank.id", getBank().getId()); //$NON-NLS-1$
		}
		// The comparator builds the expression and receives toDate even when it is null, so how an
		// open upper end is handled lies with the comparator.
		if (getDateComparator() != null && getFromDate() != null)
		{
			all.add(getDateComparator().expression(prefix + "sent", getFromDate(), getToDate())); //$NON-NLS-1$
		}
		if (getAmountComparator() != null && getFromAmount() != null)
		{
			all.add(getAmountComparator().expression(prefix + "amount", getFromAmount(), getToAmount())); //$NON-NLS-1$
		}
		// Text criteria are skipped when the text is null or empty, so an empty field never
		// narrows the result.
		if (getOrderNumberComparator() != null && getOrderNumber() != null && !getOrderNumber().isEmpty())
		{
			all.add(getOrderNumberComparator().expression(prefix + "orderNumber", getOrderNumber())); //$NON-NLS-1$
		}
		if (getOrderTypeComparator() != null && getOrderType() != null && !getOrderType().isEmpty())
		{
			all.add(getOrderTypeComparator().expression(prefix + "orderType", getOrderType())); //$NON-NLS-1$
		}
		if (getSenderComparator() != null && getSender() != null && !getSender().isEmpty())
		{
			all.add(getSenderComparator().expression(prefix + "sender", getSender())); //$NON-NLS-1$
		}
		if (getPmtType() != null)
		{
			all.add("UNEQUAL".equals(getPmtTypeComparator()) ? Expr.ne(prefix + "pmtType", getPmtType()) : Expr.eq(prefix + "pmtType", getPmtType())); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		if (getSendState() != null)
		{
			try
			{
				// valueOf throws IllegalArgumentException when Send.State has no constant of that
				// name; the catch then leaves the state out, and the other conditions still apply.
				Send.State state = Send.State.valueOf(getSendState().name());
				// For a state named SENT, comparator UNEQUAL gives state <> SENT and a null
				// comparator gives state = SENT.
				all.add("UNEQUAL".equals(getOrderStateComparator()) ? Expr.ne(prefix + "state", state) : Expr.eq(prefix + "state", state)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			catch (IllegalArgumentException e)
			{
				// filter states that are no order state select nothing further
			}
		}
		return all;
	}

	/**
	 * @return  the condition on the sent orders that the filter sets
	 */
	public Expression getSendExpression()
	{
		// With the empty prefix, the paths are properties of Send itself, for queries on Send.
		return sendConditions(""); //$NON-NLS-1$
	}

	/**
	 * @return  the condition on the orders of distributed signature whose order the filter selects
	 */
	public Expression getDsSignedExpression()
	{
		// The "send." prefix reaches the order through the send property of the queried entity, so
		// that entity must have one pointing to Send.
		return sendConditions("send."); //$NON-NLS-1$
	}
}
