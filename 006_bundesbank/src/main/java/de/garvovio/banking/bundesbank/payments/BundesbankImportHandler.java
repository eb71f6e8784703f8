/*
 * Imports Bundesbank SWIFT files by acting as a listener: getOutputStream returns an extractor
 * stream with this handler passed as its listener, and the stream calls back startLogicalFile,
 * handleItem, endLogicalFile, consumeError and handleWarning. startLogicalFile checks the file
 * type and resolves the originator's bank through getBank. The logical file is stored in lf only
 * while a bank was found, and it is cleared again at its end. Errors are recorded with
 * setException instead of being thrown, and the user's eligible accounts are loaded once and then
 * reused.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.bundesbank.Activator;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.core.ImportHandler;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.format.dta.BundesbankSwiftListener;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.InvalidFileException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;

/**
 * Default implementation for importing Swift transfers that were exchanged
 * in Swift format.
 * 
 * @param <T>  {@link Payment} class to create
 */

public abstract class BundesbankImportHandler<T extends Payment> extends ImportHandler<T> implements BundesbankSwiftListener {

	// The parent shell
	private final Shell parent;
	
	// Handler for the file to extract
	private OutputStream extractor;
	
	// List of user's bank accounts
	private List<Account> accounts;
	
	/**
	 * Non-null only between a successful startLogicalFile and the matching endLogicalFile.
	 */
	protected DTAUSLogicalFile lf;
	protected BankSettings bank;
	
	/**
	 * Constructor.
	 * 
	 * @param parent  the parent shell
	 */
	protected BundesbankImportHandler(Shell parent) {
		this.parent = parent;
	}

	@Override
	public OutputStream getOutputStream(BankSettings bank) {
		this.bank = bank;
		// The bank is stored here so that getBank can look up the user's permissions for it.
		extractor = BundesbankSwiftPayment.getExtractor(getOrderType(), false, this);
		return extractor;
	}
	
	@Override
	public void readFrom(InputStream input, BankSettings bank) throws IOException {
		// Reading from a stream is not supported; data must be written into getOutputStream
		// instead.
		throw new IOException("Not implemented. Use getOutputStream()");
	}

	@Override
	public void startLogicalFile(DTAUSLogicalFile lf) {
			
		// lf is cleared first, so a file that fails the type check or has no matching bank leaves
		// lf null.
		this.lf = null;
			
		try {
			String ft = lf.getFileType();
			// The expected type comes from the order type; a mismatch is thrown and caught so that
			// it is reported through setException.
			String exp = BundesbankSwiftPayment.getFileType(getOrderType());
			if (!exp.equals(ft)) {
				throw new Exception("Der gefundene Dateityp '" + ft + "' stimmt nicht mit dem erwartetem Dateityp '" + exp + "' überein.");
			}
		}
		catch (Exception e) {
			setException(e);
			return;
		}
		
		// getBank may ask the user for a replacement account; a null result keeps lf null.
		this.bank = getBank(lf);
		if (this.bank != null) {
			this.lf = lf;
		}
	}

	@Override
	public void handleItem(DTAUSItem item) {
	}

	@Override
	public void endLogicalFile(DTAUSLogicalFile lf) {	
		// Clears lf so that a later logical file starts without it.
		this.lf = null;	
	}
	
	@Override
	public void consumeError(InvalidFileException ex) throws InvalidFileException {
		// The error is stored rather than rethrown.
		setException(ex);
	}

	@Override
	public void handleWarning(InvalidFileException ex) throws InvalidFileException {
		// Warnings are ignored
	}
	
	/*
	 * Helper methods.
	 */
	
	/**
	 * Gets the bank for this logical file.
	 * 
	 * @param lf  the logical file
	 */
	private BankSettings getBank(DTAUSLogicalFile lf) {
		
		// The list is built once per handler. If no accounts are found, accounts stays null and
		// the lookup is tried again for the next logical file.
		if (accounts == null) {

			User user = Util.getCurrentUser();
			Set<Account> userAccounts = null;
			// With a known bank, the permission string comes from SendParameters for that bank and
			// the payment type; without one, accounts are loaded by payment type for the user
			// directly.
			if (bank != null) {
				BankUser bu = BankUser.findBankUser(bank, user);
				if (bu != null) {
					String permission = SendParameters.getTransferTypeByBank(bank, getPmtType());
					if (permission != null) {
						userAccounts = new PermissionsLoader(user).loadAccounts(new String[] { permission },
																		  		bu,
																		  		PermissionsLoader.AccountType.GERMAN);
					}
				}
			}
			else {
				userAccounts = new PermissionsLoader(user).loadAccounts(getPmtType(), user, PermissionsLoader.AccountType.GERMAN);
			}			
			if (userAccounts == null || userAccounts.size() == 0) {
				return null;
			}
			accounts = new ArrayList<Account>();
			for (Account a : userAccounts) {
				// Only accounts whose German account number and bank code both parse as numbers
				// are kept; a parse failure yields -1.
				if (getGermanAccountNumber(a) >= 0 && getGermanBankCode(a) >= 0) {
					accounts.add(a);
				}
			}
		}
		if (accounts.size() == 0) {
			return null;
		}
		
		// Find account with corresponding account number and bank code in list of data
		int bc = lf.getOrigBankcode();
		long an = lf.getOrigAccount();
		
		// A match is tried only when both values are positive; otherwise the user is asked at
		// once. The prompt pads the bank code to 8 digits and the account to 10, so bank code
		// 1002003 and account 12345 show as 01002003/0000012345.
		if (an > 0 && bc > 0) {
			for (Account a : accounts) {
				if (getGermanAccountNumber(a) == an && getGermanBankCode(a) == bc) {
					return a.getBank();
				}
			}
		}
		
		// Ask the user for a replacement originator account
		Account acc = checkForReplaceOriginatorAccount(parent,
													   String.format("%1$08d/%2$010d", bc, an), //$NON-NLS-1$
													   accounts,
													   AccountFormat.GERMAN);

		// Check if the user selected a replacement account or cancelled
		if (acc != null) {
			// The chosen account's numbers are written back into the logical file, so the import
			// goes on with the replacement originator.
			lf.setOrigAccount(Long.parseLong(acc.getGermanAccountNumber()));
			lf.setOrigBankcode(Integer.parseInt(acc.getGermanBankCode()));
			return acc.getBank();
		}
		// The user cancelled: a warning is logged and null is returned, so lf stays null.
		Activator.getDefault().getLog().log(new Status(IStatus.WARNING,
													   "de.garvovio.banking.bundesbank", //$NON-NLS-1$
													   0,
													   String.format("Import failed since the originator account with bank code '%1$08d' and account number '%2$010d' does not exist or the permission for order type '%3$s' is missing.", bc, an, getOrderType()), //$NON-NLS-1$
													   null));
		return null;
	}
	
	/**
	 * Returns -1 when the number does not parse, including when it is null.
	 */
	private long getGermanAccountNumber(Account account) {
		try {
			return Long.parseLong(account.getGermanAccountNumber());
		}
		catch (Exception ex) {
			return -1;
		}
	}
	
	private int getGermanBankCode(Account account) {
		try {
			return Integer.parseInt(account.getGermanBankCode());
		}
		catch (Exception ex) {
			return -1;
		}
	}
}
