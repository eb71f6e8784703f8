package de.garvovio.banking.transfer.cfonb;

import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BaseDisplayFileHandler;
import de.garvovio.format.cfonb160.CFONB160;
import de.garvovio.format.ticket.CFONB160DisplayMessage;
import de.garvovio.format.ticket.CFONB160DisplayMessageGenerator;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.DialogTray;

/** A handler for handling CFONB160 payment files.
 * In contrast to its parent class, this class can only handle CFONB160 payment files by default.
 * It can be used to sign and show information about CFONB160 files.
 */
public abstract class CFONB160DisplayFileHandler extends BaseDisplayFileHandler {

	/** Indicates whether the handler should handle credit files (<code>true</code>)
	 * or debit files (<code>false</code>).
	 * This attribute is only used for CFONB160 payment files, but not for LCR files.
	 */
	private boolean isCredit;

	/** Indicates whether the handler should handle LCR files (<code>true</code>).
	 * LCR files cannot be distinguished for debit and credit files, but are kept as separate type in CFONB160.
	 */	
	private boolean isLCR = false;
	
	/** The valid payment types to use. */
	private String[] validPaymentTypes = null;
	

	/** Creates a new handler for CFONB160 format files.
	 * This constructor is only used for LCR handlers only.
	 */
	protected CFONB160DisplayFileHandler() {
		// isCredit keeps its default false; LCR files have no credit/debit split, so createTray
		// uses the LCR tray constructor.
		this.isLCR = true;
		this.validPaymentTypes = CFONB160.LCR_PAYMENT_TYPES;
	}

	/** Creates a new handler for CFONB160 format files.
	 * This constructor is only used for credit and debit handlers only.
	 * @param isCredit Indicates whether this is a handler for credit files (<code>true</code>)
	 *                 or debit files (<code>false</code>).
	 * @param validPaymentTypes The valid credit or debit payment types for this handler.
	 */
	protected CFONB160DisplayFileHandler(boolean isCredit, String[] validPaymentTypes) {
		// isLCR keeps its default false here.
		this.isCredit = isCredit;
		this.validPaymentTypes = validPaymentTypes;
	}

	
	@Override
	public final SigningInfo getSigningInfo(InputStream inputStream)
			throws DisplayFileException, KnownFormatException {
		
		// A fresh generator per call, limited to this handler's payment types.
		CFONB160DisplayMessageGenerator msgGenerator = new CFONB160DisplayMessageGenerator();
		msgGenerator.setValidPaymentTypes(this.validPaymentTypes); // Checks for correct payment types.

		CFONB160DisplayMessage msg;
		try {
			// Every exception from parsing, checked or not, is rethrown as DisplayFileException
			// with the cause kept.
			msg = msgGenerator.getMessage(inputStream);
		} catch (Exception ex) {
			throw new DisplayFileException(
					"Error generating the display file of CFONB160 file!", ex); //$NON-NLS-1$
		}

		// The total amount and the currency are taken from the parsed message.
		return new SigningInfo(msg, msg.getTotalAmount(), msg.getCurrency());
	}


	@Override
	public final boolean canShowTray() {
		return true;
	}


	@Override
	public DialogTray createTray(InputStream inputStream) {
        // The LCR tray takes no credit flag, since LCR files are not split into credit and debit.
        if(isLCR) {
        	return new CFONB160PaymentTray(this.bank, inputStream);
        } else {
        	return new CFONB160PaymentTray(this.bank, inputStream, isCredit);
        }
	}


	@Override
	public void addToDocument(Bank bank, IFileStore store, String documentKey, BLDocument document, boolean newPagePerFile, Locale locale)
			throws PDFException, CoreException, IOException {

		// A new printer per call, so each document uses its own locale.
		CFONB160DetailsPrinter printer = new CFONB160DetailsPrinter(locale);
		printer.addToDocument(bank, store, documentKey, document, newPagePerFile);
	}

	@Override
	public boolean canPrintDetails() {
		return true;
	}
}
