/*
 * Renders an AccountLimitInfo as a localized text block for display. The block shows the bank
 * code, account number, account currency and formatted limit time between two separator lines.
 * Labels and the date pattern come from the acmt013 resource bundle for the requested locale. A
 * null info produces only the two separators.
 */
package de.garvovio.format.acmt;

import de.garvovio.format.ptk2.DisplayMessage;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class Acmt013ProtocolMessage implements DisplayMessage {

	private static final long serialVersionUID = 1L;

	private final AccountLimitInfo info;

	public Acmt013ProtocolMessage(AccountLimitInfo info) {
		this.info = info;
	}

	@Override
	public void appendText(Locale locale, StringBuilder builder) {
		final ResourceBundle resourceBundle = ResourceBundle.getBundle("de.garvovio.format.acmt.acmt013", locale);

		builder.append(resourceBundle.getString("MAIN_SEPARATOR"));
		if (info != null) {
			builder.append("\r\n").append(resourceBundle.getString("TITEL"));

			builder.append("\r\n").append(resourceBundle.getString("BANK_CODE")).append(info.getAccount().getBic());
			builder.append("\r\n").append(resourceBundle.getString("KONTONUMMER")).append(info.getAccount().getIban());
			builder.append("\r\n").append(resourceBundle.getString("KONTOWAEHRUNG")).append(info.getAccount().getCurrencyCode());

			builder.append("\r\n").append(resourceBundle.getString("TIMESTAMP"));
			// The date pattern is read from the bundle, so each locale controls how the limit time
			// appears. A new formatter is built on each call rather than shared.
			SimpleDateFormat dateFormat = new SimpleDateFormat(resourceBundle.getString("TIMESTAMP_FORMAT"));
			String timestamp = dateFormat.format(info.getLimitTime());
			builder.append(timestamp);
		}
		builder.append("\r\n").append(resourceBundle.getString("MAIN_SEPARATOR")).append("\r\n");
	}

}
