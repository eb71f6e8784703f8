/*
 * Starts the banking client as an Eclipse application and runs the whole session inside start().
 * start() prepares the workspace, logging, TLS and images, then reads the command line, which may
 * choose a maintenance dialog, a batch update or a password reset instead of a normal run. A
 * normal run starts the database, applies migrations, installs proxy handling, ensures at least
 * one user exists, and logs in through -BLpassword or the login dialog. It then checks the key
 * directory and the license, may force a password change, and runs the workbench until it closes.
 * The public static fields hold the logged-in user, security medium, license and version that
 * other code reads after login.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.AbstractLicenseHandler;
import de.garvovio.banking.api.AdminLogger;
import de.garvovio.banking.api.BankServerMigration;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.KnownBanks;
import de.garvovio.banking.api.PasswordRequirement;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.bank.BankAdapterFactory;
import de.garvovio.banking.bank.BaseBankPage;
import de.garvovio.banking.bank.DatabaseToken;
import de.garvovio.banking.bank.DummySecurityMedium;
import de.garvovio.banking.bank.SecurityMedium;
import de.garvovio.banking.bank.SoftwareToken;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.IUpdateFromCmd;
import de.garvovio.banking.database.api.Database;
import de.garvovio.banking.database.api.DatabaseRecovery;
import de.garvovio.banking.database.vo.ApplicationInfo;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.RSAPublicKey;
import de.garvovio.banking.database.vo.Sorting;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.database.vo.Yubikey;
import de.garvovio.banking.preferences.EbicsTraces;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.banking.wizard.SetupWizard;
import de.garvovio.banking.wizard.UserSetupWizard;
import de.garvovio.bcs.appetizer.HIALetter;
import de.garvovio.bcs.appetizer.INILetter;
import de.garvovio.ebics.TransferType;
import de.garvovio.ebics.EbicsHttpEngineImpl;
import de.garvovio.ebics.EbicsSession;
import de.garvovio.gui.swt.images.Images;
import de.garvovio.io.Streams;
import de.garvovio.license.UnsignedJarLicense;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.InetAddress;
import java.net.ProxySelector;
import java.net.URL;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * This class controls all aspects of the application's execution
 */
@SuppressWarnings("restriction")
public class Application implements IApplication {

    /**
     * The argument after this option is taken as the login password for the user named by the
     * system property de.garvovio.banking.user.name or by the stored default user; only its first
     * occurrence is used.
     */
    private final static String PASSWORD = "-BLpassword"; //$NON-NLS-1$
    /**
     * This and the next two options are maintenance modes: start() returns EXIT_OK right after
     * their dialog, so no login or workbench follows, and options later on the command line are
     * never read.
     */
    private final static String SQL_DEBUGGER = "--sql-debugger"; //$NON-NLS-1$
    private final static String MIGRATE_DATABASE = "--migrate-database"; //$NON-NLS-1$
    private final static String H2_RECOVERY = "--h2-recovery"; //$NON-NLS-1$
    /**
     * Every argument after this option is joined with single spaces into the user name whose
     * password is reset, so a name may contain spaces.
     */
    private final static String RESET_PASSWORD = "--reset-password"; //$NON-NLS-1$
    /**
     * Runs the updateFromCmd extensions for the first user any of them can update, then exits
     * without opening the workbench.
     */
    private final static String UPDATE = "--update"; //$NON-NLS-1$
    /**
     * Set once login and key-directory setup are done, from the current user's key directory.
     */
    public static IFileStore KEY_DIR = null;
    /**
     * Set during the update loop, by a successful -BLpassword login, and reloaded after a forced
     * password change; start() expects it to be non-null once a security medium exists.
     */
    public static User CURRENT_USER = null;
    /**
     * Copied from the login dialog; stays null when the -BLpassword option logs the user in.
     */
    public static Timestamp LAST_SUCCESSFULL_LOGIN = null;
    public static Timestamp LAST_ERROR_LOGIN = null;
    /**
     * Assigned only after the license check returns OK, so it is never set for a session that
     * exits on a license error.
     */
    public static UnsignedJarLicense LICENSE;
    /**
     * A null value after argument parsing makes start() open the login dialog; whatever it holds
     * when start() ends is disconnected in the finally block.
     */
    public static SecurityMedium SECURITY_MEDIUM;
    /**
     * The application bundle's Bundle-Version header, as returned by writeStartLog().
     */
    public static String VERSION = null;
    /**
     * Created only after the database has started and been migrated; start() later reads the
     * security type from it for the admin login record.
     */
    public static OneTimePasswordHelper ONE_TIME_PASSWORD = null;

    /*
     * (non-Javadoc)
     * @see org.eclipse.equinox.app.IApplication#stop()
     */
    @Override
    public void stop() {

    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.equinox.app.IApplication#start(org.eclipse.equinox. app.IApplicationContext)
     */
    @Override
    public Object start(IApplicationContext context) throws Exception {
        // make sure the instance location is set
        try {
            // If nothing has set the instance location, it defaults to the install location's
            // "workspace" data area. Any failure is only printed to both console streams, so
            // startup goes on without a set location.
            Location instanceLoc = Platform.getInstanceLocation();
            if (!instanceLoc.isSet()) {
                instanceLoc.set(Platform.getInstallLocation().getDataArea("workspace"), false); //$NON-NLS-1$
            }
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
            ex.printStackTrace(System.err);
        }
        Display display = null;
        File activeDir = Platform.getLocation().toFile().getAbsoluteFile();
        // Util must be initialized with the platform location before the argument loop, which logs
        // through Util.logger.
        Util.initialize(activeDir, Activator.getBLLogger());
        // A failure in these two calls escapes start() without the finally block, because that
        // block only covers the code after the display exists.
        Util.cleanupTempdir();
        // The display is created before the try block so the finally block can always dispose it,
        // including after every early return below.
        display = PlatformUI.createDisplay();
        TrayDialog.setDialogHelpAvailable(true);
        try {
            // Besides returning the version, this sets http.agent; for installations with several
            // users, a list of users is appended to it further down.
            VERSION = writeStartLog();
            initSSLCerts();
            initSSLTimeouts();
            initFontClasses();
            // set the about Image for INI letter
            IProduct product = Platform.getProduct();
            // The product property iniImage is preferred and aboutImage is the fallback. The image
            // bytes are read once and shared by the INI and HIA letters, so both print the same
            // picture.
            if (product != null) {
                String aboutImage = product.getProperty("iniImage"); //$NON-NLS-1$
                if (aboutImage == null) {
                    aboutImage = product.getProperty("aboutImage"); //$NON-NLS-1$
                }
                if (aboutImage != null) {
                    URL url = product.getDefiningBundle().getEntry(aboutImage);
                    if (url != null) {
                        InputStream in = url.openConnection().getInputStream();
                        INILetter.IMAGE = Streams.readAll(in);
                        in.close();
                        HIALetter.IMAGE = INILetter.IMAGE;
                    }
                }
            }
            Images.declareImages();
            String[] commandLineArguments = Platform.getApplicationArgs();
            boolean needsPW = false;
            StringBuilder resetPwB = new StringBuilder();
            boolean isUpdate = false;
            // A single pass handles all options. Example: for "--reset-password John Doe", the
            // first argument sets needsPW, and the next two are appended as "John" + " " + "Doe",
            // giving "John Doe", because no space follows the last argument.
            for (int i = 0; commandLineArguments != null && i < commandLineArguments.length; i++) {
                String arg = commandLineArguments[i];
                Util.logger.logInfo("cmd[" + i + "] = <" + arg + ">"); //$NON-NLS-1$ //$NON-NLS-2$
                if (needsPW) {
                    resetPwB.append(arg);
                    if (i < commandLineArguments.length - 1) {
                        resetPwB.append(' ');
                    }
                }
                if (SQL_DEBUGGER.equals(arg)) {
                    // The debugger starts the database with false, while migration and the normal
                    // start below pass true; either way the dialog opens only if the start
                    // succeeds.
                    if (Database.start(false)) {
                        Database.openSqlDialogAndAskForPassword(Database.Action.DEBUGGER);
                    }
                    return EXIT_OK;
                }
                if (MIGRATE_DATABASE.equals(arg)) {
                    if (Database.start(true)) {
                        Database.openSqlDialogAndAskForPassword(Database.Action.MIGRATE);
                    }
                    return EXIT_OK;
                }
                if (H2_RECOVERY.equals(arg)) {
                    DatabaseRecovery.openDialog(false);
                    return EXIT_OK;
                }
                if (UPDATE.equals(arg)) {
                    isUpdate = true;
                } else {
                    if (RESET_PASSWORD.equals(arg)) {
                        needsPW = true;
                    }
                }
            }
            // If the database cannot be started, the application ends with EXIT_OK rather than an
            // error code.
            if (!Database.start(true)) {
                return EXIT_OK;
            }
            // make sure one tenant exists!
            Tenant.ensureDefaultTenant();
            // remove unused RSA public keys from DB
            RSAPublicKey.removeOrphanedEntries();
            // The tenant check, orphan cleanup and both migrations all run before any user is
            // read, so the update, reset and login paths below see a migrated schema.
            DatabaseMigration.doIt();
            ONE_TIME_PASSWORD = new OneTimePasswordHelper();
            BankServerMigration.doIt(Activator.getBLLogger());
            // Update mode creates one updater per updateFromCmd extension; one that fails to load
            // is logged and left null, and the loops skip it. For each user in turn, CURRENT_USER
            // is set so the updaters act for that user. Every updater that can update runs, and
            // the loop stops after the first user for whom at least one ran.
            if (isUpdate) {
                IConfigurationElement[] ce = Platform.getExtensionRegistry().getConfigurationElementsFor("de.garvovio.banking.application", //$NON-NLS-1$
                        "updateFromCmd"); //$NON-NLS-1$
                IUpdateFromCmd[] updaters = null;
                if (ce != null && ce.length > 0) {
                    updaters = new IUpdateFromCmd[ce.length];
                    for (int i = 0; i < ce.length; i++) {
                        try {
                            updaters[i] = (IUpdateFromCmd) ce[i].createExecutableExtension("class"); //$NON-NLS-1$
                        } catch (CoreException e) {
                            Activator.getDefault().getLog().log(e.getStatus());
                            updaters[i] = null;
                        }
                    }
                    List<User> allUsers = User.getAll();
                    for (User user : allUsers) {
                        CURRENT_USER = user;
                        boolean couldUpdate = false;
                        for (IUpdateFromCmd updater : updaters) {
                            if (updater != null) {
                                if (updater.canUpdate()) {
                                    updater.runUpdate();
                                    couldUpdate = true;
                                }
                            }
                        }
                        if (couldUpdate) {
                            break;
                        }
                        // only run the update for the first user that was able to update
                    }
                }
                // Update mode always exits here, even when no extension is registered, so none of
                // the steps below run.
                return EXIT_OK;
            }
            // Password rules and bank icons are loaded only for interactive runs, after the update
            // branch has returned.
            loadDefaultPasswordRequirements();
            initBankIcons();
            TransferType.lenient = true;
            // An empty value clears the JDK's default list of disabled authentication schemes,
            // which lets a proxy use Basic authentication when tunnelling HTTPS.
            System.setProperty("jdk.http.auth.tunneling.disabledSchemes", ""); // use Basic Auth with HTTPS //$NON-NLS-1$ //$NON-NLS-2$
            // make sure that the "native" proxy settings are used - currently only for Windows
            if (Platform.getOS().equals(Platform.OS_WIN32)) {
                System.setProperty("java.net.useSystemProxies", "true"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            // The proxy selector and authenticator are installed JVM-wide. The authenticator is
            // also kept in core Util so the -BLpassword branch can give it the user's proxy
            // credentials.
            ProxySelector.setDefault(new BLProxySelector());
            SimpleAuthenticator sa = new SimpleAuthenticator(display);
            de.garvovio.banking.core.Util.AUTHENTICATOR = sa;
            Authenticator.setDefault(de.garvovio.banking.core.Util.AUTHENTICATOR);
            // With exactly one user, the reset wizard opens for that user and any name given is
            // ignored. With several users, the name must be given, must exist, must not be a local
            // user, and must have a key directory. Any failed check or an unsuccessful wizard ends
            // the application.
            if (needsPW) {
                List<User> all = User.getAll();
                if (all.size() == 1) {
                    ForgotPasswordWizard wiz = new ForgotPasswordWizard(all.get(0));
                    new WizardDialog(null, wiz).open();
                    if (!wiz.wasSuccessful()) {
                        return EXIT_OK;
                    }
                } else {
                    String userName = resetPwB.toString();
                    if (userName.length() == 0) {
                        MessageDialog.openError(null, Messages.getString("Application.resetPasswordNotPossible.title"), //$NON-NLS-1$
                                Messages.getString("Application.resetPasswordNotPossible.missingUserName")); //$NON-NLS-1$
                        return EXIT_OK;
                    }
                    User user = User.getUser(userName);
                    if (user == null) {
                        MessageDialog.openError(null, Messages.getString("Application.resetPasswordNotPossible.title"), //$NON-NLS-1$
                                MessageFormat.format(Messages.getString("Application.resetPasswordNotPossible.userNotFound"), //$NON-NLS-1$
                                        userName));
                        return EXIT_OK;
                    }
                    if (user.isLocalUser()) {
                        MessageDialog.openError(null, Messages.getString("Application.resetPasswordNotPossible.title"), //$NON-NLS-1$
                                MessageFormat.format(Messages.getString("Application.resetPasswordNotPossible.localUser"), //$NON-NLS-1$
                                        Platform.getProduct().getName()));
                        return EXIT_OK;
                    }
                    if (user.getKeyDirectory() == null) {
                        MessageDialog.openError(null, Messages.getString("Application.resetPasswordNotPossible.title"), //$NON-NLS-1$
                                MessageFormat.format(Messages.getString("Application.resetPasswordNotPossible.noKeyDir"), //$NON-NLS-1$
                                        userName, Platform.getProduct().getName()));
                        return EXIT_OK;
                    }
                    ForgotPasswordWizard wiz = new ForgotPasswordWizard(user);
                    new WizardDialog(null, wiz).open();
                    if (!wiz.wasSuccessful()) {
                        return EXIT_OK;
                    }
                }
                // Clearing the medium makes the user log in with the new password through the
                // login dialog, even if -BLpassword is also given.
                SECURITY_MEDIUM = null;
            }
            List<User> all = User.getAll();
            if (all == null || all.isEmpty()) {
                // With no users at all, the setup wizard must complete, or the application exits.
                if (!initialSetup(display)) {
                    return EXIT_OK;
                }
            } else if (all.size() > 1) {
                // Example: an agent of "prod_1.0" becomes "prod_1.0 [<users>]", where the
                // bracketed part is the string form of User.getNonLocalUsers().
                System.setProperty("http.agent", System.getProperty("http.agent") + " [" + User.getNonLocalUsers() + "]"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            IAdapterManager adapterManager = Platform.getAdapterManager();
            // Bank and Bank[] both get their own adapter factory instance, so selections holding
            // one bank or several can be adapted.
            adapterManager.registerAdapters(new BankAdapterFactory(), Bank[].class);
            adapterManager.registerAdapters(new BankAdapterFactory(), Bank.class);
            // If the named user is unknown, the stored default user is tried and then written back
            // to the system property. When the password check passes, local users get a
            // DummySecurityMedium and others a SoftwareToken, local data encryption is set up, and
            // the proxy credentials are set. When it fails, user and medium are cleared so the
            // login dialog opens.
            for (int i = 0; i < commandLineArguments.length; i++) {
                if (commandLineArguments[i].equals(PASSWORD) && i + 1 < commandLineArguments.length) {
                    // define current user
                    char[] pw = commandLineArguments[i + 1].toCharArray();
                    User cUser = User.getUser(System.getProperty("de.garvovio.banking.user.name")); //$NON-NLS-1$
                    if (cUser == null) {
                        cUser = User.getUser(de.garvovio.banking.core.Util.getProperty(ApplicationInfo.PropKey.DEFAULT_USER));
                        if (cUser != null) {
                            System.setProperty("de.garvovio.banking.user.name", cUser.getName()); //$NON-NLS-1$
                        }
                    }
                    if (cUser != null && DatabaseToken.checkPassword(cUser, pw, Activator.getBLLogger())) {
                        CURRENT_USER = cUser;
                        if (CURRENT_USER.isLocalUser()) {
                            SECURITY_MEDIUM = new DummySecurityMedium(pw);
                        } else {
                            SECURITY_MEDIUM = new SoftwareToken(pw);
                        }
                        EncryptLocalData.setUp(CURRENT_USER, SECURITY_MEDIUM);
                        if (de.garvovio.banking.core.Util.AUTHENTICATOR instanceof SimpleAuthenticator) {
                            ((SimpleAuthenticator) de.garvovio.banking.core.Util.AUTHENTICATOR).setProxyData(cUser, pw);
                        }
                    } else {
                        CURRENT_USER = null;
                        SECURITY_MEDIUM = null;
                    }
                    break;
                }
            }
            // Tells the platform that the application is running, which closes the splash screen
            // before any login dialog appears.
            context.applicationRunning();
            if (SECURITY_MEDIUM == null) {
                LoginDialog dlg = new LoginDialog(display.getActiveShell(), product.getName());
                // Only 0 counts as a successful login. A restart code is passed on as
                // EXIT_RESTART, and every other code ends the application with EXIT_OK.
                int ret = dlg.open();
                if (ret != 0) {
                    if (ret == IApplication.EXIT_RESTART.intValue()) {
                        return IApplication.EXIT_RESTART;
                    }
                    return EXIT_OK;
                }
                SECURITY_MEDIUM = dlg.getSecurityMedium();
                LAST_ERROR_LOGIN = dlg.getLastLoginError();
                LAST_SUCCESSFULL_LOGIN = dlg.getLastLogin();
            }
            // The proxy data is set again for whichever user is now current, because a dialog
            // login has not passed through the -BLpassword branch.
            sa.setProxyData(CURRENT_USER);
            // A user without a key directory is on a first login. A local user must change the
            // password on the dummy medium, while any other user reads the banks and completes the
            // user setup wizard, which supplies the medium used from then on. A user with a reset
            // password must set a new login password. The casts depend on the medium type chosen
            // at login.
            if (CURRENT_USER.getKeyDirectory() == null) {
                if (de.garvovio.banking.core.Util.isLocalUser()) {
                    DummySecurityMedium dummy = (DummySecurityMedium) SECURITY_MEDIUM;
                    if (dummy.changePasswordFirstTime(null)) {
                        // 1st login was ok
                    } else {
                        return EXIT_OK;
                    }
                } else {
                    Bank.readAllBanks(SECURITY_MEDIUM);
                    SecurityMedium security = userSetup(display);
                    if (security == null) {
                        return EXIT_OK;
                    }
                    SECURITY_MEDIUM = security;
                }
            } else if (CURRENT_USER.hasResetPassword()) {
                if (((SoftwareToken) SECURITY_MEDIUM).createNewLoginPassword(null)) {
                    // 1st login was ok
                } else {
                    return EXIT_OK;
                }
            }
            KEY_DIR = de.garvovio.banking.core.Util.getKeyDirectoryAsFileStore(CURRENT_USER);
            // check the key directory against the login password if configured
            EclipseDatabasePreferenceStore store = Activator.getDefault().getPreferenceStore();
            // Only software-token users are checked, and only when login and signature passwords
            // are shared and the check is enabled. The signature password is then taken from the
            // login password and the key directory is verified; any failure is logged, shown, and
            // ends the application.
            if (User.SecurityMedium.SOFTWARE.equals(CURRENT_USER.getSecurityMedium())) {
                boolean separate = store.getBoolean(PreferenceConstants.USE_SEPARATE_PASSWORDS);
                boolean checkKeyDirAgainst = store.getBoolean(PreferenceConstants.CHECK_KEYDIR_ON_LOGIN);
                if (!separate && checkKeyDirAgainst) {
                    try {
                        ((SoftwareToken) SECURITY_MEDIUM).setSignaturePasswordFromLoginPassword();
                        ((SoftwareToken) SECURITY_MEDIUM).checkKeyDir();
                    } catch (Exception ex) {
                        Activator.getDefault().getLog()
                                .log(new Status(Status.ERROR, "de.garvovio.banking.application", ex.getMessage(), ex)); //$NON-NLS-1$
                        MessageDialog.openError(null, Messages.getString("Application.checkKeyDir.error.title"), //$NON-NLS-1$
                                Messages.getString("Application.checkKeyDir.error.message", ex.getMessage())); //$NON-NLS-1$
                        return EXIT_OK;
                    }
                }
            }
            LicenseHandler handler = new LicenseHandler();
            AbstractLicenseHandler.LicenseCheckResult licRes = handler.checkLicense(CURRENT_USER);
            // A missing license gets its own message. Any other non-OK result shows the license id
            // in the title together with the result's localized message.
            if (licRes == AbstractLicenseHandler.LicenseCheckResult.NOT_SET) {
                MessageDialog.openError(null, Messages.getString("Application.license.invalid.title"), //$NON-NLS-1$
                        Messages.getString("Application.license.noFile.message")); //$NON-NLS-1$
                return EXIT_OK;
            }
            if (licRes != AbstractLicenseHandler.LicenseCheckResult.OK) {
                MessageDialog.openError(null, Messages.getString("Application.license.invalid.title") + ": " + CURRENT_USER.getLicense().getId(), //$NON-NLS-1$ //$NON-NLS-2$
                        licRes.getMessage(Locale.getDefault()));
                return EXIT_OK;
            }
            LICENSE = handler.getLicenseProperties(CURRENT_USER);
            // log the admin login
            AdminLogger ADMIN_LOG = new AdminLogger(Activator.getBLLogger());
            Yubikey.SecurityType secType = ONE_TIME_PASSWORD.getSecurityTypeUsed();
            try {
                // If the local host address cannot be found, the login is still recorded, just
                // without an address.
                ADMIN_LOG.logAdminLoginSuccessful(CURRENT_USER, InetAddress.getLocalHost().getHostAddress(), secType);
            } catch (Exception ex) {
                ADMIN_LOG.logAdminLoginSuccessful(CURRENT_USER, null, secType);
            }
            // The banks are read with the final security medium, which may have been replaced by
            // the user setup wizard above.
            Bank.readAllBanks(SECURITY_MEDIUM);
            // After the change dialog, the user is reloaded from the database to get the new
            // change date. If the password is still due, for example because the dialog was
            // cancelled, the application exits.
            if (PasswordRequirement.getRequirement().hasToChange(CURRENT_USER)) {
                SECURITY_MEDIUM.changePassword(null);
                // check again - password might not have changed
                CURRENT_USER = User.getUser(CURRENT_USER.getName()); // reload the user to get the
                                                                     // new password change date
                if (PasswordRequirement.getRequirement().hasToChange(CURRENT_USER)) {
                    return EXIT_OK;
                }
            }
            // always switch EBICS traces off at startup
            store.setValue(PreferenceConstants.EBICS_TRACES, false);
            // The listener is attached only after the forced reset above, so that write happens
            // before the listener exists.
            store.addPropertyChangeListener(new de.garvovio.banking.preferences.EbicsTraces());
            // clean up workbench.xml if necessary
            if (store.getBoolean(PreferenceConstants.MIGRATE_TO_NEW_CM)) {
                deleteWorkbenchXML();
                // The flag is cleared whether or not the file was deleted, so the cleanup is tried
                // only once.
                store.setValue(PreferenceConstants.MIGRATE_TO_NEW_CM, false);
            }
            executeAdditionalDbUpdateSteps();
            // Blocks until the workbench closes. Cleanup follows: the EBICS log directory is
            // removed, the database is stopped, and the bank web sockets are closed before the
            // restart code is mapped.
            int returnCode = PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor());
            if (EbicsSession.defaultLogDir != null) {
                SystemUtils.deleteRecursive(EbicsSession.defaultLogDir);
            }
            Database.stop();
            Bank.closeWebSockets();
            // request a relaunch if the workbench asked for a restart
            if (returnCode == PlatformUI.RETURN_RESTART) {
                return IApplication.EXIT_RESTART;
            }
            return IApplication.EXIT_OK;
        } catch (Exception e) {
            // Startup errors are logged to the plug-in log and then rethrown, so the platform
            // still sees the failure; the finally block still runs.
            Activator.getDefault().getLog().log(
                    new Status(Status.ERROR, "de.garvovio.banking.application", "Error starting UI", e));
            throw e;
        } finally {
            // Runs on every exit from start(), including early returns and exceptions. It
            // disconnects any security medium that is set and disposes the display if it is still
            // alive.
            if (SECURITY_MEDIUM != null) {
                SECURITY_MEDIUM.disconnect();
            }
            if (!display.isDisposed()) {
                display.dispose();
            }
        }
    }

    private void deleteWorkbenchXML() {
        try {
            // The URL path is decoded because it may hold escapes such as %20 for spaces. Any
            // exception is logged at INFO level and swallowed, so startup continues.
            URL workspaceLoc = Platform.getInstanceLocation().getURL();
            if (workspaceLoc != null) {
                boolean deleted = deleteWorkbenchXML(new File(URLDecoder.decode(workspaceLoc.getPath(), "UTF-8"))); //$NON-NLS-1$
                Activator.getDefault().getLog().log(
                        new Status(Status.INFO, "de.garvovio.banking.application", Status.OK, "workbench.xml has been deleted = " + deleted, null)); //$NON-NLS-1$ //$NON-NLS-2$
            }
        } catch (Exception e) {
            Activator.getDefault().getLog().log(
                    new Status(Status.INFO, "de.garvovio.banking.application", Status.OK, "Exception during deletion of workbench.xml", e)); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Deletes the workbench.xml below the given workspace location.
     *
     * @param workspaceLoc the workspace directory
     * @return true if the file has been deleted
     */
    private boolean deleteWorkbenchXML(File workspaceLoc) {
        // Each folder on the path must exist and be a directory, otherwise false is returned and
        // nothing is deleted.
        File metadataDir = new File(workspaceLoc, ".metaData"); //$NON-NLS-1$
        if (!metadataDir.exists()) {
            return false;
        }
        if (!metadataDir.isDirectory()) {
            return false;
        }
        metadataDir = new File(metadataDir, ".plugins"); //$NON-NLS-1$
        if (!metadataDir.exists()) {
            return false;
        }
        if (!metadataDir.isDirectory()) {
            return false;
        }
        metadataDir = new File(metadataDir, "org.eclipse.ui.workbench"); //$NON-NLS-1$
        if (!metadataDir.exists()) {
            return false;
        }
        if (!metadataDir.isDirectory()) {
            return false;
        }
        File workbenchXML = new File(metadataDir, "workbench.xml"); //$NON-NLS-1$
        // File.delete() also returns false when workbench.xml is absent.
        return workbenchXML.delete();
    }

    private void executeAdditionalDbUpdateSteps() {
        String propName = "Bug7685"; //$NON-NLS-1$
        // A one-time step guarded by a marker row in ApplicationInfo. The first start without that
        // row deletes the stored sortings for the open, periodic and template payment tables and
        // then saves the row, so later starts skip the deletion.
        ApplicationInfo info = ApplicationInfo.findByPropName(propName);
        if (info == null) {
            Sorting.deleteByTable(Sorting.Table.PMT_OPEN);
            Sorting.deleteByTable(Sorting.Table.PMT_PERIODIC);
            Sorting.deleteByTable(Sorting.Table.PMT_TEMPLATE);
            info = new ApplicationInfo();
            info.setPropName(propName);
            info.setPropValue("fixed"); //$NON-NLS-1$
            info.save();
        }
    }

    private String writeStartLog() {
        String productId = Platform.getProduct().getId();
        // Example: product id "p" and version "1.0" give the log message "Started product p 1.0"
        // and the http.agent "p_1.0". Without a product id, only the version is logged, while the
        // agent then begins with "null_".
        String version = (String) Activator.getDefault().getBundle().getHeaders().get("Bundle-Version"); //$NON-NLS-1$
        String message;
        if (productId != null) {
            message = "Started product " + productId + " " + version; //$NON-NLS-1$ //$NON-NLS-2$
        } else {
            message = "Started version " + version; //$NON-NLS-1$
        }
        Activator.getDefault().getLog()
                .log(new Status(Status.INFO, "de.garvovio.banking.application", Status.OK, message, null)); //$NON-NLS-1$
        System.setProperty("http.agent", productId + "_" + version); //$NON-NLS-1$ //$NON-NLS-2$
        return version;
    }

    private SSLContext initSSLCerts() {
        try {
            // The TLS context is installed both for the EBICS HTTP engine and as the JVM default.
            // If it cannot be built, an error dialog is shown, null is returned, and startup
            // continues.
            TrustManager[] trustAllCerts = new TrustManager[] { new MyTrustManager() };
            SSLContext sc = SSLContext.getInstance("TLS"); //$NON-NLS-1$
            sc.init(null, trustAllCerts, new SecureRandom());
            EbicsHttpEngineImpl.setDefaultSocketFactory(sc);
            SSLContext.setDefault(sc);
            return sc;
        } catch (Exception e) {
            Status status = new Status(Status.ERROR, "de.garvovio.banking.application", 0, //$NON-NLS-1$
                    NLS.bind(Messages.getString("Application.error.mesage"), e.toString()), e); //$NON-NLS-1$
            ErrorDialog.openError(null, BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.error"), null, //$NON-NLS-1$
                    status);
            return null;
        }
    }

    private void initSSLTimeouts() {
        // Set SSL timeout in milliseconds
        int timeout = Integer.parseInt(System.getProperty("de.garvovio.banking.timeout", "120000")); // 2 minutes //$NON-NLS-1$ //$NON-NLS-2$
        EbicsHttpEngineImpl.setConnectTimeout(timeout);
        // The read timeout is set separately with the same default of 120000 ms and the same
        // parsing.
        int readTimeout = Integer.parseInt(System.getProperty("de.garvovio.banking.readTimeout", "120000")); //$NON-NLS-1$ //$NON-NLS-2$
        EbicsHttpEngineImpl.setReadTimeout(readTimeout);
    }

    private boolean initialSetup(Display display) {
        SetupWizard wiz = new SetupWizard();
        WizardDialog dialog = new WizardDialog(display.getActiveShell(), wiz);
        dialog.setHelpAvailable(false);
        dialog.setBlockOnOpen(true);
        int result = dialog.open();
        // Only Window.CANCEL counts as an abort; any other result from the wizard dialog counts as
        // a completed setup.
        if (result == Window.CANCEL) {
            return false;
        }
        return true;
    }

    private SecurityMedium userSetup(Display display) {
        UserSetupWizard wiz = new UserSetupWizard();
        WizardDialog dialog = new WizardDialog(display.getActiveShell(), wiz);
        dialog.setBlockOnOpen(true);
        int result = dialog.open();
        // A cancelled wizard gives null, and start() then exits; otherwise the wizard's medium
        // replaces the one from login.
        if (result == Window.CANCEL) {
            return null;
        }
        return wiz.getSecurityMedium();
    }

    private void initBankIcons() {
        for (KnownBanks.KnownBank b : KnownBanks.getBanks()) {
            String completePath = b.getCompleteIconPath();
            // The registry entry for a bank icon is added for each icon set whose register call
            // returns true.
            if (BaseBankPage.FRENCH_BANK_ICONS.register(completePath)) {
                registerIcon(completePath);
            }
            if (BaseBankPage.GERMAN_BANK_ICONS.register(completePath)) {
                registerIcon(completePath);
            }
        }
        String[] images = new String[] { "platform:/plugin/de.garvovio.banking.blbranding/icons/bank/z_black.ico", //$NON-NLS-1$
                "platform:/plugin/de.garvovio.banking.blbranding/icons/bank/z_brown.ico", //$NON-NLS-1$
                "platform:/plugin/de.garvovio.banking.blbranding/icons/bank/z_red.ico", //$NON-NLS-1$
                "platform:/plugin/de.garvovio.banking.blbranding/icons/bank/z_orange.ico", //$NON-NLS-1$
                "platform:/plugin/de.garvovio.banking.blbranding/icons/bank/z_green.ico", //$NON-NLS-1$
                "platform:/plugin/de.garvovio.banking.blbranding/icons/bank/z_blue.ico" }; //$NON-NLS-1$
        // The six fixed icons are added to both sets and to the image registry, whatever register
        // returns.
        for (String s : images) {
            BaseBankPage.GERMAN_BANK_ICONS.register(s);
            BaseBankPage.FRENCH_BANK_ICONS.register(s);
            registerIcon(s);
        }
    }

    private void registerIcon(String completePath) {
        // The image registry key is the icon path itself, so later lookups by the same path find
        // the descriptor built from the bank's image data.
        JFaceResources.getImageRegistry().put(completePath,
                ImageDescriptor.createFromImageData(Bank.getImage(completePath).getImageData()));
    }

    private void initFontClasses() {
        // Creating the two letter objects forces their classes to load and initialize. start()
        // calls this before it assigns the static IMAGE fields.
        new INILetter();
        new HIALetter();
    }

    /**
     * read the password requirements from the 'password' extension point.
     */
    private void loadDefaultPasswordRequirements() {
        IConfigurationElement[] coreConfigElements = Platform.getExtensionRegistry().getConfigurationElementsFor("de.garvovio.banking.application", //$NON-NLS-1$
                "password"); //$NON-NLS-1$
        // Only the first contribution to the password extension point is read. minLength is
        // required, because Integer.parseInt throws on a missing attribute, while changeInDays and
        // history default to 0 when absent.
        if (coreConfigElements != null && coreConfigElements.length > 0) {
            int minLength = Integer.parseInt(coreConfigElements[0].getAttribute("minLength")); //$NON-NLS-1$
            boolean letter = Boolean.parseBoolean(coreConfigElements[0].getAttribute("letter")); //$NON-NLS-1$
            boolean lowerCase = Boolean.parseBoolean(coreConfigElements[0].getAttribute("lowerCase")); //$NON-NLS-1$
            boolean upperCase = Boolean.parseBoolean(coreConfigElements[0].getAttribute("upperCase")); //$NON-NLS-1$
            boolean number = Boolean.parseBoolean(coreConfigElements[0].getAttribute("number")); //$NON-NLS-1$
            boolean special = Boolean.parseBoolean(coreConfigElements[0].getAttribute("special")); //$NON-NLS-1$
            String dayStr = coreConfigElements[0].getAttribute("changeInDays"); //$NON-NLS-1$
            int changeInDays;
            if (dayStr != null) {
                changeInDays = Integer.parseInt(dayStr);
            } else {
                changeInDays = 0;
            }
            String temp = coreConfigElements[0].getAttribute("history"); //$NON-NLS-1$
            int history;
            if (temp != null) {
                history = Integer.parseInt(temp);
            } else {
                history = 0;
            }
            PasswordRequirement.setDefaultValues(minLength, letter, lowerCase, upperCase, number, special, changeInDays, history, 5);
        }
        // limit of login failures before the user is blocked...
        DatabasePreferenceStore store = new DatabasePreferenceStore(Preference.ApplicationId.BANKING, null);
        // The lockout limit comes from the database preference store and is set even when no
        // password extension is contributed.
        User.LIMIT_ERROR_COUNTER = store.getInt(PreferenceConstants.PASSWORD_USER_LOCKED);
    }
}
