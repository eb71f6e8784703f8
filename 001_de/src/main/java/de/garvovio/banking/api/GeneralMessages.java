/*
 * Loads every label text for one locale in a single pass and caches the result, so later calls for
 * that locale reuse the same object. getInstance normalises the locale and asks the per-locale
 * cache for an instance; only the first request for a locale runs the private constructor. That
 * constructor fills each public final field through text(), which joins the prefix and a
 * camel-case name into a bundle key. Callers then read the fields directly; nothing changes them
 * after construction.
 */
package de.garvovio.banking.api;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Texts of the reports, exports and dialogs of the banking API in one language, read from the
 * BankingApiMessages bundle under "GeneralMessages." and the field name in camel case (ORDER_TYPE is
 * "GeneralMessages.orderType"). A missing text reads "!key!".
 */
public class GeneralMessages {

    /**
     * Joined in front of every name in text(). Changing it renames all keys at once, so every
     * lookup would then look for keys under the new prefix.
     */
    private static final String PREFIX = "GeneralMessages."; //$NON-NLS-1$

    /**
     * One instance per locale, kept for the life of the class and never evicted, so the map grows
     * by one entry per distinct locale requested. A ConcurrentHashMap lets getInstance be called
     * from several threads without extra locking.
     */
    private static final Map<Locale, GeneralMessages> INSTANCES = new ConcurrentHashMap<>();

    /**
     * Every field below is final and assigned exactly once in the constructor. A new text
     * therefore needs both a field here and a matching assignment there, or the class does not
     * compile.
     */
    public final String ACCEPTING_TIME;
    public final String ACCOUNT;
    public final String ACCOUNTS;
    public final String ACCOUNT_NUMBER;
    public final String ACCOUNT_OWNER;
    public final String ACCOUNT_STATEMENT;
    public final String ACCOUNT_STATEMENTS;
    public final String ADDITIONAL_INFORMATION;
    public final String ADVICES;
    public final String AMOUNT;
    public final String BANK;
    public final String BANK_ACCESS;
    public final String BANK_CODE;
    public final String BANK_CONNECTION;
    public final String BATCHED_TRANSACTION_FILES;
    public final String BOOKING_DATE;
    public final String BTF;
    public final String CANCELLED_ON;
    public final String CONFIRM_CREATION;
    public final String CONFIRM_MODIFICATION;
    public final String CORRESPONDENT_BANK;
    public final String COUNTER_VALUE_CURRENCY;
    public final String CREATION_DATE;
    public final String CREDITOR_ID;
    public final String CURRENCY;
    public final String CUSTOMER_ID;
    public final String DATE;
    public final String DELETE;
    public final String DESCRIPTION;
    public final String DETAILS_FOR;
    public final String DISCARD_CREATION;
    public final String DISCARD_MODIFICATION;
    public final String END_TO_END_REFERENCE;
    public final String EXECUTION_DATE;
    public final String EXECUTION_TIME;
    public final String EXPIRATION_DATE;
    public final String FEE_TYPE;
    public final String FILE;
    public final String FILE_ALREADY_EXISTS_TITLE;
    public final String FILE_OVERWRITE_QUESTION;
    public final String FILE_SIZE;
    public final String HASH_VALUE;
    public final String HOST_ID;
    public final String INTERMEDIARY_INSTITUTION;
    public final String MANDATE_REFERENCE;
    public final String MANDATE_SIGN_DATE;
    public final String NAME;
    public final String NEW;
    public final String OLD_VALUE;
    public final String ONE_TIME_PASSWORD;
    public final String ORDER;
    public final String ORDERS;
    public final String ORDER_DATA_ADDITIONAL_INFO;
    public final String ORDER_NAME_BASE_DEBIT_ORDER;
    public final String ORDER_NAME_BUSINESS_DEBIT_ORDER;
    public final String ORDER_NAME_CANCELLATION_ORDER;
    public final String ORDER_NAME_CONTAINER_DEBIT_ORDER;
    public final String ORDER_NAME_CONTAINER_TRANSFER_ORDER;
    public final String ORDER_NAME_DOMESTIC_TRANSFER_ORDER;
    public final String ORDER_NAME_EXPRESS_PAYMENT_ORDER;
    public final String ORDER_NAME_FOREIGN_TRANSFER_ORDER;
    public final String ORDER_NAME_INSTANT_PAYMENT_ORDER;
    public final String ORDER_NAME_ORDER;
    public final String ORDER_NAME_TRANSFER_ORDER;
    public final String ORDER_TYPE;
    public final String ORIGINAL_ORIGINATOR;
    public final String ORIGINAL_RECIPIENT;
    public final String ORIGINATOR;
    public final String ORIGINATOR_ACC_NO;
    public final String ORIGINATOR_BIC;
    public final String ORIGINATOR_BLZ;
    public final String ORIGINATOR_IBAN;
    public final String PAYEE;
    public final String PAYEE_BIC;
    public final String PAYEE_IBAN;
    public final String PAYER;
    public final String PAYER_BIC;
    public final String PAYER_IBAN;
    public final String PAYMENT_CATEGORY;
    public final String PAYMENT_TYPE;
    public final String PERMISSIONS;
    public final String PURPOSE;
    public final String RECIPIENT;
    public final String RECIPIENT_ACCOUNT_NUMBER;
    public final String RECIPIENT_BANK_CODE;
    public final String RECIPIENT_BIC;
    public final String RECIPIENT_IBAN;
    public final String REFERENCE;
    public final String REGULATORY_INFORMATION;
    public final String SCHEME;
    public final String SENDING_TIME;
    public final String SEQUENCE_TYPE;
    public final String SIGNATURE_CLASS;
    public final String SIGNATURE_WITH_TYPE_ON;
    public final String SIGNED_ON;
    public final String SIGNER;
    public final String SINGLE_BOOKING;
    public final String STATE;
    public final String STATUS;
    public final String SUBMITTED_ON;
    public final String TYPE;
    public final String ULTIMATE_ORIGINATOR;
    public final String ULTIMATE_PAYEE;
    public final String ULTIMATE_PAYER;
    public final String ULTIMATE_RECIPIENT;
    public final String UNAMBIGUOUS_REFERENCE;
    /**
     * These few fields use mixed or lower case, unlike the rest, but follow the same key scheme;
     * for example, Yes is read from the name "yes".
     */
    public final String Yes;
    public final String No;
    public final String equal;
    public final String from;
    public final String to;
    public final String unequal;
    public final String URL;
    public final String USER;
    public final String USER_ID;
    public final String USER_PROFILE;
    public final String USER_PROFILE_AT_BANK;
    public final String VALUE_DATE;

    /**
     * Private, so instances only come from getInstance and its cache. All lookups run eagerly
     * here, so the whole bundle cost for a locale is paid once, on the first request for it.
     */
    private GeneralMessages(Locale locale) {
        ACCEPTING_TIME = text(locale, "acceptingTime"); //$NON-NLS-1$
        ACCOUNT = text(locale, "account"); //$NON-NLS-1$
        ACCOUNTS = text(locale, "accounts"); //$NON-NLS-1$
        ACCOUNT_NUMBER = text(locale, "accountNumber"); //$NON-NLS-1$
        ACCOUNT_OWNER = text(locale, "accountOwner"); //$NON-NLS-1$
        ACCOUNT_STATEMENT = text(locale, "accountStatement"); //$NON-NLS-1$
        ACCOUNT_STATEMENTS = text(locale, "accountStatements"); //$NON-NLS-1$
        ADDITIONAL_INFORMATION = text(locale, "additionalInformation"); //$NON-NLS-1$
        ADVICES = text(locale, "advices"); //$NON-NLS-1$
        AMOUNT = text(locale, "amount"); //$NON-NLS-1$
        BANK = text(locale, "bank"); //$NON-NLS-1$
        BANK_ACCESS = text(locale, "bankAccess"); //$NON-NLS-1$
        BANK_CODE = text(locale, "bankCode"); //$NON-NLS-1$
        BANK_CONNECTION = text(locale, "bankConnection"); //$NON-NLS-1$
        BATCHED_TRANSACTION_FILES = text(locale, "batchedTransactionFiles"); //$NON-NLS-1$
        BOOKING_DATE = text(locale, "bookingDate"); //$NON-NLS-1$
        BTF = text(locale, "btf"); //$NON-NLS-1$
        CANCELLED_ON = text(locale, "cancelledOn"); //$NON-NLS-1$
        CONFIRM_CREATION = text(locale, "confirmCreation"); //$NON-NLS-1$
        CONFIRM_MODIFICATION = text(locale, "confirmModification"); //$NON-NLS-1$
        CORRESPONDENT_BANK = text(locale, "correspondentBank"); //$NON-NLS-1$
        COUNTER_VALUE_CURRENCY = text(locale, "counterValueCurrency"); //$NON-NLS-1$
        CREATION_DATE = text(locale, "creationDate"); //$NON-NLS-1$
        CREDITOR_ID = text(locale, "creditorId"); //$NON-NLS-1$
        CURRENCY = text(locale, "currency"); //$NON-NLS-1$
        CUSTOMER_ID = text(locale, "customerId"); //$NON-NLS-1$
        DATE = text(locale, "date"); //$NON-NLS-1$
        DELETE = text(locale, "delete"); //$NON-NLS-1$
        DESCRIPTION = text(locale, "description"); //$NON-NLS-1$
        DETAILS_FOR = text(locale, "detailsFor"); //$NON-NLS-1$
        DISCARD_CREATION = text(locale, "discardCreation"); //$NON-NLS-1$
        DISCARD_MODIFICATION = text(locale, "discardModification"); //$NON-NLS-1$
        END_TO_END_REFERENCE = text(locale, "endToEndReference"); //$NON-NLS-1$
        EXECUTION_DATE = text(locale, "executionDate"); //$NON-NLS-1$
        EXECUTION_TIME = text(locale, "executionTime"); //$NON-NLS-1$
        EXPIRATION_DATE = text(locale, "expirationDate"); //$NON-NLS-1$
        FEE_TYPE = text(locale, "feeType"); //$NON-NLS-1$
        FILE = text(locale, "file"); //$NON-NLS-1$
        FILE_ALREADY_EXISTS_TITLE = text(locale, "fileAlreadyExistsTitle"); //$NON-NLS-1$
        FILE_OVERWRITE_QUESTION = text(locale, "fileOverwriteQuestion"); //$NON-NLS-1$
        FILE_SIZE = text(locale, "fileSize"); //$NON-NLS-1$
        HASH_VALUE = text(locale, "hashValue"); //$NON-NLS-1$
        HOST_ID = text(locale, "hostId"); //$NON-NLS-1$
        INTERMEDIARY_INSTITUTION = text(locale, "intermediaryInstitution"); //$NON-NLS-1$
        MANDATE_REFERENCE = text(locale, "mandateReference"); //$NON-NLS-1$
        MANDATE_SIGN_DATE = text(locale, "mandateSignDate"); //$NON-NLS-1$
        NAME = text(locale, "name"); //$NON-NLS-1$
        NEW = text(locale, "new"); //$NON-NLS-1$
        OLD_VALUE = text(locale, "oldValue"); //$NON-NLS-1$
        ONE_TIME_PASSWORD = text(locale, "oneTimePassword"); //$NON-NLS-1$
        ORDER = text(locale, "order"); //$NON-NLS-1$
        ORDERS = text(locale, "orders"); //$NON-NLS-1$
        ORDER_DATA_ADDITIONAL_INFO = text(locale, "orderDataAdditionalInfo"); //$NON-NLS-1$
        ORDER_NAME_BASE_DEBIT_ORDER = text(locale, "orderNameBaseDebitOrder"); //$NON-NLS-1$
        ORDER_NAME_BUSINESS_DEBIT_ORDER = text(locale, "orderNameBusinessDebitOrder"); //$NON-NLS-1$
        ORDER_NAME_CANCELLATION_ORDER = text(locale, "orderNameCancellationOrder"); //$NON-NLS-1$
        ORDER_NAME_CONTAINER_DEBIT_ORDER = text(locale, "orderNameContainerDebitOrder"); //$NON-NLS-1$
        ORDER_NAME_CONTAINER_TRANSFER_ORDER = text(locale, "orderNameContainerTransferOrder"); //$NON-NLS-1$
        ORDER_NAME_DOMESTIC_TRANSFER_ORDER = text(locale, "orderNameDomesticTransferOrder"); //$NON-NLS-1$
        ORDER_NAME_EXPRESS_PAYMENT_ORDER = text(locale, "orderNameExpressPaymentOrder"); //$NON-NLS-1$
        ORDER_NAME_FOREIGN_TRANSFER_ORDER = text(locale, "orderNameForeignTransferOrder"); //$NON-NLS-1$
        ORDER_NAME_INSTANT_PAYMENT_ORDER = text(locale, "orderNameInstantPaymentOrder"); //$NON-NLS-1$
        ORDER_NAME_ORDER = text(locale, "orderNameOrder"); //$NON-NLS-1$
        ORDER_NAME_TRANSFER_ORDER = text(locale, "orderNameTransferOrder"); //$NON-NLS-1$
        ORDER_TYPE = text(locale, "orderType"); //$NON-NLS-1$
        ORIGINAL_ORIGINATOR = text(locale, "originalOriginator"); //$NON-NLS-1$
        ORIGINAL_RECIPIENT = text(locale, "originalRecipient"); //$NON-NLS-1$
        ORIGINATOR = text(locale, "originator"); //$NON-NLS-1$
        ORIGINATOR_ACC_NO = text(locale, "originatorAccNo"); //$NON-NLS-1$
        ORIGINATOR_BIC = text(locale, "originatorBic"); //$NON-NLS-1$
        ORIGINATOR_BLZ = text(locale, "originatorBlz"); //$NON-NLS-1$
        ORIGINATOR_IBAN = text(locale, "originatorIban"); //$NON-NLS-1$
        PAYEE = text(locale, "payee"); //$NON-NLS-1$
        PAYEE_BIC = text(locale, "payeeBic"); //$NON-NLS-1$
        PAYEE_IBAN = text(locale, "payeeIban"); //$NON-NLS-1$
        PAYER = text(locale, "payer"); //$NON-NLS-1$
        PAYER_BIC = text(locale, "payerBic"); //$NON-NLS-1$
        PAYER_IBAN = text(locale, "payerIban"); //$NON-NLS-1$
        PAYMENT_CATEGORY = text(locale, "paymentCategory"); //$NON-NLS-1$
        PAYMENT_TYPE = text(locale, "paymentType"); //$NON-NLS-1$
        PERMISSIONS = text(locale, "permissions"); //$NON-NLS-1$
        PURPOSE = text(locale, "purpose"); //$NON-NLS-1$
        RECIPIENT = text(locale, "recipient"); //$NON-NLS-1$
        RECIPIENT_ACCOUNT_NUMBER = text(locale, "recipientAccountNumber"); //$NON-NLS-1$
        RECIPIENT_BANK_CODE = text(locale, "recipientBankCode"); //$NON-NLS-1$
        RECIPIENT_BIC = text(locale, "recipientBic"); //$NON-NLS-1$
        RECIPIENT_IBAN = text(locale, "recipientIban"); //$NON-NLS-1$
        REFERENCE = text(locale, "reference"); //$NON-NLS-1$
        REGULATORY_INFORMATION = text(locale, "regulatoryInformation"); //$NON-NLS-1$
        SCHEME = text(locale, "scheme"); //$NON-NLS-1$
        SENDING_TIME = text(locale, "sendingTime"); //$NON-NLS-1$
        SEQUENCE_TYPE = text(locale, "sequenceType"); //$NON-NLS-1$
        SIGNATURE_CLASS = text(locale, "signatureClass"); //$NON-NLS-1$
        SIGNATURE_WITH_TYPE_ON = text(locale, "signatureWithTypeOn"); //$NON-NLS-1$
        SIGNED_ON = text(locale, "signedOn"); //$NON-NLS-1$
        SIGNER = text(locale, "signer"); //$NON-NLS-1$
        SINGLE_BOOKING = text(locale, "singleBooking"); //$NON-NLS-1$
        STATE = text(locale, "state"); //$NON-NLS-1$
        STATUS = text(locale, "status"); //$NON-NLS-1$
        SUBMITTED_ON = text(locale, "submittedOn"); //$NON-NLS-1$
        TYPE = text(locale, "type"); //$NON-NLS-1$
        ULTIMATE_ORIGINATOR = text(locale, "ultimateOriginator"); //$NON-NLS-1$
        ULTIMATE_PAYEE = text(locale, "ultimatePayee"); //$NON-NLS-1$
        ULTIMATE_PAYER = text(locale, "ultimatePayer"); //$NON-NLS-1$
        ULTIMATE_RECIPIENT = text(locale, "ultimateRecipient"); //$NON-NLS-1$
        UNAMBIGUOUS_REFERENCE = text(locale, "unambiguousReference"); //$NON-NLS-1$
        // The key names are lower camel case even where the field name is not; "yes" and "no" feed
        // Yes and No.
        Yes = text(locale, "yes"); //$NON-NLS-1$
        No = text(locale, "no"); //$NON-NLS-1$
        equal = text(locale, "equal"); //$NON-NLS-1$
        from = text(locale, "from"); //$NON-NLS-1$
        to = text(locale, "to"); //$NON-NLS-1$
        unequal = text(locale, "unequal"); //$NON-NLS-1$
        URL = text(locale, "url"); //$NON-NLS-1$
        USER = text(locale, "user"); //$NON-NLS-1$
        USER_ID = text(locale, "userId"); //$NON-NLS-1$
        USER_PROFILE = text(locale, "userProfile"); //$NON-NLS-1$
        USER_PROFILE_AT_BANK = text(locale, "userProfileAtBank"); //$NON-NLS-1$
        VALUE_DATE = text(locale, "valueDate"); //$NON-NLS-1$
    }

    /**
     * @param locale the language, <code>null</code> for the default locale
     * @return the texts in that language; loaded once per locale
     */
    public static GeneralMessages getInstance(Locale locale) {
        // A null key would make ConcurrentHashMap.computeIfAbsent throw a NullPointerException, so
        // null is mapped first. The default is read at call time, so after the default locale
        // changes, a null argument resolves to the new locale and may build a new instance.
        if (locale == null) {
            locale = Locale.getDefault();
        }
        // The mapping function is the constructor, given the locale as its argument. On a
        // ConcurrentHashMap, computeIfAbsent runs it at most once per key even when first calls
        // race, so every caller for a locale gets the same object.
        return INSTANCES.computeIfAbsent(locale, GeneralMessages::new);
    }

    /**
     * Builds the full key and passes the locale through unchanged; for example, the name "hostId"
     * is looked up as "GeneralMessages.hostId". The result is whatever BankingApiMessages returns
     * for that key.
     */
    private static String text(Locale locale, String name) {
        return BankingApiMessages.getString(locale, PREFIX + name);
    }
}
