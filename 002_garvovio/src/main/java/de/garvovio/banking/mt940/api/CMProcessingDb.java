package de.garvovio.banking.mt940.api;

import de.garvovio.account.iban.SEPABankConnection;
import de.garvovio.banking.api.BLZCache;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.api.SignedPaymentsUtil;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AccountPermission;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmCheck;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.WorkspaceFile;
import de.garvovio.banking.mt940.BookingStatistics;
import de.garvovio.banking.mt940.StreamHandler;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.util.BLLogger;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.util.SystemUtils;

import io.ebean.Query;
import io.ebean.SqlUpdate;
import io.ebean.Update;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Pattern;

/**
 * Base class for all processing components that process a cash management file and store the created {@link CmStatement} and {@link CmBooking}s into the database.<br/>
 * Migration of old existing files can be done by deriving this class and implementing {@link #process(InputStream)}, which is called by {@link #importExistingFile(File)}.
 */
public abstract class CMProcessingDb {

    /** Value that will skip the matching of single bookings that have the same reference number */
    private static final int SKIP_MATCHING = 99;

    /** Milliseconds for one Day */
    private static final long DAY_IN_MILLISECONDS = 24 * 60 * 60 * 1000;

    /** Constant for "EUR" string */
    protected static final String EUR = "EUR";
    /** Constant for the single currency EURO */
    protected static final Currency EURO = Currency.getInstance(EUR);
    /** Date formatter for YYMMDD String */
    protected static final ThreadLocal<SimpleDateFormat> YYMMDD = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyMMdd"));
    /** Date formatter for YYYYMMDD String */
    protected static final ThreadLocal<SimpleDateFormat> YYYYMMDD = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyyMMdd"));
    /** Date formatter for YYMMDDHHmm String */
    protected static final ThreadLocal<SimpleDateFormat> YYMMDDHHmm = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyMMddHHmm"));

    /** Associated bank beeing processed */
    protected BankSettings bank;
    /** Account identifier (a Cash Management Id, IBAN, or some other number) */
    protected String accountIdentifier;
    /** Currency of the account */
    protected Currency currency;
    /** Reporter */
    protected CmReporter reporter = null;
    /** Central logging component */
    protected final BLLogger logger;
    /** Encryption component for the database */
    protected final EncryptData encrypt;
    /** Database Preference Store */
    protected final DatabasePreferenceStore preferences;
    /** Name prefix for migration when files must be read from file system */
    private String namePrefix = WorkspaceFileSystem.CM_DIRECTORY.toString();
    /** Parent directory of the account directories */
    protected File accountParentDir;
    /** Account file path */
    protected File accountDir;
    /** Latest account found of created in this processing */
    protected Account latestAccount = null;
    /** Set when an existing file is processed */
    protected File existingFile;
    /** Temporary file before the final file is created */
    private File tempFile;
    /** Target file before it will be moved into its final directory (from tempFile) */
    protected File targetFile;
    /** Handler for all InputStreams or OutputStreams when processing files */
    private final StreamHandler streamHandler;

    /**
     * Create a processing object without bank and account directory
     * 
     * @param logger
     *            Logging instance
     * @param encrypt
     *            Encryption instance
     */
    protected CMProcessingDb(BLLogger logger, EncryptData encrypt, DatabasePreferenceStore preferences) {
        // Without bank settings, accountParentDir stays null, so createAccountDir cannot be used
        // on an object built this way; importExistingFile is the path it serves.
        this.streamHandler = new StreamHandler();
        this.logger = logger;
        this.encrypt = encrypt;
        this.preferences = preferences;
    }

    /**
     * Constructor to process a new CM file
     * 
     * @param bankSettings
     *            Bank settings
     * @param cmReporter
     *            Reporter
     * @param subDirectory
     *            Subdirectory for account files
     * @param logger
     *            Logging instance
     * @param encrypt
     *            Encryption instance
     */
    protected CMProcessingDb(BankSettings bankSettings, CmReporter cmReporter, String subDirectory, BLLogger logger, EncryptData encrypt, DatabasePreferenceStore preferences) {
        this.bank = bankSettings;
        this.reporter = cmReporter;
        this.logger = logger;
        this.encrypt = encrypt;
        this.preferences = preferences;
        this.streamHandler = new StreamHandler();
        // Each bank gets its own folder under the CM directory, named by its unique key. mkdirs
        // leaves existing folders untouched, so repeated runs reuse them.
        File workspace = new File(WorkspaceFileSystem.CM_DIRECTORY, bankSettings.getUniqueKey());
        accountParentDir = new File(workspace, subDirectory);
        accountParentDir.mkdirs();
    }

    /**
     * Set name prefix and allow for having inputstreams from filesystem for migration
     * 
     * @param namePrefix
     *            Prefix to set
     */
    protected void setNamePrefix(String namePrefix) {
        // getDbFileName strips exactly namePrefix.length() characters from the absolute path, so
        // the prefix must be a leading part of every file path handled here.
        this.namePrefix = namePrefix;
    }

    /**
     * Create a OutputStream
     * 
     * @return OutputStream
     * @throws IOException
     *             Thrown by system
     */
    protected final OutputStream getTempOutputStream() throws IOException {
        // Each call replaces tempFile. Size and MD5 hash read later from streamHandler belong to
        // the stream opened here.
        tempFile = Util.createTempFile("Temp", "dti", false);
        return streamHandler.createTempFileOutputStream(tempFile, encrypt);
    }

    /**
     * Calls the {@link #process(InputStream)} with a FileInputStream of an existing File.
     * 
     * @param existingFile
     *            Existing File
     * @return Account that was found or created during import
     * @throws Exception
     *             Thrown by parsing methods
     */
    public final Account importExistingFile(File existingFile) throws Exception {
        // Set before process() so getDbFile falls back to this file while no targetFile has been
        // created.
        this.existingFile = existingFile;
        InputStream inputStream = null;
        try {
            inputStream = streamHandler.createExistingFileInputStream(this.existingFile, encrypt);
            process(inputStream);
        } finally {
            SystemUtils.close(inputStream);
        }
        // Only reached when process() returns normally; on an exception the stream is still
        // closed, but existingFile keeps its value.
        this.existingFile = null;
        // This is whatever process() last stored; it can be null, or left over from an earlier run
        // on the same object.
        return latestAccount;
    }

    /**
     * Create a final file and set targetFile variable.
     * 
     * @param directory
     *            Directory to save file in
     * @param name
     *            The name for the statment to import.
     */
    protected void createTargetFile(File directory, String name) {
        // The directory must exist before the temporary file can be renamed into it.
        directory.mkdirs();
        targetFile = new File(directory, name);
        try {
            // IOException is rethrown unchecked, so callers of this method do not need to declare
            // it.
            SystemUtils.renameFile(tempFile, targetFile);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Create a final file using a targetFile name that already exists
     */
    protected void createTargetFile() {
        try {
            // Requires targetFile to be set already and a temporary file from getTempOutputStream;
            // only the location of the content changes.
            SystemUtils.renameFile(tempFile, targetFile);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Set File of the given CmStatement
     * 
     * @param statement
     *            CmStatement to set the file on
     */
    protected void setFile(CmStatement statement) {
        // Length and hash come from the last stream streamHandler handled, so call this after that
        // content has been completely written or read.
        long length = streamHandler.getFileSize();
        String hash = streamHandler.getMD5Hash();
        WorkspaceFile file;
        if (statement.isDtiFile()) {
            // getDbFile prefers targetFile over existingFile, so a newly created file wins over a
            // migrated one.
            file = WorkspaceFileSystem.createFile(WorkspaceFile.Prefix.DTI, getDbFile(), length, hash, null);
        } else {
            file = WorkspaceFileSystem.createFile(WorkspaceFile.Prefix.CM, getDbFile(), length, hash, null);
        }
        statement.setFile(file);
    }

    /**
     * Set File of the given CmPage
     * 
     * @param page
     *            CmPage to set the file on
     */
    protected void setFile(CmPage page) {
        long length = streamHandler.getFileSize();
        String hash = streamHandler.getMD5Hash();
        WorkspaceFile file;
        // A page has no type of its own; the DTI or CM prefix follows the type of its statement.
        if (page.getStatement().isDtiFile()) {
            file = WorkspaceFileSystem.createFile(WorkspaceFile.Prefix.DTI, getDbFile(), length, hash, null);
        } else {
            file = WorkspaceFileSystem.createFile(WorkspaceFile.Prefix.CM, getDbFile(), length, hash, null);
        }
        page.setFile(file);
    }

    /**
     * Get MD5 hash of streaming done by {@link StreamHandler}
     * 
     * @return MD5 hash as hex String
     */
    protected String getMD5Hash() {
        return streamHandler.getMD5Hash();
    }

    /**
     * Check if the two given hashes differ; if they are equal, the temporary file is deleted
     * 
     * @param hexString
     *            Old hash
     * @param content
     *            Result of the latest MD5 hash
     * @return true if the hashes are different
     */
    protected boolean hasDifferentContent(String hexString, String content) {
        // Equal hashes mean the content is already stored, so the temporary copy is removed. If
        // deletion fails, the file is deleted on JVM exit instead. hexString must not be null.
        if (hexString.equals(content)) {
            if (tempFile != null && !tempFile.delete()) {
                tempFile.deleteOnExit();
            }
            return false;
        }
        return true;
    }

    /**
     * @param account
     *            Account to create a new Directory for in the account parent directory
     * @throws IOException
     *             Thrown by system
     */
    protected void createAccountDir(Account account) throws IOException {
        // The folder name is the account id, plus "_" and the IBAN when one is set; for example,
        // id 42 gives "42" or "42_<IBAN>". The account must be saved so that it has an id.
        String dirName = String.valueOf(account.getId());
        if (account.getIban() != null && !account.getIban().isEmpty()) {
            dirName += "_" + account.getIban();
        }
        accountDir = new File(accountParentDir, dirName);
        accountDir.mkdirs();
    }

    /**
     * Import a statement in the shape as an existing file given as InputStream<br>
     * Should save last valid statement found into the latestAccount variable
     * 
     * @param inputStream
     *            InputStream of statement to be imported
     * @throws Exception
     *             Thrown by parsing module
     */
    protected abstract void process(InputStream inputStream) throws Exception;

    /**
     * Get the name of the database file, i.e. its absolute path without the name prefix
     * 
     * @return Path name of the database file
     */
    protected String getDbFileName() {
        // For example, with prefix "/ws/cm" the path "/ws/cm/bank/x.sta" becomes "/bank/x.sta".
        // This fails with a NullPointerException when neither targetFile nor existingFile is set.
        return getDbFile().getAbsolutePath().substring(namePrefix.length());
    }

    /**
     * Get the file used in the database
     * 
     * @return File in database, either existingFile or targetFile
     */
    private File getDbFile() {
        return targetFile == null ? existingFile : targetFile;
    }

    /**
     * Log an error for migrating the given file into the database
     * 
     * @param file
     *            File that should be migrated
     */
    protected void logMigrationError(File file) {
        logger.logError("Could not migrate file '" + file.getAbsolutePath() + "' into the database.", null);
    }

    /**
     * Find account in dependence of the given AccountId and AccountIdentification.
     * 
     * @return Found account
     */
    protected abstract Account findOrCreateAccount();

    /**
     * Find or create an account from the given bankSettings, currency and iban number. If no account is found, a new {@link de.garvovio.banking.database.vo.Account.Type#CASH_MANAGEMENT CASH
     * MANAGEMENT} account is created and saved into the database.<br>
     * The default account type of the created account is set to "CASH MANAGEMENT"
     * 
     * @param bankSettings
     *            Bank settings
     * @param iban
     *            IBAN to search account on
     * @param ccy
     *            Currency to search account on (if null, "EUR" will be taken)
     * @return Found or created account
     */
    public static Account findOrCreateAccountByIban(BankSettings bankSettings, String iban, Currency ccy) {
        // A null currency is searched and stored as "EUR".
        String currency = getCurrency(ccy);
        Account account = Account.findAccountByIban(bankSettings, iban, currency);
        if (account == null) {
            account = new Account();
            account.setBank(bankSettings);
            account.setIban(iban);
            account.setCurrency(currency);
            account.setType(Account.Type.CASH_MANAGEMENT);
            // Saved before permissions are created, so they refer to a stored account.
            account.save();
            // add account permissions for all users
            AccountPermission.createPermissionForAllUsers(account);
        }
        return account;
    }

    /**
     * Find or create an account from the given bankSettings, currency and cash management identification. If no account is found, a new {@link de.garvovio.banking.database.vo.Account.Type#CASH_MANAGEMENT CASH
     * MANAGEMENT} account is created and saved into the database.<br>
     * The default account type of the created account is set to "CASH MANAGEMENT"
     * 
     * @param bankSettings
     *            Bank settings
     * @param id
     *            Cash Management Identification to search account on
     * @param ccy
     *            Currency to search account on (if null, "EUR" will be taken)
     * @return Found or created account
     */
    public static Account findOrCreateAccountByCmIdentifier(BankSettings bankSettings, String id, Currency ccy) {
        // Lookup order: CM identification, then German bank code and account number, then the IBAN
        // derived from them. Only if all of these fail is a new account created. id must not be
        // null.
        Account account = Account.findAccountByCmIdentification(bankSettings, id);
        if (account == null) {
            String bankCode = null;
            String accountNumber = null;
            SEPABankConnection sepaBankConnection = null;
            // slashInd > 0 requires a non-empty bank code before the slash. Without that, the
            // German and IBAN lookups are skipped and a plain CM account is created.
            int slashInd = id.indexOf('/');
            if (slashInd > 0) {
                String blz = id.substring(0, slashInd);
                String number = id.substring(slashInd + 1);
                // strip a trailing currency code
                if (Pattern.matches("\\d+\\D{3}", number)) {
                    number = number.substring(0, number.length() - 3);
                }
                if (PaymentUtils.isGermanBLZ(blz) && PaymentUtils.isGermanAccountNumber(number)) {
                    // search for german number
                    account = Account.findAccountByGermanAccountNumberBic(bankSettings, number, blz, getCurrency(ccy));
                    if (account != null) {
                        // Storing the identification lets the next import find this account by its
                        // first lookup.
                        account.setCmIdentification(id);
                        account.save();
                        return account;
                    }
                    // Kept so a newly created account still carries the German identifiers when
                    // the IBAN lookup fails.
                    bankCode = blz;
                    accountNumber = number;
                    // get SEPA bank connection
                    sepaBankConnection = BLZCache.CACHE.getSEPABankConnection(blz, number);
                    if (sepaBankConnection != null) {
                        // search last try: search by the IBAN
                        account = Account.findAccountByIban(bankSettings, sepaBankConnection.getIban(), getCurrency(ccy));
                        if (account != null) {
                            account.setCmIdentification(id);
                            account.save();
                            return account;
                        }
                    }
                }
            }
            // create account if other tries did not bring any result
            account = new Account();
            account.setBank(bankSettings);
            account.setCurrency(getCurrency(ccy));
            account.setCmIdentification(id);
            account.setType(Account.Type.CASH_MANAGEMENT);
            account.setGermanBankCode(bankCode);
            account.setGermanAccountNumber(accountNumber);
            // set SEPA information too (if it does exist)
            if (sepaBankConnection != null) {
                account.setIban(sepaBankConnection.getIban());
                account.setBic(sepaBankConnection.getBic());
            }
            account.save();
            // add account permissions for all users
            AccountPermission.createPermissionForAllUsers(account);
        }
        return account;
    }

    /**
     * Get the currency as String
     * 
     * @param currency
     *            Currency... may be null
     * @return Currency in String... EUR if input was null
     */
    private static String getCurrency(Currency currency) {
        return currency != null ? currency.getCurrencyCode() : EUR;
    }

    /**
     * Get or create an account by the bank code, account and currency information as contained in SWIFT MT940/DTI data
     * 
     * @param bankSettings
     *            Bank settings
     * @param blz
     *            German BLZ
     * @param account
     *            German Account number
     * @param currency
     *            Currency ISO3 number
     * @return Account that was found or created
     */
    public static Account findOrCreateGermanAccount(BankSettings bankSettings, String blz, String account, String currency) {
        // First an exact German match, then the IBAN derived from the bank code cache, and only
        // then a new account.
        Account acc = Account.findGermanAccount(bankSettings, blz, account, currency);
        if (acc != null) {
            return acc;
        } else {
            // find IBAN to the German Account number if there is one
            SEPABankConnection sepaBankConnection = BLZCache.CACHE.getSEPABankConnection(blz, account);
            if (sepaBankConnection != null) {
                // try to find an account by the IBAN
                Account ibanAccount = Account.findAccountByIban(bankSettings, sepaBankConnection.getIban(), currency);
                if (ibanAccount != null) {
                    // German identifiers are only added to an IBAN account that has none, so
                    // existing values are never overwritten.
                    if (ibanAccount.getGermanAccountIdentifier() == null) {
                        ibanAccount.setGermanAccountNumber(account);
                        ibanAccount.setGermanBankCode(blz);
                        ibanAccount.save();
                    }
                    return ibanAccount;
                }
            }
            // no Account found, create a new one
            acc = new Account();
            acc.setBank(bankSettings);
            // set IBAN information if it could be found
            if (sepaBankConnection != null) {
                acc.setIban(sepaBankConnection.getIban());
                acc.setBic(sepaBankConnection.getBic());
            }
            acc.setGermanAccountNumber(account);
            acc.setGermanBankCode(blz);
            acc.setCurrency(currency);
            acc.setType(Account.Type.CASH_MANAGEMENT);
            acc.save();
            return acc;
        }
    }

    /**
     * Get or create an account by the French bank code, branch code, account number and currency
     * 
     * @param bankSettings
     *            Bank settings
     * @param bankCode
     *            French Bank code
     * @param branchCode
     *            French Branch code
     * @param accountNumber
     *            French Account number
     * @param currency
     *            Currency ISO3 number
     * @return Account that was found or created
     */
    public static Account findOrCreateFrenchAccount(BankSettings bankSettings, String bankCode, String branchCode, String accountNumber, String currency) {
        Account acc = Account.findFrenchAccount(bankSettings, bankCode, branchCode, accountNumber, currency);
        if (acc != null) {
            return acc;
        } else {
            // no Account found, create a new one
            acc = new Account();
            acc.setBank(bankSettings);
            // set BBAN information
            acc.setFrenchBankCode(bankCode);
            acc.setFrenchBranchCode(branchCode);
            acc.setFrenchAccountNumber(accountNumber);
            // create check code by french standards
            StringBuilder sb = new StringBuilder();
            // The check code is stored as two digits, so 7 becomes "07" and 42 stays "42".
            int checkCode = PaymentUtils.calculateRibKey(bankCode, branchCode, accountNumber);
            if (checkCode < 10) {
                sb.append('0');
            }
            sb.append(checkCode);
            acc.setFrenchCheckCode(sb.toString());
            // save other data
            acc.setCurrency(currency);
            acc.setType(Account.Type.CASH_MANAGEMENT);
            acc.save();
            return acc;
        }
    }

    /**
     * Create a unique name for DTI/MT940 statements that might occur more than once in a day<br>
     * String will be yyMMdd(_reference)(suffix)
     * 
     * @param creationDate
     *            Date to set
     * @param referenceNumber
     *            Reference number of the statement. The value will be appended with "_" followed by the reference number. If value is null the reference number will be ignored.
     * @param pageIdentifier
     *            On paged files this could be the page number or a trimmed version of CmPage.customerReference1, or empty for nonpaged statements or first pages
     * @return Unique name built by given stuff
     */
    public static String getUniqueStatementId(Date creationDate, String referenceNumber, String pageIdentifier) {
        // Produces yyMMdd, then "_reference" when one is given, then pageIdentifier. For example,
        // reference "7" and page "_2" give "<yyMMdd>_7_2". A null pageIdentifier is appended as
        // the text "null", so pass "" for none.
        StringBuilder sb = new StringBuilder();
        // SimpleDateFormat keeps state while formatting; the ThreadLocal gives each thread its own
        // instance.
        sb.append(YYMMDD.get().format(creationDate));
        if (referenceNumber != null) {
            sb.append("_");
            sb.append(referenceNumber);
        }
        sb.append(pageIdentifier);
        return sb.toString();
    }

    /**
     * Statement Id for DTI files<br>
     * String will be yyMMddHHmm_reference(suffix)
     * 
     * @param creationDate
     *            Date to set
     * @param referenceNumber
     *            Reference number of the statement. The value will be appended with "_" followed by the reference number.
     * @param pageIdentifier
     *            On paged files this could be the page number or a trimmed version of CmPage.customerReference1, or empty for nonpaged statements or first pages
     * @return Unique name build by given stuff
     */
    public static String getUniqueAdviceId(Date creationDate, String referenceNumber, String pageIdentifier) {
        StringBuilder sb = new StringBuilder();
        // Minute resolution keeps several advices of one day apart. referenceNumber is always
        // appended, and null becomes the text "null".
        sb.append(YYMMDDHHmm.get().format(creationDate));
        sb.append("_");
        sb.append(referenceNumber);
        sb.append(pageIdentifier);
        return sb.toString();
    }

    /**
     * Get the booking if already found in database
     * 
     * @param statement
     *            Statement to check against
     * @param page
     *            Page to check against
     * @param bookingNumber
     *            The number of the booking in the file
     * @return Booking if already imported or null
     */
    public static CmBooking findBooking(CmStatement statement, CmPage page, int bookingNumber) {
        // Positions are counted per page on paged statements and per statement otherwise, so the
        // scope follows whether a page is given.
        if (page != null) {
            // findOne expects at most one booking per scope and position.
            return DB.find(CmBooking.class).where().eq("page", page).eq("pos", bookingNumber).findOne();
        }
        return DB.find(CmBooking.class).where().eq("statement", statement).eq("pos", bookingNumber).findOne();
    }

    /**
     * If a reference number is given, associated DTI statements will be found and the booking will get a parent booking and a collective booking flag.
     * 
     * @param booking
     *            Booking to add a parent booking to
     * @param referenceNumber
     *            Reference number to search DTI statements with
     * @param preferences
     *            Preferences for searching in a given tolerance
     */
    protected static void connectToSingleBookings(CmBooking booking, String referenceNumber, DatabasePreferenceStore preferences) {
        // try to match to single bookings
        if (referenceNumber != null && referenceNumber.trim().length() > 0) {
            // The window covers the whole booking day, widened by the tolerance on both sides.
            // Days are counted as fixed 24-hour blocks.
            int toleranceDays = preferences.getInt(CmPreferenceConstants.TOLERANCE_DTI_MT940_MATCHING);
            // The customer reference date takes precedence over the booking date when it is
            // present.
            java.sql.Date bookingDate = booking.getCustomerReferenceDate();
            if (bookingDate == null) {
                bookingDate = booking.getBookingDate();
            }
            long date = bookingDate.getTime();
            long startDate = date;
            // For example, with a midnight date D and tolerance 2, the range runs from D minus 2
            // days to D plus 3 days minus 1 ms.
            long endDate = date + DAY_IN_MILLISECONDS - 1;
            long toleranceTime = 0;
            if (toleranceDays > 0) {
                toleranceTime = toleranceDays * DAY_IN_MILLISECONDS;
                startDate -= toleranceTime;
                endDate += toleranceTime;
            }
            // first try to find full DTI files
            Query<CmStatement> statements = CmStatement.findDtiFiles(booking.getAccount(), referenceNumber, new Timestamp(startDate), new Timestamp(endDate));
            // If no DTI file is found in the window, nothing is connected at all, including the
            // amount-based booking search below.
            if (statements != null && statements.findCount() > 0) {
                final boolean doAmountCheck = preferences.getBoolean(CmPreferenceConstants.DTI_MT940_MATCHING_WITH_AMOUNT);
                // The tolerance only seeds the smallest difference; the first accepted file is
                // always taken, and later files replace it only when strictly nearer.
                MyConsumer consumer = new MyConsumer(doAmountCheck, toleranceTime, date, booking.getAmount());
                statements.findEach(consumer);

                if (consumer.nearestDtiFile != null) {
                    // connect the DTI file
                    if (CmBooking.setParentBooking(consumer.nearestDtiFile, booking) > 0) {
                        booking.setCollective(true);
                        DB.update(booking);
                    }
                } else {
                    // Without the amount check, the consumer accepts every file, so nearestDtiFile
                    // is never null here. This fallback therefore only runs when no file total
                    // matched the amount.
                    if (doAmountCheck) {
                        // set parent booking for existing DTI bookings
                        CmBooking dtiBooking = CmBooking.findFirstByReferenceTimeAndAmount(CmStatement.DtiTypes, booking.getAccount(), referenceNumber, new Timestamp(startDate),
                                new Timestamp(endDate), booking.getAmount());
                        if (dtiBooking != null) {
                            CmBooking.setParentBooking(dtiBooking, booking);
                            booking.setCollective(true);
                            DB.update(booking);
                        }
                    }
                }
            }
        }
    }

    /**
     * Look for signed payments (Non-Bulk) payments and match it to the incoming statement
     * 
     * @param booking
     *            Booking that could be matched
     * @param logger
     *            Logger instance
     */
    protected static void connectToSignedPayments(CmBooking booking, BLLogger logger) {
        // Both the message id and the payment info id must be non-empty after trimming before a
        // send item is searched.
        if (SignedPaymentsUtil.connectPaymentsWithBooking()) {
            // try to look up the send item if message id and payment info id were set
            String messageId = StringUtils.checkNullAndTrim(booking.getMsgId());
            String paymentInfoId = StringUtils.checkNullAndTrim(booking.getPmtInfId());
            if (messageId.length() > 0 && paymentInfoId.length() > 0) {
                Send sendItem = SignedPaymentsUtil.findPossibleSendItem(booking, messageId, logger);
                if (sendItem != null) {
                    SignedPaymentsUtil.connectSignedPaymentsToBooking(booking, sendItem, SignedPaymentsUtil.createVirtualStatements());
                }
            }
        }
    }

    // Consumer implementation to get the DTI file with the least date difference
    private static class MyConsumer implements Consumer<CmStatement> {
        // Difference to the booking date for current the smallest difference
        long smallestDifference;
        // Amount of the booking for matching bookings
        final BigDecimal amount;
        // Set to "true" if matching against the amounts
        final boolean doAmountCheck;
        // Reference date where to search nearest file for
        final long referenceDate;
        // Nearest file found
        CmStatement nearestDtiFile;

        /**
         * Create a new statement consumer that searches for the nearest DTI item for more bookings
         * 
         * @param doAmountCheck
         *            Do matching by amount
         * @param tolerance
         *            Tolerance for finding nearest files
         * @param date
         *            Date to find nearest date
         * @param amount
         *            Amount to compare the statement's total sum with
         */
        public MyConsumer(boolean doAmountCheck, long tolerance, long date, BigDecimal amount) {
            // The first accepted statement is taken regardless of this start value, because
            // nearestDtiFile is still null.
            this.smallestDifference = tolerance;
            this.amount = amount;
            this.doAmountCheck = doAmountCheck;
            this.referenceDate = date;
        }

        @Override
        public void accept(CmStatement dtiFile) {
            BigDecimal statementSum = dtiFile.getTotalSum();
            // compareTo ignores scale, so 10.0 matches 10.00. A statement without a total never
            // matches while the amount check is on.
            if (!doAmountCheck || (statementSum != null && statementSum.compareTo(amount) == 0)) {
                // The creation date is compared at local midnight, so files from the same day as
                // the booking have a difference of 0.
                long time = Math.abs(referenceDate - CMProcessingDb.getResetTime(dtiFile.getCreationDate().getTime()));
                // The strict comparison keeps the earlier statement on ties.
                if (nearestDtiFile == null || time < smallestDifference) {
                    nearestDtiFile = dtiFile;
                    smallestDifference = time;
                }
            }
        }
    }

    /**
     * Find parent booking in a list for the given reference number.<br>
     * Function tries to match the booking by the amount and reference number against possible bookings that exist in DB with the given reference number in the timeframe of the reporting time
     * 
     * @param statement
     *            CmStatement containing the booking
     * @param ref
     *            Reference number that should be matched against existing bookings
     * @param prefs
     *            Preferences that should be used for evaluating the list
     * @param logger
     *            Logging instance
     * @return List of bookings that might be returned as parent booking of the given booking... if it returns <code>null</code>, there are no possible parents or check should be skipped
     */
    public static List<CmBooking> findParentBookings(CmStatement statement, String ref, DatabasePreferenceStore prefs, BLLogger logger) {
        // Returns null rather than an empty list, both when there is no match and when matching is
        // skipped.
        List<CmBooking> list = null;
        if (ref != null) {
            // check how many days to check against
            int days = prefs.getInt(CmPreferenceConstants.TOLERANCE_DTI_MT940_MATCHING);
            // The value 99 for the tolerance switches this matching off entirely.
            if (days != SKIP_MATCHING) {
                long startTime = getResetTime(statement.getCreationDate().getTime());
                java.sql.Date date = new java.sql.Date(startTime);
                java.sql.Date startDate = null;
                java.sql.Date endDate = null;
                // With 0 or negative days, no range is built and only the single day is searched.
                if (days > 0) {
                    long tolerantDate = days * DAY_IN_MILLISECONDS;
                    startDate = new java.sql.Date(startTime - tolerantDate);
                    endDate = new java.sql.Date(startTime + tolerantDate);
                }
                // search for bookings
                long timeBeforeSearch = System.currentTimeMillis();
                list = CmBooking.findParentBookings(statement.getAccount(), ref, date, startDate, endDate);
                // log match search performance
                if (PreferenceUtil.logPerformance()) {
                    StringBuilder sb = new StringBuilder();
                    if (list != null) {
                        sb.append("Finding of ");
                        sb.append(list.size());
                        sb.append(" possible parent bookings for accountId=");
                    } else {
                        sb.append("Search of possible parent bookings for accountId=");
                    }
                    sb.append(statement.getAccount().getId());
                    sb.append(", reference=");
                    sb.append(ref);
                    if (startDate != null) {
                        sb.append(", fromDate=");
                        sb.append(startDate);
                        sb.append(" and toDate=");
                        sb.append(endDate);
                    } else {
                        sb.append(" and date=");
                        sb.append(date);
                    }
                    Util.writePerformanceLogStartTime(logger, CMProcessingDb.class, sb.toString(), timeBeforeSearch);
                }
                // An empty result becomes null, so callers only need a null check.
                if (list != null && list.size() > 0) {
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * Lastly this method does the check for a booking. It checks for {@link CmPreferenceConstants#DTI_MT940_MATCHING_WITH_AMOUNT amount} matches and picks the booking nearest by date, where booking
     * advices have a higher value than simple CM files...
     * 
     * @param list
     *            List of CmBooking objects returned by {@link #findParentBookings(CmStatement, String, DatabasePreferenceStore, BLLogger)}
     * @param amount
     *            Amount of the booking to find
     * @param statementDate
     *            Date or statement to match possible date and amount differences
     * @return Nearest CmBooking or null if none matches
     */
    public static CmBooking findParentBooking(List<CmBooking> list, BigDecimal amount, Timestamp statementDate, DatabasePreferenceStore prefs) {
        // Priority: a non-advice booking with a customer reference date is returned at once, then
        // a non-advice booking on the exact day. After the loop come the last advice with a
        // reference date, the last advice on the exact day, and finally the nearest remaining
        // booking by date. Input order decides between equal candidates.
        boolean amountCheck = prefs.getBoolean(CmPreferenceConstants.DTI_MT940_MATCHING_WITH_AMOUNT);
        CmBooking nearestValue = null;
        long smallestDifference = 0;
        long dateToCheck = getResetTime(statementDate.getTime());
        CmBooking dtiValue = null;
        CmBooking dtiNoReferenceValue = null;
        for (CmBooking possibleParent : list) {
            // if amount check is needed, take only the same amounts
            if (!amountCheck || possibleParent.getAmount().compareTo(amount) == 0) {
                boolean isDtiBooking = possibleParent.getStatement().isAdvice();
                if (possibleParent.getCustomerReferenceDate() != null) {
                    // if a booking with a valid reference exists, it will be taken first (just for smaller messages)
                    if (isDtiBooking) {
                        // Not returned at once, because a non-advice match later in the list still
                        // takes precedence; a later advice also overwrites this one.
                        dtiValue = possibleParent;
                    } else {
                        return possibleParent;
                    }
                } else {
                    // The statement date is reset to midnight; a difference of 0 needs the booking
                    // date at exactly that instant.
                    long difference = Math.abs(dateToCheck - possibleParent.getBookingDate().getTime());
                    if (difference == 0) {
                        // first booking with exact time will be outputted if there exists no reference date
                        if (isDtiBooking) {
                            dtiNoReferenceValue = possibleParent;
                        } else {
                            return possibleParent;
                        }
                    } else {
                        // The strict comparison keeps the first booking on equal distances.
                        if (nearestValue == null || difference < smallestDifference) {
                            nearestValue = possibleParent;
                            smallestDifference = difference;
                        }
                    }
                }
            }
        }
        if (dtiValue != null) {
            // return a DTI booking that had a customer reference date
            return dtiValue;
        } else if (dtiNoReferenceValue != null) {
            // return the exact booking without a reference date
            return dtiNoReferenceValue;
        } else {
            // return nearest parent booking
            return nearestValue;
        }
    }

    /**
     * Get date at midnight, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND and Calendar.MILLISECOND are set to 0.
     * 
     * @param time
     *            Time in milliseconds
     * @return Time afterwards
     */
    private static long getResetTime(long time) {
        // Uses the default time zone of the JVM. For example, 14:30 becomes 00:00 of the same
        // local day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Delete all bookings on the given statement or page that are higher positioned than the given position.
     * 
     * @param statement
     *            Statement to check against
     * @param page
     *            Page to check against
     * @param bookingPosition
     *            Position after which all bookings will be deleted
     */
    protected static void deleteHigherPositionedBookings(CmStatement statement, CmPage page, int bookingPosition) {
        SqlUpdate deleteStmt;
        if (page != null) {
            // The page scope takes precedence when a page is given, matching the position scope
            // used by findBooking.
            deleteStmt = DB.sqlUpdate("DELETE FROM cm_booking WHERE page_id=:page AND pos > :pos");
            deleteStmt.setParameter("page", page.getId());
        } else {
            deleteStmt = DB.sqlUpdate("DELETE FROM cm_booking WHERE statement_id=:statement AND pos > :pos");
            deleteStmt.setParameter("statement", statement.getId());
        }
        // The booking at bookingPosition itself is kept; only positions greater than it are
        // removed.
        deleteStmt.setParameter("pos", bookingPosition);
        // This runs as plain SQL, so CmBooking objects already loaded in memory are not changed by
        // it.
        deleteStmt.execute();
    }

    /**
     * Create statistics and connect it to the according page
     * 
     * @param statement
     *            Statement that was created
     * @param page
     *            Page that was created
     * @param statistics
     *            Statistics object that contains the statistic information
     */
    protected static void storeStatistics(CmStatement statement, CmPage page, BookingStatistics statistics) {
        if (page != null) {
            // reset checked value on whole statement
            Update<CmCheck> checkStmt = DB.createUpdate(CmCheck.class, "UPDATE CmCheck SET checked=NULL WHERE statement=:stmt AND page IS NULL");
            checkStmt.setParameter("stmt", statement.getId());
            checkStmt.execute();
            // store information on page
            statistics.storeStatistics(page);
            List<CmPage> pages = CmPage.findByStatement(statement, true);
            // With several pages, the statement totals are rebuilt from all pages. With one page,
            // the statement receives the same statistics as that page.
            if (pages.size() > 1) {
                statistics = new BookingStatistics();
                for (CmPage pageInStatement : pages) {
                    if (pageInStatement.getId().equals(page.getId())) {
                        // The query returns its own instance; the passed page is used instead so
                        // the values just stored on it are counted.
                        pageInStatement = page;
                    }
                    statistics.addPage(pageInStatement);
                }
            }
        }
        // update statistics on the statement itself
        statistics.storeStatistics(statement);
    }

    /**
     * Open an OutputStream through the encryption component
     * 
     * @param file
     *            Target file to write
     * @return OutputStream
     * @throws IOException
     *             Thrown by system
     */
    protected OutputStream openOutputStream(File file) throws IOException {
        return encrypt.openOutputStream(file);
    }

    /**
     * Check if a string contains a date in the form <code>yyyyMMdd</code> and expose the associated Date.<br/>
     * If date is not correctly recognized, null is returned.
     * 
     * @param s
     *            String of data to check
     * @return Date instance or null
     */
    public static Date startsWithYYYYMMDD(String s) {
        // Strictly more than 8 characters are required, so a string consisting of only the date
        // returns null.
        if (s != null && s.length() > 8) {
            try {
                String yyyyMMDD = s.substring(0, 8);
                // Only years 2000 to 2999 are accepted, with the month starting with 0 or 1 and
                // the day with 0 to 3. A ParseException yields null.
                if (yyyyMMDD.matches("2\\d{3}[01]\\d[0123]\\d")) {
                    return YYYYMMDD.get().parse(yyyyMMDD);
                }
            } catch (ParseException e) { /* ignore */
            }
        }
        return null;
    }

    /**
     * Create statement and exposing it statically for supporting classes like MT940 processing
     * 
     * @param currencyStr
     *            Currency string (ISO 4217 or "")
     * @param cmType
     *            Type of the statement
     * @param account
     *            Account in which the statement is contained
     * @return Created statement
     */
    public static CmStatement createStatement(String currencyStr, CmStatement.Type cmType, Account account) {
        return CmStatement.createStatement(currencyStr, cmType, account);
    }

    /**
     * Create a new page for the given statement
     * 
     * @param statement
     *            Statement the page belongs to
     * @return New, unsaved CmPage instance
     */
    public static CmPage createPage(CmStatement statement) {
        // The page is not saved here.
        CmPage page = new CmPage();
        page.setStatement(statement);
        return page;
    }

    /**
     * Create page from the given statement and connect bookings of the statement to it
     * 
     * @param statement
     *            Statement to create the page from
     * @return CmPage instance connected within the database
     */
    public static CmPage createPageFromStatement(CmStatement statement) {
        // create page and copy/move all data
        CmPage page = new CmPage();
        page.setClosingBalance(statement.getClosingBalance());
        page.setClosingDate(statement.getClosingDate());
        page.setClosingFinal(statement.isClosingFinal());
        page.setCountCredit(statement.getCountCredit());
        page.setCountDebit(statement.getCountDebit());
        page.setCreationDate(statement.getCreationDate());
        page.setPageNumber(statement.getPageNumber());
        page.setCurrency(statement.getCurrency());
        // The file moves from the statement to the page; it is cleared on the statement after the
        // page is saved.
        page.setFile(statement.getFile());
        page.setMaxCredit(statement.getMaxCredit());
        page.setMaxDebit(statement.getMaxDebit());
        page.setMinCredit(statement.getMinCredit());
        page.setMinDebit(statement.getMinDebit());
        page.setOpeningBalance(statement.getOpeningBalance());
        page.setOpeningDate(statement.getOpeningDate());
        page.setOpeningFinal(statement.isOpeningFinal());
        page.setReference1(statement.getReference1());
        page.setReference2(statement.getReference2());
        page.setStatement(statement);
        page.setSumCredit(statement.getSumCredit());
        page.setSumDebit(statement.getSumDebit());
        // Saved first so the page has an id for the check and booking updates below.
        DB.save(page);
        // remove file from statement
        statement.setFile(null);
        DB.update(statement);
        // connect check items
        List<CmCheck> checkList = DB.find(CmCheck.class).where().eq("statement", statement).isNull("page").findList();
        if (!checkList.isEmpty()) {
            for (CmCheck check : checkList) {
                check.setPage(page);
                DB.update(check);
                // saved grayed value also on statement
                CmCheck statementCheck = new CmCheck();
                statementCheck.setChecked(check.isGrayed() ? null : Boolean.valueOf(check.isChecked()));
                statementCheck.setLogin(check.getLogin());
                statementCheck.setStatement(statement);
                DB.save(statementCheck);
            }
        }
        // move all bookings of the statement to the page with a single SQL update
        SqlUpdate moveBookingsToPage = DB.sqlUpdate("UPDATE cm_booking SET page_id=:page WHERE statement_id=:statement");
        moveBookingsToPage.setParameter("page", page.getId());
        moveBookingsToPage.setParameter("statement", statement.getId());
        moveBookingsToPage.execute();
        return page;
    }
}
