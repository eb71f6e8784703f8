/*
 * Converts DTAUS payment data into SEPA payment documents, one converter per direction (credit
 * transfers or direct debits). A converter instance is the listener a DTAUSExtractor calls while
 * Streams.copy pumps input into it. Items of accepted logical files are gathered in a
 * DTAUSPayment, turned into lists of SEPAPaymentData that accumulate in paymentLists, and written
 * through GeneralSEPAWriter either once to a caller's stream or to numbered files capped at a
 * maximum transaction count. The static splitAndConvert path first splits the input into temporary
 * credit and debit DTAUS files, converts each with its own converter sharing one bank connection
 * lookup, and folds warnings into a ConversionResult whose exit code combines bit flags. Missing
 * IBAN/BIC, creditor or mandate data either stops the whole run (precise mode) or is replaced by
 * generated values that are recorded as warnings (relaxed mode).
 */
package de.garvovio.format.sepa;

import de.garvovio.account.BankInfo;
import de.garvovio.account.BankInfoCache;
import de.garvovio.account.iban.SEPABankConnection;
import de.garvovio.format.dta.DTAUSExtractor;
import de.garvovio.format.dta.DTAUSExtractor.DTAUSListener;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.DTAUSPayment;
import de.garvovio.format.dta.DTAUSWriter;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.format.sepa.ConversionException.ErrorCode;
import de.garvovio.format.sepa.GeneralSEPAWriter.DebitType;
import de.garvovio.format.sepa.GeneralSEPAWriter.ServiceLevel;
import de.garvovio.format.sepa.GeneralSEPAWriter.Version;
import de.garvovio.iban.IbanUtil;
import de.garvovio.io.Streams;
import de.garvovio.license.License;
import de.garvovio.license.LicenseExpiredException;
import de.garvovio.license.NoLicenseException;
import de.garvovio.util.StringUtils;
import de.garvovio.util.SystemUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Converts DTAUS files into SEPA files, either for credit transfers or for direct debits.
 * 
 * The converter acts as a listener of a DTAUSExtractor and receives the logical files
 * and items via {@link #startLogicalFile(DTAUSLogicalFile)}, {@link #handleItem(DTAUSItem)}
 * and {@link #endLogicalFile(DTAUSLogicalFile)}.
 * For a sample, see {@link #convertToSepa(InputStream, OutputStream)}.
 * 
 * Information the DTAUS source does not contain, like BIC and IBAN, is obtained
 * from a {@link SEPABankConnectionConverter} and, for direct debits, from a {@link MandateHandler}.
 */
public class DTAUSConverter implements DTAUSExtractor.DTAUSListener {

	/**
	 * System property to set the maximal count of transactions in a single sepa file.
	 * The default is 9999999.
	 */
	public static final String PROP_NAME_MAX_COUNT_SEPA_TRXS = "de.garvovio.format.sepa.DTAUSConverter.maxCountSepaTransactions"; 
	/**
	 * System property to set a flag, that indicates, that DTAUS c15 data type should be used
	 * for the originator name. If false, then the originator of the logical file is used.
	 * The flag is false by default.
	 */
	protected static boolean USE_C15 = Boolean.getBoolean("de.garvovio.format.sepa.DTAUSConverter.C15");

	/**
	 * Read again on every constructor call, so the property can change between converters.
	 * Integer.getInteger falls back to 9999999 when the property is unset or not a parsable
	 * integer. A value of 1 or less makes every handled item trigger a conversion and write,
	 * because the counter is incremented before the comparison.
	 */
	private static Integer readMaxCountSepaTransactions() {
		return Integer.getInteger(PROP_NAME_MAX_COUNT_SEPA_TRXS, 9999999);
	}
	
	/**
	 * Converts the given parameter into a SEPABankConnection object.
	 * If the iban or bic info cannot be determined, return null.
	 * But this can abort the conversion.
	 */
	public static interface SEPABankConnectionConverter {
		/**
		 * Converts to the given blz and accountNumber either returns the corresponding
		 * valid SEPABankConnection information (bic and iban) or null
		 * @param blz
		 * @param accountNumber
		 * @return
		 */
		SEPABankConnection getSEPABankConnection(String blz, String accountNumber);
	}
	
	/**
	 * Provides message ids for the generated sepa files
	 */
	public static interface MessageIdGenerator {
		/**
		 * Returns the next messageId.
		 * @return
		 */
		String getNextMessageId();
	}
	
	/**
	 * Temporary messageIdGenerator, that can generate non-unique
	 * id for each file. The messageIds must be set on a later
	 * step. The messageIds of the SEPA xml files returned 
	 * are all set to the same "TempMessageId".
	 */
	public static class TempMessageIdGenerator implements MessageIdGenerator {
		
		@Override
		public String getNextMessageId() {
			// Every call returns the same constant, so every file written with this generator
			// carries the same message id.
			return "TempMessageId";
		}
		
	}
	
	/**
	 * Defines the basic methods for the relaxed
	 * converting mode. If this class detects an
	 * inconsistency in conversion (i.e. missing IBAN) 
	 * then it can fix the problem by returning
	 * dummy data.
	 *
	 */
	public static interface DataFlawDetector {
		
		/**
		 * @return true, if any of the convert calls
		 * to find info for sepa data failed
		 */
		boolean isDataFlawOccurred();

	}
	/**
	 * This implementation uses the reference value of the DTAUS file
	 * once, if it is set. Otherwise it returns a unique id based on
	 * the system time, that increases for every call.
	 * Note: the method is not synchronized, so don't use
	 * concurrency for this part.
	 */
	public static class UniqueIdGenerator implements DTAUSListener, MessageIdGenerator {
		
		/**
		 * Set by startLogicalFile when the logical file has a positive reference and cleared by
		 * the next getNextMessageId call, so one reference is handed out exactly once.
		 */
		private String nextReferenceId = null;
		/**
		 * Seeded from the clock at construction. The value is pre-incremented before use, so a
		 * generator built at millisecond 1000 returns "1001", then "1002", and so on.
		 */
		private long nextUniqueId = System.currentTimeMillis();

		@Override
		public String getNextMessageId() {
			// Pending reference wins; otherwise a fresh time-based number. Example: reference 42
			// pending gives "42", the next call gives the next counter value.
			if (nextReferenceId == null) {
				return String.valueOf(++nextUniqueId);
			} else {
				String fileRef = nextReferenceId;
				// Cleared so that a second SEPA file written for the same logical file gets a
				// counter-based id instead of repeating the reference.
				nextReferenceId = null;
				return fileRef;
			}
		}

		/**
		 * Errors are not rethrown here, so this listener never aborts extraction on its own.
		 */
		@Override
		public void consumeError(InvalidFileException e)
				throws InvalidFileException {
			// keep on error
		}

		@Override
		public void handleWarning(InvalidFileException warning)
				throws InvalidFileException {
			// do nothing
		}

		@Override
		public void startLogicalFile(DTAUSLogicalFile logicalFile) {
			// A zero or negative reference leaves nextReferenceId unchanged, so a reference
			// pending from an earlier logical file is still handed out next.
			long fileReference = logicalFile.getReference();
			if (fileReference > 0) {
				nextReferenceId = String.valueOf(fileReference);
			}
		}

		@Override
		public void endLogicalFile(DTAUSLogicalFile logicalFile) {
			// do nothing
		}

		@Override
		public void handleItem(DTAUSItem item) {
			// do nothing
		}
		
	}

	
	/**
	 * Only used for credit transfer converter
	 * construction
	 * @see #DTAUSConverter(Version, SEPABankConnectionConverter, MessageIdGenerator, ServiceLevel)
	 */
	private GeneralSEPAWriter.ServiceLevel serviceLevel;

	/**
	 * May be null; every bank lookup then returns null, which makes the conversion of any logical
	 * file fail and clears convertedAllPayments.
	 */
	private final SEPABankConnectionConverter sepaBankConnectionConverter;
	/**
	 * Default generator, replaced in the shared constructor only when the caller passes a non-null
	 * one.
	 */
	private MessageIdGenerator messageIdGenerator = new UniqueIdGenerator();

	/**
	 * Number of items added since the last written file; compared with maxCountSepaTransactions in
	 * handleItem and reset in writeSepaFile and at the start of each conversion entry point.
	 */
	private int countItems;

	/**
	 * Fixed at construction; selects which logical files are accepted (credit files for a credit
	 * converter, debit files otherwise) and which conversion branch runs.
	 */
	private final boolean isCredit;

	/**
	 * Applied only by the credit conversion, as its string form on each payment entry.
	 */
	private SEPALocalInstrument localInstrument;

	/**
	 * Only used for direct debit converter
	 * construction.
	 * @see #DTAUSConverter(Version, SEPABankConnectionConverter, MessageIdGenerator, MandateHandler, DebitType, int)
	 */
	private GeneralSEPAWriter.DebitType debitType;
	/**
	 * Only used for direct debit converter
	 * construction.
	 * @see #DTAUSConverter(Version, SEPABankConnectionConverter, MessageIdGenerator, MandateHandler, DebitType, int)
	 */
	private MandateHandler mandateHandler;
	/**
	 * Passed to the SEPA string shortening helpers, the execution date helpers and
	 * GeneralSEPAWriter.
	 */
	private final Version version;
	/**
	 * Only used for direct debit converter
	 * construction.
	 * The default is 1.
	 * @see #DTAUSConverter(Version, SEPABankConnectionConverter, MessageIdGenerator, MandateHandler, DebitType, int)
	 */
	private int countDaysLeadTimeForDebits = 1;
	/**
	 * When true, both getValidExecutionDate variants return the DTAUS execution date as given (or
	 * now when it is missing) instead of moving it to a valid date.
	 */
	private boolean keepExecutionDate = false;

	/**
	 * Payment collecting the items of the logical file being read. Null for logical files of the
	 * other direction and after endLogicalFile, which makes handleItem drop incoming items.
	 */
	private DTAUSPayment current;

	/**
	 * Holds a failure from conversion or file writing. While set, no further items are collected
	 * and convertToSepaFiles rethrows it after parsing.
	 */
	private Exception exception;
	
	/**
	 * Base name for output files in file mode; later files derive numbered names from it in
	 * writeSepaFile.
	 */
	private File sepaOutputFile = null;
	/**
	 * Non-null only in stream mode; its presence turns writeSepaFile into a no-op so that
	 * everything is written once at the end of convertToSepa.
	 */
	private OutputStream outputStream = null;
	/**
	 * Number of files already started in the current converter; 0 means the next file takes the
	 * base name unchanged.
	 */
	private int fileCounter = 0; 
	/**
	 * Each inner list becomes one payment block in a single GeneralSEPAWriter.write call; only
	 * non-empty lists are added.
	 */
	private List<List<SEPAPaymentData>> paymentLists;

	/**
	 * Files written by writeSepaFile, returned by convertToSepaFiles.
	 */
	private List<File> convertedFiles;
	/**
	 * Null leaves the writer's default; otherwise writeSepaFile marks the first entry of each
	 * payment list as single booking when this is false.
	 */
	private Boolean batchBooking = null;
	
	/**
	 * This property is false, if during one {@link #convertToSepa(InputStream, OutputStream)}
	 * or {@link #convertToSepaFiles(File)} run, some payments of a DTAUS file to convert
	 * could not be converted (due to missing bic/iban or mandate data).
	 */
	private boolean convertedAllPayments = true;
	
	/**
	 * Read once in the constructor from PROP_NAME_MAX_COUNT_SEPA_TRXS.
	 */
	private final int maxCountSepaTransactions;
	

	/**
	 * Set only by main. When true, validation failures print messages and call System.exit instead
	 * of only throwing.
	 */
	private static boolean IS_COMMAND_LINE = false;
	/**
	 * Compared case-insensitively with the first argument; any value other than RELAXED means
	 * precise mode, PRECISE itself is never compared.
	 */
	public final static String RELAXED = "RELAXED";
	public final static String PRECISE = "PRECISE";
	
	
	/**
	 * Shared immutable empty list meaning "no warnings". Warning holders replace it with their own
	 * ArrayList on the first flaw rather than adding to it, because an emptyList rejects add.
	 */
	private final static List<AccountWarning> NO_ACCOUNT_WARNINGS = Collections.emptyList();
	private final static List<MandateWarning> NO_MANDATE_WARNINGS = Collections.emptyList();
	/**
	 * SimpleDateFormat keeps mutable state and is shared statically; it is used only by
	 * MandateWarning.toString.
	 */
	private final static DateFormat YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd");
	

	private final static String CLASSNAME = DTAUSConverter.class.getName();
	private final static Logger LOGGER = Logger.getLogger(CLASSNAME);

	/**
	 * Returned by the command line when parameters are missing or invalid, and also for any
	 * ConversionException raised in splitAndConvert.
	 */
	private static final int EXIT_INVALID_PARAMETER = -1;
	private static final int EXIT_UNKNOWN = 1;
	private static final int EXIT_LICENSE_INVALID = 2;
	/**
	 * Values 4, 8 and 16 are single bits that ConversionResult ORs onto the code, for example 3 |
	 * 8 = 11 for a precise failure with account warnings.
	 */
	private static final int EXIT_CONVERSION_ERROR = 3;
	private static final int EXIT_MANDATE_WARNING = 4;
	private static final int EXIT_ACCOUNT_WARNING = 8;
	private static final int EXIT_DATA_CHANGED = 16;
	/**
	 * Default bic for unmatched blz in IBAN/BIC call back
	 */
	public final static String DEFAULT_BIC = "UNBKDE20XXX";

	/**
	 * Default count of maximal single transactions in one SEPA file.
	 * @see #PROP_NAME_MAX_COUNT_SEPA_TRXS
	 */
	public final static int DEFAULT_MAX_COUNT_SEPA_TRXS = 9999999;
	
	/**
	 * Printed by showHelp. Values of the enums and exit codes are concatenated in, so the text
	 * always lists the current constant names.
	 */
	private static final String HELP_TEXT = "USAGE:\n" + 
			"java de.garvovio.format.sepa.DTAUSConverter PRECISE|RELAXED <input-dtaus-file> <output-sepa-credit-file> <output-sepa-debit-file> <blz-file> <service-level> <sepa-credit-version> <debit-type> <sepa-debit-version> <mandate-file> <creditorId>\n" + 
			"\n" + 
			"PARAMETER DESCRIPTION:\n\n" + 
			"PRECISE or RELAXED         The conversion mode.\n" + 
			"                           In mode PRECISE, the conversion is to be done as precise as\n" + 
			"                           possible. This leads to all-or-nothing conversions\n" + 
			"                           to get SEPA output files, that are very likely to be valid.\n" + 
			"                           If one important piece of data is missing, no SEPA files\n" + 
			"                           will be created.\n" + 
			"                           In the RELAXED mode, the conversion creates dummy data for the\n" + 
			"                           missing pieces. This way, you will get SEPA files created\n" + 
			"                           even if required data is missing. The SEPA outfiles will\n" + 
			"                           then likely be invalid.\n" + 
			"<input-dtaus-file>         The DTAUS input file.\n" + 
			"<output-sepa-credit-file>  The SEPA output file for credit transfers.\n" + 
			"<output-sepa-debit-file>   The SEPA output file for direct debits.\n" + 
			"<blz-file>                 The BLZ file of Deutsche Bundesbank inclusive IBAN extensions.\n" + 
			"<service-level>            Service level for credit transfers.\n" + 
			"                           Possible values are: "+GeneralSEPAWriter.ServiceLevel.SEPA+" and "+ GeneralSEPAWriter.ServiceLevel.URGP + ".\n" + 
			"<sepa-credit-version>      The SEPA version of the output credit file(s).\n" + 
			"                           Possible values are: "+GeneralSEPAWriter.Version.V24+", "+GeneralSEPAWriter.Version.V25+" or "+ GeneralSEPAWriter.Version.V27 + ".\n" + 
			"<debit-type>               Debit type for direct debits.\n" + 
			"                           Possible values are: "+GeneralSEPAWriter.DebitType.CORE+", "+ GeneralSEPAWriter.DebitType.COR1 + " or " +GeneralSEPAWriter.DebitType.B2B+".\n" + 
			"<sepa-debit-version>       The SEPA version of the output debit file(s).\n" + 
			"                           Possible values are: "+GeneralSEPAWriter.Version.V24+", "+GeneralSEPAWriter.Version.V25+" or "+ GeneralSEPAWriter.Version.V27 + ".\n" +
			"<mandates-file>            This is the mandates file and is required only if the DTAUS\n" + 
			"                           file contains direct debits. In relaxed mode, see above, you\n" +
			"                           can omit this parameter in RELAXED mode and all missing data\n" +
			"                           is filled with dummy values.\n" +
			"                           The mandates file is a CSV file that contains all mandates\n" + 
			"                           and may have on of the two following formats.\n" + 
			"                           CSV-Format 1:\n" + 
			"                           DEBTOR-IBAN;MANDATE-ID;MANDATE-SIGN-DATE;SEQUENCE-TYPE;END-TO-END-ID\n" + 
			"                           CSV-Format 2:\n" + 
			"                           DEBTOR-ACCOUNT-NUMBER;DEBTOR-BLZ;MANDATE-ID;MANDATE-SIGN-DATE;SEQUENCE-TYPE;END-TO-END-ID\n" + 
			"                           The first row, the header, is ignored if it contains no data.\n" + 
			"                           Check the example CSV files that are part of the delivery.\n" + 
			"<creditorId>               The creditor id, required only for debits.\n" +
			"<batch-booking>            Either true or false to set the batch-booking flag.\n" +
			"\n" + 
			"EXAMPLE call:\n" + 
			"\n" + 
			"java -classpath ... de.garvovio.format.sepa.DTAUSConverter RELAXED my-dtaus.izv my-credits.xml my-debits.xml BLZ2_20130603.txt URGP V27 COR1 V27 my-mandates.csv DE98ZZZ09999999999\n" + 
			"\n" +
			"PROPERTIES:\n" +
			"\n" + 
			"As properties you can provide\n" +
			"\n" +
			"  " + PROP_NAME_MAX_COUNT_SEPA_TRXS + "\n" +
			"\n" +
			"     Limits the maximal number of sepa transactions in a file.\n" + 
			"     If there are more transactions as given by this parameter,\n" + 
			"     a new file with a similar name will be open and so on.\n" + 
			"     The default value is " + DEFAULT_MAX_COUNT_SEPA_TRXS + ".\n" +
			"\n" +
			"\n" + 
			"PARAMETER COMBINATIONS:\n" + 
			"\n" + 
			"Be aware, that certain combinations of the sepa version and service-level\n" + 
			"or debit-type are invalid.\n" + 
			"\n" + 
			"Valid values for the service-level of credit transfers\n" + 
			"for the corresponding versions are:\n" + 
			"  " + GeneralSEPAWriter.Version.V24 + ": "+GeneralSEPAWriter.ServiceLevel.SEPA+"\n" +
			"  " + GeneralSEPAWriter.Version.V25 + ": "+GeneralSEPAWriter.ServiceLevel.SEPA+"\n" +
			"  " + GeneralSEPAWriter.Version.V27 + ": "+GeneralSEPAWriter.ServiceLevel.SEPA+" and "+GeneralSEPAWriter.ServiceLevel.URGP+"\n" +
			"\n" + 
			"Valid values for the debit-type of direct debits are:\n" +
			"  " + GeneralSEPAWriter.Version.V24 + ": "+GeneralSEPAWriter.DebitType.CORE+" and "+GeneralSEPAWriter.DebitType.B2B+"\n" +
			"  " + GeneralSEPAWriter.Version.V25 + ": "+GeneralSEPAWriter.DebitType.CORE+" and "+GeneralSEPAWriter.DebitType.B2B+"\n" +
			"  " + GeneralSEPAWriter.Version.V27 + ": "+GeneralSEPAWriter.DebitType.CORE+", "+GeneralSEPAWriter.DebitType.COR1+" and "+GeneralSEPAWriter.DebitType.B2B+"\n" +
			"\n" +
			"The exit-code is 0 if everything was fine. It can have the following values:\n" + 
			EXIT_INVALID_PARAMETER + " a command-line parameter is missing or invalid.\n" + 
			EXIT_UNKNOWN + "  an unknown error occured.\n" + 
			EXIT_LICENSE_INVALID + "  invalid license or license expired.\n" + 
			EXIT_CONVERSION_ERROR + "  conversion error (in PRECISE mode)\n" + 
			EXIT_MANDATE_WARNING + "  mandate not found\n" + 
			EXIT_ACCOUNT_WARNING + "  account could not be converted\n" +
			EXIT_DATA_CHANGED + " data has been changed (in RELAXED mode)\n";
	/**
	 * Appended to the error messages of the argument parsers below.
	 */
	private final static String SUPPORTED_VERSIONS =  "Supported versions are  "+  GeneralSEPAWriter.Version.V24 + ", "+  GeneralSEPAWriter.Version.V25 + " and " + GeneralSEPAWriter.Version.V27 +".";
	private final static String SUPPORTED_SERVICE_LEVELS =  "Supported service-levels are "+  GeneralSEPAWriter.ServiceLevel.SEPA + " and " + GeneralSEPAWriter.ServiceLevel.URGP +".";
	private final static String SUPPORTED_DEBIT_TYPES =  "Supported debit-types are "+  GeneralSEPAWriter.DebitType.CORE +", "+ GeneralSEPAWriter.DebitType.COR1 + " and " + GeneralSEPAWriter.DebitType.B2B +"";
	private final static String UNKNOWN_ERROR_OCCURRED = "Unexpected error occurred ";
	private final static String INVALID_NUMBER_OF_PARAMETER = "The following error occurred: Invalid number of parameters. See below help for usage.\n";
	/**
	 * Creditor id used by the relaxed mandate handler when the originator IBAN is empty.
	 */
	public final static String DUMMY_CREDITOR_ID = "DE98ZZZ09999999999"; 

	/**
	 * Constructs a converter, that can be used to convert credit-transfers
	 * @param version 
	 * @param sepaBankConnectionConverter
	 * @param messageIdGenerator The id generator for SEPA messageIds. If null, then the default {@link UniqueIdGenerator} is used.
	 * @param serviceLevel
	 * @throws ConversionException 
	 */
	public DTAUSConverter(Version version, SEPABankConnectionConverter sepaBankConnectionConverter, MessageIdGenerator messageIdGenerator, ServiceLevel serviceLevel) {
		// The delegated constructor sets the shared state first; checkCreditFileArgs then throws a
		// ConversionException for an invalid version and service level combination, so such a
		// converter is never returned to the caller.
		this(true,version, sepaBankConnectionConverter,messageIdGenerator);
		this.serviceLevel = serviceLevel;
		checkCreditFileArgs(version, serviceLevel);
	}

	/**
	 * Constructs a converter, that can be used to convert direct debits
	 * @param version The target SEPA-standard version
	 * @param sepaBankConnectionConverter
	 * @param messageIdGenerator The id generator for SEPA messageIds. If null, then the default {@link UniqueIdGenerator} is used.
	 * @param mandateHandler
	 * @param debitType
	 * @param countDaysLeadTimeForDebits the number of lead days used to compute
	 * the earliest valid execution date.
	 * @throws ConversionException 
	 */
	public DTAUSConverter(Version version, SEPABankConnectionConverter sepaBankConnectionConverter, MessageIdGenerator messageIdGenerator, MandateHandler mandateHandler, DebitType debitType, int countDaysLeadTimeForDebits) {
		// Same pattern as the credit constructor, with the debit-only state set before
		// checkDebitFileArgs validates version and debit type.
		this(false,version,sepaBankConnectionConverter, messageIdGenerator);
		this.mandateHandler = mandateHandler;
		this.debitType = debitType;
		this.countDaysLeadTimeForDebits = countDaysLeadTimeForDebits;
		checkDebitFileArgs(version, debitType);
	}
	
	/**
	 * Shared setup for both directions; the direction-specific fields stay at their defaults until
	 * the public constructors fill them.
	 */
	private DTAUSConverter(boolean isCredit, Version version, SEPABankConnectionConverter sepaBankConnectionConverter, MessageIdGenerator messageIdGenerator) {
		this.isCredit = isCredit;
		this.version = version;
		this.sepaBankConnectionConverter = sepaBankConnectionConverter;
		if (messageIdGenerator != null) {
			this.messageIdGenerator = messageIdGenerator;
		}
		// The limit is fixed for the lifetime of this instance.
		this.maxCountSepaTransactions = readMaxCountSepaTransactions();
	}

	/**
	 * Must be set before a conversion starts, since the execution date is computed while items are
	 * converted.
	 */
	public void setKeepExecutionDate(boolean keepExecutionDate) {
		this.keepExecutionDate = keepExecutionDate;
	}

	public void setLocalInstrument(SEPALocalInstrument localInstrument) {
		this.localInstrument = localInstrument;
	}

	/**
	 * V24 and V25 accept only SEPA; V27 accepts SEPA or URGP; other versions are not checked here.
	 * Example: V24 with URGP throws INVALID_SERVICE_LEVEL, V27 with URGP passes.
	 */
	private static void checkCreditFileArgs(Version version, ServiceLevel serviceLevel) {
		if ((version == Version.V24 || version == Version.V25) && serviceLevel != ServiceLevel.SEPA) {
			throw new ConversionException(ErrorCode.INVALID_SERVICE_LEVEL, "Invalid service-level " +serviceLevel+". For SEPA-Version "+version+" only service-level "+GeneralSEPAWriter.ServiceLevel.SEPA+" is allowed.");
		} else if (version == Version.V27 && (serviceLevel != ServiceLevel.SEPA && serviceLevel != ServiceLevel.URGP)) {
			throw new ConversionException(ErrorCode.INVALID_SERVICE_LEVEL, "Invalid service-level " +serviceLevel+". For SEPA-Version "+version+" only service-level "+GeneralSEPAWriter.ServiceLevel.SEPA+" or "+GeneralSEPAWriter.ServiceLevel.URGP+" is allowed.");
		}
	}

	/**
	 * V24 and V25 accept CORE or B2B; V27 additionally accepts COR1. Example: V25 with COR1 throws
	 * INVALID_DEBIT_TYPE.
	 */
	private static void checkDebitFileArgs(Version version, DebitType debitType) {
		if ((version == Version.V24 || version == Version.V25) && (debitType != DebitType.CORE && debitType != DebitType.B2B)) {
			throw new ConversionException(ErrorCode.INVALID_DEBIT_TYPE, "Invalid debit-type " +debitType+". For SEPA-Version "+version+" only debit-type "+GeneralSEPAWriter.DebitType.CORE+" or "+GeneralSEPAWriter.DebitType.B2B+" is allowed.");
		} else if (version == Version.V27 && (debitType != DebitType.COR1 && debitType != DebitType.CORE && debitType != DebitType.B2B)) {
			throw new ConversionException(ErrorCode.INVALID_DEBIT_TYPE, "Invalid debit-type " +debitType+". For SEPA-Version "+version+" only debit-type "+GeneralSEPAWriter.DebitType.COR1+" or "+GeneralSEPAWriter.DebitType.CORE+" or "+GeneralSEPAWriter.DebitType.B2B+" is allowed.");
		}
	}

	/**
	 * Called by the extractor at the start of each logical file; decides whether its items will be
	 * collected.
	 */
	@Override
	public void startLogicalFile(DTAUSLogicalFile logicalFile) {
		// Logical files of the other direction are skipped by nulling current and returning early,
		// so the message id generator is not notified about them either.
		if (isCredit && logicalFile.isDebit()) {
			current = null;
			return;
		} else if (!isCredit && logicalFile.isCredit()) {
			current = null;
			return;
		} else {
			// After a failure or an incomplete conversion no new payment is started, keeping the
			// run all-or-nothing.
			if (exception == null && convertedAllPayments) {
				this.current = new DTAUSPayment(logicalFile);
			}
		}
		// Lets a generator such as UniqueIdGenerator pick up the logical file reference for the
		// next message id.
		if (messageIdGenerator instanceof DTAUSListener) {
			((DTAUSListener) messageIdGenerator).startLogicalFile(logicalFile);
		}
	}

	@Override
	public void handleItem(DTAUSItem item) {
		// Items are dropped after a failure, after an incomplete conversion, or while current is
		// null for a skipped logical file.
		if (exception == null && convertedAllPayments && current != null) {
			current.addItem(item);
			countItems++;
			// Example with a limit of 1000: the 1000th item converts all 1000 collected items,
			// writes them as one file, and the remaining items of the same logical file start in a
			// fresh payment.
			if (countItems >= maxCountSepaTransactions) {
				// May clear convertedAllPayments or set exception, which is why both are checked
				// again before writing.
				convertToSepaPayments();
				if (exception == null && convertedAllPayments) { // after calling the convert method, the exception could be set
					writeSepaFile();
					// we could have more than the max allowed items in item list, so we create a new current PAyment object and let these items
					// be part of the next written payment
					current = new DTAUSPayment(current.getLogicalFile());
				}
			}
		}
		// Forwarded for every item, whether or not it was collected.
		if (messageIdGenerator instanceof DTAUSListener) {
			((DTAUSListener) messageIdGenerator).handleItem(item);
		}
	}

	@Override
	public void endLogicalFile(DTAUSLogicalFile logicalFile) {
		// Remaining items are converted but not written here; writing happens at the item limit or
		// at the end of convertToSepaFiles, so several logical files can end up in one SEPA file.
		if (exception == null && convertedAllPayments && current != null) {
			if (current.getItems().size() > 0) {
				convertToSepaPayments();
			}
			// Nulling current makes any item that arrives outside a logical file be ignored.
			current = null;
		}
		if (messageIdGenerator instanceof DTAUSListener) {
			((DTAUSListener) messageIdGenerator).endLogicalFile(logicalFile);
		}
	}

	/**
	 * Appends the converted lists of current to paymentLists. A null result means missing data and
	 * clears convertedAllPayments, which stops all later collection; an empty credit list is
	 * skipped without effect.
	 */
	private void convertToSepaPayments() {
		try {
			if (isCredit) {
				List<SEPAPaymentData> list = convertToSepaCreditPayments(current);
				if (list != null && list.size() > 0) {
					paymentLists.add(list);
				} else if (list == null) {
					convertedAllPayments = false;
				}
			} else {
				Map<String, List<SEPAPaymentData>> map = convertToSepaDebitPayments(current);
				// one list per sequence type, each is written as its own payment block
				if (map != null) {
					// HashMap iteration order decides the order of the sequence type blocks in the
					// output, so that order is not fixed.
					for(String sequenceType : map.keySet()){
						List<SEPAPaymentData> list = map.get(sequenceType);
						if (list != null && list.size() > 0) {
							paymentLists.add(list);
						} else {
							convertedAllPayments = false;
						}
					}
				} else {
					convertedAllPayments = false;
				}
			}
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, UNKNOWN_ERROR_OCCURRED, e);
			this.exception = e;
		}
		
	}

	/**
	 * Writes all collected payment lists into one new file and resets the collection. In stream
	 * mode, or with nothing collected, it returns without changing any state.
	 */
	protected void writeSepaFile() {
		if (outputStream != null) {
			return;
		}
		if(paymentLists == null || paymentLists.isEmpty()){
			return;
		}
		
		File sepaFile =  null;
		// Naming example: base "out.xml" with fileCounter 2 gives "out.2.xml"; a base without a
		// dot such as "out" gives "out.2". The first file keeps the base name unchanged, in the
		// same directory.
		if (fileCounter == 0) {
			sepaFile = this.sepaOutputFile;
		} else {
			String fileName = this.sepaOutputFile.getName();
			int lastDotIndex = fileName.lastIndexOf('.');
			if (lastDotIndex >= 0) {
				StringBuilder buffer = new StringBuilder(fileName.substring(0, lastDotIndex));
				buffer.append('.');
				buffer.append(String.valueOf(fileCounter));
				buffer.append(fileName.substring(lastDotIndex));
				sepaFile = new File(this.sepaOutputFile.getParentFile(), buffer.toString());
			} else {
				sepaFile = new File(this.sepaOutputFile.getParentFile(), fileName+"."+String.valueOf(fileCounter));
			}
		}
		// Incremented before writing, so a failed write still uses up its number.
		fileCounter++;
		
		try {
			FileOutputStream fout = new FileOutputStream(sepaFile);
			try {
				// Initiating party comes from the first entry of the first list; both exist
				// because only non-empty lists are ever added and an empty paymentLists returned
				// above.
				String initParty = paymentLists.get(0).get(0).getOriginator();
				if (batchBooking != null) {
					for (List<SEPAPaymentData> list : paymentLists) {
						if (list.size() > 0) {
							// Only the first entry of each list is flagged; batchBooking true sets
							// the flag to false and vice versa.
							list.get(0).setDisplayAsSingleBooking(batchBooking.booleanValue() == false);
						}
					}
				}
				// Consumes one message id per written file.
				GeneralSEPAWriter.write(version, isCredit,messageIdGenerator.getNextMessageId(), initParty, paymentLists, fout);
				// After a successful write fout is nulled so the finally block does not close it;
				// only on failure is it closed there.
				fout = null;
			} finally {
				SystemUtils.close(fout);
			}
		} catch (Exception e) {
			this.exception = e;
			LOGGER.log(Level.SEVERE, UNKNOWN_ERROR_OCCURRED, e);
		}
		countItems = 0;
		paymentLists = new ArrayList<List<SEPAPaymentData>>();
		convertedFiles.add(sepaFile);
	}
	
	/**
	 * Aborts parsing on any error of the DTAUS file.
	 */
	@Override
	public void consumeError(InvalidFileException invalidFileException) throws InvalidFileException {
		// Rethrowing makes the extractor abort on the first error in the DTAUS data.
		throw invalidFileException;
	}
	
	/**
	 * The warning has no impact and is ignored.
	 */
	@Override
	public void handleWarning(InvalidFileException warning) throws InvalidFileException {
	}

	/**
	 * Builds one credit entry per item. The originator bank connection and execution date are
	 * resolved once for all items; a failed lookup for the originator or any single recipient
	 * returns null and discards the whole list.
	 */
	protected List<SEPAPaymentData> convertToSepaCreditPayments(DTAUSPayment dtausPayment) throws IOException {
		DTAUSLogicalFile logicalFile = dtausPayment.getLogicalFile();
		SEPABankConnection originatorBankConnection = getOriginatorBankConnection(logicalFile);
		if(originatorBankConnection == null){
			return null;
		}
		String originator = getOriginator(dtausPayment);
		Date executionDate = getValidExecutionDate(logicalFile);
		List<SEPAPaymentData> list = new ArrayList<SEPAPaymentData>();
		for (@SuppressWarnings("unchecked") 
		Iterator<DTAUSItem> iterator=dtausPayment.getItems().iterator();iterator.hasNext();) {
			DTAUSItem item = iterator.next();
			SEPABankConnection recipientBankConnection = getRecipientBankConnection(item);
			if(recipientBankConnection == null){
				return null;
			}
			String recipient = getRecipient(item);
			BigDecimal amount = getAmount(item);
			String purpose = getPurpose(item);
			String paymentCategory = getPaymentCategory(item);
			// All entries of one call share the same originator, bank connection and execution
			// date.
			SEPAPaymentData data = getSEPAPaymentData(originator, originatorBankConnection, recipient, recipientBankConnection, amount, executionDate, purpose, paymentCategory, serviceLevel);
			if (localInstrument != null) {
				data.setLocalInstrument(localInstrument.toString());
			}
			list.add(data);
		}
		return list;
	}
	
	/**
	 * Builds debit entries grouped by the mandate's sequence type. Returns null, discarding every
	 * entry, when the originator bank connection, the creditor, any recipient bank connection, any
	 * mandate or any sequence type is missing.
	 */
	private Map<String, List<SEPAPaymentData>> convertToSepaDebitPayments(DTAUSPayment dtausPayment) {
		DTAUSLogicalFile logicalFile = dtausPayment.getLogicalFile();
		SEPABankConnection originatorBankConnection = getOriginatorBankConnection(logicalFile);
		if (originatorBankConnection == null) {
			return null;
		}
		String originator = getOriginator(dtausPayment);
		// The creditor is looked up by originator name, originator IBAN and BIC, and the DTAUS
		// bank code and account of the logical file.
		Creditor creditor = mandateHandler.getCreditor(originator, originatorBankConnection.getIban(), originatorBankConnection.getBic(), logicalFile.getOrigBankcode(), logicalFile.getOrigAccount());
		if (creditor == null) {
			return null;
		} else {
			originator = creditor.getName() != null ? creditor.getName() : originator; // allow creditor's name to overwrite originator's name
		}
		// May be null; the per-sequence-type date is derived from it in getValidExecutionDate.
		Date executionDate = getExecutionDate(logicalFile);
		Map<String, List<SEPAPaymentData>> sepaPaymentDataMap = new HashMap<String, List<SEPAPaymentData>>();
		for (@SuppressWarnings("unchecked")
		Iterator<DTAUSItem> iterator=dtausPayment.getItems().iterator();iterator.hasNext();) {
			DTAUSItem item = iterator.next();
			SEPABankConnection recipientBankConnection = getRecipientBankConnection(item);
			if (recipientBankConnection == null) {
				return null;
			}
			String recipient = getRecipient(item);
			// Passes the creditor side first, then the debtor name, bank connection, BLZ and
			// account of the item.
			Mandate mandate = mandateHandler.getMandate(originator, originatorBankConnection.getIban(), originatorBankConnection.getBic(), recipient, recipientBankConnection.getIban(), recipientBankConnection.getBic(), item.getRecipientBankcode(), item.getRecipientAccount());
			if (mandate == null) {
				return null;
			} else {
				recipient = mandate.getName() != null ? mandate.getName() : recipient; // override recipient name with mandate's name
			}
			String sequenceType = mandate.getSequenceType();
			if (sequenceType == null) {
				return null;
			}
			// Example: items with sequence types FRST, RCUR, FRST give two lists; the second FRST
			// item reuses the date computed for the first FRST item instead of recomputing it.
			List<SEPAPaymentData> sepaPaymentDataList = sepaPaymentDataMap.get(sequenceType);
			if (sepaPaymentDataList != null && sepaPaymentDataList.size() > 0) {
				SEPAPaymentData data = getSEPAPaymentData(originator, originatorBankConnection, recipient, recipientBankConnection, getAmount(item), sepaPaymentDataList.get(0).getExecutionDate(), getPurpose(item), getPaymentCategory(item), debitType, creditor.getCreditorId(), mandate);
				sepaPaymentDataList.add(data);
			} else {
				List<SEPAPaymentData> dataList = new ArrayList<SEPAPaymentData>();
				// The first item of a sequence type fixes the date for all later items of that
				// type in this payment.
				SEPAPaymentData data = getSEPAPaymentData(originator, originatorBankConnection, recipient, recipientBankConnection, getAmount(item), getValidExecutionDate(executionDate, sequenceType), getPurpose(item), getPaymentCategory(item), debitType, creditor.getCreditorId(), mandate);
				dataList.add(data);
				sepaPaymentDataMap.put(sequenceType, dataList);
			}
		}
		return sepaPaymentDataMap;
	}

	/**
	 * Numeric BLZ and account are passed as decimal strings; without a converter the result is
	 * null, which fails the conversion.
	 */
	private SEPABankConnection getOriginatorBankConnection(DTAUSLogicalFile logicalFile) {
		if (sepaBankConnectionConverter != null) {
			return sepaBankConnectionConverter.getSEPABankConnection(String.valueOf(logicalFile.getOrigBankcode()), String.valueOf(logicalFile.getOrigAccount()));
		} else {
			return null;
		}
	}

	/**
	 * With USE_C15 the first element of the first item's customer field is used, falling back to
	 * the logical file originator when that field is null or empty; either way the name is adapted
	 * and limited to 70 characters for the target version.
	 */
	private String getOriginator(DTAUSPayment dtausPayment) {
		if (USE_C15) {
			@SuppressWarnings("unchecked")
			List<DTAUSItem> dtausItems = dtausPayment.getItems();
			String[] payeeStrings = dtausItems.get(0).getCustomer();
			String name = null;
			if (payeeStrings == null || payeeStrings.length == 0) {
				name = dtausPayment.getLogicalFile().getOriginator();				
			} else {
				name = payeeStrings[0];
			}
			return SEPAUtil.getSEPAString(name, 70, version);			
		} else {
			return SEPAUtil.getSEPAString(dtausPayment.getLogicalFile().getOriginator(), 70, version);
		}
	}

	/**
	 * Any exception while reading the execution date is swallowed and yields null, so a malformed
	 * date behaves like a missing one.
	 */
	private static Date getExecutionDate(DTAUSLogicalFile logicalFile) {
		Date executionDate = null;
		try {
			executionDate = logicalFile.getExecution();
		} catch (Exception e) {
			// no valid execution date available
		}
		return executionDate;
	}

	/**
	 * Returns the {@link Date} the money should be transferred to the recipient at the earliest.
	 * @param logicalFile The logical file (dtaus file).
	 * @return The earliest money transfer date.
	 */
	private Date getValidExecutionDate(DTAUSLogicalFile logicalFile) {
		// Credit date rule: a missing date or one before the current instant becomes now. Because
		// before compares full timestamps, a date of today at midnight is also replaced by the
		// current time.
		Date executionDate = getExecutionDate(logicalFile);
		if (keepExecutionDate) {
			return executionDate != null ? executionDate : new Date();
		}
		Date todayDate = new Date();
		if (executionDate == null || executionDate.before(todayDate)) {
			executionDate = todayDate;
		}
		return executionDate;
	}

	/**
	 * Returns the {@link Date} the money should be transferred to the recipient at the earliest.
	 * @param executionDate
	 * @param sequenceType
	 * @return
	 */
	private Date getValidExecutionDate(Date executionDate, String sequenceType) {
		// Debit date rule: a missing date becomes the earliest date SEPAUtil computes for version,
		// direction, debit type, sequence type and lead days; a given date is passed to SEPAUtil
		// to be adjusted with the same inputs.
		if (keepExecutionDate) {
			return executionDate != null ? executionDate : new Date();
		}
		if (executionDate == null) {
			return SEPAUtil.getEarliestExecutionDate(this.version, isCredit, String.valueOf(this.debitType), sequenceType, countDaysLeadTimeForDebits);
		} else {
			return SEPAUtil.getValidExecutionDate(this.version, isCredit, String.valueOf(this.debitType), sequenceType, executionDate, countDaysLeadTimeForDebits);
		}
	}

	/**
	 * Same lookup as for the originator, but with the item's recipient BLZ and account.
	 */
	private SEPABankConnection getRecipientBankConnection(DTAUSItem item) {
		if (sepaBankConnectionConverter != null) {
			return sepaBankConnectionConverter.getSEPABankConnection(String.valueOf(item.getRecipientBankcode()), String.valueOf(item.getRecipientAccount()));
		} else {
			return null;
		}
	}

	/**
	 * The recipient lines are joined with single spaces, then adapted and limited to 70
	 * characters.
	 */
	private String getRecipient(DTAUSItem item) {
		return SEPAUtil.getSEPAString(StringUtils.getStringFromStringArray(item.getRecipient(), " "), 70, version);
	}

	/**
	 * The DTAUS amount is in the smallest currency unit; moving the decimal point two places turns
	 * 12345 into 123.45.
	 */
	private static BigDecimal getAmount(DTAUSItem item) {
		return new BigDecimal(item.getAmount()).movePointLeft(2);
	}

	/**
	 * Purpose lines are joined with spaces and limited to 140 characters.
	 */
	private String getPurpose(DTAUSItem item) {
		return SEPAUtil.getSEPAString(StringUtils.getStringFromStringArray(item.getPurpose(), " "), 140, version);
	}

	/**
	 * Maps a DTAUS text key to a SEPA category purpose code. Exact keys map to one code each,
	 * every key beginning with "54" maps to CBFF, and anything else yields null, leaving the
	 * category unset.
	 */
	private static String getPaymentCategory(DTAUSItem item) {
		String key = item.getTextKey();
		
		if ("05008".equals(key)) {
			return "CCRD";
		} else if ("05019".equals(key)) {
			return "DCRD";
		} else if ("53000".equals(key)) {
			return "SALA";
		} else if (key.startsWith("54")) {
			return "CBFF";
		} else if ("56000".equals(key)) {
			return "GOVT";
		} else if ("69000".equals(key)) {
			return "CHAR";
		} else {
			return null;
		}
	}

	/**
	 * Credit entry: originator and recipient each contribute IBAN and BIC from their bank
	 * connection, and the service level is passed in its string form.
	 */
	private static SEPAPaymentData getSEPAPaymentData(String originator, SEPABankConnection originatorBankConnection,
			String recipient, SEPABankConnection recipientBankConnection, BigDecimal amount, Date executionDate,
			String purpose, String paymentCategory, ServiceLevel serviceLevel) {
		return new SEPAPaymentData("MSG-ID", "INIT-PARTY", originator, originatorBankConnection.getIban(), originatorBankConnection.getBic(), null, recipient, recipientBankConnection.getIban(), recipientBankConnection.getBic(), null, amount, executionDate, purpose, paymentCategory, null, null, String.valueOf(serviceLevel));
	}

	/**
	 * Debit entry: besides both bank connections, the mandate contributes end-to-end id, sequence
	 * type, mandate id and sign date, and the debit type is passed in its string form.
	 */
	private static SEPAPaymentData getSEPAPaymentData(String originator, SEPABankConnection originatorBankConnection, String recipient, SEPABankConnection recipientBankConnection, BigDecimal amount, Date executionDate, String purpose, String paymentCategory, DebitType debitType, String creditorId, Mandate mandate) {
		return new SEPAPaymentData(
				"MSG-ID",
				"INIT-PARTY",
				originator,
				originatorBankConnection.getIban(),
				originatorBankConnection.getBic(),
				null,
				recipient,
				recipientBankConnection.getIban(),
				recipientBankConnection.getBic(),
				null,
				amount,
				executionDate,
				purpose,
				paymentCategory,
				mandate.getEndToEndId(),
				null,
				String.valueOf(debitType),
				mandate.getSequenceType(),
				creditorId,
				mandate.getMandateId(),
				mandate.getMandateSignDate());
	}

	/**
	 * Converts the DTAUS input stream to a SEPA xml file that is written to out.
	 * @param in
	 * @param out
	 * @throws Exception
	 */
	public void convertToSepa(InputStream in, OutputStream out) throws Exception {
		// Stream mode: setting outputStream makes writeSepaFile return early, so all payments go
		// into a single document regardless of the transaction limit.
		this.outputStream = out;
		this.convertedFiles = new ArrayList<File>();
		this.paymentLists = new ArrayList<List<SEPAPaymentData>>();
		this.countItems = 0;
		// The extractor parses the DTAUS bytes and calls back startLogicalFile, handleItem and
		// endLogicalFile on this converter.
		Streams.copy(in, new DTAUSExtractor(this));
		// Nothing is written when the run was incomplete or no payment was collected, but the
		// stream is closed in every case that reaches the close call.
		if (convertedAllPayments && paymentLists.size() > 0) {
			String initParty = paymentLists.get(0).get(0).getOriginator();
			GeneralSEPAWriter.write(this.version, isCredit, messageIdGenerator.getNextMessageId(), initParty, paymentLists, this.outputStream);			
		}
		this.outputStream.close(); // do not use SystemUtils here, this Method should throw an exception in case of streaming errors
	}

	/**
	 * Converts the given DTAUS file to SEPA payment files.
	 * If there are more transactions than the maximal count per file,
	 * the output is split into several files.
	 * The given DTAUS files is not deleted.
	 * @param dtaFile
	 * @return the converted SEPA-files
	 * @throws Exception
	 */
	public List<File> convertToSepaFiles(File dtaFile) throws Exception {
		// The temporary output base lives next to the DTAUS file; it is deleted when the
		// conversion is incomplete or throws, and otherwise becomes the first output file.
		File sepaOutputFile = File.createTempFile("SEPA", ".converted", dtaFile.getParentFile());
		try {
			List<File> result = convertToSepaFiles(dtaFile, sepaOutputFile);
			if (result == null) {
				deleteFile(sepaOutputFile);
			}
			return result;
		} catch (Exception e) {
			deleteFile(sepaOutputFile);
			throw e;
		}
	}


	/**
	 * A file that cannot be deleted now is scheduled for deletion at JVM exit; null is ignored and
	 * any exception is swallowed.
	 */
	private static void deleteFile(File file) {
		try {
			if (file != null) {
				if (!file.delete()) {
					file.deleteOnExit();
				}
			}
		} catch (Exception e1) {
			// ignored
		}
	}

	/**
	 * Converts the given DTAUS file to SEPA payment files and writes the
	 * SEPA data to the given sepaOutputFile.
	 * If there are more transactions than the maximal count per file,
	 * the output is split into several files.
	 * The given DTAUS files is not deleted.
	 * @param dtaFile
	 * @param sepaOutputFile
	 * @return
	 * @throws Exception
	 */
	public List<File> convertToSepaFiles(File dtaFile, File sepaOutputFile) throws Exception {
		// Only these per-run fields are reset; convertedAllPayments, exception and fileCounter
		// keep their values from earlier runs of the same instance.
		this.sepaOutputFile = sepaOutputFile;
		this.convertedFiles = new ArrayList<File>();
		this.paymentLists = new ArrayList<List<SEPAPaymentData>>();
		this.countItems = 0;
		FileInputStream fin = new FileInputStream(dtaFile);
		try {
			// The input stream is closed even when parsing throws, including when consumeError
			// aborts it.
			Streams.copy(fin, new DTAUSExtractor(this));
		} finally {
			fin.close();
		}
		// Order matters: a stored failure is rethrown first, then an incomplete run returns null,
		// and only a complete run writes the remaining lists.
		if (this.exception != null) {
			throw this.exception;
		} else if (convertedAllPayments == false) {
			return null;
		} else {
			// Writes what is left after the last limit-triggered file; with nothing collected it
			// writes nothing and the list may be empty.
			writeSepaFile();
			return convertedFiles;
		}
	}

	/**
	 * Entry point: the license is checked before any argument is read, and an expired or missing
	 * license exits with EXIT_LICENSE_INVALID.
	 */
	public static void main(String[] args) {
		IS_COMMAND_LINE = true;
		try {
			checkLicense();
		} catch(LicenseExpiredException e) {
			System.err.println("License expired on " + e.getExpired() + ". Please contact support@sepa-vendor.example.");
			System.exit(EXIT_LICENSE_INVALID);
		} catch(NoLicenseException e) {
			System.err.println("No license found. Please contact support@sepa-vendor.example.");
			System.exit(EXIT_LICENSE_INVALID);
		}
		// Passing null makes splitAndConvert build the bank lookup from the BLZ file argument.
		ConversionResult result = splitAndConvert(args,null);
		logResult(result);
		// The exit code combines the bit flags set in ConversionResult.
		System.exit(result.exitCode);
	}


	/**
	 * Logs a one-message summary: counts of created files, whether data changed, then each account
	 * and mandate warning on its own line and a dummy creditor id if one was used.
	 */
	private static void logResult(ConversionResult result) {
		StringBuilder builder = new StringBuilder("Conversion of '").append(result.getInputFile()).append("' done. Created ").append(result.getCreatedCreditFiles().size());
		builder.append(" credit file(s) and ").append(result.getCreatedDebitFiles().size()).append(" debit file(s) ");
		builder.append(result.isDataChanged() ? "with major data flaws." : "without major data flaws.");
		if (!result.getAccountWarnings().isEmpty()) {
			builder.append("\nIBAN conversion flaws:");
			for (Iterator<AccountWarning> iterator = result.getAccountWarnings().iterator(); iterator.hasNext();) {
				AccountWarning warning = iterator.next();
				builder.append("\n").append(warning);
				
			}
		}
		if (!result.getMandateWarnings().isEmpty()) {
			builder.append("\nMandate conversion flaws:");
			for (Iterator<MandateWarning> iterator = result.getMandateWarnings().iterator(); iterator.hasNext();) {
				MandateWarning warning = iterator.next();
				builder.append("\n").append(warning);
				
			}
		}
		if (result.getDummyCreditorId() != null) {
			builder.append("\nUsed dummy creditor id ").append(result.getDummyCreditorId());
		}
		LOGGER.info(builder.toString());
	}

	
	

	/**
	 * Splits the DTAUS input into credits and debits and converts them to SEPA xml files.
	 * 
	 * @param args The command line args
	 * @param sepaBankConnectionConverter If set, used as connection converter. If null,
	 * a converter based on the given BLZ file is used.
	 * 
	 * @return The details from operation
	 */
	public static ConversionResult splitAndConvert(String[] args, RelaxedSEPABankConnectionConverter sepaBankConnectionConverter) {
		// Arguments by position: mode, DTAUS input, credit output, debit output, BLZ file, service
		// level, credit version, debit type, debit version, then optionally mandates file,
		// creditor id and batch booking.
		checkArgs(args);
		File dtausOutputCredit = null;
		File dtausOutputDebit = null;
		try {
			// Any value other than RELAXED, in any case, selects precise mode.
			boolean relaxed = RELAXED.equalsIgnoreCase(args[0]);
			File dtausInputFile = checkDtausInputFile(args[1]);
			File sepaOutputCredit = checkSepaCreditOutputFile(args[2]);
			File sepaOutputDebit = checkSepaDebitOutputFile(args[3]);
			// Returns null when a converter was passed in, since the BLZ file is then not needed.
			File blz2File = checkBlzFile(args[4], sepaBankConnectionConverter);
			ServiceLevel serviceLevel = readServiceLevel(args[5]);
			Version sepaVersionCredit = readSepaVersion(args[6]);
			DebitType debitType = readDebitType(args[7]);
			Version sepaVersionDebit = readSepaVersion(args[8]);
			
			Boolean batchBooking = null;
			// Boolean.parseBoolean gives true only for "true" in any case; every other value
			// becomes false.
			if (args.length >= 12) {
				batchBooking = Boolean.parseBoolean(args[11]);
			}
			
			// Either file is null when the input contains no logical file of that direction.
			DTAUSSplitter tempFiles = splitDtausFile(dtausInputFile);
			dtausOutputCredit = tempFiles.getDtausCreditFile();
			dtausOutputDebit = tempFiles.getDtausDebitFile();
			if (sepaBankConnectionConverter == null) {
				BankInfoCache blz2SEPABankConnectionConverter = null;
				try {
					blz2SEPABankConnectionConverter = new BankInfoCache(new FileInputStream(blz2File));
				} catch (IOException ioe) {
					throw new ConversionException(ConversionException.ErrorCode.INVALID_BLZ_FILE, "Invalid BLZ file", ioe);
				}
				// Unknown accounts get DEFAULT_BIC in relaxed mode when the bank code is not
				// found.
				sepaBankConnectionConverter = new RelaxedSEPABankConnectionConverter(blz2SEPABankConnectionConverter, relaxed,DEFAULT_BIC);
			}
			List<File> sepaCreditOutputfiles = Collections.emptyList();
			if (dtausOutputCredit != null) {
				// A null generator selects UniqueIdGenerator; batchBooking is written directly
				// into the private field.
				DTAUSConverter dtausConverter = new DTAUSConverter(sepaVersionCredit, sepaBankConnectionConverter, null, serviceLevel);
				dtausConverter.batchBooking = batchBooking;
				try {
					// Returns null in precise mode when data is missing, which ConversionResult
					// turns into EXIT_CONVERSION_ERROR.
					sepaCreditOutputfiles = dtausConverter.convertToSepaFiles(dtausOutputCredit, sepaOutputCredit);
				} catch (Exception e) {
					throw new ConversionException(ConversionException.ErrorCode.UNKNOWN_ERROR, "Unexpected error during DTAUS-SEPA conversion", e);
				}
			}
			// Taken after the credits; recomputed after the debits because the same bank lookup
			// keeps collecting warnings across both conversions.
			boolean dataFlawOccurred = sepaBankConnectionConverter.isDataFlawOccurred();
			List<File> sepaDebitOutputFiles = Collections.emptyList();
			List<MandateWarning> mandateWarnings = NO_MANDATE_WARNINGS;
			String dummyCreditorId = null;
			if (dtausOutputDebit != null) {
				// The mandates file and creditor id arguments are read only when debits exist.
				File mandatesFile = checkMandatesFile(args[9], relaxed);
				String creditorId = checkCreditorID(args[10], relaxed);
				RelaxedCSVMandateHandler mandateHandler;
				try {
					mandateHandler = new RelaxedCSVMandateHandler(mandatesFile, creditorId, relaxed);
				} catch (IOException ioe) {
					throw new ConversionException(ConversionException.ErrorCode.INVALID_MANDATE_FILE, "Error accessing mandates file", ioe);
				}
				// Lead time for debits is fixed at one day on this path.
				DTAUSConverter dtausConverter = new DTAUSConverter(sepaVersionDebit, sepaBankConnectionConverter, null, mandateHandler, debitType, 1);
				dtausConverter.batchBooking = batchBooking;
				try {
					sepaDebitOutputFiles = dtausConverter.convertToSepaFiles(dtausOutputDebit, sepaOutputDebit);
				} catch (Exception e) {
					throw new ConversionException(ConversionException.ErrorCode.UNKNOWN_ERROR, "Unexpected error during DTAUS-SEPA conversion", e);
				}
				mandateWarnings = mandateHandler.getMandateWarnings();
				// account flaws of credits and debits count as well as mandate flaws
				dataFlawOccurred = sepaBankConnectionConverter.isDataFlawOccurred() || mandateHandler.isDataFlawOccurred();
				dummyCreditorId = mandateHandler.getDummyCreditorId();
			}
			// Account warnings are read from the shared bank lookup, so they cover credits and
			// debits together.
			return new ConversionResult(dtausInputFile, sepaCreditOutputfiles, sepaDebitOutputFiles, dataFlawOccurred, sepaBankConnectionConverter.getAccountWarnings(), mandateWarnings, dummyCreditorId);
		} catch(ConversionException ce) {
			if (IS_COMMAND_LINE) {
				System.exit(EXIT_INVALID_PARAMETER);
				return null;
			} else {
				throw ce;
			}
		} catch(Exception e) {
			if (IS_COMMAND_LINE) {
				e.printStackTrace();
				System.exit(EXIT_INVALID_PARAMETER);
				return null;
			} else {
				throw new ConversionException(ConversionException.ErrorCode.UNKNOWN_ERROR, "Unknown error during DTAUS-SEPA conversion", e);
			}
		} finally {
			// The temporary split files are always removed, whether the conversion succeeded or
			// not.
			deleteFile(dtausOutputCredit);
			deleteFile(dtausOutputDebit);
		}
	}

	/**
	 * With fewer than 8 arguments, a first argument containing "help" or equal to "h" or "-h"
	 * prints a greeting instead of an error, then help is shown. Only on the command line does
	 * this exit; otherwise it returns after logging.
	 */
	private static void checkArgs(String[] args) {
		if (args == null || args.length < 8) {
			if (null != args && args.length != 0 && (args.length < 1 || args[0].contains("help")  || args[0].equals("h") || args[0].equals("-h")) ) {
				System.out.println("Welcome to DTAUSConverter help!\n");
			} else if (IS_COMMAND_LINE) {
				System.err.println(INVALID_NUMBER_OF_PARAMETER);
			} else {
				LOGGER.severe(INVALID_NUMBER_OF_PARAMETER);
			}
			showHelp();
			if (IS_COMMAND_LINE) {
				System.exit(EXIT_INVALID_PARAMETER);
			}
		}
	}

	/**
	 * A non-empty id is returned trimmed; an empty id throws in precise mode and is returned
	 * unchanged, possibly null, in relaxed mode.
	 */
	private static String checkCreditorID(String creditorId, boolean relaxed) {
		if (!StringUtils.isEmpty(creditorId)) {
			return creditorId.trim();
		} else if (!relaxed) {
			String errorMessage = "Creditor-id not set.";
			if (IS_COMMAND_LINE) {
				System.err.println(errorMessage);
				showHelp();
			}
			throw new ConversionException(ErrorCode.INVALID_CREDITOR_ID, errorMessage);
		} else {
			return creditorId;
		}
		
	}

	/**
	 * In relaxed mode a missing or non-regular file yields null, which is passed on to the mandate
	 * handler.
	 */
	private static File checkMandatesFile(String mandateFile, boolean relaxed) {
		File mndFile = mandateFile == null ? null : new File(mandateFile);
		if (mndFile == null || !mndFile.isFile()) {
			if (relaxed) {
				LOGGER.info("Using dummy mandate values");
				return null;
			} else {
				String errorMessage = "Invalid mandates file: '" +(mndFile == null ?"" : mndFile.getAbsolutePath())+"'";
				if (IS_COMMAND_LINE) {
					System.err.println(errorMessage);
					showHelp();
				}
				throw new ConversionException(ErrorCode.INVALID_MANDATE_FILE, errorMessage);
			}
		}
		return mndFile;
	}

	/**
	 * Runs the whole DTAUS input through a DTAUSSplitter writing to the system temporary
	 * directory. The finally block closes both writers before the splitter is returned, so the
	 * files it reports are complete.
	 */
	private static DTAUSSplitter splitDtausFile(File dtausInputFile) {
		DTAUSSplitter dtausSplitter = new DTAUSSplitter(null);
		DTAUSExtractor dtausExtractor = new DTAUSExtractor(dtausSplitter);
		try (FileInputStream in = new FileInputStream(dtausInputFile)) {
			Streams.copy(in, dtausExtractor, false);
		} catch (IOException ioe) {
			throw new ConversionException(ConversionException.ErrorCode.DTAUS_SPLIT_ERROR, "Couldn't split DTAUS file", ioe);
		} finally {
			dtausSplitter.close();
			SystemUtils.close(dtausExtractor);
		}
		return dtausSplitter;
	}

	/**
	 * Returns null, if a sepaBankConnectionConverter is provided, in other cases
	 * returns the checked, readable BLZ file.
	 * @param blz2FileName
	 * @param sepaBankConnectionConverter
	 * @return
	 */
	private static File checkBlzFile(String blz2FileName, SEPABankConnectionConverter sepaBankConnectionConverter) {
		// The BLZ file is needed only when no converter was supplied; null or unreadable names
		// throw INVALID_BLZ_FILE.
		File blz2File = null;
		if (sepaBankConnectionConverter == null) {
			if (blz2FileName == null) {
				String errorMessage = "Invalid BLZ file: " + blz2FileName;
				if (IS_COMMAND_LINE) {
					System.err.println();
					showHelp();
				}
				throw new ConversionException(ErrorCode.INVALID_BLZ_FILE, errorMessage);
			}
			blz2File = new File(blz2FileName);
			if (!blz2File.canRead()) {
				String errorMessage = "Cannot read BLZ file: '" + blz2File.getAbsolutePath() + "'";
				if (IS_COMMAND_LINE) {
					System.err.println();
					showHelp();
				}
				throw new ConversionException(ErrorCode.INVALID_BLZ_FILE, errorMessage);
			}
		}
		return blz2File;
	}

	/**
	 * Only the parent directory is checked; a bare file name has no parent and always passes.
	 */
	private static File checkSepaCreditOutputFile(String sepaOutputCreditFileName) {
		File outputFile = new File(sepaOutputCreditFileName);
		if (outputFile.getParentFile() != null && !outputFile.getParentFile().isDirectory()) {
			String errorMessage = "Invalid directory for SEPA credit output file: '" + outputFile.getAbsolutePath() + "'";
			if (IS_COMMAND_LINE) {
				System.err.println(errorMessage);
				showHelp();
			}
			throw new ConversionException(ErrorCode.INVALID_SEPA_CREDIT_OUTFILE, errorMessage);
		}
		return outputFile;
	}

	private static File checkSepaDebitOutputFile(String sepaOutputDebitFileName) {
		File outputFile = new File(sepaOutputDebitFileName);
		if (outputFile.getParentFile() != null && !outputFile.getParentFile().isDirectory()) {
			String errorMessage = "Invalid directory for SEPA debit output file: '" + outputFile.getAbsolutePath() + "'";
			if (IS_COMMAND_LINE) {
				System.err.println(errorMessage);
				showHelp();
			}
			throw new ConversionException(ErrorCode.INVALID_SEPA_DEBIT_OUTFILE, errorMessage);
		}
		return outputFile;
	}

	/**
	 * An unreadable or missing input file throws INVALID_DTAUS_FILE.
	 */
	private static File checkDtausInputFile(String dtausInputFileName) {
		File dtausInputFile = new File(dtausInputFileName);
		if (!dtausInputFile.canRead()) {
			String errorMessage = "Cannot read DTAUS file: '" + dtausInputFile.getAbsolutePath() + "'";
			if (IS_COMMAND_LINE) {
				System.err.println();
				showHelp();
			}
			throw new ConversionException(ErrorCode.INVALID_DTAUS_FILE, errorMessage);
		}
		return dtausInputFile;
	}

	/**
	 * Enum.valueOf needs the exact, case-sensitive constant name, so "core" is rejected while
	 * "CORE" is accepted.
	 */
	private static DebitType readDebitType(String debitTypeString) {
		DebitType debitType = null;
		try {
			debitType = GeneralSEPAWriter.DebitType.valueOf(debitTypeString);
		} catch (IllegalArgumentException iae) {
			String errorMessage = "Unsupported argument for debit-type: '" + debitTypeString + "'. " + SUPPORTED_DEBIT_TYPES;
			if (IS_COMMAND_LINE) {
				System.err.println(errorMessage);
				showHelp();
			}
			throw new ConversionException(ErrorCode.INVALID_DEBIT_TYPE, errorMessage);
		}
		return debitType;
	}

	/**
	 * Same exact-name rule as readDebitType, for service levels.
	 */
	private static ServiceLevel readServiceLevel(String serviceLevelString) {
		ServiceLevel serviceLevel = null;
		try {
			serviceLevel = GeneralSEPAWriter.ServiceLevel.valueOf(serviceLevelString);
		} catch (IllegalArgumentException iae) {
			String errorMessage = "Unsupported argument for service-level: '" + serviceLevelString + "'. " + SUPPORTED_SERVICE_LEVELS;
			if (IS_COMMAND_LINE) {
				System.err.println(errorMessage);
				showHelp();
			}
			throw new ConversionException(ErrorCode.INVALID_SERVICE_LEVEL, errorMessage);
		}
		return serviceLevel;
	}

	/**
	 * Used for both the credit and the debit version argument despite the parameter names.
	 */
	private static Version readSepaVersion(String sepaVersionCreditString) {
		Version sepaVersionCredit = null;
		try {
			sepaVersionCredit = GeneralSEPAWriter.Version.valueOf(sepaVersionCreditString);
		} catch (IllegalArgumentException iae) {
			String errorMessage = "Unsupported version: '" + sepaVersionCreditString + "'. " + SUPPORTED_VERSIONS;
			if (IS_COMMAND_LINE) {
				System.err.println(errorMessage);
				showHelp();
			}
			throw new ConversionException(ErrorCode.INVALID_SEPA_VERSION, errorMessage);
		}
		return sepaVersionCredit;
	}

	/**
	 * Listener that copies each logical file of the input into one of two temporary DTAUS files,
	 * one for credits and one for debits, so each can be converted by its own converter.
	 */
	private static class DTAUSSplitter implements DTAUSListener {
		
		/**
		 * A null directory means the java.io.tmpdir property, or the working directory when that
		 * property is absent.
		 */
		DTAUSSplitter(File dir) {
			String tmpPath = System.getProperty("java.io.tmpdir", ".");
			this.outDir = dir == null ? new File(tmpPath) : dir;
		}
		
		/**
		 * Remembered from the last startLogicalFile so that handleItem and endLogicalFile route to
		 * the same writer.
		 */
		boolean currentIsCredit = true;
		/**
		 * Once set, any later startLogicalFile throws IllegalStateException, stopping the split.
		 */
		boolean error = false;
		private final File outDir;
		DTAUSWriter creditWriter;
		File dtausCreditFile;
		DTAUSWriter debitWriter;
		File dtausDebitFile;

		@Override
		public void handleWarning(InvalidFileException warning) throws InvalidFileException {
			// currently ignored
		}
		
		@Override
		public void startLogicalFile(DTAUSLogicalFile logicalFile) {
			if (error) {
				throw new IllegalStateException("DTAUS splitting discontinued due to previous file error");
			}
			// Creates the output directory on demand before the first temporary file is made
			// there.
			if (!outDir.exists()) {
				outDir.mkdirs();
			}
			currentIsCredit = logicalFile.isCredit();
			if (currentIsCredit) {
				// Writers are created lazily on the first logical file of each direction, so a
				// null file later means the input had none of that kind.
				if (creditWriter == null) {
					try {
						dtausCreditFile = File.createTempFile("credit", ".dtaus", outDir);
						creditWriter = new DTAUSWriter(new BufferedOutputStream(new FileOutputStream(dtausCreditFile)));					
					} catch (IOException ioe) {
						error = true;
						throw new RuntimeException("Error creating tmp credit file", ioe);
					}
				}
				try {
					creditWriter.startLogicalFile(logicalFile);
				} catch (IOException e1) {
					error  = true;
					throw new RuntimeException("Error starting new logical creditor file", e1);
				}
				
			} else {
				if (debitWriter == null) {
					try {
						dtausDebitFile = File.createTempFile("debit", ".dtaus", outDir);
						debitWriter = new DTAUSWriter(new BufferedOutputStream(new FileOutputStream(dtausDebitFile)));					
					} catch (IOException ioe) {
						error = true;
						throw new RuntimeException("Error creating tmp debit file", ioe);
					}				
				} 
				try {
					debitWriter.startLogicalFile(logicalFile);
				} catch (IOException e1) {
					error  = true;
					throw new RuntimeException("Error starting new logical debitor file", e1);
				}
			}
		}

		@Override
		public void endLogicalFile(DTAUSLogicalFile logicalFile) {
			if (currentIsCredit) {
				try {
					// Ends the logical file in the writer chosen at startLogicalFile; the writer
					// stays open for further logical files of the same direction.
					creditWriter.closeLogicalFile();
				} catch (IOException e) {
					error = true;
					throw new RuntimeException("Error closing logical credit file", e);
				}
			} else {
				try {
					debitWriter.closeLogicalFile();
				} catch (IOException e) {
					error = true;
					throw new RuntimeException("Error closing logical debit file", e);
				}
			}
		}

		@Override
		public void handleItem(DTAUSItem item) {
			// Items go to whichever writer the current logical file selected; write failures are
			// rethrown unchecked without setting error.
			if (currentIsCredit) {
				try {
					creditWriter.write(item);
				} catch (IOException e) {
					throw new RuntimeException("Error writing DTAUS credit item", e);
				}
			} else {
				try {
					debitWriter.write(item);
				} catch (IOException e) {
					throw new RuntimeException("Error writing DTAUS debit item", e);
				}
			}
		}

		@Override
		public void consumeError(InvalidFileException invalidFileException) throws InvalidFileException {
			// Records the error, prints it and rethrows so the extractor aborts splitting.
			error = true;
			System.err.println("Error in DTAUS file processing: " + invalidFileException.getMessage());
			throw invalidFileException;
		}

		public File getDtausCreditFile() {
			return dtausCreditFile;
		}

		public File getDtausDebitFile() {
			return dtausDebitFile;
		}

		/**
		 * Close failures are printed rather than thrown, so the second writer is still closed when
		 * the first fails.
		 */
		public void close() {
			if (creditWriter != null) {
				try {
					creditWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (debitWriter != null) {
				try {
					debitWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	private static void showHelp() {
		System.out.println(HELP_TEXT);
	}

	/**
	 * Throws LicenseExpiredException or NoLicenseException, which main turns into
	 * EXIT_LICENSE_INVALID.
	 */
	public static void checkLicense() {
		License.getLicense(DTAUSConverter.class).checkValid();
	}

	/**
	 * Bank lookup backed by a BankInfoCache that records every failed lookup as an AccountWarning,
	 * returning null in precise mode and a computed IBAN with a looked-up or default BIC in
	 * relaxed mode.
	 */
	public static class RelaxedSEPABankConnectionConverter implements DataFlawDetector, SEPABankConnectionConverter {

		private final String defaultBIC;
		/**
		 * If true and BIC or IBAN lookup fails, return dummy data instead of null
		 */
		private final boolean isRelaxed;
		private final BankInfoCache bankInfoCache;
		/**
		 * Starts as the shared empty list and is replaced by an ArrayList on the first failed
		 * lookup.
		 */
		private List<AccountWarning> accountWarnings = NO_ACCOUNT_WARNINGS;
		
		public RelaxedSEPABankConnectionConverter(BankInfoCache bankInfoCache, boolean isRelaxed, String defaultBIC) {
			this.isRelaxed = isRelaxed;
			this.defaultBIC = defaultBIC;
			this.bankInfoCache = bankInfoCache;
		}
		
		@Override
		public SEPABankConnection getSEPABankConnection(String recipientBankcode, String recipientAccount) {
			// A successful cache lookup is returned without any warning.
			SEPABankConnection sepaBankConn = bankInfoCache.getSEPABankConnection(recipientBankcode, recipientAccount);
			if (sepaBankConn != null) {
				return sepaBankConn;
			} else {
				// The first failure switches to a private mutable list and logs once per run of
				// warnings.
				if (accountWarnings.isEmpty()) {
					accountWarnings = new ArrayList<AccountWarning>();
					LOGGER.info("IBAN/BIC conversion data flaw occurred");
				}
				// Precise mode adds a warning without IBAN and BIC on each failed call, without
				// checking for duplicates, and returns null.
				if (!isRelaxed) {
					accountWarnings.add(new AccountWarning(recipientBankcode, recipientAccount));
					return null;
				}
				// Relaxed mode: the BIC comes from the bank code when the bank is known, otherwise
				// defaultBIC is used and flagged as dummy; the IBAN is calculated from account and
				// BLZ without validation.
				BankInfo bankInfo = bankInfoCache.findByBankCode(recipientBankcode);
				boolean dummyBic = bankInfo == null;
				String iban = IbanUtil.calculateUncheckedGermanIban(recipientAccount, recipientBankcode);
				String bic = bankInfo == null ? defaultBIC : bankInfo.getBicCode();
				AccountWarning accountWarning = new AccountWarning(recipientBankcode, recipientAccount, iban, bic, dummyBic);
				// Duplicates are suppressed by AccountWarning.equals, which compares account
				// number and BIC only.
				if (!accountWarnings.contains(accountWarning)) {
					accountWarnings.add(accountWarning);					
				}
				return new SEPABankConnection(bic, iban);
			}
		}

		@Override
		public boolean isDataFlawOccurred() {
			// True in both modes after any failed lookup, because each failure leaves a warning in
			// the list.
			return !accountWarnings.isEmpty();
		}

		public List<AccountWarning> getAccountWarnings() {
			return accountWarnings;
		}
		
		/**
		 * Restores the shared empty list, clearing the flaw flag as well.
		 */
		public void reset() {
			accountWarnings = NO_ACCOUNT_WARNINGS;
		}
	}
	
	/**
	 * Mandate handler that records missing mandates and creditors; in relaxed mode it returns a
	 * generated mandate or creditor instead of null.
	 */
	public static class RelaxedCSVMandateHandler extends MandateHandlerSampleImp implements DataFlawDetector {
		private final boolean isRelaxed;
		private List<MandateWarning> mandateWarnings = NO_MANDATE_WARNINGS;
		private String dummyCreditorId;
		private final static String DEFAULT_SEQUENCE_TYPE = "OOFF";
		/**
		 * Evaluated once when the class loads, so all dummy mandates share that moment as their
		 * sign date.
		 */
		private final static Date TODDAY = Calendar.getInstance().getTime();

		public RelaxedCSVMandateHandler(File mandatesFile, String creditorId, boolean isRelaxed) throws IOException {
			super(mandatesFile, creditorId);
			this.isRelaxed = isRelaxed;
		}
		
		@Override
		public Mandate getMandate(String recipientName, String recipientIban, String recipientBic, String mandateReference, String mandateReferenceIban, String mandateReferenceBic, int mandateReferenceBlz, long mandateReferenceAccount) {
			// A mandate found by the base handler is returned unchanged and records no warning.
			Mandate mandate = super.getMandate(recipientName, recipientIban, recipientBic, mandateReference, mandateReferenceIban, mandateReferenceBic, mandateReferenceBlz, mandateReferenceAccount);
			if (mandate != null) {
				return mandate;
			} else {
				if (mandateWarnings.isEmpty()) {
					LOGGER.info("Mandate data flaw occurred");
					mandateWarnings = new ArrayList<MandateWarning>();
				}
				if (!this.isRelaxed) {
					// Precise mode records a warning without a returned mandate, without duplicate
					// checks, and returns null, which aborts the debit conversion.
					mandateWarnings.add(new MandateWarning(mandateReference, String.valueOf(mandateReferenceBlz), String.valueOf(mandateReferenceAccount), mandateReferenceIban));
					return null;
				} else {
					// Relaxed mode returns a mandate built from the debtor IBAN, the class-load
					// date and sequence type OOFF; its non-null sequence type lets the debit
					// conversion group it normally.
					Mandate dummyMandate = new Mandate(mandateReferenceIban, TODDAY, DEFAULT_SEQUENCE_TYPE);
					MandateWarning mandateWarning = new MandateWarning(mandateReference, String.valueOf(mandateReferenceBlz), String.valueOf(mandateReferenceAccount), mandateReferenceIban, dummyMandate);
					if (!mandateWarnings.contains(mandateWarning)) {
						mandateWarnings.add(mandateWarning);
					}
					return dummyMandate;
				}
			}
		}
		
		@Override
		public Creditor getCreditor(String originator, String originatorIban, String originatorBic, int recipientBankCode, long recipientAccount) {
			// A creditor found by the base handler is returned unchanged.
			Creditor superCreditor = super.getCreditor(originator, originatorIban, originatorBic, recipientBankCode, recipientAccount);
			if (superCreditor != null) {
				return superCreditor;
			} else {
				LOGGER.info("CreditorId data flaw occurred");
				if (!this.isRelaxed) {
					return superCreditor;
				} else {
					// The dummy id is the trimmed originator IBAN, or DUMMY_CREDITOR_ID when that
					// IBAN is empty; each call overwrites it, and the creditor name is the
					// originator.
					dummyCreditorId = StringUtils.isEmpty(originatorIban) ? DUMMY_CREDITOR_ID : originatorIban.trim();
					Creditor creditor = new Creditor(originator, dummyCreditorId);
					return creditor;
				}
			}
		}

		@Override
		public boolean isDataFlawOccurred() {
			// A used dummy creditor id counts as a flaw even when no mandate warnings exist.
			return dummyCreditorId != null || !mandateWarnings.isEmpty();
		}

		public List<MandateWarning> getMandateWarnings() {
			return mandateWarnings;
		}

		public String getDummyCreditorId() {
			return dummyCreditorId;
		}

		/**
		 * Clears only the mandate warnings; a dummy creditor id stays and still makes
		 * isDataFlawOccurred return true.
		 */
		public void reset() {
			this.mandateWarnings = NO_MANDATE_WARNINGS;
		}
	}
	
	/**
	 * Outcome of splitAndConvert: created files, warnings and an exit code built from them.
	 */
	public static class ConversionResult {
		
		/**
		 * Exit code example: a null credit list gives 3, data changed ORs in 16 and account
		 * warnings 8, giving 3 | 16 | 8 = 27.
		 */
		public ConversionResult(File inputFile, List<File> createdCreditFiles, List<File> createdDebitFiles, Boolean dataChanged, List<AccountWarning> accountWarnings, List<MandateWarning> mandateWarnings, String dummyCreditorId) {
			super();
			this.inputFile = inputFile;
			// A null list stands for a precise-mode failure; it is replaced by an empty list so
			// the getters never return null.
			if (createdCreditFiles == null) {
				createdCreditFiles = Collections.emptyList();
				exitCode = EXIT_CONVERSION_ERROR;
			}
			if (createdDebitFiles == null) {
				createdDebitFiles = Collections.emptyList();
				exitCode = EXIT_CONVERSION_ERROR;
			}
			this.createdCreditFiles = createdCreditFiles;
			this.createdDebitFiles = createdDebitFiles;
			this.dataChanged = dataChanged;
			if (this.dataChanged) {
				exitCode = exitCode | EXIT_DATA_CHANGED ;
			}
			this.accountWarnings = accountWarnings;
			if (accountWarnings != null && !accountWarnings.isEmpty()) {
				exitCode = exitCode | EXIT_ACCOUNT_WARNING;
			}
			this.mandateWarnings = mandateWarnings;
			if (mandateWarnings != null && !mandateWarnings.isEmpty()) {
				exitCode = exitCode | EXIT_MANDATE_WARNING;
			}
			this.dummyCreditorId = dummyCreditorId;
		}
		
		public File getInputFile() {
			return inputFile;
		}
		public List<File> getCreatedCreditFiles() {
			return createdCreditFiles;
		}
		public List<File> getCreatedDebitFiles() {
			return createdDebitFiles;
		}
		public Boolean isDataChanged() {
			return dataChanged;
		}
		public List<AccountWarning> getAccountWarnings() {
			return accountWarnings;
		}
		public List<MandateWarning> getMandateWarnings() {
			return mandateWarnings;
		}
		public String getDummyCreditorId() {
			return dummyCreditorId;
		}
		/**
		 * By setting the exit code directly from the calling client,
		 * the scope of error codes can be enhanched and the client can
		 * set additional errors like no input files found.
		 */
		public int exitCode = 0;
		File inputFile;
		final List<File> createdCreditFiles;
		final List<File> createdDebitFiles;
		final boolean dataChanged;
		final List<AccountWarning> accountWarnings;
		final List<MandateWarning> mandateWarnings;
		final String dummyCreditorId;
	}
	
	/**
	 * Records one account whose bank lookup failed; the short constructor is used in precise mode
	 * and leaves IBAN, BIC and the dummy flag null.
	 */
	public static class AccountWarning {
		private final String blz;
		private final String accountNumber;
		private final String iban;
		private final String bic;
		/**
		 * Null marks a precise-mode warning; TRUE means defaultBIC was used, FALSE means the BIC
		 * came from the bank data.
		 */
		private final Boolean bicDummy;
		
		public AccountWarning(String blz, String accountNumber, String iban, String bic, boolean bicDummy) {
			super();
			this.blz = blz;
			this.accountNumber = accountNumber;
			this.iban = iban;
			this.bic = bic;
			this.bicDummy = Boolean.valueOf(bicDummy);
		}
		
		public AccountWarning(String blz, String accountNumber) {
			super();
			this.blz = blz;
			this.accountNumber = accountNumber;
			this.iban = null;
			this.bic = null;
			this.bicDummy = null;
		}

		public String getBlz() {
			return blz;
		}

		public String getAccountNumber() {
			return accountNumber;
		}

		public String getIban() {
			return iban;
		}

		public String getBic() {
			return bic;
		}

		public Boolean isBicDummy() {
			return bicDummy;
		}

		/**
		 * Built from account number and BIC only, matching equals; BLZ and IBAN are ignored, so
		 * the same account number under two unknown bank codes that both got the default BIC
		 * counts as one warning.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((accountNumber == null) ? 0 : accountNumber.hashCode());
			result = prime * result + ((bic == null) ? 0 : bic.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			AccountWarning other = (AccountWarning) obj;
			if (accountNumber == null) {
				if (other.accountNumber != null)
					return false;
			} else if (!accountNumber.equals(other.accountNumber))
				return false;
			if (bic == null) {
				if (other.bic != null)
					return false;
			} else if (!bic.equals(other.bic))
				return false;
			return true;
		}

		@Override
		public String toString() {
			// A non-null IBAN is always printed as a dummy IBAN, since only the relaxed path fills
			// it.
			return "Account warning: BLZ/AccountNumber " + blz +"/" + accountNumber + " converted to " + (iban == null ? "no IBAN" : ("dummy IBAN " + iban)) + " and " + (bicDummy == null ? "no BIC" : ((bicDummy.booleanValue() ? "dummy BIC " : "correct BIC ") + bic)); 
		}
	}
	/**
	 * Records one debit item without a mandate, with or without the generated mandate returned in
	 * its place.
	 */
	public static class MandateWarning {
		private final String debtor;
		private final String debtorBlz;
		private final String debtorAccountNumber;
		private final String debtorIban;
		private final Mandate returnedMandate;
		/**
		 * TRUE when built with a returned mandate, FALSE otherwise; toString relies on it to
		 * decide whether returnedMandate may be read.
		 */
		private final Boolean dummyMandate;
		
		public MandateWarning(String debtor, String debtorBlz, String debtorAccountNumber, String debtorIban,
				Mandate returnedMandate) {
			super();
			this.debtor = debtor;
			this.debtorBlz = debtorBlz;
			this.debtorAccountNumber = debtorAccountNumber;
			this.debtorIban = debtorIban;
			this.returnedMandate = returnedMandate;
			this.dummyMandate = Boolean.TRUE;
		}
		public MandateWarning(String debtor, String debtorBlz, String debtorAccountNumber, String debtorIban) {
			super();
			this.debtor = debtor;
			this.debtorBlz = debtorBlz;
			this.debtorAccountNumber = debtorAccountNumber;
			this.debtorIban = debtorIban;
			this.returnedMandate = null;
			this.dummyMandate = Boolean.FALSE;
		}
		
		public String getDebtor() {
			return debtor;
		}
		public String getDebtorIban() {
			return debtorIban;
		}
		public Mandate getReturnedMandate() {
			return returnedMandate;
		}
		public Boolean isDummyMandate() {
			return dummyMandate;
		}
		public String getDebtorBlz() {
			return debtorBlz;
		}
		public String getDebtorAccountNumber() {
			return debtorAccountNumber;
		}
		
		/**
		 * Built from account number, BLZ and IBAN, matching equals; debtor name and returned
		 * mandate are ignored when detecting duplicates.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((debtorAccountNumber == null) ? 0 : debtorAccountNumber.hashCode());
			result = prime * result + ((debtorBlz == null) ? 0 : debtorBlz.hashCode());
			result = prime * result + ((debtorIban == null) ? 0 : debtorIban.hashCode());
			return result;
		}
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			MandateWarning other = (MandateWarning) obj;
			if (debtorAccountNumber == null) {
				if (other.debtorAccountNumber != null)
					return false;
			} else if (!debtorAccountNumber.equals(other.debtorAccountNumber))
				return false;
			if (debtorBlz == null) {
				if (other.debtorBlz != null)
					return false;
			} else if (!debtorBlz.equals(other.debtorBlz))
				return false;
			if (debtorIban == null) {
				if (other.debtorIban != null)
					return false;
			} else if (!debtorIban.equals(other.debtorIban))
				return false;
			return true;
		}

		@Override
		public String toString() {
			// For a returned mandate the sign date is formatted as yyyy-MM-dd with the shared
			// static formatter.
			return "Mandate warning: mandate data for debtor '" + debtor + "' with BLZ/account number " + debtorBlz +"/" + debtorAccountNumber + " not found. " +
					( dummyMandate ? ( "Returned mandate: ID='" + returnedMandate.getMandateId() + "', Mandate signature date="+YYYY_MM_DD.format(returnedMandate.getMandateSignDate()) +", sequence type='" + returnedMandate.getSequenceType() + "'" ) : "No mandate returned.");
		}
		
	}

}
