package de.garvovio.banking.payments.api;

import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.User;
import de.garvovio.util.BLLogger;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Import handler for orders.
 */
public abstract class PaymentImportHandler {

	/** The logger */
	protected final BLLogger logger;
	/** The locale */
	protected final Locale locale;
	/** The accounts, the user has the right to import to */
	protected List<Account> accounts;
	/** Indicates, if the recipient information has to be imported */
	protected final boolean importRecipient;
	
	/**
	 * Creates a new {@code PaymentImportHandler}.
	 * @param pLogger The logger
	 * @param pLocale The locale
	 * @deprecated Use constructor with import recipient instead
	 */
	@Deprecated
	public PaymentImportHandler(final BLLogger pLogger, final Locale pLocale) {
		// The deprecated form always imports recipient information.
		logger = pLogger;
		locale = pLocale;
		importRecipient = true;
	}
	
	/**
	 * Creates a new {@code PaymentImportHandler}.
	 * @param pLogger The logger
	 * @param pLocale The locale
	 * @param pImportRecipient Indicates, if the recipient information shall be imported
	 */
	public PaymentImportHandler(final BLLogger pLogger, final Locale pLocale, final boolean pImportRecipient) {
		logger = pLogger;
		locale = pLocale;
		importRecipient = pImportRecipient;
	}
	
	/**
	 * Loads the accounts.
	 * @param user The user
	 * @param bankSettings The bank settings (optional)
	 * @param paymentType The payment type
	 * @param accountType The account type
	 * @return The accounts for the specified user, banks and types
	 * @throws IOException
	 */
	@SuppressWarnings("unchecked")
	protected List<Account> loadAccounts(final User user, final BankSettings bankSettings, final PaymentTransferType.PmtType paymentType, final PermissionsLoader.AccountType accountType) throws IOException {
		// The local list shadows the accounts field; this method does not assign the field.
		final PermissionsLoader permissionsLoader = new PermissionsLoader(user);
		final List<Account> accounts = new ArrayList<Account>();
		
		// With bank settings, only that bank is used. A missing bank user or an empty account list
		// raises ImportException. The message lists the transfer types joined with " / ".
		if(bankSettings != null) {
			final BankUser bankUser = BankUser.findBankUser(bankSettings, user);
			if(bankUser == null)
				throw new ImportException(PaymentApiMessages.getString("PaymentImportHandler.missingPermissionsForBank"));
			
			final String[] transferTypes = SendParameters.getTransferTypesForBank(bankSettings, paymentType);
			accounts.addAll(permissionsLoader.loadAccounts(transferTypes, bankUser, accountType));
			if(accounts.isEmpty())
				throw new ImportException(PaymentApiMessages.getString("PaymentImportHandler.missingPermissions", StringUtils.getStringFromStringArray(transferTypes, " / ")));
		}
		else {
			// Transfer types from all banks are collected in a set, so each appears once in the
			// error message. HashSet order makes their order in the message unspecified.
			final Set<String> transferTypesSet = new HashSet<String>();
			// Only active banks are considered. The raw cast adapts the untyped finder result.
			for(final BankUser bankUser : (List<BankUser>) (List) BankUser.findActiveBanksForUser(user)) {
				final String[] transferTypes = SendParameters.getTransferTypesForBank(bankUser.getBank(), paymentType);
				accounts.addAll(permissionsLoader.loadAccounts(transferTypes, bankUser, accountType));
				
				for(final String transferType : transferTypes)
					transferTypesSet.add(transferType);
			}
			
			// The error is raised only when no bank yields any account. With no active banks at
			// all, the type list in the message is empty.
			if(accounts.isEmpty())
				throw new ImportException(PaymentApiMessages.getString("PaymentImportHandler.missingPermissions", StringUtils.getStringFromStringArray(transferTypesSet.toArray(new String[transferTypesSet.size()]), " / ")));
		}
		
		return accounts;
	}

	/**
	 * Adds an ignored payment.
	 *
	 * @param pPaymentRepresentation
	 *            Representation of an ignored payment
	 */
	protected abstract void addIgnoredPayment(final String pPaymentRepresentation);
	
	/**
	 * Exception during import.
	 */
	public static class ImportException extends IOException {
		private static final long serialVersionUID = 1L;
		
		/**
		 * Creates a new {@code ImportException}.
		 * @param pMessage The message
		 */
		public ImportException(final String pMessage) {
			super(pMessage);
		}
	}
	
	/**
	 * Exception after import.
	 */
	public static class AfterImportException extends IOException {
		private static final long serialVersionUID = 1L;
		
		/**
		 * Creates a new {@code AfterImportException}.
		 * @param pMessage The message
		 */
		public AfterImportException(final String pMessage) {
			super(pMessage);
		}
	}
	
}
