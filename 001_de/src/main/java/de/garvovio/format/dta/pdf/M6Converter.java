/*
 * Prints each Bundesbank M6 message as one trimmed line of Courier text on A4 pages.
 * startLogicalFile turns off line spacing and adds vertical space, and the end of a logical file
 * adds nothing.
 */
package de.garvovio.format.dta.pdf;

import de.garvovio.format.dta.BundesbankM6Message;
import de.garvovio.format.dta.BundesbankMessage;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.PDFException;

/**
 * Writes the text of M6 messages line by line into the PDF.
 */
public class M6Converter extends MBaseConverter {

	@Override
	protected String getMessageType() {
		return "M6";
	}

	@Override
	public BLDocument.PageLayout getPageSize() {
		return BLDocument.PageLayout.A4;
	}

	@Override
	public void endLogicalFile(final DTAUSLogicalFile f) {
		// not needed
	}

	@Override
	public void startLogicalFile(final DTAUSLogicalFile f) {
		try {
			document.setNoLineSpacing(true);
			document.addVSpace(BLFont.COURIER_NORMAL);
		} catch (final PDFException exception) {
			throw new RuntimeException(exception);
		}
	}

	@Override
	public void handleMessage(final BundesbankMessage message) {
		try {
			// A non-null message of any other type fails with ClassCastException; trim removes
			// leading and trailing blanks before the line is written.
			document.addTextln(((BundesbankM6Message) message).getText().trim(), BLFont.COURIER_NORMAL);
		} catch (final PDFException exception) {
			throw new RuntimeException(exception);
		}
	}
}
