package de.garvovio.banking.core;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.DialogTray;

/**
 * basic implementation of most DisplayFileHandler methods
 * 
 */
public abstract class BaseDisplayFileHandler implements DisplayFileHandler {
	
	/** error messages of files which could be corrected */
	protected List<String> errorMessages = null;
	
	/** the configuration from the bank, which is used during correction of files */
	protected BankSettings bank;

	/**
	 * this implementation returns always false
	 */
	public boolean canShowTray() {
		return false;
	}

	/**
	 * this implementation returns always null
	 */
	public DialogTray createTray(InputStream in) {
		return null;
	}

	/**
	 * this implementation does nothing
	 */
	public void addToDocument(Bank bank, IFileStore file, String orderType, BLDocument document, boolean recursive,  Locale locale) throws PDFException, CoreException, IOException {
	}

	/**
	 * this implementation returns always false
	 */
	public boolean canPrintDetails() {
		return false;
	}

	/**
	 * this implementation returns always null
	 */
	public IFileStore[] getCorrectedFiles(IFileStore file) {
		return null;
	}

	/**
	 * this implementation returns the messages for the errors which could be corrected
	 */
	public List<String> getCorrectableErrors() {
		// Returns the field as it stands, so the result is null, not an empty list, until a
		// subclass fills errorMessages.
		return errorMessages;
	}

	/**
	 * this implementation stores the bank configuration
	 */
	public void configureForBank(Bank bank) {
		// A null bank keeps the previously stored settings instead of clearing them.
		if(bank != null)
			this.bank = bank.getBankSettings();
	}

	/**
	 * this implementation returns always null
	 */
	public String getFormat() {
		return null;
	}

	/**
	 * this implementation returns the name of the order by the name of the payment format or null, if the format is not implemented
	 */
	public String getOrderName(Locale locale) {
		// The name is only built when a subclass overrides getFormat; with this base getFormat it
		// is always null. The format string fills the placeholder of the localized
		// ORDER_NAME_ORDER pattern.
		if(getFormat() != null)
			return MessageFormat.format(GeneralTexts.get(locale).ORDER_NAME_ORDER, getFormat());
		return null;
	}
	
}
