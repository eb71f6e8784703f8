/*
 * Renders one account limit as a localized plain-text protocol block appended to a StringBuilder.
 * appendText takes its labels from the acmt017 resource bundle for the given locale and follows
 * each with the account's BIC, IBAN, currency, the amount if there is one, the limit type and the
 * timestamp. Lines end with CRLF, and MAIN_SEPARATOR lines frame the block. A null info produces
 * only the two separators.
 */
package de.garvovio.format.acmt;

import de.garvovio.format.ptk2.DisplayMessage;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Protocol message for 'acmt.017'.
 *
 */
public class Acmt017ProtocolMessage  implements DisplayMessage
{
	private static final long serialVersionUID = 1L;

	/**
	 * May be null; appendText then prints only the frame.
	 */
	private final AccountLimitInfo info;

	/**
	 * Create a new protocol message.
	 */
	public Acmt017ProtocolMessage(AccountLimitInfo info) {
		this.info = info;
	}

	@Override
	public void appendText(Locale locale, StringBuilder messageBuffer) {
		// The bundle is looked up on each call, so a missing key fails with
		// MissingResourceException when the text is built.
		ResourceBundle bundle = ResourceBundle.getBundle("de.garvovio.format.acmt.acmt017",
				locale);
		messageBuffer.append(bundle.getString("MAIN_SEPARATOR"));

		if (info != null)
		{
			messageBuffer.append("\r\n");
			messageBuffer.append(bundle.getString("TITEL"));
			messageBuffer.append("\r\n");
			messageBuffer.append(bundle.getString("BANK_CODE"));
			messageBuffer.append(info.getAccount().getBic());
			messageBuffer.append("\r\n");
			messageBuffer.append(bundle.getString("KONTONUMMER"));
			messageBuffer.append(info.getAccount().getIban());
			messageBuffer.append("\r\n");
			messageBuffer.append(bundle.getString("KONTOWAEHRUNG"));
			messageBuffer.append(info.getAccount().getCurrencyCode());
			messageBuffer.append("\r\n");
			messageBuffer.append(bundle.getString("MINOR_SEPARATOR"));
			messageBuffer.append("\r\n");
			// Only NO_LIMIT leaves out the amount line; the limit type line is written in both
			// branches.
			if (info.getLimitType() != LimitType.NO_LIMIT)
			{
				messageBuffer.append(bundle.getString("BETRAG"));
				// Uses grouping and two decimals with the locale's symbols; for example 1234.5 in
				// a German locale gives "1.234,50".
				messageBuffer.append(new DecimalFormat("#,##0.00", new DecimalFormatSymbols(locale)).format(info.getAmount()));
				messageBuffer.append("\r\n");
				messageBuffer.append(bundle.getString("LIMIT_ART"));
				// The limit type's toString result is itself used as a bundle key, so each limit
				// type needs a matching entry.
				messageBuffer.append(bundle.getString(info.getLimitType().toString()));
			}
			else
			{
				messageBuffer.append(bundle.getString("LIMIT_ART"));
				messageBuffer.append(bundle.getString(info.getLimitType().toString()));
			}
			messageBuffer.append("\r\n");
			messageBuffer.append(bundle.getString("TIMESTAMP"));
			// The pattern comes from the bundle, but SimpleDateFormat(String) uses the default
			// locale, not the locale passed in.
			messageBuffer.append(new SimpleDateFormat(bundle.getString("TIMESTAMP_FORMAT")).format(info.getLimitTime()));
		}
			
		
		messageBuffer.append("\r\n");
		
		messageBuffer.append(bundle.getString("MAIN_SEPARATOR"));
		messageBuffer.append("\r\n");
	}

}
