package de.garvovio.banking.sepa.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.PaymentTypeUtil;
import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.api.SepaChecker;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.api.PaymentImportHandler;
import de.garvovio.banking.payments.api.PreferenceUtil;
import de.garvovio.banking.payments.core.PreferenceConstants;
import de.garvovio.format.sepa.GeneralSEPAExtractor;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.BLLogger;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

import org.xml.sax.SAXException;

/**
 * Import of SEPA payments stored in SEPA XML files.
 * <p/>
 * Checks if accounts with given IBAN exist in this database and this user with the given PaymentTransferType.PmtType has
 * permission for this accounts.<br/>
 * If something is not valid, the handler tries to correct the values as far as possible to avoid excluding payments from
 * import.<br/>
 * Payments that cannot be imported are ignored and reported via addIgnoredPayment.
 *
 */
public abstract class SepaPaymentImportHandler extends PaymentImportHandler {

    /**
     * Instantiates a new sepa payment import handler.
     *
     * @param l
     *            the logger
     */
    @Deprecated
    public SepaPaymentImportHandler(BLLogger l) {
        // Deprecated constructors always pass true for unifyLogin.
        super(l, Locale.getDefault(), true);
    }

    /**
     * Instantiates a new sepa payment import handler.
     *
     * @param l
     *            the logger
     * @param locale
     *            Locale for messages
     */
    @Deprecated
    public SepaPaymentImportHandler(BLLogger l, Locale locale) {
        super(l, locale, true);
    }

    /**
     * Instantiates a new sepa payment import handler.
     *
     * @param l
     *            the logger
     * @param locale
     *            Locale for messages
     * @param unifyLogin
     *            flag passed on to the base import handler
     */
    public SepaPaymentImportHandler(BLLogger l, Locale locale, boolean unifyLogin) {
        super(l, locale, unifyLogin);
    }

    /**
     * Import from given stream. Import only this type of order from this file and if necessary verify the given user. For each
     * payment the originator account is looked up among the loaded accounts; if none is found the payment will not be
     * imported.
     *
     * @param sepaIn
     *            InputStream for access to the file
     * @param bankSettings
     *            BankSettings used to load the accounts
     * @param pmtType
     *            pmtType PmtType that should be loaded with this import - other orders will be ignored
     * @param user
     *            User of the application
     * @throws SAXException
     *             if the input won't be read successfully
     * @throws IOException
     *             if the input won't be read successfully
     * @throws SepaPaymentImportException
     *             if something goes wrong during read operation or the creation of a SEPAPayment object
     */
    public final void readFrom(final InputStream sepaIn, final BankSettings bankSettings, final PaymentTransferType.PmtType pmtType,
            final User user) throws SepaPaymentImportException, SAXException,
            IOException {
        // Uses false for the flag passed to the extractor.
        readFrom(sepaIn, bankSettings, pmtType, user, false);
    }

    /**
     * Import from given stream. Import only this type of order from this file and if necessary verify the given user. For each
     * payment the originator account is looked up among the loaded accounts; if none is found the payment will not be
     * imported.
     *
     * @param sepaIn
     *            InputStream for access to the file
     * @param bankSettings
     *            BankSettings used to load the accounts
     * @param pmtType
     *            pmtType PmtType that should be loaded with this import - other orders will be ignored
     * @param user
     *            User of the application
     * @param importReceipient
     *            flag passed on to the SEPA extractor
     * @throws SepaPaymentImportException
     *             if something goes wrong during read operation or the creation of a SEPAPayment object
     * @throws IOException
     *             if the input won't be read successfully
     * @throws SAXException
     *             if the input won't be read successfully
     */
    public final void readFrom(final InputStream sepaIn, final BankSettings bankSettings, final PaymentTransferType.PmtType pmtType,
            final User user, final boolean importReceipient) throws SepaPaymentImportException,
            SAXException, IOException {

        // Accounts must be loaded before parsing, because loadBank reads this field for every
        // payment. Only IBAN accounts the user may use for pmtType are loaded.
        accounts = loadAccounts(user, bankSettings, pmtType, PermissionsLoader.AccountType.IBAN);
        // Credit types are parsed as credit transfers; every other type is parsed as direct
        // debits.
        if (SepaApi.isCreditPmtType(pmtType)) {
            final List<SEPAPaymentData> payments = GeneralSEPAExtractor
                    .getPaymentsFromCCT(sepaIn, importReceipient);
            importPayments(payments, pmtType, user);
        } else {
            final List<SEPAPaymentData> debitPayments = GeneralSEPAExtractor.getDebitPayments(sepaIn,
                    importReceipient);
            importPayments(debitPayments, pmtType, user);
        }
    }

    /**
     * Checks for replace account.
     *
     * @param accounts
     *            the accounts
     * @param bic
     *            the bic
     * @param iban
     *            the iban
     * @return the account
     */
    protected abstract Account checkForReplaceAccount(final List<Account> accounts, String bic, String iban);

    /**
     * Actual import of a collection of SEPA payments
     *
     * @param payments
     *            List<SEPAPaymentData>
     * @param pmtType
     *            PmtType
     * @param user
     *            User of the application
     * @throws SepaPaymentImportException
     *             the sepa payment import exception
     */
    private void importPayments(final List<SEPAPaymentData> payments, final PmtType pmtType, final User user)
            throws SepaPaymentImportException {

        // These flags and the type name are computed once per file. importSalaries can still
        // change inside the loop.
        boolean unrestricted = PreferenceUtil.allowUnrestrictedRecipientRecording(user);
        boolean isSingleBooking = isDisplayAsSingleBooking();
        boolean importSalaries = isImportSalaries();
        String newSuggestedPmtType = PaymentTypeUtil.getUniquePaymentName(locale, pmtType);

        for (SEPAPaymentData payment : payments) {
            BankSettings settings = loadBank(payment);
            if (settings == null) {
                // The log shows the raw IBAN, while the ignored-payment message shows the
                // formatted one.
                logger.logInfo("Originator account not found - IBAN: " + payment.getOriginatorIban());
                this.addIgnoredPayment(BankingApiMessages.getString(locale, "GeneralMessages.unknownOriginatorAccount",
                        new Object[] { IbanUtil.formatIfIBAN(payment.getOriginatorIban()) }));
                continue;
            }

            // determine the PmtType of the payment
            PmtType suggestedPmtType = SepaApi.getPmtType(payment, pmtType, settings.getCountryCode());

            // isSuitablePmtType reports the rejection itself, so this only skips the payment.
            if (!isSuitablePmtType(suggestedPmtType, payment, pmtType, newSuggestedPmtType)) {
                continue;
            }
            Tenant tenant = settings.getTenant();
            // Preferences are read per payment, because the tenant comes from the originator's
            // bank and can differ between payments.
            DatabasePreferenceStore dbPref = new DatabasePreferenceStore(Preference.ApplicationId.PAYMENTS, user, tenant);
            boolean allowOriginatorRecording = dbPref.getBoolean(PreferenceConstants.ALLOW_ORIGINATOR_RECORDING);
            boolean checkPermissionForPaymentRecording = dbPref.getBoolean(PreferenceConstants.CHECK_PERMISSION_FOR_PAYMENT_RECORDING);
            boolean allowForeignCurrencies = new DatabasePreferenceStore(Preference.ApplicationId.SEPA, user, tenant).getBoolean(de.garvovio.banking.sepa.PreferenceConstants.ALLOW_FOREIGN_CURRENCIES);

            // check permission for the originator account
            if (checkPermissionForPaymentRecording) {
                // Looks for an account in the payment's currency first, then falls back to any
                // currency. With no account found, the permission check fails.
                Account originatorAccount = loadOriginatorAccount(settings, payment.getOriginatorIban(), payment
                        .getCurrency().getCurrencyCode());

                // Permission check with account must succeed
                if ((originatorAccount == null)
                        || ((originatorAccount != null) && !new PermissionsLoader(user).hasPermissionForAccount(
                                originatorAccount, suggestedPmtType))) {
                    String ibanToShow = IbanUtil.formatIfIBAN(payment.getOriginatorIban());
                    logger.logInfo("No permission for originator account " + ibanToShow + " or for pmt type "
                            + suggestedPmtType.name());
                    this.addIgnoredPayment(BankingApiMessages.getString(locale, "GeneralMessages.noPermissionForAccountOrOrderType",
                            new Object[] { suggestedPmtType.name(), ibanToShow }));
                    continue;
                }
            }

            // SEPA payment types: only EUR unless foreign currencies are allowed, optionally mark for single booking display
            PmtType defaultPmtType = SendParameters.getDefaultPmtType(pmtType);
            // The type test uses the default of the import type, not the suggested type. Other
            // types skip both the EUR restriction and the single-booking mark.
            if (PmtType.SEPA_TRANSFER.equals(defaultPmtType) || PmtType.SEPA_URGENT_TRANSFER.equals(defaultPmtType)
                    || PmtType.SEPA_INSTANT_TRANSFER.equals(defaultPmtType)
                    || PmtType.SEPA_CORE_DIRECT_DEBIT.equals(defaultPmtType)
                    || PmtType.SEPA_B2B_DIRECT_DEBIT.equals(defaultPmtType)) {
                // The payment's currency code must be exactly "EUR" unless the SEPA preference
                // allows foreign currencies.
                if (!allowForeignCurrencies && !"EUR".equals(payment.getCurrency().getCurrencyCode())) {
                    this.addIgnoredPayment(SepaApiMessages.getString(locale, "import.onlyineur", payment.getCurrency().getCurrencyCode()));
                    logger.logInfo("No import of SEPA payment with currency = " + payment.getCurrency().getCurrencyCode());
                    continue;
                }

                if (isSingleBooking) {
                    payment.setDisplayAsSingleBooking(true);
                }
            }

            // Handling if importSalaries is false
            if (!importSalaries && SEPAUtil.isSalaryPayment(payment.getPaymentCategory(), payment.getPurposeCode())) {
                // The override result is stored back into importSalaries. Once it returns true,
                // later salary payments in this file skip the check. While it returns false, it is
                // asked again for each salary payment.
                importSalaries = checkForOverrideImportSalaries();
                if (!importSalaries) {
                    this.addIgnoredPayment(SepaApiMessages.getString(locale, "import.nosalarypayments"));
                    logger.logInfo("Found salary payment in import file, ignored it because import of salary payments is deactivated!");
                    continue;
                }
            }

            // Correct ServiceLevel
            if (PmtType.SEPA_FOREIGN_CURRENCY_TRANSFER.equals(suggestedPmtType)) {
                // Foreign currency transfers never carry a service level, so any value from the
                // file is cleared.
                if (payment.getServiceLevel() != null) {
                    logger.logInfo("Corrected service level for payment of type " + suggestedPmtType + " from '"
                            + payment.getServiceLevel() + "' to NULL");
                    payment.setServiceLevel(null);
                }
            } else {
                // A null expected service level leaves the file's value untouched. Otherwise it is
                // overwritten.
                String correctServiceLevel = SepaChecker.getExpectedServiceLevel(defaultPmtType);
                if ((correctServiceLevel != null) && !correctServiceLevel.equals(payment.getServiceLevel())) {
                    logger.logInfo("Corrected service level for payment of type " + defaultPmtType + " from '"
                            + payment.getServiceLevel() + "' to " + correctServiceLevel);
                    payment.setServiceLevel(correctServiceLevel);
                }
            }

            // The mandate comparison runs only for debits and only when the inherited
            // importRecipient is false; it is not the readFrom parameter, which goes only to the
            // extractor.
            if (!payment.isCredit() && !importRecipient) {
                if (mandateWithDifferentDataExists(payment, settings)) {
                    continue;
                }
            }

            // Restriction on the receipient must succeed, skip the following
            // code if preference is set to unrestricted receipient recording
            if (!unrestricted) {
                // Debits are matched against mandate recipients, credits against SEPA recipients.
                PaymentType paymentType;
                if (!payment.isCredit()) {
                    paymentType = PaymentType.MANDATE;
                } else {
                    paymentType = PaymentType.SEPA;
                }
                if (PaymentRecipient.findRecipientByAccountInfo(paymentType, payment.getRecipient(),
                        payment.getRecipientIban(), payment.getRecipientBic(), settings.getTenant()) == null) {
                    this.addIgnoredPayment(BankingApiMessages.getString(locale, "GeneralMessages.unknownRecipient",
                            new Object[] { payment.getRecipient() }));
                    logger.logInfo("Ignored SEPA payment as the recipient " + payment.getRecipient() + "is unknown!");
                    continue;
                }
            }

            // Restriction on the originator must succeed
            if (!allowOriginatorRecording) {
                // Same type choice as for recipients. The originator is matched by name only,
                // within the bank's tenant.
                PaymentType paymentType;
                if (!payment.isCredit()) {
                    paymentType = PaymentType.MANDATE;
                } else {
                    paymentType = PaymentType.SEPA;
                }
                if (PaymentOriginator.findOriginatorByName(paymentType, payment.getOriginator(),
                        settings.getTenant()) == null) {
                    this.addIgnoredPayment(BankingApiMessages.getString(locale, "GeneralMessages.unknownOriginator",
                            new Object[] { payment.getOriginator() }));
                    logger.logInfo("Ignored SEPA payment as the originator " + payment.getOriginator()
                            + "is unknown!");
                    continue;
                }
            }

            // Receives the import pmtType, not the suggested type. It is called only after every
            // check above has passed. Each rejection adds exactly one ignored message, so the
            // first failing check decides what gets reported.
            createPayment(settings, pmtType, payment);
        }
    }

    /**
     * Returns true only when a non-historic mandate with the same trimmed ID exists in the tenant
     * and its representation differs from the payment's; that payment is then reported as ignored.
     * A blank mandate ID, no stored mandate, or an exception while building either representation
     * all return false, so the import goes on.
     */
    private boolean mandateWithDifferentDataExists(SEPAPaymentData payment, BankSettings settings) {
        String mandateId = StringUtils.checkNullAndTrim(payment.getMandateId());
        if (!mandateId.isEmpty()) {
            PaymentRecipient recipient = PaymentRecipient.findNonHistoricSepaMandateByMandateId(mandateId, settings.getTenant());
            if (recipient != null) { //existing mandate
                try {
                    SepaMandateData mandateData = new SepaMandateData();
                    mandateData.setPaymentRecipient(recipient);
                    String sepaMandateString = mandateData.getMandateRepresentation();
                    String importedMandateString = SepaMandateData.getMandateRepresentation(payment);
                    if (sepaMandateString.equals(importedMandateString)) {
                        return false; //existing and importedMandate are equals
                    } else {
                        String message = "Direct debit with debtor " + StringUtils.checkNullAndTrim(payment.getRecipient())
                                + " and mandateId " + mandateId + " was not imported: ";
                        String detailedMessage = "Mandate in payment " + importedMandateString + " differs from existing mandate " + sepaMandateString;
                        message = message + detailedMessage;
                        this.addIgnoredPayment(message);
                        logger.logInfo(message);
                    }
                    // Reached only when the representations differ, because the equal case has
                    // already returned false.
                    return true;
                } catch (Exception ex) {
                    // The exception is logged only and control falls through to return false, so
                    // the payment is not dropped for this reason.
                    logger.logError("Mandate with ID " + mandateId + " and pmt_recipient.id = " + recipient.getId()
                            + " cound not be loaded", ex);

                }
            }
        }
        return false;
    }

    private boolean isSuitablePmtType(PmtType suggestedPmtType, SEPAPaymentData payment, PmtType pmtType,
            String newSuggestedPmtType) {
        // CHECK PMT TYPE

        boolean keepPmtType = pmtType.equals(SendParameters.getDefaultPmtType(pmtType));

        // A payment passes if its suggested type equals pmtType. Otherwise it passes only when
        // pmtType is its own default and either the suggested type's default is pmtType, or
        // pmtType is SEPA_INSTANT_TRANSFER and the suggested type's default is SEPA_TRANSFER. If
        // pmtType is not its own default, only an exact match passes.
        if (!pmtType.equals(suggestedPmtType)
                && (!keepPmtType || !pmtType.equals(SendParameters.getDefaultPmtType(suggestedPmtType)) && (!keepPmtType
                        || !PmtType.SEPA_TRANSFER.equals(SendParameters.getDefaultPmtType(suggestedPmtType)) || !PmtType.SEPA_INSTANT_TRANSFER
                            .equals(pmtType)))) {
            String key = SepaApi.isDebitPmtType(pmtType) ? "import.noSuitableDebitPmtType" : "import.noSuitableCreditPmtType";
            String message = SepaApiMessages.getString(locale, key, payment.getRecipient(),
                    PaymentTypeUtil.getUniquePaymentName(locale, suggestedPmtType), newSuggestedPmtType);
            logger.logInfo(message);
            this.addIgnoredPayment(message);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Load bank.
     *
     * @param payment
     *            SEPAPaymentData
     * @return BankSettings
     */
    private BankSettings loadBank(final SEPAPaymentData payment) {
        // With no loaded accounts, every payment is reported as having an unknown originator
        // account.
        if (accounts == null || accounts.isEmpty()) {
            return null;
        }
        // The inherited accounts field is iterated as Account through a raw cast; an element of
        // another type would throw ClassCastException here.
        for (Account account : (List<Account>) (List) accounts) {
            if (account.getIban() != null) {
                // Exact, case-sensitive string match, and the first matching account wins. The
                // payment's originator BIC is overwritten with the account's BIC.
                if (account.getIban().equals(payment.getOriginatorIban())) {
                    payment.setOriginatorBic(account.getBic());
                    return account.getBank();
                }
            }
        }

        // Fallback when no loaded account matches. A replacement rewrites the payment's BIC, IBAN
        // and account currency, so the permission lookup later runs against the replacement IBAN.
        Account account = checkForReplaceAccount(accounts, payment.getOriginatorBic(), payment.getOriginatorIban());
        if (account != null) {

            payment.setOriginatorBic(account.getBic());
            payment.setOriginatorIban(account.getIban());
            payment.setAccountCurrency(Currency.getInstance(account.getCurrency()));
            return account.getBank();

        }
        return null;
    }

    /**
     * Checks, if import of Salaries is allowed
     *
     * @return boolean
     */
    protected abstract boolean checkForOverrideImportSalaries();

    /**
     * Load and create the payment based on implementation variables and method to load objects from the detailed
     * implementation
     *
     * @param bankSettings
     *            BankSettings of the originator account
     * @param pmtType
     *            PmtType
     * @param sepaPayment
     *            SEPAPaymentData
     * @throws SepaPaymentImportException
     *             the sepa payment import exception
     */
    protected abstract void createPayment(BankSettings bankSettings, PaymentTransferType.PmtType pmtType,
            SEPAPaymentData sepaPayment) throws SepaPaymentImportException;

    /**
     * Gets the originator account from the loaded bank with given iban. If no account with the given currency is found,
     * the lookup is repeated without currency.
     *
     * @param bank
     *            the bank
     * @param iban
     *            the iban
     * @param currency
     *            the currency
     * @return the originator account
     */
    private Account loadOriginatorAccount(BankSettings bank, String iban, String currency) {
        // A null currency makes the second lookup ignore the currency.
        Account result = Account.findAccountByIban(bank, iban, currency);
        if (result == null) {
            result = Account.findAccountByIban(bank, iban, null);
        }
        return result;
    }

    /**
     * Whether salary payments may be imported.
     *
     * @return the import salaries
     */
    protected abstract boolean isImportSalaries();

    /**
     * @return true, if display_as_single_booking should be set true
     */
    protected abstract boolean isDisplayAsSingleBooking();

}
