/*
 * Text helpers for distributed-signature output. getUserInfoText builds the per-person line that
 * DSPrinter.UserInfo writes into its table. It picks one of three localized patterns depending on
 * whether a name is known and whether that name already carries ids. getGeneralizedOrderType
 * derives the order type from EBICS order info, using a different source per protocol version.
 * beautifyTicket swaps three known fixed-width text blocks in a ticket for word-wrapped, indented
 * versions.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.ebics.FileFormat;
import de.garvovio.ebics.BaseOrderInfo;
import de.garvovio.ebics.BtfFormatter;

import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class DSUtil {

	/**
	 * Matches text that ends in parentheses holding a slash with characters on both sides, for
	 * example "Team (C1/U1)". Such names already contain ids, so the ids are not added again.
	 */
	public static final Pattern SENDER_PATTERN = Pattern.compile(".+\\(.+/.+\\)");

	/**
	 * Stands in for a missing userId in the output, and in that case no database lookup is done.
	 */
	private static final String UNKNOWN_USER = "unknown";

	/**
	 * Each old block must match the ticket text exactly, including the four leading spaces, the
	 * line prefix and the line breaks. Otherwise replaceInTicket leaves it untouched.
	 */
	private static final String oldRVNM =
		  "    RVNM Wenn Sie der Ausf\u00fchrung der \u00dcberweisung zustimmen, kann dies dazu f\u00fchren, dass der \u00dcberweisungsbetra\n"
		+ "    RVNM g auf ein Zahlungskonto \u00fcberwiesen wird, dessen Inhaber nicht der von Ihnen angegebene Zahlungsempf\u00e4\n"
		+ "    RVNM nger ist. In diesem Fall haben Sie keine Erstattungsanspr\u00fcche gegen uns. Eine Haftung der an der Aus\n"
		+ "    RVNM f\u00fchrung der \u00dcberweisung beteiligten Zahlungsdienstleister ist dann ausgeschlossen.";

	private static final String oldRVMC =
		  "    RVMC Wenn Sie der Ausf\u00fchrung der \u00dcberweisung zustimmen, kann dies dazu f\u00fchren, dass der \u00dcberweisungsbetra\n"
		+ "    RVMC g auf ein Zahlungskonto \u00fcberwiesen wird, dessen Inhaber nicht der von Ihnen angegebene Zahlungsempf\u00e4\n"
		+ "    RVMC nger ist. In diesem Fall haben Sie keine Erstattungsanspr\u00fcche gegen uns. Eine Haftung der an der Aus\n"
		+ "    RVMC f\u00fchrung der \u00dcberweisung beteiligten Zahlungsdienstleister ist dann ausgeschlossen.";

	private static final String oldRVNA =
		  "    RVNA Wenn Sie der Ausf\u00fchrung der \u00dcberweisung zustimmen, kann dies dazu f\u00fchren, dass der \u00dcberweisungsbetra\n"
		+ "    RVNA g auf ein Konto \u00fcberwiesen wird, dessen Inhaber nicht der von Ihnen angegebene Zahlungsempf\u00e4nger ist\n"
		+ "    RVNA .";

	/**
	 * The replacements wrap at word boundaries and indent continuation lines to line up under the
	 * first line's text.
	 */
	private static final String newRVNM =
		  "    RVNM Wenn Sie der Ausf\u00fchrung der \u00dcberweisung zustimmen, kann\n"
		+ "         dies dazu f\u00fchren, dass der \u00dcberweisungsbetrag auf ein\n"
		+ "         Zahlungskonto \u00fcberwiesen wird, dessen Inhaber nicht der\n"
		+ "         von Ihnen angegebene Zahlungsempf\u00e4nger ist. In diesem\n"
		+ "         Fall haben Sie keine Erstattungsanspr\u00fcche gegen uns. Eine\n"
		+ "         Haftung der an der Ausf\u00fchrung der \u00dcberweisung beteiligten\n"
		+ "         Zahlungsdienstleister ist dann ausgeschlossen.";

	private static final String newRVMC =
		  "    RVMC Wenn Sie der Ausf\u00fchrung der \u00dcberweisung zustimmen, kann\n"
		+ "         dies dazu f\u00fchren, dass der \u00dcberweisungsbetrag auf ein\n"
		+ "         Zahlungskonto \u00fcberwiesen wird, dessen Inhaber nicht der\n"
		+ "         von Ihnen angegebene Zahlungsempf\u00e4nger ist. In diesem\n"
		+ "         Fall haben Sie keine Erstattungsanspr\u00fcche gegen uns. Eine\n"
		+ "         Haftung der an der Ausf\u00fchrung der \u00dcberweisung beteiligten\n"
		+ "         Zahlungsdienstleister ist dann ausgeschlossen.";

	private static final String newRVNA =
		  "    RVNA Wenn Sie der Ausf\u00fchrung der \u00dcberweisung zustimmen, kann\n"
		+ "         dies dazu f\u00fchren, dass der \u00dcberweisungsbetrag auf ein\n"
		+ "         Konto \u00fcberwiesen wird, dessen Inhaber nicht der von Ihnen\n"
		+ "         angegebene Zahlungsempf\u00e4nger ist.";

	/**
	 * 
	 * @param customerId optional
	 * @param userId für den Fall, dass die userName null oder leer ist. optional
	 * @param userName optional
	 * @return customerId/userId/userName
	 */
	public static String getUserInfoText(Locale locale, String customerId, String userId, String userName, Date date) {
		// A login name from the database, found by userId and customerId, is preferred over the
		// userName passed in.
		String fullname = null;
		if (userId != null) {
			fullname = BankUser.findUniqueLoginUserNameByUserIdAndCustomerId(userId, customerId);
		} else {
			userId = UNKNOWN_USER;
		}
		if (fullname == null) {
			fullname = userName;
		}
		// Date is argument {0} in every pattern. For example, a null userId and a null userName
		// with customerId "C1" yield the id pattern with "C1" and "unknown". A name like "Team
		// (C1/U1)" always uses the name-only pattern.
		if (fullname == null || fullname.length() <= 0) {
			return MessageFormat.format(BankingApiMessages.getString(locale, "DSUtil.userInfoId"), date, customerId, userId);
		} else if (customerId != null && !SENDER_PATTERN.matcher(fullname).matches()) {
			return MessageFormat.format(BankingApiMessages.getString(locale, "DSUtil.userInfoNameAndId"), date, customerId, userId, fullname);
		} else {
			return MessageFormat.format(BankingApiMessages.getString(locale, "DSUtil.userName"), date, fullname);
		}
	}

	/**
	 * 
	 * @param customerId optional
	 * @return customerId
	 */
	public static String getUserInfoText(Locale locale, String customerId, Date date) {
		// The customerId fills the name slot of the name-only pattern.
		return MessageFormat.format(BankingApiMessages.getString(locale, "DSUtil.userName"), date, customerId);
	}

	/**
	 * Auftragstyp, der bei der Erstellung des Auftrags verwendet wurde.
	 *
	 * @return H004 and below: Auftragsart, ggf. über das Dateiformat ergänzt
	 *         H005+: aus dem Service abgeleitete Auftragsart
	 */
	public static String getGeneralizedOrderType(BaseOrderInfo orderInfo) {
		// For H004 and older, the file format, when present, prefixes the order type. Later
		// versions derive the type from the service instead.
		if (orderInfo.isH004AndBelow()) {
			FileFormat fileFormat = orderInfo.getFileFormat();
			if (fileFormat != null) {
				return fileFormat.prefixed(orderInfo.getOrderType().getValue());
			} else {
				return orderInfo.getOrderType().getValue();
			}
		} else {
			return BtfFormatter.toOrderType(orderInfo.getService());
		}
	}

	/**
	 * The ticket must be non-null. Text containing none of the old blocks comes back unchanged.
	 */
	public static String beautifyTicket(String ticket) {
		Map<String, String> replaceTextMap = new HashMap<>();
		replaceTextMap.put(oldRVNM, newRVNM);
		replaceTextMap.put(oldRVMC, newRVMC);
		replaceTextMap.put(oldRVNA, newRVNA);
		return replaceInTicket(ticket, replaceTextMap);
	}

	private static String replaceInTicket(String ticket, Map<String, String> replaceTextMap) {
		for (String toFind : replaceTextMap.keySet()) {
			// String.replace substitutes every occurrence of the block, not just the first.
			ticket = ticket.replace(toFind, replaceTextMap.get(toFind));
		}
		return ticket;
	}

}
