/*
 * Shared base for handlers whose subclasses supply a BaseDTAUSDisplayMessageGenerator and a
 * DTAUSPaymentTray. The generator parses a stream into a Ticket for the signing information. Its
 * extractor, an OutputStream, receives the raw file bytes and passes them on to either the tray or
 * a PDF details printer.
 */
package de.garvovio.banking.transfer;

import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BaseDisplayFileHandler;
import de.garvovio.banking.core.Util;
import de.garvovio.format.ticket.BaseDTAUSDisplayMessageGenerator;
import de.garvovio.format.ticket.Ticket;
import de.garvovio.io.Streams;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.DialogTray;

public abstract class BaseDTAUSDisplayFileHandler extends BaseDisplayFileHandler {
	@Override
	public final SigningInfo getSigningInfo(InputStream in) throws DisplayFileException, KnownFormatException {
		try {
			Ticket message = getBaseDTAUSDisplayMessageGenerator().getMessage(in);
			// The third argument is whether the ticket contains salary payments, rather than a
			// currency as in the AZM handler.
			return new SigningInfo(message, message.getTotalAmount(), message.containsSalaryPayments());
		}
		catch(Exception ex) {
			throw new DisplayFileException("Error generating the display file of DTAUS file!",ex);
		}
	}
	
	@Override
	public final boolean canShowTray() {
		return true;
	}
	
	@Override
	public DialogTray createTray(InputStream in) {
		DTAUSPaymentTray tray = getDTAUSPaymentTray();
		// The extractor is bound to this tray, so copying the input into it fills the tray.
		OutputStream out = getBaseDTAUSDisplayMessageGenerator().getExtractor(tray);
		try {
			Streams.copy(in,out);
		} catch (IOException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application",0, "Failed to generate display message!", e));
		} finally {
			// Closing is attempted even when the copy failed.
			try {
				out.close();
			} catch (IOException e) {
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application",0, "Failed to close output stream on display message generator!", e));
			}
		}
		return tray;
	}
	
	public abstract BaseDTAUSDisplayMessageGenerator getBaseDTAUSDisplayMessageGenerator();
	
	protected abstract DTAUSPaymentTray getDTAUSPaymentTray();
	
	@Override
	public void addToDocument(Bank processor, IFileStore file, String signature, BLDocument doc, boolean detailed, Locale locale) throws PDFException, CoreException, IOException {
		// Uses the same extraction path as createTray, but feeds a printer that writes into doc;
		// here an IOException from opening or copying propagates to the caller.
		DTAUSDetailsPrinter printer = new DTAUSDetailsPrinter(doc, detailed, locale);
		OutputStream out = getBaseDTAUSDisplayMessageGenerator().getExtractor(printer);
		Streams.copy(Util.openInputStream(file, 0, null),out);
	}
	
	@Override
	public boolean canPrintDetails() {
		return true;
	}
}
