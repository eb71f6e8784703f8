/*
 * Builds readable text describing a booking filter. getFilterDescription appends an optional year,
 * then the booking date, value date, text and amount conditions, then booking direction and
 * booking type, with commas between parts. The first flag passed through each helper actually
 * means something is already written, and addPrefix sets it. Non-breaking spaces join each label
 * to its value so a part is not split when the text wraps.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.banking.database.vo.CmBookingFilter;
import de.garvovio.banking.database.vo.FilterComparator;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.sql.Date;
import java.text.DateFormat;
import java.util.Locale;

public class BookingFilterDescription {

	/**
	 * Returns the long form: the counts followed by the filter text.
	 */
	public static String getDescription(final CmBookingFilter filter, final int bookingsFound, final int bookingsTotal, final Locale locale) {
		if (false) {
			return getShortDescription(bookingsFound, bookingsTotal, locale);
		}
		return getLongDescription(filter, bookingsFound, bookingsTotal, locale);
	}

	private static String getShortDescription(final int bookingsFound, final int bookingsTotal, final Locale locale) {
		StringBuffer sb = new StringBuffer();
		sb.append(Messages.getString(locale, "BookingFilter.filterResult")); //$NON-NLS-1$
		sb.append(" "); //$NON-NLS-1$
		sb.append(bookingsFound);
		sb.append("/"); //$NON-NLS-1$
		sb.append(bookingsTotal);
		sb.append(" "); //$NON-NLS-1$
		sb.append(Messages.getString(locale, "BookingFilter.bookingsFound")); //$NON-NLS-1$
		return sb.toString();
	}

	/**
	 * With 12 of 40 bookings found, the result is "12/40 ", then the localized found-with label, a
	 * space and the filter description.
	 */
	private static String getLongDescription(final CmBookingFilter filter, final int bookingsFound, final int bookingsTotal, final Locale locale) {
		StringBuffer sb = new StringBuffer();
		sb.append(bookingsFound);
		sb.append("/"); //$NON-NLS-1$
		sb.append(bookingsTotal);
		sb.append(" "); //$NON-NLS-1$
		sb.append(Messages.getString(locale, "BookingFilter.bookingsFoundWith")); //$NON-NLS-1$
		sb.append(" "); //$NON-NLS-1$
		sb.append(getFilterDescription(filter, locale));
		return sb.toString();
	}

	public static String getFilterDescription(final CmBookingFilter filter, final Locale locale) {
		return getFilterDescription(null, filter, locale);
	}

	/**
	 * A null year and a null filter give an empty string; with only a year, the result is just the
	 * year text.
	 */
	public static String getFilterDescription(Integer year, final CmBookingFilter filter, final Locale locale) {
		StringBuffer sb = new StringBuffer();
		// False until a part is written; every add helper returns it updated.
		boolean first = false;
		// first the year filter
		if (year != null) {
			sb.append(BankingApiMessages.getString(locale, "Filter.statementYear", new Object[]{year.toString()})); //$NON-NLS-1$
			first = true;
		}
		// second the rest
		if (filter != null) {
			// first all filters with values
			first = addDateDescription(sb, first, BankingApiMessages.getString(locale, "GeneralMessages.bookingDate2"), filter.getBookingDateComparator(), filter.getBookingDateFrom(), filter.getBookingDateTo(), locale); //$NON-NLS-1$
			first = addDateDescription(sb, first, BankingApiMessages.getString(locale, "GeneralMessages.valueDate"), filter.getValueDateComparator(), filter.getValueDateFrom(), filter.getValueDateTo(), locale); //$NON-NLS-1$
			first = addTextDescription(sb, first, filter.getTextComparator(), filter.getText(), locale);
			first = addAmountDescription(sb, first, filter.getAmountComparator(), filter.getAmountFrom(), filter.getAmountTo(), locale);
			// second all yes/no filters (normally without values)
			if (filter.getBookingDirection() != null) {
				switch (filter.getBookingDirection()) {
				case INCOMING:
					first = addPrefix(sb, first);
					sb.append(Messages.getString(locale, "BookingFilter.bookingDirection.incoming")); //$NON-NLS-1$
					break;
				case OUTGOING:
					first = addPrefix(sb, first);
					sb.append(Messages.getString(locale, "BookingFilter.bookingDirection.outgoing")); //$NON-NLS-1$
					break;
				default:
					// nothing
				}
			}
			// A null type or ALL adds nothing.
			if (filter.getBookingType() != null && filter.getBookingType() != CmBookingFilter.BookingType.ALL) {
				first = addPrefix(sb, first);
				addBookingTypeDescription(sb, filter.getBookingType(), filter.getBookingTypeText(), locale);
			}
		}
		return sb.toString();
	}

	/**
	 * Types without a text field read as the type label, a colon and the type name. Types with a
	 * text field read as the type name, a colon and the text, and write nothing when the text is
	 * null or empty.
	 */
	private static void addBookingTypeDescription(StringBuffer sb, final CmBookingFilter.BookingType bookingType, final String text, final Locale locale) {
		if (!CmBookingFilter.isBookingTypeWithTextField(bookingType)) {
			sb.append(GeneralMessages.getInstance(locale).TYPE);
			sb.append(":\u00A0"); //$NON-NLS-1$
			sb.append(EclipseFreeHelper.getBookingTypeText(bookingType, locale));
		} else {
			if (text != null && text.length() > 0) {
				sb.append(EclipseFreeHelper.getBookingTypeText(bookingType, locale));
				sb.append(":\u00A0"); //$NON-NLS-1$
				sb.append(text);
			}
		}
	}

	/**
	 * BETWEEN is described only when both bounds are set. Any other non-null comparator needs only
	 * amountFrom and shows its visual symbol before the amount. A BETWEEN missing a bound, or a
	 * null comparator, writes nothing.
	 */
	private static boolean addAmountDescription(final StringBuffer sb, boolean first, final FilterComparator.Amount comparator,
			final BigDecimal amountFrom, final BigDecimal amountTo, final Locale locale) {
		if (comparator == FilterComparator.Amount.BETWEEN && amountFrom != null && amountTo != null) {
			first = addPrefix(sb, first);
			addAmountDescription(sb, amountFrom, amountTo, locale);
		} else if (comparator != null && comparator != FilterComparator.Amount.BETWEEN && amountFrom != null) {
			first = addPrefix(sb, first);
			addAmountDescription(sb, comparator.getVisual(), amountFrom, locale);
		}
		return first;
	}

	private static boolean addTextDescription(final StringBuffer sb, boolean first, final FilterComparator.Text comparator,
			final String text, final Locale locale) {
		// Null or empty text adds nothing, whatever the comparator.
		if (text != null && text.length() > 0) {
			first = addPrefix(sb, first);
			if (comparator == FilterComparator.Text.STARTS_WITH) {
				sb.append(BankingApiMessages.getString(locale, "Filter.text.startswith", new Object[]{text })); //$NON-NLS-1$
			} else if (comparator == FilterComparator.Text.ENDS_WITH) {
				sb.append(BankingApiMessages.getString(locale, "Filter.text.endswith", new Object[]{text })); //$NON-NLS-1$
			} else if (comparator == FilterComparator.Text.CONTAINS_NOT) {
				sb.append(BankingApiMessages.getString(locale, "Filter.text.containsnot", new Object[]{text })); //$NON-NLS-1$
			} else {
				// A null comparator or any other value falls back to the contains wording.
				sb.append(BankingApiMessages.getString(locale, "Filter.text.contains", new Object[]{text })); //$NON-NLS-1$
			}
		}
		return first;
	}

	private static boolean addDateDescription(final StringBuffer sb, boolean first, final String fieldLabel,
			final FilterComparator.Date comparator, final Date dateFrom, final Date dateTo, final Locale locale) {
		// BETWEEN with both dates gives a range. BETWEEN missing dateTo falls to the else branch
		// and, when dateFrom is set, is written as a single date with no comparator word.
		if (comparator == FilterComparator.Date.BETWEEN && dateFrom != null && dateTo != null) {
			first = addPrefix(sb, first);
			// Dates use DateFormat.getDateInstance(), the default locale's medium style; the
			// locale argument only affects the labels.
			addBetweenDateDescription(sb, fieldLabel, DateFormat.getDateInstance().format(dateFrom), DateFormat.getDateInstance().format(dateTo), locale);
		} else {
			if (comparator != null && dateFrom != null) {
				first = addPrefix(sb, first);
				String comparatorString;
				switch (comparator) {
				case LESS:
					// The leading non-breaking space separates the field label from the comparator
					// word, giving label, space, to-word, space, date.
					comparatorString = "\u00A0" + BankingApiMessages.getString(locale, "GeneralMessages.to"); //$NON-NLS-1$
					break;
				case GREATER:
					comparatorString = "\u00A0" + BankingApiMessages.getString(locale, "Filter.dateComparator.newerThan"); //$NON-NLS-1$
					break;
				default:
					comparatorString = ""; //$NON-NLS-1$
					break;
				}
				addDateDescription(sb, fieldLabel, comparatorString, DateFormat.getDateInstance().format(dateFrom));
			}
		}
		return first;
	}

	/**
	 * Writes ", " only when a part already comes before, and always returns true so every later
	 * part gets the separator.
	 */
	private static boolean addPrefix(final StringBuffer sb, boolean first) {
		if (first) { // other filters already in description
			sb.append(", "); // separator //$NON-NLS-1$
		}
		return true;
	}

	/**
	 * Writes the label, the comparator word, a non-breaking space and the date; an empty
	 * comparator puts the date directly after the label.
	 */
	private static void addDateDescription(final StringBuffer sb, final String fieldLabel, final String comparator,
			final String from) {
		sb.append(fieldLabel);
		sb.append(comparator);
		sb.append("\u00A0"); //$NON-NLS-1$
		sb.append(from);
	}

	private static void addBetweenDateDescription(final StringBuffer sb, final String fieldLabel, final String from,
			final String to, final Locale locale) {
		sb.append(fieldLabel);
		sb.append("\u00A0"); //$NON-NLS-1$
		sb.append(BankingApiMessages.getString(locale, "GeneralMessages.from")); //$NON-NLS-1$
		sb.append("\u00A0"); //$NON-NLS-1$
		sb.append(from);
		sb.append("\u00A0"); //$NON-NLS-1$
		sb.append(BankingApiMessages.getString(locale, "GeneralMessages.to")); //$NON-NLS-1$
		sb.append("\u00A0"); //$NON-NLS-1$
		sb.append(to);
	}

	/**
	 * Single-bound form: the amount label, the comparator symbol and the amount, joined by
	 * non-breaking spaces.
	 */
	private static void addAmountDescription(final StringBuffer sb, final String comparator, final BigDecimal amountFrom,
			final Locale locale) {
		sb.append(BankingApiMessages.getString(locale, "GeneralMessages.amount")); //$NON-NLS-1$
		sb.append("\u00A0"); //$NON-NLS-1$
		sb.append(comparator);
		sb.append("\u00A0"); //$NON-NLS-1$
		// Amounts are shown with two decimal places in the given locale.
		sb.append(PaymentUtils.formatBigDecimal(amountFrom, locale, 2));
	}

	/**
	 * Range form: the amount label, from-word, lower bound, to-word and upper bound, joined by
	 * non-breaking spaces.
	 */
	private static void addAmountDescription(final StringBuffer sb, final BigDecimal amountFrom,
			final BigDecimal amountTo, final Locale locale) {
		sb.append(BankingApiMessages.getString(locale, "GeneralMessages.amount")); //$NON-NLS-1$
		sb.append("\u00A0"); //$NON-NLS-1$
		sb.append(BankingApiMessages.getString(locale, "GeneralMessages.from")); //$NON-NLS-1$
		sb.append("\u00A0"); //$NON-NLS-1$
		sb.append(PaymentUtils.formatBigDecimal(amountFrom, locale, 2));
		sb.append("\u00A0"); //$NON-NLS-1$
		sb.append(BankingApiMessages.getString(locale, "GeneralMessages.to")); //$NON-NLS-1$
		sb.append("\u00A0"); //$NON-NLS-1$
		sb.append(PaymentUtils.formatBigDecimal(amountTo, locale, 2));
	}

}
