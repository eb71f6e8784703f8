/*
 * Loads a fixed set of user-interface texts from one resource bundle per locale and keeps each
 * loaded set in a shared map, so each locale's bundle is copied into fields only once. The static
 * get method hands out the instances: it turns a null locale into the JVM default and lets the map
 * build a missing entry with the private constructor. The constructor resolves the bundle and
 * copies each key into a public final field of the same name. Every lookup goes through text,
 * which turns a missing key into a visible marker instead of an exception. DEFAULT is filled
 * during class initialisation by the same get path, so it is the first entry placed in the map.
 */
package de.garvovio.banking.core;

import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Texts shared by many views, pages and reports, in one language. {@link #DEFAULT} holds them in
 * the JVM's default locale, {@link #get(Locale)} in any other.
 */
public class GeneralTexts {

	/**
	 * Base name of the properties family. ResourceBundle.getBundle picks the variant for the
	 * requested locale from it and falls back to less specific variants, then the default
	 * locale's, and finally the base bundle. If the resources are renamed without changing this
	 * value, every getBundle call fails with MissingResourceException. The trailing NON-NLS
	 * markers tell Eclipse's externalisation check that these literals are keys and not texts to
	 * translate.
	 */
	private static final String BUNDLE_NAME = "de.garvovio.banking.core.GeneralTexts"; //$NON-NLS-1$

	/**
	 * Cache of one instance per locale, shared by all threads that call get. It must be declared
	 * before DEFAULT because static initialisers run in textual order and DEFAULT's get call reads
	 * this map. Moved below DEFAULT, it would still be null there, and class initialisation would
	 * fail with a NullPointerException. Entries are never removed, so the map grows by one
	 * instance for each distinct locale ever requested. Locales compare by all their parts, so
	 * German without a country and German for Germany are two entries, each loaded separately.
	 */
	private static final Map<Locale, GeneralTexts> TEXTS = new ConcurrentHashMap<>();

	/**
	 * The texts for the JVM's default locale
	 */
	public static final GeneralTexts DEFAULT = get(Locale.getDefault());

	/**
	 * Each public field holds the text for the bundle key spelled exactly like the field, case
	 * included. The fields are final and assigned once in the constructor, so a new text needs
	 * both a field here and a matching assignment there, or the class does not compile. The key
	 * literal in that assignment must also match the properties files; otherwise the field reads
	 * as the key between exclamation marks.
	 */
	public final String ACCOUNT;
	public final String ACCOUNTS;
	public final String ACCOUNT_CURRENCY;
	public final String ACCOUNT_FILTER;
	public final String ACCOUNT_NUMBER;
	public final String ACCOUNT_NUMBER_IBAN;
	public final String ACCOUNT_OWNER;
	public final String ACCOUNT_STATEMENT;
	public final String ACCOUNT_STATEMENTS;
	public final String ACTIVATE;
	public final String ADDITIONAL_INFORMATION;
	public final String ADDITIONAL_INFORMATION_SINGULAR;
	public final String ADDRESS;
	public final String ADMINISTRATOR;
	public final String ADVICES;
	public final String AMOUNT;
	public final String AMOUNT_IN_ACCOUNT_CURRENCY;
	public final String BANK;
	public final String BANKLEITZAHL;
	public final String BANK_ACCESS;
	public final String BANK_CODE;
	public final String BANK_CODE_BIC;
	public final String BANK_CONNECTION;
	public final String BATCHED_TRANSACTION_FILES;
	public final String BIC;
	public final String BIC_BLZ;
	public final String BLZ;
	public final String BRANCH_CODE;
	public final String BROWSE;
	public final String BTF_VOP;
	public final String CALCULATE;
	public final String CANCEL;
	public final String CHARGES;
	public final String CHECK;
	public final String CHEQUE_TYPE;
	public final String CLEARING_SYSTEM;
	public final String CODE;
	public final String COLLECTOR_REFERENCE;
	public final String CONTROL_KEY;
	public final String CORRESPONDENT;
	public final String CORRESPONDENT_BANK;
	public final String CORRESPONDENT_BANK_BIC;
	public final String COUNTER_VALUE_PAYMENT_IN;
	public final String COUNTRY;
	public final String COUNTRY_CODE;
	public final String CREATION_DATE;
	public final String CREATION_TIME;
	public final String CREDITOR;
	public final String CREDITOR_ID;
	public final String CREDITOR_REFERENCE;
	public final String CURRENCY;
	public final String CUSTOMER_PROTOCOL;
	public final String DATE;
	/**
	 * Loaded as plain text like every other field. Nothing in this class parses it or checks it as
	 * a pattern, so a missing key yields the marker string here rather than an error.
	 */
	public final String DATE_FORMAT;
	public final String DEACTIVATE;
	public final String DEBIT_TYPE;
	public final String DEFAULT_ACCOUNT;
	public final String DELETE;
	public final String DELIVERY_METHOD;
	public final String DESCRIPTION;
	public final String DETAILS_FOR;
	public final String DETERMINE;
	public final String DISPLAY;
	public final String DISPLAY_NAME;
	public final String DISPLAY_REJECTED_PAYMENTS;
	public final String DO_NOT_SHOW_AGAIN;
	public final String DRAWEE;
	public final String DS_PASSWORD;
	public final String END_TO_END_REFERENCE;
	public final String ENTER;
	public final String ERROR;
	public final String ESR_PARTICIPANT_NUMBER;
	public final String ESR_REFERENCE;
	public final String EXAMPLE;
	public final String EXCHANGE_RATE;
	public final String EXECUTION_DATE;
	public final String EXECUTION_TIME;
	public final String EXPIRATION_DATE;
	public final String EXPORT;
	public final String EXPORT_OVERVIEW;
	public final String FEE_TYPE;
	public final String FETCH_ORDER_TYPE;
	public final String FIELD_CONTAINS_INVALID_CHARACTERS;
	public final String FILE;
	public final String FILE_ALREADY_EXISTS_TITLE;
	public final String FILE_DOES_NOT_EXIST;
	public final String FILE_IS_A_DIRECTORY;
	public final String FILE_NAME;
	public final String FILE_NOT_WRITTEN_MESSAGE;
	public final String FILE_OVERWRITE_QUESTION;
	public final String FILE_SIZE;
	public final String FILE_TYPE;
	public final String FORMAT;
	public final String HASH_VALUE;
	public final String IBAN;
	public final String IBAN_ACCOUNT_NUMBER;
	public final String IBAN_RIB;
	public final String INSTRUCTION_CODE;
	public final String INSTRUCTION_CODES;
	public final String INTERMEDIARY_INSTITUTION;
	public final String IN_ENGLISH;
	public final String LAST_FETCH;
	public final String LAST_UPDATE;
	public final String LEI;
	public final String LICENSE_NUMBER;
	public final String LOCK;
	public final String LOGIN_PASSWORD;
	public final String MANDATE;
	public final String MANDATE_REFERENCE;
	public final String MANDATE_SIGN_DATE;
	public final String MESSAGE_ID;
	public final String MODIFY;
	public final String NAME;
	public final String NEW;
	public final String NOTIFICATION_TYPE;
	public final String NO_PERMISSION;
	public final String NUMBER_FORMAT;
	/**
	 * The mixed-case name is kept as it stands, and its bundle key is the same mixed-case string,
	 * not an upper-case one.
	 */
	public final String No;
	public final String OLD_VALUE;
	public final String ORDER_DATA;
	public final String ORDER_DATA_ADDITIONAL_INFO_DESCRIPTION;
	public final String ORDER_DATA_ADDITIONAL_INFO_DESCRIPTION_DEBIT;
	public final String ORDER_DATA_ADDITIONAL_INFO_FROM_SUBMITTER;
	public final String ORDER_DATA_CHECK;
	public final String ORDER_NAME_BASE_DEBIT_ORDER;
	public final String ORDER_NAME_BUSINESS_DEBIT_ORDER;
	public final String ORDER_NAME_CANCELLATION_ORDER;
	public final String ORDER_NAME_CONTAINER_DEBIT_ORDER;
	public final String ORDER_NAME_CONTAINER_TRANSFER_ORDER;
	public final String ORDER_NAME_EXPRESS_PAYMENT_ORDER;
	public final String ORDER_NAME_FOREIGN_TRANSFER_ORDER;
	public final String ORDER_NAME_FOREIGN_TRANSFER_ORDER_WITHOUT_FORMAT;
	public final String ORDER_NAME_INSTANT_PAYMENT_ORDER;
	public final String ORDER_NAME_ORDER;
	public final String ORDER_NAME_TRANSFER_ORDER;
	public final String ORDER_NUMBER;
	public final String ORDER_REQUEST_FAILED;
	public final String ORDER_REQUEST_FAILED_EXPLANATION;
	public final String ORDER_TYPE;
	public final String ORDER_TYPE_VOP;
	public final String ORIGINAL_ORIGINATOR;
	public final String ORIGINAL_PAYEE;
	public final String ORIGINAL_PAYER;
	public final String ORIGINAL_RECIPIENT;
	public final String ORIGINATOR;
	public final String ORIGINATOR_ACCOUNT;
	public final String ORIGINATOR_ACCOUNT_NUMBER;
	public final String ORIGINATOR_BIC;
	public final String ORIGINATOR_BLZ;
	public final String ORIGINATOR_COUNTRY_CODE;
	public final String ORIGINATOR_IBAN;
	public final String PASSWORD;
	public final String PAYEE;
	public final String PAYEE_BIC;
	public final String PAYEE_IBAN;
	public final String PAYER;
	public final String PAYER_ACCOUNT_LONG;
	public final String PAYER_BIC;
	public final String PAYER_COUNTRY;
	public final String PAYER_COUNTRY_CODE;
	public final String PAYER_IBAN;
	public final String PAYER_PLACE;
	public final String PAYER_STREET;
	public final String PAYMENT;
	public final String PAYMENT_CATEGORY;
	public final String PAYMENT_DATE;
	public final String PAYMENT_TYPE;
	public final String PDF_STATEMENTS;
	public final String PLACE;
	public final String PRINT;
	public final String PRINT_OVERVIEW;
	public final String PRIORITY;
	public final String PURPOSE;
	public final String REASON;
	public final String RECEIVING_INSTITUTE;
	public final String RECIPIENT;
	public final String RECIPIENT_ACCOUNT;
	public final String RECIPIENT_ACCOUNT_NUMBER;
	public final String RECIPIENT_BANK;
	public final String RECIPIENT_BANK_CODE;
	public final String RECIPIENT_BANK_COUNTRY;
	public final String RECIPIENT_BIC;
	public final String RECIPIENT_COUNTRY;
	public final String RECIPIENT_COUNTRY_CODE;
	public final String RECIPIENT_IBAN;
	public final String RECIPIENT_NATIONAL_ID;
	public final String REFERENCE;
	public final String REFERENCE_NUMBER;
	public final String REGULATORY_INFORMATION;
	public final String REMEMBER_DECISION;
	public final String RESET;
	public final String SCHEME;
	public final String SEND;
	public final String SENDING_INSTITUTE;
	public final String SEQUENCE_TYPE;
	public final String SEQUENTIAL_NUMBER;
	public final String SERVICE_LEVEL;
	public final String SIGN;
	public final String SIGNER;
	public final String SIGN_DATE;
	public final String SINGLE_BOOKING;
	public final String SIZE;
	public final String STATE;
	public final String STATUS;
	public final String STREET;
	public final String SUBMIT;
	public final String SUBMITTER;
	public final String TABLE;
	public final String TENANT;
	public final String TEXT;
	public final String TIME_OF_DAY;
	public final String TOTAL_CHARGES;
	public final String TRANSACTION_REFERENCE;
	public final String TYPE;
	public final String ULTIMATE_ORIGINATOR;
	public final String ULTIMATE_PAYEE;
	public final String ULTIMATE_PAYER;
	public final String ULTIMATE_RECIPIENT;
	public final String UNAMBIGUOUS_REFERENCE;
	public final String UNKNOWN_ERROR;
	public final String UNLOCK;
	public final String UPDATE;
	public final String USER;
	public final String USER_ID;
	public final String WRONG_CONTROL_SUM;
	public final String WRONG_NUMBER_OF_PAYMENTS;
	public final String YOU_HAVE_NO_PERM_FOR_THIS_ACTION;
	public final String YOU_HAVE_NO_PERM_FOR_THIS_PAGE;
	public final String YOU_HAVE_NO_PERM_FOR_THIS_VIEW;
	/**
	 * Like No, this field reads the key spelled with the same mixed case as the field name.
	 */
	public final String Yes;
	/**
	 * The lower-case fields and, or and to read lower-case keys of the same names. ResourceBundle
	 * keys are case-sensitive, so these never collide with an upper-case key of similar spelling.
	 */
	public final String and;
	public final String or;
	public final String to;

	/**
	 * Runs only from get, as the mapping function of computeIfAbsent, so it is built at most once
	 * per locale key while the cache holds it. It never touches TEXTS itself. That matters because
	 * a ConcurrentHashMap mapping function must not update the map that is calling it.
	 */
	private GeneralTexts(Locale locale) {
		// Throws MissingResourceException when no bundle of this base name exists at all, not even
		// the base one, and computeIfAbsent then stores nothing. If that happens while DEFAULT is
		// being set, class initialisation fails with ExceptionInInitializerError and later uses of
		// the class raise NoClassDefFoundError.
		ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
		// getString also searches the parent bundles of the chosen locale before text falls back
		// to the marker. For example, a key present only in the base file gives the base text for
		// every locale, while a key missing everywhere gives the marker.
		ACCOUNT = text(bundle, "ACCOUNT"); //$NON-NLS-1$
		ACCOUNTS = text(bundle, "ACCOUNTS"); //$NON-NLS-1$
		ACCOUNT_CURRENCY = text(bundle, "ACCOUNT_CURRENCY"); //$NON-NLS-1$
		ACCOUNT_FILTER = text(bundle, "ACCOUNT_FILTER"); //$NON-NLS-1$
		ACCOUNT_NUMBER = text(bundle, "ACCOUNT_NUMBER"); //$NON-NLS-1$
		ACCOUNT_NUMBER_IBAN = text(bundle, "ACCOUNT_NUMBER_IBAN"); //$NON-NLS-1$
		ACCOUNT_OWNER = text(bundle, "ACCOUNT_OWNER"); //$NON-NLS-1$
		ACCOUNT_STATEMENT = text(bundle, "ACCOUNT_STATEMENT"); //$NON-NLS-1$
		ACCOUNT_STATEMENTS = text(bundle, "ACCOUNT_STATEMENTS"); //$NON-NLS-1$
		ACTIVATE = text(bundle, "ACTIVATE"); //$NON-NLS-1$
		ADDITIONAL_INFORMATION = text(bundle, "ADDITIONAL_INFORMATION"); //$NON-NLS-1$
		ADDITIONAL_INFORMATION_SINGULAR = text(bundle, "ADDITIONAL_INFORMATION_SINGULAR"); //$NON-NLS-1$
		ADDRESS = text(bundle, "ADDRESS"); //$NON-NLS-1$
		ADMINISTRATOR = text(bundle, "ADMINISTRATOR"); //$NON-NLS-1$
		ADVICES = text(bundle, "ADVICES"); //$NON-NLS-1$
		AMOUNT = text(bundle, "AMOUNT"); //$NON-NLS-1$
		AMOUNT_IN_ACCOUNT_CURRENCY = text(bundle, "AMOUNT_IN_ACCOUNT_CURRENCY"); //$NON-NLS-1$
		BANK = text(bundle, "BANK"); //$NON-NLS-1$
		BANKLEITZAHL = text(bundle, "BANKLEITZAHL"); //$NON-NLS-1$
		BANK_ACCESS = text(bundle, "BANK_ACCESS"); //$NON-NLS-1$
		BANK_CODE = text(bundle, "BANK_CODE"); //$NON-NLS-1$
		BANK_CODE_BIC = text(bundle, "BANK_CODE_BIC"); //$NON-NLS-1$
		BANK_CONNECTION = text(bundle, "BANK_CONNECTION"); //$NON-NLS-1$
		BATCHED_TRANSACTION_FILES = text(bundle, "BATCHED_TRANSACTION_FILES"); //$NON-NLS-1$
		BIC = text(bundle, "BIC"); //$NON-NLS-1$
		BIC_BLZ = text(bundle, "BIC_BLZ"); //$NON-NLS-1$
		BLZ = text(bundle, "BLZ"); //$NON-NLS-1$
		BRANCH_CODE = text(bundle, "BRANCH_CODE"); //$NON-NLS-1$
		BROWSE = text(bundle, "BROWSE"); //$NON-NLS-1$
		BTF_VOP = text(bundle, "BTF_VOP"); //$NON-NLS-1$
		CALCULATE = text(bundle, "CALCULATE"); //$NON-NLS-1$
		CANCEL = text(bundle, "CANCEL"); //$NON-NLS-1$
		CHARGES = text(bundle, "CHARGES"); //$NON-NLS-1$
		CHECK = text(bundle, "CHECK"); //$NON-NLS-1$
		CHEQUE_TYPE = text(bundle, "CHEQUE_TYPE"); //$NON-NLS-1$
		CLEARING_SYSTEM = text(bundle, "CLEARING_SYSTEM"); //$NON-NLS-1$
		CODE = text(bundle, "CODE"); //$NON-NLS-1$
		COLLECTOR_REFERENCE = text(bundle, "COLLECTOR_REFERENCE"); //$NON-NLS-1$
		CONTROL_KEY = text(bundle, "CONTROL_KEY"); //$NON-NLS-1$
		CORRESPONDENT = text(bundle, "CORRESPONDENT"); //$NON-NLS-1$
		CORRESPONDENT_BANK = text(bundle, "CORRESPONDENT_BANK"); //$NON-NLS-1$
		CORRESPONDENT_BANK_BIC = text(bundle, "CORRESPONDENT_BANK_BIC"); //$NON-NLS-1$
		COUNTER_VALUE_PAYMENT_IN = text(bundle, "COUNTER_VALUE_PAYMENT_IN"); //$NON-NLS-1$
		COUNTRY = text(bundle, "COUNTRY"); //$NON-NLS-1$
		COUNTRY_CODE = text(bundle, "COUNTRY_CODE"); //$NON-NLS-1$
		CREATION_DATE = text(bundle, "CREATION_DATE"); //$NON-NLS-1$
		CREATION_TIME = text(bundle, "CREATION_TIME"); //$NON-NLS-1$
		CREDITOR = text(bundle, "CREDITOR"); //$NON-NLS-1$
		CREDITOR_ID = text(bundle, "CREDITOR_ID"); //$NON-NLS-1$
		CREDITOR_REFERENCE = text(bundle, "CREDITOR_REFERENCE"); //$NON-NLS-1$
		CURRENCY = text(bundle, "CURRENCY"); //$NON-NLS-1$
		CUSTOMER_PROTOCOL = text(bundle, "CUSTOMER_PROTOCOL"); //$NON-NLS-1$
		DATE = text(bundle, "DATE"); //$NON-NLS-1$
		DATE_FORMAT = text(bundle, "DATE_FORMAT"); //$NON-NLS-1$
		DEACTIVATE = text(bundle, "DEACTIVATE"); //$NON-NLS-1$
		DEBIT_TYPE = text(bundle, "DEBIT_TYPE"); //$NON-NLS-1$
		DEFAULT_ACCOUNT = text(bundle, "DEFAULT_ACCOUNT"); //$NON-NLS-1$
		DELETE = text(bundle, "DELETE"); //$NON-NLS-1$
		DELIVERY_METHOD = text(bundle, "DELIVERY_METHOD"); //$NON-NLS-1$
		DESCRIPTION = text(bundle, "DESCRIPTION"); //$NON-NLS-1$
		DETAILS_FOR = text(bundle, "DETAILS_FOR"); //$NON-NLS-1$
		DETERMINE = text(bundle, "DETERMINE"); //$NON-NLS-1$
		DISPLAY = text(bundle, "DISPLAY"); //$NON-NLS-1$
		DISPLAY_NAME = text(bundle, "DISPLAY_NAME"); //$NON-NLS-1$
		DISPLAY_REJECTED_PAYMENTS = text(bundle, "DISPLAY_REJECTED_PAYMENTS"); //$NON-NLS-1$
		DO_NOT_SHOW_AGAIN = text(bundle, "DO_NOT_SHOW_AGAIN"); //$NON-NLS-1$
		DRAWEE = text(bundle, "DRAWEE"); //$NON-NLS-1$
		DS_PASSWORD = text(bundle, "DS_PASSWORD"); //$NON-NLS-1$
		END_TO_END_REFERENCE = text(bundle, "END_TO_END_REFERENCE"); //$NON-NLS-1$
		ENTER = text(bundle, "ENTER"); //$NON-NLS-1$
		ERROR = text(bundle, "ERROR"); //$NON-NLS-1$
		ESR_PARTICIPANT_NUMBER = text(bundle, "ESR_PARTICIPANT_NUMBER"); //$NON-NLS-1$
		ESR_REFERENCE = text(bundle, "ESR_REFERENCE"); //$NON-NLS-1$
		EXAMPLE = text(bundle, "EXAMPLE"); //$NON-NLS-1$
		EXCHANGE_RATE = text(bundle, "EXCHANGE_RATE"); //$NON-NLS-1$
		EXECUTION_DATE = text(bundle, "EXECUTION_DATE"); //$NON-NLS-1$
		EXECUTION_TIME = text(bundle, "EXECUTION_TIME"); //$NON-NLS-1$
		EXPIRATION_DATE = text(bundle, "EXPIRATION_DATE"); //$NON-NLS-1$
		EXPORT = text(bundle, "EXPORT"); //$NON-NLS-1$
		EXPORT_OVERVIEW = text(bundle, "EXPORT_OVERVIEW"); //$NON-NLS-1$
		FEE_TYPE = text(bundle, "FEE_TYPE"); //$NON-NLS-1$
		FETCH_ORDER_TYPE = text(bundle, "FETCH_ORDER_TYPE"); //$NON-NLS-1$
		FIELD_CONTAINS_INVALID_CHARACTERS = text(bundle, "FIELD_CONTAINS_INVALID_CHARACTERS"); //$NON-NLS-1$
		FILE = text(bundle, "FILE"); //$NON-NLS-1$
		FILE_ALREADY_EXISTS_TITLE = text(bundle, "FILE_ALREADY_EXISTS_TITLE"); //$NON-NLS-1$
		FILE_DOES_NOT_EXIST = text(bundle, "FILE_DOES_NOT_EXIST"); //$NON-NLS-1$
		FILE_IS_A_DIRECTORY = text(bundle, "FILE_IS_A_DIRECTORY"); //$NON-NLS-1$
		FILE_NAME = text(bundle, "FILE_NAME"); //$NON-NLS-1$
		FILE_NOT_WRITTEN_MESSAGE = text(bundle, "FILE_NOT_WRITTEN_MESSAGE"); //$NON-NLS-1$
		FILE_OVERWRITE_QUESTION = text(bundle, "FILE_OVERWRITE_QUESTION"); //$NON-NLS-1$
		FILE_SIZE = text(bundle, "FILE_SIZE"); //$NON-NLS-1$
		FILE_TYPE = text(bundle, "FILE_TYPE"); //$NON-NLS-1$
		FORMAT = text(bundle, "FORMAT"); //$NON-NLS-1$
		HASH_VALUE = text(bundle, "HASH_VALUE"); //$NON-NLS-1$
		IBAN = text(bundle, "IBAN"); //$NON-NLS-1$
		IBAN_ACCOUNT_NUMBER = text(bundle, "IBAN_ACCOUNT_NUMBER"); //$NON-NLS-1$
		IBAN_RIB = text(bundle, "IBAN_RIB"); //$NON-NLS-1$
		INSTRUCTION_CODE = text(bundle, "INSTRUCTION_CODE"); //$NON-NLS-1$
		INSTRUCTION_CODES = text(bundle, "INSTRUCTION_CODES"); //$NON-NLS-1$
		INTERMEDIARY_INSTITUTION = text(bundle, "INTERMEDIARY_INSTITUTION"); //$NON-NLS-1$
		IN_ENGLISH = text(bundle, "IN_ENGLISH"); //$NON-NLS-1$
		LAST_FETCH = text(bundle, "LAST_FETCH"); //$NON-NLS-1$
		LAST_UPDATE = text(bundle, "LAST_UPDATE"); //$NON-NLS-1$
		LEI = text(bundle, "LEI"); //$NON-NLS-1$
		LICENSE_NUMBER = text(bundle, "LICENSE_NUMBER"); //$NON-NLS-1$
		LOCK = text(bundle, "LOCK"); //$NON-NLS-1$
		LOGIN_PASSWORD = text(bundle, "LOGIN_PASSWORD"); //$NON-NLS-1$
		MANDATE = text(bundle, "MANDATE"); //$NON-NLS-1$
		MANDATE_REFERENCE = text(bundle, "MANDATE_REFERENCE"); //$NON-NLS-1$
		MANDATE_SIGN_DATE = text(bundle, "MANDATE_SIGN_DATE"); //$NON-NLS-1$
		MESSAGE_ID = text(bundle, "MESSAGE_ID"); //$NON-NLS-1$
		MODIFY = text(bundle, "MODIFY"); //$NON-NLS-1$
		NAME = text(bundle, "NAME"); //$NON-NLS-1$
		NEW = text(bundle, "NEW"); //$NON-NLS-1$
		NOTIFICATION_TYPE = text(bundle, "NOTIFICATION_TYPE"); //$NON-NLS-1$
		NO_PERMISSION = text(bundle, "NO_PERMISSION"); //$NON-NLS-1$
		NUMBER_FORMAT = text(bundle, "NUMBER_FORMAT"); //$NON-NLS-1$
		No = text(bundle, "No"); //$NON-NLS-1$
		OLD_VALUE = text(bundle, "OLD_VALUE"); //$NON-NLS-1$
		ORDER_DATA = text(bundle, "ORDER_DATA"); //$NON-NLS-1$
		ORDER_DATA_ADDITIONAL_INFO_DESCRIPTION = text(bundle, "ORDER_DATA_ADDITIONAL_INFO_DESCRIPTION"); //$NON-NLS-1$
		ORDER_DATA_ADDITIONAL_INFO_DESCRIPTION_DEBIT = text(bundle, "ORDER_DATA_ADDITIONAL_INFO_DESCRIPTION_DEBIT"); //$NON-NLS-1$
		ORDER_DATA_ADDITIONAL_INFO_FROM_SUBMITTER = text(bundle, "ORDER_DATA_ADDITIONAL_INFO_FROM_SUBMITTER"); //$NON-NLS-1$
		ORDER_DATA_CHECK = text(bundle, "ORDER_DATA_CHECK"); //$NON-NLS-1$
		ORDER_NAME_BASE_DEBIT_ORDER = text(bundle, "ORDER_NAME_BASE_DEBIT_ORDER"); //$NON-NLS-1$
		ORDER_NAME_BUSINESS_DEBIT_ORDER = text(bundle, "ORDER_NAME_BUSINESS_DEBIT_ORDER"); //$NON-NLS-1$
		ORDER_NAME_CANCELLATION_ORDER = text(bundle, "ORDER_NAME_CANCELLATION_ORDER"); //$NON-NLS-1$
		ORDER_NAME_CONTAINER_DEBIT_ORDER = text(bundle, "ORDER_NAME_CONTAINER_DEBIT_ORDER"); //$NON-NLS-1$
		ORDER_NAME_CONTAINER_TRANSFER_ORDER = text(bundle, "ORDER_NAME_CONTAINER_TRANSFER_ORDER"); //$NON-NLS-1$
		ORDER_NAME_EXPRESS_PAYMENT_ORDER = text(bundle, "ORDER_NAME_EXPRESS_PAYMENT_ORDER"); //$NON-NLS-1$
		ORDER_NAME_FOREIGN_TRANSFER_ORDER = text(bundle, "ORDER_NAME_FOREIGN_TRANSFER_ORDER"); //$NON-NLS-1$
		ORDER_NAME_FOREIGN_TRANSFER_ORDER_WITHOUT_FORMAT = text(bundle, "ORDER_NAME_FOREIGN_TRANSFER_ORDER_WITHOUT_FORMAT"); //$NON-NLS-1$
		ORDER_NAME_INSTANT_PAYMENT_ORDER = text(bundle, "ORDER_NAME_INSTANT_PAYMENT_ORDER"); //$NON-NLS-1$
		ORDER_NAME_ORDER = text(bundle, "ORDER_NAME_ORDER"); //$NON-NLS-1$
		ORDER_NAME_TRANSFER_ORDER = text(bundle, "ORDER_NAME_TRANSFER_ORDER"); //$NON-NLS-1$
		ORDER_NUMBER = text(bundle, "ORDER_NUMBER"); //$NON-NLS-1$
		ORDER_REQUEST_FAILED = text(bundle, "ORDER_REQUEST_FAILED"); //$NON-NLS-1$
		ORDER_REQUEST_FAILED_EXPLANATION = text(bundle, "ORDER_REQUEST_FAILED_EXPLANATION"); //$NON-NLS-1$
		ORDER_TYPE = text(bundle, "ORDER_TYPE"); //$NON-NLS-1$
		ORDER_TYPE_VOP = text(bundle, "ORDER_TYPE_VOP"); //$NON-NLS-1$
		ORIGINAL_ORIGINATOR = text(bundle, "ORIGINAL_ORIGINATOR"); //$NON-NLS-1$
		ORIGINAL_PAYEE = text(bundle, "ORIGINAL_PAYEE"); //$NON-NLS-1$
		ORIGINAL_PAYER = text(bundle, "ORIGINAL_PAYER"); //$NON-NLS-1$
		ORIGINAL_RECIPIENT = text(bundle, "ORIGINAL_RECIPIENT"); //$NON-NLS-1$
		ORIGINATOR = text(bundle, "ORIGINATOR"); //$NON-NLS-1$
		ORIGINATOR_ACCOUNT = text(bundle, "ORIGINATOR_ACCOUNT"); //$NON-NLS-1$
		ORIGINATOR_ACCOUNT_NUMBER = text(bundle, "ORIGINATOR_ACCOUNT_NUMBER"); //$NON-NLS-1$
		ORIGINATOR_BIC = text(bundle, "ORIGINATOR_BIC"); //$NON-NLS-1$
		ORIGINATOR_BLZ = text(bundle, "ORIGINATOR_BLZ"); //$NON-NLS-1$
		ORIGINATOR_COUNTRY_CODE = text(bundle, "ORIGINATOR_COUNTRY_CODE"); //$NON-NLS-1$
		ORIGINATOR_IBAN = text(bundle, "ORIGINATOR_IBAN"); //$NON-NLS-1$
		PASSWORD = text(bundle, "PASSWORD"); //$NON-NLS-1$
		PAYEE = text(bundle, "PAYEE"); //$NON-NLS-1$
		PAYEE_BIC = text(bundle, "PAYEE_BIC"); //$NON-NLS-1$
		PAYEE_IBAN = text(bundle, "PAYEE_IBAN"); //$NON-NLS-1$
		PAYER = text(bundle, "PAYER"); //$NON-NLS-1$
		PAYER_ACCOUNT_LONG = text(bundle, "PAYER_ACCOUNT_LONG"); //$NON-NLS-1$
		PAYER_BIC = text(bundle, "PAYER_BIC"); //$NON-NLS-1$
		PAYER_COUNTRY = text(bundle, "PAYER_COUNTRY"); //$NON-NLS-1$
		PAYER_COUNTRY_CODE = text(bundle, "PAYER_COUNTRY_CODE"); //$NON-NLS-1$
		PAYER_IBAN = text(bundle, "PAYER_IBAN"); //$NON-NLS-1$
		PAYER_PLACE = text(bundle, "PAYER_PLACE"); //$NON-NLS-1$
		PAYER_STREET = text(bundle, "PAYER_STREET"); //$NON-NLS-1$
		PAYMENT = text(bundle, "PAYMENT"); //$NON-NLS-1$
		PAYMENT_CATEGORY = text(bundle, "PAYMENT_CATEGORY"); //$NON-NLS-1$
		PAYMENT_DATE = text(bundle, "PAYMENT_DATE"); //$NON-NLS-1$
		PAYMENT_TYPE = text(bundle, "PAYMENT_TYPE"); //$NON-NLS-1$
		PDF_STATEMENTS = text(bundle, "PDF_STATEMENTS"); //$NON-NLS-1$
		PLACE = text(bundle, "PLACE"); //$NON-NLS-1$
		PRINT = text(bundle, "PRINT"); //$NON-NLS-1$
		PRINT_OVERVIEW = text(bundle, "PRINT_OVERVIEW"); //$NON-NLS-1$
		PRIORITY = text(bundle, "PRIORITY"); //$NON-NLS-1$
		PURPOSE = text(bundle, "PURPOSE"); //$NON-NLS-1$
		REASON = text(bundle, "REASON"); //$NON-NLS-1$
		RECEIVING_INSTITUTE = text(bundle, "RECEIVING_INSTITUTE"); //$NON-NLS-1$
		RECIPIENT = text(bundle, "RECIPIENT"); //$NON-NLS-1$
		RECIPIENT_ACCOUNT = text(bundle, "RECIPIENT_ACCOUNT"); //$NON-NLS-1$
		RECIPIENT_ACCOUNT_NUMBER = text(bundle, "RECIPIENT_ACCOUNT_NUMBER"); //$NON-NLS-1$
		RECIPIENT_BANK = text(bundle, "RECIPIENT_BANK"); //$NON-NLS-1$
		RECIPIENT_BANK_CODE = text(bundle, "RECIPIENT_BANK_CODE"); //$NON-NLS-1$
		RECIPIENT_BANK_COUNTRY = text(bundle, "RECIPIENT_BANK_COUNTRY"); //$NON-NLS-1$
		RECIPIENT_BIC = text(bundle, "RECIPIENT_BIC"); //$NON-NLS-1$
		RECIPIENT_COUNTRY = text(bundle, "RECIPIENT_COUNTRY"); //$NON-NLS-1$
		RECIPIENT_COUNTRY_CODE = text(bundle, "RECIPIENT_COUNTRY_CODE"); //$NON-NLS-1$
		RECIPIENT_IBAN = text(bundle, "RECIPIENT_IBAN"); //$NON-NLS-1$
		RECIPIENT_NATIONAL_ID = text(bundle, "RECIPIENT_NATIONAL_ID"); //$NON-NLS-1$
		REFERENCE = text(bundle, "REFERENCE"); //$NON-NLS-1$
		REFERENCE_NUMBER = text(bundle, "REFERENCE_NUMBER"); //$NON-NLS-1$
		REGULATORY_INFORMATION = text(bundle, "REGULATORY_INFORMATION"); //$NON-NLS-1$
		REMEMBER_DECISION = text(bundle, "REMEMBER_DECISION"); //$NON-NLS-1$
		RESET = text(bundle, "RESET"); //$NON-NLS-1$
		SCHEME = text(bundle, "SCHEME"); //$NON-NLS-1$
		SEND = text(bundle, "SEND"); //$NON-NLS-1$
		SENDING_INSTITUTE = text(bundle, "SENDING_INSTITUTE"); //$NON-NLS-1$
		SEQUENCE_TYPE = text(bundle, "SEQUENCE_TYPE"); //$NON-NLS-1$
		SEQUENTIAL_NUMBER = text(bundle, "SEQUENTIAL_NUMBER"); //$NON-NLS-1$
		SERVICE_LEVEL = text(bundle, "SERVICE_LEVEL"); //$NON-NLS-1$
		SIGN = text(bundle, "SIGN"); //$NON-NLS-1$
		SIGNER = text(bundle, "SIGNER"); //$NON-NLS-1$
		SIGN_DATE = text(bundle, "SIGN_DATE"); //$NON-NLS-1$
		SINGLE_BOOKING = text(bundle, "SINGLE_BOOKING"); //$NON-NLS-1$
		SIZE = text(bundle, "SIZE"); //$NON-NLS-1$
		STATE = text(bundle, "STATE"); //$NON-NLS-1$
		STATUS = text(bundle, "STATUS"); //$NON-NLS-1$
		STREET = text(bundle, "STREET"); //$NON-NLS-1$
		SUBMIT = text(bundle, "SUBMIT"); //$NON-NLS-1$
		SUBMITTER = text(bundle, "SUBMITTER"); //$NON-NLS-1$
		TABLE = text(bundle, "TABLE"); //$NON-NLS-1$
		TENANT = text(bundle, "TENANT"); //$NON-NLS-1$
		TEXT = text(bundle, "TEXT"); //$NON-NLS-1$
		TIME_OF_DAY = text(bundle, "TIME_OF_DAY"); //$NON-NLS-1$
		TOTAL_CHARGES = text(bundle, "TOTAL_CHARGES"); //$NON-NLS-1$
		TRANSACTION_REFERENCE = text(bundle, "TRANSACTION_REFERENCE"); //$NON-NLS-1$
		TYPE = text(bundle, "TYPE"); //$NON-NLS-1$
		ULTIMATE_ORIGINATOR = text(bundle, "ULTIMATE_ORIGINATOR"); //$NON-NLS-1$
		ULTIMATE_PAYEE = text(bundle, "ULTIMATE_PAYEE"); //$NON-NLS-1$
		ULTIMATE_PAYER = text(bundle, "ULTIMATE_PAYER"); //$NON-NLS-1$
		ULTIMATE_RECIPIENT = text(bundle, "ULTIMATE_RECIPIENT"); //$NON-NLS-1$
		UNAMBIGUOUS_REFERENCE = text(bundle, "UNAMBIGUOUS_REFERENCE"); //$NON-NLS-1$
		UNKNOWN_ERROR = text(bundle, "UNKNOWN_ERROR"); //$NON-NLS-1$
		UNLOCK = text(bundle, "UNLOCK"); //$NON-NLS-1$
		UPDATE = text(bundle, "UPDATE"); //$NON-NLS-1$
		USER = text(bundle, "USER"); //$NON-NLS-1$
		USER_ID = text(bundle, "USER_ID"); //$NON-NLS-1$
		WRONG_CONTROL_SUM = text(bundle, "WRONG_CONTROL_SUM"); //$NON-NLS-1$
		WRONG_NUMBER_OF_PAYMENTS = text(bundle, "WRONG_NUMBER_OF_PAYMENTS"); //$NON-NLS-1$
		YOU_HAVE_NO_PERM_FOR_THIS_ACTION = text(bundle, "YOU_HAVE_NO_PERM_FOR_THIS_ACTION"); //$NON-NLS-1$
		YOU_HAVE_NO_PERM_FOR_THIS_PAGE = text(bundle, "YOU_HAVE_NO_PERM_FOR_THIS_PAGE"); //$NON-NLS-1$
		YOU_HAVE_NO_PERM_FOR_THIS_VIEW = text(bundle, "YOU_HAVE_NO_PERM_FOR_THIS_VIEW"); //$NON-NLS-1$
		Yes = text(bundle, "Yes"); //$NON-NLS-1$
		and = text(bundle, "and"); //$NON-NLS-1$
		or = text(bundle, "or"); //$NON-NLS-1$
		// After this last assignment every field is set and the instance is never changed again.
		// The texts for a locale therefore stay as they were when that locale was first requested,
		// for as long as the cache holds it.
		to = text(bundle, "to"); //$NON-NLS-1$
	}

	/**
	 * Returns the texts for a locale; they are loaded once per locale.
	 * 
	 * @param locale the locale, <code>null</code> for the default locale
	 * @return the texts
	 */
	public static GeneralTexts get(Locale locale) {
		// ConcurrentHashMap rejects null keys with a NullPointerException, so null is replaced
		// before the lookup. It becomes the default locale current at call time. That can differ
		// from the locale DEFAULT was built with if the JVM default was changed after this class
		// was initialised.
		if (locale == null) {
			locale = Locale.getDefault();
		}
		// computeIfAbsent builds and stores the instance atomically for a new key, so concurrent
		// first calls for one locale construct it once and all receive the same object. Later
		// calls return the cached object without reading the bundle. Example: get(Locale.GERMAN)
		// twice returns one instance, while get(Locale.GERMANY) adds a second entry built from its
		// own lookup.
		return TEXTS.computeIfAbsent(locale, GeneralTexts::new);
	}

	/**
	 * Reads one key without letting a missing key abort the constructor. If it threw, one absent
	 * entry would make the whole set for that locale unavailable, and for the default locale it
	 * would break class initialisation.
	 */
	private static String text(ResourceBundle bundle, String key) {
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			// Adding the char '!' to a String concatenates to a String. A missing key IBAN
			// therefore becomes the text !IBAN!, which shows up in the user interface and makes
			// the missing entry easy to spot.
			return '!' + key + '!';
		}
	}
}
