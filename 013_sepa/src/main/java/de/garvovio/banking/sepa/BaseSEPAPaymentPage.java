/*
 * Abstract SEPA payment wizard page that layers SEPA-specific inputs and checks on the generic
 * payment page. The constructor reads a fixed set of preference flags once, and those flags then
 * decide which controls are built and how strictly entries are validated. Each create method
 * builds an SWT widget whose listener stores the choice in dialog settings and calls checkData.
 * The set methods load a payment's values into the widgets, and the save and get methods read them
 * back. Validation overrides report a problem through setPageIncomplete and return false. A combo
 * must be created before its enable, set or get method is used, because several of these
 * dereference the widget or its backing array without a null check.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.AddressUtil;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PermissionsLoader;
import de.garvovio.banking.api.sepa.AdviceSteering;
import de.garvovio.banking.api.sepa.SepaDebitType;
import de.garvovio.banking.api.sepa.SepaSequenceType;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.PaymentPage;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.banking.sepa.api.SepaApi;
import de.garvovio.banking.transfer.core.TypeProvider;
import de.garvovio.format.AddressData;
import de.garvovio.format.sepa.GeneralSEPAWriter;
import de.garvovio.format.sepa.SEPAAccountType;
import de.garvovio.format.sepa.SEPAInstructionPriority;
import de.garvovio.format.sepa.SEPAPaymentCategory;
import de.garvovio.format.sepa.SEPAServiceLevel;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.format.sepa.SepaCountry;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.DateUtils;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Concrete pages supply the debit and sequence type and may override the urgent, instant,
 * service-level and provider hooks declared here.
 */
public abstract class BaseSEPAPaymentPage extends PaymentPage<SEPAPayment> {
    /**
     * Set only when the preference is on and the page is neither urgent nor instant; when false
     * the amount is entered in euro only and no currency is loaded from a payment.
     */
    private final boolean allowForeignCurrencies;
    /**
     * When true, every recipient IBAN country passes isRecipientIbanCountryAllowed without the
     * SEPA country lookup.
     */
    private final boolean allowNonSepaCountries;
    protected final boolean allowUKTransferWithoutOrigAddress;
    protected final boolean allowInvalidCreditorId;
    /**
     * Both Swiss exemptions are forced to true when the Swiss SEPA plugin is absent, so their
     * preferences only take effect with that plugin.
     */
    protected final boolean allowSwissTransferWithoutOriginatorAddress;
    protected final boolean allowSwissTransferWithoutRecipientAddress;
    protected final boolean checkCreditorReferences;
    protected final boolean useStructuredPurposeForCategory;
    protected final boolean allowCategoryAndPurpose;
    private final AddressUtil addressUtil;
    protected final EclipseDatabasePreferenceStore store = Activator.getDefault().getPreferenceStore();
    protected final ILog logger = Activator.getDefault().getLog();
    private TypeProvider paymentCategoryProvider;
    private TypeProvider purposeCodeProvider;
    /**
     * Holds purpose text cleared when a category without unstructured purpose is chosen, so it can
     * be put back when the user switches to a category that allows it.
     */
    private String previousPurpose;
    private Combo paymentCategoryCombo;
    private Combo paymentTypeCombo;
    protected ControlDecoration recipientDecoration;
    protected Combo displayModeCombo;
    private Combo serviceLevelCombo;
    private Combo instructionPriorityCombo;
    /**
     * Remembers whether the display-mode combo currently lists the ALL or the BASE set;
     * updateDisplayModes switches lists only when this differs from what the account needs.
     */
    private AdviceSteering.Filter displayModeFilter;
    /**
     * Parallel to the display-mode combo items: combo index i always stands for displayModes[i],
     * because setDisplayModes refills both in the same order.
     */
    private AdviceSteering.DisplayMode[] displayModes;
    /**
     * When a priority or service level is optional, its combo starts with a blank item, so combo
     * indexes are one higher than array indexes.
     */
    private boolean isInstructionPriorityMandatory;
    private boolean isServiceLevelMandatory;
    /**
     * Parallel to the service-level combo entries, offset by one when the blank entry is present.
     */
    private String[] serviceLevels;
    private SEPAInstructionPriority[] instructionPriorities;
    protected ControlDecoration originatorDecoration;
    protected AddressData originatorAddressData;
    protected AddressData recipientAddressData;
    protected final CmBooking booking;
    /**
     * Mirrors the ultimate-originator text field; null means the last edit failed the pattern, and
     * the empty initial value counts as valid before any edit.
     */
    private String ultimateOriginator = "";
    private String ultimateRecipient = "";
    protected Text ultimateOriginatorTF;
    protected Text ultimateRecipientTF;

    protected static final String SEPA_DISPLAY_AS_SINGLE_BOOKING = "sepaDisplayAsSingleBooking"; //$NON-NLS-1$
    /**
     * Dialog-settings keys under which the last category and type selections are remembered; the
     * display-mode key also gets the user id appended.
     */
    private static final String SEPA_PAYMENT_CATEGORY = "sepaPaymentCategory"; //$NON-NLS-1$
    private static final String SEPA_PAYMENT_TYPE = "sepaPaymentType"; //$NON-NLS-1$
    private static final String SEPA_DISPLAY_MODE = "sepaDisplayMode"; //$NON-NLS-1$

    /**
     * Delegates with no booking, so amount and currency can only come from a payment.
     */
    public BaseSEPAPaymentPage(String pageName, String title, SEPAPayment payment, boolean isReadOnly) {
        this(pageName, title, payment, isReadOnly, null);
    }

    public BaseSEPAPaymentPage(String pageName, String title, SEPAPayment payment, boolean isReadOnly,
            CmBooking booking) {

        super(pageName, title, payment, isReadOnly);
        // Both overridable page-type checks run here, during construction, so a subclass override
        // executes before that subclass's own field initialisers.
        allowForeignCurrencies = store.getBoolean(PreferenceConstants.ALLOW_FOREIGN_CURRENCIES)
                && !this.isUrgentCreditPaymentPage() && !this.isInstantCreditPaymentPage();
        allowNonSepaCountries = store.getBoolean(PreferenceConstants.ALLOW_NON_SEPA_COUNTRIES);
        allowUKTransferWithoutOrigAddress = store.getBoolean(PreferenceConstants.ALLOW_UK_TRANSFER_WITHOUT_ORIGINATOR_ADDRESS);
        // Without the Swiss plugin, Swiss transfers are never blocked for a missing originator or
        // recipient address.
        if (Util.hasSepaCHPlugin()) {
            allowSwissTransferWithoutOriginatorAddress = store.getBoolean(PreferenceConstants.ALLOW_CH_TRANSFER_WITHOUT_ORIGINATOR_ADDRESS);
            allowSwissTransferWithoutRecipientAddress = store.getBoolean(PreferenceConstants.ALLOW_CH_TRANSFER_WITHOUT_RECIPIENT_ADDRESS);
        } else {
            allowSwissTransferWithoutOriginatorAddress = true;
            allowSwissTransferWithoutRecipientAddress = true;
        }
        allowInvalidCreditorId = store.getBoolean(PreferenceConstants.ALLOW_INVALID_CREDITOR_ID);
        // When set, isPurposeValid requires a structured creditor reference (a Swiss QR reference
        // for QR-IBANs, ISO 11649 otherwise) instead of applying only a length limit.
        checkCreditorReferences = store.getBoolean(PreferenceConstants.ALLOW_ONLY_ISO11649_CREDTIOR_REFERENCES);
        allowCategoryAndPurpose = store.getBoolean(PreferenceConstants.ALLOW_CATEGORY_AND_PURPOSE);
        useStructuredPurposeForCategory = store.getBoolean(PreferenceConstants.USE_STRUCTURED_PURPOSE_FOR_CATEGORY);
        addressUtil = AddressUtil.getInstance();
        this.booking = booking;
    }

    /**
     * Used by the verify listeners of the ultimate-party fields to turn inserted text into the
     * form PaymentUtils prepares for SEPA display, capped at maxLength.
     */
    protected String convertString(String val, int maxLength) {
        return PaymentUtils.getSEPAStringForGUI(val, maxLength);
    }

    protected final String getAccountDisplayName(Account acc) {
        return Account.getInternationalDisplayName(acc, false, true, true);
    }

    protected PermissionsLoader.AccountType getAccountType() {
        return PermissionsLoader.AccountType.IBAN;
    }

    protected final List<PaymentOriginator> getOriginators() {
        return PaymentOriginator.findSEPAOriginators(Util.getTenants());
    }

    /**
     * Takes the country code from the IBAN prefix, e.g. "DE" for a German IBAN, and asks
     * SepaCountry whether it is a SEPA country; a null IBAN or one shorter than two characters
     * fails unless non-SEPA countries are allowed.
     */
    protected final boolean isRecipientIbanCountryAllowed(String iban) {
        if (allowNonSepaCountries) {
            return true;
        } else if (iban != null && iban.length() >= 2) {
            String cc = IbanUtil.getCountryCode(iban);
            return SepaCountry.isSepaCountry(cc);
        } else {
            return false;
        }
    }

    /**
     * The country list text follows the JVM default locale.
     */
    protected final String getAllowedRecipientIbanCountries() {
        Locale locale = Locale.getDefault();
        return SepaCountry.getAllowedCountries(locale);
    }

    /**
     * Returns true when no account is selected or both the account BIC and the recipient BIC are
     * present; otherwise it decides whether the payment may go as IBAN-only.
     */
    protected final boolean checkIbanOnly() {
        Account account = this.getAccount();
        if (account != null) {
            boolean bankBicIsMissing = SepaApi.bicIsMissing(account.getBic());
            String recipientBic = this.getRecipientBic();
            boolean recipientBicIsMissing = SepaApi.bicIsMissing(recipientBic);
            if (bankBicIsMissing || recipientBicIsMissing) {
                // Urgent pages require both BICs unless the IBAN-only preference for urgent
                // payments is set.
                if (this.isUrgentCreditPaymentPage() && !store.getBoolean(PreferenceConstants.URGENT_PAYMENT_ALLOWS_IBAN_ONLY)) {
                    // A missing recipient BIC is reported first, so when both BICs are missing the
                    // recipient message is shown.
                    if (recipientBicIsMissing) {
                        setPageIncomplete(Messages.getString("SEPAPaymentPage.bicMandatoryForCCU")); //$NON-NLS-1$
                    } else {
                        setPageIncomplete(Messages.getString("SEPAPaymentPage.accountMustHaveBicForCCU")); //$NON-NLS-1$
                    }
                    return false;
                } else {
                    String senderIban = account.getIban();
                    String senderCountryCode = IbanUtil.getCountryCode(senderIban);
                    String recipientIban = this.getRecipientIban();
                    String recipientCountryCode = IbanUtil.getCountryCode(recipientIban);
                    // Same-country payments always pass here, e.g. sender "DE" and recipient "DE";
                    // a cross-border payment passes only when the recipient country accepts
                    // IBAN-only.
                    if (!senderCountryCode.equals(recipientCountryCode) && !SepaCountry.isIbanOnlyAllowed(recipientCountryCode)) {
                        if (recipientBicIsMissing) {
                            setPageIncomplete(BankingApiMessages.getString("GeneralMessages.bicMandatoryForCrossBorder")); //$NON-NLS-1$
                        } else {
                            setPageIncomplete(Messages.getString("SEPAPaymentPage.accountMustHaveBicForCrossBorder")); //$NON-NLS-1$
                        }
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Defaults to false; overrides change allowForeignCurrencies in the constructor and the BIC
     * rule in checkIbanOnly.
     */
    protected boolean isUrgentCreditPaymentPage() {
        return false;
    }

    protected boolean isInstantCreditPaymentPage() {
        return false;
    }

    /**
     * @see de.garvovio.banking.payments.core.PaymentPage#isExecutionDateTooOld(java.util.Date)
     */
    @Override
    protected final boolean isExecutionDateTooOld(Date executionDate) {
        // A missing date is not reported as too old by this check.
        if (executionDate == null) {
            return false;
        } else {
            // Credit pages use the base class's date rule and then reject TARGET holidays.
            if (this.isCreditPaymentPage()) {
                if (super.isExecutionDateTooOld(executionDate) || this.isTargetHolidayDay(executionDate)) {
                    return true;
                }
            } else {
                // Debits are judged by SEPAUtil using the debit and sequence type names, the
                // bank's SEPA version and the bank's extra lead time; without an account the bank
                // passed on is null.
                String debitType = this.getDebitType().name();
                String sequenceType = this.getSequenceType().name();
                BankSettings bank = this.getAccount() != null ? this.getAccount().getBank() : null;
                GeneralSEPAWriter.Version sepaVersion = SepaApi.getSEPAVersion(false, bank);
                int leadTimeInBankingDays = SepaApi.getLeadTimeForDebits(bank);
                if (SEPAUtil.isExecutionDateTooOld(sepaVersion, false, debitType, sequenceType, executionDate,
                        leadTimeInBankingDays)) {
                    // The day count in the message is the working days SEPAUtil requires for this
                    // version, type and sequence plus the bank lead time; e.g. 2 plus 1 shows 3,
                    // and a sum of 0 shows the not-in-the-past message instead.
                    int leadTimeInCalendarDays = SEPAUtil.getCountWorkingDays(sepaVersion, debitType, sequenceType)
                            + leadTimeInBankingDays;
                    if (leadTimeInCalendarDays > 0) {
                        setPageIncomplete(MessageFormat.format(
                                Messages.getString("PaymentPage.paymentDateWorkingDays"), leadTimeInCalendarDays)); //$NON-NLS-1$
                    } else {
                        setPageIncomplete(Messages.getString("PaymentPage.paymentDateNotInPast")); //$NON-NLS-1$
                    }
                    return true;
                } else if (this.isTargetHolidayDay(executionDate)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Converts the date with the default Calendar and, as a side effect, marks the page incomplete
     * with the working-day message when the date is a TARGET holiday; callers return true and rely
     * on that message.
     */
    protected boolean isTargetHolidayDay(Date executionDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(executionDate);
        if (DateUtils.isTargetHoliday(cal)) {
            setPageIncomplete(Messages.getString("PaymentPage.executionDateMustBeWorkingDay")); //$NON-NLS-1$
            return true;
        }
        return false;
    }

    /**
     * Its name feeds the lead-time check for debits in isExecutionDateTooOld.
     */
    protected abstract SepaDebitType getDebitType();

    protected abstract SepaSequenceType getSequenceType();

    /**
     * Prüft die eingegebene Reference und liefert <code>true</code>, wenn diese gültig ist, sonst <code>false</code>
     * 
     * @see de.garvovio.banking.payments.core.PaymentPage#isReferenceValid()
     */
    @Override
    protected final boolean isReferenceValid() {
        // The base check runs first; only accounts whose IBAN PaymentUtils identifies as
        // Bundesbank get the extra slash rules.
        boolean valid = super.isReferenceValid();
        if (valid) {
            Account account = this.getAccount();
            if (account != null && PaymentUtils.isBundesbank(account.getIban())) {
                String reference = this.getReference();
                // For example "AB/CD" passes, while null, "/AB", "AB/" and "AB//CD" are rejected.
                if (reference == null || reference.startsWith("/") || reference.endsWith("/") || reference.contains("//")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    setPageIncomplete(Messages.getString("PaymentPage.referenceInvalidChars")); //$NON-NLS-1$
                    valid = false;
                }
            }
        }
        return valid;
    }

    protected final boolean doSclCheck() {
        return true;
    }

    /**
     * Unlike doSclCheck, which is fixed to true, the strict variant follows the preference.
     */
    protected final boolean doStrictSclCheck() {
        return store.getBoolean(PreferenceConstants.SCL_CHECK);
    }

    /**
     * Foreign currencies need the amount-and-currency group plus a converted-amount label;
     * otherwise only a euro amount field is shown. Both share the SEPA maximum amount.
     */
    protected void createAmountElements(Composite parent) {
        if (allowForeignCurrencies) {
            this.createAmountLabel(parent);
            this.createAmountCurrencyGroup(parent, SEPAUtil.SEPA_PAYMENT_MAX_AMOUNT, true);
            // An empty label takes one cell in the parent before the converted-amount label.
            new Label(parent, SWT.NONE);
            this.createConvertedAmountLabel(parent);
        } else {
            this.createAmountInEuroLabel(parent);
            this.createAmountTF(parent, SEPAUtil.SEPA_PAYMENT_MAX_AMOUNT, true);
        }
    }

    protected void setAmountAndCurrency(SEPAPayment payment) {
        // The currency is loaded only when foreign currencies are allowed, and falls back to EUR
        // when the payment has none; the amount is always loaded.
        if (allowForeignCurrencies) {
            Currency curr = payment.getCurrency();
            if (curr != null) {
                this.setCurrency(curr);
            } else {
                this.setCurrency("EUR"); // default //$NON-NLS-1$
            }
        }
        this.setAmount(payment.getAmount());
    }

    /**
     * Loads nothing unless the booking has both currency and amount, and skips non-EUR bookings
     * when foreign currencies are off; the absolute value is used, so a booking of -120.50 fills
     * 120.50.
     */
    protected void setAmountAndCurrency(CmBooking booking) {
        Currency cur = booking.getCurrency();
        BigDecimal amount = booking.getAmount();
        if (cur != null && amount != null) {
            if (allowForeignCurrencies || "EUR".equals(cur.getCurrencyCode())) { //$NON-NLS-1$
                this.setCurrency(cur.getCurrencyCode());
                this.setAmount(amount.abs());
            }
        }
    }

    /**
     * Both values are written whatever the foreign-currency setting, so a euro-only page stores
     * the page's current currency.
     */
    protected void saveAmountAndCurrency(SEPAPayment payment) {
        payment.setAmount(this.getAmount());
        payment.setCurrency(this.getCurrency());
    }

    /**
     * Each combo is built only when its display preference is on; otherwise its field stays null
     * and the initialise, set and save methods for it do nothing.
     */
    protected void createPaymentCategoryAndPaymentTypeCombo(Composite parent) {
        if (store.getBoolean(PreferenceConstants.DISPLAY_PAYMENT_CATEGORIES)) {
            this.createPaymentCategoryCombo(parent);
        }
        if (store.getBoolean(PreferenceConstants.DISPLAY_PAYMENT_TYPES)) {
            this.createPaymentTypeCombo(parent);
        }
    }

    protected void createPaymentCategoryCombo(Composite parent) {
        // The provider must be assigned before the private create method runs, because that method
        // reads the combo items from it.
        paymentCategoryProvider = this.createPaymentCategoryProvider();
        Label categoryLabel = new Label(parent, SWT.NONE);
        categoryLabel.setText(GeneralTexts.DEFAULT.PAYMENT_CATEGORY);
        this.createPaymentCategoryCombo(parent, 0);
    }

    protected void createPaymentTypeCombo(Composite parent) {
        purposeCodeProvider = this.createPurposeCodeProvider();
        Label purposeCodeLabel = new Label(parent, SWT.NONE);
        purposeCodeLabel.setText(GeneralTexts.DEFAULT.PAYMENT_TYPE);
        this.createPaymentTypeCombo(parent, 0);
    }

    protected TypeProvider createPaymentCategoryProvider() {
        return SEPAPaymentCategoryProvider.getInstance();
    }

    protected TypeProvider createPurposeCodeProvider() {
        return SEPAPurposeCodeProvider.getInstance();
    }

    /**
     * Restores the last remembered selections, then disables the purpose field when the restored
     * category forbids unstructured purpose text; this path never re-enables the field.
     */
    protected void initializePaymentCategoryAndPaymentTypeCombo() {
        if (paymentCategoryCombo != null) {
            this.initializeWithDialogSettings(SEPA_PAYMENT_CATEGORY, paymentCategoryCombo, -1);
            // The combo shows display text, so the provider maps it back to the category code
            // before the purpose rule is checked.
            String category = paymentCategoryProvider.getType(this.paymentCategoryCombo.getText().trim());
            if (!allowCategoryAndPurpose && purposeTF != null) {
                if (!SEPAPaymentCategory.allowsUnstructuredPurpose(category)) {
                    purposeTF.setEnabled(false);
                }
            }
        }
        if (paymentTypeCombo != null) {
            this.initializeWithDialogSettings(SEPA_PAYMENT_TYPE, paymentTypeCombo, -1);
        }
    }

    /**
     * A category the provider does not know is appended as a new item and shown, so a loaded
     * payment keeps its value; the purpose field is then disabled as in initialisation.
     */
    protected void setPaymentCategory(String paymentCategory) {
        if (paymentCategoryCombo != null && paymentCategory != null) {
            int pos = paymentCategoryProvider.getIndexToSelect(paymentCategory);
            if (pos >= 0) {
                paymentCategoryCombo.select(pos);
            } else {
                paymentCategoryCombo.add(paymentCategory);
                paymentCategoryCombo.setText(paymentCategory);
            }
            if (!allowCategoryAndPurpose && purposeTF != null) {
                if (!SEPAPaymentCategory.allowsUnstructuredPurpose(paymentCategory)) {
                    purposeTF.setEnabled(false);
                }
            }
        }
    }

    /**
     * Stores the provider's code for the displayed text, not the display text itself.
     */
    protected void savePaymentCategory(SEPAPayment payment) {
        if (paymentCategoryCombo != null) {
            payment.setPaymentCategory(paymentCategoryProvider.getType(this.paymentCategoryCombo.getText().trim()));
        }
    }

    /**
     * Unlike the category setter, an unknown purpose code is only written into the combo text and
     * no item is added.
     */
    protected void setPaymentType(String purposeCode) {
        if (paymentTypeCombo != null && purposeCode != null) {
            int pos = purposeCodeProvider.getIndexToSelect(purposeCode);
            if (pos >= 0) {
                paymentTypeCombo.select(pos);
            } else {
                paymentTypeCombo.setText(purposeCode);
            }
        }
    }

    protected void savePaymentType(SEPAPayment payment) {
        if (paymentTypeCombo != null) {
            payment.setPurposeCode(purposeCodeProvider.getType(this.paymentTypeCombo.getText().trim()));
        }
    }

    /**
     * The combo is filled from the provider's GUI values and starts at the index the caller
     * passes, which is 0 from the public creator.
     */
    private void createPaymentCategoryCombo(Composite parent, int defaultSelection) {
        paymentCategoryCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        for (String category : paymentCategoryProvider.getValuesForGUI()) {
            paymentCategoryCombo.add(category);
        }
        paymentCategoryCombo.select(defaultSelection);
        if (this.isReadOnly) {
            paymentCategoryCombo.setEnabled(false);
        } else {
            paymentCategoryCombo.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    // Remembers the choice so initializePaymentCategoryAndPaymentTypeCombo can
                    // restore it next time.
                    updateDialogSettings(BaseSEPAPaymentPage.SEPA_PAYMENT_CATEGORY, paymentCategoryCombo.getText());
                    if (!allowCategoryAndPurpose && purposeTF != null) {
                        String category = paymentCategoryProvider.getType(paymentCategoryCombo.getText().trim());
                        if (!SEPAPaymentCategory.allowsUnstructuredPurpose(category)) {
                            // Switching to a category without unstructured purpose stashes any
                            // non-blank purpose and clears the field; switching back restores it
                            // once and clears the stash. E.g. "Invoice 42" is stashed, blanked,
                            // then restored.
                            final String purpose = StringUtils.checkNullAndTrim(purposeTF.getText());
                            if (purpose.length() > 0) {
                                previousPurpose = purpose;
                            }
                            purposeTF.setText("");
                            purposeTF.setEnabled(false);
                        } else {
                            if (previousPurpose != null && previousPurpose.length() > 0) {
                                purposeTF.setText(previousPurpose);
                                previousPurpose = null;
                            }
                            purposeTF.setEnabled(true);
                        }
                    }
                    // Revalidates the page after every category change, including the purpose
                    // field changes above.
                    checkData();
                }
            });
        }
        GridData layoutData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        // The width hint gives the combo a preferred width of 200 pixels while still letting it
        // fill the cell.
        layoutData.widthHint = 200;
        paymentCategoryCombo.setLayoutData(layoutData);
    }

    private void createPaymentTypeCombo(Composite parent, int defaultSelection) {
        paymentTypeCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        for (String code : purposeCodeProvider.getValuesForGUI()) {
            paymentTypeCombo.add(code);
        }
        paymentTypeCombo.select(defaultSelection);
        if (this.isReadOnly) {
            paymentTypeCombo.setEnabled(false);
        } else {
            paymentTypeCombo.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    updateDialogSettings(BaseSEPAPaymentPage.SEPA_PAYMENT_TYPE, paymentTypeCombo.getText());
                    checkData();
                }
            });
        }
        GridData layoutData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        layoutData.widthHint = 200;
        paymentTypeCombo.setLayoutData(layoutData);
    }

    /**
     * The verify listener rejects a typed character that the pattern does not allow and converts
     * inserted text; the modify listener mirrors the result into ultimateOriginator.
     */
    protected void createUltimateOriginatorTF(Composite parent, final Pattern pattern, final int maxLength) {
        ultimateOriginatorTF = new Text(parent, SWT.BORDER);
        ultimateOriginatorTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        if (this.isReadOnly) {
            ultimateOriginatorTF.setEnabled(false);
        } else {
            ultimateOriginatorTF.addVerifyListener(new VerifyListener() {
                @Override
                public void verifyText(VerifyEvent e) {
                    e.doit = isCharacterValid(e.character, pattern);
                    if (e.doit) {
                        e.text = convertString(e.text, maxLength);
                    }
                }
            });
            ultimateOriginatorTF.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(ModifyEvent e) {
                    ultimateOriginator = ultimateOriginatorTF.getText();
                    if (!pattern.matcher(ultimateOriginator).matches()) {
                        if (isCreditPaymentPage()) {
                            setPageIncomplete(Messages.getString("SEPAPayment.ultimateOriginatorInvalidChars")); //$NON-NLS-1$
                        } else {
                            setPageIncomplete(Messages.getString("SEPAPayment.ultimatePayeeInvalidChars")); //$NON-NLS-1$
                        }
                        // The null value is the invalid marker read by isUltimateOriginatorValid;
                        // checkData is not called here, so the error message stays on the page.
                        ultimateOriginator = null;
                    } else {
                        checkData();
                    }
                }
            });
            // The limit is applied only to editable fields; a read-only field is just disabled.
            ultimateOriginatorTF.setTextLimit(maxLength);
        }
    }

    /**
     * Prüft, ob der ultimateOriginator ein gültiges Muster hat
     */
    protected boolean isUltimateOriginatorValid() {
        if (ultimateOriginator == null) { //bedeutet immer, daß Patternmatch fehlgeschlagen ist
            if (this.isCreditPaymentPage()) {
                setPageIncomplete(Messages.getString("SEPAPayment.ultimateOriginatorInvalidChars")); //$NON-NLS-1$
            } else {
                setPageIncomplete(Messages.getString("SEPAPayment.ultimatePayeeInvalidChars")); //$NON-NLS-1$
            }
            return false;
        }
        // The trimmed value is stored back, so getUltimateOriginator returns trimmed text only
        // after this check has run.
        ultimateOriginator = ultimateOriginator.trim();
        return true;

    }

    /**
     * May return null after an invalid edit and untrimmed text before isUltimateOriginatorValid
     * runs.
     */
    protected String getUltimateOriginator() {
        return ultimateOriginator;
    }

    /**
     * Works like the originator field, with recipient messages on credit pages and payer messages
     * on debit pages.
     */
    protected void createUltimateRecipientTF(Composite parent, final Pattern pattern, final int maxLength) {
        ultimateRecipientTF = new Text(parent, SWT.BORDER);
        ultimateRecipientTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        if (this.isReadOnly) {
            ultimateRecipientTF.setEnabled(false);
        } else {
            ultimateRecipientTF.addVerifyListener(new VerifyListener() {
                @Override
                public void verifyText(VerifyEvent e) {
                    e.doit = isCharacterValid(e.character, pattern);
                    if (e.doit) {
                        e.text = convertString(e.text, maxLength);
                    }
                }
            });
            ultimateRecipientTF.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(ModifyEvent e) {
                    ultimateRecipient = ultimateRecipientTF.getText();
                    if (!pattern.matcher(ultimateRecipient).matches()) {
                        if (isCreditPaymentPage()) {
                            setPageIncomplete(Messages.getString("SEPAPayment.ultimateRecipientInvalidChars")); //$NON-NLS-1$
                        } else {
                            setPageIncomplete(Messages.getString("SEPAPayment.ultimatePayerInvalidChars")); //$NON-NLS-1$
                        }
                        // Null marks the failed pattern match for isUltimateRecipientValid, and
                        // the message remains because checkData is skipped.
                        ultimateRecipient = null;
                    } else {
                        checkData();
                    }
                }
            });
            ultimateRecipientTF.setTextLimit(maxLength);
        }
    }

    protected boolean isUltimateRecipientValid() {
        if (ultimateRecipient == null) { //bedeutet immer, daß Patternmatch fehlgeschlagen ist
            if (this.isCreditPaymentPage()) {
                setPageIncomplete(Messages.getString("SEPAPayment.ultimateRecipientInvalidChars")); //$NON-NLS-1$
            } else {
                setPageIncomplete(Messages.getString("SEPAPayment.ultimatePayerInvalidChars")); //$NON-NLS-1$
            }
            return false;
        }
        ultimateRecipient = ultimateRecipient.trim();
        return true;
    }

    protected String getUltimateRecipient() {
        return ultimateRecipient;
    }

    /**
     * When optional, a blank item at index 0 shifts every priority down by one, so select(0) shows
     * the blank; when mandatory it shows the first priority.
     */
    protected void createInstructionPriorityCombo(Composite parent, boolean mandatory) {
        isInstructionPriorityMandatory = mandatory;
        instructionPriorities = SEPAInstructionPriority.values();
        instructionPriorityCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        if (!mandatory) {
            instructionPriorityCombo.add("");
        }
        for (SEPAInstructionPriority priority : instructionPriorities) {
            instructionPriorityCombo.add(priority.getDescription());
        }
        instructionPriorityCombo.select(0);
        if (this.isReadOnly) {
            instructionPriorityCombo.setEnabled(false);
        } else {
            instructionPriorityCombo.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    checkData();
                }
            });
        }
        instructionPriorityCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    protected void enableInstructionPriorityCombo(boolean enable) {
        // Requires the combo to exist, since the field is used without a null check.
        instructionPriorityCombo.setEnabled(enable);
    }

    /**
     * Matches the value against enum names and selects the matching index, adding one for the
     * blank item; e.g. a match at array index 2 on an optional combo selects item 3. An unknown
     * value leaves the selection unchanged.
     */
    protected void setInstructionPriority(String value) {
        if (instructionPriorityCombo != null && value != null && instructionPriorities != null) {
            for (int counter = 0; counter < instructionPriorities.length; counter++) {
                if (instructionPriorities[counter].name().equals(value)) {
                    if (isInstructionPriorityMandatory) {
                        instructionPriorityCombo.select(counter);
                    } else {
                        instructionPriorityCombo.select(counter + 1);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Reverses the index shift; the blank item or no selection (index -1) gives null.
     */
    protected String getInstructionPriority() {
        int index = instructionPriorityCombo.getSelectionIndex();
        if (isInstructionPriorityMandatory && index >= 0) {
            return instructionPriorities[index].name();
        }
        if (!isInstructionPriorityMandatory && index >= 1) {
            return instructionPriorities[index - 1].name();
        }
        return null;
    }

    /**
     * Defaults to no service levels, so an optional combo holds only the blank item and a
     * mandatory one is empty until a subclass overrides this.
     */
    protected String[] getServiceLevels() {
        return new String[0];
    }

    /**
     * The locale selects the language of the long descriptions shown for each service level.
     */
    protected void createServiceLevelCombo(Composite parent, boolean mandatory, Locale locale) {
        isServiceLevelMandatory = mandatory;
        serviceLevels = getServiceLevels();
        serviceLevelCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        if (!mandatory) {
            serviceLevelCombo.add("");
        }
        for (String serviceLevel : serviceLevels) {
            serviceLevelCombo.add(SEPAServiceLevel.getLongDescription(serviceLevel, locale));
        }
        serviceLevelCombo.select(0);
        if (this.isReadOnly) {
            serviceLevelCombo.setEnabled(false);
        } else {
            serviceLevelCombo.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    checkData();
                }
            });
        }
        serviceLevelCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

    }

    protected void enableServiceLevelCombo(boolean enable) {
        // A read-only page keeps the combo disabled even when enabling is requested.
        serviceLevelCombo.setEnabled(enable && !this.isReadOnly);
    }

    /**
     * Needs createServiceLevelCombo to have run first, because serviceLevels is dereferenced
     * directly; the index mapping matches setInstructionPriority.
     */
    protected void setServiceLevel(String value) {
        if (value != null) {
            for (int counter = 0; counter < serviceLevels.length; counter++) {
                if (serviceLevels[counter].equals(value)) {
                    if (isServiceLevelMandatory) {
                        serviceLevelCombo.select(counter);
                    } else {
                        serviceLevelCombo.select(counter + 1);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Same mapping as getInstructionPriority: with a blank first item, index 1 stands for
     * serviceLevels[0].
     */
    protected String getServiceLevel() {
        int index = serviceLevelCombo.getSelectionIndex();
        if (isServiceLevelMandatory && index >= 0) {
            return serviceLevels[index];
        }
        if (!isServiceLevelMandatory && index >= 1) {
            return serviceLevels[index - 1];
        }
        return null;
    }

    /**
     * The combo always starts with the full list; updateDisplayModes narrows it later once the
     * account is known.
     */
    protected void createDisplayModeCombo(Composite parent, AdviceSteering.DisplayMode mode) {
        displayModeCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        setDisplayModes(AdviceSteering.Filter.ALL);
        this.selectDisplayMode(mode);
        if (this.isReadOnly) {
            displayModeCombo.setEnabled(false);
        } else {
            displayModeCombo.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    // The key includes the current user's id, e.g. "sepaDisplayMode" plus id 17
                    // gives "sepaDisplayMode17", so each user's choice is remembered separately.
                    updateDialogSettings(getDialogSettingsKeyForDisplayMode(), displayModeCombo.getText());
                    checkData();
                }
            });
        }
        displayModeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    /**
     * removeAll also clears the selection, so callers reselect a mode after changing the list.
     */
    protected void setDisplayModes(AdviceSteering.Filter filter) {
        displayModeFilter = filter;
        displayModeCombo.removeAll();
        Locale locale = Locale.getDefault();
        displayModes = AdviceSteering.getDisplayModes(filter);
        for (AdviceSteering.DisplayMode m : displayModes) {
            String desc = AdviceSteering.getDescription(m.name(), locale);
            displayModeCombo.add(desc);
        }
    }

    /**
     * Accounts without advice-steering support get the BASE list; otherwise, including when no
     * account is selected, the ALL list is used. The filter check means nothing changes when the
     * list already fits.
     */
    protected void updateDisplayModes() {
        Account account = this.getAccount();
        if (account != null && !AdviceSteering.isAdviceSteeringSupported(account)) {
            if (AdviceSteering.Filter.ALL.equals(displayModeFilter)) {
                AdviceSteering.DisplayMode m = this.getSelectedDisplayMode();
                this.setDisplayModes(AdviceSteering.Filter.BASE);
                // If the chosen mode is not in the BASE list, it falls back to single or batch
                // booking according to the mode's own single-booking flag; with no previous
                // selection the combo is left unselected.
                if (this.selectDisplayMode(m) < 0 && m != null) {
                    this.selectDisplayMode(m.singleBooking() ? AdviceSteering.DisplayMode.SingleBooking
                            : AdviceSteering.DisplayMode.BatchBooking);
                }
            }
        } else {
            if (AdviceSteering.Filter.BASE.equals(displayModeFilter)) {
                AdviceSteering.DisplayMode m = this.getSelectedDisplayMode();
                this.setDisplayModes(AdviceSteering.Filter.ALL);
                this.selectDisplayMode(m);
            }
        }
    }

    /**
     * Returns null when nothing is selected (-1) or the index lies outside the current list.
     */
    private AdviceSteering.DisplayMode getSelectedDisplayMode() {
        int index = displayModeCombo.getSelectionIndex();
        if (index >= 0 && index < displayModes.length) {
            return displayModes[index];
        } else {
            return null;
        }
    }

    protected String getDialogSettingsKeyForDisplayMode() {
        return SEPA_DISPLAY_MODE + Util.getCurrentUser().getId();
    }

    protected void enableAdviceSteeringCombo(boolean enable) {
        displayModeCombo.setEnabled(enable);
    }

    /**
     * Returns the selected index, or -1 when mode is null or absent from the current list, in
     * which case the selection is left as it was.
     */
    protected int selectDisplayMode(AdviceSteering.DisplayMode mode) {
        if (mode != null) {
            for (int i = 0; i < displayModes.length; i++) {
                if (displayModes[i].equals(mode)) {
                    displayModeCombo.select(i);
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Writes the single-booking flag and the account type name, which is null when the mode has
     * none; with no selection the payment is left unchanged and an error is logged.
     */
    protected void saveDisplayMode(SEPAPayment payment) {
        AdviceSteering.DisplayMode mode = this.getSelectedDisplayMode();
        if (mode != null) {
            payment.setDisplayAsSingleBooking(mode.singleBooking());
            SEPAAccountType accountType = mode.getAccountType();
            payment.setOriginatorAccountType(accountType != null ? accountType.name() : null);
        } else {
            logger.log(new Status(Status.ERROR, "de.garvovio.banking.sepa", 0, "No display mode selected ", null)); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Defaults to false; subclasses that accept creditor references override it.
     */
    protected boolean isCreditorReferenceAllowed() {
        return false;
    }

    @Override
    public final boolean isPurposeValid() {
        // Extra checks apply only when the base check passes and the creditor-reference label is
        // selected; an empty reference is accepted.
        boolean valid = super.isPurposeValid();
        if (valid && this.isCreditorReferenceLabelSelected()) {
            String reference = StringUtils.checkNullAndTrim(this.getPurpose());
            if (reference.length() > 0) {
                if (checkCreditorReferences) {
                    // A QR-IBAN recipient needs a Swiss QR reference, and every other recipient
                    // needs an ISO 11649 reference.
                    if (IbanUtil.isQRIban(recipientIban)) {
                        if (!PaymentUtils.isSwissQRReference(reference)) {
                            setPageIncomplete(Messages.getString("BaseWizardPage.creditorReferenceInvalidSwissQR")); //$NON-NLS-1$
                            return false;
                        }
                    } else if (!PaymentUtils.isISO11649CreditorReference(reference)) {
                        setPageIncomplete(Messages.getString("BaseWizardPage.creditorReferenceInvalidISO11649")); //$NON-NLS-1$
                        return false;
                    }
                } else if (reference.length() > 35) {
                    setPageIncomplete(Messages.getString("BaseWizardPage.creditorReferenceTooLong")); //$NON-NLS-1$
                    return false;
                }
            }
        }
        return valid;
    }

    /**
     * Puts the country name into the text field and shows the decoration with the address summary
     * when that summary is non-empty; a null address or an empty summary hides the decoration.
     */
    protected void displayAddressData(AddressData addressData, Text textfield, ControlDecoration decoration) {
        if (addressData != null) {
            if (textfield != null) {
                String countryName = addressUtil.getCountryName(addressData.getCountry());
                this.setText(countryName, textfield);
            }
            if (decoration != null) {
                // Whether a text field was passed is handed on to getAddressInfo as its second
                // argument.
                String originatorInfo = addressUtil.getAddressInfo(addressData, textfield == null, Locale.getDefault());
                if (originatorInfo.length() > 0) {
                    decoration.show();
                    decoration.setDescriptionText(originatorInfo);
                    return;
                }
            }
        }
        if (decoration != null) {
            decoration.hide();
        }
    }

    /**
     * If the account currency differs from the selected currency then a conversion is expected. Therefor the appropriate
     * controls have to be set correctly.
     */
    protected final void updateCounterValueButtonAndCurrencyCombos() {
        // Does nothing unless all three counter-value controls exist. Without an account, or when
        // the currency differs from the account currency, counter-value entry is switched off and
        // cleared and the currency combo is enabled.
        if (counterValueButton != null && counterValueCurrencyCombo != null && currencyCombo != null) {
            Account account = this.getAccount();
            if (account == null || !this.getCurrency().getCurrencyCode().equals(account.getCurrency())) {
                counterValueButton.setEnabled(false);
                counterValueButton.setSelection(false);
                counterValueCurrencyCombo.setEnabled(false);
                currencyCombo.setEnabled(true);
            } else {
                // With matching currencies only the button is enabled; its selection and the other
                // combos are left as they are.
                if (!isReadOnly) {
                    counterValueButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * A stored counter-value currency locks the currency combo and turns on the flag and its
     * combo; the button is enabled only when payment and account currencies match. The payment's
     * currency must be non-null.
     */
    protected final void intializeCounterValueButtonAndCurrencyCombos(SEPAPayment payment) {
        Currency counterValueCurrency = payment.getCounterValueCurrency();
        this.enableCurrencyCombo(counterValueCurrency == null);
        this.enableCounterValueButton(payment.getCurrency().equals(payment.getAccountCurrency()));
        this.setCounterValueFlag(counterValueCurrency != null);
        this.enableCounterValueCurrencyCombo(counterValueCurrency != null);
        this.setCounterValueCurrency(counterValueCurrency);
    }

    /**
     * Requires a selected account, since getAccount is dereferenced directly; the setter changes
     * the originator stored on that account.
     */
    public PaymentOriginator getDefaultOriginator() {
        return this.getAccount().getSepaOriginator();
    }

    public void setDefaultOriginator(PaymentOriginator originator) {
        this.getAccount().setSepaOriginator(originator);
    }

}
