package de.garvovio.banking.api;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.BankUserHtdInfo;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.database.vo.OrderType.TransferType;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.Preference.ApplicationId;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.database.vo.UserPermission;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.bcs.appetizer.INILetter;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.format.sepa.CCTTicketWrapper;
import de.garvovio.format.ticket.CCCDisplayMessageGenerator;
import de.garvovio.format.ticket.CDxContainerDisplayMessageGenerator;
import de.garvovio.format.ticket.CDxDisplayMessageGenerator;
import de.garvovio.format.ticket.CDxTicket;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.BLLogger;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParserFactory;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;

/**
 * Helpers of the banking API that need no workbench: the workspace and its temporary directory,
 * the logger, PDF documents, formatting, salary and fetch permissions of a user and the reading of
 * SEPA payment files for signing.
 */
public class Util {

    /**
     * The logger of the program, set by {@link #initialize(File, BLLogger)}
     */
    public static BLLogger logger = null;

    /**
     * The workspace (data) directory, set by {@link #initialize(File, BLLogger)}
     */
    public static File WORKSPACEDIR = null;

    /**
     * The EBICS order types of the batched transaction details (camt.054) that the statement
     * refresh fetches
     */
    public static final String[] DTI_ORDER_TYPES = { "C54" }; //$NON-NLS-1$

    /**
     * As {@link #DTI_ORDER_TYPES}, with the Bundesbank's own order types of them
     */
    public static final String[] BBK_DTI_ORDER_TYPES = { "C54", "YWA", "YG2" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    private static final String TEMP_DIR_NAME = "tmp"; //$NON-NLS-1$

    /** Space kept free at the top of the pages for the logo put there by {@link #applyPreferencesToPdf} */
    private static final float LOGO_MARGIN_TOP = 60f;

    private static final float DEFAULT_MARGIN = 36f;

    private static final long KILO = 1024L;

    private static final Pattern ORDER_TYPE = Pattern.compile("[A-Z0-9]{3}"); //$NON-NLS-1$

    private Util() {

    }

    /**
     * Checks the service level of a SEPA credit transfer file
     */
    public interface CheckServiceLevel {
        void checkServiceLevel(String serviceLevel) throws KnownFormatException;
    }

    /**
     * Checks the local instruments of a SEPA credit transfer file
     */
    public interface CheckLocalInstruments {
        void checkLocalInstruments(CCTTicketWrapper ticket) throws KnownFormatException;
    }

    /**
     * Checks the debit type (local instrument) of a SEPA direct debit file
     */
    public interface CheckDebitType {
        void checkDebitType(String debitType) throws KnownFormatException;
    }

    /**
     * Checks whether a SEPA credit transfer file has to be split for the bank
     */
    public interface CheckSplitting {
        void checkSplitting(BankSettings bank, long numberOfPayments, Locale locale) throws KnownFormatException;
    }

    /**
     * Sets the workspace directory and the logger, creates the temporary directory and loads the
     * bank-code cache (the newest bank-code file of the workspace, else the embedded one).
     */
    public static void initialize(File workspaceDir, BLLogger blLogger) {
        WORKSPACEDIR = workspaceDir;
        logger = blLogger;
        getTempDir().mkdirs();
        BLZCache.initialize(workspaceDir, blLogger);
    }

    private static File getTempDir() {
        return new File(WORKSPACEDIR, TEMP_DIR_NAME);
    }

    /**
     * Deletes the files left in the temporary directory by an earlier run.
     */
    public static void cleanupTempdir() {
        if (WORKSPACEDIR == null) {
            return;
        }
        File[] files = getTempDir().listFiles();
        if (files != null) {
            for (File file : files) {
                deleteRecursively(file);
            }
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        if (!file.delete() && (logger != null)) {
            logger.logWarning("Could not delete the temporary file " + file.getAbsolutePath()); //$NON-NLS-1$
        }
    }

    /**
     * Creates a file in the temporary directory of the workspace (in the system's temporary
     * directory before {@link #initialize(File, BLLogger)}).
     */
    public static File createTempFile(String prefix, String suffix, boolean deleteOnExit) throws IOException {
        File dir = null;
        if (WORKSPACEDIR != null) {
            dir = getTempDir();
            dir.mkdirs();
        }
        // File.createTempFile needs a prefix of at least three characters
        String safePrefix = prefix == null ? "" : prefix; //$NON-NLS-1$
        while (safePrefix.length() < 3) {
            safePrefix += "_"; //$NON-NLS-1$
        }
        File file = File.createTempFile(safePrefix, suffix, dir);
        if (deleteOnExit) {
            file.deleteOnExit();
        }
        return file;
    }

    /**
     * Copies source to target, replacing target.
     * @return true if copied, false if the copy failed (logged)
     */
    public static boolean copyFiles(File source, File target) {
        try {
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            if (logger != null) {
                logger.logError("Could not copy " + source.getAbsolutePath() + " to " + target.getAbsolutePath(), e); //$NON-NLS-1$ //$NON-NLS-2$
            }
            return false;
        }
    }

    /**
     * Closes the stream; null is accepted and a failure is logged, so this can be used in finally
     * blocks.
     */
    public static void closeStream(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            if (logger != null) {
                logger.logError("IOException while closing a stream", e); //$NON-NLS-1$
            }
        }
    }

    /**
     * @return true for a three-character EBICS order type (e.g. "STA"), false for a BTF or a file
     *         format
     */
    public static boolean isOrderType(String type) {
        return (type != null) && ORDER_TYPE.matcher(type).matches();
    }

    /**
     * @return true if the character may be typed into a field whose content must match the
     *         pattern; control characters (deletion, cursor keys) are always allowed
     */
    public static boolean isCharacterValid(char character, Pattern pattern) {
        if ((character == 0) || Character.isISOControl(character)) {
            return true;
        }
        return pattern.matcher(String.valueOf(character)).matches();
    }

    /**
     * @param age the number of units
     * @param unit 0 days, 1 weeks, 2 months, 3 years (the choices of the clean-up preferences)
     * @return now less age units
     */
    public static Calendar computeFromNow(int age, int unit) {
        Calendar calendar = Calendar.getInstance();
        switch (unit) {
        case 0:
            calendar.add(Calendar.DAY_OF_MONTH, -age);
            break;
        case 1:
            calendar.add(Calendar.WEEK_OF_YEAR, -age);
            break;
        case 2:
            calendar.add(Calendar.MONTH, -age);
            break;
        default:
            calendar.add(Calendar.YEAR, -age);
            break;
        }
        return calendar;
    }

    public static String getFormattedExecutionTime(Date time, Locale locale) {
        if (time == null) {
            return ""; //$NON-NLS-1$
        }
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale).format(time);
    }

    /**
     * @return the size in bytes, KB or MB (1024 based), e.g. "512 Bytes", "1.5 KB"
     */
    public static String getFormattedSizeInBytes(long size, Locale locale) {
        if (size < KILO) {
            return NumberFormat.getIntegerInstance(locale).format(size) + " Bytes"; //$NON-NLS-1$
        }
        NumberFormat format = NumberFormat.getNumberInstance(locale);
        format.setMaximumFractionDigits(1);
        if (size < KILO * KILO) {
            return format.format((double) size / KILO) + " KB"; //$NON-NLS-1$
        }
        return format.format((double) size / (KILO * KILO)) + " MB"; //$NON-NLS-1$
    }

    /**
     * @return "name (id)", or only the one that is given
     */
    public static String getNameWithIdInBrackets(String name, String id) {
        if ((name == null) || name.isEmpty()) {
            return id == null ? "" : id; //$NON-NLS-1$
        }
        if ((id == null) || id.isEmpty()) {
            return name;
        }
        return name + " (" + id + ")"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * @return how a sent order is named to the user: its order number, else its message id
     */
    public static String getOrderRepresentation(Send send) {
        if ((send.getOrderNumber() != null) && !send.getOrderNumber().isEmpty()) {
            return send.getOrderNumber();
        }
        return send.getMsgId() == null ? "" : send.getMsgId(); //$NON-NLS-1$
    }

    /**
     * @param vopResult a verification of payee result code (RCVC, RVMC, RVNM, RVNA, PDNG)
     * @return its short text; an empty text for none, the code itself if unknown
     */
    public static String getShortVopResultDescription(String vopResult, Locale locale) {
        if ((vopResult == null) || vopResult.isEmpty()) {
            return ""; //$NON-NLS-1$
        }
        String text = BankingApiMessages.getString(locale, "Util.vopResult.short." + vopResult); //$NON-NLS-1$
        if (text.startsWith("!")) { //$NON-NLS-1$
            return vopResult;
        }
        return text;
    }

    // ---------------------------------------------------------------- performance log

    /**
     * Logs the time since startTime when performance logging is switched on.
     */
    public static void writePerformanceLogStartTime(BLLogger blLogger, Class<?> clazz, String action, long startTime) {
        writePerformanceLogTotalTime(blLogger, clazz, action, System.currentTimeMillis() - startTime);
    }

    /**
     * Logs the given duration when performance logging is switched on.
     */
    public static void writePerformanceLogTotalTime(BLLogger blLogger, Class<?> clazz, String action, long totalTime) {
        if ((blLogger != null) && PreferenceUtil.logPerformance()) {
            blLogger.logInfo("Performance " + clazz.getSimpleName() + ": " + action + " took " + totalTime + " ms"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        }
    }

    /**
     * Logs the number of stored statements and bookings when performance logging is switched on.
     */
    public static void writeCMStatisticLog(BLLogger blLogger) {
        if ((blLogger != null) && PreferenceUtil.logPerformance()) {
            blLogger.logInfo("CM statistic: " + DB.find(CmStatement.class).findCount() + " statements, " //$NON-NLS-1$ //$NON-NLS-2$
                    + DB.find(CmBooking.class).findCount() + " bookings"); //$NON-NLS-1$
        }
    }

    // ---------------------------------------------------------------- preferences of a user

    private static DatabasePreferenceStore getStore(User user) {
        return new DatabasePreferenceStore(ApplicationId.BANKING, user);
    }

    private static String getSalaryPermission(User user) {
        return getStore(user).getString(PreferenceConstants.SALARY_PERMISSIONS);
    }

    /**
     * @return true if the user sees salary payments with their details (full or partial
     *         permission)
     */
    public static boolean displaySalaries(User user) {
        String permission = getSalaryPermission(user);
        return PreferenceConstants.SALARY_PERMISSION.FULL.toString().equals(permission)
                || PreferenceConstants.SALARY_PERMISSION.PARTIAL.toString().equals(permission);
    }

    /**
     * @return true if open salary payments are shown to the user (any permission but none)
     */
    public static boolean displayOpenSalaries(User user) {
        return !hideSalariesCompletely(user);
    }

    /**
     * @return true if the user has no salary permission at all
     */
    public static boolean hideSalariesCompletely(User user) {
        return PreferenceConstants.SALARY_PERMISSION.NO.toString().equals(getSalaryPermission(user));
    }

    public static boolean sendSalaries(User user) {
        return !hideSalariesCompletely(user);
    }

    /**
     * @return true if the user may import salary payments (full permission)
     */
    public static boolean importSalaries(User user) {
        return PreferenceConstants.SALARY_PERMISSION.FULL.toString().equals(getSalaryPermission(user));
    }

    /**
     * Grants the user full salary permission, or takes the import right back (partial
     * permission).
     */
    public static void setImportSalaries(User user, boolean flag) {
        if (flag) {
            getStore(user).setValue(PreferenceConstants.SALARY_PERMISSIONS, PreferenceConstants.SALARY_PERMISSION.FULL.toString());
        } else if (importSalaries(user)) {
            getStore(user).setValue(PreferenceConstants.SALARY_PERMISSIONS, PreferenceConstants.SALARY_PERMISSION.PARTIAL.toString());
        }
    }

    /**
     * @return true if amounts of salary payments are printed for the user
     */
    public static boolean printSalaries(User user) {
        return displayOpenSalaries(user) && getStore(user).getBoolean(PreferenceConstants.PRINT_AMOUNTS_OF_SALARY_PAYMENTS);
    }

    public static boolean printLogo(User user) {
        return getStore(user).getBoolean(PreferenceConstants.PRINT_LOGO);
    }

    /**
     * @return true if the user may synchronize (export) the master data
     */
    public static boolean isSyncronizationAllowed(User user) {
        return getStore(user).getBoolean(PreferenceConstants.ALLOW_SYNCHRONISATION);
    }

    public static boolean useSeparatePasswords() {
        return getStore(null).getBoolean(PreferenceConstants.USE_SEPARATE_PASSWORDS);
    }

    // ---------------------------------------------------------------- key directory

    /**
     * @return the key directory of the user (a path starting with "." is relative to the
     *         workspace), null if none is set
     */
    public static File getKeyDirectory(User user) {
        String path = user.getKeyDirectory();
        if ((path == null) || path.isEmpty()) {
            return null;
        }
        return resolveKeyDirectory(path);
    }

    private static File resolveKeyDirectory(String path) {
        if (path.startsWith(".") && (WORKSPACEDIR != null)) { //$NON-NLS-1$
            return new File(WORKSPACEDIR, path.substring(1));
        }
        return new File(path);
    }

    /**
     * Makes the key directory of the user one that no other user has, by adding a number to it.
     * @return the key directory now set
     */
    public static String checkKeyDirUnique(User user) {
        String keyDir = user.getKeyDirectory();
        if (keyDir == null) {
            return null;
        }
        String unique = makeKeyDirUnique(keyDir, user);
        user.setKeyDirectory(unique);
        return unique;
    }

    /**
     * @return the key directory, with a number added if another user has it already
     */
    public static String checkKeyDirUnique(String keyDir) {
        return makeKeyDirUnique(keyDir, null);
    }

    private static String makeKeyDirUnique(String keyDir, User self) {
        List<User> users = User.getAll();
        String candidate = keyDir;
        int number = 1;
        while (isKeyDirUsed(candidate, users, self)) {
            candidate = keyDir + "_" + number++; //$NON-NLS-1$
        }
        return candidate;
    }

    private static boolean isKeyDirUsed(String keyDir, List<User> users, User self) {
        File dir = resolveKeyDirectory(keyDir).getAbsoluteFile();
        for (User other : users) {
            if ((other == self) || (other.getKeyDirectory() == null)
                    || ((self != null) && (self.getId() != null) && self.getId().equals(other.getId()))) {
                continue;
            }
            if (dir.equals(resolveKeyDirectory(other.getKeyDirectory()).getAbsoluteFile())) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- permissions and fetches

    /**
     * @return true if the bank user may fetch the order type or file format; without HTD data of
     *         the bank user the permission is assumed
     */
    public static boolean hasFetchPermission(BankUser bankUser, String fetchType) {
        if (BankUserHtdInfo.findForBankUser(bankUser) == null) {
            return true;
        }
        if (isOrderType(fetchType)) {
            return UserPermission.hasPermissionForOrderType(bankUser, TransferType.FETCH, fetchType);
        }
        return UserPermission.hasPermissionForFileFormat(bankUser, TransferType.FETCH, fetchType);
    }

    /**
     * @return when the order type or file format was last fetched from the bank, null if never
     */
    public static Date findLastFetchDate(BankSettings bank, String transferType) {
        Fetch last = DB.find(Fetch.class).where().eq("bank", bank).eq("orderType", transferType) //$NON-NLS-1$ //$NON-NLS-2$
                .orderBy().desc("fetched").setMaxRows(1).findOne(); //$NON-NLS-1$
        return last == null ? null : last.getFetched();
    }

    /**
     * @return the display message (ticket) of the sent file
     */
    public static String getDisplayMessage(Send send, Locale locale) throws Exception {
        // The display file handlers are contributions of the workbench plug-ins; they are reached
        // through the application's Util, looked up at run time so that this class needs no
        // workbench.
        Class<?> coreUtil = Class.forName("de.garvovio.banking.core.Util"); //$NON-NLS-1$
        Class<?> bankClass = Class.forName("de.garvovio.banking.core.Bank"); //$NON-NLS-1$
        Object bank = bankClass.getMethod("getBank", BankSettings.class).invoke(null, send.getBank()); //$NON-NLS-1$
        Object localEncryption = coreUtil.getMethod("useLocalEncryption").invoke(null); //$NON-NLS-1$
        IFileStore store = EFS.getLocalFileSystem().fromLocalFile(WorkspaceFileSystem.getFile(send.getFile()));
        DisplayMessageAndDigest message = (DisplayMessageAndDigest) coreUtil.getMethod("generateDisplayMessage", //$NON-NLS-1$
                PaymentTransferType.PmtType.class, String.class, bankClass, IFileStore.class, boolean.class, boolean.class,
                boolean.class).invoke(null, send.getPmtType(), send.getOriginalSendType(), bank, store, localEncryption,
                        Boolean.FALSE, Boolean.FALSE);
        StringBuilder builder = new StringBuilder();
        message.getSigningInfo().appendText(locale, builder);
        return builder.toString();
    }

    // ---------------------------------------------------------------- PDF

    public static BLDocument createBLDocument(OutputStream outputStream, BLDocument.PageLayout pageLayout, String title,
            boolean printLogo, Locale locale) throws PDFException {
        return createBLDocument(outputStream, pageLayout, title, printLogo, locale, false);
    }

    /**
     * Creates and opens a document with the title in its meta data; with printLogo the top of the
     * pages stays free for the logo that {@link #applyPreferencesToPdf} puts there.
     * @param pdfA whether an archive (PDF/A) copy is made; the document layer writes every
     *            document tagged and with XMP meta data, and offers no further PDF/A settings
     */
    public static BLDocument createBLDocument(OutputStream outputStream, BLDocument.PageLayout pageLayout, String title,
            boolean printLogo, Locale locale, boolean pdfA) throws PDFException {
        BLDocument document;
        if (printLogo) {
            document = PDFCreator.getInstance().createDocument(pageLayout, locale, DEFAULT_MARGIN, DEFAULT_MARGIN,
                    LOGO_MARGIN_TOP, DEFAULT_MARGIN);
        } else {
            document = PDFCreator.getInstance().createDocument(pageLayout, locale);
        }
        document.addMetaInformation(title, System.getProperty("user.name"), BankingApiMessages.getString(locale, "Util.pdfCreator")); //$NON-NLS-1$
        document.open(outputStream);
        return document;
    }

    public static void applyPreferencesToPdf(File pdf, User user, String title, Locale locale) throws PDFException, IOException {
        applyPreferencesToPdf(pdf, user, title, locale, null, null, printLogo(user));
    }

    /**
     * Adds to every page of the PDF what the print preferences of the user ask for: date and
     * time, the user's name, page numbers and the logo. The file is replaced.
     * @param title printed in the footer before the user's name, may be null
     * @param fileName a note in the footer, may be null
     * @param responsiblePerson a second note in the footer, may be null
     */
    public static void applyPreferencesToPdf(File pdf, User user, String title, Locale locale, String fileName,
            String responsiblePerson, boolean printLogo) throws PDFException, IOException {
        DatabasePreferenceStore store = getStore(user);
        String left = null;
        if (store.getBoolean(PreferenceConstants.PRINT_DATE_TIME)) {
            left = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale).format(new Date());
        }
        String center = title;
        if ((user != null) && store.getBoolean(PreferenceConstants.PRINT_USER_NAME)) {
            center = center == null ? user.getName() : center + " - " + user.getName(); //$NON-NLS-1$
        }
        String pageNumbering = null;
        if (store.getBoolean(PreferenceConstants.PRINT_PAGE_NUMBERS)) {
            pageNumbering = BankingApiMessages.getString(locale, "Util.pageNumbers"); //$NON-NLS-1$
        }
        byte[] logo = printLogo ? INILetter.IMAGE : null;
        if ((left == null) && (center == null) && (pageNumbering == null) && (logo == null) && (fileName == null)
                && (responsiblePerson == null)) {
            return;
        }
        File result = PDFCreator.getInstance().addPageNumbersFootersAndLogo(pdf, new BLDocument.Footer(left, center, null),
                pageNumbering, logo, fileName, responsiblePerson);
        if (result != null) {
            Files.move(result.toPath(), pdf.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ---------------------------------------------------------------- SEPA files

    private static void parse(InputStream in, org.xml.sax.helpers.DefaultHandler handler, String what) throws DisplayFileException {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(in, handler);
        } catch (Exception e) {
            throw new DisplayFileException("Error generating the display file of " + what + " file!", e); //$NON-NLS-1$ //$NON-NLS-2$
        } finally {
            closeStream(in);
        }
    }

    /**
     * Reads a SEPA credit transfer file (pain.001) for signing and runs the checks of the handler
     * on it.
     */
    public static SigningInfo parseSEPACreditFile(InputStream in, BankSettings bank, CheckServiceLevel serviceLevelCheck,
            CheckLocalInstruments localInstrumentsCheck, CheckSplitting splittingCheck, Locale locale)
            throws DisplayFileException, KnownFormatException {
        CCTTicketWrapper ticket = new CCTTicketWrapper();
        DocumentParser handler = ticket.startParsing();
        parse(in, handler, "SEPA credit transfer"); //$NON-NLS-1$
        String[] serviceLevels = ticket.getServiceLevels();
        if ((serviceLevels == null) || (serviceLevels.length == 0)) {
            serviceLevelCheck.checkServiceLevel(null);
        } else {
            for (String serviceLevel : serviceLevels) {
                serviceLevelCheck.checkServiceLevel(serviceLevel);
            }
        }
        localInstrumentsCheck.checkLocalInstruments(ticket);
        splittingCheck.checkSplitting(bank, ticket.getTotalNumberOfPayments(), locale);
        SigningInfo info = new SigningInfo(ticket, ticket.getTotalAmount(), ticket.containsSalaryPayments());
        info.setMessageId(ticket.getMessageIdentification());
        info.setNumberOfTxs((int) ticket.getTotalNumberOfPayments());
        return info;
    }

    /**
     * Reads a SEPA direct debit file (pain.008) for signing and checks its debit type.
     */
    public static SigningInfo parseSEPADebitFile(InputStream in, BankSettings bank, CheckDebitType debitTypeCheck, Locale locale)
            throws DisplayFileException, KnownFormatException {
        CDxDisplayMessageGenerator generator = new CDxDisplayMessageGenerator();
        try {
            generator.getMessage(in);
        } catch (Exception e) {
            throw new DisplayFileException("Error generating the display file of SEPA direct debit file!", e); //$NON-NLS-1$
        } finally {
            closeStream(in);
        }
        CDxTicket ticket = generator.getMessage();
        debitTypeCheck.checkDebitType(ticket.getDebitType());
        SigningInfo info = new SigningInfo(ticket, ticket.getTotalAmount());
        info.setMessageId(ticket.getMessageIdentification());
        info.setNumberOfTxs((int) ticket.getTotalNumberOfPayments());
        return info;
    }

    /**
     * Reads a container of SEPA credit transfer files for signing.
     */
    public static SigningInfo praseSEPACreditContainerFile(InputStream in, BankSettings bank) throws DisplayFileException {
        CCCDisplayMessageGenerator generator = new CCCDisplayMessageGenerator();
        try {
            generator.getMessage(in);
        } catch (Exception e) {
            throw new DisplayFileException("Error generating the display file of SEPA credit transfer container file!", e); //$NON-NLS-1$
        } finally {
            closeStream(in);
        }
        SigningInfo info = new SigningInfo(generator.getMessage(), null, null, generator.containsSalary());
        info.setMessageId(generator.getMessage().getMessageIdentification());
        info.setNumberOfTxs((int) generator.getMessage().getTotalNumberOfPayments());
        return info;
    }

    /**
     * Reads a container of SEPA direct debit files for signing.
     */
    public static SigningInfo parseSEPADebitContainerFile(InputStream in, BankSettings bank) throws DisplayFileException {
        CDxContainerDisplayMessageGenerator generator = new CDxContainerDisplayMessageGenerator();
        try {
            generator.getMessage(in);
        } catch (Exception e) {
            throw new DisplayFileException("Error generating the display file of SEPA direct debit container file!", e); //$NON-NLS-1$
        } finally {
            closeStream(in);
        }
        SigningInfo info = new SigningInfo(generator.getMessage());
        info.setNumberOfTxs((int) generator.getMessage().getTotalNumberOfPayments());
        return info;
    }
}
