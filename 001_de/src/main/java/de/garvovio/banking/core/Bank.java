/*
 * Wraps one bank's stored settings, the current user's BankUser record for that bank and a
 * security medium, and keeps all such wrappers in a static list. loadAllBanks fills that list at
 * start-up, and initialize, copyKeys, addTemporaryBank and delete add to it or remove from it.
 * Work that talks to the bank builds a fresh EbicsWorker from the current settings, user and
 * token. Changes are announced to registered BankChangedListeners through FIRE. Each bank can also
 * hold one WebSocket session, opened in a background job, and a static cache maps icon keys to
 * loaded SWT images.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.AdminLogger;
import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DownloadableListener;
import de.garvovio.banking.api.FetchParameterUtil;
import de.garvovio.banking.api.KeyUtil;
import de.garvovio.banking.api.ProtocolListener;
import de.garvovio.banking.api.ProtocolProcessing;
import de.garvovio.banking.api.WSSConnectListener;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.application.DatabaseMigration;
import de.garvovio.banking.bank.BaseBankPage;
import de.garvovio.banking.bank.PKCS11Token;
import de.garvovio.banking.bank.PropertiesKeys;
import de.garvovio.banking.bank.SecurityMedium;
import de.garvovio.banking.bank.SmartcardToken;
import de.garvovio.banking.bank.SoftwareToken;
import de.garvovio.banking.core.BankChangedListener.BankAction;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.EbicsTraces;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.ebics.EbicsWebSocketClient;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.ebics.SingleChildParser;
import de.garvovio.ebics.ServiceEntry;
import de.garvovio.ebics.OrderType2;
import de.garvovio.ebics.InstituteLanguage;
import de.garvovio.ebics.HpdResponseOrderData;
import de.garvovio.ebics.EbicsException;
import de.garvovio.ebics.ProtocolVersion;
import de.garvovio.ebics.EncryptionVersion;
import de.garvovio.ebics.EbicsVersion;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.ebics.EbicsSession;
import de.garvovio.format.iso20022.pain00200102.PSREngine;
import de.garvovio.format.ptk2.PTKEnumeration;
import de.garvovio.format.ptk2.PTKParser;
import de.garvovio.security.jce.Provider;
import de.garvovio.util.BLLogger;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.net.ssl.SSLContext;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.statushandlers.StatusManager;
import org.xml.sax.SAXException;

@SuppressWarnings("restriction")
public class Bank implements Comparable<Bank> {

  /**
   * cache of the loaded bank icon images by icon key
   */
  private static final HashMap<String, Image> ICONS = new HashMap<>();

  /**
   * Delegates to the settings overload, so the bank argument must not be null.
   */
  public static Image getImage(final Bank bank) {
    return getImage(bank.settings);
  }

  /**
   * On a cache miss this resolves the icon through the model's Bank for these settings. If no such
   * Bank exists, it uses a throwaway Bank with no user or medium. Calling getIcon and setIcon on
   * that Bank recomputes the icon key, writes it into the settings and fills ICONS. Returns null
   * for null settings.
   */
  public static Image getImage(final BankSettings bankSettings) {
    if (bankSettings == null)
      return null;
    Image result = ICONS.get(bankSettings.getIcon());
    if (result == null) {
      final String oldIcon = bankSettings.getIcon();
      // getBank matches by bank ID, so settings of a bank already in the model reuse that model
      // instance rather than a new wrapper.
      final Bank temp = getBank(bankSettings);
      Bank bank;
      // Building a throwaway Bank still runs migrateURL, so the settings URL may be rewritten as a
      // side effect of loading an icon.
      if (temp == null)
        bank = new Bank(bankSettings, null, null);
      else
        bank = temp;
      // getIcon already stores the icon and caches its image; the outer setIcon writes the same
      // value again and repeats the caching.
      bank.setIcon(bank.getIcon());

      result = ICONS.get(bank.settings.getIcon());
      // If the key held on entry differs from the recomputed one, the image is also cached under
      // the old key, so later lookups by the old key hit directly. For example, entry key "x"
      // recomputed to "y" puts the same Image under both "x" and "y".
      if (result != null && oldIcon != null && !oldIcon.equals(bank.settings.getIcon())) {
        ICONS.put(oldIcon, result);
      }
    }
    return result;
  }

  /**
   * Null or empty keys return null without touching the cache. The lookup tries the German icon
   * table, then the French one, then the German default icon. The image is cached under the
   * requested key, not under the resolved resource.
   */
  public static Image getImage(final String bankIcon) {
    if ((bankIcon == null) || (bankIcon.length() == 0))
      return null;
    Image result = ICONS.get(bankIcon);
    if (result == null) {
      String icon = BaseBankPage.GERMAN_BANK_ICONS.getBankIcon(bankIcon);
      if (icon == null)
        icon = BaseBankPage.FRENCH_BANK_ICONS.getBankIcon(bankIcon);
      if (icon == null)
        icon = BaseBankPage.GERMAN_BANK_ICONS.getDefaultIcon();
      try {
        URL url;
        // check if icon resource is a filepath
        File file = new File(icon);
        // The resolved string is treated as a local file path when such a file exists, and
        // otherwise as a URL.
        if (file.isFile()) {
          url = file.toURI().toURL();
        } else {
          url = new URL(icon);
        }
        result = ImageDescriptor.createFromURL(url).createImage();
        ICONS.put(bankIcon, result);
      } catch (MalformedURLException e) {
        Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to load bank icon " + icon + "!", e));
      }
    }
    return result;
  }

  /**
   * Static list of every Bank known to this session. getBanks hands out array snapshots, so
   * callers can iterate while the list changes.
   */
  private final static ArrayList<Bank> THE_MODEL = new ArrayList<>();

  /**
   * Product identification passed to every EbicsWorker built by getWorkerWithoutRefresh. Its third
   * part comes from the running Eclipse product's name.
   */
  public static final InstituteLanguage PRODUCT = new InstituteLanguage("BL Banking", null, Platform.getProduct().getName());

  /**
   * Replaced by a freshly loaded object whenever refreshEntities runs, so callers should not keep
   * the old reference across worker calls.
   */
  private BankSettings settings;
  /**
   * Null for wrappers built without a user record, for example throwaway icon banks. Most state
   * checks then delegate a null to BankUtils.
   */
  private BankUser bankUser;
  /**
   * Null means no WebSocket session. It is set only by the background job in openWss and cleared
   * by closeWss or by a failed connect.
   */
  private EbicsWebSocketClient wss;
  private Date wssConnectionDate;
  /**
   * Kept after the session ends so closeWss can flag it even when no session is open.
   */
  private WSSListenerImplEclipse wssListener;
  /**
   * Per-instance override of the settings flag; null means "use the settings".
   */
  private Boolean createCertsWithoutExpirationDate;

  /**
   * Set this property only if it differs from {@link BankSettings#useCertsWithoutExpirationDate()}.
   * <ul>
   * <li>{@code null}: Use the value of the bank settings.
   * <li>{@code false}: Create certificates with expiration dates.
   * <li>{@code true}: Create certificates without expiration dates.
   * </ul>
   */
  public void setCreateCertsWithoutExpirationDate(Boolean create) {
    this.createCertsWithoutExpirationDate = create;
  }

  /**
   * @return {@code false}: Create certificates with expiration dates.<br>{@code true}: Create certificates without expiration dates.<br>
   *         If not set, the value of the bank settings.
   */
  public boolean getCreateCertsWithoutExpirationDate() {
    // A null override falls back to BankSettings, so the result is never null.
    if (this.createCertsWithoutExpirationDate == null) {
      return this.settings.useCertsWithoutExpirationDate();
    }
    return this.createCertsWithoutExpirationDate.booleanValue();
  }

  /**
   * Bank parameters, filled lazily by getHPD from the serialized copy in the settings or by an
   * online fetch. Cleared by updateHPD.
   */
  private transient HpdResponseOrderData hpd;
  private SecurityMedium securityMedium;

  /**
   * migrateURL reads only the settings, so it may run before the medium is assigned.
   */
  private Bank(final BankSettings settings, final BankUser bankUser, final SecurityMedium securityMedium) {
    this.settings = settings;
    this.bankUser = bankUser;
    this.createCertsWithoutExpirationDate = null;

    migrateURL();
    this.securityMedium = securityMedium;
  }

  /**
   * Replaces one fixed outdated server URL with its successor on the settings object. This method
   * does not save the change; it persists only when the settings are saved later.
   */
  private void migrateURL() {
    String url = getUrl();
    if (url != null && url.equals("https://old-ebics-server.example/ebics/EbicsServlet")) {
      setUrl("https://ebics-server.example/ebics/EbicsServlet");
    }
  }

  /**
   * Derived from the settings. It keys the bank's keys in the security medium, names the INI
   * letter file and breaks ties in compareTo.
   */
  public String getUniqueKey() {
    return EbicsWorker.getUniqueId(settings);
  }

  public Integer getDatabaseKey() {
    return settings.getBankId();
  }

  public String getName() {
    return settings.getDisplayName();
  }

  public String getEbicsHostId() {
    return settings.getHostId();
  }

  public void setName(final String name) {
    settings.setDisplayName(name);
  }

  /**
   * Becomes true only once the background job in openWss has connected, so it can still be false
   * right after openWss returns.
   */
  public boolean hasWssSession() {
    return wss != null;
  }

  public Date getWssConnectionDate() {
    if (wss != null)
      return wssConnectionDate;
    else
      return null;
  }

  /**
   * Opens a session only when none exists, a user record exists, the user is ready and the user
   * may use the fetch type derived from the settings. Connecting runs in an Eclipse Job. The job
   * sets wss and wssConnectionDate, and its done listener reports connected or connectFailed to
   * WSS_CONNECT_LISTENER. Without permission, the attempt is just logged.
   */
  public void openWss() {
    if (wss == null && bankUser != null && isReady()) {
      final Bank bank = this;
      final String wssFetchType = FetchParameterUtil.getWssFetchType(settings);
      if (de.garvovio.banking.api.Util.hasFetchPermission(bankUser, wssFetchType)) {
        Job job = new Job(Messages.getString("WSSJob.title")) {
          @Override
          protected IStatus run(final IProgressMonitor monitor) {
            BLLogger log = Activator.getBLLogger();
            try {
              // The listener gets the shared DOWNLOADABLE_LISTENERS set and the general listener
              // value current at connect time.
              wssListener = new WSSListenerImplEclipse(bank.getBankSettings(), DOWNLOADABLE_LISTENERS, GENERAL_DOWNLOADABLE_LISTENER,
                  new DownloadableNotificationsListenerImpl(), log);
              // getWorker reloads the settings and user from the database before the session is
              // built.
              EbicsSession session = getWorker().getEbicsSession();
              SSLContext myContext = SSLContext.getDefault();

              // BTF fetch types connect with a service entry. Every other fetch type is wrapped as
              // a classic order type from the same string.
              if (BtfFormatter.isBtfType(wssFetchType)) {
                ServiceEntry service = BtfFormatter.toServiceEntry(wssFetchType);
                wss = EbicsWebSocketClient.connectOrder(session, wssListener, myContext, service);
              } else {
                OrderType2 otype = new OrderType2(wssFetchType);
                wss = EbicsWebSocketClient.connect(session, wssListener, myContext, otype);
              }
              wssConnectionDate = new Date();
              log.logInfo("WssJob: Created WSSSession for bank " + bankUser.getBank().getDisplayName() + " InternalID = " + wss);
            } catch (Exception e) {
              log.logError("WssJob: Exception during opening of WSSSession for bank " + bankUser.getBank().getDisplayName(), e);
              wss = null;
              wssConnectionDate = null;
              return Status.error("WSS Connection error", e);
            }
            return Status.OK_STATUS;
          }
        };
        job.addJobChangeListener(new JobChangeAdapter() {
          @Override
          public void done(final IJobChangeEvent event) {
            if (event.getResult().isOK()) {
              if (WSS_CONNECT_LISTENER != null) {
                WSS_CONNECT_LISTENER.connected(bank.getBankSettings(), wssConnectionDate);
              }
            } else {
              if (WSS_CONNECT_LISTENER != null) {
                WSS_CONNECT_LISTENER.connectFailed(bank.getBankSettings(), new Date());
              }
            }
          }
        });
        // Marks the job as user-initiated in the Eclipse job framework, so its progress is shown
        // to the user.
        job.setUser(true);
        job.schedule();
      } else {
        Activator.getBLLogger()
            .logInfo("No permission to fetch WSS parameters with fetch type " + wssFetchType + " at bank " + bankUser.getBank().getDisplayName());
      }
    }
  }

  /**
   * The WebSocket normal-closure status code; closeWss compares close codes against it to choose
   * the log wording.
   */
  private static final int WSS_NORMAL_CLOSURE = 1000;

  /**
   * Passes the literal 1000, which equals WSS_NORMAL_CLOSURE, so this path logs as a normal close.
   */
  public void closeWss() {
    closeWss(1000, null); // normal close code
  }

  /**
   * Flags the listener first, even when no session is open. When a session exists, it closes it,
   * clears the date and logs. Non-normal codes also log the code and any non-empty reason. It then
   * reports disconnected. If close throws, wss and the date keep their values and disconnectFailed
   * is reported instead. A live session implies a user record, because openWss requires one.
   */
  public void closeWss(final int closeCode, final String reason) {
    if (wssListener != null) {
      wssListener.setClosedByClient();
    }
    if (wss != null) {
      try {
        wss.close();
        wssConnectionDate = null;
        String message;
        if (closeCode == WSS_NORMAL_CLOSURE) {
          message = "Closed WSSSession for bank " + bankUser.getBank().getDisplayName() + " InternalID = " + wss;
        } else {
          message = "WSSSession was closed for bank " + bankUser.getBank().getDisplayName() + " InternalID = " + wss + " with close Code " + closeCode;
          if (reason != null && !reason.equals(""))
            message += " and reason " + reason;
        }
        Activator.getBLLogger().logInfo(message);
        wss = null;

        if (WSS_CONNECT_LISTENER != null) {
          WSS_CONNECT_LISTENER.disconnected(bankUser.getBank(), new Date());
        }
      } catch (Exception e) {
        Activator.getBLLogger().logError("Exception during closing of WSSSession for bank " + bankUser.getBank().getDisplayName(), e);
        if (WSS_CONNECT_LISTENER != null) {
          WSS_CONNECT_LISTENER.disconnectFailed(bankUser.getBank(), new Date());
        }
      }
    }
  }

  /**
   * Picks the French or German icon table from the settings. The getter has side effects: setIcon
   * writes the value back into the settings and caches the image.
   */
  public final String getIcon() {
    String icon;

    if (isFrenchBank()) {
      icon = BaseBankPage.FRENCH_BANK_ICONS.getBankIcon(settings);
    } else {
      icon = BaseBankPage.GERMAN_BANK_ICONS.getBankIcon(settings);
    }
    setIcon(icon);
    return icon;
  }

  /**
   * Stores the icon in the settings through the matching table, then caches the loaded image under
   * whatever key the settings hold afterwards. A key that yields no image caches nothing.
   */
  public final void setIcon(final String icon) {
    if (isFrenchBank()) {
      BaseBankPage.FRENCH_BANK_ICONS.setBankIcon(settings, icon);
    } else {
      BaseBankPage.GERMAN_BANK_ICONS.setBankIcon(settings, icon);
    }
    Image bank_icon = getImage(icon);
    if (bank_icon != null) {
      ICONS.put(settings.getIcon(), bank_icon);
    }
  }

  /**
   * All state queries delegate to BankUtils with the possibly null bankUser.
   */
  public boolean isCreated() {
    return BankUtils.isCreated(bankUser);
  }

  public boolean isDeactivated() {
    return BankUtils.isDeactivated(bankUser);
  }

  public boolean isReady() {
    return BankUtils.isReady(bankUser);
  }

  public boolean isLocked() {
    return BankUtils.isLocked(bankUser);
  }

  public boolean isNotUsed() {
    return BankUtils.isNotUsed(bankUser);
  }

  public boolean isUsedNoINI() {
    return BankUtils.isUsedNoINI(bankUser);
  }

  public boolean isKeyChangeRequired() {
    return BankUtils.isKeyChangeRequired(bankUser);
  }

  /**
   * Does nothing without a user record. Otherwise it persists the flag and then fires CHANGED.
   * deactivate follows the same order.
   */
  public void activate() {
    if (bankUser != null) {
      bankUser.setDeactivated(false);
      bankUser.save();
      Bank.FIRE(this, BankAction.CHANGED);
    }
  }

  public void deactivate() {
    if (bankUser != null) {
      bankUser.setDeactivated(true);
      bankUser.save();
      Bank.FIRE(this, BankAction.CHANGED);
    }
  }

  /**
   * Reloads both entities by ID, replacing the objects, so unsaved changes on the old objects are
   * lost. Entities without an ID, such as new unsaved ones, are kept as they are.
   */
  public void refreshEntities() {
    if (settings != null && settings.getBankId() != null) {
      settings = BankSettings.getById(settings.getBankId());
    }
    if (bankUser != null && bankUser.getId() != null) {
      bankUser = BankUser.findById(bankUser.getId());
    }
  }

  public static Bank[] getBanks() {
    return THE_MODEL.toArray(new Bank[] {});
  }

  /**
   * Linear search of the model by bank ID; returns null when no loaded bank matches.
   */
  public static Bank getBank(final BankSettings bankSettings) {
    for (final Bank bank : Bank.getBanks()) {
      if (bank.settings.getBankId().equals(bankSettings.getBankId())) {
        return bank;
      }
    }
    return null;
  }

  /**
   * Keeps only those of the current user's database banks that are loaded in the model, sorted by
   * compareTo: name first, then unique key.
   */
  public static List<Bank> getBanksForUser() {
    final User user = Util.getCurrentUser();
    List<Bank> result = new ArrayList<>();
    List<BankSettings> banks = BankSettings.findBanksForUser(user);
    for (BankSettings bankSettings : banks) {
      Bank bank = getBank(bankSettings);
      if (bank != null)
        result.add(bank);
    }
    Collections.sort(result);
    return result;
  }

  public static void readAllBanks(final SecurityMedium securityMedium) {
    loadAllBanks(securityMedium);
  }

  // // listener section
  private final static HashSet<BankChangedListener> LISTENER = new HashSet<>();

  /**
   * Backed by a HashSet, so adding the same listener twice has no effect and the order of
   * notification is unspecified.
   */
  public static void registerListener(final BankChangedListener bl) {
    LISTENER.add(bl);
  }

  public static void unregisterListener(final BankChangedListener bankChangedListener) {
    LISTENER.remove(bankChangedListener);
  }

  /**
   * Iterates the live set. A listener that registers or unregisters during changed would cause a
   * ConcurrentModificationException, so listeners must not do that.
   */
  private static void FIRE(final Bank bank, final BankAction action) {
    for (final BankChangedListener listener : LISTENER) {
      listener.changed(bank, action);
    }
  }

  /**
   * Only notifies listeners; nothing is persisted.
   */
  public void statementFormatChanged() {
    FIRE(this, BankAction.CHANGED);
  }

  /**
   * Only banks whose user has WebSocket use activated are tried. openWss applies its own state and
   * permission checks on top.
   */
  public static void openWebSockets() {
    Bank[] banks = Bank.getBanks();
    for (Bank bank : banks) {
      if (bank.getBankUser() != null && bank.getBankUser().isWssActivated())
        bank.openWss();
    }
  }

  /**
   * Calls closeWss on every loaded bank; banks without a session only get their listener flagged.
   */
  public static void closeWebSockets() {
    Bank[] banks = Bank.getBanks();
    for (Bank bank : banks) {
      bank.closeWss();
    }
  }

  // //////// notifications on downloadable data

  public static final Set<DownloadableListener> DOWNLOADABLE_LISTENERS = new HashSet<>();
  /**
   * Read when each WebSocket listener is built, so a later change does not reach sessions that are
   * already open.
   */
  public static DownloadableListener GENERAL_DOWNLOADABLE_LISTENER;
  /**
   * May be null; every use in this class checks for that first.
   */
  public static WSSConnectListener WSS_CONNECT_LISTENER;

  public static void setGeneralDownloadableListener(final DownloadableListener listener) {
    GENERAL_DOWNLOADABLE_LISTENER = listener;
  }

  public static void registerDownloadableListener(final DownloadableListener listener) {
    DOWNLOADABLE_LISTENERS.add(listener);
  }

  public static void unregisterDownloadableListener(final DownloadableListener listener) {
    DOWNLOADABLE_LISTENERS.remove(listener);
  }

  /**
   * Returns a wrapper that is neither added to the model nor announced to listeners.
   */
  public static Bank getTemporaryBank(final BankSettings bankSettings, final BankUser bankUser, final SecurityMedium securityMedium) {
    return new Bank(bankSettings, bankUser, securityMedium);
  }

  /**
   * Listeners see CREATED before the bank is saved. save then fires CHANGED, so they receive
   * CREATED followed by CHANGED.
   */
  public static void addTemporaryBank(final Bank bank) {
    THE_MODEL.add(bank);
    Bank.FIRE(bank, BankAction.CREATED);
    bank.save();
  }

  /**
   * Builds a new Bank on the application-wide medium, copies the source bank's keys into it and
   * fetches the bank keys through updateHPB. Software tokens then store the pending token. Only
   * targets with new settings (no ID on entry) join the model. For existing settings, the returned
   * instance is separate from the model's entry, but CREATED fires in both cases.
   */
  public static Bank copyKeys(final Bank sourceBank, final BankSettings targetBankSettings, final BankUser targetBankUser) throws GeneralSecurityException,
      IOException, EbicsException {
    // Checked before any step runs, so the answer reflects the settings as passed in.
    final boolean isNew = targetBankSettings.getBankId() == null;
    final Bank targetBank = new Bank(targetBankSettings, targetBankUser, Application.SECURITY_MEDIUM);
    Application.SECURITY_MEDIUM.copyBank(sourceBank, targetBank);
    targetBank.updateHPB();
    final SecurityMedium securityMedium = Application.SECURITY_MEDIUM;
    if (securityMedium instanceof SoftwareToken) {
      ((SoftwareToken) securityMedium).storePendingToken(targetBankUser);
    }
    if (isNew)
      THE_MODEL.add(targetBank);
    Bank.FIRE(targetBank, BankAction.CREATED);
    return targetBank;
  }

  /**
   * Returns null and changes nothing in the model when runInitialization reports failure. On
   * success, every other user gets a BankUser record for these settings, so the bank exists for
   * them too. The current user is skipped because bankUser was passed in.
   */
  public static Bank initialize(final BankSettings bankSettings, final BankUser bankUser, final SecurityMedium securityMedium,
      final Boolean createCertsWithoutExpirationDate) throws GeneralSecurityException, IOException, EbicsException, CoreException {
    final Bank bank = new Bank(bankSettings, bankUser, securityMedium);
    bank.setCreateCertsWithoutExpirationDate(createCertsWithoutExpirationDate);
    if (!bank.runInitialization())
      return null;
    for (final User user : (List<User>) User.getAll()) {
      if (user.equals(Util.getCurrentUser()))
        continue;
      BankUser.createBankUser(bankSettings, user);
    }
    THE_MODEL.add(bank);
    Bank.FIRE(bank, BankAction.CREATED);
    return bank;
  }

  /**
   * Parses the XML into a fresh object and closes the stream once parsing succeeds. It then hands
   * the parameters, stamped with the current time, to the worker's bank object and saves, which
   * fires CHANGED.
   */
  public void setHPD(final InputStream in) throws IOException, SAXException {
    this.hpd = new HpdResponseOrderData(getProtocolVersion(), null, null);
    DocumentParser.parse(in, new SingleChildParser(null, this.hpd));
    in.close();
    getWorker().getBank().setBankParameters(new Date(), this.hpd);
    save();
  }

  /**
   * Clears both the serialized and the cached parameters, so getHPD must fetch them online.
   * Nothing is saved here.
   */
  public void updateHPD() {
    this.settings.setBankParameters(null);
    this.hpd = null;
    getHPD();
  }

  /**
   * Only CREATED users move to READY, but CHANGED fires in every case.
   */
  public void ready() {
    if (isCreated()) {
      bankUser.setState(BankUser.UserState.READY);
      bankUser.save();
    }
    Bank.FIRE(this, BankAction.CHANGED);
  }

  /**
   * First tries to deserialize the parameters stored in the settings, and any failure there is
   * swallowed. If none result and a used user record exists, it fetches online. Returns null when
   * nothing is stored and no usable user exists.
   */
  public HpdResponseOrderData getHPD() {
    if (this.hpd == null && this.settings != null && this.settings.getBankParameters() != null) {
      final ByteArrayInputStream bais = new ByteArrayInputStream(this.settings.getBankParameters());
      try {
        this.hpd = (HpdResponseOrderData) new ObjectInputStream(bais).readObject();
      } catch (final Throwable e) {
        // try to reload via worker
      }
    }
    if (this.hpd == null && this.bankUser != null && !isNotUsed()) {
      SafeRunner.run(new ISafeRunnable() {

        @Override
        public void handleException(final Throwable exception) {
          // On any fetch failure an empty parameter object is cached, so callers get a non-null
          // result and no refetch happens until updateHPD clears it.
          Bank.this.hpd = new HpdResponseOrderData(getProtocolVersion(), null, null);
        }

        @Override
        public void run() throws Exception {
          Bank.this.settings.setBankParameters(null);
          // Uses the in-memory settings as they are, with the parameters just cleared, instead of
          // reloading them first. refreshEntities afterwards picks up the stored state.
          Bank.this.hpd = getWorkerWithoutRefresh().getEbicsSession().fetchBankParameters();
          if (Bank.this.hpd != null) {
            ready();
          }
          refreshEntities();
        }
      });
    }
    return this.hpd;
  }

  public void updateHPB() throws IOException, EbicsException {
    updateHPB(false);
  }

  /**
   * Clears the bank encryption keys held on the settings before asking the session for the
   * encryption key. The flag tells the worker whether to skip the hash-confirmation dialog.
   */
  public void updateHPB(final boolean skipHashValuesDialog) throws IOException, EbicsException {
    final EbicsWorker worker = getWorker();
    worker.setSkipHashValuesDialog(skipHashValuesDialog);
    if (settings.getE001Key() != null)
      settings.setE001Key(null);
    if (settings.getE002Key() != null)
      settings.setE002Key(null);
    worker.getEbicsSession().getEncrPublicKey();
    refreshEntities();
  }

  /**
   * Builds a new worker on each call; workers are never cached, so each one sees the state loaded
   * just before it.
   */
  public EbicsWorker getWorker() throws IOException {
    refreshEntities();
    return getWorkerWithoutRefresh();
  }

  public EbicsWorker getWorkerWithoutRefresh() throws IOException {
    // The callback shows both expected and received hash values, with a null received value shown
    // as empty. It asks the user on the UI thread with syncExec, which blocks the caller until
    // answered. The answer goes into a field because the lambda cannot assign a local.
    return new EbicsWorker(this.settings, this.bankUser, this.securityMedium.getSecurityToken(this), PRODUCT, new EbicsWorker.IAcceptHashes() {
      private boolean hashValuesOK = false;

      @Override
      public boolean accept(final EncryptionVersion e, final String expected, final String actual, final ProtocolVersion v, final String expectedX, final String actualX) {

        final String s = MessageFormat.format(Messages.getString("Bank.differentDigest.message"), e, actual == null ? "" : actual, expected, v,
            actualX == null ? "" : actualX, expectedX, getName());
        Display.getDefault().syncExec(() -> hashValuesOK = MessageDialog.openQuestion(null, Messages.getString("Bank.differentDigest.title"), s));
        return hashValuesOK;
      }
    }, EbicsTraces.getLogDir(), Activator.getBLLogger());
  }

  public void setSecurityMedium(SecurityMedium securityMedium) {
    this.securityMedium = securityMedium;
  }

  /**
   * Switches to the smartcard and records its key sizes as RSA modulus bit lengths (a 2048-bit
   * modulus gives 2048), along with the token's signature version. Written to the database only
   * when a user record exists.
   */
  public void updateSecurityMedium(final SmartcardToken smartcardToken) {
    this.securityMedium = smartcardToken;
    if (bankUser != null) {
      bankUser.setAuthKeyLength(smartcardToken.getAuthPubKey(this).getModulus().bitLength());
      bankUser.setEncrKeyLength(smartcardToken.getEncrPubKey(this).getModulus().bitLength());
      bankUser.setSigKeyLength(smartcardToken.getSigPubKey(this).getModulus().bitLength());
      bankUser.setSignatureVersion(smartcardToken.getSignatureVersion().getValue());
      DB.update(bankUser);
    }
  }

  /**
   * Same as the smartcard variant, except the signature version comes from the argument rather
   * than the token.
   */
  public void updateSecurityMedium(final SoftwareToken softwareToken, final SignatureVersion signatureVersion) {
    this.securityMedium = softwareToken;
    if (bankUser != null) {
      bankUser.setAuthKeyLength(softwareToken.getAuthPubKey(this).getModulus().bitLength());
      bankUser.setEncrKeyLength(softwareToken.getEncrPubKey(this).getModulus().bitLength());
      bankUser.setSigKeyLength(softwareToken.getSigPubKey(this).getModulus().bitLength());
      bankUser.setSignatureVersion(signatureVersion.getValue());
      DB.update(bankUser);
    }
  }

  /**
   * Returns false when no medium is set.
   */
  public boolean isPKCS11() {
    if (this.securityMedium != null) {
      return this.securityMedium.isPKCS11();
    } else {
      return false;
    }
  }

  /**
   * Rebuilds the model for the current user's tenants. For each bank it finds or migrates the user
   * record, loads keys and corrects the stored user state. Banks whose processing fails are marked
   * NOT_USED in the finally block but are still added to the model.
   */
  private static void loadAllBanks(final SecurityMedium securityMedium) {
    THE_MODEL.clear();
    final List<BankSettings> loadAllBanks = BankSettings.findBanksForTenants(Application.CURRENT_USER.getTenants());
    for (final BankSettings bankSettings : loadAllBanks) {
      Bank bank = null;
      // Stays false until a path completes, so the finally block marks the user NOT_USED after any
      // exception.
      boolean finished = false;
      try {
        BankUser bankUser = BankUser.findBankUser(bankSettings, Application.CURRENT_USER);

        // Migration runs only when no record exists and a key directory is configured. Software
        // tokens also migrate their stored keys.
        if (bankUser == null && Application.KEY_DIR != null) { // migrate keys for this user
          bankUser = DatabaseMigration.migrateBankUser(bankSettings);
          if (bankUser != null && securityMedium instanceof SoftwareToken) {
            ((SoftwareToken) securityMedium).doDatabaseMigration(bankUser);
          }
        }

        if (bankUser != null) {
          bank = new Bank(bankSettings, bankUser, securityMedium);
          // Software tokens with separate passwords skip key loading and state checks. Setting
          // finished first matters because continue still runs the finally block, which then adds
          // the bank.
          if ((securityMedium instanceof SoftwareToken) && !(securityMedium instanceof PKCS11Token)
              && de.garvovio.banking.api.Util.useSeparatePasswords()) {
            finished = true;
            continue;
          }
          final boolean loadKeys = securityMedium.loadKeys(bank);
          if (!loadKeys) {
            // No loadable keys moves any other state to NOT_USED.
            if (!BankUser.UserState.NOT_USED.equals(bankUser.getState())) { // no local keys
              String message = "No keys for user " + Application.CURRENT_USER.getName() + " at bank " + bankSettings.getDisplayName()
                  + "! Changing state from " + bankUser.getState() + " to NOT_USED.";
              Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.application", message));
              bankUser.setState(BankUser.UserState.NOT_USED);
              DB.update(bankUser);
            }
          } else {
            // The state is captured before the NOT_USED→CREATED change below, so a user revived
            // here skips the READY and KEY_CHANGE_REQUIRED checks. The fresh read at the end still
            // sees CREATED and fetches parameters.
            BankUser.UserState state = bankUser.getState();
            if (state.equals(BankUser.UserState.NOT_USED) && bankUser.getDefaultUser() != null && bankUser.getDefaultUser().length() > 0) { // local keys
              String message = "Keys for user " + Application.CURRENT_USER.getName() + " at bank " + bankSettings.getDisplayName()
                  + " can be read again, changing state from NOT_USED to CREATED";
              Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.application", message));
              bankUser.setState(BankUser.UserState.CREATED);
              DB.update(bankUser);
            }

            // KeyUtil decides against the bank's protocol version. READY users whose keys fall
            // short become KEY_CHANGE_REQUIRED, and users in that state whose keys now suffice
            // return to READY.
            if (state.equals(BankUser.UserState.READY)) {
              if (KeyUtil.newKeysRequired(bankUser, bank.getProtocolVersion())) {
                String message = "New keys are required for user " + Application.CURRENT_USER.getName() + " at bank "
                    + bankSettings.getDisplayName() + " because of the new protocol version " + bank.getProtocolVersion().getValue()
                    + ", changed state from READY to KEY_CHANGE_REQUIRED.";
                Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.application", message));
                bankUser.setState(BankUser.UserState.KEY_CHANGE_REQUIRED);
                DB.update(bankUser);
              }
            } else if (state.equals(BankUser.UserState.KEY_CHANGE_REQUIRED)) {
              if (!KeyUtil.newKeysRequired(bankUser, bank.getProtocolVersion())) { // new keys are no longer required
                String message = "Keys for user " + Application.CURRENT_USER.getName() + " at bank " + bankSettings.getDisplayName()
                    + " fulfil the requirements of the protocol version " + bank.getProtocolVersion().getValue() + ", changed state from KEY_CHANGE_REQUIRED to READY.";
                Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.application", message));
                bankUser.setState(BankUser.UserState.READY);
                DB.update(bankUser);
              }
            }
          }
        }

        // CREATED users have their bank parameters fetched; a failure there makes the bank
        // NOT_USED for this user.
        if (bank != null && BankUser.UserState.CREATED.equals(bankUser.getState())) {
          try {
            bank.updateHPD();
          } catch (final Exception e) {
            StatusManager.getManager().handle(new Status(IStatus.INFO, "de.garvovio.banking.application",
                "Bank " + bank.getName() + " not usable for user " + bankUser.getDefaultUser() + ". Changing state to NOT_USED", e));
            bankUser.setState(BankUser.UserState.NOT_USED);
            DB.update(bankUser);
          }
        }
        finished = true;

      } catch (final CoreException e) {
        // Only the exception's status is logged; finished stays false, so the finally block
        // applies NOT_USED.
        final IStatus status = e.getStatus();
        Activator.getDefault().getLog().log(status);
      } catch (final Throwable e) {
        String bankName = "";
        if (bank != null)
          bankName = bank.getName();
        Activator.getDefault().getLog().log(
            new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to read existing bank keys for user " + Application.CURRENT_USER.getName()
                + " at bank " + bankName + "!", e));

      } finally {
        // on failure the user is marked as not used
        if (!finished) {
          if (bank != null) {
            if (bank.getBankUser() != null) {
              bank.getBankUser().setState(BankUser.UserState.NOT_USED);
              DB.update(bank.getBankUser());
            }
          }
        }
        // Every bank created in this iteration is added, including ones that just failed, unless
        // local-user mode applies and no user record exists.
        if (bank != null && (!Util.isLocalUser() || bank.getBankUser() != null)) {
          THE_MODEL.add(bank);
        }
      }
    }
    // && binds tighter than ||, so this fails when no bank loaded and either a non-admin lacks the
    // allow-updates preference or the user is not local. For example, a local admin with zero
    // banks passes, and any non-local user with zero banks fails.
    if (THE_MODEL.size() == 0 && (!Application.CURRENT_USER.isAdmin()
        && !Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.ALLOW_UPDATES) || !Application.CURRENT_USER.isLocalUser())) {
      Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Invalid configuration: At least one bank must exist", null));
      MessageDialog.openError(null, BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.error"),
          Messages.getString("Application.error.bankLoadingFailed"));
      throw new RuntimeException("InvalidConfiguration!");
    }
  }

  /**
   * Uses the first character of the user's order number, then of the licensed order number, and
   * otherwise 'A'. For example, "B123" gives 'B'.
   */
  public char getOrderNumberPrefix() {
    final String orderNumber = getOrderNumber();
    if (orderNumber != null && orderNumber.length() > 0) {
      return orderNumber.charAt(0);
    }

    final String lic = Application.LICENSE.getProperty(PropertiesKeys.User.ORDER_NUMBER.toString());
    if (lic != null && lic.length() > 0) {
      return lic.charAt(0);
    }

    return 'A';
  }

  public String getOrderNumber() {
    if (bankUser != null) {
      return bankUser.getOrderNumber();
    }
    return "";
  }

  /**
   * Any licensed value is returned as is, even an empty one; "A000" applies only when the property
   * is absent.
   */
  public String getInitialOrderNumber() {
    final String lic = Application.LICENSE.getProperty(PropertiesKeys.User.ORDER_NUMBER.toString());
    if (lic != null) {
      return lic;
    }
    return "A000";
  }

  /**
   * Ignored without a user record or for null. Otherwise it saves immediately without firing an
   * event.
   */
  public void setOrderNumber(final String orderNumber) {
    if (bankUser == null)
      return;
    if (orderNumber == null)
      return;
    bankUser.setOrderNumber(orderNumber);
    bankUser.save();
  }

  public void sendImportEvent() {
    Bank.FIRE(this, BankAction.IMPORTED);
  }

  /**
   * Listeners are notified before the settings are deleted, so they can still read them.
   */
  public void sendDeleteEvent() {
    Bank.FIRE(this, BankAction.DELETED);
    settings.delete();
  }

  /**
   * Removes the settings' dependent data, the keys held under the unique key and the model entry,
   * and writes an admin log entry. It fires no event; sendDeleteEvent does that separately.
   */
  public void delete() {
    BankUtils.prepareDeleteBank(settings);
    final String uniqueKey = getUniqueKey();
    Application.SECURITY_MEDIUM.deleteBank(uniqueKey);
    new AdminLogger(Activator.getBLLogger()).logBankDeleted(Application.CURRENT_USER, settings);
    THE_MODEL.remove(this);
  }

  /**
   * Returns the worker's result string and then fires CHANGED.
   */
  public String lock() throws IOException, EbicsException {
    String result = "";
    final EbicsWorker worker = getWorker();
    result = worker.lockUser();
    Bank.FIRE(this, BankAction.CHANGED);
    return result;
  }

  /**
   * The letter lives in the key directory as "<unique key>.pdf", so KEY_DIR must be set.
   */
  public IFileStore getIniLetter() {
    return Application.KEY_DIR.getChild(getUniqueKey() + ".pdf");
  }

  @Override
  public int compareTo(final Bank o) {
    // Banks with equal names are ordered by unique key, so two different banks with the same name
    // still compare as unequal.
    int comp = this.getName().compareTo(o.getName());
    if (comp != 0)
      return comp;
    return getUniqueKey().compareTo(o.getUniqueKey());
  }

  /**
   * These setters change the settings object only; persisting needs save.
   */
  public void setUrl(final String url) {
    settings.setUrl(url);
  }

  public String getUrl() {
    return settings.getUrl();
  }

  public void setE001Digest(final String digest) {
    settings.setExpectedDigestE001(digest);
  }

  public void setX001Digest(final String digest) {
    settings.setExpectedDigestX001(digest);
  }

  public void setE002Digest(final String digest) {
    settings.setExpectedDigestE002(digest);
  }

  public void setX002Digest(final String digest) {
    settings.setExpectedDigestX002(digest);
  }

  public void setProtocolVersion(final EbicsVersion version) {
    settings.setProtocolVersion(version.getValue());
  }

  public String getProtocolVersionAsString() {
    return settings.getProtocolVersion();
  }

  /**
   * An unreadable version string is logged and null is returned.
   */
  public EbicsVersion getProtocolVersion() {
    try {
      return EbicsVersion.fromValue(getProtocolVersionAsString());
    } catch (Exception e) {
      Activator.getDefault().getLog()
          .log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Could not get protocol version from " + getProtocolVersionAsString(), e));
    }
    return null;
  }

  /**
   * Returns 0 without a user or when the user is NOT_USED. Otherwise it returns the RSA modulus
   * bit length of the medium's key, which requires a medium. getAuthKeyLength works the same way.
   */
  public int getEncKeyLength() {
    if (bankUser == null || BankUser.UserState.NOT_USED.equals(bankUser.getState())) {
      return 0;
    }
    return securityMedium.getEncrPubKey(this).getModulus().bitLength();
  }

  public int getAuthKeyLength() {
    if (bankUser == null || BankUser.UserState.NOT_USED.equals(bankUser.getState())) {
      return 0;
    }
    return securityMedium.getAuthPubKey(this).getModulus().bitLength();
  }

  public boolean isFrenchBank() {
    return settings.isFrenchBank();
  }

  public String getCustomerId() {
    return settings.getCustomerId();
  }

  public String getUserId() {
    if (bankUser != null) {
      return bankUser.getDefaultUser();
    }
    return null;
  }

  public String getCountryCode() {
    return settings.getCountryCode();
  }

  public BankUser getBankUser() {
    return bankUser;
  }

  public BankSettings getBankSettings() {
    return settings;
  }

  public void parsePTK(InputStream in) throws IOException, ParseException {
    parse(new PTKParser(in));
  }

  public void parsePSR(InputStream in) throws IOException, ParseException, SAXException {
    parse(new PSREngine(in));
  }

  private void parse(final PTKEnumeration e) throws IOException, ParseException {
    new ProtocolProcessing(settings, buildProtocolListener()).parse(e);
  }

  public static ProtocolListener[] buildProtocolListener() {
    final IExtensionRegistry registry = Platform.getExtensionRegistry();
    final IConfigurationElement[] protocolExtensions = registry.getConfigurationElementsFor("de.garvovio.banking.application", "protocolListener");
    final ProtocolListener[] listener = new ProtocolListener[protocolExtensions.length];
    for (int i = 0; i < protocolExtensions.length; i++) {
      try {
        listener[i] = (ProtocolListener) protocolExtensions[i].createExecutableExtension("class");
      } catch (final CoreException e) {
        Activator.getDefault().getLog().log(e.getStatus());
        listener[i] = null;
      }
    }
    return listener;
  }

  public void parseHAC(final InputStream in) throws SAXException, IOException {
    new ProtocolProcessing(settings, buildProtocolListener()).parseHAC30(in);
  }

  public SignatureVersion getSignatureVersion() {
    if (bankUser != null) {
      return SignatureVersion.fromValue(bankUser.getSignatureVersion());
    }
    return null;
  }

  /**
   * Returns -1 without a user, unlike the 0 returned by getEncKeyLength and getAuthKeyLength.
   */
  public int getSigKeyLength() {
    if (bankUser != null) {
      return bankUser.getSigKeyLength();
    }
    return -1;
  }

  /**
   * Certificates are always used from protocol H005 on and for French banks. Otherwise the user's
   * flag decides, and without a user the answer is false.
   */
  public boolean isWithCerts() {
    if (BankUtils.isProtocolH005OrNewer(settings.getProtocolVersion())) {
      return true;
    }
    if (settings.isFrenchBank()) {
      return true;
    }
    if (bankUser != null) {
      return bankUser.isWithCerts();
    }
    return false;
  }

  /**
   * Not persisted; call save afterwards.
   */
  public void setSignatureVersion(final SignatureVersion signatureVersion) {
    if (bankUser != null) {
      bankUser.setSignatureVersion(signatureVersion.getValue());
    }
  }

  /**
   * Saves the settings, then the user if present, then fires CHANGED.
   */
  public void save() {
    settings.save();
    if (bankUser != null) {
      bankUser.save();
    }
    Bank.FIRE(this, BankAction.CHANGED);
  }

  /**
   * Builds an unsaved BankUser from the arguments. The order number is trimmed, cut to four
   * characters and replaced by "A000" if it fails validation; for example, "B1234" becomes "B123".
   * As a side effect, bankUser is replaced by the current user's stored record, which may be null.
   */
  public BankUser createTemporaryBankUser(final String defaultUser, final SignatureVersion signatureVersion, final int sigLength, final int encLength,
      final int keyLength, final String orderNumber) {
    BankUser u = new BankUser();
    u.setAuthKeyLength(keyLength);
    u.setBank(this.settings);
    u.setDeactivated(false);
    u.setDefaultUser(defaultUser);
    u.setEncrKeyLength(encLength);
    String osnummer = StringUtils.checkNullAndTrim(orderNumber);
    if (osnummer.length() > 4) {
      osnummer = osnummer.substring(0, 4);
    }
    if (RegularExpressions.ORDER_NUMBER.matches(osnummer)) {
      u.setOrderNumber(osnummer);
    } else {
      u.setOrderNumber("A000");
    }
    u.setSigKeyLength(sigLength);
    u.setSignatureVersion(signatureVersion.getValue());
    u.setUser(Application.CURRENT_USER);
    u.setWithCerts(isWithCerts());
    bankUser = BankUser.findBankUser(settings, Application.CURRENT_USER);
    // Copying the ID and running counters lets saving the new object update the existing record
    // instead of losing its numbers.
    if (bankUser != null) {
      u.setId(bankUser.getId());
      u.setSepaMessageId(bankUser.getSepaMessageId());
      u.setDtausReferenceNumber(bankUser.getDtausReferenceNumber());
      u.setBundesbankFileNumber(bankUser.getBundesbankFileNumber());
    }
    return u;
  }

  /**
   * Runs initialization with the temporary user swapped in. On failure, including exceptions, it
   * restores the old user. When both objects share a stored ID, the old key fields and state are
   * copied back and written. Otherwise the old reference is restored. A software token's pending
   * token is also rejected. CHANGED fires only on a normal return.
   */
  public void newInitialize(final BankUser tempBankUser) throws IOException, CoreException, GeneralSecurityException, EbicsException {
    final BankUser old = this.bankUser;
    boolean ready = false;
    try {
      this.bankUser = tempBankUser;
      if (tempBankUser.getId() != null) {
        DB.update(tempBankUser);
      }
      ready = runInitialization();
      refreshEntities();
      Bank.FIRE(this, BankAction.CHANGED);
    } finally {
      if (!ready) {
        if (tempBankUser.getId() != null && old != null && old.getId() != null) {
          this.bankUser.setDefaultUser(old.getDefaultUser());
          this.bankUser.setAuthKeyLength(old.getAuthKeyLength());
          this.bankUser.setEncrKeyLength(old.getEncrKeyLength());
          this.bankUser.setSigKeyLength(old.getSigKeyLength());
          this.bankUser.setSignatureVersion(old.getSignatureVersion());
          this.bankUser.setState(old.getState());
          DB.update(this.bankUser);
        } else {
          this.bankUser = old;
        }
        if (securityMedium instanceof SoftwareToken) {
          ((SoftwareToken) securityMedium).rejectPendingToken(settings);
        }
      }
    }
  }

  /**
   * Restores the previous user reference only if updateHPB throws. No database state is rolled
   * back.
   */
  public void newUpdateHPB(final BankUser tempBankUser) throws IOException, EbicsException {
    final BankUser old = this.bankUser;
    boolean ready = false;
    try {
      this.bankUser = tempBankUser;
      updateHPB();
      ready = true;
    } finally {
      if (!ready) {
        this.bankUser = old;
      }
    }
  }

  /**
   * Runs the worker's initialization with the key directory and default locale. On failure it
   * returns false without saving. On success it saves. Software tokens then record the key
   * directory if unset, store the signature certificate for PKCS#11 and keep the pending token.
   * Other media store all three certificates on the user.
   */
  private boolean runInitialization() throws EbicsException, GeneralSecurityException, IOException, CoreException {
    securityMedium.setCallback(null);
    if (securityMedium instanceof SoftwareToken) {
      ((SoftwareToken) securityMedium).createKeybag(this);
    }
    if (getWorker().initialize(Application.KEY_DIR.toLocalFile(EFS.NONE, null), Locale.getDefault())) {
      save();
      if (securityMedium instanceof SoftwareToken) {
        if (bankUser.getUser().getKeyDirectory() == null) {
          Util.setKeyDirectoryFromFileStore(bankUser.getUser(), Application.KEY_DIR);
        }
        final SoftwareToken tk = (SoftwareToken) securityMedium;
        if (securityMedium instanceof PKCS11Token) {
          bankUser.setSigCert(Provider.convertX509Data(tk.getSigCerts(this)));
          securityMedium.setCallback(null);
        }
        tk.storePendingToken(bankUser);
      } else {
        bankUser.setAuthCert(Provider.convertX509Data(securityMedium.getAuthCerts(this)));
        bankUser.setEncrCert(Provider.convertX509Data(securityMedium.getEncrCerts(this)));
        bankUser.setSigCert(Provider.convertX509Data(securityMedium.getSigCerts(this)));
        bankUser.save();
      }
      return true;
    }
    return false;
  }

}
