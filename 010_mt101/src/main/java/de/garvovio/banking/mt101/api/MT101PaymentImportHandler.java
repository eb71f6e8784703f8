/*
 * Reads MT101 payments from a stream and turns each one that passes a series of checks into a
 * payment through the subclass's createPayment. readFrom first loads the user's accounts for the
 * transfer type, then parses every logical file. Each payment is then checked in turn: originator
 * name, recipient name, originator bank via loadBank, an optional account permission check and the
 * recipient restriction. A payment that fails a check is recorded with addIgnoredPayment and
 * skipped. Subclasses also decide through checkForReplaceAccount which loaded account may stand in
 * for an unknown originator.
 */
package de.garvovio.banking.mt101.api;

import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.api.PaymentImportHandler;
import de.garvovio.banking.payments.api.PreferenceUtil;
import de.garvovio.banking.payments.core.PreferenceConstants;
import de.garvovio.format.swift.mt101.MT101Extractor;
import de.garvovio.format.swift.mt101.MT101LogicalFile;
import de.garvovio.format.swift.mt101.MT101PaymentData;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.BLLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Contains the logic to read an MT101 file and to check if a payment can be
 * created from the MT101 data. If the recording restriction is activated, the
 * recipient will be checked, otherwise if no payment can be created, the logger
 * will write a message.
 *
 *
 */
public abstract class MT101PaymentImportHandler extends PaymentImportHandler {

	/**
	 * Creates a new instance with default locale
	 */
	public MT101PaymentImportHandler(BLLogger logger) {
		this(logger, Locale.getDefault());
	}

	/**
	 *
	 * Creates a new instance with given locale
	 *
	 * @param logger
	 * @param locale
	 */
	public MT101PaymentImportHandler(BLLogger logger, Locale locale) {
		super(logger, locale);
	}

	/**
	 * Imports data from the stream and calls methods to create payments and / or
	 * return accounts for non existing ones.
	 *
	 * @param in
	 *            Input for payments
	 * @param selectedBank
	 *            Selected bank, may be <code>null</code>
	 * @param pmtTransferType
	 *            Creates payments according to that transfer type
	 * @param user
	 * @throws IOException
	 */
	public void readFrom(InputStream in, BankSettings selectedBank,
			PaymentTransferType.PmtType pmtTransferType, User user)
			throws IOException {
		// Read list of valid accounts
		accounts =
				loadAccounts(user, selectedBank, pmtTransferType, PermissionsLoader.AccountType.IBAN_OR_NAT_ACC_NUMBER_AND_BIC);

		// Read once per import; when true, the known-recipient lookup near the end of the loop is
		// skipped for every payment.
		boolean mayRecordAnyRecipient = PreferenceUtil.allowUnrestrictedRecipientRecording(user);

		try {
			// All logical files are parsed before any payment is checked, so a parse failure stops
			// the import before createPayment is ever called.
			List<MT101LogicalFile> logicalFiles = new MT101Extractor().getLogicalFiles(in);
			for (MT101LogicalFile lf : logicalFiles) {
				for (MT101PaymentData data : lf.getPayments()) {
					String originatorName;
					// Names that are empty or only whitespace count as missing.
					if ((originatorName = data.getOriginatorName()) == null
							|| originatorName.trim().length() == 0) {
						if (logger != null) {
							logger.logWarning("Could not import payment with option 50G - originator name is missing!");
						}
						addIgnoredPayment(MT101ApiMessages.getString(locale, "import.nooriginator"));
						continue;
					}
					String recipientName;
					if ((recipientName = data.getRecipientName()) == null
							|| recipientName.trim().length() == 0) {

						if (logger != null) {
							logger.logWarning("Could not import payment with option 59A - recipient name is missing!");
						}
						addIgnoredPayment(MT101ApiMessages.getString(locale, "import.norecipient"));
						continue;
					}
					// loadBank may rewrite the originator BIC and account on data, so the later
					// checks and createPayment see the replacement values.
					BankSettings usedBank = loadBank(data);
					if (usedBank == null) {
						StringBuilder bankCodeOrAccount = new StringBuilder();
						// The message shows BIC/account when a BIC is present, otherwise only the
						// account.
						if (data.getOriginatorBic() != null && !data.getOriginatorBic().isEmpty()) {
							bankCodeOrAccount.append(data.getOriginatorBic()).append('/');
						}
						bankCodeOrAccount.append(data.getOriginatorAccount());
						addIgnoredPayment(BankingApiMessages.getString(locale, "GeneralMessages.unknownOriginatorAccount", bankCodeOrAccount.toString()));
						continue;
					}
					// Preferences are read per payment for the tenant of the resolved bank, so
					// payments from different banks can be checked under different settings.
					DatabasePreferenceStore preferences = new DatabasePreferenceStore(Preference.ApplicationId.PAYMENTS, user, usedBank.getTenant());
					// This check runs only when the preference is set and a bank was passed in,
					// and the account lookup uses that selected bank rather than the resolved one.
					if (preferences.getBoolean(PreferenceConstants.CHECK_PERMISSION_FOR_PAYMENT_RECORDING) && selectedBank != null) {
						Account originatorAccount;
						if (IbanUtil.checkIban(data.getOriginatorAccount())) {
							originatorAccount = Account.findAccountByIbanBic(selectedBank, data.getOriginatorAccount(),
									data.getOriginatorBic(), null);
						} else {
							originatorAccount = Account.findAccountByNationalAccountNumberBic(
									selectedBank, data.getOriginatorBic(), data.getOriginatorAccount(), null);
						}
						String orderType;
						// For protocol H005 or newer, permission is checked against the BTF
						// identifier; otherwise it is checked against the classic order type.
						if (BankUtils.isProtocolH005OrNewer(selectedBank.getProtocolVersion())) {
							orderType = SendParameters.getBTF(selectedBank, pmtTransferType);													
						}else 
							orderType = SendParameters.getOrderType(selectedBank, pmtTransferType);
						// The payment is skipped when the account is unknown under the selected
						// bank or the user holds no permission for that order type on it.
						if (originatorAccount == null || new PermissionsLoader(user).getAccountOrderTypes(originatorAccount, new String[] { orderType }).isEmpty()) {
							String logicalOriginatorAccount = data.getOriginatorAccount();
							logger.logInfo("No permission for originator account " + logicalOriginatorAccount + " or for order type " + orderType);
							addIgnoredPayment(BankingApiMessages.getString(locale, "GeneralMessages.noPermissionForAccountOrOrderType", orderType, logicalOriginatorAccount));
							continue;
						}
					}
					// With restricted recording, the recipient must already exist with the same
					// name, account and bank code in the resolved bank's tenant.
					if (!mayRecordAnyRecipient &&
							PaymentRecipient.findRecipientByAccountInfo(PaymentType.MT101, recipientName, data.getRecipientAccount(),
									data.getRecipientBankCode(), usedBank.getTenant()) == null) {
						addIgnoredPayment(BankingApiMessages.getString(locale, "GeneralMessages.unknownRecipient", recipientName));
						if (logger != null) {
							logger.logWarning("Could not import payment with unknown recipient '"
									+ recipientName + "'");
						}
						continue;
					}
					createPayment(usedBank, pmtTransferType, data);
				}
			}
		} catch (Exception e) {
			// Any failure, including runtime exceptions, reaches callers as an IOException, and
			// payments created before the failure are not undone here.
			logger.logError("Exception during MT101 import", e);
			throw new IOException(e);
		}

	}

	/**
	 * Called once for each payment that passed all checks, with the bank resolved by loadBank.
	 */
	protected abstract void createPayment(BankSettings currentBank,
			PaymentTransferType.PmtType pmtTransferType, MT101PaymentData data);

	/**
	 * Receives a copy of all loaded accounts together with the BIC and account read from the file;
	 * a non-null result replaces the originator.
	 */
	protected abstract Account checkForReplaceAccount(
			List<Account> validAccounts, String bic, String originatorAccount);

	/**
	 * Looks for an account with the same BIC and the same IBAN or national account number,
	 * depending on whether the file's account is a valid IBAN. It returns that account's bank, or
	 * else asks the subclass for a replacement.
	 */
	private BankSettings loadBank(MT101PaymentData data) {
		String accountNumber;
		boolean isIban;
		String bic;

		accountNumber = data.getOriginatorAccount();
		isIban = IbanUtil.checkIban(accountNumber);
		bic = data.getOriginatorBic();

		for (Account account : accounts) {
			if (isIban) {
				if (accountNumber.equals(account.getIban())
						&& bic.equals(account.getBic())) {
					return account.getBank();
				}
			} else {
				if (accountNumber.equals(account.getNationalAccountNumber())
						&& bic.equals(account.getBic())) {
					return account.getBank();
				}
			}
		}

		// No account found, so we may replace one
		List<Account> availableAccounts = new ArrayList<Account>();
		// The copy lets the subclass change the list without touching the loaded accounts.
		for (Account account : accounts) {
			availableAccounts.add(account);
		}
		// Empty only when loadAccounts found no accounts at all.
		if (availableAccounts.size() == 0) {
			if (logger != null) {
				logger.logWarning("Could not import payment. Found no replaceable accounts");
			}
			return null;
		}
		Account replaceAccount = checkForReplaceAccount(availableAccounts, bic,
				accountNumber);
		if (replaceAccount != null) {
			// The BIC is always replaced, and the account takes the IBAN first, then the national
			// number; if both are empty, the original account stays.
			data.setOriginatorBic(replaceAccount
					.getBic());
			if (replaceAccount.getIban() != null && replaceAccount.getIban().length() > 0) {
				data.setOriginatorAccount(replaceAccount.getIban());
			} else if (replaceAccount.getNationalAccountNumber() != null
					&& replaceAccount.getNationalAccountNumber().length() > 0) {
				data.setOriginatorAccount(replaceAccount
						.getNationalAccountNumber());
			}
			return replaceAccount.getBank();

		} else {
			return null;
		}
	}
}
