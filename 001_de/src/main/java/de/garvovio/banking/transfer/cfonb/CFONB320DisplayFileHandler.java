/*
 * Connects CFONB320 files to the generic display-file handling. The signing summary is parsed from
 * the content with its total amount and currency, the tray shows the individual payments, and PDF
 * detail printing is delegated to CFONB320DetailsPrinter with the caller's locale.
 */
package de.garvovio.banking.transfer.cfonb;

import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BaseDisplayFileHandler;
import de.garvovio.format.ticket.CFONB320DisplayMessage;
import de.garvovio.format.ticket.CFONB320DisplayMessageGenerator;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.DialogTray;

public class CFONB320DisplayFileHandler extends
		BaseDisplayFileHandler {

	public CFONB320DisplayFileHandler() {
		super();
	}

	@Override
	public SigningInfo getSigningInfo(InputStream content) throws DisplayFileException, KnownFormatException {
		CFONB320DisplayMessage msg = null;
		try {
			msg = new CFONB320DisplayMessageGenerator().getMessage(content);
		} catch (Exception e) {
			throw new DisplayFileException("Error generating the display file of CFONB320 file!", e);
		}
		return new SigningInfo(msg, msg.getTotalAmount(), msg.getCurrency());
	}

	@Override
	public boolean canShowTray() {
		return true;
	}
	
	@Override
	public DialogTray createTray(InputStream content) {
		// Passes the inherited bank field and the raw content; the tray parses the content itself.
		CFONB320PaymentTray tray = new CFONB320PaymentTray(bank, content);
		return tray;
	}
	
	@Override
	public void addToDocument(Bank bank, IFileStore fileStore, String encoding, BLDocument doc, boolean newPageForDebitGroup, Locale locale)
		throws PDFException, CoreException, IOException
	{
		new CFONB320DetailsPrinter(locale).addToDocument(bank, fileStore, encoding, doc, newPageForDebitGroup);
	}
	
	@Override
	public boolean canPrintDetails() {
		return true;
	}
}
