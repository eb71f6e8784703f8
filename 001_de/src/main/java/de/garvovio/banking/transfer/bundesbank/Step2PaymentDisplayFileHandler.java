/*
 * Builds the display data for a STEP2 payment file: getSigningInfo parses the stream into a Ticket
 * with Step2PaymentDisplayMessageGenerator and wraps it with its total amount and currency,
 * createTray shows the payments in an unpacked Step2PaymentTray, and addToDocument hands printing
 * to EMZDomesticSwiftDetailsPrinter.
 */
package de.garvovio.banking.transfer.bundesbank;

import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BaseDisplayFileHandler;
import de.garvovio.format.ticket.Step2PaymentDisplayMessageGenerator;
import de.garvovio.format.ticket.Ticket;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.DialogTray;

public class Step2PaymentDisplayFileHandler extends BaseDisplayFileHandler {
	
	@Override
	public SigningInfo getSigningInfo(InputStream data) throws DisplayFileException, KnownFormatException {
		// Every failure while parsing, including unchecked exceptions, comes out as a
		// DisplayFileException with the cause attached.
		try {
			Ticket msg = new Step2PaymentDisplayMessageGenerator().getMessage(data);
			return new SigningInfo(msg, msg.getTotalAmount(), msg.getCurrency());
		} catch(Exception ex) {
			throw new DisplayFileException("Error generating the display file of STEP2 file!", ex);
		}
	}
	
	@Override
	public boolean canShowTray() {
		return true;
	}
	
	@Override
	public DialogTray createTray(InputStream data) {
		// The false flag makes the tray read the stream with the SLF 4 uncompressed extractor
		// rather than the packed one; bank is the inherited field.
		return new Step2PaymentTray(bank, data, false);
	}
	
	@Override
	public void addToDocument(Bank bank, IFileStore file, String name, BLDocument doc, boolean schedulerMode, Locale locale) throws PDFException, CoreException, IOException {
		EMZDomesticSwiftDetailsPrinter printer = new EMZDomesticSwiftDetailsPrinter(locale);
		printer.addToDocument(bank, file, name, doc, schedulerMode);
	}
	
	@Override
	public boolean canPrintDetails() {
		return true;
	}
}
