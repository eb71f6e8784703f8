/*
 * Base display handler for HBV Swift order files; a subclass only supplies the file type string
 * handed to the message generator. Signing info comes from the generated ticket's total amount and
 * currency. The tray shows single payments through HBVSwiftPaymentTray, and printed details come
 * from HBVForeignSwiftDetailsPrinter with the caller's locale.
 */
package de.garvovio.banking.transfer.bundesbank;

import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BaseDisplayFileHandler;
import de.garvovio.format.ticket.HBVSwiftDisplayMessageGenerator;
import de.garvovio.format.ticket.Ticket;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.DialogTray;

public abstract class HBVSwiftDisplayFileHandler extends BaseDisplayFileHandler {

	@Override
	public SigningInfo getSigningInfo(InputStream is)
			throws DisplayFileException, KnownFormatException {
		// Every exception from parsing, including runtime ones, is wrapped in
		// DisplayFileException. The declared KnownFormatException therefore never leaves this
		// body.
		try {
			Ticket ticket = new HBVSwiftDisplayMessageGenerator(getFileType()).getMessage(is);
			return new SigningInfo(ticket, ticket.getTotalAmount(), ticket.getCurrency());
		}
		catch (Exception e) {
			throw new DisplayFileException("Error generating the display file of HBV Swift file!", e);
		}
	}

	protected abstract String getFileType();

	@Override
	public boolean canShowTray() {
		return true;
	}

	@Override
	public DialogTray createTray(InputStream orderData) {
		// The tray gets the inherited bank field and reads the order data stream itself in its
		// constructor.
		return new HBVSwiftPaymentTray(bank, orderData);
	}

	@Override
	public void addToDocument(Bank bank, IFileStore file, String fileFormat,
			BLDocument document, boolean newPageBeforeFile, Locale locale)
			throws PDFException, CoreException, IOException {
		// A new printer is made for each call, bound to that call's locale.
		HBVForeignSwiftDetailsPrinter printer = new HBVForeignSwiftDetailsPrinter(locale);
		printer.addToDocument(bank, file, fileFormat, document, newPageBeforeFile);
	}

	@Override
	public boolean canPrintDetails() {
		return true;
	}
}
