/*
 * Reads DTAZV payments from a stream and passes each transaction, one at a time, to the subclass's
 * createPayment. It first loads the user's German accounts. For each transaction, it finds the
 * bank of the originator account, falling back to a replacement account from the subclass. It then
 * checks the recipient unless the user may record for all tenants, and checks account and
 * order-type permission when the tenant preference asks for it. Transactions that fail a check are
 * recorded as ignored payments with a localized message and logged, while the import goes on with
 * the rest.
 */
package de.garvovio.banking.dta.api;

import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.api.PaymentImportHandler;
import de.garvovio.banking.payments.api.PreferenceUtil;
import de.garvovio.banking.payments.core.PreferenceConstants;
import de.garvovio.format.dta.DTAReader;
import de.garvovio.format.dta.DTAZVPayment;
import de.garvovio.format.dta.DTAZVTransaction;
import de.garvovio.util.BLLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The DTAZV import handler.
 */
public abstract class DtazvImportHandler extends PaymentImportHandler {

    /**
     * Sets the logger and defines the locale as default locale.
     * 
     * @param logger the logger
     */
    public DtazvImportHandler(BLLogger logger) {
        // The default locale is used for the localized messages of ignored payments.
        super(logger, Locale.getDefault());
    }

    /**
     * Sets the logger and the properties.
     * 
     * @param log the logger
     * @param locale the locale for the messages
     */
    public DtazvImportHandler(BLLogger log, Locale locale) {
        super(log, locale);
    }

    public void readFrom(InputStream input, BankSettings bank, PaymentTransferType.PmtType type, User user)
            throws IOException {
        // The loaded accounts go into the inherited accounts field, and getBank later matches
        // transactions against them.
        accounts = loadAccounts(user, bank, type,
            PermissionsLoader.AccountType.GERMAN);
        // Get cross-tenant recording permission
        boolean recordForAllTenants =
            PreferenceUtil.allowUnrestrictedRecipientRecording(user);

        DTAReader reader = new DTAReader(input);
        DTAZVPayment pmt;
        do {
            // Each call reads one logical payment, and null marks the end of the input.
            pmt = DTAZVPayment.readFrom(reader);
            if (pmt != null) {
                // The loop walks a copy because the payment's own transaction list is cleared and
                // refilled on every pass.
                for (DTAZVTransaction t : new ArrayList<DTAZVTransaction>(pmt.getTransactions())) {
                    // Have a single transaction per payment.
                    pmt.getTransactions().clear();
                    // The same payment object is passed to createPayment on every pass. At each
                    // call it holds only the current transaction.
                    pmt.getTransactions().add(t);

                    // Get the bank of the payment
                    BankSettings pmtBank = getBank(t, accounts);
                    if (pmtBank == null) {
                        addIgnoredPayment(BankingApiMessages.getString(locale,
                                        "GeneralMessages.unknownOriginatorAccount",
                                        new Object[] { pmt.getBlz() + "/" + t.getAccount() }));
                        logger.logInfo("Did not find originator account "
                                + pmt.getBlz() + "/" + t.getAccount()
                                + ", payment is ignored in DTAZV import!");

                    } else {
                        // The preference is read for the tenant of the payment's bank, so
                        // different banks can lead to different permission checks.
                        boolean checkForPermission = new DatabasePreferenceStore(Preference.ApplicationId.PAYMENTS,
                                    user, pmtBank.getTenant())
                            .getBoolean(PreferenceConstants.CHECK_PERMISSION_FOR_PAYMENT_RECORDING);
                        // Check for recipient only, if we do not allow recording for every tenant
                        if (!recordForAllTenants) {
                            // The byte payment type is turned into its decimal text, for example 3
                            // into "3". Cheques are checked by recipient name only. A cheque whose
                            // recipient is found still goes through the name, IBAN and BIC check
                            // below.
                            if (DtazvApi.isChequePaymentType(Byte.toString(t.getPaymentType()))
                                    && !DtazvApi.chequeRecipientExists(t.getRecipient(), pmtBank.getTenant())) {
                                addIgnoredPayment(BankingApiMessages.getString(locale,
                                        "GeneralMessages.unknownRecipient",
                                        new Object[] { t.getRecipient() }));
                                logger.logInfo("Ignored DTAZV payment as the recipient "
                                        + t.getRecipient() + "is unknown!");
                                continue;
                            }
                            if (!DtazvApi.recipientExists(t.getRecipient(),
                                    getIban(t), t.getBic(), pmtBank.getTenant())) {
                                addIgnoredPayment(BankingApiMessages.getString(locale,
                                        "GeneralMessages.unknownRecipient",
                                        new Object[] { t.getRecipient() }));
                                logger.logInfo("Ignored DTAZV payment as the recipient "
                                        + t.getRecipient() + "is unknown!");
                                continue;
                            }
                        }
                        // The permission check runs only when the preference is on and a bank
                        // argument was given. The account is looked up in that argument, not in
                        // the bank found for the transaction.
                        if (checkForPermission && bank != null) {
                            Account a = Account.findGermanAccount(bank,
                                String.valueOf(t.getBlz()),
                                String.valueOf(t.getAccount()),
                                t.getAccountCurrency());
                            String orderType = null;
                            // Newer protocol versions name the business transaction format, older
                            // ones the order type code, so the permission lookup uses the name
                            // that fits the bank's protocol.
                            if (BankUtils.isProtocolH005OrNewer(bank.getProtocolVersion())) {
                                orderType = SendParameters.getBTF(bank, type);
                            } else {
                                orderType = SendParameters.getOrderType(bank, type);
                            }
                            // The transaction is ignored when the account is unknown or when the
                            // user has no permission for this order type on it.
                            if (a == null
                                    || new PermissionsLoader(user)
                                    .getAccountOrderTypes(a,
                                        new String[] { orderType })
                                    .isEmpty()) {
                                logger.logInfo("No permission for originator account "
                                        + pmt.getBlz()
                                        + "/"
                                        + t.getAccount()
                                        + " or for order type " + orderType);
                                addIgnoredPayment(BankingApiMessages.getString(locale,
                                                "GeneralMessages.noPermissionForAccountOrOrderType",
                                                new Object[] { orderType,
                                                        pmt.getBlz() + "/" + t.getAccount() }));
                                continue;
                            }
                        }
                        createPayment(pmtBank, type, pmt);
                        continue;
                    }

                }
            }
        } while (pmt != null);
    }

    /**
     * Create the actual payment. Called for every payment found in the import
     * file.
     * 
     * @param bank the corresponding bank
     * @param pmt the payment
     */
    protected abstract void createPayment(BankSettings bank,
            PaymentTransferType.PmtType type, DTAZVPayment pmt);

    /**
     * Check, if there is a replacement for the account data of the plain text
     * file. This needs to be implemented by the client application.
     * 
     * @param blz the German bank code in the file
     * @param account the German bank account number in the file
     * @return the replacement account, or null, if the transaction
     *         should be ignored.
     */
    protected abstract Account checkForReplaceAccount(List<Account> accounts,
            int blz, long account);

    /**
     * Handle exceptions.
     * 
     * @param ex the exception
     */
    protected abstract void handleException(Exception ex);

    /**
     * Account number and bank code are compared as numbers, so "0012345" matches 12345. Accounts
     * with an empty number or bank code are skipped. The first match wins. If nothing matches, the
     * subclass may name a replacement account, and null means the transaction is ignored.
     */
    private BankSettings getBank(final DTAZVTransaction t,
            final List<Account> accounts) {
        for (Account a : accounts) {
            if (a.getGermanAccountNumber() != null
                    && a.getGermanAccountNumber().length() > 0
                    && a.getGermanBankCode() != null
                    && a.getGermanBankCode().length() > 0
                    && Long.parseLong(a.getGermanAccountNumber()) == t.getAccount()
                    && Integer.parseInt(a.getGermanBankCode()) == t.getBlz()) {
                return a.getBank();
            }
        }
        Account a = checkForReplaceAccount(accounts, t.getBlz(), t.getAccount());
        if (a != null) {
            // The replacement data is written into the transaction so that the created payment
            // uses the replacement account.
            t.setBlz(Integer.parseInt(a.getGermanBankCode()));
            t.setAccount(Long.parseLong(a.getGermanAccountNumber()));
            t.setAccountCurrency(a.getCurrency());
            return a.getBank();
        } else {
            return null;
        }
    }

    /**
     * Removes one leading '/', for example "/AB12" becomes "AB12". An empty IBAN stays empty, and
     * a null transaction or a null IBAN gives null.
     */
    private String getIban(final DTAZVTransaction t) {
        if ((t != null) && (t.getIban() != null)) {
            if (!t.getIban().isEmpty()
                    && t.getIban().charAt(0) == '/') {
                return t.getIban().substring(1);
            } else {
                return t.getIban();
            }
        } else {
            return null;
        }
    }

}
