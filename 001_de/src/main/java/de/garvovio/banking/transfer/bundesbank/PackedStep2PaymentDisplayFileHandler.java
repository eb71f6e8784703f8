/*
 * Display handler for packed STEP2 payment files. Signing info is the ticket from
 * PackedStep2PaymentDisplayMessageGenerator with its total amount and currency, and any parsing
 * exception is wrapped in DisplayFileException. The tray is a Step2PaymentTray created with true
 * as its third argument. Printed details come from EMZDomesticSwiftDetailsPrinter, built per call
 * with the given locale.
 */
package de.garvovio.banking.transfer.bundesbank;

import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BaseDisplayFileHandler;
import de.garvovio.format.ticket.PackedStep2PaymentDisplayMessageGenerator;
import de.garvovio.format.ticket.Ticket;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.DialogTray;

public class PackedStep2PaymentDisplayFileHandler extends BaseDisplayFileHandler {

	@Override
	public SigningInfo getSigningInfo(InputStream is) throws DisplayFileException, KnownFormatException {
		try {
			// A new generator is created for every call and reads the whole stream to build the
			// ticket.
			Ticket ticket = new PackedStep2PaymentDisplayMessageGenerator().getMessage(is);
			return new SigningInfo(ticket, ticket.getTotalAmount(), ticket.getCurrency());
		}
		catch (Exception e) {
			throw new DisplayFileException("Error generating the display file of packed STEP2 file!", e);
		}
	}

	@Override
	public boolean canShowTray() {
		return true;
	}

	@Override
	public DialogTray createTray(InputStream orderData) {
		return new Step2PaymentTray(bank, orderData, true);
	}

	@Override
	public void addToDocument(Bank bank, IFileStore file, String fileFormat,
			BLDocument document, boolean newPageBeforeFile, Locale locale)
			throws PDFException, CoreException, IOException {
		// The same printer as the domestic EMZ files, bound to this call's locale.
		EMZDomesticSwiftDetailsPrinter printer = new EMZDomesticSwiftDetailsPrinter(locale);
		printer.addToDocument(bank, file, fileFormat, document, newPageBeforeFile);
	}

	@Override
	public boolean canPrintDetails() {
		return true;
	}
}
