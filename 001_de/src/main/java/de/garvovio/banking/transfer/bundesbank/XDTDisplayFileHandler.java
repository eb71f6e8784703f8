/*
 * Sets up the HBV SWIFT display handler for file type DT; it reports the format as HBV and builds
 * the order name from the foreign transfer template with that format.
 */
package de.garvovio.banking.transfer.bundesbank;

import de.garvovio.banking.api.GeneralMessages;

import java.text.MessageFormat;
import java.util.Locale;

public class XDTDisplayFileHandler extends HBVSwiftDisplayFileHandler {
	@Override
	protected String getFileType() {
		return "DT";
	}

	@Override
    public final String getFormat() {
		return "HBV";
	}
	
	@Override
	public final String getOrderName(Locale locale) {
		return MessageFormat.format(GeneralMessages.getInstance(locale).ORDER_NAME_FOREIGN_TRANSFER_ORDER, getFormat());
	}	
}
