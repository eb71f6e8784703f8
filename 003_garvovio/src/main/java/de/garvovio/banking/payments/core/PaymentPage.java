/*
 * Builds the shared input controls of a payment-recording wizard page for a payment of type T and
 * keeps the entered values in fields that subclasses read back. Subclasses lay out the page by
 * calling the create methods, and they supply the transfer types, the account type and the account
 * display name. The chosen account drives most other fields: it reloads the permitted order types,
 * the fee account list on a linked page, the currency and the preset originator. When the matching
 * preference is set, the account/originator pair is remembered in form settings, dialog settings
 * and the originator record. Each input listener validates its own field through setPageIncomplete
 * and then calls checkData; signed payments open read-only with their inputs disabled.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.FormSettings;
import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.api.sepa.AdviceSteering;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.PaymentExchangeRate;
import de.garvovio.banking.database.vo.PaymentFolder;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.UrgentPaymentRecipient;
import de.garvovio.banking.payments.Activator;
import de.garvovio.banking.payments.PeriodicPaymentSchedulePage;
import de.garvovio.banking.payments.api.CurrenciesLoader;
import de.garvovio.banking.payments.api.PaymentApiMessages;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.fieldassist.ContentAssistCommandAdapter;

public abstract class PaymentPage<T extends Payment<T>> extends BaseWizardPage {

  /**
   * Becomes true once an account is picked in accountSelected; until then, choosing an originator
   * may preselect that originator's remembered account.
   */
  private boolean hasSelectedAccount = false;
  /**
   * Becomes true when the user picks an originator from the combo; after that, selecting an
   * account no longer overwrites the originator text.
   */
  private boolean hasSelectedOriginator = false;

  /**
   * Loaded once when the class is initialised; an IOException is logged and leaves an empty array,
   * so the currency combos simply get no entries instead of class initialisation failing.
   */
  private static final String[] CURRENCY_CODES;
  static {
    String[] names = null;
    try {
      names = CurrenciesLoader.getCurrencies();
    } catch (IOException e) {
      Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Error loading currency.properties", e));
      names = new String[0];
    }
    CURRENCY_CODES = names;
  }
  /**
   * EURO is compared with the Currency objects returned by getCurrency, while EUR is compared with
   * combo text and currency codes.
   */
  public final static Currency EURO = Currency.getInstance("EUR");
  public final static String EUR = "EUR";
  public final static String CHF = "CHF";

  /**
   * Dialog-settings key written by the order type combo listener and read back in
   * evaluateDialogSettings.
   */
  private static final String ORDER_TYPE = "orderType";

  /**
   * Milliseconds in 24 hours (24 * 60 * 60 * 1000). Used as a grace period, so a date stored at
   * midnight today is not treated as being in the past.
   */
  protected static final long ONE_DAY = 86400000;

  /**
   * Current item list of currencyCombo. setCurrency selects by index into this array, which only
   * works because the combo items are always built from the same array in the same order.
   */
  private String[] currencies = CURRENCY_CODES;
  private String[] counterValueCurrencies = CURRENCY_CODES;

  protected Combo feeAccountCombo;
  private Combo accountCombo;
  private Combo orderTypeCombo;
  protected Combo currencyCombo;
  protected Combo counterValueCurrencyCombo;
  protected Combo originatorCombo;
  protected Combo folderCombo;

  /**
   * When false, the originator combo is read-only, so a name that is not in the list has to be
   * saved as a PaymentOriginator record before it can be selected.
   */
  private boolean isOriginatorComboEditable = true;

  /**
   * Sorted by display name and kept parallel to accountDisplayNames: index i of one matches index
   * i of the other, which the combo listener, getAccountFromDisplayName and evaluateDialogSettings
   * rely on.
   */
  private final List<Account> listOfAccounts = new ArrayList<>();
  private String[] accountDisplayNames;
  /**
   * Keyed by display name, so two fee accounts with the same display name collapse into one entry.
   */
  private Map<String, Account> feeAccountMap = new HashMap<>();
  private String[] feeAccountDisplayNames;
  /**
   * Set when setAccount receives an account that is not among the permitted ones; while it is
   * non-null, isAccountValid keeps the page incomplete with a missing-permission message.
   */
  private String unknownAccountDisplayName = null;

  /**
   * One-shot info messages: checkForWarnings shows each one once and then clears it.
   */
  private String updatedExecutionDateWarning;
  private String updatedOrderTypeWarning;
  /**
   * One-shot error message, also cleared by checkForWarnings after it has been shown.
   */
  protected String serviceLevelWarning;

  protected Text amountTF;
  private Text executionDateTF;
  private Text accountSelectorTF;

  protected Button recipientDisplayNameButton;
  private Button accountPopupMenuButton;
  protected Label displayNameLabel;
  protected Button counterValueButton;
  protected Button singleBookingButton;

  private Button saveRecipientButton;
  private Button saveWithPurposeButton;
  private Button saveWithoutPurposeButton;
  private Label convertedAmountLabel;

  private DateTime executionDateDT;
  private DateTime executionTimeInputField;
  private Button executionTimeCheckBox;

  /**
   * Upper bound checked for every currency; maxEuroAmount below is checked only while the currency
   * combo shows EUR.
   */
  private BigDecimal maxAmount;
  private BigDecimal maxEuroAmount;

  private Account account;
  private Account feeAccount;
  /**
   * Parsed amount; null while the text is empty or cannot be parsed.
   */
  protected BigDecimal amount;
  private Date executionDate;
  /**
   * Set when setExecutionDate replaced a past or too-early date, so callers can tell the shown
   * date differs from the stored one.
   */
  private boolean executionDateHasChanged = false;
  private boolean isExecutionDateMandatory;
  /**
   * Last valid originator text; the modify listener sets it to null after input that does not
   * match the pattern.
   */
  private String originator;

  protected final T payment;
  protected final boolean isNewPayment;
  /**
   * Read for layout and preselection choices, and written back when the user toggles the
   * save-recipient options.
   */
  private final EclipseDatabasePreferenceStore prefStore;

  /**
   * Its items are built from fetchedRecipientAccounts in the same order, so a combo index equals a
   * list index.
   */
  protected Combo fetchedAccountsCombo;
  protected UrgentPaymentRecipient selectedRecipientAccount;
  protected final List<UrgentPaymentRecipient> fetchedRecipientAccounts = new ArrayList<>();
  protected boolean isUsedInTemplateContext = false;

  private String folder;
  private String[] folderNames;
  /**
   * Non-null marks the periodic context; the execution date and folder then come from this
   * schedule page.
   */
  private PeriodicPaymentSchedulePage schedulePage;
  private PaymentFromBookingPage paymentFromBookingPage;

  /**
   * Only the main page pushes data to the linked originator, recipient and fee account pages when
   * it is hidden.
   */
  protected boolean isMainPage = false;
  private boolean isChequePayment = false;
  public void setIsChequePayment(boolean isChequePayment) {
    this.isChequePayment = isChequePayment;
  }
  protected boolean isChequePayment() {
    return isChequePayment;
  }

  /**
   * Other pages of the same wizard; feeAccountPage gets its fee account combo filled from the bank
   * of the account chosen here.
   */
  protected PaymentPage originatorPage;
  protected PaymentPage recipientPage;
  protected PaymentPage feeAccountPage;
  public void setOriginatorPage(PaymentPage originatorPage) {
    this.originatorPage = originatorPage;
  }
  public void setRecipientPage(PaymentPage recipientPage) {
    this.recipientPage = recipientPage;
  }
  public void setFeeAccountPage(PaymentPage feeAccountPage) {
    this.feeAccountPage = feeAccountPage;
  }
  /**
   * Guard flags meant to keep setVisible from pushing data to the linked pages more than once.
   */
  protected boolean hasSetDataOnOriginatorPage = false;
  protected boolean hasSetDataOnRecipientPage = false;
  public boolean hasSetDataOnOriginatorPage() {
    return hasSetDataOnOriginatorPage;
  }
  public boolean hasSetDataOnRecipientPage() {
    return hasSetDataOnRecipientPage;
  }
  /**
   * Lets the main page's setVisible skip a second fill of this page's fee account combo.
   */
  private boolean hasInitializedFeeAccountCombo = false;
  public boolean hasInitializedFeeAccountCombo() {
    return hasInitializedFeeAccountCombo;
  }

  /**
   * Decides between credit wording (execution date, recipient) and debit wording (payment date,
   * payer) throughout the page.
   */
  protected boolean isCreditPaymentPage() {
    return payment.isCredit;
  }

  /**
   * True once createExecutionDateTF has built either the text field or the date picker.
   */
  protected boolean hasExecutionDateTF() {
    return executionDateTF != null || executionDateDT != null;
  }

  protected boolean isUsedInPeriodicContext() {
    return schedulePage != null;
  }

  public void setTemplateContext() {
    this.isUsedInTemplateContext = true;
  }

  private boolean hasDiscountFunction = false;
  private boolean hasUsedDiscountFunction = false;
  private String discountWarning = null;


  /**
   * Both texts are upper-cased, and the purpose is checked for whether it contains the localised
   * PurposeTransform.message text. On a match, the discount is marked as not yet used, so
   * checkForWarnings keeps showing the warning until the discount dialog is confirmed again. A
   * null purpose or a page without the discount function clears the warning.
   */
  protected void checkPurposeForDiscount(String purpose) {
    if (!hasDiscountFunction || purpose == null) {
      discountWarning = null;
      return;
    }
    String transformMessage = PaymentApiMessages.getString("PurposeTransform.message", "", "").toUpperCase();
    if (purpose.toUpperCase().contains(transformMessage)) {
      hasUsedDiscountFunction = false;
      discountWarning = Messages.getString("PaymentPage.discountWarning");
    } else {
      discountWarning = null;
    }
  }


  /**
   * Title and description come from bundle keys built from the prefix. An existing signed payment
   * makes the page read-only and complete straight away, so the wizard can move on without any
   * field validation.
   */
  protected PaymentPage(final String name, final String bundlePrefix, T payment, boolean isNewPayment) {
    super(name, bundlePrefix);
    this.payment = payment;
    this.isNewPayment = isNewPayment;
    prefStore = Activator.getDefault().getPreferenceStore();

    if (isNewPayment) {
      title = Messages.getString(bundlePrefix + ".titleNewPayment");
      description = Messages.getString(bundlePrefix + ".descriptionNewPayment");
    } else {
      if (payment.isSigned()) {
        isReadOnly = true;
        setPageComplete(true);
        title = Messages.getString("PaymentPage.titleSignedPayment");
        description = Messages.getString("PaymentPage.descriptionSignedPayment");
      } else {
        title = Messages.getString(bundlePrefix + ".titleModifyPayment");
        description = Messages.getString(bundlePrefix + ".descriptionModifyPayment");
      }
    }
  }


  /**
   * Unlike the constructor, this pushes the periodic texts to the page at once with setTitle and
   * setDescription.
   */
  protected void setPeriodicContext() {
    if (isNewPayment) {
      title = Messages.getString(bundlePrefix + ".titleNewPeriodicPayment");
      description = Messages.getString(bundlePrefix + ".descriptionNewPeriodicPayment");
    } else {
      title = Messages.getString(bundlePrefix + ".titleModifyPeriodicPayment");
      description = Messages.getString(bundlePrefix + ".descriptionModifyPeriodicPayment");
    }
    setTitle(title);
    setDescription(description);
  }


  /**
   * Clears both messages, then shows at most one, in this priority: updated date, updated order
   * type, IBAN error, BIC error, discount warning, service level error. The date, order-type and
   * service-level texts are consumed when shown; the IBAN and BIC errors stay set here. Signed
   * payments show nothing.
   */
  protected void checkForWarnings() {
    setMessage(null);
    setErrorMessage(null);
    if (!payment.isSigned()) {
      if (updatedExecutionDateWarning != null) {
        setMessage(updatedExecutionDateWarning);
        updatedExecutionDateWarning = null;
      } else if (updatedOrderTypeWarning != null) {
        setMessage(updatedOrderTypeWarning);
        updatedOrderTypeWarning = null;
      } else if (ibanWarning != null) {
        setErrorMessage(ibanWarning);
      } else if (bicWarning != null) {
        setErrorMessage(bicWarning);
      } else if (discountWarning != null && !hasUsedDiscountFunction) {
        checkPurposeForDiscount(purposeTF.getText());
        setErrorMessage(discountWarning);
      } else if (serviceLevelWarning != null) {
        setErrorMessage(serviceLevelWarning);
        serviceLevelWarning = null;
      }
    }
  }


  /**
   * Accounts are reloaded first, except in read-only mode. The count is compared with the
   * LIMIT_FOR_ACCOUNT_SELECTOR preference: with a limit of 20, 25 accounts give the text field
   * with content assist and 5 accounts give the combo. Without an earlier load the count is 0,
   * which picks the combo unless the limit is 0 or below.
   */
  protected void createAccountSelector(final Composite composite) {
    if (! isReadOnly) {
      initializeAccounts();
    }
    if (getCountAccounts() >= Activator.getDefault().getPreferenceStore().getInt(PreferenceConstants.LIMIT_FOR_ACCOUNT_SELECTOR)) {
      createAccountSelectorTF(composite);
    } else {
      createAccountCombo(composite);
    }
  }


  /**
   * The text field shows the content-proposal decoration. Typing a letter or a digit opens
   * proposals from AccountContentProposalProvider, and an accepted proposal replaces the whole
   * text. The arrow button next to it offers the same accounts as a menu.
   */
  private void createAccountSelectorTF(Composite composite) {
    final Composite selectorComposite = new Composite(composite, SWT.NONE);
    selectorComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    selectorComposite.setLayout(new GridLayout(2, false));

    accountSelectorTF = new Text(selectorComposite, SWT.BORDER);
    accountSelectorTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    new ControlDecoration(accountSelectorTF, SWT.TOP | SWT.LEFT).setImage(FieldDecorationRegistry.getDefault()
        .getFieldDecoration(FieldDecorationRegistry.DEC_CONTENT_PROPOSAL).getImage());

    final AccountContentProposalProvider provider = new AccountContentProposalProvider(this);
    final ContentAssistCommandAdapter adapter = new ContentAssistCommandAdapter(accountSelectorTF, provider, provider, null,
                                                                                "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray(),
                                                                                true);
    adapter.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);
    adapter.getControl().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    accountSelectorTF.addFocusListener(new FocusAdapter() {

      @Override
      public void focusLost(FocusEvent e) {
      }

    });
    createAccountPopupMenu(selectorComposite);
  }


  /**
   * The button can get two listeners. The first opens the attached menu, if there is one. When the
   * preference limit is 0 or below, or the account count exceeds it, no menu is attached and
   * clicking shows an info dialog with the limit instead; for example, a limit of 50 with 60
   * accounts shows the dialog.
   */
  protected void createAccountPopupMenu(Composite composite) {
    accountPopupMenuButton = new Button(composite, SWT.ARROW | SWT.DOWN);
    if (isReadOnly) {
      accountPopupMenuButton.setEnabled(false);
    } else {
      accountPopupMenuButton.addSelectionListener(new SelectionAdapter()
      {
        @Override
        public void widgetSelected(SelectionEvent se)
        {
          Menu popupMenu = accountPopupMenuButton.getMenu();
          if (popupMenu != null) {
            popupMenu.setVisible(true);
          }
        }

      });
    }

    final int maxEntriesForPopup = prefStore.getInt(PreferenceConstants.MAX_ENTRIES_FOR_RECIPIENT_POPUP);
    if (maxEntriesForPopup <= 0 || getCountAccounts() > maxEntriesForPopup) {
      accountPopupMenuButton.addSelectionListener(new SelectionAdapter()
      {
        @Override
        public void widgetSelected(SelectionEvent se)
        {
          MessageDialog.openInformation(getShell(), Messages.getString("PaymentPage.maxEntriesForRecipientPopupTitle"), //$NON-NLS-1$
                                        MessageFormat.format(Messages.getString("PaymentPage.maxEntriesForRecipientPopupMessage"), maxEntriesForPopup));
        }

      });
    } else {
      Menu menu = new Menu(accountPopupMenuButton);

      // Each menu item carries its Account as data. Selection stores the account without the
      // setAccount checks, writes its display name into the text field, and then lets
      // accountSelected update the dependent fields.
      SelectionListener accountSelectionListener = new SelectionAdapter() {

        @Override
        public void widgetSelected(SelectionEvent event) {
          Account account = (Account) event.widget.getData();
          setOnlyAccount(account);
          if (account != null) {
            String displayName = getAccountDisplayName(account);
            accountSelectorTF.setText(displayName);
            accountSelected(displayName);
          }
        }

      };

      for (Account account : listOfAccounts) {
        MenuItem menuItem = new MenuItem(menu, SWT.PUSH);
        menuItem.addSelectionListener(accountSelectionListener);
        menuItem.setData(account);
        menuItem.setText(getAccountDisplayName(account));
      }
      accountPopupMenuButton.setMenu(menu);
    }

    // preselect the first account unless initialization of account and originator is disabled
    String showAccountsWithBank = prefStore.getString(PreferenceConstants.INITIALIZATION_OF_ACC_AND_ORIG);
    // Only the account field is set here; the text field stays empty until evaluateDialogSettings
    // or a selection fills it.
    if (listOfAccounts.size() > 0 && !PreferenceConstants.InitializationOfAccAndOrig.NONE.name().equals(showAccountsWithBank)) {
      account = listOfAccounts.get(0);
    }
  }


  protected void createAccountLabel(Composite composite) {
    Label label = new Label(composite, SWT.NONE);
    label.setText(BankingApiMessages.getString("GeneralMessages.account"));
  }


  /**
   * In read-only mode the combo stays empty and disabled; setReadOnlyAccount or setAccount fill it
   * later. Otherwise the items come from the sorted accountDisplayNames, and the first one is
   * preselected unless the initialisation preference is NONE.
   */
  protected void createAccountCombo(Composite composite) {
    accountCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
    accountCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    if (isReadOnly) {
      accountCombo.setEnabled(false);
    } else {
      if (accountDisplayNames == null) initializeAccounts();
      accountCombo.setItems(accountDisplayNames);
      if (accountCombo.getItems().length > 0) {
        String showAccountsWithBank = prefStore.getString(PreferenceConstants.INITIALIZATION_OF_ACC_AND_ORIG);
        if (!PreferenceConstants.InitializationOfAccAndOrig.NONE.name().equals(showAccountsWithBank)) {
          accountCombo.select(0);
          account = listOfAccounts.get(0);
        }
      }
      accountCombo.addSelectionListener(new SelectionAdapter() {
        @Override
        public void widgetSelected(SelectionEvent e) {
          // setAccount may have put a blank entry in front of the list, so the offset (item count
          // minus list size, 0 or 1) maps a combo index to a list index. With 3 accounts plus a
          // blank there are 4 items and the offset is 1, so item 2 maps to account 1. The blank
          // entry has empty text and clears the account.
          final int offset = accountCombo.getItems().length - listOfAccounts.size();
          if (((Combo) e.widget).getText().length() > 0) {
            unknownAccountDisplayName = null;
            int i = ((Combo) e.widget).getSelectionIndex();
            account = listOfAccounts.get(i - offset);
          } else {
            account = null;
          }
          String displayName = accountCombo.getText();
          accountSelected(displayName);
        }
      });
    }
  }


  /**
   * Marks the account as chosen and refreshes the dependent fields first. If the user has not
   * picked an originator yet, the originator is filled from, in order: the default originator
   * (null in this class), the dialog setting that savePreselection stored under the account
   * display name, or the account holder. If all of these fail, the text is cleared. The choice is
   * then persisted and the page revalidated.
   */
  protected final void accountSelected(String displayName) {
    hasSelectedAccount = true;
    accountHasChanged();
    String orignatorFromDialogSettings = null;
    boolean hasSetOriginator = false;
    IDialogSettings settings = getDialogSettings();
    PaymentOriginator originatorName = getDefaultOriginator();
    if (!hasSelectedOriginator && originatorCombo != null) {
      if (originatorName != null) {
        setOriginatorDataFromAccount(originatorName.getName(), account);
        hasSetOriginator = true;
      } else if (settings != null && StringUtils.checkNullAndTrim(settings.get(displayName)).length() > 0) {
        orignatorFromDialogSettings = settings.get(displayName).trim();
        setOriginatorDataFromAccount(orignatorFromDialogSettings, account);
        hasSetOriginator = true;
      } else {
        hasSetOriginator = setAccountHolderAsOriginator();
      }
      if (!hasSetOriginator) {
        // Clears the originator text, so a name set for a previously chosen account does not stay.
        setOriginatorDataFromAccount("", account);
      }
      checkAddressMandatory();
    }
    savePreselection();
    checkData();
  }

  /**
   * Sets only the combo text here; the account parameter is not used by this implementation, and
   * overriding methods can fill further originator fields from it.
   */
  protected void setOriginatorDataFromAccount(final String originatorName, final Account account) {
    if (originatorCombo != null) {
      originatorCombo.setText(originatorName);
    }
  }

  /**
   * Empty hook, called after an account holder or stored originator name has been selected in the
   * combo.
   */
  protected void setAdditionalOriginatorDataFromAccount(final String originatorName, final Account account) {
  }

  /**
   * Rebuilds the list from loadAccounts, sorts it by display name and builds the parallel name
   * array from it; accounts with equal display names are both kept. Returns whether any account is
   * available.
   */
  protected final boolean initializeAccounts() {
    listOfAccounts.clear();
    listOfAccounts.addAll(loadAccounts());
    listOfAccounts.sort(Comparator.comparing(this::getAccountDisplayName));
    accountDisplayNames = new String[listOfAccounts.size()];
    int i = 0;
    for (Account account : listOfAccounts) {
      accountDisplayNames[i++] = getAccountDisplayName(account);
    }
    return accountDisplayNames.length > 0;
  }


  protected final int getCountAccounts() {
    return listOfAccounts.size();
  }

  /**
   * True as soon as one loaded account supports advice steering; false for an empty list.
   */
  protected boolean hasAccountWithAdviceSteeringSupport() {
    for (Account account : listOfAccounts) {
      if (AdviceSteering.isAdviceSteeringSupported(account)) {
        return true;
      }
    }
    return false;
  }


  /**
   * Accounts of the current user, filtered by the order types from getOrderTypes (null when the
   * permission check is off) and by the page's account type.
   */
  protected Set<Account> loadAccounts() {
    return new PermissionsLoader(Util.getCurrentUser()).loadAccounts(getOrderTypes(), getAccountType());
  }


  /**
   * Looks up a known account by its German bank code, account number and sub-account. When none is
   * found, the composed display name becomes the only, disabled combo entry, so the user cannot
   * switch to another account.
   */
  protected final void setGermanAccount(final String bankCode, final String accountNumber, final String subAccount, final BankSettings bankSettings) {
    Account account = Account.findGermanAccount(bankSettings, bankCode, accountNumber, subAccount);
    if (account == null) {
      // account is unknown, show it read-only
      setReadOnlyAccount(Account.getGermanDisplayName(bankCode, accountNumber, subAccount, bankSettings, true, true));
    } else {
      setAccount(account);
    }
  }


  /**
   * Same as setGermanAccount, using the French bank, branch, account number and key fields.
   */
  protected final void setFrenchAccount(final String bankCode, final String branchCode, final String accountNumber, final String key, final BankSettings bankSettings) {
    Account account = Account.findFrenchAccount(bankSettings, bankCode, branchCode, accountNumber, key);
    if (account == null) {
      // account is unknown, show it read-only
      setReadOnlyAccount(Account.getFrenchDisplayName(bankCode, branchCode, accountNumber, null, key, bankSettings, true));
      return;
    } else {
      setAccount(account);
    }
  }


  /**
   * Same as setGermanAccount, using the national bank code, national account number and BIC.
   */
  protected final void setInternationalAccount(final String nationalBankCode, final String nationalAccountNumber, final String bic, final BankSettings bankSettings) {
    Account account = Account.findAccountByNationalAccountNumberBic(bankSettings, nationalBankCode, nationalAccountNumber, bic);
      if (account == null) {
        // account is unknown, show it read-only
        setReadOnlyAccount(Account.getInternationalDisplayName(nationalBankCode, nationalAccountNumber, bic, bankSettings, true, true, true));
        return;
      } else {
        setAccount(account);
      }
    }


  /**
   * Shows the given account as the only, disabled entry of the account combo.
   * 
   * @param displayName 
   */
  private void setReadOnlyAccount(String displayName) {
    // Only the combo is changed; the account field keeps its previous value.
    accountCombo.setItems(new String[] { displayName });
    accountCombo.setText(displayName);
    accountCombo.setEnabled(false);
  }


  /**
   * Setzt ein Konto, ohne Combo mit Bankkonten-Werten zu befüllen
   * und ohne Dateneingabe zu überprüfen
   * 
   * @param account 
   */
  protected void setOnlyAccount(Account account) {
    // Does not call accountHasChanged, so order types, the fee account list and the currency are
    // not refreshed here.
    this.account = account;
  }


  /**
   * A null account only clears the field. With the combo, if accounts were never loaded (read-only
   * mode), the account becomes the only disabled entry. Otherwise the plain list is restored,
   * order types are reloaded, and the name is matched case-insensitively. If there is no match,
   * the account is outside the user's permissions: it is recorded in unknownAccountDisplayName,
   * and a blank entry is put in front and selected. With the text field, the name is written
   * without any list check.
   */
  protected void setAccount(final Account account) {
    this.account = account;
    if (account == null) return;
    if (accountCombo != null) {
      if (accountDisplayNames == null) {
        setReadOnlyAccount(getAccountDisplayName(account));
        return;
      }
      // The item count differs after an earlier call put a blank entry in front, or after
      // setReadOnlyAccount replaced the items; resetting the items makes combo index i match
      // accountDisplayNames[i] again.
      if (accountDisplayNames.length != accountCombo.getItemCount()) {
        accountCombo.setItems(accountDisplayNames);
      }
      initializeOrderTypes(account);
      final String displayName = getAccountDisplayName(account);
      for (int i = 0; i < accountDisplayNames.length; i++) {
        if (accountDisplayNames[i].equalsIgnoreCase(displayName)) {
          accountCombo.select(i);
          accountHasChanged();
          checkData();
          return;
        }
      }
      unknownAccountDisplayName = displayName;
      // For 3 permitted names the combo gets 4 items, with the blank entry first; the combo
      // listener's offset of 1 maps later picks back to the list.
      final String[] newAccountDisplayNames = new String[accountDisplayNames.length + 1];
      newAccountDisplayNames[0] = "";
      System.arraycopy(accountDisplayNames, 0, newAccountDisplayNames, 1, accountDisplayNames.length);
      accountCombo.setItems(newAccountDisplayNames);
      accountCombo.select(0);
    } else if (accountSelectorTF != null) {
      accountSelectorTF.setText(getAccountDisplayName(account));
      initializeOrderTypes(account);
      accountHasChanged();
    }
    checkData();
  }


  protected Account getAccount() {
    return account;
  }


  /**
   * The unknown account is checked first, so the missing-permission message wins over the
   * no-accounts and mandatory messages.
   */
  protected boolean isAccountValid() {
    if (unknownAccountDisplayName != null) {
      setPageIncomplete(MessageFormat.format(Messages.getString("PaymentPage.noAccountPermissions"), unknownAccountDisplayName));
      return false;
    } else if (accountDisplayNames == null || accountDisplayNames.length == 0) {
      setPageIncomplete(Messages.getString("PaymentPage.noAccounts"));
      return false;
    } else if (account == null) {
      setPageIncomplete(Messages.getString("PaymentPage.accountIsMandatory"));
      return false;
    } else {
      return true;
    }
  }


  protected void createFeeAccountLabel(Composite composite) {
    Label label = new Label(composite, SWT.NONE);
    label.setText(BankingApiMessages.getString("GeneralMessages.feeAccount"));
  }


  /**
   * Items are added later by initializeFeeAccountCombo. Choosing the blank entry sets the fee
   * account to null; any other entry is looked up by its display name.
   */
  protected void createFeeAccountCombo(Composite composite) {
    feeAccountCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
    if (isReadOnly) {
      feeAccountCombo.setEnabled(false);
    } else {
      feeAccountCombo.addSelectionListener(new SelectionAdapter()
      {
        @Override
        public void widgetSelected(SelectionEvent e)
        {
          String displayName = ((Combo) e.widget).getText();
          if (displayName.length() > 0) {
            feeAccount = feeAccountMap.get(displayName);
          } else {
            feeAccount = null;
          }
          checkData();
        }

      });
    }
    feeAccountCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
  }


  /**
   * Queries every account that matches the account-type filter at the given bank and maps them by
   * display name. The sorted names are added behind a leading blank entry, and the blank entry is
   * selected. Only pages that created a fee account combo are filled.
   */
  protected void initializeFeeAccountCombo(BankSettings bankSettings) {
    if (feeAccountCombo != null) {
      feeAccountMap = new HashMap<String, Account>();
      List<Account> accounts = DB.find(Account.class).where().add(PermissionsLoader.getAccountFilter(getAccountType(), "")).eq("bank", bankSettings).findList();
      for (final Account account : accounts) {
        String displayName = getAccountDisplayName(account);
        feeAccountMap.put(displayName, account);
      }
      feeAccountDisplayNames = feeAccountMap.keySet().toArray(new String[] {});
      if (feeAccountDisplayNames.length > 0) Arrays.sort(feeAccountDisplayNames);
      feeAccountCombo.removeAll();
      feeAccountCombo.add("");
      for (String name: feeAccountDisplayNames) {
        feeAccountCombo.add(name);
      }
      feeAccountCombo.select(0);
      hasInitializedFeeAccountCombo = true;
    }
  }


  /**
   * The map lookup is exact, while the combo match ignores case, and the index is shifted by one
   * for the blank entry: with names A and B, B selects item 2. An unknown name selects the blank
   * entry. Needs initializeFeeAccountCombo to have run first.
   */
  protected void setFeeAccount(String displayName) {
    feeAccount = feeAccountMap.get(displayName);
    for (int i = 0; i < feeAccountDisplayNames.length; i++) {
      if (feeAccountDisplayNames[i].equalsIgnoreCase(displayName)) {
        feeAccountCombo.select(i + 1);
        checkData();
        return;
      }
    }
    feeAccountCombo.select(0);
    checkData();
  }


  protected Account getFeeAccount() {
    return feeAccount;
  }


  protected void createOrderTypeLabel(Composite composite) {
    Label label = new Label(composite, SWT.NONE);
    label.setText(BankingApiMessages.getString("GeneralMessages.orderType"));
  }


  /**
   * The combo is filled from the current account's permitted order types, and the payment's own
   * order type is selected if it is offered. Afterwards the combo text is written back, so the
   * payment holds the type that is actually shown, or an empty string when none is offered.
   */
  protected void createOrderTypeCombo(Composite composite) {
    orderTypeCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
    initializeOrderTypes(account);
    setOrderType(payment.getOrderType());

    if (isReadOnly) {
      orderTypeCombo.setEnabled(false);
    } else {
      orderTypeCombo.addSelectionListener(new SelectionAdapter()
      {
        @Override
        public void widgetSelected(SelectionEvent e)
        {
          payment.setOrderType(orderTypeCombo.getText());
          updateDialogSettings(ORDER_TYPE, orderTypeCombo.getText());
          checkData();
        }

      });
    }
    orderTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    payment.setOrderType(orderTypeCombo.getText());
  }


  /**
   * An exact match is selected and validated. Otherwise the combo keeps whatever
   * initializeOrderTypes selected; if that is non-empty, a one-shot warning naming the substituted
   * type is stored for checkForWarnings. No checkData runs in that case.
   */
  protected void setOrderType(String orderType) {
    final String[] orderTypes = orderTypeCombo.getItems();
    for (int i = 0; i < orderTypes.length; i++) {
      if (orderTypes[i].equals(orderType)) {
        orderTypeCombo.select(i);
        checkData();
        return;
      }
    }
    if (orderTypeCombo.getText().length() > 0) {
      updatedOrderTypeWarning = MessageFormat.format(Messages.getString("PaymentPage.orderTypeUpdated"), orderTypeCombo.getText());
    }
  }


  /**
   * Null until createOrderTypeCombo has run.
   */
  protected String getOrderType() {
    if (orderTypeCombo != null) {
      return orderTypeCombo.getText();
    }
    return null;
  }


  /**
   * Remembers the current text, refills the combo with the order types permitted for the account,
   * and selects the previous type if it is still offered, otherwise the first one. A null account
   * leaves the combo empty. The lookup reads the account field, which every caller in this class
   * has already set to the same account.
   */
  private void initializeOrderTypes(final Account account) {
    if (orderTypeCombo != null) {
      final String orderType = orderTypeCombo.getText();
      orderTypeCombo.removeAll();
      if (account != null) {
        final Set<String> orderTypes = new PermissionsLoader(Util.getCurrentUser()).getAccountOrderTypes(this.account, getOrderTypes());
        for (final String currentOrderType : orderTypes) {
          orderTypeCombo.add(currentOrderType);
        }
        final String[] items = orderTypeCombo.getItems();
        if (items.length > 0) {
          for (int i = 0; i < items.length; i++) {
            if (orderType.equals(items[i])) {
              orderTypeCombo.select(i);
              return;
            }
          }
          orderTypeCombo.select(0);
        }
      }
    }
  }


  protected void createOriginatorLabel(Composite composite) {
    Label label = new Label(composite, SWT.NONE);
    label.setText(getMessageOriginator());
  }


  /**
   * Editability follows isOriginatorRecordingAllowed, and the account holder is preset for new
   * payments.
   */
  protected void createOriginatorCombo(Composite composite, final Pattern patternForInputCheck, final int maxLength) {
    createOriginatorCombo(composite, patternForInputCheck, maxLength, isOriginatorRecordingAllowed(), true);
  }


  /**
   * An editable combo accepts free text; a read-only one allows only stored originators. The
   * verify listener rejects characters outside the pattern and lets convertString adapt inserted
   * text to maxLength. The modify listener keeps the originator field: empty text gives the
   * mandatory message; text not matching the pattern gives the invalid-characters message and sets
   * the field to null; valid text runs the hook and validates. The account holder is preset only
   * for new payments.
   */
  protected void createOriginatorCombo(Composite composite, final Pattern patternForInputCheck, final int maxLength, boolean isOriginatorComboEditable, final boolean setHolderAsOriginator) {
    this.isOriginatorComboEditable = isOriginatorComboEditable;
    if (this.isOriginatorComboEditable) {
      originatorCombo = new Combo(composite, SWT.DROP_DOWN);
    } else {
      originatorCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
    };
    loadOriginatorCombo();
    if (isReadOnly) {
      originatorCombo.setEnabled(false);
    } else {
      originatorCombo.addVerifyListener(e -> {
          e.doit = isCharacterValid(e.character, patternForInputCheck);
          if (e.doit) e.text = convertString(e.text, maxLength);
      });
      originatorCombo.addModifyListener(e -> {
            originator = originatorCombo.getText();
            if (originator.length() == 0) {
              setPageIncomplete(getMessageOriginatorIsMandatory());
            } else {
              if (!patternForInputCheck.matcher(originator).matches()) {
                setPageIncomplete(getMessageOriginatorInvalidChars());
                originator = null;
            } else {
                originatorNameHasChanged();
                checkData();
              }
            }
        });
      originatorCombo.addSelectionListener(new SelectionAdapter() {

        @Override
        public void widgetSelected(SelectionEvent event) {
          // Picking an originator while no account has been chosen yet preselects that
          // originator's stored default account, or failing that the account stored under the
          // ORIGINATOR_ key by savePreselection.
          hasSelectedOriginator = true;
          if (!hasSelectedAccount) {
            String desiredAccount = null;
            IDialogSettings settings = getDialogSettings();
            // Looks up the originator by its name and the payment type, reading at most one row.
            PaymentOriginator originator = DB.find(PaymentOriginator.class)
              .where()
              .in("name", originatorCombo.getText())
              .in("payment_type", payment.getPaymentType())
              .query()
              .setMaxRows(1)
              .findOne();
            if (originator != null && originator.getDefaultAccount() != null) {
              desiredAccount = getAccountDisplayName(originator.getDefaultAccount());
              final Account account = getAccountFromDisplayName(desiredAccount);
              if (account != null) {
                setAccountAndComboOrTF(account, desiredAccount);
              }
            } else if (settings != null) {
              desiredAccount = settings.get("ORIGINATOR_" + originatorCombo.getText());
              final Account account = getAccountFromDisplayName(desiredAccount);
              if (account != null) {
                setAccountAndComboOrTF(account, desiredAccount);
              }
            }
          }
          originatorHasChanged();
        }

      });
      // On focus loss with valid text, the preselection is saved and the address requirement is
      // checked again.
      originatorCombo.addFocusListener(new FocusAdapter() {

        @Override
        public void focusLost(FocusEvent e) {
          if (originator != null) {
            originatorHasChanged();
            checkAddressMandatory();
          }
        }

      });
      // The text limit is set only on editable pages; setAccountHolderAsOriginator truncates the
      // holder name to this limit.
      originatorCombo.setTextLimit(maxLength);
    }
    originatorCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    // only for new payments the account holder is preset as originator
    if (setHolderAsOriginator && isNewPayment) {
      setAccountHolderAsOriginator();
    }
  }

  protected void originatorNameHasChanged() {
  }

  /**
   * Adds the names of the originators stored for the payment type in the user's tenants, in the
   * order they are returned.
   */
  private void loadOriginatorCombo() {
    for (final PaymentOriginator originator : getOriginators()) {
      originatorCombo.add(originator.getName());
    }
  }


  /**
   * Rebuilds the items, for example after a new originator record has been saved.
   */
  protected void reloadOriginatorCombo() {
    originatorCombo.removeAll();
    loadOriginatorCombo();
  }


  protected List<PaymentOriginator> getOriginators() {
    return PaymentOriginator.findOriginatorsForPaymentType(payment.getPaymentType(), Util.getTenants());
  }


  /**
   * The trimmed name is selected on an exact match. An editable combo otherwise just takes the
   * text. A read-only combo reloads its list when the name is empty; for any other name it saves a
   * new originator record of the mapped type, reloads the list, selects the name and runs the
   * additional-data hook.
   */
  protected void setOriginator(String originator) {
    if (originatorCombo != null) {
      originator = StringUtils.checkNullAndTrim(originator);
      final String[] items = originatorCombo.getItems();
      if (items != null) {
        for (int i = 0; i < items.length; i++) {
          if (items[i].equals(originator)) {
            originatorCombo.select(i);
            return;
          }
        }
      }
      if (isOriginatorComboEditable) {
        originatorCombo.setText(originator);
      } else {
        if (originator.length() == 0) {
            originatorCombo.removeAll();
            loadOriginatorCombo();
        } else if (payment != null && payment.getPaymentType() != null) {
          PaymentType type = getOriginatorTypeFromRecipientType(payment.getPaymentType());
          Tenant tenant = getTenant();
          if (tenant == null) {
              tenant = Util.getTenants().get(0);
          }
          createOriginator(originator, type);
          reloadOriginatorCombo();
          if (selectOriginator(originator)) {
              setAdditionalOriginatorDataFromAccount(originator, account);
          }
        }
      }
    }
  }


  /**
   * Null after invalid input, so callers must expect null as well as a name.
   */
  protected String getOriginatorNameFromCombo() {
    return originator;
  }

  /**
   * Null means the last input contained invalid characters. Otherwise the field is trimmed in
   * place, and a blank name counts as missing.
   */
  protected boolean isOriginatorValid() {
    if (originator == null) {
      setPageIncomplete(getMessageOriginatorInvalidChars());
      return false;
    } else {
      originator = originator.trim();
      if (originator.length() == 0) {
        setPageIncomplete(getMessageOriginatorIsMandatory());
        return false;
      } else {
        return true;
      }
    }
  }


  /**
   * Resolves the stored record by payment type, name and the tenant from Tenant.getATenant; null
   * when no valid name has been entered.
   */
  public PaymentOriginator getOriginator() {
    if (originator != null) {
      return PaymentOriginator.findOriginatorByName(payment.getPaymentType(), originator, Tenant.getATenant());
    }
    return null;
  }


  /**
   * Credit pages label the field originator; debit pages label it payee.
   */
  private String getMessageOriginator() {
    if (payment.isCredit()) {
      return BankingApiMessages.getString("GeneralMessages.originator");
    } else {
      return BankingApiMessages.getString("GeneralMessages.payee");
    }
  }

  private String getMessageOriginatorInvalidChars() {
    if (payment.isCredit()) {
      return Messages.getString("PaymentPage.originatorInvalidChars");
    } else {
      return Messages.getString("PaymentPage.payeeInvalidChars");
    }
  }

  protected String getMessageOriginatorIsMandatory() {
    if (payment.isCredit()) {
      return Messages.getString("PaymentPage.originatorIsMandatory");
    } else {
      return Messages.getString("PaymentPage.payeeIsMandatory");
    }
  }


  protected void originatorHasChanged() {
    savePreselection();
  }


  /**
   * Runs only with the WITH_PREVIOUS_VALUES preference. The account id goes into form settings
   * under originatorAccountId, which evaluateDialogSettings reads back. The originator record gets
   * the current account as its default. Two dialog settings link the account and the originator in
   * both directions: for account Main and originator Payroll, key Main holds Payroll and key
   * ORIGINATOR_Payroll holds Main.
   */
  private void savePreselection() {
    final String showAccountsWithBank = prefStore.getString(PreferenceConstants.INITIALIZATION_OF_ACC_AND_ORIG);
    if (PreferenceConstants.InitializationOfAccAndOrig.WITH_PREVIOUS_VALUES.name().equals(showAccountsWithBank)) {
      final String displayName = getAccountDisplayName();
      if (account != null) {
        new FormSettings(Util.getCurrentUser(), getFormSettingsType(), Activator.getBLLogger()).setValue("originatorAccountId", account.getId());
      }
      if (originatorCombo != null) {
        final IDialogSettings settings = getDialogSettings();
        final PaymentOriginator originator = DB.find(PaymentOriginator.class).where().in("name", originatorCombo.getText()).in("payment_type", payment.getPaymentType()).query().setMaxRows(1)
          .findOne();
        if (originator != null) {
          // getAccountFromDisplayName also assigns the matched account to the account field, and
          // gives null when the shown name is not in the list.
          originator.setDefaultAccount(getAccountFromDisplayName(displayName));
          originator.save();
        }
        if (settings != null && displayName != null) {
          final String text = originatorCombo.getText();
          settings.put(displayName, text);
          settings.put("ORIGINATOR_" + text, displayName);
        }
      }
    }
  }


  /**
   * Reads whichever account selector was created; null when neither exists.
   */
  private String getAccountDisplayName() {
    if (accountCombo != null) {
      return accountCombo.getText();
    } else if (accountSelectorTF != null) {
      return accountSelectorTF.getText();
    }
    return null;
  }


  @Override
  protected boolean isRecipientRecordingAllowed() {
    return de.garvovio.banking.payments.api.PreferenceUtil.allowUnrestrictedRecipientRecording(Util.getCurrentUser());
  }


  /**
   * Puts the recipient name field and its arrow button side by side in a two-column composite
   * without margins.
   */
  protected void createRecipientNameGroup(Composite composite, final Pattern patternForInputCheck, final int maxLength) {
    Composite recipientComposite = new Composite(composite, SWT.NONE);
    GridLayout recipientLayout = new GridLayout(2, false);
    recipientLayout.marginWidth = 0;
    recipientLayout.marginHeight = 0;
    recipientComposite.setLayout(recipientLayout);
    recipientComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

    createRecipientNameTF(recipientComposite, patternForInputCheck, maxLength);
    createRecipientDisplayNameButton(recipientComposite);
  }

  /**
   * Works like the account popup: the first listener opens the attached menu. Over the preference
   * limit, clicking shows an info dialog instead. Otherwise each menu item carries its
   * PaymentRecipient and is labelled with or without the account number, as the
   * DISPLAY_RECIPIENTS_WITH_ACCOUNT_NUMBER preference says.
   */
  protected void createRecipientDisplayNameButton(Composite composite) {
    recipientDisplayNameButton = new Button(composite, SWT.ARROW | SWT.DOWN);
    if (isReadOnly) {
      recipientDisplayNameButton.setEnabled(false);
    } else {
      recipientDisplayNameButton.addSelectionListener(new SelectionAdapter()
      {
        @Override
        public void widgetSelected(SelectionEvent se)
        {
          Menu popupMenu = recipientDisplayNameButton.getMenu();
          if (popupMenu != null) {
            popupMenu.setVisible(true);
          }
        }

      });
    }

    final int maxEntriesForPopup = prefStore.getInt(PreferenceConstants.MAX_ENTRIES_FOR_RECIPIENT_POPUP);
    final boolean displayWithAccountNumber = prefStore.getBoolean(PreferenceConstants.DISPLAY_RECIPIENTS_WITH_ACCOUNT_NUMBER);
    if (!notMaxOrZeroRecipientsEntries(maxEntriesForPopup)) {
      recipientDisplayNameButton.addSelectionListener(new SelectionAdapter()
      {
        @Override
        public void widgetSelected(SelectionEvent se)
        {
          MessageDialog.openInformation(getShell(), Messages.getString("PaymentPage.maxEntriesForRecipientPopupTitle"), //$NON-NLS-1$
                                        MessageFormat.format(Messages.getString("PaymentPage.maxEntriesForRecipientPopupMessage"), maxEntriesForPopup));
        }

      });
    } else {
      Menu menu = new Menu(recipientDisplayNameButton);

      SelectionAdapter recipientSelectionListener = new SelectionAdapter() {

        @Override
        public void widgetSelected(SelectionEvent event) {
          // The recipient is handed to the hook, then the address requirement is checked again.
          PaymentRecipient recipient = (PaymentRecipient) event.widget.getData();
          recipientHasChanged(recipient);
          checkAddressMandatory();
        }

      };

      List<PaymentRecipient> recipients = getRecipients(payment);
      for (PaymentRecipient recipient : recipients) {
        MenuItem menuItem = new MenuItem(menu, SWT.PUSH);
        menuItem.addSelectionListener(recipientSelectionListener);
        menuItem.setData(recipient);
        menuItem.setText(displayWithAccountNumber ? recipient.getDisplayNameWithAccountNumber() : recipient.getDisplayName());
      }
      recipientDisplayNameButton.setMenu(menu);
    }
  }

  /**
   * True when the popup menu may be built: the limit is positive and the count does not exceed it.
   * A limit of 100 with 80 recipients gives true; a limit of 0 always gives false.
   */
  private boolean notMaxOrZeroRecipientsEntries(final int maxEntriesForPopup) {
    return maxEntriesForPopup > 0 && getCountRecipients(payment) <= maxEntriesForPopup;
  }


  /**
   * Uses the payment's list of recipient types when it has one, otherwise its single payment type,
   * counting only within the user's tenants.
   */
  protected int getCountRecipients(Payment payment) {
    if (payment.getRecipientTypes() != null) {
      return PaymentRecipient.countRecipientsForPaymentTypes(Arrays.asList(payment.getRecipientTypes()), Util.getTenants());
    } else {
      return PaymentRecipient.countRecipientsForPaymentType(payment.getPaymentType(), Util.getTenants());
    }
  }


  /**
   * Chooses payment types the same way as getCountRecipients, so the menu shows the recipients
   * that were counted.
   */
  protected List<PaymentRecipient> getRecipients(Payment payment) {
    if (payment.getRecipientTypes() != null) {
      return PaymentRecipient.findRecipientsForPaymentTypes(Arrays.asList(payment.getRecipientTypes()), Util.getTenants());
    } else {
      return PaymentRecipient.findRecipientsForPaymentType(payment.getPaymentType(), Util.getTenants());
    }
  }


  /**
   * Empty hook for applying a recipient picked from the popup menu.
   */
  protected void recipientHasChanged(PaymentRecipient recipient) {
  }


  /**
   * Credit pages name the counterparty recipient; debit pages name it payer.
   */
  @Override
  protected String getMessageRecipient() {
    if (payment.isCredit()) {
      return BankingApiMessages.getString("GeneralMessages.recipient");
    } else {
      return BankingApiMessages.getString("GeneralMessages.payer");
    }
  }


  @Override
  protected String getMessageRecipientInvalidChars() {
    if (payment.isCredit()) {
      return Messages.getString("PaymentPage.recipientInvalidChars");
    } else {
      return BankingApiMessages.getString("GeneralMessages.payerInvalidChars");
    }
  }

  @Override
  protected String getMessageRecipientIsMandatory() {
    if (payment.isCredit()) {
      return Messages.getString("PaymentPage.recipientIsMandatory");
    } else {
      return BankingApiMessages.getString("GeneralMessages.payerIsMandatory");
    }
  }

  protected void createAmountLabel(Composite composite) {
    Label label = new Label(composite, SWT.NONE);
    label.setText(BankingApiMessages.getString("GeneralMessages.amount"));
  }


  protected void createAmountInEuroLabel(Composite composite) {
    Label label = new Label(composite, SWT.NONE);
    label.setText(BankingApiMessages.getString("GeneralMessages.amountInEur"));
  }


  /**
   * Builds the amount field without the discount button.
   */
  protected void createAmountTF(Composite composite, final BigDecimal maxAmount) {
    createAmountTF(composite, maxAmount, false);
  }

  /**
   * With the discount function, the field and a discount button share a two-column composite. The
   * verify listener accepts only characters matching the positive numeric pattern. Every edit
   * re-parses the amount and updates the converted amount label. On focus loss, a parsed amount is
   * reformatted to the current currency's default fraction digits.
   */
  protected void createAmountTF(Composite composite, final BigDecimal maxAmount, final boolean hasDiscountFunction) {
    this.maxAmount = maxAmount;
    this.hasDiscountFunction = hasDiscountFunction;
    if (hasDiscountFunction) {
      Composite amountComposite = new Composite(composite, SWT.NONE);
      amountComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
      amountComposite.setLayout(new GridLayout(2, false));
      amountTF = new Text(amountComposite, SWT.BORDER);
      Button discountButton = new Button(amountComposite, SWT.PUSH);
      discountButton.setText(BankingApiMessages.getString("GeneralMessages.discount"));
      if (isReadOnly) {
        discountButton.setEnabled(false);
      } else {
        discountButton.addSelectionListener(new SelectionAdapter() {

          @Override
          public void widgetSelected(SelectionEvent event) {
            showDiscountMessageBox();
          }

        });
      }
    } else {
      amountTF = new Text(composite, SWT.BORDER);
    }
    amountTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    if (isReadOnly) {
      amountTF.setEnabled(false);
    } else {
      amountTF.addVerifyListener(e -> e.doit = isCharacterValid(e.character, RegularExpressions.POSITIVE_NUMERIC.getPattern()));
      amountTF.addModifyListener(e -> {
        checkAmount();
        amountHasChanged();
      });
      amountTF.addFocusListener(new FocusAdapter() {

        @Override
        public void focusLost(FocusEvent e) {
          if (amount != null) {
            amountTF.setText(PaymentUtils.formatBigDecimal(amount, Locale.getDefault(), getCurrency().getDefaultFractionDigits()));
          }
        }

      });
    }
  }

  protected void createAmountCounterValueGroup(Composite composite, final BigDecimal maxAmount) {
    Composite amountmComposite = new Composite(composite, SWT.NONE);
    GridLayout amountLayout = new GridLayout(4, false);
    amountLayout.marginWidth = 0;
    amountLayout.marginHeight = 0;
    amountmComposite.setLayout(amountLayout);
    amountmComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

    createAmountTF(amountmComposite, maxAmount);
    createCurrencyCombo(amountmComposite);
    createCounterValueButton(amountmComposite);
    createCounterValueCurrencyCombo(amountmComposite);
  }



  /**
   * The dialog starts from the parsed amount, the currency's fraction digits and the current
   * purpose. Confirming marks the discount as used, which suppresses the discount warning, and
   * writes the reduced amount and the new purpose; the amount text change is parsed again by the
   * modify listener.
   */
  protected void showDiscountMessageBox() {
    DiscountDialog dialog = new DiscountDialog(getShell(), amount, getCurrency().getDefaultFractionDigits(), getPurpose());

    if (dialog.open() == Window.OK) {
      hasUsedDiscountFunction = true;
      amountTF.setText(PaymentUtils.formatAmount(dialog.getAmountValue(), null, getCurrency().getDefaultFractionDigits(), Locale.getDefault()));
      setPurpose(dialog.getPurposeString());
    }
  }


  /**
   * Salary payments shown read-only stay blank unless salaries may be displayed. On editable
   * pages, setting the text fires the modify listener, which parses it back into the amount field.
   */
  protected void setAmount(BigDecimal amount) {
    if (payment.isSalaryPayment && isReadOnly && ! Util.displaySalaries()) {
      amountTF.setText("");
    } else if (amount != null) {
      amountTF.setText(PaymentUtils.formatBigDecimal(amount, Locale.getDefault(), getCurrency().getDefaultFractionDigits()));
    } else {
      amountTF.setText("");
    }
  }


  public BigDecimal getAmount() {
    return amount;
  }


  /**
   * Non-numeric characters are stripped first, then the text is parsed in the default locale; a
   * NumberFormatException leaves the amount null. The page is validated only when the amount is
   * valid.
   */
  private void checkAmount() {
    try {
      final Locale locale = Locale.getDefault();
      amount = PaymentUtils.parseAmount(getAmountToParse(amountTF.getText(), locale), locale);
    } catch (NumberFormatException e) {
      amount = null;
    }
    if (isAmountValid()) {
      checkData();
    }
  }


  /**
   * Can be overridden to pre-clean the text before PaymentUtils parses it.
   */
  protected String getAmountToParse(String value, Locale locale) {
      return PaymentUtils.removeNonBigDecimalValues(value, locale);
  }


  /**
   * Checks in order: read-only is always valid, then empty text, unparseable text, zero or
   * negative amounts, maxAmount, and maxEuroAmount while EUR is selected. With maxEuroAmount 50000
   * and EUR selected, 60000 fails with the 50000 limit in the message.
   */
  protected boolean isAmountValid() {
    if (isReadOnly) {
      return true;
    } else if (amountTF.getText().length() == 0) {
      setPageIncomplete(getMessageAmountIsMandatory());
      return false;
    } else if (amount == null) {
      setPageIncomplete(BankingApiMessages.getString("GeneralMessages.amountInvalid"));
      return false;
    } else if (amount.compareTo(BigDecimal.ZERO) <= 0) {
      setPageIncomplete(BankingApiMessages.getString("GeneralMessages.amountPositive"));
      return false;
    } else if (maxAmount != null && amount.compareTo(maxAmount) > 0) {
      setPageIncomplete(MessageFormat.format(BankingApiMessages.getString("GeneralMessages.amountLimitExceeded"), maxAmount)); 
      return false;
    } else if (maxEuroAmount != null && currencyCombo != null && EUR.equals(currencyCombo.getText()) && amount.compareTo(maxEuroAmount) > 0) {
      setPageIncomplete(MessageFormat.format(BankingApiMessages.getString("GeneralMessages.amountLimitExceeded"), maxEuroAmount)); 
      return false;
    }
    return true;
  }


  protected String getMessageAmountIsMandatory() {
    return BankingApiMessages.getString("GeneralMessages.amountIsMandatory");
  }


  protected void setMaxEuroAmount(BigDecimal maxEuroAmount) {
    this.maxEuroAmount = maxEuroAmount;
  }


  /**
   * Items follow the currencies array; nothing is selected here, so getCurrency falls back to EURO
   * until setCurrency runs.
   */
  protected void createCurrencyCombo(Composite composite) {
    currencyCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
    for (final String currency : currencies) {
      currencyCombo.add(currency);
    }

    if (isReadOnly) {
      currencyCombo.setEnabled(false);
    } else {
      currencyCombo.addSelectionListener(new SelectionAdapter()
      {
        @Override
        public void widgetSelected(SelectionEvent e)
        {
          currencyHasChanged();
          checkData();
        }

      });
    }
  }


  /**
   * Never enables the combo on a read-only page.
   */
  protected void enableCurrencyCombo(boolean enabled) {
    if (!isReadOnly) {
      currencyCombo.setEnabled(enabled);
    }
  }


  protected void setCurrency(Currency currency) {
    setCurrency(currency.getCurrencyCode());
  }

  /**
   * Selects by index into the currencies array; an unknown code leaves the selection as it is and
   * skips currencyHasChanged. Does nothing before the combo exists.
   */
  protected void setCurrency(String currencyCode) {
    if (currencyCombo == null) return;
    for (int i = 0; i < currencies.length; i++) {
      if (currencyCode.equals(currencies[i])) {
        currencyCombo.select(i);
        currencyHasChanged();
        return;
      }
    }
  }


  /**
   * Replaces the offered currencies. The SWT removeAll also clears the selection, so getCurrency
   * gives EURO until setCurrency is called.
   */
  protected void setCurrencies(String[] currencies) {
    this.currencies = currencies;
    currencyCombo.removeAll();
    for (final String currency : this.currencies) {
      currencyCombo.add(currency);
    }
  }

  protected void setAllCurrencies() {
    this.currencies = CURRENCY_CODES;
    currencyCombo.removeAll();
    for (final String currency : currencies) {
      currencyCombo.add(currency);
    }
  }

  /**
   * An empty or unselected combo gives EURO.
   */
  public Currency getCurrency() {
    if (currencyCombo != null && currencyCombo.getText() != null && currencyCombo.getText().length() > 0) {
      return Currency.getInstance(currencyCombo.getText());
    } else {
      return EURO;
    }
  }

  public String getCurrencyCode() {
    return currencyCombo.getText();
  }


  /**
   * Reformats the amount text for the new currency's fraction digits, then updates the converted
   * amount label and the counter value hook.
   */
  protected void currencyHasChanged() {
    setAmount(getAmount());
    updateConvertedAmountLabel();
    updateCounterValueButtonAndCurrencyCombos();
  }


  /**
   * Takes the account's currency, or EUR when no account is set.
   */
  protected final void initializeCurrency() {
    if (currencyCombo != null) {
      if (account != null) {
        setCurrency(account.getCurrency());
      } else {
        setCurrency(EUR);
      }
    }
  }


  protected void createConvertedAmountLabel(Composite composite) {
    convertedAmountLabel = new Label(composite, SWT.NONE);
    convertedAmountLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
  }


  /**
   * Blank while the amount is invalid. With the counter value box checked, the amount is converted
   * into the counter value currency by way of the euro: EUR is converted out of the euro directly;
   * other currencies go to the euro first, then out of it unless the target is EUR. 100 CHF into
   * USD is converted to EUR and then to USD, and the label shows the USD rate time. Unchecked,
   * non-EUR amounts show their euro value with the source rate time. A null conversion shows the
   * error naming the target currency.
   */
  protected void updateConvertedAmountLabel() {
    if (convertedAmountLabel == null) return;
    if (!isAmountValid() || (isReadOnly && getAmount() == null)) {
      convertedAmountLabel.setText("");
      return;
    }
    if (counterValueButton != null && counterValueButton.getSelection()) {
      final Currency counterValueCurrency = getCounterValueCurrency();
      final Currency currency = getCurrency();
      BigDecimal convertedAmount = null;
      if (EURO.equals(currency)){
        convertedAmount = Payment.convertFromEURO(getAmount(), counterValueCurrency);
      } else if (currency != null) {
        BigDecimal amountInEuro = Payment.convertToEURO(getAmount(), currency);
        if (amountInEuro != null) {
          if (EURO.equals(counterValueCurrency)) {
            convertedAmount = amountInEuro;
          } else if (counterValueCurrency != null) {
            convertedAmount = Payment.convertFromEURO(amountInEuro, counterValueCurrency);
          }
        }
      }
      if (convertedAmount == null) {
        convertedAmountLabel.setText(MessageFormat.format(Messages.getString("PaymentPage.convert.error"), counterValueCurrency.getCurrencyCode()));
      } else {
        final PaymentExchangeRate rate = PaymentExchangeRate.findExchangeRate(counterValueCurrency.getCurrencyCode());
        String amount = PaymentUtils.formatBigDecimal(convertedAmount, Locale.getDefault(), counterValueCurrency.getDefaultFractionDigits());
        convertedAmountLabel.setText(MessageFormat.format(Messages.getString("PaymentPage.convert.message"), amount, rate
          .getRateTime(), counterValueCurrency.getCurrencyCode()));
      }
    } else {
      final Currency currency = getCurrency();
      if (EUR.equals(currency.getCurrencyCode())) {
        convertedAmountLabel.setText("");
      } else {
        final BigDecimal convertedAmount = Payment.convertToEURO(getAmount(), currency);
        if (convertedAmount == null) {
          convertedAmountLabel.setText(MessageFormat.format(Messages.getString("PaymentPage.convert.error"), EUR));
        } else {
          String amount = PaymentUtils.formatBigDecimal(convertedAmount, Locale.getDefault(), EURO.getDefaultFractionDigits());
          final PaymentExchangeRate rate = PaymentExchangeRate.findExchangeRate(currency.getCurrencyCode());
          convertedAmountLabel.setText(MessageFormat.format(Messages.getString("PaymentPage.convert.message"), amount, rate
            .getRateTime(), EUR));
        }
      }
    }
  }


  /**
   * The first entry is preselected, so getCounterValueCurrency has text to read; with an empty
   * currency list there is nothing to select.
   */
  protected void createCounterValueCurrencyCombo(Composite composite) {
    counterValueCurrencyCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
    for (final String currency : counterValueCurrencies) {
      counterValueCurrencyCombo.add(currency);
    }

    counterValueCurrencyCombo.select(0);

    if (isReadOnly) {
      counterValueCurrencyCombo.setEnabled(false);
    } else {
      counterValueCurrencyCombo.addSelectionListener(new SelectionAdapter()
      {
        @Override
        public void widgetSelected(SelectionEvent e)
        {
          counterValueCurrencyHasChanged();
          checkData();
        }

      });
    }
  }


  protected void enableCounterValueCurrencyCombo(boolean enableCurrencyCombo) {
    counterValueCurrencyCombo.setEnabled(enableCurrencyCombo);
  }


  /**
   * A null currency is ignored.
   */
  protected void setCounterValueCurrency(Currency currency) {
    if (currency != null) {
      setCounterValueCurrency(currency.getCurrencyCode());
    }
  }


  /**
   * Selects silently: no listener fires, so the converted amount label is not updated here.
   */
  protected void setCounterValueCurrency(String code) {
    if (code == null || counterValueCurrencyCombo == null) return;
    for (int i = 0; i < counterValueCurrencies.length; i++) {
      if (code.equals(counterValueCurrencies[i])) {
        counterValueCurrencyCombo.select(i);
        return;
      }
    }
  }


  /**
   * Does nothing before the combo exists. The SWT removeAll clears the selection, and nothing is
   * selected again.
   */
  protected void setCounterValueCurrencies(String[] currencies) {
    if (counterValueCurrencyCombo != null) {
      counterValueCurrencies = currencies;
      counterValueCurrencyCombo.removeAll();
      for (final String currency : counterValueCurrencies) {
        counterValueCurrencyCombo.add(currency);
      }
    }
  }


  protected void setAllCounterValueCurrencies() {
    if (counterValueCurrencyCombo != null) {
      counterValueCurrencies = CURRENCY_CODES;
      counterValueCurrencyCombo.removeAll();
      for (final String currency : counterValueCurrencies) {
        counterValueCurrencyCombo.add(currency);
      }
    }
  }


  /**
   * Null before createCounterValueCurrencyCombo has run.
   */
  public Currency getCounterValueCurrency() {
    if (counterValueCurrencyCombo != null) {
      return Currency.getInstance(counterValueCurrencyCombo.getText());
    }
    return null;
  }


  public String getCounterValueCurrencyCode() {
    if (counterValueCurrencyCombo != null) {
      return counterValueCurrencyCombo.getText();
    }
    return null;
  }


  protected void counterValueCurrencyHasChanged() {
    updateConvertedAmountLabel();
  }


  /**
   * Default selection is routed through widgetSelected, so both events update the currency combos
   * and revalidate.
   */
  protected void createCounterValueButton(Composite composite) {
    counterValueButton = new Button(composite, SWT.CHECK);
    counterValueButton.setText(BankingApiMessages.getString("GeneralMessages.counterValuePaymentIn"));
    if (isReadOnly) {
      counterValueButton.setEnabled(false);
    } else {
      counterValueButton.addSelectionListener(new SelectionListener() {

        public void widgetDefaultSelected(SelectionEvent event) {
          widgetSelected(event);
        }

        public void widgetSelected(SelectionEvent event) {
          counterValueFlagHasChanged();
          checkData();
        }

      });
    }
  }


  protected void enableCounterValueButton(boolean enableCounterValueButton) {
    if (!isReadOnly) {
      counterValueButton.setEnabled(enableCounterValueButton);
    }
  }


  protected void setCounterValueFlag(boolean flag) {
    counterValueButton.setSelection(flag);
  }


  public boolean getCounterValueFlag() {
    return counterValueButton.getSelection();
  }


  /**
   * While the box is checked, the amount currency is locked and the counter value currency is
   * enabled; unchecked, it is the other way round. Read-only pages keep both disabled, and the
   * label is updated first.
   */
  protected void counterValueFlagHasChanged() {
    updateConvertedAmountLabel();
    if (counterValueButton.getSelection()) {
      enableCurrencyCombo(false);
      enableCounterValueCurrencyCombo(!isReadOnly);
    } else {
      enableCurrencyCombo(!isReadOnly);
      enableCounterValueCurrencyCombo(false);
    }
  }


  /**
   * Empty hook that runs after account and currency changes.
   */
  protected void updateCounterValueButtonAndCurrencyCombos() {
  }


  /**
   * With the discount function, four columns hold the amount, the currency, a hidden filler and
   * the discount button; otherwise two columns hold the amount and the currency.
   */
  protected void createAmountCurrencyGroup(Composite composite, final BigDecimal maxAmount, final boolean hasDiscountFunction) {
    this.hasDiscountFunction = hasDiscountFunction;
    if (hasDiscountFunction) {
      Composite amountCurrencyComposite = new Composite(composite, SWT.NONE);
      GridLayout amountLayout = new GridLayout(4, false);
      amountLayout.marginWidth = 0;
      amountLayout.marginHeight = 0;
      amountCurrencyComposite.setLayout(amountLayout);
      amountCurrencyComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

      createAmountTF(amountCurrencyComposite, maxAmount);
      createCurrencyCombo(amountCurrencyComposite);
      // invisible filler so that the discount button lands in the last column
      Label label = new Label(amountCurrencyComposite, SWT.NONE);
      label.setText("Test");
      label.setVisible(false);

      Button discountButton = new Button(amountCurrencyComposite, SWT.PUSH);
      discountButton.setText(BankingApiMessages.getString("GeneralMessages.discount"));
      if (isReadOnly) {
        discountButton.setEnabled(false);
      } else {
        discountButton.addSelectionListener(new SelectionAdapter() {

          @Override
          public void widgetSelected(SelectionEvent event) {
            showDiscountMessageBox();
          }

        });
      }
    } else {
      Composite amountCurrencyComposite = new Composite(composite, SWT.NONE);
      GridLayout amountLayout = new GridLayout(2, false);
      amountLayout.marginWidth = 0;
      amountLayout.marginHeight = 0;
      amountCurrencyComposite.setLayout(amountLayout);
      amountCurrencyComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
  
      createAmountTF(amountCurrencyComposite, maxAmount);
      createCurrencyCombo(amountCurrencyComposite);
    }
  }


  /**
   * Three columns without margins: the date, the time-of-day box and the time input.
   */
  protected void createExecutionDateTimeGroup(Composite composite) {
      Composite dateTimeComposite = new Composite(composite, SWT.NONE);
      GridLayout dateTimeLayout = new GridLayout(3, false);
      dateTimeLayout.marginWidth = 0;
      dateTimeLayout.marginHeight = 0;
      dateTimeComposite.setLayout(dateTimeLayout);
      dateTimeComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

      createExecutionDateTF(dateTimeComposite);
      createExecutionTimeCheckBox(dateTimeComposite);
      createExecutionTimeInputField(dateTimeComposite);
  }


  /**
   * The box enables or disables the time input and revalidates.
   */
  private void createExecutionTimeCheckBox(Composite grpInformation) {
    executionTimeCheckBox = new Button(grpInformation, SWT.CHECK);
    executionTimeCheckBox.setText(GeneralTexts.DEFAULT.TIME_OF_DAY);
    executionTimeCheckBox.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false));
    if (isReadOnly) {
      executionTimeCheckBox.setEnabled(false);
    } else {
      executionTimeCheckBox.addSelectionListener(new SelectionListener() {

        public void widgetDefaultSelected(SelectionEvent event) {
          widgetSelected(event);
        }

        public void widgetSelected(SelectionEvent event) {
          executionTimeInputField.setEnabled(executionTimeCheckBox.getSelection());
          checkData();
        }

      });
    }
  }


  /**
   * A short time picker whose changes only trigger validation.
   */
  private void createExecutionTimeInputField(Composite grpInformation) {
    executionTimeInputField = new DateTime(grpInformation, SWT.TIME | SWT.SHORT | SWT.DROP_DOWN);
    executionTimeInputField.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
    if (isReadOnly) {
      executionTimeInputField.setEnabled(false);
    } else {
      executionTimeInputField.addSelectionListener(new SelectionListener() {

        public void widgetSelected(SelectionEvent event) {
          checkData();
        }

        public void widgetDefaultSelected(SelectionEvent event) {
          widgetSelected(event);
        }

      });
    }
  }


  /**
   * Sets the box and the time input together, so they cannot disagree.
   */
  protected void enableExecutionTimeControls(boolean selected) {
    executionTimeCheckBox.setSelection(selected);
    executionTimeInputField.setEnabled(selected);
  }


  /**
   * Takes only the hour and minute; seconds are set to 0.
   */
  protected void setExecutionTime(Date time) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(time);
    executionTimeInputField.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), 0);
  }


  /**
   * Lets callers tell whether the time input applies.
   */
  protected boolean isExecutionTimeSelected() {
    return executionTimeCheckBox.getSelection();
  }


  /**
   * Combines the execution date, or the current moment when there is none, with the picker's hour
   * and minute, and zeroes seconds and milliseconds: day D with 14:30 in the picker gives D at
   * 14:30:00.000.
   */
  protected Date getExecutionDateTime() {
    Date date = getExecutionDate();
    if (date == null) {
      date = new Date();
    }
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    calendar.set(Calendar.HOUR_OF_DAY, executionTimeInputField.getHours());
    calendar.set(Calendar.MINUTE, executionTimeInputField.getMinutes());
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return new Date(calendar.getTimeInMillis());
  }


  /**
   * Label text follows the credit or debit wording.
   */
  protected void createExecutionDateLabel(Composite composite) {
    if (isCreditPaymentPage()) {
      Label label = new Label(composite, SWT.NONE);
      label.setText(BankingApiMessages.getString("GeneralMessages.executionDate"));
    } else {
      Label label = new Label(composite, SWT.NONE);
      label.setText(BankingApiMessages.getString("GeneralMessages.paymentDate"));
    }
  }


  protected void createExecutionDateTF(Composite composite) {
    createExecutionDateTF(composite, true);
  }

  /**
   * A text field is used in the periodic context, where it shows the disabled interval text, and
   * for Bundesbank clients, where dates are typed in and parsed with the default-locale date
   * format. Otherwise a date picker is used. The modify listener ignores the disabled field. Empty
   * text clears the date. A parse error reports an invalid date and keeps the previous date value.
   * On focus loss, the picker re-applies the stored date, which runs validation again.
   */
  protected void createExecutionDateTF(Composite composite, boolean mandatory) {
    isExecutionDateMandatory = mandatory;
    if (schedulePage != null || Util.isBundesbankClient()) {

      String text = null;
      if (schedulePage != null) {
        text = schedulePage.getExecutionIntervalText();
      } else if (executionDate != null) {
        text = DateFormat.getDateInstance().format(executionDate);
      }
      executionDateTF = new Text(composite, SWT.BORDER);
      if (text != null) executionDateTF.setText(text);
      if (schedulePage != null || isReadOnly) {
        executionDateTF.setEnabled(false);
      }
      executionDateTF.addModifyListener(e -> {
          if (!executionDateTF.isEnabled()) return;
          String executionDateText = executionDateTF.getText();
          if (executionDateText != null && executionDateText.length() != 0) {
            final DateFormat df = DateFormat.getDateInstance();
            try {
              executionDate = df.parse(executionDateTF.getText());
              checkExecutionDate();
            } catch (ParseException e1) {
              setPageIncomplete(Messages.getString("PaymentPage.executionDateIsInvalid"));
            }
          } else {
            executionDate = null;
            checkExecutionDate();
          }
      });
      executionDateTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    } else {
      executionDateDT = new DateTime(composite, SWT.DATE | SWT.MEDIUM | SWT.DROP_DOWN);
      executionDateDT.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
      if (isReadOnly) {
        executionDateDT.setEnabled(false);
      } else {
        executionDateDT.addSelectionListener(new SelectionListener() {

          public void widgetSelected(SelectionEvent event) {
            checkExecutionDate();
          }

          public void widgetDefaultSelected(SelectionEvent event) {
            widgetSelected(event);
          }

        });
        executionDateDT.addFocusListener(new FocusAdapter() {

          public void focusLost(FocusEvent e) {
            if (schedulePage == null && executionDate != null) {
              internalSetExecutionDate(executionDate);
            }
          }

        });
      }
    }

  }


  /**
   * On editable pages, a date whose time plus ONE_DAY is still before now is replaced by now, with
   * a one-shot warning. Midnight yesterday plus one day is midnight today, which is before now, so
   * it is replaced; midnight today plus one day is still ahead, so it is kept.
   */
  protected void setExecutionDate(Date executionDate) {
    if (executionDate != null) {
      if (!isReadOnly && executionDate.getTime() + ONE_DAY < System.currentTimeMillis()) {
        executionDate = new Date();
        updatedExecutionDateWarning = BankingApiMessages.getString("GeneralMessages.executionDateUpdated");
        executionDateHasChanged = true;
      }
      internalSetExecutionDate(executionDate);
    }
  }


  /**
   * Without an earliest date, this falls back to the one-argument rule. Otherwise the date is
   * replaced by the earliest date only when it lies at least a full day before it: a date two days
   * before is replaced, while one twelve hours before is kept.
   */
  protected void setExecutionDate(Date executionDate, Date earliestExecutionDate) {
    if (executionDate != null) {
      if (earliestExecutionDate == null) {
        setExecutionDate(executionDate);
      } else {
        if (! isReadOnly && (executionDate.getTime() + ONE_DAY <= earliestExecutionDate.getTime())) {
          executionDate = earliestExecutionDate;
          updatedExecutionDateWarning = Messages.getString("PaymentPage.executionDateUpdatedToEarliest");
          executionDateHasChanged = true;
        }
        internalSetExecutionDate(executionDate);
      }
    }
  }


  protected boolean executionDateHasChanged() {
    return executionDateHasChanged;
  }


  /**
   * In the periodic context the schedule page owns the dates, so the current moment is returned
   * instead of the field.
   */
  protected Date getExecutionDate() {
    if (schedulePage == null) {
      return executionDate;
    } else {
      return new Date();
    }
  }


  /**
   * Null is ignored. Both Calendar and the SWT picker count months from zero, so the month passes
   * through unchanged. The stored field is then validated; on an enabled text field, setting the
   * text also runs the parse listener.
   */
  private void internalSetExecutionDate(Date executionDate) {
    if (executionDate == null) return;
    if (executionDateDT != null) {
      final Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(executionDate.getTime());
      executionDateDT.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    } else if (executionDateTF != null) {
      executionDateTF.setText(DateFormat.getDateInstance().format(executionDate));
    }
    this.executionDate = executionDate;
    checkExecutionDate();
  }


  /**
   * With the picker, the date is rebuilt at local midnight, because clear zeroes the time fields.
   * This midnight value is why ONE_DAY is used as the grace period for past dates.
   */
  private void checkExecutionDate() {
    if (executionDateDT != null) {
      final Calendar calendar = Calendar.getInstance();
      calendar.clear();
      calendar.set(executionDateDT.getYear(), executionDateDT.getMonth(), executionDateDT.getDay());
      executionDate = calendar.getTime();
    }
    if (isExecutionDateValid()) {
      checkData();
    }
  }


  /**
   * Checks in order: the periodic context and read-only mode always pass, then a blank mandatory
   * text field, an unset mandatory picker, a mandatory date that is missing, and finally a date in
   * the past.
   */
  protected final boolean isExecutionDateValid() {
    if (schedulePage != null || isReadOnly) {
      return true;
    } else if (executionDateTF != null && executionDateTF.getText().trim().length() == 0 && isExecutionDateMandatory) {
      setPageIncomplete(Messages.getString(isCreditPaymentPage() ? "PaymentPage.executionDateIsMandatory" : "PaymentPage.paymentDateIsMandatory"));
      return false;
    } else if (executionDateDT != null && executionDateDT.getDay() == 0 && isExecutionDateMandatory) {
        setPageIncomplete(Messages.getString(isCreditPaymentPage() ? "PaymentPage.executionDateIsMandatory" : "PaymentPage.paymentDateIsMandatory"));
        return false;
    } else if (isExecutionDateMandatory && executionDate == null) {
      setPageIncomplete(Messages.getString(isCreditPaymentPage() ? "PaymentPage.executionDateIsInvalid" : "PaymentPage.paymentDateIsInvalid"));
      return false;
    } else if (isExecutionDateTooOld(executionDate)) {
      return false;
    }
    return true;
  }

  /**
   * Reports a date more than a day before now with credit or debit wording; null is never too old.
   */
  protected boolean isExecutionDateTooOld(Date date) {
    if (date == null) return false;
    if (date.getTime() + ONE_DAY < System.currentTimeMillis()) {
      setPageIncomplete(isCreditPaymentPage() ? BankingApiMessages.getString("GeneralMessages.error.executionDateInPast") : Messages.getString("PaymentPage.paymentDateNotInPast")); //$NON-NLS-1$
      return true;
    }
    return false;
  }

  /**
   * Uses the same conditions as createFolderCombo, so the label and the combo appear together or
   * not at all.
   */
  protected void createFolderLabel(Composite composite) {
    if (isReadOnly || ! PaymentFolder.hasFolders(Util.getCurrentUser()) || isUsedInPeriodicContext() || paymentFromBookingPage != null) {
      return;
    }
    Label label = new Label(composite, SWT.NONE);
    label.setText(BankingApiMessages.getString("GeneralMessages.folder"));
  }


  /**
   * The editable combo offers a blank entry plus the user's folders. The preselection comes from
   * the schedule page, from the template provider's current folder, or from the open payments
   * provider's current folder; failing those, the blank entry is selected. Edits and selections
   * keep the folder field, and forward it to the schedule page when there is one; a selected blank
   * entry means no folder.
   */
  protected void createFolderCombo(Composite composite) {
    if (isReadOnly || ! PaymentFolder.hasFolders(Util.getCurrentUser()) || isUsedInPeriodicContext() || paymentFromBookingPage != null) {
      return;
    }
    folderCombo = new Combo(composite, SWT.DROP_DOWN);
    folderCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    if (folderNames == null) {
      initializeFolders();
    }
    folderCombo.setItems(folderNames);
    if (folderCombo.getItems().length > 0) {
      if (schedulePage != null) {
        folder = schedulePage.getFolderName();
        folderCombo.setText(folder);
      } else if (isUsedInTemplateContext) {
        if (PaymentTemplateContentProvider.getInstance() != null && PaymentTemplateContentProvider.getInstance().getCurrentFolder() != null) {
          folder = PaymentTemplateContentProvider.getInstance().getCurrentFolder().getName();
          folderCombo.setText(folder);
        }
      } else {
          if (OpenPaymentContentProvider.getPaymentContentProvider() != null && OpenPaymentContentProvider.getPaymentContentProvider().getCurrentFolder() != null) {
            folder = OpenPaymentContentProvider.getPaymentContentProvider().getCurrentFolder().getName();
            folderCombo.setText(folder);
          } else {
            folderCombo.select(0);
            folder = folderNames[0];
          }
      }
    }
    folderCombo.addModifyListener(e -> {
        folder = folderCombo.getText();
        if (schedulePage != null) {
            schedulePage.setFolderName(folder);
        }
        checkData();
    });
    folderCombo.addSelectionListener(new SelectionAdapter()
    {
      @Override
      public void widgetSelected(SelectionEvent e)
      {
        String displayName = ((Combo) e.widget).getText();
        if (displayName.length() > 0) {
          folder = displayName;
        } else {
          folder = null;
        }
        if (schedulePage != null) {
          schedulePage.setFolderName(folder);
        }
        checkData();
      }

    });
  }


  /**
   * Index 0 holds the blank entry, so the array is one longer than the folder list.
   */
  private void initializeFolders() {
    final List<PaymentFolder> paymentFolders = PaymentFolder.findAll(Util.getCurrentUser());
    folderNames = new String[paymentFolders.size() + 1];
    folderNames[0] = "";
    int i = 1;
    for (PaymentFolder paymentFolder : paymentFolders) {
      folderNames[i++] = paymentFolder.getName();
    }
  }


  /**
   * In the periodic context the schedule page's folder wins and the argument is ignored; null
   * becomes the empty name. An editable combo also accepts names that are not in its list.
   */
  protected void setFolder(String folderName) {
    if (schedulePage != null) {
      folder = schedulePage.getFolderName();
      return;
    } else if (folderName == null) {
      folderName = "";
    }
    folder = folderName;
    if (folderCombo != null) {
      folderCombo.setText(folderName);
      checkData();
    }
    if (schedulePage != null) {
      schedulePage.setFolderName(folderName);
    }
  }

  public String getFolderNameFromCombo() {
    return folder;
  }
  

  private boolean displaySaveRecipientButton() {
    final boolean displaySaveRecipientButton = prefStore.getBoolean(PreferenceConstants.DISPLAY_SAVE_RECIPIENT_BUTTON);
    return displaySaveRecipientButton;
  }


  protected void createSaveRecipientButton(Composite composite) {
    createSaveRecipientButton(composite, false);
  }

  /**
   * Built only on editable pages when the DISPLAY_SAVE_RECIPIENT_BUTTON preference is set. Empty
   * labels fill grid cells so that the checkbox and the group land in the intended columns. The
   * checkbox starts from the SAVE_RECIPIENT preference, and the payment gets the same value at
   * once. With purpose selection, two radio buttons decide whether the purpose is saved too; they
   * are enabled only while saving is on.
   */
  protected void createSaveRecipientButton(Composite composite, final boolean hasPurposeSelection) {
    if (!isReadOnly && displaySaveRecipientButton()) {
      new Label(composite, SWT.NONE);
      Group saveRecipientGroup = null;
      if (hasPurposeSelection) {
        saveRecipientGroup = new Group(composite, SWT.NONE);
        saveRecipientButton = new Button(saveRecipientGroup, SWT.CHECK);
      } else {
        saveRecipientButton = new Button(composite, SWT.CHECK);
      }
      final boolean saveRecipient = prefStore.getBoolean(PreferenceConstants.SAVE_RECIPIENT);
      // Copied into the payment right away, so an untouched checkbox still matches the payment.
      payment.setSaveRecipient(saveRecipient);
      saveRecipientButton.setSelection(saveRecipient);
      saveRecipientButton.setText(getRecipientButtonText());
      if (hasPurposeSelection) {
        new Label(composite, SWT.NONE);
        saveRecipientGroup.setLayout(new GridLayout(1, false));
        saveRecipientGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        Composite purposeComposite = new Composite(saveRecipientGroup, SWT.NONE);
        GridLayout purposeLayout = new GridLayout(2, false);
        purposeLayout.marginWidth = 0;
        purposeLayout.marginHeight = 0;
        purposeComposite.setLayout(purposeLayout);
        purposeComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        saveWithPurposeButton = new Button(purposeComposite, SWT.RADIO);
        saveWithPurposeButton.setText(Messages.getString("PaymentPage.withPurpose"));
        saveWithoutPurposeButton = new Button(purposeComposite, SWT.RADIO);
        saveWithoutPurposeButton.setText(Messages.getString("PaymentPage.withoutPurpose"));
        saveWithPurposeButton.setEnabled(saveRecipient);
        saveWithoutPurposeButton.setEnabled(saveRecipient);
        boolean purpose = prefStore.getBoolean(PreferenceConstants.SAVE_RECIPIENT_WITH_PURPOSE); 
        payment.setSaveRecipientWithPurpose(purpose);
        saveWithPurposeButton.setSelection(purpose);
        saveWithoutPurposeButton.setSelection(!purpose);
        new Label(composite, SWT.NONE);
      }
      saveRecipientButton.addSelectionListener(new SelectionListener() {

        public void widgetDefaultSelected(SelectionEvent event) {
          widgetSelected(event);
        }

        public void widgetSelected(SelectionEvent event) {
          boolean save = saveRecipientButton.getSelection();
          // Writing the preference makes this choice the default for the next payment.
          prefStore.setValue(PreferenceConstants.SAVE_RECIPIENT, save);
          payment.setSaveRecipient(save);
          checkData();
          if (hasPurposeSelection) {
            saveWithPurposeButton.setEnabled(save);
            saveWithoutPurposeButton.setEnabled(save);
          }
        }

      });
      if (hasPurposeSelection) {
        saveWithPurposeButton.addSelectionListener(new SelectionListener() {

          public void widgetDefaultSelected(SelectionEvent event) {
            widgetSelected(event);
          }

          public void widgetSelected(SelectionEvent event) {
            boolean savePurpose = saveWithPurposeButton.getSelection();
            prefStore.setValue(PreferenceConstants.SAVE_RECIPIENT_WITH_PURPOSE, savePurpose);
            payment.setSaveRecipientWithPurpose(savePurpose);
            checkData();
          }

        });
        saveWithoutPurposeButton.addSelectionListener(new SelectionListener() {

          public void widgetDefaultSelected(SelectionEvent event) {
            widgetSelected(event);
          }

          public void widgetSelected(SelectionEvent event) {
            // The without-purpose button stores the inverse, so both radios keep the single
            // SAVE_RECIPIENT_WITH_PURPOSE preference.
            boolean savePurpose = saveWithoutPurposeButton.getSelection();
            prefStore.setValue(PreferenceConstants.SAVE_RECIPIENT_WITH_PURPOSE, !savePurpose);
            payment.setSaveRecipientWithPurpose(!savePurpose);
            checkData();
          }

        });
      }
    }
  }

  /**
   * Each toggle is stored in the dialog settings under the caller's identifier; the initial
   * selection is not set here.
   */
  protected void createSingleBookingButton(Composite composite, String dialogSettingsIdentifier) {
    new Label(composite, SWT.NONE);
    singleBookingButton = new Button(composite, SWT.CHECK);
    singleBookingButton.setText(BankingApiMessages.getString("GeneralMessages.displayAsSingleBooking"));
    singleBookingButton.setToolTipText(Messages.getString("PaymentPage.displayAsSingleBookingToolTip"));
    if (isReadOnly) {
      singleBookingButton.setEnabled(false);
    } else {
      singleBookingButton.addSelectionListener(new SelectionAdapter() {
        @Override
        public void widgetSelected(SelectionEvent se) {
          updateDialogSettings(dialogSettingsIdentifier, singleBookingButton.getSelection());
          checkData();
        }
      });
    }
  }


  protected String getRecipientButtonText() {
    if (isCreditPaymentPage()) {
      return BankingApiMessages.getString("GeneralMessages.saveRecipient"); //$NON-NLS-1$
    } else {
      return BankingApiMessages.getString("GeneralMessages.savePayer"); //$NON-NLS-1$
    }
  }


  /**
   * New payments always take the recipient data; existing ones only when the
   * OVERWRITE_RECIPIENT_DATA preference is set.
   */
  protected boolean overwriteRecipientData() {
    return isNewPayment || prefStore.getBoolean(PreferenceConstants.OVERWRITE_RECIPIENT_DATA);
  }


  /**
   * Only the converted amount label depends on the amount here.
   */
  protected void amountHasChanged() {
    updateConvertedAmountLabel();
  }


  /**
   * @see PaymentPage#initializeOrderTypes . The user is checked for permission to record one of that
   *      order types.
   * @return The order types for which some bank requires to check the permissions of this user
   */
  private String[] getOrderTypes() {
    // Only with the permission check preference on: for each active bank of the user and each
    // transfer type, the bank's transfer type name is collected. A set removes duplicates, so two
    // banks with the same name give one entry. Null means no order type list.
    if (prefStore.getBoolean(PreferenceConstants.CHECK_PERMISSION_FOR_PAYMENT_RECORDING)) {
      final PaymentTransferType.PmtType[] pmtTypes = getPmtTypes();
      if (pmtTypes != null) {
        final Set<String> orderTypes = new HashSet<String>();
        final List<BankUser> bankUsers = BankUser.findActiveBanksForUser(Util.getCurrentUser());
        for (final BankUser bankUser : bankUsers) {
          for (final PaymentTransferType.PmtType pmtType : pmtTypes) {
            String orderType = SendParameters.getTransferTypeByBank(bankUser.getBank(), pmtType);
            if (orderType != null) {
              orderTypes.add(orderType);
            }
          }
        }
        return orderTypes.toArray(new String[] {});
      }
    }
    return null;
  }


  /**
   * Transfer types whose bank-specific names getOrderTypes collects; null skips that collection.
   */
  protected abstract PaymentTransferType.PmtType[] getPmtTypes();


  /**
   * @see PermissionsLoader#getAccountFilter(PermissionsLoader.AccountType, String)
   * @return  The special {@link PermissionsLoader.AccountType} for which some payment types need special account permissions
   */
  protected abstract PermissionsLoader.AccountType getAccountType();

  /**
   * Counts every account that matches the page's account-type filter, without looking at banks.
   */
  public int getAccountTypeCount() {
    return DB.find(Account.class).where().add(PermissionsLoader.getAccountFilter(getAccountType(), "")).findCount(); 
  }

  /**
   * @param account
   * @return The display name for collected accounts in the account selection list for 
   *         recording a payment
   */
  protected abstract String getAccountDisplayName(Account account);


  /**
   * Reloads the order types, refills the linked fee account page from the account's bank, and
   * refreshes the fetched recipient accounts hook. The currency follows the account only while no
   * amount has been parsed, so an entered amount keeps its currency.
   */
  protected void accountHasChanged() {
    initializeOrderTypes(account);
    if (feeAccountPage != null && account != null) {
      feeAccountPage.initializeFeeAccountCombo(account.getBank());
    }
    if (fetchedAccountsCombo != null) {
      updateRecipientAccountsInCombo();
    }
    if (currencyCombo != null && amount == null && account != null && account.getCurrency() != null) {
        setCurrency(account.getCurrency());
    }
    updateCounterValueButtonAndCurrencyCombos();
  }


  /**
   * The trimmed holder name is cut to the combo text limit: a limit of 35 turns a 40-character
   * holder into its first 35 characters. A read-only combo without that name gets an originator
   * record of the mapped type, found in the page's tenant (or the first tenant) and saved again,
   * or newly created; the list is then reloaded and the name selected. Returns false when there is
   * no account or combo, the holder is blank, or the name still cannot be selected.
   */
  protected boolean setAccountHolderAsOriginator() {
    final Account theAccount = getAccount();
    if (theAccount != null && originatorCombo != null) {
      final String accountHolder = StringUtils.checkNullAndTrim(theAccount.getAccountHolder());
      if (accountHolder.length() > 0) {
        final int limit = originatorCombo.getTextLimit();
        final String holder = accountHolder.length() > limit ? accountHolder.substring(0, limit) : accountHolder;
        if (selectOriginator(holder)) {
          setAdditionalOriginatorDataFromAccount(holder, theAccount);
          return true;
        } else if (isOriginatorComboEditable) {
            originatorCombo.setText(holder);
            setAdditionalOriginatorDataFromAccount(holder, theAccount);
            return true;
        } else if (payment != null && payment.getPaymentType() != null) {
          PaymentType type = getOriginatorTypeFromRecipientType(payment.getPaymentType());
          Tenant tenant = getTenant();
          if (tenant == null) {
              tenant = Util.getTenants().get(0);
          }
          PaymentOriginator paymentOriginator = PaymentOriginator.findOriginatorByName(type, holder, tenant);
          if (paymentOriginator != null) {
              paymentOriginator = PaymentOriginator.findOriginatorByName(type, holder, tenant);
              paymentOriginator.setName(holder);
              paymentOriginator.save();
          } else {
              createOriginator(holder, type);
          }
          reloadOriginatorCombo();
          if (selectOriginator(holder)) {
            setAdditionalOriginatorDataFromAccount(holder, theAccount);
            return true;
          }
        }
      }
    }
    return false;
  }
 
  /**
   * Saves a new record with the tenant from Tenant.getATenant, then refreshes the originator table
   * so other views list it.
   */
  private void createOriginator(String name, PaymentType type) {
    final PaymentOriginator paymentOriginator = new PaymentOriginator();
    paymentOriginator.setPaymentType(type);
    paymentOriginator.setName(name);
    paymentOriginator.setTenant(Tenant.getATenant());
    paymentOriginator.save();
    OriginatorContentProvider.refreshTable();
  }
 

  /**
   * The listed types map to themselves; SEPA and any type not listed map to SEPA.
   */
  private PaymentType getOriginatorTypeFromRecipientType(PaymentType paymentType) {
        PaymentType type;
        switch (paymentType) {
            case DTAUS:
                type = PaymentType.DTAUS;
                break;
            case DTAZV:
                type = PaymentType.DTAZV;
                break;
            case CFONB160:
                type = PaymentType.CFONB160;
                break;
            case CFONB320:
                type = PaymentType.CFONB320;
                break;
            case SWIFT:
                type = PaymentType.SWIFT;
                break;
            case MT101:
                type = PaymentType.MT101;
                break;
            case SEPA:
            default:
                type = PaymentType.SEPA;
            break;
        }
    return type;
  }


  /* Selects the given originator from its combo and returns true.
   * If combo is not editable and originator is not in combo, 
   * returns false. 
   */
  private boolean selectOriginator(String originatorName) {
    // An editable combo takes the name as text first, so it returns true even without a matching
    // item; a read-only combo needs an exact, case-sensitive match.
    if (isOriginatorComboEditable) {
        originatorCombo.setText(originatorName);
    }
    final String[] items = originatorCombo.getItems();
    if (items == null) {
      return isOriginatorComboEditable;
    } else {
      for (int i = 0; i < items.length; i++) {
        if (items[i].equals(originatorName)) {
          originatorCombo.select(i);
          return true;
        }
      }
    }
    return isOriginatorComboEditable;
  }


  /**
   * Restores earlier choices when dialog settings exist. The NONE preference clears the account
   * and the originator instead. Otherwise the account comes from the stored originatorAccountId,
   * or from the account key in the settings, and is matched exactly against the loaded names. An
   * unmatched name falls back to the account already set. The originator is then taken from the
   * settings stored under that name, or else from the account holder. Needs the accounts loaded
   * before it runs.
   */
  protected void evaluateDialogSettings() {
    final IDialogSettings settings = getDialogSettings();
    if (settings != null) {
      String showAccountsWithBank = prefStore.getString(PreferenceConstants.INITIALIZATION_OF_ACC_AND_ORIG);
      if (PreferenceConstants.InitializationOfAccAndOrig.NONE.name().equals(showAccountsWithBank)) {
        if (accountCombo != null) {
          accountCombo.deselectAll();
        }
        account = null;
        setOriginator("");
      } else {
        final FormSettings formSettings = new FormSettings(Util.getCurrentUser(), getFormSettingsType(), Activator.getBLLogger());
        // -1 is the default when no account id has been stored yet.
        final Account id = Account.findById(formSettings.getValueInt("originatorAccountId", -1));
        String displayName = id != null ? getAccountDisplayName(id) : settings.get("account");
        if (displayName != null) {
          boolean accountFound = false;
          for (int ii = 0; ii < accountDisplayNames.length; ii++) {
            if (accountDisplayNames[ii].equals(displayName)) {
              accountFound = true;
              if (accountCombo != null) {
                accountCombo.select(ii);
              } else if (accountSelectorTF != null) {
                accountSelectorTF.setText(displayName);
              }
              account = listOfAccounts.get(ii);
              formSettings.setValue("originatorAccountId", account.getId());
              break;
            }
          }
          // When the stored name is unknown but an account is already set, for example the
          // preselected first one, its name is used for the originator lookup.
          if (!accountFound && account != null) {
            displayName = getAccountDisplayName(account);
            if (accountSelectorTF != null && StringUtils.checkNullAndTrim(accountSelectorTF.getText()).length() == 0) {
              accountSelectorTF.setText(displayName);
            }
          }
          String originatorTf = settings.get(displayName);
          if (originatorTf != null && originatorTf.trim().length() > 0) {
            setOriginator(originatorTf.trim());
            originatorHasChanged();
          } else {
            setAccountHolderAsOriginator();
          }
        } else {
          String showAccountBalanceWithDisplayName = getAccountDisplayName(this.account);
          if (accountSelectorTF != null && StringUtils.checkNullAndTrim(accountSelectorTF.getText()).length() == 0) {
              accountSelectorTF.setText(showAccountBalanceWithDisplayName);
          }
        }
      }
      // Restores the order type from the same key the order type listener writes.
      initializeWithDialogSettings(ORDER_TYPE, orderTypeCombo, -1);
    }
  }


  /**
   * Credit pages use the SEPA credit form settings; debit pages use the SEPA debit ones.
   */
  protected FormSettings.Form getFormSettingsType() {
    return isCreditPaymentPage() ? FormSettings.Form.SEPA_CREDIT_PAYMENT : FormSettings.Form.SEPA_DEBIT_PAYMENT;
  }

  public void setSchedulePage(PeriodicPaymentSchedulePage schedulePage) {
    this.schedulePage = schedulePage;
  }
  public void setPaymentFromBookingPage(PaymentFromBookingPage paymentFromBookingPage) {
    this.paymentFromBookingPage = paymentFromBookingPage;
  }


  /**
   * When shown in the periodic context, the interval text is refreshed from the schedule page.
   * When the main page of a new payment is hidden, it pushes data to the originator and recipient
   * pages unless their flags are set, and fills the fee account page's combo from the account's
   * bank if that has not been done.
   */
  @Override
  public void setVisible(boolean visible) {
    if (visible && executionDateTF != null && schedulePage != null) {
        executionDateTF.setText(schedulePage.getExecutionIntervalText());
    }
    if (isMainPage) {
      if (isNewPayment && ! hasSetDataOnOriginatorPage && ! visible) {
          setDataOnOriginatorPage();
      }
      if (isNewPayment && ! hasSetDataOnRecipientPage && ! visible) {
          setDataOnRecipientPage();
      }
      if (! visible && feeAccountPage != null && this.account != null && ! feeAccountPage.hasInitializedFeeAccountCombo()) {
          feeAccountPage.initializeFeeAccountCombo(this.account.getBank());
      }
    }
    super.setVisible(visible);
  }
  /**
   * Empty hook; the hasSetDataOnOriginatorPage flag that guards repeated calls is protected.
   */
  public void setDataOnOriginatorPage() {
    // dummy
  }
  /**
   * Empty hook, guarded by hasSetDataOnRecipientPage in the same way.
   */
  public void setDataOnRecipientPage() {
    // dummy
  }

  /**
   * Editable pages add the content-proposal decoration and assist to the base name field: letters
   * and digits open proposals from createRecipientContentProposalProvider, and an accepted
   * proposal replaces the whole text.
   */
  @Override
  protected Text createRecipientNameTF(Composite recipientComposite, final Pattern patternForInputCheck, final int maxLength) {
    super.createRecipientNameTF(recipientComposite, patternForInputCheck, maxLength);
    if (!isReadOnly) {
      new ControlDecoration(recipientNameTF, SWT.TOP | SWT.LEFT).setImage(FieldDecorationRegistry.getDefault()
          .getFieldDecoration(FieldDecorationRegistry.DEC_CONTENT_PROPOSAL).getImage());

      final RecipientContentProposalProvider provider = createRecipientContentProposalProvider();
      final ContentAssistCommandAdapter adapter = new ContentAssistCommandAdapter(recipientNameTF, provider, provider, null,
          "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray(), true);
      adapter.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);
      adapter.getControl().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }
    return recipientNameTF;
  }


  /**
   * Can be overridden to supply a different proposal source for the name field.
   */
  protected RecipientContentProposalProvider createRecipientContentProposalProvider() {
    return new RecipientContentProposalProvider(payment, this);
  }


  /**
   * @return Whether the payment recipient name has been used with this kind of payment.
   */
  protected boolean isPermittedRecipientName() {
    // When unrestricted recording is allowed, any name passes. Otherwise an account is needed, and
    // the name must already exist as a recipient for the payment's type or types in the tenant of
    // the account's bank.
    if (!de.garvovio.banking.payments.api.PreferenceUtil.allowUnrestrictedRecipientRecording(Util.getCurrentUser())) {
      if (account != null) {
        if (payment.getRecipientTypes() != null) {
          return PaymentRecipient.findRecipientByName(Arrays.asList(payment.getRecipientTypes()), getRecipientName(), account.getBank().getTenant()).size() > 0;
        }
        else {
          return PaymentRecipient.findRecipientByName(payment.getPaymentType(), getRecipientName(), account.getBank().getTenant()).size() > 0;
        }
      }
      else {
        return false;
      }
    }
    return true;
  }

  /**
   * Builds the base name field without the proposal support added by the override.
   */
  protected void createRecipientNameTFWithoutContentAssist(Composite recipientComposite, final Pattern patternForInputCheck, final int maxLength) {
    super.createRecipientNameTF(recipientComposite, patternForInputCheck, maxLength);

  }


  /**
   * Fills up to four lines in order (name, second name, street, town); elements after the fourth
   * are ignored, and an empty array changes nothing.
   */
  protected void setOriginatorArray(String[] originator) {
    if (originator != null) {
      int len = originator.length;
      if (len == 1) {
        setOriginator(originator[0]);
      } else if (len == 2) {
        setOriginator(originator[0]);
        setOriginatorName2(originator[1]);
      } else if (len == 3) {
        setOriginator(originator[0]);
        setOriginatorName2(originator[1]);
        setOriginatorStreet(originator[2]);
      } else if (len >= 4) {
        setOriginator(originator[0]);
        setOriginatorName2(originator[1]);
        setOriginatorStreet(originator[2]);
        setOriginatorTown(originator[3]);
      }
    }
  }

  /**
   * Same order and limits as setOriginatorArray, applied to the recipient lines.
   */
  protected void setRecipientArray(String[] recipient) {
    if (recipient != null) {
      int len = recipient.length;
      if (len == 1) {
        setRecipientName(recipient[0]);
      } else if (len == 2) {
        setRecipientName(recipient[0]);
        setRecipientName2(recipient[1]);
      } else if (len == 3) {
        setRecipientName(recipient[0]);
        setRecipientName2(recipient[1]);
        setRecipientStreet(recipient[2]);
      } else if (len >= 4) {
        setRecipientName(recipient[0]);
        setRecipientName2(recipient[1]);
        setRecipientStreet(recipient[2]);
        setRecipientTown(recipient[3]);
      }
    }
  }


  /**
   * Fills up to four purpose lines in order; elements after the fourth are ignored.
   */
  protected void setPurposeArray(String[] purpose) {
    if (purpose != null) {
      final int len = purpose.length;
      if (len == 1) {
        setPurpose(purpose[0]);
      } else if (len == 2) {
        setPurpose(purpose[0]);
        setPurpose2(purpose[1]);
      } else if (len == 3) {
        setPurpose(purpose[0]);
        setPurpose2(purpose[1]);
        setPurpose3(purpose[2]);
      } else if (len >= 4) {
        setPurpose(purpose[0]);
        setPurpose2(purpose[1]);
        setPurpose3(purpose[2]);
        setPurpose4(purpose[3]);
      }
    }
  }


  /**
   * Labels the combo of recipient accounts fetched from the bank.
   */
  protected void createFetchedRecipientAccountLabel(final Composite composite) {
    Label label = new Label(composite, SWT.NONE);
    label.setText(GeneralTexts.DEFAULT.RECIPIENT_ACCOUNT);
  }

  protected void loadCurrentRecipientAccount() {
    // dummy
  }
  protected void loadSelectedRecipientAccountInfo() {
    // dummy
  }
  protected void updateRecipientAccountsInCombo() {
    // dummy
  }
  protected void showAccountEditTextfields() {
    // dummy
  }
  protected void disableFetchedAccountsCombo(final String message1, final String message2) {
    // dummy
  }

  /**
   * The current recipient account is loaded through the hook before the combo exists. A selection
   * is forwarded only when the combo is enabled and the index lies inside
   * fetchedRecipientAccounts; otherwise a warning is logged.
   */
  protected void createFetchedAccountCombo(final Composite composite) {
    loadCurrentRecipientAccount();
    fetchedAccountsCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
    fetchedAccountsCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    fetchedAccountsCombo.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(final SelectionEvent e) {
        super.widgetSelected(e);
        if (!fetchedAccountsCombo.isEnabled()) {
          Activator.getDefault().getLog()
              .log(new Status(IStatus.WARNING, "de.garvovio.banking.payments", 0, "Selected recipient account on disabled combo!", null));
        } else if (fetchedAccountsCombo.getSelectionIndex() < 0 || fetchedAccountsCombo.getSelectionIndex() >= fetchedRecipientAccounts.size()) {
          Activator
              .getDefault()
              .getLog()
              .log(
                  new Status(IStatus.WARNING, "de.garvovio.banking.payments", 0, "Selected invalid recipient account: " + fetchedAccountsCombo.getSelectionIndex(),
                      null));
        } else {
          loadSelectedRecipientAccountInfo();
        }
      }
    });
  }


  protected void fetchRecipientAccounts(final String bankCode,
      final UrgentPaymentRecipient.UrgentPaymentRecipientType type,
      final String iban,
      final String countryCode) {
    // A null IBAN does nothing. The call needs a selected account, because the handler is built
    // from that account's bank.
    if (iban == null) {
      return;
    }
    final RecipientAccountHandler recipientAccountHandler = new RecipientAccountHandler(Bank.getBank(getAccount().getBank()), type, bankCode);
    try {
      final List<UrgentPaymentRecipient> accounts = recipientAccountHandler.loadRecipientAccounts(countryCode, iban);
      // A null result keeps the previously fetched list.
      if (accounts != null) {
        fetchedRecipientAccounts.clear();
        fetchedRecipientAccounts.addAll(accounts);
      }
    } catch (RecipientAccountHandler.RecipientAccountsNotProvidedException e) {
      // When the bank provides no accounts, the manual account fields are shown instead of the
      // combo.
      showAccountEditTextfields();
      return;
    } catch (final Exception e) {
      // Any other failure disables the combo with both messages and logs the exception as a
      // warning.
      disableFetchedAccountsCombo(Messages.getString("RecipientAccounts.fetchingAccountsFailed"),
          MessageFormat.format(Messages.getString("RecipientAccounts.fetchingAccountsError"), e.getLocalizedMessage()));
      Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.payments", 0, e.getLocalizedMessage(), e));
      return;
    }
    if (fetchedRecipientAccounts.isEmpty()) {
      disableFetchedAccountsCombo(Messages.getString("RecipientAccounts.noAccountsFetched"), null);
    } else {
      // syncExec runs the refill on the display thread and waits for it. The combo is rebuilt in
      // list order, and the entry whose representation matches the previously selected account is
      // selected again and its details loaded.
      Display.getDefault().syncExec(() -> {
              if (fetchedAccountsCombo.isDisposed()) return;
              fetchedAccountsCombo.removeAll();
              fetchedAccountsCombo.setEnabled(true);
              int newSelectionIndex = -1;
              String selectedAccountRepresentation = null;
              if (selectedRecipientAccount != null) {
                selectedAccountRepresentation = selectedRecipientAccount.getAccountRepresentation();
              }
              for (final UrgentPaymentRecipient account : fetchedRecipientAccounts) {
                final String accountRepresentation = account.getAccountRepresentation();
                fetchedAccountsCombo.add(accountRepresentation);
                if (selectedAccountRepresentation != null && selectedAccountRepresentation.equals(accountRepresentation)) {
                  newSelectionIndex = fetchedAccountsCombo.getItemCount() - 1;
                }
              }
              if (newSelectionIndex >= 0 && newSelectionIndex < fetchedAccountsCombo.getItemCount()) {
                fetchedAccountsCombo.select(newSelectionIndex);
                loadSelectedRecipientAccountInfo();
              }
            });
    }
  }


  /**
   * Works only when the wizard runs in a PaymentWizardDialog; other containers are ignored.
   */
  protected void setFocusOnCancelButton() {
    IWizardContainer container = getContainer();
    if (container instanceof PaymentWizardDialog) {
      ((PaymentWizardDialog) container).setFocusOnCancelButton();
    }
  }


  /**
   * Gibt an, ob für diesen Empfänger eine Content-Assistance 
   * für Zahlungsempfänger vorgeschlagen werden soll.
   */
  protected boolean allowsProposal(PaymentRecipient recipient) {
    // Every recipient is proposed here; overriding methods can filter them.
    return true;
  }

  /**
   * Writes the name into the recipient display-name field through the base setText helper.
   */
  protected void setRecipientShowingDisplayNameTF(String recipientName) {
      setText(recipientName, recipientDisplayNameTF);
  }

  
  /**
   * The name is matched case-insensitively; when nothing matches, neither the control nor the
   * account changes. Only the order types are refreshed, not the other fields that
   * accountHasChanged updates.
   */
  private void setAccountAndComboOrTF(final Account account, final String desiredAccount) {
    for (int ii = 0; ii < accountDisplayNames.length; ii++) {
      if (accountDisplayNames[ii].equalsIgnoreCase(desiredAccount)) {
        if (accountCombo != null) {
          accountCombo.select(ii);
        } else if (accountSelectorTF != null) {
          accountSelectorTF.setText(desiredAccount);
        }
        this.account = account;
        initializeOrderTypes(account);
        checkData();
        return;
      }
    }
  }

  /**
   * An exact match also assigns the found account to the account field. Needs the accounts loaded;
   * gives null without changing the field when nothing matches.
   */
  private Account getAccountFromDisplayName(String accountDisplayName) {
    for (int i = 0; i < accountDisplayNames.length; i++) {
      if (accountDisplayNames[i].equals(accountDisplayName)) {
        account = listOfAccounts.get(i);
        return account;
      }
    }
    return null; 
  }

  /**
   * Returns null here, so accountSelected falls back to dialog settings and the account holder.
   */
  public PaymentOriginator getDefaultOriginator() {
    return null;
  }

  /**
   * Does nothing in this class.
   */
  public void setDefaultOriginator(PaymentOriginator defaultOriginator) {
  }
}
