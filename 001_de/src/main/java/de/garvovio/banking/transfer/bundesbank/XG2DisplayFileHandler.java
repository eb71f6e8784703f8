/*
 * Sets up the HBV SWIFT display handler for file type GT and reports the format as HBV-SWIFT, with
 * the order name built from the domestic transfer template. Printing details goes to
 * EMZDomesticSwiftDetailsPrinter, which takes the locale in its constructor and the other
 * arguments when it adds to the document.
 */
package de.garvovio.banking.transfer.bundesbank;

import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.banking.core.Bank;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;

public class XG2DisplayFileHandler extends HBVSwiftDisplayFileHandler {

	@Override
	protected String getFileType() {
		return "GT";
	}
	
	@Override
	public void addToDocument(Bank bank, IFileStore file, String name, BLDocument doc, boolean schedulerMode, Locale locale) throws PDFException, CoreException, IOException {
		EMZDomesticSwiftDetailsPrinter printer = new EMZDomesticSwiftDetailsPrinter(locale);
		printer.addToDocument(bank, file, name, doc, schedulerMode);
	}
	
	@Override
    public final String getFormat() {
		return "HBV-SWIFT";
	}

	@Override
	public final String getOrderName(Locale locale) {
		return MessageFormat.format(GeneralMessages.getInstance(locale).ORDER_NAME_DOMESTIC_TRANSFER_ORDER, getFormat());
	}	
}
