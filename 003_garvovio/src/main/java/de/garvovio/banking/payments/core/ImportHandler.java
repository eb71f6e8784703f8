/*
 * Base for payment file importers: a subclass parses a stream in readFrom, records each parsed
 * payment with addImportedPayment or counts a skipped one with addIgnoredPayment, and callers then
 * read the list and the tally. During parsing, checkForReplaceOriginatorAccount and
 * overrideSalaryImport ask the user on the UI thread and cache the answer for the rest of the
 * import. Errors go to the plug-in log, and setException also keeps the error for the caller.
 * reset calls cancel to delete the tracked file stores, then clears counters, payments and the
 * stored error, but keeps the cached account choices and salary answer.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.payments.Activator;
import de.garvovio.banking.payments.ReplaceAccountDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public abstract class ImportHandler <T extends Payment> {
	
	public static enum AccountFormat {
		GERMAN, // BLZ und Konto-Nr
		INTERNATIONAL,  // IBAN und BIC/SWIFT
		FRENCH,
		MT101;
		
		/**
		 * Returns the Account display name that matches this format; every constant has its own
		 * branch, so the final null is reached only if a constant is added without one.
		 */
		public String getAccountInfo(Account account) {
			if (this == GERMAN) {
				return Account.getGermanDisplayName(account, true, true);
			}
			else if (this == INTERNATIONAL) {
				return Account.getInternationalDisplayName(account, true, true, true);
			}
			else if (this == FRENCH) {
				return Account.getFrenchDisplayName(account, true);
			}
			else if (this == MT101) {
				return Account.getMT101DisplayName(account, true);
			}
			else {
				return null;
			}
		}
	}
	
	/**
	 * Sentinel stored in replaceAccounts when the user declines a replacement, so a declined
	 * identification is not asked about again; it is turned into null before being returned.
	 */
	private static final Account NO_ACCOUNT = new Account();

	/**
	 * Maps an account identification from the import file to the chosen account or to NO_ACCOUNT;
	 * reset does not clear it.
	 */
	private final Map<String, Account> replaceAccounts = new HashMap<String, Account>();
	
	private final ArrayList<T> importedPayments = new ArrayList<T>();
	
	/**
	 * Count of payments the parser skipped; together with importedPayments it decides
	 * hasImportedAllPayments.
	 */
	private int ignoredPayments;
	
	private PmtType pmtType;
	private String orderType;
	private String transferType;
		
	/**
	 * In vielen Faellen erfordert ein Auftrag mehrere Dateien, z.B. Datendatei und Signaturdatei.
	 * Wird diese Flag auf true gesetzt, so sind Container Files (z.B. ZIP-Dateien) erlaubt, um importiert zu 
	 * werden (wobei dieser dann noch entpackt werden muss), sonst nur einzelne Dateien
	 */
	protected boolean allowContainerFileImport = false;
	
	protected boolean displayAsSingleBooking = false;
	
	protected boolean importRecipient = true;
	
	public void setImportRecipient(boolean importRecipient) {
		this.importRecipient = importRecipient;
	}
	
	/**
	 * File stores that cancel deletes; only reset empties the set.
	 */
	private final HashSet<IFileStore> files = new HashSet<IFileStore>();
	
	private Exception exception;
	
	public Exception getException() {
		return exception;
	}
	
	/**
	 * Logs at error level before storing, so every recorded failure also reaches the plug-in log;
	 * a later call replaces the stored exception.
	 */
	public void setException(Exception exception) {
		Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Exception occured during payment import", exception));
		
		this.exception = exception;
	}
	
	protected void writeErrorLog(String message) {
		Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, message, null));
	}
	
	public void setDisplayAsSingleBooking(boolean displayAsSingleBooking) {
		this.displayAsSingleBooking = displayAsSingleBooking;
	}
	
	public void reset() {
		// cancel runs while files still holds the stores, so they are deleted before the set is
		// emptied.
		cancel();
		this.files.clear();
		this.ignoredPayments = 0;
		this.importedPayments.clear();
		this.exception = null;
	}
	
	public abstract OutputStream getOutputStream(BankSettings vo);
	
	public abstract void readFrom(InputStream inputStream, BankSettings setting) throws IOException;
	
	public abstract void createRecipient(T payment);
	
	public abstract void createOriginator(T payment);
	
	// ----- Implementation ----------------------------------------------------------------------------------------------
	
	public void setPmtType(PmtType pmtType) {
		this.pmtType = pmtType;
	}
	
	protected PmtType getPmtType() {
		return pmtType;
	}
	
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	
	public String getOrderType() {
		return orderType;
	}
	
	public void setTransferType(String transferType) {
		this.transferType = transferType;
	}
	
	protected String getTransferType() {
		return transferType;
	}

	public void setAllowContainerFileImport(boolean allow) {
		this.allowContainerFileImport = allow;
	}
	
	/**
	 * Deletes each tracked store; a failing delete is logged and the loop goes on with the next
	 * one.
	 */
	public void cancel() {
		for (IFileStore file : files) {
			try {
				file.delete(0, null);
			} catch (CoreException e) {
				Activator.getDefault().getLog().log(e.getStatus());
			}
		}
	}
	
	/**
	 * True only when at least one payment was imported and none was ignored; an empty import gives
	 * false even with zero ignored.
	 */
	public boolean hasImportedAllPayments() {
		return ignoredPayments == 0 && importedPayments.size() > 0;
	}
	
	public int getImportedPayments() {
		return importedPayments.size();
	}
	
	/**
	 * Returns the live list, so changes made by the caller change the handler's state.
	 */
	public List<T> getPayments() {
		return importedPayments; 
	}
	
	public int getIgnoredPayments() {
		return ignoredPayments;
	}
	
	public void addIgnoredPayment() {
		ignoredPayments ++;
	}
	
	public void addIgnoredPayments(int count) {
		ignoredPayments += count;
	}
	
	public void addImportedPayment(T payment) {
		importedPayments.add(payment);
	}
	
	/**
	 * Returns the cached choice if this identification was asked before. Otherwise, when candidate
	 * accounts exist, it shows the dialog and stores the selected account for button index 0, or
	 * NO_ACCOUNT for any other result. With a null or empty list nothing is asked or cached and
	 * null is returned. Example: the first call for identification X is cancelled, so NO_ACCOUNT
	 * is cached and null returned; a second call for X returns null without a dialog.
	 */
	protected final Account checkForReplaceOriginatorAccount(final Shell parentShell, final String accountIdentification, final List<Account> accountList, final AccountFormat accountFormat) {
		Account account = replaceAccounts.get(accountIdentification);
		if (account == null && accountList != null && accountList.size() > 0) {
			// syncExec blocks the calling thread until the dialog closes, so the map is filled
			// before the next read.
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					ReplaceAccountDialog rad = new ReplaceAccountDialog(parentShell, accountIdentification, accountList, accountFormat);
					if (rad.open() == 0)
						replaceAccounts.put(accountIdentification, rad.getSelectedAccount());	// replacement Account
					else
						replaceAccounts.put(accountIdentification, NO_ACCOUNT);		// no replace Account
				}
			});
			account = replaceAccounts.get(accountIdentification);	
		}
		
		if (NO_ACCOUNT.equals(account))
			return null;
		else
			return account;
	}
	
	/**
	 * Null until the user has been asked, then the cached answer; reset does not clear it.
	 */
	private Boolean overwriteAnswer = null;

	/**
	 * Admins are asked once whether salary payments may be imported, and a yes is also saved
	 * through Util.setImportSalaries. Non-admins get a warning and false. Later calls return the
	 * cached answer without a dialog.
	 */
	protected boolean overrideSalaryImport(final Shell parent) {
		if (overwriteAnswer==null) {
			if (Util.isAdminUser()) {
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
				   		if (MessageDialog.openQuestion(parent, Messages.getString("FileImportHandler.salary.question.title"), Messages.getString("FileImportHandler.salary.question"))) {
				   			// Update Preferences zur Info, damit es nur 1x angefragt wird
				   			overwriteAnswer = true;
				   			Util.setImportSalaries(true);
				   		} else
				   			overwriteAnswer = false; 		
				   	}
				});
			} else {
		    	// Hinweis, dass Berechtigung erforderlich ist
	    		Display.getDefault().syncExec(new Runnable() {
					public void run() {
				   		MessageDialog.openWarning(parent, Messages.getString("FileImportHandler.salary.title"), Messages.getString("FileImportHandler.salary.message"));
				   	}
				});
	    		overwriteAnswer = false;
			}
   		}
   		return overwriteAnswer;
	}
}
