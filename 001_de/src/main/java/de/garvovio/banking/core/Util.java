/*
 * Static helpers for the banking client, built on the Eclipse platform, the workbench UI and the
 * database layer. The file-handling path starts with a transfer type or payment type, turns it
 * into a handler key, and looks up a display handler and an optional extended handler among the
 * platform's extension elements. A single pass over the file, decrypted when needed, then yields
 * signing info plus RIPEMD-160 and SHA-256 digests. Other helpers wrap the local encryption
 * streams and open or print files with a configured program, falling back to OS associations and
 * fixed viewers. Installed bundles decide which payment groups and types are offered. Three maps
 * keyed by action class hold tray items, tooltips and actions shared by the tray and status-line
 * methods.
 */
package de.garvovio.banking.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.DisplayMessageAndDigest;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.ExtendedFileHandler;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.PaymentTypeUtil;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.application.EncryptLocalData;
import de.garvovio.banking.bank.PropertiesKeys;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.ApplicationInfo;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.banking.transfer.BinaryDisplayFileHandler;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.DigestAlgorithm;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.StringUtils;
import de.garvovio.util.SystemUtils;

import io.ebean.Transaction;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.nio.file.Files;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.StatusLineContributionItem;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolTip;
import org.eclipse.swt.widgets.Tray;
import org.eclipse.swt.widgets.TrayItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IViewSite;
import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class Util {

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private Util() {

    }

    /**
     * Public, mutable and null at start; no method in this class reads or assigns it.
     */
    public static Authenticator AUTHENTICATOR = null;

    /**
     * Never returns null: the key from SendParameters.getHandlerKey is tried against the registry,
     * and on a miss a BinaryDisplayFileHandler is used. Either way the handler has been configured
     * for the bank.
     */
    public static DisplayFileHandler getDisplayFileHandler(final String transferType, final Bank bank) {
        DisplayFileHandler handler = getConfiguredDisplayFileHandler(SendParameters.getHandlerKey(bank.getBankSettings(),
                transferType), bank);
        if (handler == null) {
            // The miss is logged at INFO because the binary fallback is an expected outcome, not
            // an error.
            Activator.getDefault().getLog().log(
                    new Status(IStatus.INFO, "de.garvovio.banking.application", 0,
                            "Could not find a special DisplayFileHandler for transfer type " + transferType + " and bank "
                                    + bank.getName(), null));
            // The fallback gets the same configureForBank call as a registry hit, so callers see a
            // bank-configured handler in both cases.
            handler = new BinaryDisplayFileHandler();
            handler.configureForBank(bank);
        }
        return handler;
    }

    /**
     * Scans the "banking" elements of the application's extension point and returns a new instance
     * for the first element whose orderType equals the key. Returns null on no match, or after
     * logging a CoreException. handlerKey must be non-null because startsWith is called on it.
     */
    private static DisplayFileHandler getConfiguredDisplayFileHandler(String handlerKey, Bank bank) {
        try {
            IConfigurationElement[] configurationElementsFor = Platform.getExtensionRegistry().getConfigurationElementsFor(
                    "de.garvovio.banking.application", "banking");
            // Drops a leading "FUL." so, for example, "FUL.ABC" is matched as "ABC". The shortened
            // key is also the one shown in the error log.
            if (handlerKey.startsWith("FUL.")) {
                handlerKey = handlerKey.substring(4);
            }
            for (IConfigurationElement element : configurationElementsFor) {
                if (handlerKey.equals(element.getAttribute("orderType"))) {
                    // createExecutableExtension instantiates the class named in the element's
                    // "class" attribute, so each call yields a fresh handler object.
                    DisplayFileHandler handler = (DisplayFileHandler) element.createExecutableExtension("class");
                    handler.configureForBank(bank);
                    return handler;
                }
            }
        } catch (CoreException ce) {
            Activator.getDefault().getLog().log(
                    new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
                            "Exception during finding DisplayFileHandler for handler key " + handlerKey, ce));
        }
        return null;
    }

    /**
     * Tries the raw transfer type as the key first. Only on a miss does it try the bank-specific
     * handler key, and only when that key is non-null. May return null, which every caller in this
     * file accepts.
     */
    public static ExtendedFileHandler getExtendedFileHandler(final String transferType, final Bank bank) {
        ExtendedFileHandler handler = getConfiguredExtendedFileHandler(transferType, bank);
        if (handler == null) {
            String handlerKey = SendParameters.getHandlerKey(bank.getBankSettings(), transferType);
            if (handlerKey != null) {
                handler = getConfiguredExtendedFileHandler(handlerKey, bank);
            }
        }
        return handler;
    }

    /**
     * Mirrors the display-handler lookup over "extendedFileHandler" elements, with two
     * differences: no prefix is stripped, and the handler receives the bank settings rather than
     * the Bank.
     */
    private static ExtendedFileHandler getConfiguredExtendedFileHandler(String handlerKey, Bank bank) {
        try {
            IConfigurationElement[] configurationElementsFor = Platform.getExtensionRegistry().getConfigurationElementsFor(
                    "de.garvovio.banking.application", "extendedFileHandler");
            for (IConfigurationElement element : configurationElementsFor) {
                if (handlerKey.equals(element.getAttribute("orderType"))) {
                    ExtendedFileHandler handler = (ExtendedFileHandler) element.createExecutableExtension("class");
                    handler.setBank(bank.getBankSettings());
                    return handler;
                }
            }
        } catch (CoreException ce) {
            Activator.getDefault().getLog().log(
                    new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
                            "Exception during finding ExtendedFileHandler for handler key " + handlerKey, ce));
        }
        return null;
    }

    /**
     * Picks the display handler by transfer type, which always yields one thanks to the binary
     * fallback. The extended handler is looked up only when performExtendedChecks is set and stays
     * null otherwise. It then delegates to the stream-based overload.
     */
    public static DisplayMessageAndDigest generateDisplayMessage(String transferType, Bank bank, IFileStore fileStore,
            boolean localEncryption, boolean doDigest, boolean performExtendedChecks) throws CoreException, DisplayFileException,
            KnownFormatException, IOException {

        DisplayFileHandler displayFileHandler = getDisplayFileHandler(transferType, bank);
        // can be null - depends on configured handler
        // for transferType and bank
        ExtendedFileHandler extendedHandler = null;
        if (performExtendedChecks) {
            extendedHandler = getExtendedFileHandler(transferType, bank);
        }

        return generateDisplayMessage(displayFileHandler, extendedHandler, fileStore, localEncryption, doDigest);
    }

    /**
     * A null pmtType routes to the transfer-type overload. Otherwise both handlers are looked up
     * directly by the payment type's handler key, with no "FUL." fallback through SendParameters
     * and no binary default.
     */
    public static DisplayMessageAndDigest generateDisplayMessage(PaymentTransferType.PmtType pmtType, String transferType, Bank bank,
            IFileStore fileStore, boolean localEncryption, boolean doDigest, boolean performExtendedChecks) throws CoreException,
            DisplayFileException, KnownFormatException, IOException {
        if (pmtType == null) {
            return generateDisplayMessage(transferType, bank, fileStore, localEncryption, doDigest, performExtendedChecks);
        }

        DisplayFileHandler displayFileHandler = getConfiguredDisplayFileHandler(pmtType.getHandlerKey(), bank);
        // can be null - depends on configured handler
        // for transferType and bank
        ExtendedFileHandler extendedHandler = null;
        if (performExtendedChecks) {
            extendedHandler = getConfiguredExtendedFileHandler(pmtType.getHandlerKey(), bank);
        }

        return generateDisplayMessage(displayFileHandler, extendedHandler, fileStore, localEncryption, doDigest);
    }

    /**
     * Prefers the report name from PaymentTypeUtil. Only when that is null does it ask the display
     * handler resolved from the send's original type and bank.
     */
    public static String getOrderName(Send send, Locale locale) {
        String orderName = PaymentTypeUtil.getNameForSendReport(locale, send);
        if (orderName != null) {
            return orderName;
        } else {
            DisplayFileHandler displayFileHandler = getDisplayFileHandler(send.getOriginalSendType(), Bank.getBank(send.getBank()));
            return displayFileHandler.getOrderName(locale);
        }
    }

    /**
     * Resolves the handler the same way as getOrderName. Because getDisplayFileHandler never
     * returns null, a format is always asked for.
     */
    public static String getFormat(Send send) {
        DisplayFileHandler displayFileHandler = getDisplayFileHandler(send.getOriginalSendType(), Bank.getBank(send.getBank()));
        return displayFileHandler.getFormat();
    }

    /**
     * Reads the file once through the handler's getSigningInfo, computes optional digests from the
     * same bytes, and runs the extended check last.
     */
    public static DisplayMessageAndDigest generateDisplayMessage(DisplayFileHandler displayFileHandler,
            ExtendedFileHandler extendedFileHandler, IFileStore fileStore, boolean localEncryption, boolean doDigest)
            throws CoreException, DisplayFileException, KnownFormatException, IOException {

        // With local encryption the store is first resolved to a local file and opened through the
        // decrypting stream, so the handler and the digests see plaintext. Without it the raw
        // store stream is read.
        InputStream inputStream = localEncryption ? openInputStream(fileStore, 0, null) : fileStore.openInputStream(0, null);

        // Passive handler for digest value calculation
        MessageDigest ripeMD160 = null;
        MessageDigest sha256 = null;

        InputStream currentInputStream = inputStream;

        if (doDigest) {
            ripeMD160 = DigestAlgorithm.RIPEMD160.createMessageDigest();
            sha256 = DigestAlgorithm.SHA256_A005.createMessageDigest();

            // Nesting to get two digest values in one go
            currentInputStream = new DigestInputStream(inputStream, ripeMD160);
            currentInputStream = new DigestInputStream(currentInputStream, sha256);
        }
        DisplayMessageAndDigest data;
        try {
            data = new DisplayMessageAndDigest(displayFileHandler.getSigningInfo(currentInputStream));
        } finally {
            // Closing the outermost stream also closes the wrapped ones. The finally block
            // releases the file even if getSigningInfo throws.
            SystemUtils.close(currentInputStream);
        }
        // digest() is taken only after reading has finished. It is not taken if getSigningInfo
        // threw, because the exception leaves the method first.
        if (doDigest) {
            data.setRipeMd160Digest(ripeMD160.digest());
            data.setSha256Digest(sha256.digest());
        }

        if (extendedFileHandler != null) {
            // Runs on the local file rather than the stream already consumed. The localEncryption
            // flag is passed on with it.
            extendedFileHandler.doExtendedCheck(fileStore.toLocalFile(EFS.NONE, null), localEncryption);
        }

        return data;

    }

    /**
     * Opens the file through the decrypting stream and hashes it with the algorithm name md. Any
     * exception is logged and turned into a null result, and the stream is closed in every case.
     */
    public static String calculateHashOfDecryptedData(File file, String md) {
        InputStream inputStream = null;
        try {
            inputStream = openInputStream(file);
            return SystemUtils.calculateHash(inputStream, md);
        } catch (Exception e) {
            Activator.getDefault().getLog().log(
                    new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
                            "Exception occured during hash value calculation of file " + file.getAbsolutePath(), e));
        } finally {
            closeStream(inputStream);
        }
        return null;
    }

    public static String getLicenseNumber() {
        // Requires a logged-in user, because CURRENT_USER is dereferenced without a check.
        return Application.CURRENT_USER.getLicense().getId();
    }

    /**
     * Null-safe accessor: a missing TextValue yields null instead of an exception.
     */
    public static String getText(TextValue tv) {
        if (tv != null) {
            return tv.getValue();
        }
        return null;
    }

    public static EncryptData getLocalEncryptInstance() {
        return EncryptLocalData.SINGLETON;
    }

    public static OutputStream openOutputStream(File file) throws IOException {
        // Files.newOutputStream with no options creates the file or truncates an existing one
        // before the encrypting wrapper is applied.
        return openOutputStream(Files.newOutputStream(file.toPath()));
    }

    /**
     * Returns null, after logging, when the encryption layer cannot open the stream, so callers
     * must check the result.
     */
    public static OutputStream openOutputStream(OutputStream os) {
        try {
            return EncryptLocalData.SINGLETON.openOutputStream(os);
        } catch (Exception e) {
            Activator.getDefault().getLog().log(
                    new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Security setup", e));
        }
        return null;
    }

    public static InputStream openInputStream(File file) throws IOException {
        return EncryptLocalData.SINGLETON.openInputStream(file);
    }

    /**
     * Writing to a store is delegated wholly to the encryption singleton with the caller's options
     * and monitor.
     */
    public static OutputStream openOutputStream(IFileStore store, int options, IProgressMonitor monitor) throws CoreException {
        return EncryptLocalData.SINGLETON.openOutputStream(store, options, monitor);
    }

    /**
     * Resolves the store to a local file first, so the store must be backed by the local file
     * system.
     */
    public static InputStream openInputStream(IFileStore store, int options, IProgressMonitor monitor) throws IOException,
            CoreException {
        return openInputStream(store.toLocalFile(options, monitor));
    }

    /**
     * Accepts null and logs an IOException from close instead of rethrowing it, which makes it
     * usable in finally blocks.
     */
    public static void closeStream(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ioex) {
            Activator.getDefault().getLog().log(
                    new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "IOException while closing a stream", ioex));
        }
    }

    /**
     * Fallback viewers that bestTryPrintPDF tries in this order.
     */
    private static final String PROGRAMS[] = { "/usr/bin/acroread", "/usr/bin/kpdf", "/usr/bin/evince" };

    /**
     * With no OPEN_PROGRAM preference the OS association opens the file, and its result is
     * ignored. Otherwise the configured program is started and any failure is only logged.
     */
    public static void openFile(String path) {
        String program = Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.OPEN_PROGRAM);
        if ((program == null) || program.length() == 0) {
            Program.launch(path);
        } else {
            try {
                openFileWithProgram(program, path);
            } catch (Exception e) {
                Activator.getDefault().getLog().log(
                        new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "error printing '" + path + "'", e));
            }
        }
    }

    /**
     * On macOS a directory ending in ".app" is an application bundle, so it is started via "open
     * -a". Elsewhere the program runs with the path as its only argument. Neither process is
     * waited for.
     */
    private static void openFileWithProgram(String program, String path) throws IOException {
        File file = new File(program);
        if ("macosx".equalsIgnoreCase(Platform.getOS()) && file.isDirectory() && file.getPath().endsWith(".app")) {
            // The array form of exec passes program and path as whole arguments, so spaces in them
            // are not split.
            Runtime.getRuntime().exec(new String[] { "open", "-a", program, path });
        } else {
            Runtime.getRuntime().exec(new String[] { program, path });
        }

    }

    public static boolean printPDFwithPageNumbers(String file) {
        // Delegates with no title.
        return printPDFwithPageNumbers(file, null);
    }

    public static boolean printPDFwithPageNumbers(String file, String title) {
        // Delegates with the default locale.
        return printPDFwithPageNumbers(file, title, Locale.getDefault());
    }

    /**
     * Stamps the user's PDF preferences, such as page numbers, into the file first. If that fails,
     * the error is logged and the unmodified file is printed anyway.
     */
    public static boolean printPDFwithPageNumbers(String file, String title, Locale printLocale) {
        try {
            de.garvovio.banking.api.Util.applyPreferencesToPdf(new File(file), getCurrentUser(), title, printLocale);
        } catch (PDFException | IOException e) {
            Activator.getDefault().getLog().log(
                    new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "error creating page-numbers", e));
        }
        return printPDF(file);
    }

    /**
     * Tries in order the configured PDF_PROGRAM, the OS association, and then the fixed viewer
     * list. A configured program that throws falls back to the same two steps. A true result means
     * a process was started, not that printing finished.
     */
    public static boolean printPDF(String file) {
        String program = Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.PDF_PROGRAM);
        if ((program == null) || program.length() == 0) {
            if (Program.launch(file)) {
                return true;
            }
            return bestTryPrintPDF(file);
        } else {
            try {
                openFileWithProgram(program, file);
                return true;
            } catch (Exception e) {
                Activator.getDefault().getLog().log(
                        new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "error printing '" + file + "'", e));
                if (Program.launch(file)) {
                    return true;
                }
                return bestTryPrintPDF(file);
            }
        }
    }

    /**
     * Delegates with the print-logo preference and the default locale.
     */
    public static BLDocument createBLDocument(java.io.OutputStream outputStream, BLDocument.PageLayout orientation, String text)
            throws PDFException {
        return de.garvovio.banking.api.Util.createBLDocument(outputStream, orientation, text, getPrintLogoPref(),
                Locale.getDefault());
    }

    public static boolean getPasswordOTPDeletePref() {
        return Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.PASSWORD_OTP_DELETE);
    }

    public static boolean getPrintLogoPref() {
        return Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.PRINT_LOGO);
    }

    /**
     * Runs each viewer and waits for it. The first exit code 0 returns true, and a nonzero exit
     * just moves on. The logged exception is the last one thrown, or null when every viewer ran
     * but exited nonzero.
     */
    private static boolean bestTryPrintPDF(String file) {
        Exception e = null;
        for (String program : PROGRAMS) {
            try {
                Runtime r = Runtime.getRuntime();
                if (r.exec(new String[] { program, file }).waitFor() == 0) {
                    return true;
                }
            } catch (Exception e1) {
                e = e1;
            }
        }
        Activator.getDefault().getLog().log(
                new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "error printing '" + file + "'", e));
        return false;
    }

    public static boolean isLocalUser() {
        // Returns false when nobody is logged in; otherwise a local user is one whose security
        // medium is DUMMY.
        if (Application.CURRENT_USER != null) {
            return User.SecurityMedium.DUMMY.equals(Application.CURRENT_USER.getSecurityMedium());
        }
        return false;
    }

    public static boolean isAdminUser() {
        // The NON_ADMINS system property is checked before ADMINS, so a license listed in both is
        // treated as a non-admin. The test is a plain substring match: with "A1,B2" set, license
        // "B2" matches. Without a match, the user's own admin flag decides.
        String nonAdmins = System.getProperty("de.garvovio.banking.NON_ADMINS");
        if (nonAdmins != null && nonAdmins.contains(Util.getLicenseNumber())) {
            return false;
        }
        String admins = System.getProperty("de.garvovio.banking.ADMINS");
        if (admins != null && admins.contains(Util.getLicenseNumber())) {
            return true;
        }
        return Application.CURRENT_USER.isAdmin();
    }

    public static boolean isAllowedToFetchFiles() {
        // These permission checks all deny local users first and then ask PreferenceUtil about the
        // current user.
        return !isLocalUser() && PreferenceUtil.doAllowViewFetchedFiles(Application.CURRENT_USER);
    }

    public static boolean isAllowedToSendFiles() {
        return !isLocalUser() && PreferenceUtil.doAllowViewSentFiles(Application.CURRENT_USER);
    }

    public static boolean isAllowedToViewBankProtocol() {
        // Viewing the bank protocol needs either the sent-files permission or the VEU permission.
        return !isLocalUser() && (PreferenceUtil.doAllowViewSentFiles(Application.CURRENT_USER)
                || PreferenceUtil.doAllowVEU(Application.CURRENT_USER));
    }

    public static boolean isAllowedToFetchNotifications() {
        return !isLocalUser() && PreferenceUtil.doAllowNotifications(Application.CURRENT_USER);
    }

    public static boolean isAllowedToFetchAccountInfo() {
        return !isLocalUser() && PreferenceUtil.doAllowViewAccountStatements(Application.CURRENT_USER);
    }

    public static boolean isMultiUserVersion() {
        // Counts every stored user, so it is true once a second user exists.
        return User.getAll().size() > 1;
    }

    private static final String BBK_CLIENT_PRODUCT_ID = "de.garvovio.banking.bundesbank.product";

    private static final String BBK_CLIENT_PLUS_PRODUCT_ID = "de.garvovio.banking.bundesbankplus.product";

    private static final String AFC_ID = "com.dalrolia.plugin.product";

    /**
     * Three product ids checked against the running product's id by isBundesbankClient.
     */
    private static final String[] BBK_CLIENTS = new String[] { BBK_CLIENT_PRODUCT_ID, BBK_CLIENT_PLUS_PRODUCT_ID, AFC_ID };

    @Deprecated
    public static boolean isBundesbankClient() {
        return StringUtils.isContainedInArray(Platform.getProduct().getId(), BBK_CLIENTS);
    }

    public static boolean isVEUClient() {
        // Feature checks in this block test only whether the named bundle is installed, not
        // whether it has started.
        return Platform.getBundle("de.garvovio.banking.veucm") != null;
    }

    @Deprecated
    public static boolean isFrenchClient() {
        // True only when the NEW_BANK_WIZARD preference is exactly "FRANCE"; it decides which
        // EBICS versions are allowed.
        return "FRANCE".equals(Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.NEW_BANK_WIZARD));
    }

    public static boolean hasPaymentsPlugin() {
        return Platform.getBundle("de.garvovio.banking.payments") != null;
    }

    public static boolean hasTransferPlugin() {
        return Platform.getBundle("de.garvovio.banking.transfer") != null;
    }

    private static boolean hasCFONBPlugin() {
        return Platform.getBundle("de.garvovio.banking.cfonb") != null;
    }

    public static boolean hasSepaATPlugin() {
        return Platform.getBundle("de.garvovio.banking.sepa.at") != null;
    }

    public static boolean hasSepaCHPlugin() {
        return Platform.getBundle("de.garvovio.banking.sepa.ch") != null;
    }

    private static boolean hasDTAPlugin() {
        return Platform.getBundle("de.garvovio.banking.dta") != null;
    }

    private static boolean hasBBKPlusPlugin() {
        return Platform.getBundle("de.garvovio.banking.bundesbankplus") != null;
    }

    private static boolean hasBBKPlugin() {
        return Platform.getBundle("de.garvovio.banking.bundesbank") != null;
    }

    public static boolean hasAWVPlugin() {
        return Platform.getBundle("de.garvovio.banking.awzel") != null;
    }

    /**
     * SEPA is always allowed. The VEU bundle unlocks DTAZV, MT101, BBK, SEPA_AT and SEPA_CH, but
     * not CFONB, which needs its own bundle. For example, with only the Austrian SEPA bundle
     * installed, the result is {SEPA, SEPA_AT}. The set is rebuilt on each call.
     */
    private static Set<SendParameters.PmtTypeGroup> getAllowedPmtTypeGroups() {
        Set<SendParameters.PmtTypeGroup> allowedGroups = new HashSet<>();
        allowedGroups.add(SendParameters.PmtTypeGroup.SEPA);

        final boolean hasVEU = isVEUClient();

        if (hasVEU || hasDTAPlugin() || hasBBKPlusPlugin()) {
            allowedGroups.add(SendParameters.PmtTypeGroup.DTAZV);
        }

        if (hasVEU || Platform.getBundle("de.garvovio.banking.mt101") != null) {
            allowedGroups.add(SendParameters.PmtTypeGroup.MT101);
        }

        if (hasVEU || isBundesbankClient()) {
            allowedGroups.add(SendParameters.PmtTypeGroup.BBK);
        }

        if (hasCFONBPlugin()) {
            allowedGroups.add(SendParameters.PmtTypeGroup.CFONB);
        }

        if (hasVEU || hasSepaATPlugin()) {
            allowedGroups.add(SendParameters.PmtTypeGroup.SEPA_AT);
        }

        if (hasVEU || hasSepaCHPlugin()) {
            allowedGroups.add(SendParameters.PmtTypeGroup.SEPA_CH);
        }

        return allowedGroups;
    }

    public static List<SendParameters> getSendParameters(BankSettings bankSettings) {
        // These three methods pass the same allowed groups to SendParameters for filtering.
        return SendParameters.getSendParameters(bankSettings, getAllowedPmtTypeGroups());
    }

    public static Set<PaymentTransferType.PmtType> getPmtTypesForFilter() {
        return SendParameters.getPmtTypesForFilter(getAllowedPmtTypeGroups());
    }

    public static Set<PaymentTransferType.PmtType> getPmtTypesForImport() {
        return SendParameters.getPmtTypesForImport(getAllowedPmtTypeGroups());
    }

    public static Set<PaymentType> getPaymentTypes() {
        // The list is copied into a new set so the removals below do not touch the source
        // collection. Unlike the group logic, the VEU bundle plays no part here.
        Set<PaymentType> paymentTypes = new HashSet<>(PaymentType.getNonObsoletePaymentTypes());

        if (!hasCFONBPlugin()) {
            paymentTypes.remove(PaymentType.CFONB160);
            paymentTypes.remove(PaymentType.CFONB320);
        }

        // SWIFT stays when either of the two BBK bundles is present.
        if (!hasBBKPlusPlugin() && !hasBBKPlugin()) {
            paymentTypes.remove(PaymentType.SWIFT);
        }

        // DTAZV stays when either the BBK plus bundle or the DTA bundle is present.
        if (!hasBBKPlusPlugin() && !hasDTAPlugin()) {
            paymentTypes.remove(PaymentType.DTAZV);
        }

        if (!hasSepaATPlugin()) {
            paymentTypes.remove(PaymentType.AUSTRIAN_POSTBAR);
            paymentTypes.remove(PaymentType.AUSTRIAN_TAX_OFFICE);
        }

        return paymentTypes;
    }

    public static File getKeyDir() throws CoreException {
        // Resolves the application-wide key directory, not the per-user one from
        // getKeyDirectoryAsFileStore.
        IFileStore store = Application.KEY_DIR;
        return store.toLocalFile(EFS.NONE, null);
    }

    public static File createTempFile(String prefix, String suffix) throws IOException {
        // Delegates with deleteOnExit set to true.
        return createTempFile(prefix, suffix, true);
    }

    public static File createTempFile(String prefix, String suffix, boolean deleteOnExit) throws IOException {
        return de.garvovio.banking.api.Util.createTempFile(prefix, suffix, deleteOnExit);
    }

    public static boolean veuDetailsAllowed() {
        return Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DS_DISPLAY_DETAILS);
    }

    public static boolean displaySalaries() {
        // The salary methods below all apply the api helpers to the current user.
        return de.garvovio.banking.api.Util.displaySalaries(getCurrentUser());
    }

    public static boolean displayOpenSalaries() {
        return de.garvovio.banking.api.Util.displayOpenSalaries(getCurrentUser());
    }

    public static boolean hideSalariesCompletely() {
        return de.garvovio.banking.api.Util.hideSalariesCompletely(getCurrentUser());
    }

    public static boolean sendSalaries() {
        return de.garvovio.banking.api.Util.sendSalaries(getCurrentUser());
    }

    public static boolean importSalaries() {
        return de.garvovio.banking.api.Util.importSalaries(getCurrentUser());
    }

    public static boolean printSalaries() {
        return de.garvovio.banking.api.Util.printSalaries(getCurrentUser());
    }

    public static void setImportSalaries(boolean flag) {
        de.garvovio.banking.api.Util.setImportSalaries(getCurrentUser(), flag);
    }

    public static boolean allowStateUpdate() {
        return Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.ALLOW_STATE_UPDATE);
    }

    public static void addPropertyChangeListener(IPropertyChangeListener listener) {
        Activator.getDefault().getPreferenceStore().addPropertyChangeListener(listener);
    }

    public static void unregisterPropertyChangeListener(IPropertyChangeListener listener) {
        Activator.getDefault().getPreferenceStore().removePropertyChangeListener(listener);
    }

    /**
     * Lets listeners registered through addPropertyChangeListener react only when the changed
     * property is the salary-permission preference.
     */
    public static boolean salaryPermissionHasChanged(PropertyChangeEvent event) {
        String changedPattern = event.getProperty();
        return PreferenceConstants.SALARY_PERMISSIONS.getId().equals(changedPattern);
    }

    public static boolean useLocalEncryption() {
        return Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.ENCRYPT_DATA);
    }

    /**
     * A null store leaves the user unchanged. A store under the workspace is saved as a "./"
     * relative path, for example root "/ws" and store "/ws/keys/a" give "./keys/a". Anything else
     * is saved as its full string.
     */
    public static void setKeyDirectoryFromFileStore(final User user, final IFileStore fileStore) {
        if (fileStore == null) {
            return;
        }
        String path = fileStore.toString();
        IFileStore root = EFS.getLocalFileSystem().getStore(Platform.getLocation());
        if (root.isParentOf(fileStore)) {
            String rootAsString = root.toString();
            if (path.startsWith(rootAsString)) {
                path = "." + path.substring(rootAsString.length());
            }
        }
        user.setKeyDirectory(path);
    }

    /**
     * Inverse of setKeyDirectoryFromFileStore. It returns null when unset, appends relative paths
     * (including the "./" form) to the workspace location, and uses absolute paths as they are.
     */
    public static IFileStore getKeyDirectoryAsFileStore(User user) {
        if (user.getKeyDirectory() == null) {
            return null;
        }
        File file = new File(user.getKeyDirectory());
        if (!file.isAbsolute()) {
            // WORKSPACE
            return EFS.getLocalFileSystem().getStore(Platform.getLocation().append(user.getKeyDirectory()));
        }
        return EFS.getLocalFileSystem().getStore(new Path(file.getAbsolutePath()));
    }

    /**
     * Stores the given value as application property under the given key.
     */
    public static void setProperty(ApplicationInfo.PropKey key, String value) {
        // The first call for a key inserts a row named after the enum constant, and later calls
        // update its value.
        ApplicationInfo info = ApplicationInfo.findByKey(key);
        if (info == null) {
            info = new ApplicationInfo();
            info.setPropName(key.name());
            info.setPropValue(value);
            info.save();
        } else {
            info.setPropValue(value);
            info.update();
        }

    }

    public static String getProperty(ApplicationInfo.PropKey key) {
        // Returns null when no row exists for the key.
        ApplicationInfo info = ApplicationInfo.findByKey(key);

        if (info == null) {
            return null;
        } else {
            return info.getPropValue();
        }
    }

    public static boolean isInWorkspace(IFileStore storeToCheck) {
        // The check is against the workspace root, the same root setKeyDirectoryFromFileStore uses
        // to decide on relative paths.
        IFileStore root = EFS.getLocalFileSystem().getStore(Platform.getLocation());
        return root.isParentOf(storeToCheck);
    }

    /**
     * Conflicts with and contains only itself, so jobs sharing this rule run one at a time while
     * jobs with other rules are not blocked by it.
     */
    public static ISchedulingRule DATABASE_MIRGRATION_RULE = new ISchedulingRule() {

        @Override
        public boolean isConflicting(ISchedulingRule rule) {
            return rule == this;
        }

        @Override
        public boolean contains(ISchedulingRule rule) {
            return rule == this;
        }
    };

    /**
     * A Boolean is unboxed and a String parsed without regard to case: "TRUE" gives true, "yes"
     * gives false. Any other value, including null, gives false.
     */
    public static boolean getBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        } else {
            return false;
        }
    }

    public static User getCurrentUser() {
        return Application.CURRENT_USER;
    }

    public static List<Tenant> getTenants() {
        return Application.CURRENT_USER.getTenants();
    }

    /**
     * The three maps share one key, the action's class, so each action class has at most one tray
     * item, tooltip and action. They are written only inside the display's syncExec blocks.
     */
    private static final HashMap<Class<?>, TrayItem> trayItems = new HashMap<Class<?>, TrayItem>();

    private static final HashMap<Class<?>, ToolTip> toolTips = new HashMap<Class<?>, ToolTip>();

    private static final HashMap<Class<?>, org.eclipse.jface.action.Action> trayActions = new HashMap<Class<?>, org.eclipse.jface.action.Action>();

    /**
     * asyncExec returns at once. The message appears only if the active part is a ViewPart; with
     * an editor active or no window, nothing is shown.
     */
    public static void writeStatusLine(final String message) {
        PlatformUI.getWorkbench().getDisplay().asyncExec(() -> {
            IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
            if (window != null) {
                IWorkbenchPage activePage = window.getActivePage();
                if (activePage != null) {
                    IWorkbenchPart part = activePage.getActivePart();
                    if (part instanceof ViewPart) {
                        IViewSite site = ((ViewPart) part).getViewSite();
                        site.getActionBars().getStatusLineManager().setMessage(message);
                    }
                }
            }
        });
    }

    /**
     * syncExec blocks the caller until the UI thread is done. All existing status-line items are
     * removed, then a text item about 60 characters wide is put at the start, followed by the
     * optional action.
     */
    public static void writeStatusLineAndAddAction(final String message, final org.eclipse.jface.action.Action action) {
        PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
            IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
            if (window != null) {
                IWorkbenchPage activePage = window.getActivePage();
                if (activePage != null) {
                    IWorkbenchPart part = activePage.getActivePart();
                    if (part instanceof ViewPart) {
                        IViewSite site = ((ViewPart) part).getViewSite();
                        IActionBars actionBars = site.getActionBars();
                        IStatusLineManager statusLineManager = actionBars.getStatusLineManager();
                        statusLineManager.removeAll();
                        final StatusLineContributionItem newItem = new StatusLineContributionItem(null, 60);
                        newItem.setText(message);
                        statusLineManager.prependToGroup(StatusLineManager.BEGIN_GROUP, newItem);
                        if (action != null) {
                            statusLineManager.add(action);
                        }
                        // Without updateActionBars the new contributions would not be shown.
                        actionBars.updateActionBars();
                    }
                }
            }
        });
    }

    /**
     * A null action disposes every tray item, clears all three maps and ignores the message. An
     * empty message removes only that action class's entry. Any other message creates or reuses
     * the tray item and balloon tooltip for the class.
     */
    public static void writeSystemTrayAndAddAction(final String message, final org.eclipse.jface.action.Action action,
            boolean isVisible) {
        Display display = PlatformUI.getWorkbench().getDisplay();
        display.syncExec(() -> {
            if (action == null) {
                for (TrayItem trayItem : trayItems.values()) {
                    trayItem.dispose();
                }
                trayItems.clear();
                toolTips.clear();
                trayActions.clear();
                return;
            }
            final Tray tray = display.getSystemTray();
            if (tray != null) {
                if (message.equals("")) {
                    if (trayItems.get(action.getClass()) != null) {
                        trayItems.get(action.getClass()).dispose();
                        trayItems.remove(action.getClass());
                        toolTips.remove(action.getClass());
                        trayActions.remove(action.getClass());
                    }

                } else {
                    // The tray icon is the first image of the active workbench window's shell.
                    Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
                    Image image = shell.getImages()[0];
                    SelectionAdapter listener = new SelectionAdapter() {

                        @Override
                        public void widgetSelected(SelectionEvent e) {
                            action.run();
                        }
                    };
                    // The map always gets the latest action instance. A reused tray item or
                    // tooltip keeps the listener added when it was created, which runs the
                    // instance captured then.
                    trayActions.put(action.getClass(), action);
                    TrayItem trayItem = trayItems.get(action.getClass());
                    if (trayItem == null) {
                        trayItem = new TrayItem(tray, SWT.NONE);
                        trayItem.setImage(image);
                        if (action != null) {
                            trayItem.addSelectionListener(listener);
                        }
                        trayItems.put(action.getClass(), trayItem);
                    }
                    trayItem.setToolTipText(message);
                    trayItem.setVisible(true);
                    ToolTip toolTip = toolTips.get(action.getClass());
                    if (toolTip == null) {
                        toolTip = new ToolTip(shell, SWT.BALLOON | SWT.ICON_INFORMATION);
                        trayItem.setToolTip(toolTip);
                        if (action != null) {
                            toolTip.addSelectionListener(listener);
                        }
                        toolTips.put(action.getClass(), toolTip);
                    }
                    toolTip.setMessage(message);
                    // The tooltip text is always updated, but the balloon pops up only when
                    // isVisible is true.
                    toolTip.setVisible(isVisible);
                }
            }
        });
    }

    /**
     * Does nothing when no tray item exists. Otherwise it shows the first stored action that has a
     * description, in HashMap iteration order, and stops after that one.
     */
    public static void findNewStatusLineAndAddAction() {
        if (!trayItems.isEmpty()) {
            for (Class<?> tempActionClass : trayActions.keySet()) {
                org.eclipse.jface.action.Action action = trayActions.get(tempActionClass);
                if (action != null && action.getDescription() != null) {
                    writeStatusLineAndAddAction(action.getDescription(), action);
                    return;
                }
            }
        }
    }

    /**
     * A null target is ignored. The registry's table font is applied only when it differs from the
     * JFace default, so an unchanged preference leaves the control's own font alone. A missing
     * registry font counts as default.
     */
    public static void applyTableFont(Control target) {
        if (target == null) {
            return;
        }
        final Font tableFont = JFaceResources.getFont("de.garvovio.banking.tableFont");
        final boolean fontIsMissing = tableFont == null;
        boolean fontIsDefault = fontIsMissing;
        if (!fontIsDefault) {
            String currentFontName = null;
            int currentFontHeight = -1;
            int currentFontStyle = -1;
            // Each loop keeps the first name, the first height that is not negative and the first
            // style that is not negative from the font data, which in practice is the first entry.
            for (FontData fd : tableFont.getFontData()) {
                if (currentFontName == null) {
                    currentFontName = fd.getName();
                }
                if (currentFontHeight < 0) {
                    currentFontHeight = fd.getHeight();
                }
                if (currentFontStyle < 0) {
                    currentFontStyle = fd.getStyle();
                }
            }
            String defaultFontName = null;
            int defaultFontHeight = -1;
            int defaultFontStyle = -1;
            Font defaultSystemFont = JFaceResources.getDefaultFont();
            if (defaultSystemFont != null) {
                for (FontData fd : defaultSystemFont.getFontData()) {
                    if (defaultFontName == null) {
                        defaultFontName = fd.getName();
                    }
                    if (defaultFontHeight < 0) {
                        defaultFontHeight = fd.getHeight();
                    }
                    if (defaultFontStyle < 0) {
                        defaultFontStyle = fd.getStyle();
                    }
                }
            }
            // Counts as default only when the name matches, the height is positive and equal, and
            // the style is non-negative and equal.
            fontIsDefault = currentFontName != null
                    && currentFontName.equals(defaultFontName)
                    & currentFontHeight > 0 && currentFontHeight == defaultFontHeight
                    & currentFontStyle >= 0 && currentFontStyle == defaultFontStyle;
        }
        // Apply the font only if it has a custom setting.
        if (!fontIsDefault) {
            target.setFont(tableFont);
        }
    }

    public static void deleteEBICSKeysIfNeeded(final User user) {
        // Runs only with the DELETE_KEYS_ON_LOCK preference. In one transaction it clears every
        // certificate, key and key length of each active bank user, commits only after all are
        // saved, and then deletes the ".keybag" files.
        if (Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DELETE_KEYS_ON_LOCK)) {
            try (Transaction transaction = DB.beginTransaction()) {
                for (BankUser bu : BankUser.findActiveBanksForUser(user)) {
                    bu.setSigCert(null);
                    bu.setAuthCert(null);
                    bu.setAuthKey(null);
                    bu.setAuthKeyLength(0);
                    bu.setEncrCert(null);
                    bu.setEncrKey(null);
                    bu.setEncrKeyLength(0);
                    bu.setSigKeyLength(0);
                    bu.save();
                }
                transaction.commit();
                IFileStore keyDirectoryAsFileStore = Util.getKeyDirectoryAsFileStore(user);
                try {
                    for (IFileStore store : keyDirectoryAsFileStore.childStores(EFS.NONE, null)) {
                        if (store.getName().endsWith(".keybag")) {
                            store.delete(EFS.NONE, null);
                        }
                    }
                } catch (Exception e) {
                    // File deletion runs after the commit, so a failure here is only logged and
                    // the cleared database values stay.
                    Activator.getDefault().getLog().log(
                            new Status(IStatus.ERROR, "de.garvovio.banking.application",
                                    "Can not delete the keys of the user " + user.getName()));
                }
            }
        }
    }

    public static PropertiesKeys.EbicsVersion[] getAllowedEbicsVersions() {
        // French-client setups also allow EBICS 2.4. A new array is built on each call, so callers
        // may change it.
        if (isFrenchClient()) {
            return new PropertiesKeys.EbicsVersion[] { PropertiesKeys.EbicsVersion.EBICS_2_4,
                    PropertiesKeys.EbicsVersion.EBICS_2_5, PropertiesKeys.EbicsVersion.EBICS_3_0 };
        } else {
            return new PropertiesKeys.EbicsVersion[] { PropertiesKeys.EbicsVersion.EBICS_2_5,
                    PropertiesKeys.EbicsVersion.EBICS_3_0 };
        }
    }

    /**
     * Encodes the text as a 200 by 200 PNG with no quiet-zone margin and error correction level H.
     * The whole image is returned as an in-memory stream.
     */
    public static InputStream buildQRImage(String qrCodeText) throws Exception {
        int width = 200;
        int height = 200;

        HashMap<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.MARGIN, 0);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        final BitMatrix bitMatrix = new QRCodeWriter().encode(qrCodeText, BarcodeFormat.QR_CODE, width, height, hints);
        ByteArrayOutputStream pngOutputStream = new ByteArrayOutputStream();
        MatrixToImageWriter.writeToStream(bitMatrix, "png", pngOutputStream);

        return new ByteArrayInputStream(pngOutputStream.toByteArray());
    }

    public static void reset2FAUsage() {
        // Delegates to the application's one-time-password component.
        Application.ONE_TIME_PASSWORD.reset2FAUsage();
    }
}
