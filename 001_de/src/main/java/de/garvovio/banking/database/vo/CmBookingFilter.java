/*
 * Keeps one saved booking filter per user and turns its settings into an Ebean condition on
 * CmBooking rows. getFilter loads the user's row, or builds a new unsaved one that reset has
 * cleared. The enum setters and the int-index overloads fill in the settings, and the
 * *ComparatorId getters turn them back into ordinals. getExpression then ANDs one clause for each
 * condition whose comparator and first value are both set.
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
public class CmBookingFilter extends Model
{
	/**
	 * In getExpression, INCOMING keeps amounts above zero and OUTGOING keeps amounts below zero;
	 * ALL adds no direction clause.
	 */
	public enum BookingDirection
	{
		ALL, INCOMING, OUTGOING
	}
	/**
	 * isBookingTypeWithTextField is false for ALL, so while the type is ALL, bookingTypeText adds
	 * no clause.
	 */
	public enum BookingType
	{
		ALL
	}

	@Id
	private Integer id;

	@Enumerated(EnumType.STRING)
	private FilterComparator.Amount amountComparator;

	/**
	 * The amount clause is built only when amountFrom is set; amountTo is passed on as the second
	 * bound, whatever it holds.
	 */
	private BigDecimal amountFrom;

	private BigDecimal amountTo;

	@Enumerated(EnumType.STRING)
	private FilterComparator.Date bookingDateComparator;

	private java.sql.Date bookingDateFrom;

	private java.sql.Date bookingDateTo;

	@Enumerated(EnumType.STRING)
	private BookingDirection bookingDirection;

	@Enumerated(EnumType.STRING)
	private BookingType bookingType;

	/**
	 * Matched case-insensitively as a substring of the booking's bookingText, but only when the
	 * booking type is not ALL and this text is not empty.
	 */
	@Column(length = 4000)
	private String bookingTypeText;

	@ManyToOne
	private CmCategory category;

	/**
	 * Matched against both purpose and counterParty; a booking passes if either field matches.
	 */
	@Column(length = 4000)
	private String text;

	@Enumerated(EnumType.STRING)
	private FilterComparator.Text textComparator;

	@ManyToOne
	private User user;

	@Enumerated(EnumType.STRING)
	private FilterComparator.Date valueDateComparator;

	private java.sql.Date valueDateFrom;

	private java.sql.Date valueDateTo;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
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
	 * A negative index clears the comparator, and any other index picks the constant at that
	 * ordinal: -1 gives null and 0 gives the first Amount constant. An index past the last
	 * constant throws ArrayIndexOutOfBoundsException.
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

	public FilterComparator.Date getBookingDateComparator()
	{
		return bookingDateComparator;
	}

	public void setBookingDateComparator(FilterComparator.Date bookingDateComparator)
	{
		this.bookingDateComparator = bookingDateComparator;
	}

	/**
	 * Same index rule as setAmountComparator(int), applied to the Date constants.
	 */
	public void setBookingDateComparator(int index)
	{
		this.bookingDateComparator = index < 0 ? null : FilterComparator.Date.values()[index];
	}

	public java.sql.Date getBookingDateFrom()
	{
		return bookingDateFrom;
	}

	public void setBookingDateFrom(java.sql.Date bookingDateFrom)
	{
		this.bookingDateFrom = bookingDateFrom;
	}

	public java.sql.Date getBookingDateTo()
	{
		return bookingDateTo;
	}

	public void setBookingDateTo(java.sql.Date bookingDateTo)
	{
		this.bookingDateTo = bookingDateTo;
	}

	public BookingDirection getBookingDirection()
	{
		return bookingDirection;
	}

	public void setBookingDirection(BookingDirection bookingDirection)
	{
		this.bookingDirection = bookingDirection;
	}

	public BookingType getBookingType()
	{
		return bookingType;
	}

	public void setBookingType(BookingType bookingType)
	{
		this.bookingType = bookingType;
	}

	public String getBookingTypeText()
	{
		return bookingTypeText;
	}

	public void setBookingTypeText(String bookingTypeText)
	{
		this.bookingTypeText = bookingTypeText;
	}

	public CmCategory getCategory()
	{
		return category;
	}

	public void setCategory(CmCategory category)
	{
		this.category = category;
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

	/**
	 * Same index rule as setAmountComparator(int), applied to the Text constants.
	 */
	public void setTextComparator(int index)
	{
		this.textComparator = index < 0 ? null : FilterComparator.Text.values()[index];
	}

	public User getUser()
	{
		return user;
	}

	public void setUser(User user)
	{
		this.user = user;
	}

	public FilterComparator.Date getValueDateComparator()
	{
		return valueDateComparator;
	}

	public void setValueDateComparator(FilterComparator.Date valueDateComparator)
	{
		this.valueDateComparator = valueDateComparator;
	}

	/**
	 * Same index rule as setAmountComparator(int), applied to the Date constants.
	 */
	public void setValueDateComparator(int index)
	{
		this.valueDateComparator = index < 0 ? null : FilterComparator.Date.values()[index];
	}

	public java.sql.Date getValueDateFrom()
	{
		return valueDateFrom;
	}

	public void setValueDateFrom(java.sql.Date valueDateFrom)
	{
		this.valueDateFrom = valueDateFrom;
	}

	public java.sql.Date getValueDateTo()
	{
		return valueDateTo;
	}

	public void setValueDateTo(java.sql.Date valueDateTo)
	{
		this.valueDateTo = valueDateTo;
	}

	/**
	 * Returns the ordinal, but a null comparator also yields 0, the id of the first constant.
	 * Feeding the result back into setAmountComparator(int) therefore turns a cleared comparator
	 * into the first one: null gives 0, and values()[0] follows.
	 */
	public int getAmountComparatorId()
	{
		return amountComparator == null ? 0 : amountComparator.ordinal();
	}

	/**
	 * Same mapping as getAmountComparatorId: null is reported as 0.
	 */
	public int getBookingDateComparatorId()
	{
		return bookingDateComparator == null ? 0 : bookingDateComparator.ordinal();
	}

	/**
	 * Same mapping as getAmountComparatorId: null is reported as 0.
	 */
	public int getTextComparatorId()
	{
		return textComparator == null ? 0 : textComparator.ordinal();
	}

	/**
	 * Same mapping as getAmountComparatorId: null is reported as 0.
	 */
	public int getValueDateComparatorId()
	{
		return valueDateComparator == null ? 0 : valueDateComparator.ordinal();
	}

	public static CmBookingFilter getFilter(User user)
	{
		// setMaxRows(1) with findOne yields at most one row even if several rows exist for the
		// user; the result is null when there are none.
		CmBookingFilter filter = DB.find(CmBookingFilter.class).where().eq("user", user).setMaxRows(1).findOne(); //$NON-NLS-1$
		if (filter == null)
		{
			// The new filter is not saved here; it persists only once a caller saves it.
			filter = new CmBookingFilter();
			filter.setUser(user);
			// reset sets direction and type to ALL instead of leaving them null, so a new filter
			// starts with no conditions.
			filter.reset();
		}
		return filter;
	}

	/**
	 * @return  true if bookings of the type are filtered by a text as well
	 */
	public static boolean isBookingTypeWithTextField(BookingType type)
	{
		return type != null && type != BookingType.ALL;
	}

	/**
	 * Clears every condition of the filter.
	 */
	public void reset()
	{
		setAmountComparator((FilterComparator.Amount) null);
		setAmountFrom(null);
		setAmountTo(null);
		setBookingDateComparator((FilterComparator.Date) null);
		setBookingDateFrom(null);
		setBookingDateTo(null);
		setValueDateComparator((FilterComparator.Date) null);
		setValueDateFrom(null);
		setValueDateTo(null);
		setTextComparator((FilterComparator.Text) null);
		setText(null);
		setBookingDirection(BookingDirection.ALL);
		setBookingType(BookingType.ALL);
		setBookingTypeText(null);
		setCategory(null);
	}

	/**
	 * @return  the condition on the bookings that the filter sets
	 */
	public Expression getExpression()
	{
		// Every add, gt, lt, eq and icontains below joins this junction with AND; the junction is
		// built from a CmBooking query, but only the condition is returned.
		Junction<CmBooking> all = DB.find(CmBooking.class).where().and();
		// A clause needs both the comparator and the From value. For example, a comparator with a
		// null amountFrom adds no amount clause at all.
		if (getAmountComparator() != null && getAmountFrom() != null)
		{
			all.add(getAmountComparator().expression("amount", getAmountFrom(), getAmountTo())); //$NON-NLS-1$
		}
		if (getBookingDateComparator() != null && getBookingDateFrom() != null)
		{
			all.add(getBookingDateComparator().expression("bookingDate", getBookingDateFrom(), getBookingDateTo())); //$NON-NLS-1$
		}
		if (getValueDateComparator() != null && getValueDateFrom() != null)
		{
			all.add(getValueDateComparator().expression("valueDate", getValueDateFrom(), getValueDateTo())); //$NON-NLS-1$
		}
		// An empty string counts the same as no text.
		if (getTextComparator() != null && getText() != null && !getText().isEmpty())
		{
			all.add(Expr.or(getTextComparator().expression("purpose", getText()), getTextComparator().expression("counterParty", getText()))); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (BookingDirection.INCOMING.equals(getBookingDirection()))
		{
			// gt and lt are strict, so a booking with amount 0.00 matches neither INCOMING nor
			// OUTGOING, only ALL.
			all.gt("amount", java.math.BigDecimal.ZERO); //$NON-NLS-1$
		}
		else if (BookingDirection.OUTGOING.equals(getBookingDirection()))
		{
			all.lt("amount", java.math.BigDecimal.ZERO); //$NON-NLS-1$
		}
		if (getCategory() != null)
		{
			// Compares against the category entity, so only bookings linked to that exact category
			// match.
			all.eq("category", getCategory()); //$NON-NLS-1$
		}
		if (isBookingTypeWithTextField(getBookingType()) && getBookingTypeText() != null && !getBookingTypeText().isEmpty())
		{
			all.icontains("bookingText", getBookingTypeText()); //$NON-NLS-1$
		}
		// The caller adds the returned condition to its own CmBooking query.
		return all;
	}
}
