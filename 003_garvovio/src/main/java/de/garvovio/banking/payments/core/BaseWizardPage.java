package de.garvovio.banking.payments.core;

import de.garvovio.account.BankInfo;
import de.garvovio.account.Result;
import de.garvovio.banking.api.BLZCache;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.CountriesLoader;
import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.banking.api.mt101.MT101FeeType;
import de.garvovio.banking.core.BLWizardPage;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.SclDirectory;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.Activator;
import de.garvovio.banking.payments.api.BicLoader;
import de.garvovio.banking.payments.api.PreferenceUtil;
import de.garvovio.format.dta.DtazvFeeType;
import de.garvovio.format.sepa.SEPAFeeType;
import de.garvovio.iban.IbanUtil;
import de.garvovio.task.Substitution;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.fieldassist.ContentAssistCommandAdapter;

/**
 * Base class for wizard pages in payment wizards.
 * <p>
 * Base for payment wizard pages that share originator, BIC and recipient inputs. Each input pairs
 * a widget with a String mirror that its modify listener updates: "" means empty, and null means
 * the last text failed the pattern. The isXValid methods read these mirrors, set the
 * page-incomplete message and return false on null or a missing mandatory value; some of them also
 * trim the mirror in place.
 * <p>
 * Shared wizard page logic for the recipient IBAN or account number field and the intermediary
 * institution's address and country. Every input widget is disabled instead of wired up when
 * isReadOnly is set, so isReadOnly must be set before the create methods run.
 * <p>
 * Abstract base for wizard pages that capture a recipient's bank connection: a BIC or bank code
 * field, an account number field and their validation. A field value of null means the last entry
 * failed its pattern, and an empty string means nothing was entered.
 * <p>
 * Base page for payment wizards that builds the shared recipient and purpose widgets. isReadOnly
 * is read only while widgets are created, so set it before calling any create method.
 * <p>
 * Base page for payment wizards. Every text field follows one scheme: a verify listener filters
 * the typed character, a modify listener stores the text and sets the backing field to null when
 * the whole text fails the pattern, and the matching is...Valid method turns that null into a page
 * error. The create method must run before the field's setter, getter or check is used.
 * <p>
 * Base wizard page for payments. Provides recipient and originator input fields,
 * the RIB group layout, dialog settings handling and tenant selection.
 */
public abstract class BaseWizardPage extends BLWizardPage {

	/** contains images for ControlDecoration s */
	private static final Image contentProposalImage = FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_CONTENT_PROPOSAL).getImage();

	/**
	 * Fetched once when the class loads, from the same shared FieldDecorationRegistry as the
	 * proposal image above; displayOldValueAsDecoration puts it on every old-value decoration.
	 */
	private static final Image informationImage = FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_INFORMATION).getImage();

	/**
	 * Used as the keystroke filter of the German bank code field and as the whole-value pattern of
	 * the RIB bank code, branch code and key fields. It is public, static and not final, so a
	 * reassignment affects every page.
	 */
	public static Pattern DIGITS = RegularExpressions.DIGITS.getPattern();

	/**
	 * Shared by every page instance; used for both the sender and the receiver BIC.
	 * <p>
	 * Whole-value check for a correspondent BIC and the default for the intermediary BIC. The
	 * per-keystroke filter only admits alphanumeric characters; this pattern is applied to the
	 * complete trimmed text.
	 */
	protected static Pattern BIC_PATTERN = RegularExpressions.BIC.getPattern();

	/**
	 * Whole-value check for a German bank code. checkRecipientBlz applies it, and so does checkBic
	 * when the bank-code item is selected and doAllowForeignBankCode is false.
	 */
	public static Pattern BLZ_PATTERN = RegularExpressions.GERMAN_BANK_CODE.getPattern();

	/**
	 * Accepts two uppercase letters, two digits and then 1 to 30 letters or digits, so lengths
	 * from 5 to 34 characters. For example "DE12A" matches, while "de12A" and "DE1XA" do not.
	 */
	protected static Pattern SIMPLE_IBAN_PATTERN = Pattern.compile("[A-Z]{2}[0-9]{2}[A-Za-z0-9]{1,30}");

	/**
	 * Applied to the trimmed originator and recipient LEI once the field is non-empty. Typing is
	 * already limited to alphanumeric characters, which are upper-cased, and to 20 characters.
	 */
	private static Pattern LEI_PATTERN = RegularExpressions.SEPA_LEI.getPattern();

	/**
	 * The constructor does not assign these. createControl passes whatever a subclass has stored
	 * in them beforehand to setTitle and setDescription.
	 */
	protected String title, description;

	/**
	 * The one-argument constructor sets this to the page title.
	 */
	protected String bundlePrefix;

	/**
	 * These hold non-blocking messages for input that is accepted despite a problem. checkIban
	 * resets ibanWarning, and isRecipientBicValid resets bicWarning, at the start of each run, so
	 * each reflects only the latest check.
	 */
	protected String ibanWarning, bicWarning;

	/**
	 * indicator that page is read only
	 * <p>
	 * When true, the create methods disable their widgets and attach no listeners.
	 * <p>
	 * This flag is read only inside the create methods. Set it before calling them; changing it
	 * afterwards does not enable or disable widgets that already exist.
	 */
	protected boolean isReadOnly = false;

	/**
	 * Besides steering the create methods, isReadOnly is read again at call time by
	 * setRecipientIban, which then formats the IBAN, and by setRecipientBic, which then looks up
	 * the bank name. Those two setters therefore see the current value.
	 */
	public void setReadOnly(boolean isReadOnly) {
		this.isReadOnly = isReadOnly;
	}

	protected boolean isUsedInConfirmDialog = false;

	/**
	 * Stays false from construction until createControl has built the widgets, run initialize and
	 * laid out the scrolled area. Listeners and setters that fire during those steps see false.
	 */
	private boolean isInitialized;

	public void setIsUsedInConfirmDialog(boolean isUsedInConfirmDialog) {
		this.isUsedInConfirmDialog = isUsedInConfirmDialog;
	}

	public boolean isInitialized() {
		return isInitialized;
	}

	/**
	 * Read once when the page is created. A preference change takes effect only for pages created
	 * afterwards.
	 * <p>
	 * Read once when the page is built, so a later change to the preference does not affect a page
	 * that is already open.
	 */
	private final boolean doAllowInvalidBankconnection = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.ALLOW_INVALID_BANK_CONNECTION);

	/**
	 * Whether to allow a foreign bank code.
	 */
	protected boolean doAllowForeignBankCode = false;

	/**
	 * Each flag is copied from the argument of the matching create method. A field whose create
	 * method never ran keeps false and is therefore treated as optional.
	 */
	private boolean isRecipientIbanMandatory, isRecipientBicMandatory, isRecipientAccNumberMandatory,
	isRecipientBlzMandatory, isOriginatorIdMandatory, isRecipientIdMandatory;

	/**
	 * Decides which text getMessageRecipientIbanIsInvalid returns. checkIban sets it to true when
	 * isRecipientIbanCountryAllowed rejects an IBAN whose checksum is correct, and to false when
	 * the checksum fails.
	 */
	private boolean recipientIbanIsCountryCodeError = false;

	/**
	 * Each widget stays null until its create method runs. The setters go through setText, which
	 * ignores a null widget, so a value set before creation is dropped.
	 */
	private Text originatorNameTF;
	private Text originatorName2TF;
	private Text originatorStreetTF;
	private Text originatorTownTF;
	private Text originatorCompanyNumberTF;
	private Text originatorContactTF;
	private Text originatorIdTF;

	/**
	 * Starting at "" lets an optional field that was never created, or never edited, validate as
	 * empty. A null value only ever comes from a failed pattern check in a modify listener.
	 */
	private String originatorName = "";
	private String originatorName2 = "";
	private String originatorStreet = "";
	private String originatorTown = "";
	private String originatorCompanyNumber = "";
	private String originatorContact = "";
	private String originatorId = "";

	/**
	 * These are editable drop-downs, so the user may pick one of the listed BICs or type another
	 * one. The typed text goes through the same filter either way.
	 */
	protected Combo senderBicCombo;
	protected Combo receiverBicCombo;
	/**
	 * Trimmed and re-checked by checkSenderBic and checkReceiverBic on every edit, and set to null
	 * when the BIC pattern fails.
	 */
	private String senderBic ="";
	private String receiverBic = "";
	/**
	 * Copied from the argument of createSenderBicCombo. The receiver BIC has no such flag because
	 * checkReceiverBic always requires a value.
	 */
	private boolean isSenderBicMandatory;

	/**
	 * The editable display name field keeps its modify listener even on a read-only page, so
	 * recipientDisplayName follows setRecipientDisplayName there too.
	 */
	protected Text recipientDisplayNameTF;
	protected Text recipientNameTF;
	/** Textfield for recipient name extension */
	protected Text recipientName2TF;
	/** Textfield for recipient's street */
	protected Text recipientStreetTF;
	/** Text field for recipient's city */
	protected Text recipientTownTF;
	// common controls
	protected Text recipientAccNumberTF;
	/**
	 * Holds only a German bank code. Typing accepts digits only, up to 8 characters, and the value
	 * is checked against BLZ_PATTERN and BLZCache.
	 */
	protected Text recipientBlzTF;
	/**
	 * Holds either an IBAN or an account number, depending on recipientIbanAccNumberCombo. When no
	 * combo exists, IBAN mode is assumed.
	 */
	protected Text recipientIbanTF;
	/**
	 * Holds either a BIC or a bank code, depending on recipientBicBlzCombo. When no combo exists,
	 * BIC mode is assumed.
	 */
	protected Text recipientBicTF;
	// recipient bank fields
	/** Textfield for recipient bank name */
	protected Text recipientBankNameTF;
	/**
	 * Textfield for recipient bank name 2
	 * <p>
	 * The (optional) second line of the bank's name.
	 */
	protected Text recipientBankName2TF;
	/**
	 * Textfield for recipient bank street
	 * <p>
	 * Street name and house number of the bank's main address
	 */
	protected Text recipientBankStreetTF;
	/**
	 * Text field for recipient bank city
	 * <p>
	 * Postal code and town name of the bank's main address
	 */
	protected Text recipientBankTownTF;
	/**
	 * Filled only by createRecipientIdTF. The matching mirror recipientId is trimmed by
	 * isRecipientIdValid.
	 */
	protected Text recipientIdTF;
	/**
	 * This field has no String mirror. getRibKey and isRibKeyValid read the widget text directly.
	 */
	protected Text ribKeyTF;

	/**
	 * Mirror of the display name. With the fixed-name variant of createRecipientDisplayNameTF no
	 * listener exists, so it stays "".
	 */
	protected String recipientDisplayName = "";
	/** stores recipient name */
	protected String recipientName = "";
	/** stores recipient name extension */
	protected String recipientName2 = "";
	/**
	 * stores recipient bank name
	 * <p>
	 * These values are assigned only by the modify listeners and the validators. In read-only mode
	 * no listeners are attached, so they keep their initial "". A null here means the last edit
	 * failed its pattern.
	 */
	protected String recipientBankName = "";
	/** stores recipient bank name 2 */
	protected String recipientBankName2 = "";
	/** stores recipient bank street */
	protected String recipientBankStreet = "";
	/** stores recipient bank town */
	protected String recipientBankTown = "";
	/**
	 * Stored without the grouping blanks, because checkIban removes every space before it checks
	 * the value.
	 */
	protected String recipientIban = "";
	/**
	 * Stored as typed and not trimmed, because checkBic copies the raw text. It holds a BIC or a
	 * bank code, following the combo.
	 */
	protected String recipientBic = "";
	/**
	 * Account number mirror. It is written back padded when fill-up on focus loss is active.
	 */
	protected String recipientAccNumber = "";
	/**
	 * Set from the trimmed text by checkRecipientBlz, and set to null when BLZ_PATTERN fails.
	 */
	protected String recipientBlz = "";
	/**
	 * Mirror of the recipient ID. It is null after an entry that fails the pattern.
	 */
	protected String recipientId = "";

	/**
	 * Set only by isRecipientBicValid, in BIC mode, when doSetBankName is true and SclDirectory
	 * knows the BIC. Every call first resets it to null.
	 */
	protected String recipientBankNameFromBic = null;

	/** stores recipient's street */
	private String recipientStreet = "";
	/** stores recipient's town */
	private String recipientTown = "";

	// --- Verwendungszweck (Zeile 4) ---
	protected Text purposeTF, purpose2TF, purpose3TF, purpose4TF;

	/**
	 * purpose4 holds null after an edit that fails the pattern. Unlike the other fields, the text is
	 * stored untrimmed.
	 */
	private String purpose = "", purpose2 = "", purpose3 = "", purpose4 = "";

	// --- Referenz ---
	protected Text referenceTF;
	// --- Instruction ---
	protected Text instructionTF;
	/**
	 * isRecipientCountryMandatory: set when the country combo is created. When false, the combo carries a
	 * leading empty item and every index is shifted by one.
	 */
	private boolean isReferenceMandatory, isRecipientCountryMandatory, isInstructionMandatory;

	/**
	 * Both are stored already trimmed by their modify listeners, so surrounding blanks never cause
	 * a pattern failure.
	 */
	private String reference = "";
	private String instruction = "";
	/**
	 * When false, the clearing-system combo starts with an extra "other bank code" item, which
	 * moves the BIC item to index 1 and every clearing system one further.
	 */
	protected boolean isClearingSystemMandatory;

	// --- Creditor Reference ---
	protected Text creditorReferenceTF;
	/**
	 * Copied from the argument of createCreditorReferenceTF. isCreditorReferenceValid reads it.
	 */
	private boolean isCreditorReferenceMandatory;
	/**
	 * Trimmed in the modify listener. It is null after an entry that fails the pattern.
	 */
	private String creditorReference = "";

	// --- Gebührenarten ---
	private Combo sepaFeeTypeCombo;
	/**
	 * Its list comes from DtazvFeeType.values(), so a combo index is also an index into that
	 * array.
	 */
	private Combo dtazvFeeTypeCombo;
	/**
	 * Filled from MT101FeeType.values(), so its indices match that array.
	 */
	private Combo mt101FeeTypeCombo;
	/**
	 * When false, the SEPA combo gets a leading blank item, and every fee type sits one index
	 * further down.
	 */
	private boolean isSepaFeeTypeMandatory;
	/**
	 * The exact array the SEPA combo was filled from. setSepaFeeType and getSepaFeeType need it to
	 * map between names and combo indices.
	 */
	private SEPAFeeType[] sepaFeeTypes;

	/** Combo-Box of the list of countries */
	protected Combo recipientCountryCombo;
	/**
	 * The combo always has a blank first item, so combo index k stands for getCountryCodes()[k -
	 * 1].
	 */
	protected Combo recipientBankCountryCombo;
	/**
	 * Read by isRecipientBicLabelSelected and getClearingSystemIndex. When it is null, BIC mode is
	 * assumed.
	 */
	protected Combo recipientBicBlzCombo;
	/**
	 * Index 0 is the purpose and index 1 the creditor reference. When the combo is absent, the
	 * purpose is assumed.
	 */
	private Combo purposeCreditorReferenceCombo;
	/**
	 * Index 0 is IBAN and index 1 the account number. A change of selection re-runs checkIban.
	 */
	private Combo recipientIbanAccNumberCombo;
	/**
	 * Like the bank country combo, it begins with a blank item that moves every country index by
	 * one.
	 */
	private Combo intermediaryInstitutionCountryCombo;

	/**
	 * Copied from the create methods' arguments. The RIB group passes one shared flag to all four
	 * fields.
	 */
	private boolean isRecipientBankCodeMandatory, isRecipientBranchCodeMandatory, isRibKeyMandatory;
	// --- Empfängerbankverbindung ---
	protected Text recipientBankCodeTF;
	/**
	 * Branch code field. It is used by the RIB group with 5 digits and fill-up on focus loss.
	 */
	protected Text recipientBranchCodeTF;
	/**
	 * recipientBranchCode starts empty rather than null, so an optional branch code counts as valid
	 * before the field is touched.
	 */
	private String recipientBankCode = "", recipientBranchCode = "";

	/**
	 * Whole-value check used by checkIban only while the account-number item is selected.
	 * createRecipientIbanTF stores null here.
	 */
	private Pattern recipientIbanAccNumberStringPattern;

	/**
	 * Shows the bank name found for the entered BIC or bank code. It stays null unless
	 * createRecipientBankDisplayLabel ran, and while it is null setRecipientBankNameAsLabel does
	 * nothing.
	 */
	private Label recipientBankLabel;

	// recipient correspondent
	protected Text recipientCorrespondentBicTF;
	/**
	 * The four correspondent address lines share one invalid-chars message and are validated
	 * together by isRecipientCorrespondentAddressValid.
	 */
	protected Text recipientCorrespondentNameTF;
	protected Text recipientCorrespondentName2TF;
	protected Text recipientCorrespondentStreetTF;
	protected Text recipientCorrespondentTownTF;
	/**
	 * Set to the trimmed text by checkRecipientCorrespondentBic. It is null when the text is
	 * non-empty and fails BIC_PATTERN.
	 */
	private String recipientCorrespondentBic = "";
	private String recipientCorrespondentName = "";
	private String recipientCorrespondentName2 = "";
	private String recipientCorrespondentStreet = "";
	private String recipientCorrespondentTown = "";

	// intermediary institution fields
	protected Text intermediaryInstitutionBicTF;
	// address and BIC data for intermediary
	protected Text intermediaryInstitutionNameTF;
	/**
	 * Address lines two to four of the intermediary institution.
	 * createIntermediaryInstitutionGroup places them under the single address label.
	 */
	protected Text intermediaryInstitutionName2TF;
	protected Text intermediaryInstitutionStreetTF;
	protected Text intermediaryInstitutionTownTF;
	/**
	 * Set to the trimmed text by checkIntermediaryInstitutionBic. It is null when the check
	 * against the supplied pattern fails.
	 */
	private String intermediaryInstitutionBic = "";
	private String intermediaryInstitutionName = "";
	private String intermediaryInstitutionName2 = "";
	private String intermediaryInstitutionStreet = "";
	private String intermediaryInstitutionTown = "";

	/**
	 * LEI fields. Their text is trimmed and checked against LEI_PATTERN on every edit.
	 */
	protected Text originatorLeiTF;
	protected Text recipientLeiTF;
	/**
	 * Set by checkOriginatorLei and checkRecipientLei. They become null after a non-empty value
	 * that fails LEI_PATTERN.
	 */
	private String originatorLei;
	private String recipientLei;

	// private vars
	private boolean hasIntermediaryAddress = false;
	/**
	 * Set by isRecipientBankAddressValid and isIntermediaryInstitutionAddressValid. Each is true
	 * only when the trimmed name line is non-empty, and each is reset to false at the start of its
	 * check.
	 */
	private boolean hasRecipientBankAddress = false;

	/**
	 * wrapper for the list of countries
	 * <p>
	 * Built once with the default locale. Combo item k (k >= 1) maps to getCountryCodes()[k - 1],
	 * so getCountryNames() and getCountryCodes() must list countries in the same order.
	 */
	private final CountriesLoader countriesLoader = CountriesLoader.getInstance(Locale.getDefault());

	/** country names, if not using classical list of countries */
	private String[] recipientCountryNames = null;

	/**
	 * Maps each displayed country name back to its code. It is needed because
	 * recipientCountryNames is sorted after the map is built, so array positions no longer match
	 * the code array passed in.
	 */
	private Map<String, String> recipientCountryNameCountryCodeMap = null;

	/**
	 * Created only when Util.getTenants() returns more than one tenant. Otherwise it stays null
	 * and setTenant does nothing.
	 */
	private Combo tenantCombo;
	/**
	 * Keyed by tenant name. Two tenants with the same name share one entry, and the later one
	 * wins.
	 */
	private Map<String, Tenant> tenantMap;
	/**
	 * Kept in step with the combo by initializeTenants, setTenant and the selection listener.
	 */
	private Tenant tenant;
	/**
	 * Set to true by createTenantCombo even when no combo is shown. This is what lets getTenant
	 * fall back to the first tenant instead of returning null.
	 */
	private boolean hasTenantCombo = false;

	/**
	 * Uses the title as the bundle prefix as well.
	 */
	protected BaseWizardPage(String title) {
		this(title, title);
	}

	protected BaseWizardPage(String title, String bundlePrefix) {
		// The title goes to the superclass constructor. The title field used later by
		// createControl is separate from it and is not assigned here.
		super(title);
		this.bundlePrefix = bundlePrefix;
		// The page starts incomplete. Only validation run later by the listeners or initialize can
		// mark it complete.
		setPageComplete(false);
		// Made explicit here because createControl flips it to true only after every build step
		// has finished.
		isInitialized = false;
	}

	@Override
	public final void createControl(Composite composite) {
		// Help is registered on the outer composite before the scrolled content exists.
		createHelp(composite);
		setTitle(title);
		setDescription(description);

		// All page widgets go into this scrolled composite, not into the composite passed in.
		Composite c = createScrolledComposite(composite);

		// Two columns, because every field is added as a label followed by its input widget.
		c.setLayout(new GridLayout(2, false));

		// Widgets must exist before initialize runs, since initialize may call setters that write
		// into them.
		createGUIElements(c);
		// Runs while isInitialized is still false, so setters called from it fire the modify
		// listeners on a page that reports itself as not initialized.
		initialize();

		// Applied after every widget exists, so the dialog font reaches all of them.
		Dialog.applyDialogFont(c);

		// Recomputes the scrolled area once the font has set the final widget sizes.
		updateScrolledComposite();
		// Set last, after layout, so isInitialized() is true only on a fully built page.
		isInitialized = true;
	}

	private void createHelp(Composite comp) {
		// A null help ID skips the help system completely.
		String helpId = getContextHelpId();
		if (helpId != null)
			initHelpSystem(helpId, comp);
	}

	/**
	 * Return null to build the page without context help.
	 */
	protected abstract String getContextHelpId();

	/**
	 * Creates the page's controls; implemented by subclasses.
	 */
	protected abstract void createGUIElements(Composite parent);

	protected boolean isOriginatorRecordingAllowed() {
		// The preference is read at each call. The create methods call this once, so a later
		// change does not enable or disable fields that already exist.
		EclipseDatabasePreferenceStore store = Activator.getDefault().getPreferenceStore();
		return store.getBoolean(PreferenceConstants.ALLOW_ORIGINATOR_RECORDING);
	}

	protected boolean isRecipientRecordingAllowed() {
		// Evaluated for the current user each time. The create methods read it only once, while
		// building their field.
		return !PreferenceUtil.disableRecipientRecording(Util.getCurrentUser());
	}

	/**
	 * Returns the input unchanged.
	 * Override this to filter the text the user enters.
	 *
	 * @param input the text that the user entered
	 * @param maxLength the maximum length that the text may have
	 *
	 * @return the converted input
	 */
	protected String convertString(String input, int maxLength) {
		// Each verify listener passes the typed or pasted text here together with the field's text
		// limit, and inserts whatever comes back.
		return input;
	}

	protected boolean doAllowInvalidBankConnection() {
		// Returns the value cached when the page was constructed. isRecipientBlzValid calls this
		// method rather than reading the field, so a subclass override changes its result.
		return doAllowInvalidBankconnection;
	}

	protected Group createOriginatorGroup(Composite parent) {
		// Each of these group factories delegates to createGroup with a different localized title.
		return createGroup(parent, BankingApiMessages.getString("GeneralMessages.originator"));
	}

	protected Group createRecipientGroup(Composite parent) {
		return createGroup(parent, BankingApiMessages.getString("GeneralMessages.recipient"));
	}

	protected Group createAdditionalOriginatorDataGroup(Composite parent) {
		return createGroup(parent, BankingApiMessages.getString("GeneralMessages.originatorAdditionalData"));
	}

	protected Group createAdditionalRecipientDataGroup(Composite parent) {
		return createGroup(parent, BankingApiMessages.getString("GeneralMessages.recipientAdditionalData"));
	}

	protected Group createGroup(Composite parent, String title) {
		// The group gets its own two-column grid, so the label and field pairs inside it align
		// independently of the page grid.
		Group group = new Group(parent, SWT.NONE);
		group.setLayout(new GridLayout(2, false));
		// Spans both columns of the parent grid and stretches horizontally.
		group.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		// A null title leaves the group without a caption.
		if (title != null)
			group.setText(title);
		return group;
	}

	protected void createOriginatorNameLabel(Composite parent) {
		Label nameL = new Label(parent, SWT.NONE);
		nameL.setText(BankingApiMessages.getString("GeneralMessages.name"));
	}

	protected void createOriginatorNameTF(Composite parent, final Pattern pattern, final int length) {
		// The field fills its grid cell horizontally.
		originatorNameTF = new Text(parent, SWT.BORDER);
		originatorNameTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// In read-only mode the field gets no listeners, so originatorName keeps its value (""
		// initially) whatever setOriginatorName writes into the widget.
		if (isReadOnly) {
			originatorNameTF.setEnabled(false);
		} else {
			originatorNameTF.addVerifyListener(new VerifyListener() {

				@Override
				public void verifyText(VerifyEvent e) {
					// Only the single typed character is tested against the pattern. The whole
					// text is matched later, in the modify listener.
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit)
						e.text = convertString(e.text, length);
				}
			});
			originatorNameTF.addModifyListener(new ModifyListener() {

				@Override
				public void modifyText(ModifyEvent e) {
					// The mirror holds the untrimmed text. isOriginatorNameValid trims it.
					originatorName = originatorNameTF.getText();
					// An empty name reports the mandatory message but leaves the mirror at "", so
					// isOriginatorNameValid reports the same message again later.
					if (originatorName.length() == 0)
						setPageIncomplete(Messages.getString("BaseWizardPage.originatorNameIsMandatory"));
					else if (!pattern.matcher(originatorName).matches()) {
						setPageIncomplete(Messages.getString("BaseWizardPage.originatorNameInvalidChars"));
						// Nulled only after the message is set. The null is what
						// isOriginatorNameValid uses to report the invalid-chars message.
						originatorName = null;
					} else
						checkData();
				}

			});
		}
		// Unlike the other originator fields, the limit is applied in read-only mode as well.
		originatorNameTF.setTextLimit(length);
	}

	protected void setOriginatorName(String originatorName) {
		// Writing the widget fires its modify listener, so the mirror and the page state update
		// just as they would for typed input.
		setText(originatorName, originatorNameTF);
	}

	protected String getOriginatorName() {
		return originatorName;
	}

	protected boolean isOriginatorNameValid() {
		if (originatorName == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.originatorNameInvalidChars"));
			return false;
		}
		// Trimming here changes the stored mirror itself, so "  " fails as mandatory and a later
		// getOriginatorName returns the trimmed value.
		originatorName = originatorName.trim();
		if (originatorName.length() == 0) {
			setPageIncomplete(Messages.getString("BaseWizardPage.originatorNameIsMandatory"));
			return false;
		}
		return true;
	}

	protected void createOriginatorName2Label(Composite parent) {
		Label l = new Label(parent, SWT.NONE);
		l.setText(BankingApiMessages.getString("GeneralMessages.name2"));
	}

	protected void createOriginatorName2TF(Composite parent, final Pattern pattern, final int length) {
		originatorName2TF = new Text(parent, SWT.BORDER);
		originatorName2TF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (isReadOnly)
			originatorName2TF.setEnabled(false);
		else {
			// The field is disabled when recording is not allowed, but it still gets its
			// listeners, so values written by the setter keep reaching the mirror.
			if (!isOriginatorRecordingAllowed())
				originatorName2TF.setEnabled(false);
			originatorName2TF.addVerifyListener(new VerifyListener() {

				@Override
				public void verifyText(VerifyEvent e) {
					// The same per-character filter and conversion as the name field.
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit)
						e.text = convertString(e.text, length);
				}
			});
			originatorName2TF.addModifyListener(new ModifyListener() {

				@Override
				public void modifyText(ModifyEvent e) {
					originatorName2 = originatorName2TF.getText();
					// There is no empty check. An empty second name line is accepted only if the
					// pattern itself matches the empty string.
					if (!pattern.matcher(originatorName2).matches()) {
						setPageIncomplete(Messages.getString("BaseWizardPage.originatorName2InvalidChars"));
						originatorName2 = null;
					} else
						checkData();
				}
			});
			// The text limit is set only in the editable branch.
			originatorName2TF.setTextLimit(length);
		}
	}

	protected void enableOriginatorName2TF(boolean enabled) {
		// Requires createOriginatorName2TF to have run, because the widget is used without a null
		// check.
		originatorName2TF.setEnabled(enabled);
	}

	public void setOriginatorName2(String originatorName2) {
		setText(originatorName2, originatorName2TF);
	}

	protected String getOriginatorName2() {
		return originatorName2;
	}

	protected boolean isOriginatorName2Valid() {
		if (originatorName2 == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.originatorName2InvalidChars"));
			return false;
		}
		// Never fails on an empty value, since this line is optional.
		originatorName2 = originatorName2.trim();
		return true;
	}

	protected void createOriginatorStreetLabel(Composite parent) {
		Label l = new Label(parent, SWT.NONE);
		l.setText(BankingApiMessages.getString("GeneralMessages.street"));
	}

	protected void createOriginatorStreetTF(Composite parent, final Pattern pattern, final int length) {
		originatorStreetTF = new Text(parent, SWT.BORDER);
		originatorStreetTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (isReadOnly)
			originatorStreetTF.setEnabled(false);
		else {
			// The same recording switch as name line two. Listeners stay attached to the disabled
			// field.
			if (!isOriginatorRecordingAllowed())
				originatorStreetTF.setEnabled(false);
			originatorStreetTF.addVerifyListener(new VerifyListener() {

				@Override
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit)
						e.text = convertString(e.text, length);
				}
			});
			originatorStreetTF.addModifyListener(new ModifyListener() {

				@Override
				public void modifyText(ModifyEvent e) {
					originatorStreet = originatorStreetTF.getText();
					// As with name line two, an empty street passes only if the pattern matches
					// "".
					if (!pattern.matcher(originatorStreet).matches()) {
						setPageIncomplete(Messages.getString("BaseWizardPage.originatorStreetInvalidChars"));
						originatorStreet = null;
					} else
						checkData();
				}

			});
			originatorStreetTF.setTextLimit(length);
		}
	}

	public void setOriginatorStreet(String originatorStreet) {
		setText(originatorStreet, originatorStreetTF);
	}

	protected String getOriginatorStreet() {
		return originatorStreet;
	}

	protected boolean isOriginatorStreetValid() {
		if (originatorStreet == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.originatorStreetInvalidChars"));
			return false;
		}
		// Trims the mirror in place. An empty street is accepted.
		originatorStreet = originatorStreet.trim();
		return true;
	}

	protected void createOriginatorTownLabel(Composite parent) {
		Label l = new Label(parent, SWT.NONE);
		l.setText(BankingApiMessages.getString("GeneralMessages.city"));
	}

	protected void createOriginatorTownTF(Composite parent, final Pattern pattern, final int length) {
		originatorTownTF = new Text(parent, SWT.BORDER);
		originatorTownTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (isReadOnly)
			originatorTownTF.setEnabled(false);
		else {
			// Disabled when originator recording is off, but still wired.
			if (!isOriginatorRecordingAllowed())
				originatorTownTF.setEnabled(false);
			originatorTownTF.addVerifyListener(new VerifyListener() {

				@Override
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit)
						e.text = convertString(e.text, length);
				}
			});
			originatorTownTF.addModifyListener(new ModifyListener() {

				@Override
				public void modifyText(ModifyEvent e) {
					originatorTown = originatorTownTF.getText();
					// The whole town text must match the pattern. An empty value depends on the
					// pattern.
					if (!pattern.matcher(originatorTown).matches()) {
						setPageIncomplete(Messages.getString("BaseWizardPage.originatorTownInvalidChars"));
						originatorTown = null;
					} else
						checkData();
				}

			});
			originatorTownTF.setTextLimit(length);
		}
	}

	public void setOriginatorTown(String originatorTown) {
		setText(originatorTown, originatorTownTF);
	}

	protected String getOriginatorTown() {
		return originatorTown;
	}

	protected boolean isOriginatorTownValid() {
		if (originatorTown == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.originatorTownInvalidChars"));
			return false;
		}
		// Trims in place and accepts empty.
		originatorTown = originatorTown.trim();
		return true;
	}

	protected void createOriginatorFederalStateLabel(Composite parent) {
		Label federalStateL = new Label(parent, SWT.NONE);
		federalStateL.setText(Messages.getString("BaseWizardPage.originatorFederalState"));
	}

	protected void createOriginatorCompanyNumberLabel(Composite parent) {
		Label l = new Label(parent, SWT.NONE);
		l.setText(BankingApiMessages.getString("GeneralMessages.companyNumber"));
	}

	protected void createOriginatorCompanyNumberTF(Composite parent, final Pattern pattern, final int length) {
		originatorCompanyNumberTF = new Text(parent, SWT.BORDER);
		originatorCompanyNumberTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// The company number field is not tied to the recording preference, unlike name line two,
		// street, town and contact.
		if (isReadOnly)
			originatorCompanyNumberTF.setEnabled(false);
		else {
			originatorCompanyNumberTF.addVerifyListener(new VerifyListener() {

				@Override
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit)
						e.text = convertString(e.text, length);
				}
			});
			originatorCompanyNumberTF.addModifyListener(new ModifyListener() {

				@Override
				public void modifyText(ModifyEvent e) {
					originatorCompanyNumber = originatorCompanyNumberTF.getText();
					// An empty company number passes only if the pattern allows "".
					if (!pattern.matcher(originatorCompanyNumber).matches()) {
						setPageIncomplete(Messages.getString("BaseWizardPage.originatorCompanyNumberInvalidChars"));
						originatorCompanyNumber = null;
					} else
						checkData();
				}

			});
			originatorCompanyNumberTF.setTextLimit(length);
		}
	}


	/**
	 * Sets the originator company number.
	 * 
	 * @param originatorCompanyNumber the originator company number
	 */
	public void setOriginatorCompanyNumber(final String originatorCompanyNumber) {
		setText(originatorCompanyNumber, originatorCompanyNumberTF);
	}


	/**
	 * Returns the originator company number.
	 * 
	 * @return the originator company number.
	 */
	protected String getOriginatorCompanyNumber() {
		return originatorCompanyNumber;
	}


	/**
	 * Checks whether the originator company number is valid by validating the {@link #originatorCompanyNumber} field. If it is null due to
	 * invalid characters the page is marked incomplete.
	 * 
	 * @return true if the originator company number is valid, false otherwise
	 */
	protected boolean isOriginatorCompanyNumberValid() {
		if (originatorCompanyNumber == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.originatorCompanyNumberInvalidChars")); //$NON-NLS-1$
			return false;
		}
		// Trims in place. No mandatory check applies.
		originatorCompanyNumber = originatorCompanyNumber.trim();
		return true;
	}

	
	protected void createOriginatorContactLabel(Composite container) {
		Label originatorContactLabel = new Label(container, SWT.NONE);
		originatorContactLabel.setText(BankingApiMessages.getString("GeneralMessages.originatorContact")); //$NON-NLS-1$
	}


	protected void createOriginatorContactTF(Composite container, final Pattern pattern, final int length) {
		originatorContactTF = new Text(container, SWT.BORDER);
		originatorContactTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (isReadOnly) {
			originatorContactTF.setEnabled(false);
		} else {
			// Disabled when originator recording is off. The listeners below are still attached.
			if (!isOriginatorRecordingAllowed()) {
				originatorContactTF.setEnabled(false);
			}

			originatorContactTF.addVerifyListener(new VerifyListener() {

				@Override
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit) {
						e.text = convertString(e.text, length);
					}
				}
			});
			originatorContactTF.addModifyListener(new ModifyListener() {

				@Override
				public void modifyText(ModifyEvent e) {
					originatorContact = originatorContactTF.getText();
					// The whole contact text is matched. Emptiness is decided by the pattern.
					if (!pattern.matcher(originatorContact).matches()) {
						setPageIncomplete(Messages.getString("BaseWizardPage.originatorContactInvalidChars")); //$NON-NLS-1$
						originatorContact = null;
					} else {
						checkData();
					}
				}

			});
			originatorContactTF.setTextLimit(length);
		}
	}


	/**
	 * Sets the originator contact.
	 * 
	 * @param originatorContact the originator contact
	 */
	public void setOriginatorContact(final String originatorContact) {
		setText(originatorContact, originatorContactTF);
	}


	/**
	 * Returns the originator contact.
	 * 
	 * @return the originator contact.
	 */
	protected String getOriginatorContact() {
		return originatorContact;
	}


	/**
	 * Checks whether the originator contact is valid by validating the {@link #originatorContact} field. If it is null due to invalid
	 * characters prior to this call and update the summary status.
	 * 
	 * @return true if the originator contact is valid, false otherwise
	 */
	protected boolean isOriginatorContactValid() {
		if (originatorContact == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.originatorContactInvalidChars")); //$NON-NLS-1$
			return false;
		}
		// Trims in place and accepts an empty contact.
		originatorContact = originatorContact.trim();
		return true;
	}


	/**
	 * Creates a combo box for the BIC of the sender.
	 * 
	 * @param container the composite for laying out the widget
	 * @param mandatory true if the sender BIC is mandatory, false if not
	 */
	protected void createSenderBicCombo(Composite container, boolean mandatory) {
		senderBicCombo = new Combo(container, SWT.DROP_DOWN);
		senderBicCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		// Stored before the read-only branch, so isSenderBicValid sees it on read-only pages too.
		isSenderBicMandatory = mandatory;

		if (isReadOnly) {
			senderBicCombo.setEnabled(false);
		} else {
			senderBicCombo.addVerifyListener(new VerifyListener() {
				@Override
				public void verifyText(VerifyEvent e) {
					// Only letters and digits get through, and they are upper-cased, so "deut" is
					// typed as "DEUT".
					e.doit = isCharacterValid(e.character, ALPHANUMERIC_PATTERN);
					if (e.doit) {
						e.text = e.text.toUpperCase();
					}
				}
			});

			senderBicCombo.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					// Every change, whether typed or selected from the list, re-runs the full
					// check.
					checkSenderBic();
				}
			});
			// 11 characters is the longest accepted BIC.
			senderBicCombo.setTextLimit(11);
		}
	}


	/**
	 * Checks the sender BIC for mandatory and format restrictions. If successful an invocation of {@link #checkData()} is executed,
	 * otherwise {@link #setPageIncomplete(String)} with an appropriate message.
	 */
	private void checkSenderBic() {
		// The mirror holds the trimmed text, so surrounding blanks never fail BIC_PATTERN.
		senderBic = senderBicCombo.getText().trim();
		// Empty and optional falls through to checkData, so an empty optional sender BIC is
		// accepted.
		if (senderBic.length() == 0 && isSenderBicMandatory) {
			setPageIncomplete(getMessageSenderBicIsMandatory());
		} else if (senderBic.length() > 0 && !BIC_PATTERN.matcher(senderBic).matches()) {
			setPageIncomplete(getMessageSenderBicIsInvalid());
			// Set to null only for a non-empty value that fails the pattern.
			senderBic = null;
		} else {
			checkData();
		}
	}


	/**
	 * Sets the sender BIC.
	 * 
	 * @param senderBic the sender BIC
	 */
	public void setSenderBic(final String senderBic) {
		// Does nothing before createSenderBicCombo has run. A null value clears the combo text.
		if (senderBicCombo != null) {
			if (senderBic != null) {
				// Setting the text fires the modify listener, so checkSenderBic re-validates the
				// new value.
				senderBicCombo.setText(senderBic);
			} else {
				senderBicCombo.setText(""); //$NON-NLS-1$
			}
		}
	}


	/**
	 * Returns the sender BIC.
	 * 
	 * @return the sender BIC.
	 */
	protected String getSenderBic() {
		return senderBic;
	}


	/**
	 * Checks whether the sender BIC is valid by validating the {@link #senderBic} field. If it is null due to invalid characters prior to
	 * this call and update the summary status.
	 * 
	 * @return true if the sender BIC is valid, false otherwise
	 */
	protected boolean isSenderBicValid() {
		if (senderBic == null) {
			setPageIncomplete(getMessageSenderBicIsInvalid());
			return false;
		}
		// An empty value is rejected only when the field is mandatory.
		if (senderBic.length() == 0 && isSenderBicMandatory) {
			setPageIncomplete(getMessageSenderBicIsMandatory());
			return false;
		}
		return true;
	}


	protected String getMessageSenderBicIsInvalid() {
		return Messages.getString("BaseWizardPage.sendingInstituteBicIsInvalid"); //$NON-NLS-1$
	}


	protected String getMessageSenderBicIsMandatory() {
		return Messages.getString("BaseWizardPage.sendingInstituteBicIsMandatory"); //$NON-NLS-1$
	}


	/**
	 * Sets the known BICs by investigating all the users' bank accounts and setting them into the combo box.
	 */
	protected void initializeSenderBics() {
		// Collects BICs over all of the user's banks. The set skips a BIC already added, so each
		// appears once, in the order it was first found.
		Set<String> senderBics = new HashSet<String>();
		List<BankSettings> userBanks = BankSettings.findBanksForUser(Util.getCurrentUser());
		for (BankSettings bank : userBanks) {
			for (String bic : Account.findBicsForBank(bank)) {
				// HashSet.add returns false for a duplicate, which keeps that BIC from being added
				// to the combo a second time.
				if (senderBics.add(bic)) {
					senderBicCombo.add(bic);
				}
			}
		}
	}


	/**
	 * Creates a combo box for the BIC of the receiver.
	 * 
	 * @param container the composite for laying out the widget
	 */
	protected void createReceiverBicCombo(Composite container) {
		receiverBicCombo = new Combo(container, SWT.DROP_DOWN);
		receiverBicCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		// In read-only mode receiverBic keeps its initial "", because no listener copies the text.
		if (isReadOnly) {
			receiverBicCombo.setEnabled(false);
		} else {
			receiverBicCombo.addVerifyListener(new VerifyListener() {

				@Override
				public void verifyText(VerifyEvent e) {
					// The same alphanumeric upper-case filter as the sender combo.
					e.doit = isCharacterValid(e.character, ALPHANUMERIC_PATTERN);
					if (e.doit) {
						e.text = e.text.toUpperCase();
					}
				}
			});

			receiverBicCombo.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					// Re-checked on every edit or list selection.
					checkReceiverBic();
				}
			});
			// 11 characters, the longest accepted BIC.
			receiverBicCombo.setTextLimit(11);
		}
	}


	/**
	 * Checks the receiver BIC for mandatory and format restrictions. If successful an invocation of {@link #checkData()} is executed,
	 * otherwise {@link #setPageIncomplete(String)} with an appropriate message.
	 */
	private void checkReceiverBic() {
		// Stores the trimmed text.
		receiverBic = receiverBicCombo.getText().trim();
		// The receiver BIC is always required, regardless of any flag.
		if (receiverBic.length() == 0) {
			setPageIncomplete(getMessageReceiverBicIsMandatory());
		} else if (receiverBic.length() > 0 && !BIC_PATTERN.matcher(receiverBic).matches()) {
			setPageIncomplete(getMessageReceiverBicIsInvalid());
			// Set to null only when a non-empty value fails BIC_PATTERN.
			receiverBic = null;
		} else {
			checkData();
		}
	}


	/**
	 * Sets the receiver BIC.
	 * 
	 * @param receiverBic the receiver BIC
	 */
	public void setReceiverBic(final String receiverBic) {
		// Uses receiverBicCombo without a null check, so createReceiverBicCombo must have run. A
		// null value clears the text.
		if (receiverBic != null) {
			receiverBicCombo.setText(receiverBic);
		} else {
			receiverBicCombo.setText(""); //$NON-NLS-1$
		}
	}


	/**
	 * Returns the receiver BIC.
	 * 
	 * @return the receiver BIC.
	 */
	protected String getReceiverBic() {
		return receiverBic;
	}


	/**
	 * Checks whether the receiver BIC is valid by validating the {@link #receiverBic} field. If it is null due to invalid characters prior
	 * to this call and update the summary status.
	 * 
	 * @return true if the receiver BIC is valid, false otherwise
	 */
	protected boolean isReceiverBicValid() {
		if (receiverBic == null) {
			setPageIncomplete(getMessageReceiverBicIsInvalid());
			return false;
		}
		// Always mandatory, matching checkReceiverBic.
		if (receiverBic.length() == 0) {
			setPageIncomplete(getMessageReceiverBicIsMandatory());
			return false;
		}
		return true;
	}


	protected String getMessageReceiverBicIsInvalid() {
		return Messages.getString("BaseWizardPage.receivingInstituteBicIsInvalid"); //$NON-NLS-1$
	}


	protected String getMessageReceiverBicIsMandatory() {
		return Messages.getString("BaseWizardPage.receivingInstituteBicIsMandatory"); //$NON-NLS-1$
	}


	/**
	 * Sets the known BICs by investigating all the users' bank accounts and setting them into the combo box.
	 */
	protected void initializeReceiverBics() {
		// The same deduplicating collection as initializeSenderBics, filling the receiver combo.
		Set<String> receiverBics = new HashSet<String>();
		List<BankSettings> userBanks = BankSettings.findBanksForUser(Util.getCurrentUser());
		for (BankSettings bank : userBanks) {
			for (String bic : Account.findBicsForBank(bank)) {
				if (receiverBics.add(bic)) {
					receiverBicCombo.add(bic);
				}
			}
		}
	}


	/**
	 * Replaces the entries of both the sender and receiver combo boxes with the bank identification codes of the given account.
	 * 
	 * @param account the account for extracting the bank identification codes
	 */
	protected final void initializeSenderAndReceiverBics(final Account account) {
		// A null account yields a null list, which empties both combos.
		List<String> bics = findBics(account);
		// Both combos get the same list. Each helper skips a combo that was never created.
		initializeComboWithBICs(senderBicCombo, bics);
		initializeComboWithBICs(receiverBicCombo, bics);
	}


	private List<String> findBics(final Account account) {
		List<String> bics;
		// Without an account no bank is known, so no BICs can be listed.
		if (account != null) {
			bics = Account.findBicsForBank(account.getBank());
		} else {
			bics = null;
		}
		return bics;
	}


	private void initializeComboWithBICs(final Combo bicCombo, final List<String> bics) {
		if (bicCombo != null) {
			// Existing items are removed first, so the combo ends up holding only this account's
			// BICs. Duplicates in the list are not filtered here.
			bicCombo.removeAll();
			if (bics != null) {
				for (String bic : bics) {
					bicCombo.add(bic);
				}
			}
		}
	}


	/**
	 * Creates a text field for ID of the originator.
	 * 
	 * @param container the composite for laying out the widget
	 * @param mandatory whether the originator ID is mandatory or not
	 * @param disableIfDontRecord if {@code true} the text field is disabled when originator recording is not allowed
	 * @param pattern allowed characters
	 * @param length the maximum number of allowed characters
	 */
	protected void createCFONBOriginatorIdTF(Composite container, boolean mandatory, boolean disableIfDontRecord, final Pattern pattern, final int length) {
		// Stored before the widget is built, so the validator honours it even on a read-only page.
		isOriginatorIdMandatory = mandatory;

		originatorIdTF = new Text(container, SWT.BORDER);
		originatorIdTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (isReadOnly) {
			originatorIdTF.setEnabled(false);
		} else {
			// Disabled only when both conditions hold: recording is not allowed and the caller
			// asked for disabling.
			if (!isOriginatorRecordingAllowed() && disableIfDontRecord) {
				originatorIdTF.setEnabled(false);
			}

			originatorIdTF.addVerifyListener(new VerifyListener() {

				@Override
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit) {
						e.text = convertString(e.text, length);
					}
				}
			});
			originatorIdTF.addModifyListener(new ModifyListener() {

				@Override
				public void modifyText(ModifyEvent e) {
					originatorId = originatorIdTF.getText();
					// An empty ID is handled before the pattern check, so the empty string never
					// has to match the pattern.
					if (originatorId.length() == 0) {
						if (isOriginatorIdMandatory) {
							setPageIncomplete(getMessageOriginatorIdIsMandatory());
						} else {
							checkData();
						}
					} else if (!pattern.matcher(originatorId).matches()) {
						setPageIncomplete(getMessageOriginatorIdIsInvalid());
						// Only a non-empty value can become null here.
						originatorId = null;
					} else {
						checkData();
					}
				}

			});
			originatorIdTF.setTextLimit(length);
		}
	}


	/**
	 * Sets the originator ID.
	 * 
	 * @param originatorId the originator ID
	 */
	public void setOriginatorId(final String originatorId) {
		setText(originatorId, originatorIdTF);
	}


	/**
	 * Returns the originator ID.
	 * 
	 * @return the originator ID.
	 */
	protected String getOriginatorId() {
		return originatorId;
	}


	/**
	 * Checks whether the originator ID is valid by validating the {@link #originatorId} field. If it is null due to invalid characters prior
	 * to this call and update the summary status.
	 * 
	 * @return true if the originator ID is valid, false otherwise
	 */
	protected boolean isOriginatorIdValid() {
		if (originatorId == null) {
			setPageIncomplete(getMessageOriginatorIdIsInvalid());
			return false;
		}
		// Trimmed before the mandatory check, so a blank-only ID counts as empty.
		originatorId = originatorId.trim();
		if (isOriginatorIdMandatory && originatorId.length() == 0) {
			setPageIncomplete(getMessageOriginatorIdIsMandatory());
			return false;
		}
		return true;
	}


	protected String getMessageOriginatorIdIsInvalid() {
		return Messages.getString("BaseWizardPage.originatorIdInvalidChars"); //$NON-NLS-1$
	}


	protected String getMessageOriginatorIdIsMandatory() {
		return Messages.getString("BaseWizardPage.originatorIdIsMandatory"); //$NON-NLS-1$
	}


	/**
	 * Creates a text field for ID of the recipient.
	 * 
	 * @param container the composite for laying out the widget
	 * @param mandatory whether the recipient ID is mandatory or not
	 * @param pattern allowed characters
	 * @param length the maximum number of allowed characters
	 */
	protected void createRecipientIdTF(Composite container, boolean mandatory, final Pattern pattern, final int length) {
		// Stored first, so isRecipientIdValid honours it even in read-only mode.
		isRecipientIdMandatory = mandatory;

		recipientIdTF = new Text(container, SWT.BORDER);
		recipientIdTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (isReadOnly) {
			recipientIdTF.setEnabled(false);
		} else {
			recipientIdTF.addVerifyListener(new VerifyListener() {

				@Override
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit) {
						e.text = convertString(e.text, length);
					}
				}
			});
			recipientIdTF.addModifyListener(new ModifyListener() {

				@Override
				public void modifyText(ModifyEvent e) {
					recipientId = recipientIdTF.getText();
					// Emptiness is checked before the pattern. An optional empty ID goes straight
					// to checkData.
					if (recipientId.length() == 0) {
						if (isRecipientIdMandatory) {
							setPageIncomplete(getMessageRecipientIdIsMandatory());
						} else {
							checkData();
						}
					} else if (!pattern.matcher(recipientId).matches()) {
						setPageIncomplete(getMessageRecipientIdIsInvalid());
						// Only a non-empty mismatch is nulled.
						recipientId = null;
					} else {
						checkData();
					}
				}

			});
			recipientIdTF.setTextLimit(length);
		}
	}


	/**
	 * Sets the recipient ID.
	 * 
	 * @param recipientId the recipient ID
	 */
	protected void setRecipientId(final String recipientId) {
		setText(recipientId, recipientIdTF);
	}


	/**
	 * Returns the recipient ID.
	 * 
	 * @return the recipient ID.
	 */
	protected String getRecipientId() {
		return recipientId;
	}


	/**
	 * Checks whether the recipient ID is valid by validating the {@link #recipientId} field. If it is null due to invalid characters prior
	 * to this call and update the summary status.
	 * 
	 * @return true if the recipient ID is valid, false otherwise
	 */
	protected boolean isRecipientIdValid() {
		if (recipientId == null) {
			setPageIncomplete(getMessageRecipientIdIsInvalid());
			return false;
		}
		// Trims the mirror in place, so a blank-only ID counts as empty.
		recipientId = recipientId.trim();
		if (isRecipientIdMandatory && recipientId.length() == 0) {
			setPageIncomplete(getMessageRecipientIdIsMandatory());
			return false;
		}
		return true;
	}


	protected String getMessageRecipientIdIsInvalid() {
		return Messages.getString("BaseWizardPage.recipientIdInvalidChars"); //$NON-NLS-1$
	}


	protected String getMessageRecipientIdIsMandatory() {
		return Messages.getString("BaseWizardPage.recipientIdIsMandatory"); //$NON-NLS-1$
	}


	/**
	 * Creates a label for the display name of the recipient.
	 * 
	 * @param container the composite for laying out the widget
	 */
	protected void createRecipientDisplayNameLabel(final Composite container) {
		Label recipientDisplayLabel = new Label(container, SWT.NONE);
		recipientDisplayLabel.setText(BankingApiMessages.getString("GeneralMessages.displayName")); //$NON-NLS-1$
	}


	/**
	 * Creates a text field for the display name of the recipient.
	 * 
	 * @param container the composite for laying out the widget
	 * @param pattern allowed characters
	 * @param length the maximum number of allowed characters
	 * @param fixedName if true, a noneditable text field is displayed
	 */
	protected void createRecipientDisplayNameTF(final Composite container, final Pattern pattern, final int length, final boolean fixedName) {
		// Only the non-fixed variant gets listeners. With fixedName the field is disabled, not
		// editable, and has no modify listener, so recipientDisplayName stays "".
		if (!fixedName) {
			createRecipientDisplayNameTF(container, pattern, length);
		} else {
			recipientDisplayNameTF = new Text(container, SWT.BORDER);
			recipientDisplayNameTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			// The fixed field starts empty. It can only be filled through setRecipientDisplayName.
			recipientDisplayNameTF.setText(""); //$NON-NLS-1$
			recipientDisplayNameTF.setEditable(false);
			recipientDisplayNameTF.setEnabled(false);
		}
	}


	protected void createRecipientDisplayNameTF(final Composite container, final Pattern pattern, final int length) {
		recipientDisplayNameTF = new Text(container, SWT.BORDER);
		recipientDisplayNameTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		// In read-only mode only the keystroke filter is skipped. The modify listener below is
		// attached either way.
		if (isReadOnly) {
			recipientDisplayNameTF.setEnabled(false);
		} else {

			recipientDisplayNameTF.addVerifyListener(new VerifyListener() {
				@Override
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit) {
						e.text = convertString(e.text, length);
					}
				}
			});

		}

		// Added outside the read-only branch, so text set on a read-only page still updates the
		// mirror and triggers the checks.
		recipientDisplayNameTF.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				recipientDisplayName = recipientDisplayNameTF.getText();
				// An empty display name is always reported as missing. There is no optional mode.
				if (recipientDisplayName.length() == 0) {
					setPageIncomplete(Messages.getString("BaseWizardPage.recipientDisplayNameIsMandatory")); //$NON-NLS-1$
				} else if (!pattern.matcher(recipientDisplayName).matches()) {
					setPageIncomplete(getMessageRecipientInvalidChars());
					// Uses the recipient name's invalid-chars message, while
					// isRecipientDisplayNameValid reports a separate display-name message.
					recipientDisplayName = null;
				} else {
					checkData();
				}
			}
		});

		// Always 128 characters, whatever length the caller passes. That length only feeds
		// convertString.
		recipientDisplayNameTF.setTextLimit(128);
	}


	/**
	 * Sets the display name of the recipient.
	 * 
	 * @param disp the display name of the recipient
	 */
	protected void setRecipientDisplayName(final String disp) {
		setText(disp, recipientDisplayNameTF);
	}


	/**
	 * Returns the display name.
	 * 
	 * @return the display name
	 */
	protected String getRecipientDisplayName() {
		return recipientDisplayName;
	}


	/**
	 * Checks whether the display name of the recipient is valid by validating the {@link #recipientDisplayName} field. If it is null due to
	 * invalid characters prior to this call and update the summary status.
	 * 
	 * @return true if the display name is valid, false otherwise
	 */
	protected boolean isRecipientDisplayNameValid() {
		if (recipientDisplayName == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientDisplayNameInvalidChars")); //$NON-NLS-1$
			return false;
		}
		// Trims in place, so a blank-only name fails the mandatory check.
		recipientDisplayName = recipientDisplayName.trim();
		if (recipientDisplayName.length() == 0) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientDisplayNameIsMandatory")); //$NON-NLS-1$
			return false;
		}
		return true;
	}


	/**
	 * Creates a label for the name of the recipient.
	 * 
	 * @param container the composite for laying out the widget
	 */
	protected void createRecipientNameLabel(final Composite container) {
		Label recipientLabel = new Label(container, SWT.NONE);
		recipientLabel.setText(getMessageRecipient());
	}


	/**
	 * Creates a text field for the name of the recipient.
	 * 
	 * @param container the composite for laying out the widget
	 * @param pattern allowed characters
	 * @param length the maximum number of allowed characters
	 */
	protected Text createRecipientNameTF(final Composite container, final Pattern pattern, final int length) {
		recipientNameTF = new Text(container, SWT.BORDER);
		// The caller receives the created widget, for extra layout or decoration.
		recipientNameTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		
		// In read-only mode the field has no listeners and no text limit.
		if (isReadOnly) {
			recipientNameTF.setEnabled(false);
		} else {
		
			recipientNameTF.addVerifyListener(new VerifyListener() {
	
				@Override
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit) {
						e.text = convertString(e.text, length);
					}
				}
			});
			recipientNameTF.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					recipientName = recipientNameTF.getText();
					// An empty name reports the overridable mandatory message and leaves the
					// mirror at "".
					if (recipientName.length() == 0) {
						setPageIncomplete(getMessageRecipientIsMandatory());
					} else if (!pattern.matcher(recipientName).matches()) {
						setPageIncomplete(getMessageRecipientInvalidChars());
						// A null mirror marks invalid characters for isRecipientNameValid.
						recipientName = null;
					} else {
						checkData();
					}
				}
			});
			recipientNameTF.setTextLimit(length);
		}
		return recipientNameTF;
	}


	protected void enableRecipientNameTF(final boolean enabled) {
		// Requires createRecipientNameTF to have run first.
		recipientNameTF.setEnabled(enabled);
	}


	/**
	 * These three message getters are overridable, so a subclass can change the label and both
	 * error texts of the name field.
	 */
	protected String getMessageRecipient() {
		return BankingApiMessages.getString("GeneralMessages.name"); //$NON-NLS-1$
	}


	protected String getMessageRecipientIsMandatory() {
		return Messages.getString("BaseWizardPage.recipientNameIsMandatory"); //$NON-NLS-1$
	}


	protected String getMessageRecipientInvalidChars() {
		return Messages.getString("BaseWizardPage.recipientNameInvalidChars"); //$NON-NLS-1$
	}


	/**
	 * Sets the name of the recipient.
	 * 
	 * @param name the name of the recipient
	 */
	protected void setRecipientName(final String name) {
		setText(name, recipientNameTF);
	}


	/**
	 * Returns the name.
	 * 
	 * @return the name
	 */
	protected String getRecipientName() {
		return recipientName;
	}


	/**
	 * check if name of recipient is valid
	 * 
	 * @return true if valid name, else false
	 */
	protected boolean isRecipientNameValid() {
		// Goes through getRecipientName, so an override of that getter decides which value is
		// validated, and that value is then stored in the mirror.
		recipientName = getRecipientName();	
		if (recipientName == null) {
			setPageIncomplete(getMessageRecipientInvalidChars());
			return false;
		}
		// Trims and stores back, so a blank-only name fails as mandatory.
		recipientName = recipientName.trim();
		if (recipientName.length() == 0) {
			setPageIncomplete(getMessageRecipientIsMandatory());
			return false;
		}
		return true;
	}


	protected void createRecipientName2Label(Composite composite) {
		Label label = new Label(composite, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.name2"));
	}


	protected void createRecipientName2TF(Composite composite,
			final Pattern pattern, final int length) {
		recipientName2TF = new Text(composite, SWT.BORDER);
		// The second recipient name line, filling its cell horizontally.
		recipientName2TF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false));
		if (isReadOnly) {
			recipientName2TF.setEnabled(false);
		} else {
			recipientName2TF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit) {
						e.text = convertString(e.text, length);
					}
				}
			});
			recipientName2TF.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					recipientName2 = recipientName2TF.getText();
					// An empty value is accepted only if the pattern matches "".
					if (pattern.matcher(recipientName2).matches()) {
						checkData();
					} else {
						setPageIncomplete(Messages.getString("BaseWizardPage.recipientName2InvalidChars"));
						// Marks invalid characters for isRecipientName2Valid.
						recipientName2 = null;
					}
				}
			});
			recipientName2TF.setTextLimit(length);
		}
	}


	protected void enableRecipientName2TF(boolean enabled) {
		recipientName2TF.setEnabled(enabled);
	}


	/**
	 * sets the recipient name extension
	 * 
	 * @param recipientName2 recipient name extension
	 */
	public void setRecipientName2(String recipientName2) {
		setText(recipientName2, recipientName2TF);
	}


	protected String getRecipientName2() {
		return recipientName2;
	}


	protected boolean isRecipientName2Valid() {
		if (recipientName2 == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientName2InvalidChars"));
			return false;
		}
		// Trims in place and accepts an empty value.
		recipientName2 = recipientName2.trim();
		return true;
	}


	protected void createRecipientStreetLabel(Composite composite) {
		Label label = new Label(composite, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.street"));
	}


	protected void createRecipientStreetTF(Composite composite,
			final Pattern pattern, final int length) {
		recipientStreetTF = new Text(composite, SWT.BORDER);
		recipientStreetTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false));
		if (isReadOnly) {
			recipientStreetTF.setEnabled(false);
		} else {
			recipientStreetTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit) {
						e.text = convertString(e.text, length);
					}
				}
			});
			recipientStreetTF.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					recipientStreet = recipientStreetTF.getText();
					// A pattern mismatch nulls the mirror. An empty street depends on whether the
					// pattern allows "".
					if (pattern.matcher(recipientStreet).matches()) {
						checkData();
					} else {
						setPageIncomplete(Messages.getString("BaseWizardPage.recipientStreetInvalidChars"));
						recipientStreet = null;
					}
				}
			});
			recipientStreetTF.setTextLimit(length);
		}
	}


	/**
	 * sets the recipient's street
	 * 
	 * @param recipientStreet the recipient's street
	 */
	public void setRecipientStreet(String recipientStreet) {
		setText(recipientStreet, recipientStreetTF);
	}


	protected String getRecipientStreet() {
		return recipientStreet;
	}


	protected boolean isRecipientStreetValid() {
		if (recipientStreet == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientStreetInvalidChars"));
			return false;
		}
		// Trims in place. An empty street is still valid here, and isRecipientStreetPresent is the
		// mandatory check.
		recipientStreet = recipientStreet.trim();
		return true;
	}


	protected boolean isRecipientStreetPresent() {
		// Does not trim, so a blank-only street counts as present unless isRecipientStreetValid
		// trimmed the mirror before this call.
		if (recipientStreet != null && recipientStreet.length() > 0) {
			return true;
		}
		setPageIncomplete(Messages.getString("BaseWizardPage.recipientStreetIsMandatory"));
		return false;
	}


	protected void createRecipientTownLabel(Composite composite) {
		Label label = new Label(composite, SWT.NONE);
		label.setText(BankingApiMessages.getString("GeneralMessages.city"));
	}


	protected void createRecipientTownTF(Composite composite,
			final Pattern pattern, final int length) {
		recipientTownTF = new Text(composite, SWT.BORDER);
		recipientTownTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
				false));
		if (isReadOnly) {
			recipientTownTF.setEnabled(false);
		} else {
			recipientTownTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit) {
						e.text = convertString(e.text, length);
					}
				}
			});
			recipientTownTF.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					recipientTown = recipientTownTF.getText();
					// The same scheme as the street: a match calls checkData, a mismatch nulls the
					// mirror.
					if (pattern.matcher(recipientTown).matches()) {
						checkData();
					} else {
						setPageIncomplete(Messages.getString("BaseWizardPage.recipientTownInvalidChars"));
						recipientTown = null;
					}
				}
			});
			recipientTownTF.setTextLimit(length);
		}
	}


	/**
	 * sets the recipient's town
	 * 
	 * @param recipientTown the recipient's town
	 */
	public void setRecipientTown(String recipientTown) {
		setText(recipientTown, recipientTownTF);
	}


	protected String getRecipientTown() {
		return recipientTown;
	}


	protected boolean isRecipientTownValid() {
		if (recipientTown == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientTownInvalidChars"));
			return false;
		}
		// Trims in place and accepts empty. isRecipientTownPresent enforces presence.
		recipientTown = recipientTown.trim();
		return true;
	}


	protected boolean isRecipientTownPresent() {
		// Counts any non-empty mirror, so call isRecipientTownValid first if blanks should not
		// count as a town.
		if (recipientTown != null && recipientTown.length() > 0) {
			return true;
		}
		setPageIncomplete(Messages.getString("BaseWizardPage.recipientTownIsMandatory"));
		return false;
	}


	protected void createRecipientCountryLabel(Composite composite) {
		Label label = new Label(composite, SWT.NONE);
		// Uses the default locale explicitly, which matches the locale countriesLoader was built
		// with.
		label.setText(BankingApiMessages.getString(Locale.getDefault(),
				"GeneralMessages.country"));
	}


	protected void setRecipientCountries(final String[] codes) {
		// A null array leaves the current list unchanged. The combo keeps using the full
		// CountriesLoader list unless an earlier call set one.
		if (codes != null) {
			recipientCountryNames = new String[codes.length];
			recipientCountryNameCountryCodeMap = new HashMap<String, String>();
			for (int i = 0; i < codes.length; i++) {
				// Codes that CountriesLoader cannot name are shown as the code itself, through
				// getCountryName.
				recipientCountryNames[i] = getCountryName(codes[i]);
				// Keyed by display name. Two codes that resolve to the same name keep only the
				// later code.
				recipientCountryNameCountryCodeMap.put(
						recipientCountryNames[i], codes[i]);
			}

			// Sorting after filling the map is what makes the map necessary. For codes {"FR","DE"}
			// shown in English, the names become [France, Germany] → sorted [France, Germany], and
			// "France" still maps to "FR".
			Arrays.sort(recipientCountryNames);
		}
	}


	protected void createRecipientCountryCombo(Composite composite) {
		// Defaults: read-only handling active and a country required.
		createRecipientCountryCombo(composite, false, true);
	}


	protected void createRecipientCountryCombo(Composite composite,
			boolean ignoreReadOnlyProperty) {
		createRecipientCountryCombo(composite, ignoreReadOnlyProperty, true);
	}


	protected void createRecipientCountryCombo(Composite composite,
			boolean ignoreReadOnlyProperty, boolean isRecipientCountryMandatory) {
		// READ_ONLY means the user can only pick listed countries and cannot type one.
		recipientCountryCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
		this.isRecipientCountryMandatory = isRecipientCountryMandatory;
		if (this.isRecipientCountryMandatory) {
			// Mandatory: items start at index 0, with no blank entry.
			recipientCountryCombo.setItems(getRecipientCountryNames());
		} else {
			// Optional: a blank first item lets the user clear the country, so country i is at
			// combo index i + 1.
			recipientCountryCombo.add("");
			for (String countryName : getRecipientCountryNames()) {
				recipientCountryCombo.add(countryName);
			}
		}
		// When ignoreReadOnlyProperty is true, the combo is disabled and gets no listener,
		// whatever isReadOnly holds.
		if (!ignoreReadOnlyProperty && !isReadOnly) {
			recipientCountryCombo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// checkData runs before the hook, so the hook sees a page state that already
					// reflects the new country.
					checkData();
					recipientCountryCodeHasChanged(getRecipientCountryCode());
				}
			});
		} else {
			recipientCountryCombo.setEnabled(false);
		}

		recipientCountryCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false));

	}


	private String[] getRecipientCountryNames() {
		// A list set by setRecipientCountries takes precedence over the full CountriesLoader list.
		if (recipientCountryNames != null) {
			return recipientCountryNames;
		}
		return countriesLoader.getCountryNames();
	}


	/**
	 * sets the country
	 * 
	 * @param recipientCountryCode ISO country code
	 */
	public void setRecipientCountryCode(String recipientCountryCode) {
		// no combo => do nothing
		if (recipientCountryCombo == null) {
			return;
		}
		// Index within the names list, before any shift for the blank entry.
		int index = getRecipientCountryIndex(recipientCountryCode);
		if (index >= 0) {
			// For an optional combo the blank item moves every country down by one. Index 0
			// becomes selection 1.
			recipientCountryCombo.select(isRecipientCountryMandatory ? index
					: index + 1);
			checkData();
			// Called only when the code was found. An unknown code leaves the selection and the
			// hook untouched.
			recipientCountryCodeHasChanged(recipientCountryCode);
		}
	}


	protected void recipientCountryCodeHasChanged(String recipientCountryCode) {
		// may be overwritten in subclass
	}


	/**
	 * gets the index of a country in the country combo
	 * 
	 * @return Index (>= 0), else -1 if Country cannot be found
	 */
	private int getRecipientCountryIndex(final String country) {
		// A custom list is searched by display name, because it is sorted and no longer follows
		// code order.
		if (recipientCountryNames != null) {
			String name = getCountryName(country);
			for (int i = 0; i < recipientCountryNames.length; i++) {
				if (recipientCountryNames[i].equals(name)) {
					return i;
				}
			}
			// -1 tells the caller that the country is not in the list, and nothing is selected.
			return -1;
		}
		return countriesLoader.getIndexForCountry(country);
	}


	/**
	 * @return the recipientCountry
	 */
	protected String getRecipientCountryCode() {
		int index = recipientCountryCombo.getSelectionIndex();
		// Removes the blank-item shift. With no selection, getSelectionIndex gives -1, which
		// becomes -1 or -2, and both fall through to "".
		index = isRecipientCountryMandatory ? index : index - 1;
		// Index into the sorted names, then through the map back to a code.
		if (recipientCountryNames != null && index >= 0
				&& index < recipientCountryNames.length) {
			return StringUtils.checkNullAndTrim(recipientCountryNameCountryCodeMap
					.get(recipientCountryNames[index]));
		}
		// Without a custom list, the combo order is the CountriesLoader order, so the index maps
		// straight to a code.
		if (index >= 0 && index < countriesLoader.getCountryCodes().length) {
			return countriesLoader.getCountryCodes()[index];
		}
		return "";
	}


	protected final boolean isRecipientCountryValid() {
		// An optional country is always valid. A mandatory one needs a selection.
		if (isRecipientCountryMandatory && !hasRecipientCountry()) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientCountryIsMandatory"));
			return false;
		}
		return true;
	}


	/**
	 * @return true, if a country is selected or there is no country combo
	 */
	protected boolean hasRecipientCountry() {
		// An absent combo counts as a country being present. For an optional combo, index 0, the
		// blank item, does not count.
		return recipientCountryCombo == null
				|| recipientCountryCombo.getSelectionIndex() >= (isRecipientCountryMandatory ? 0
						: 1);
	}


	/**
	 * @return true, if street is set
	 */
	protected boolean hasRecipientStreet() {
		return recipientStreet != null && recipientStreet.length() > 0;
	}


	/**
	 * @return true, if town is set
	 */
	protected boolean hasRecipientTown() {
		return recipientTown != null && recipientTown.length() > 0;
	}


	/**
	 * returns the name of the country for a given ISO country code
	 * 
	 * @param countryCode ISO country code
	 * @return full country name
	 */
	protected String getCountryName(String countryCode) {
		// Falls back to the raw code when the loader has no name for it.
		String name = countriesLoader.getCountryName(countryCode);
		if (name != null) {
			return name;
		}
		return countryCode;
	}


	protected boolean isRecipientAddressComplete() {
		// Uses the current mirrors as they stand. None of them is trimmed here, and a null name or
		// an invalid street or town makes the address incomplete.
		if (recipientName != null && recipientName.length() > 0
				&& hasRecipientStreet() && hasRecipientTown()
				&& hasRecipientCountry()) {
			return true;
		}
		setPageIncomplete(Messages.getString("BaseWizardPage.recipientAddressIsMandatory"));
		return false;
	}


	public boolean isRecipientBankAddressComplete() {
		// This check sets no message. The caller decides how to report an incomplete bank address.
		if (recipientBankName != null && recipientBankName.length() > 0
				&& recipientBankStreet != null
				&& recipientBankStreet.length() > 0
				&& recipientBankTown != null && recipientBankTown.length() > 0
				&& (recipientBankCountryCombo == null || recipientBankCountryCombo.getText().length() > 0)) {
			return true;
		}
		return false;
	}


	protected void createRecipientBankGroup(Composite parent,
			final Pattern pattern, int mu, boolean numberEnabled,
			boolean countryEnabled, String[] labels) {
		// Every label is created right before its field, so the two-column group pairs them row by
		// row.
		Group group = createGroup(parent, BankingApiMessages.getString("GeneralMessages.recipientBank"));
		// With numberEnabled the group starts with a BIC row created through createRecipientBicTF.
		// That row is optional and has a text limit of 11.
		if (numberEnabled) {
			Label label = new Label(group, SWT.NONE);
			label.setText(GeneralTexts.DEFAULT.BIC);
			createRecipientBicTF(group, false);
		}
		Label label;
		// labels overrides the default captions by position. A shorter or null array falls back to
		// the defaults for the missing positions.
		if (labels != null && labels.length > 0) {
			label = new Label(group, SWT.NONE);
			label.setText(labels[0]);
		} else {
			label = new Label(group, SWT.NONE);
			label.setText(BankingApiMessages.getString("GeneralMessages.name"));
		}
		createRecipientBankNameTF(group, pattern, mu);
		if (labels != null && labels.length > 1) {
			label = new Label(group, SWT.NONE);
			label.setText(labels[1]);
		} else {
			label = new Label(group, SWT.NONE);
			label.setText(BankingApiMessages.getString("GeneralMessages.name2"));
		}
		createRecipientBankName2TF(group, pattern, mu);
		if (labels != null && labels.length > 2) {
			label = new Label(group, SWT.NONE);
			label.setText(labels[2]);
		} else {
			label = new Label(group, SWT.NONE);
			label.setText(BankingApiMessages.getString("GeneralMessages.street"));
		}
		createRecipientBankStreetTF(group, pattern, mu);
		if (labels != null && labels.length > 3) {
			label = new Label(group, SWT.NONE);
			label.setText(labels[3]);
		} else {
			label = new Label(group, SWT.NONE);
			label.setText(BankingApiMessages.getString("GeneralMessages.city"));
		}
		createRecipientBankTownTF(group, pattern, mu);
		// The country row is added only on request. Without it recipientBankCountryCombo stays
		// null, which the bank address checks allow.
		if (countryEnabled) {
			label = new Label(group, SWT.NONE);
			label.setText(BankingApiMessages.getString("GeneralMessages.country"));
			createRecipientBankCountryCombo(group);
		}
	}


	public void enableRecipientBankGroup(boolean state) {
		// Requires createRecipientBankGroup to have run. The four text fields are used without
		// null checks.
		recipientBankNameTF.setEnabled(state);
		recipientBankName2TF.setEnabled(state);
		recipientBankStreetTF.setEnabled(state);
		recipientBankTownTF.setEnabled(state);
		if (recipientBankCountryCombo != null) {
			recipientBankCountryCombo.setEnabled(state);
		}
	}


	protected boolean isRecipientBankGroupEnabled() {
		// The name field stands in for the whole group, since enableRecipientBankGroup switches
		// all fields together.
		return recipientBankNameTF.isEnabled();
	}


	protected void createRecipientBankNameTF(Composite composite,
			final Pattern pattern, final int length) {
		recipientBankNameTF = new Text(composite, SWT.BORDER);
		recipientBankNameTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false));
		if (isReadOnly) {
			recipientBankNameTF.setEnabled(false);
		} else {
			recipientBankNameTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit) {
						e.text = convertString(e.text, length);
					}
				}
			});
			recipientBankNameTF.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					recipientBankName = recipientBankNameTF.getText();
					// A mismatch nulls the mirror, so an empty name passes only if the pattern
					// matches "".
					if (pattern.matcher(recipientBankName).matches()) {
						checkData();
					} else {
						setPageIncomplete(Messages.getString("BaseWizardPage.recipientBankNameInvalidChars"));
						recipientBankName = null;
					}
				}
			});
			recipientBankNameTF.setTextLimit(length);
		}
	}


	private void createRecipientBankName2TF(Composite composite,
			final Pattern pattern, final int length) {
		recipientBankName2TF = new Text(composite, SWT.BORDER);
		recipientBankName2TF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false));
		if (isReadOnly) {
			recipientBankName2TF.setEnabled(false);
		} else {
			recipientBankName2TF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit) {
						e.text = convertString(e.text, length);
					}
				}
			});
			recipientBankName2TF.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					recipientBankName2 = recipientBankName2TF.getText();
					// The same scheme for the second bank name line.
					if (pattern.matcher(recipientBankName2).matches()) {
						checkData();
					} else {
						setPageIncomplete(Messages.getString("BaseWizardPage.recipientBankName2InvalidChars"));
						recipientBankName2 = null;
					}
				}
			});
			recipientBankName2TF.setTextLimit(length);
		}
	}


	private void createRecipientBankStreetTF(Composite composite,
			final Pattern pattern, final int length) {
		recipientBankStreetTF = new Text(composite, SWT.BORDER);
		recipientBankStreetTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false));
		if (isReadOnly) {
			recipientBankStreetTF.setEnabled(false);
		} else {
			recipientBankStreetTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit) {
						e.text = convertString(e.text, length);
					}
				}
			});
			recipientBankStreetTF.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					recipientBankStreet = recipientBankStreetTF.getText();
					// The same scheme for the bank street.
					if (pattern.matcher(recipientBankStreet).matches()) {
						checkData();
					} else {
						setPageIncomplete(Messages.getString("BaseWizardPage.recipientBankStreetInvalidChars"));
						recipientBankStreet = null;
					}
				}
			});
			recipientBankStreetTF.setTextLimit(length);
		}
	}



	private void createRecipientBankTownTF(Composite parent, final Pattern pattern, final int length) {
		recipientBankTownTF = new Text(parent, SWT.BORDER);
		recipientBankTownTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		if (isReadOnly) {
			recipientBankTownTF.setEnabled(false);

		}
		else {
			recipientBankTownTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent event) {
					// Written with BaseWizardPage.this, but these are the same per-character
					// filter and conversion as the other fields.
					event.doit = BaseWizardPage.this.isCharacterValid(event.character, pattern);
					if (event.doit) {
						event.text = BaseWizardPage.this.convertString(event.text, length);
					}
				}
			});
			recipientBankTownTF.addModifyListener(new ModifyListener() {
				public void modifyText(final ModifyEvent event) {
					recipientBankTown = recipientBankTownTF.getText();
					// A mismatch nulls the town mirror for isRecipientBankAddressValid.
					if (!pattern.matcher(recipientBankTown).matches()) {
						setPageIncomplete(Messages.getString("BaseWizardPage.recipientBankTownInvalidChars"));
						recipientBankTown = null;
					}
					else {
						checkData();
					}
				}
			});
			recipientBankTownTF.setTextLimit(length);
		}
	}

	
	
	// recipient bank methods
	
	/**
	 * Sets up the displayed fields recipientBankName, recipientBankName2, recipientBankStreet and recipientBankTown from
	 * String[] address.
	 *
	 * @param address <ul>
	 *          <li>index is 0: recipientBankName</li>
	 *          <li>index is 1: recipientBankName2</li>
	 *          <li>index is 2: recipientBankStreet</li>
	 *          <li>index is 3: recipientBankTown</li>
	 *      </ul>
	 */
	public void setRecipientBankAddress(final String[] address) {
		// Pads or cuts the input to exactly four entries, filling with "", so a null or short
		// array clears the remaining lines.
		String[] normalizedAddress = StringUtils.getArrayWithFixedLength(address, 4, "");

		// Each setText fires that field's modify listener, so all four mirrors are re-validated.
		setText(normalizedAddress[0], recipientBankNameTF);
		setText(normalizedAddress[1], recipientBankName2TF);
		setText(normalizedAddress[2], recipientBankStreetTF);
		setText(normalizedAddress[3], recipientBankTownTF);
	}


	protected void setRecipientBankName(final String recipientBankName) {
		setText(recipientBankName, recipientBankNameTF);
	}


	/**
	 * @return <ul>
	 *          <li>index is 0: recipientBankName</li>
	 *          <li>index is 1: recipientBankName2</li>
	 *          <li>index is 2: recipientBankStreet</li>
	 *          <li>index is 3: recipientBankTown</li>
	 *      </ul>
	 */
	protected String[] getRecipientBankAddress() {
		// Returns the mirrors as they are. Any of them can be null after a failed pattern check,
		// so run isRecipientBankAddressValid first.
		return new String[] {recipientBankName, recipientBankName2, recipientBankStreet, recipientBankTown};
	}


	/**
	 * Sets the error message, if needed.
	 *
	 * @return true if the address is valid, otherwise false.
	 * @see #checkData()
	 */
	protected boolean isRecipientBankAddressValid() {
		// Reset first, so an early return leaves it false.
		hasRecipientBankAddress = false;
		
		if (recipientBankName == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientBankAddressInvalidChars"));

			return false;
		}
		else {
			// Trims and stores back. The same happens for each line below.
			recipientBankName = recipientBankName.trim();
		}

		if (recipientBankName2 == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientBankAddressInvalidChars"));

			return false;
		}
		else {
			recipientBankName2 = recipientBankName2.trim();
		}

		if (recipientBankStreet == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientBankAddressInvalidChars"));

			return false;
		}
		else {
			recipientBankStreet = recipientBankStreet.trim();
		}

		if (recipientBankTown == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientBankAddressInvalidChars"));

			return false;
		}
		else {
			recipientBankTown = recipientBankTown.trim();
		}
		
		// The address counts as present only when the name line is non-empty. Street or town alone
		// do not count.
		hasRecipientBankAddress = (recipientBankName.length() > 0);

		return true;
	}

	
	protected boolean hasRecipientBankAddress() {
		return hasRecipientBankAddress;
	}


	protected void createRecipientBankCountryCombo(Composite parent) {
		recipientBankCountryCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		// The blank first entry means bank country k is at combo index k + 1, and "no country" is
		// index 0.
		recipientBankCountryCombo.add("");
		// Always the full CountriesLoader list. setRecipientCountries does not affect this combo.
		for (String countryName : countriesLoader.getCountryNames()) {
			recipientBankCountryCombo.add(countryName);
		}
		if (isReadOnly) {
			recipientBankCountryCombo.setEnabled(false);
		}
		else {
			recipientBankCountryCombo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					BaseWizardPage.this.checkData();
				}
			});
		}
		recipientBankCountryCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}


	public void setRecipientBankCountryCode(final String countryCode) {
		if (recipientBankCountryCombo == null) {
			return;
		}

		int position = countriesLoader.getIndexForCountry(countryCode);

		// The bound check guards against a loader index past the combo. For example, loader index
		// 5 selects combo item 6 when at least 7 items exist.
		if ((position >= 0) && ((position + 1) < recipientBankCountryCombo.getItemCount())) {
			recipientBankCountryCombo.select(position + 1);		// there is an empty entry at beginning of list
			checkData();
		}
		else {
			// Unknown or out-of-range codes select the blank entry. No checkData call follows in
			// this branch.
			recipientBankCountryCombo.select(0);		// there is an empty entry at beginning of list
		}
	}


	protected String getRecipientBankCountryCode() {
		int index = recipientBankCountryCombo.getSelectionIndex();

		// Index 0 (blank) and -1 (no selection) both give "", and so does anything past the last
		// code.
		if ((index <= 0) || (index > countriesLoader.getCountryCodes().length)) {
			return "";
		}

		return countriesLoader.getCountryCodes()[index - 1];	// there is an empty entry at beginning of list
	}

	
	
	// recipient correspondent methods
	
	protected void createRecipientCorrespondentGroup(Composite parent, Pattern pattern, int length, boolean addBIC) {

		Group group = createGroup(parent, Messages.getString("BaseWizardPage.recipientCorrespondent"));

		// The BIC row is optional. Without it recipientCorrespondentBicTF stays null and the
		// mirror keeps "".
		if (addBIC) {
			new Label(group, SWT.NONE).setText(GeneralTexts.DEFAULT.BIC);

			createRecipientCorrespondentBicTF(group);
		}

		// Only the first address line gets a caption.
		new Label(group, SWT.NONE).setText(GeneralTexts.DEFAULT.ADDRESS);
		createRecipientCorrespondentNameTF(group, pattern, length);

		// Empty labels fill the left column, so the other three address lines line up under the
		// first.
		new Label(group, SWT.NONE);
		createRecipientCorrespondentName2TF(group, pattern, length);

		new Label(group, SWT.NONE);
		createRecipientCorrespondentStreetTF(group, pattern, length);

		new Label(group, SWT.NONE);
		createRecipientCorrespondentTownTF(group, pattern, length);
	}


	protected Text createRecipientCorrespondentBicTF(Composite parent) {
		recipientCorrespondentBicTF = new Text(parent, SWT.BORDER);
		recipientCorrespondentBicTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		if (isReadOnly) {
			recipientCorrespondentBicTF.setEnabled(false);

		}
		else {
			recipientCorrespondentBicTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent event) {
					// Alphanumeric only and upper-cased, as for the other BIC fields.
					event.doit = BaseWizardPage.this.isCharacterValid(event.character, BaseWizardPage.ALPHANUMERIC_PATTERN);
					if (event.doit) {
						event.text = event.text.toUpperCase();
					}
				}
			});
			recipientCorrespondentBicTF.addModifyListener(new ModifyListener() {
				public void modifyText(final ModifyEvent event) {
					checkRecipientCorrespondentBic();
				}
			});
			// 11 characters, the longest accepted BIC.
			recipientCorrespondentBicTF.setTextLimit(11);
		}

		return recipientCorrespondentBicTF;
	}

	
	private void checkRecipientCorrespondentBic() {
		// Stores the trimmed text. An empty value is accepted, since the correspondent BIC is
		// optional.
		recipientCorrespondentBic = recipientCorrespondentBicTF.getText().trim();

		if ((recipientCorrespondentBic.length() > 0) && (!BIC_PATTERN.matcher(recipientCorrespondentBic).matches())) {
			setPageIncomplete(getMessageRecipientCorrespondentBicIsInvalid());
			// Set to null only for a non-empty value that fails BIC_PATTERN.
			recipientCorrespondentBic = null;
		}
		else {
			checkData();
		}
	}


	public void setRecipientCorrespondentBic(final String bankIdentificationCode) {
		// The modify listener re-runs checkRecipientCorrespondentBic on the new text.
		setText(bankIdentificationCode, recipientCorrespondentBicTF);
	}


	protected String getRecipientCorrespondentBic() {
		return recipientCorrespondentBic;
	}


	/**
	 * Sets the error message, if needed.
	 *
	 * @return true if the bic is valid, otherwise false.
	 * @see #checkData()
	 */
	protected boolean isRecipientCorrespondentBicValid() {
		// Only a pattern failure makes this false. An empty BIC is valid.
		if (recipientCorrespondentBic == null) {
			setPageIncomplete(getMessageRecipientCorrespondentBicIsInvalid());

			return false;
		}

		return true;
	}

	
	protected String getMessageRecipientCorrespondentBicIsInvalid() {
		return Messages.getString("BaseWizardPage.recipientCorrespondentBicIsInvalid");
	}


	private void createRecipientCorrespondentNameTF(Composite parent, final Pattern pattern, final int length) {
		recipientCorrespondentNameTF = new Text(parent, SWT.BORDER);
		recipientCorrespondentNameTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		if (isReadOnly) {
			recipientCorrespondentNameTF.setEnabled(false);

		}
		else {
			recipientCorrespondentNameTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent event) {
					event.doit = BaseWizardPage.this.isCharacterValid(event.character, pattern);
					if (event.doit) {
						event.text = BaseWizardPage.this.convertString(event.text, length);
					}
				}
			});
			recipientCorrespondentNameTF.addModifyListener(new ModifyListener() {
				public void modifyText(final ModifyEvent event) {
					recipientCorrespondentName = recipientCorrespondentNameTF.getText();
					// Any of the four correspondent lines that fails the pattern nulls its own
					// mirror and reports the shared address message.
					if (!pattern.matcher(recipientCorrespondentName).matches()) {
						setPageIncomplete(Messages.getString("BaseWizardPage.recipientCorrespondentAddressInvalidChars"));
						recipientCorrespondentName = null;
					}
					else {
						checkData();
					}
				}
			});
			recipientCorrespondentNameTF.setTextLimit(length);
		}
	}


	private void createRecipientCorrespondentName2TF(Composite parent, final Pattern pattern, final int length) {
		recipientCorrespondentName2TF = new Text(parent, SWT.BORDER);
		recipientCorrespondentName2TF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		if (isReadOnly) {
			recipientCorrespondentName2TF.setEnabled(false);

		}
		else {
			recipientCorrespondentName2TF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent event) {
					event.doit = BaseWizardPage.this.isCharacterValid(event.character, pattern);
					if (event.doit) {
						event.text = BaseWizardPage.this.convertString(event.text, length);
					}
				}
			});
			recipientCorrespondentName2TF.addModifyListener(new ModifyListener() {
				public void modifyText(final ModifyEvent event) {
					recipientCorrespondentName2 = recipientCorrespondentName2TF.getText();
					if (!pattern.matcher(recipientCorrespondentName2).matches()) {
						setPageIncomplete(Messages.getString("BaseWizardPage.recipientCorrespondentAddressInvalidChars"));
						recipientCorrespondentName2 = null;
					}
					else {
						checkData();
					}
				}
			});
			recipientCorrespondentName2TF.setTextLimit(length);
		}
	}


	private void createRecipientCorrespondentStreetTF(Composite parent, final Pattern pattern, final int length) {
		recipientCorrespondentStreetTF = new Text(parent, SWT.BORDER);
		recipientCorrespondentStreetTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		if (isReadOnly) {
			recipientCorrespondentStreetTF.setEnabled(false);

		}
		else {
			recipientCorrespondentStreetTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent event) {
					event.doit = BaseWizardPage.this.isCharacterValid(event.character, pattern);
					if (event.doit) {
						event.text = BaseWizardPage.this.convertString(event.text, length);
					}
				}
			});
			recipientCorrespondentStreetTF.addModifyListener(new ModifyListener() {
				public void modifyText(final ModifyEvent event) {
					recipientCorrespondentStreet = recipientCorrespondentStreetTF.getText();
					if (!pattern.matcher(recipientCorrespondentStreet).matches()) {
						setPageIncomplete(Messages.getString("BaseWizardPage.recipientCorrespondentAddressInvalidChars"));
						recipientCorrespondentStreet = null;
					}
					else {
						checkData();
					}
				}
			});
			recipientCorrespondentStreetTF.setTextLimit(length);
		}
	}


	private void createRecipientCorrespondentTownTF(Composite parent, final Pattern pattern, final int length) {
		recipientCorrespondentTownTF = new Text(parent, SWT.BORDER);
		recipientCorrespondentTownTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		if (isReadOnly) {
			recipientCorrespondentTownTF.setEnabled(false);

		}
		else {
			recipientCorrespondentTownTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent event) {
					event.doit = BaseWizardPage.this.isCharacterValid(event.character, pattern);
					if (event.doit) {
						event.text = BaseWizardPage.this.convertString(event.text, length);
					}
				}
			});
			recipientCorrespondentTownTF.addModifyListener(new ModifyListener() {
				public void modifyText(final ModifyEvent event) {
					recipientCorrespondentTown = recipientCorrespondentTownTF.getText();
					if (!pattern.matcher(recipientCorrespondentTown).matches()) {
						setPageIncomplete(Messages.getString("BaseWizardPage.recipientCorrespondentAddressInvalidChars"));
						recipientCorrespondentTown = null;
					}
					else {
						checkData();
					}
				}
			});
			recipientCorrespondentTownTF.setTextLimit(length);
		}
	}


	public void setRecipientCorrespondentAddress(final String[] address) {
		// Normalized to exactly four entries padded with "", so missing lines are cleared.
		String[] normalizedAddress = StringUtils.getArrayWithFixedLength(address, 4, "");

		setText(normalizedAddress[0], recipientCorrespondentNameTF);
		setText(normalizedAddress[1], recipientCorrespondentName2TF);
		setText(normalizedAddress[2], recipientCorrespondentStreetTF);
		setText(normalizedAddress[3], recipientCorrespondentTownTF);
	}


	/**
	 * @return <ul>
	 *          <li>index is 0: recipientCorrespondentName</li>
	 *          <li>index is 1: recipientCorrespondentName2</li>
	 *          <li>index is 2: recipientCorrespondentStreet</li>
	 *          <li>index is 3: recipientCorrespondentTown</li>
	 *      </ul>
	 */
	protected String[] getRecipientCorrespondentAddress() {
		// The mirrors are returned untrimmed and may be null until
		// isRecipientCorrespondentAddressValid has run.
		return new String[] {recipientCorrespondentName, recipientCorrespondentName2, recipientCorrespondentStreet, recipientCorrespondentTown};
	}


	/**
	 * Sets the error message, if needed.
	 *
	 * @return true if the <code>address</code> is valid, otherwise false.
	 * @see #checkData()
	 */
	protected boolean isRecipientCorrespondentAddressValid() {
		// Each of the four lines is null-checked and trimmed in order, and the first null stops
		// the check. Unlike the bank and intermediary variants, no presence flag is computed.
		if (recipientCorrespondentName == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientCorrespondentAddressInvalidChars"));

			return false;
		}
		else {
			recipientCorrespondentName = recipientCorrespondentName.trim();
		}

		if (recipientCorrespondentName2 == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientCorrespondentAddressInvalidChars"));

			return false;
		}
		else {
			recipientCorrespondentName2 = recipientCorrespondentName2.trim();
		}

		if (recipientCorrespondentStreet == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientCorrespondentAddressInvalidChars"));

			return false;
		}
		else {
			recipientCorrespondentStreet = recipientCorrespondentStreet.trim();
		}

		if (recipientCorrespondentTown == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.recipientCorrespondentAddressInvalidChars"));

			return false;
		}
		else {
			recipientCorrespondentTown = recipientCorrespondentTown.trim();
		}

		return true;
	}


	
	// intermediary institution methods
	
	protected void createIntermediaryInstitutionGroup(Composite parent, Pattern pattern, int length, boolean addBIC) {
		// Defaults to no country row.
		createIntermediaryInstitutionGroup(parent, pattern, length, addBIC, false);
	}

				
	protected void createIntermediaryInstitutionGroup(Composite parent, Pattern pattern, int length, boolean addBIC, boolean addCountry) {
		// The same layout as the correspondent group: an optional BIC row, four address lines
		// under one caption, and optionally a country row.
		Group group = createGroup(parent, GeneralTexts.DEFAULT.INTERMEDIARY_INSTITUTION);

		if (addBIC) {
			new Label(group, SWT.NONE).setText(GeneralTexts.DEFAULT.BIC);

			createIntermediaryInstitutionBicTF(group);
		}

		new Label(group, SWT.NONE).setText(GeneralTexts.DEFAULT.ADDRESS);
		createIntermediaryInstitutionNameTF(group, pattern, length);

		new Label(group, SWT.NONE);
		createIntermediaryInstitutionName2TF(group, pattern, length);

		new Label(group, SWT.NONE);
		createIntermediaryInstitutionStreetTF(group, pattern, length);

		new Label(group, SWT.NONE);
		createIntermediaryInstitutionTownTF(group, pattern, length);

		// Without the country row, intermediaryInstitutionCountryCombo stays null.
		if (addCountry) {
			new Label(group, SWT.NONE).setText(GeneralTexts.DEFAULT.COUNTRY);
			
			createIntermediaryInstitutionCountryCombo(group);
		}
	}


	
	protected void createIntermediaryInstitutionBicLabel(Composite parent) {
		new Label(parent, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.intermediaryInstitutionBic"));
	}


	protected Text createIntermediaryInstitutionBicTF(Composite parent) {
		// Checks against BIC_PATTERN with the 11-character limit.
		return createIntermediaryInstitutionBicTF(parent, BIC_PATTERN, 11);
	}


	protected Text createIntermediaryInstitutionBicTF(Composite parent, final Pattern pattern, final int length) {
		intermediaryInstitutionBicTF = new Text(parent, SWT.BORDER);
		intermediaryInstitutionBicTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		if (isReadOnly) {
			intermediaryInstitutionBicTF.setEnabled(false);

		}
		else {
			intermediaryInstitutionBicTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent event) {
					// The keystroke filter is always alphanumeric with upper-casing, whatever
					// pattern is passed in.
					event.doit = BaseWizardPage.this.isCharacterValid(event.character, BaseWizardPage.ALPHANUMERIC_PATTERN);
					if (event.doit) {
						event.text = event.text.toUpperCase();
					}
				}
			});
			intermediaryInstitutionBicTF.addModifyListener(new ModifyListener() {
				public void modifyText(final ModifyEvent event) {
					// The pattern is captured by the listener and used for the whole-value check.
					checkIntermediaryInstitutionBic(pattern);
				}
			});
			// The length argument limits only the typed text. It is not checked again.
			intermediaryInstitutionBicTF.setTextLimit(length);
		}

		return intermediaryInstitutionBicTF;
	}

	
	private void checkIntermediaryInstitutionBic(final Pattern pattern) {
		// Stores the trimmed text. An empty intermediary BIC is accepted.
		intermediaryInstitutionBic = intermediaryInstitutionBicTF.getText().trim();

		if ((intermediaryInstitutionBic.length() > 0) && (!pattern.matcher(intermediaryInstitutionBic).matches())) {
			setPageIncomplete(Messages.getString("BaseWizardPage.intermediaryInstitutionBicIsInvalid"));
			// Set to null only for a non-empty value that fails the given pattern.
			intermediaryInstitutionBic = null;
		}
		else {
			checkData();
		}
	}


	public void setIntermediaryInstitutionBic(final String bankIdentificationCode) {
		setText(bankIdentificationCode, intermediaryInstitutionBicTF);
	}

	
	protected String getIntermediaryInstitutionBic() {
		return intermediaryInstitutionBic;
	}

	
	protected boolean isIntermediaryInstitutionBicValid() {
		// Only a prior pattern failure makes this false. An empty value is valid.
		if (intermediaryInstitutionBic == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.intermediaryInstitutionBicIsInvalid"));
			return false;
		} else {
			return true;
		}
	}

	
	private void createIntermediaryInstitutionNameTF(Composite comp,
			final Pattern allowedCharacters, final int maxSize) {
		intermediaryInstitutionNameTF = new Text(comp, SWT.BORDER);
		intermediaryInstitutionNameTF.setLayoutData(new GridData(SWT.FILL,
				SWT.CENTER, true, false));
		if (isReadOnly) {
			intermediaryInstitutionNameTF.setEnabled(false);
		}
		else {
			intermediaryInstitutionNameTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, allowedCharacters);
					if (e.doit) {
						e.text = convertString(e.text, maxSize);
					}
				}	
			});
			intermediaryInstitutionNameTF.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					intermediaryInstitutionName = intermediaryInstitutionNameTF.getText();
					// Each intermediary line is matched as a whole. A mismatch nulls its mirror
					// and reports the shared address message.
					if (!allowedCharacters.matcher(intermediaryInstitutionName).matches()) {
						setPageIncomplete(Messages
								.getString("BaseWizardPage.IntermediaryInstitutionAddressInvalidChars"));
						intermediaryInstitutionName = null;
					}
					else {
						checkData();
					}
				}
			});
			intermediaryInstitutionNameTF.setTextLimit(maxSize);
		}
	}


	private void createIntermediaryInstitutionName2TF(Composite comp,
			final Pattern allowedCharacters, final int maxSize) {
		intermediaryInstitutionName2TF = new Text(comp, SWT.BORDER);
		intermediaryInstitutionName2TF.setLayoutData(new GridData(SWT.FILL,
				SWT.CENTER, true, false));
		if (isReadOnly) {
			intermediaryInstitutionName2TF.setEnabled(false);
		}
		else {
			intermediaryInstitutionName2TF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, allowedCharacters);
					if (e.doit) {
						e.text = convertString(e.text, maxSize);
					}
				}
			});
			intermediaryInstitutionName2TF.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					intermediaryInstitutionName2 = intermediaryInstitutionName2TF.getText();
					if (!allowedCharacters.matcher(intermediaryInstitutionName2).matches()) {
						setPageIncomplete(Messages
								.getString("BaseWizardPage.IntermediaryInstitutionAddressInvalidChars"));
						intermediaryInstitutionName2 = null;
					}
					else {
						checkData();
					}
				}
			});
			intermediaryInstitutionName2TF.setTextLimit(maxSize);
		}
	}


	private void createIntermediaryInstitutionStreetTF(Composite comp,
			final Pattern allowedCharacters, final int maxSize) {
		intermediaryInstitutionStreetTF = new Text(comp, SWT.BORDER);
		intermediaryInstitutionStreetTF.setLayoutData(new GridData(SWT.FILL,
				SWT.CENTER, true, false));
		if (isReadOnly) {
			intermediaryInstitutionStreetTF.setEnabled(false);
		}
		else {
			intermediaryInstitutionStreetTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, allowedCharacters);
					if (e.doit) {
						e.text = convertString(e.text, maxSize);
					}
				}
			});
			intermediaryInstitutionStreetTF.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					intermediaryInstitutionStreet = intermediaryInstitutionStreetTF.getText();
					if (!allowedCharacters.matcher(intermediaryInstitutionStreet).matches()) {
						setPageIncomplete(Messages
								.getString("BaseWizardPage.IntermediaryInstitutionAddressInvalidChars"));
						intermediaryInstitutionStreet = null;
					}
					else {
						checkData();
					}
				}
			});
			intermediaryInstitutionStreetTF.setTextLimit(maxSize);
		}
	}


	private void createIntermediaryInstitutionTownTF(Composite comp,
			final Pattern allowedCharacters, final int maxSize) {
		intermediaryInstitutionTownTF = new Text(comp, SWT.BORDER);
		intermediaryInstitutionTownTF.setLayoutData(new GridData(SWT.FILL,
				SWT.CENTER, true, false));
		if (isReadOnly) {
			intermediaryInstitutionTownTF.setEnabled(false);
		}
		else {
			intermediaryInstitutionTownTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, allowedCharacters);
					if (e.doit) {
						e.text = convertString(e.text, maxSize);
					}
				}
			});
			intermediaryInstitutionTownTF.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					intermediaryInstitutionTown = intermediaryInstitutionTownTF.getText();
					if (!allowedCharacters.matcher(intermediaryInstitutionTown).matches()) {
						setPageIncomplete(Messages
								.getString("BaseWizardPage.IntermediaryInstitutionAddressInvalidChars"));
						intermediaryInstitutionTown = null;
					}
					else {
						checkData();
					}
				}
			});
			intermediaryInstitutionTownTF.setTextLimit(maxSize);
		}
	}

	
	public void setIntermediaryInstitutionAddress(String[] address) {
		// Padded to four entries with "", so a null array clears all lines. Each setText fires the
		// matching modify listener.
		String[] cA = StringUtils.getArrayWithFixedLength(address, 4, "");
		setText(cA[0], intermediaryInstitutionNameTF);
		setText(cA[1], intermediaryInstitutionName2TF);
		setText(cA[2], intermediaryInstitutionStreetTF);
		setText(cA[3], intermediaryInstitutionTownTF);
	}


	protected String[] getIntermediaryInstitutionAddress() {
		// The mirrors as stored. They may be null until isIntermediaryInstitutionAddressValid has
		// run.
		return new String[] { intermediaryInstitutionName, intermediaryInstitutionName2,
				intermediaryInstitutionStreet, intermediaryInstitutionTown };
	}

	
	protected boolean isIntermediaryInstitutionAddressValid() {
		// Reset before the checks, so any early return leaves the address marked as absent.
		hasIntermediaryAddress = false;
		if (intermediaryInstitutionName == null) {
			setPageIncomplete(Messages
					.getString("BaseWizardPage.intermediaryInstitutionAddressInvalidChars"));
			return false;
		}
		else {
			intermediaryInstitutionName = intermediaryInstitutionName.trim();
		}
		if (intermediaryInstitutionName2 == null) {
			setPageIncomplete(Messages
					.getString("BaseWizardPage.intermediaryInstitutionAddressInvalidChars"));
			return false;
		}
		else {
			intermediaryInstitutionName2 = intermediaryInstitutionName2.trim();
		}
		if (intermediaryInstitutionStreet == null) {
			setPageIncomplete(Messages
					.getString("BaseWizardPage.intermediaryInstitutionAddressInvalidChars"));
			return false;
		}
		else {
			intermediaryInstitutionStreet = intermediaryInstitutionStreet.trim();
		}
		if (intermediaryInstitutionTown == null) {
			setPageIncomplete(Messages
					.getString("BaseWizardPage.intermediaryInstitutionAddressInvalidChars"));
			return false;
		}
		else {
			intermediaryInstitutionTown = intermediaryInstitutionTown.trim();
		}
		// The address counts as present only when the trimmed name line is non-empty.
		hasIntermediaryAddress = intermediaryInstitutionName.length() > 0; 
		return true;
	}

	
	protected boolean hasIntermediaryAddress() {
		return this.hasIntermediaryAddress;
	}

	
	private void createIntermediaryInstitutionCountryCombo(Composite comp) {
		intermediaryInstitutionCountryCombo = new Combo(comp, SWT.DROP_DOWN | SWT.READ_ONLY);
		// Blank first item: country k sits at combo index k + 1, and index 0 means none.
		intermediaryInstitutionCountryCombo.add("");
		for (String name : countriesLoader.getCountryNames()) {
			intermediaryInstitutionCountryCombo.add(name);
		}
		if (isReadOnly) {
			intermediaryInstitutionCountryCombo.setEnabled(false);
		}
		else {
			intermediaryInstitutionCountryCombo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					checkData();
				}
			});
		}
		intermediaryInstitutionCountryCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false));
	}

	
	public void setIntermediaryInstitutionCountryCode(String code) {
		if (intermediaryInstitutionCountryCombo == null) {
			return;
		}
		int n = countriesLoader.getIndexForCountry(code);
		// This is n + 1 < itemCount written differently. It keeps the shifted index inside the
		// combo.
		if (n >= 0 && n < intermediaryInstitutionCountryCombo.getItemCount() - 1) {
			intermediaryInstitutionCountryCombo.select(n + 1);
			checkData();
		}
		else {
			// Unknown codes fall back to the blank entry without calling checkData.
			intermediaryInstitutionCountryCombo.select(0);
		}
	}

	
	protected String getIntermediaryInstitutionCountryCode() {
		// -1 (no selection) and 0 (blank) both return "".
		int n = intermediaryInstitutionCountryCombo.getSelectionIndex();
		// index 0 is the empty entry, country codes start at index 1
		if (n > 0 && n <= countriesLoader.getCountryCodes().length) {
			return countriesLoader.getCountryCodes()[n - 1];
		}
		else {
			return "";
		}
	}
 
	
	protected void createRecipientIbanLabel(Composite parent) {
		Label labelRecipientIban = new Label(parent, SWT.NONE);
		labelRecipientIban.setText(getMessageRecipientIban());
	}

	
	protected void createRecipientIbanTF(Composite parent, boolean isRecipientIbanMandatory) {
		// An IBAN-only field: 34 characters, with no account-number pattern or character filter.
		createRecipientIbanAccNumberTF(parent, isRecipientIbanMandatory, 34,
				null, null);
	}

	
	protected void createRecipientIbanAccNumberTF(Composite parent,
			boolean isRecipientIbanMandatory, final int maxSize,
			final Pattern allowedCharacters, Pattern accountNumberStringPattern) {
		// Both values are stored before the read-only branch, so the validators and checkIban use
		// them on every page.
		this.isRecipientIbanMandatory = isRecipientIbanMandatory;
		this.recipientIbanAccNumberStringPattern = accountNumberStringPattern;
		recipientIbanTF = new Text(parent, SWT.BORDER);
		recipientIbanTF.setLayoutData(new GridData(SWT.FILL,
				SWT.CENTER, true, false));
		if (isReadOnly) {
			recipientIbanTF.setEnabled(false);
		}
		else {
			// Disabled when recipient recording is not allowed, but listeners are still attached,
			// so setRecipientIban keeps updating the mirror.
			if (!isRecipientRecordingAllowed()) {
				recipientIbanTF.setEnabled(false);
			}
			recipientIbanTF.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					// The mode is read at each keystroke, so switching the combo changes the
					// filter straight away.
					if (isRecipientIbanLabelSelected()) {
						e.doit = isCharacterValid(e.character, ALPHANUMERIC_PATTERN);
						if (e.doit) {
							// Blanks inside pasted text are dropped, and the text is upper-cased
							// before it is grouped again.
							e.text = e.text.replaceAll(" ", "");
							e.text = e.text.toUpperCase();
							// insert a blank after every 4 characters, ignoring existing blanks
						    StringBuilder sb = new StringBuilder();
						    // Starts at the insertion offset and subtracts one for every blank
						    // before it. This gives the number of IBAN characters in front of the
						    // caret. For "DE12 3456" with the caret at 9, one blank precedes it,
						    // so pos becomes 8.
						    int pos = e.start;
						    String content = recipientIbanTF.getText();
						    // lastIndexOf with a start index counts backwards. Each round steps to
						    // the next blank further left until none is left.
						    int p = content.lastIndexOf(' ', pos);
						    while (p >= 0) {
						    	pos--;
						    	p = content.lastIndexOf(' ', p - 1);
						    }
							for (int i = 0; i < e.text.length(); i++) {
								// Inserts a blank before every IBAN character whose position is a
								// multiple of 4, except the very first. Continuing the example,
								// typing "7" at pos 8 yields " 7", so the text becomes "DE12 3456
								// 7".
								if ((i+pos) % 4 == 0 && i + pos > 0) {
									sb.append(" ");
								}
								sb.append(e.text.charAt(i));
							}
							e.text = sb.toString();
						}
					}
					else {
						// In account-number mode the configured character filter and convertString
						// apply instead of the IBAN grouping.
						e.doit = isCharacterValid(e.character, allowedCharacters);
						if (e.doit) {
							e.text = convertString(e.text, maxSize);
						}
					}
				}
			});
			recipientIbanTF.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					// Writing the current text back runs it through the field's listeners again,
					// so the IBAN mirror is re-checked once the user leaves the field. This
					// happens only in IBAN mode.
					if (isRecipientIbanLabelSelected()) {
						recipientIbanTF.setText(recipientIbanTF.getText());
					}
					// Runs on every focus loss, in either mode.
					checkAddressMandatory();
				}
			});
			recipientIbanTF.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					checkIban();
				}
			});
			// Adds room for the grouping blanks. For 34 characters that is 34 + 8 = 42, and a full
			// 34-character IBAN needs exactly 8 blanks.
			recipientIbanTF.setTextLimit(maxSize + maxSize / 4);
		}
	}


	/**
	 * An empty hook, called whenever the IBAN field loses focus.
	 */
	protected void checkAddressMandatory() {}


	protected void enableRecipientIbanAccNumberTF(boolean active) {
		recipientIbanTF.setEnabled(active);
	}


	private void checkIban() {
		// Cleared first, so the warning reflects only the current text.
		ibanWarning = null;
		// Blanks are removed, so a grouped "DE12 3456" is checked as "DE123456".
		recipientIban = recipientIbanTF.getText().replace(" ", "");
		if (isRecipientIbanLabelSelected()) {
			if (recipientIban.length() == 0) {
				// An empty optional IBAN is accepted without any checksum test.
				if (isRecipientIbanMandatory) {
					setPageIncomplete(getMessageRecipientIbanIsMandatory());
				}
				else {
					checkData();
				}
			}
			else if (!IbanUtil.checkIban(recipientIban)) {
				recipientIbanIsCountryCodeError = false;
				// The preference is read again here on every edit, unlike the value cached when
				// the page was built. An IBAN that fails the checksum but still has IBAN form is
				// kept, with a warning only.
				if (Activator.getDefault().getPreferenceStore().getBoolean(
						PreferenceConstants.ALLOW_INVALID_BANK_CONNECTION)
						&& IbanUtil.checkIbanPattern(recipientIban)) {
					ibanWarning = getMessageRecipientIbanIsInvalid();
					checkData();
				}
				else {
					// Without the preference, or when even the IBAN form fails, the IBAN is
					// rejected and the mirror becomes null.
					setPageIncomplete(getMessageRecipientIbanIsInvalid());
					recipientIban = null;
				}
			}
			else {
				// The hook runs only for an IBAN whose checksum is correct, before the country
				// rules are applied.
				recipientIbanHasChanged();
				if (IbanUtil.isExperimentalIBANPattern(recipientIban)) {
					// An experimental country pattern produces a warning. The IBAN is still
					// accepted unless the country rule below rejects it.
					ibanWarning = getMessageRecipientIbanCountryIsExperimental();
				}
				if (!isRecipientIbanCountryAllowed(recipientIban)) {
					// Set before the message is built, so getMessageRecipientIbanIsInvalid returns
					// the country-specific text listing the allowed countries.
					recipientIbanIsCountryCodeError = true;
					if (Activator.getDefault().getPreferenceStore().getBoolean(
							PreferenceConstants.ALLOW_INVALID_BANK_CONNECTION)) {
						// With the preference, a disallowed country only warns. This replaces any
						// experimental-country warning set above.
						ibanWarning = getMessageRecipientIbanIsInvalid();
						checkData();
					}
					else {
						setPageIncomplete(getMessageRecipientIbanIsInvalid());
						recipientIban = null;
					}
				}
				else {
					checkData();
				}
			}
		}
		else {
			// Account-number mode checks emptiness and the stored pattern. No checksum test
			// applies.
			if (recipientIban.length() == 0) {
				if (isRecipientIbanMandatory) {
					setPageIncomplete(getMessageRecipientAccNumberIsMandatory());
				}
				else {
					checkData();
				}
			}
			else if (!recipientIbanAccNumberStringPattern.matcher(recipientIban).matches()) {
				setPageIncomplete(getMessageRecipientAccNumberIsInvalid());
				recipientIban = null;
			}				
			else {
				checkData();
			}
		}
	}


	/**
	 * Allows every country. A subclass narrows this, and getAllowedRecipientIbanCountries supplies
	 * the list shown in the message.
	 */
	protected boolean isRecipientIbanCountryAllowed(String iban) {
		return true;
	}


	protected String getAllowedRecipientIbanCountries() {
		return "";
	}


	/**
	 * Called by checkIban for every IBAN whose checksum is correct, before the country rules and
	 * warnings are applied.
	 */
	protected void recipientIbanHasChanged() {
	}

	
	public void setRecipientIban(String recipientIbanOrAccountNumber) {
		if (isReadOnly) {
			// Read-only fields have no verify listener to insert the grouping blanks, so the value
			// is formatted here.
			recipientIbanOrAccountNumber = IbanUtil.formatIfIBAN(recipientIbanOrAccountNumber);
		}
		// On an editable page, writing the text runs the verify and modify listeners, which group
		// the IBAN and validate it.
		setText(recipientIbanOrAccountNumber, recipientIbanTF);
	}

	
	public String getRecipientIban() {
		return recipientIban;
	}

	
	protected boolean isRecipientIbanValid() {
		if (recipientIban == null) {
			// The message follows the combo mode, because the same mirror holds an IBAN or an
			// account number.
			if (isRecipientIbanLabelSelected()) {
				setPageIncomplete(getMessageRecipientIbanIsInvalid());
			}
			else {
				setPageIncomplete(getMessageRecipientAccNumberIsInvalid());
			}
			return false;
		}
		else {
			// The mirror has no blanks already. trim only removes other surrounding whitespace.
			recipientIban = recipientIban.trim();
			if (isRecipientIbanMandatory) {
				return isRecipientIbanPresent();
			}
			else {
				return true;
			}
		}
	}

	
	protected boolean setBankNameFromIban(String iban) {
		// Only a German IBAN qualifies, and trimming allows surrounding blanks in the argument.
		if (iban == null || !IbanUtil.isGermanIban(iban.trim())) {
			return false;
		}
		// Characters 4 to 11 of the stored IBAN are the 8-digit bank code that follows "DE" and
		// the two check digits. For "DE00" + "12345678" + account, the lookup key is "12345678".
		String bankName = BLZCache.getBankName(recipientIban.substring(4, 12));
		if (bankName != null) {
			setRecipientBankNameAsLabel(bankName);
			return true;
		}
		return false;
	}

	
	protected boolean isRecipientIbanPresent() {
		// Mandatory check only. The message follows the current combo mode.
		if (recipientIban == null || recipientIban.length() <= 0) {
			if (isRecipientIbanLabelSelected()) {
				setPageIncomplete(getMessageRecipientIbanIsMandatory());
			}
			else {
				setPageIncomplete(getMessageRecipientAccNumberIsMandatory());
			}
			return false;
		}
		else {
			return true;
		}
	}

	
	protected String getMessageRecipientIban() {
		return BankingApiMessages.getString("GeneralMessages.iban");
	}

	
	protected String getMessageRecipientIbanIsInvalid() {
		// The country variant fills the allowed-countries list into its message through
		// MessageFormat.
		return recipientIbanIsCountryCodeError
				? MessageFormat.format(Messages.getString("BaseWizardPage.recipientIbanCountryIsInvalid"),
				getAllowedRecipientIbanCountries())
				: Messages.getString("BaseWizardPage.recipientIbanIsInvalid");
	}

	
	protected String getMessageRecipientIbanIsMandatory() {
		return Messages.getString("BaseWizardPage.recipientIbanIsMandatory");
	}

	
	protected String getMessageRecipientIbanCountryIsExperimental() {
		return Messages.getString("BaseWizardPage.recipientIbanCountryIsExperimental");		
	}


	protected void createRecipientBicLabel(Composite parent) {
		Label recipientBicLabel = new Label(parent, SWT.NONE);
		recipientBicLabel.setText(BankingApiMessages.getString("GeneralMessages.bic"));
	}


	protected void createRecipientBicBlzTF(Composite parent, final boolean isRecipientBicMandatory) {
		// A BIC or German bank code field of 11 characters, with content assist when the
		// preference allows it.
		createRecipientBicBankCodeTF(parent, isRecipientBicMandatory, 11);
	}


	protected void createRecipientBicClearingCodeTF(Composite parent,
			final boolean isRecipientBicMandatory) {
		// The same as the BIC/BLZ variant, but with room for clearing codes of up to 15
		// characters.
		createRecipientBicBankCodeTF(parent, isRecipientBicMandatory,
				15);
	}


    private void createRecipientBicBankCodeTF(Composite parent, boolean isRecipientBicMandatory, int textLimit) {
        createRecipientBankCodeTF(parent, isRecipientBicMandatory, textLimit);
        // Content proposals are added only on an editable page and only when unrestricted
        // recipient recording is allowed for the current user.
        if (!isReadOnly
                && de.garvovio.banking.payments.api.PreferenceUtil.allowUnrestrictedRecipientRecording(Util
                        .getCurrentUser())) {
            // The decoration marks the field as offering proposals. The adapter below supplies
            // them from BicBLZContentProposalProvider.
            ControlDecoration controlDecoration = new ControlDecoration(recipientBicTF, SWT.TOP | SWT.LEFT);
            controlDecoration.setImage(FieldDecorationRegistry.getDefault().getFieldDecoration("DEC_CONTENT_PROPOSAL")
                    .getImage());
            ContentAssistCommandAdapter adapter = new ContentAssistCommandAdapter(recipientBicTF,
                    new TextContentAdapter(), new BicBLZContentProposalProvider(this), null, null, true);
            // Accepting a proposal replaces the whole field text instead of inserting at the
            // caret.
            adapter.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);
            adapter.getControl().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        }
    }


    protected Text createRecipientBicTF(Composite parent, boolean isRecipientBicMandatory) {
        // The plain BIC variant: 11 characters, no content assist.
        return createRecipientBankCodeTF(parent, isRecipientBicMandatory, 11);
    }


    private Text createRecipientBankCodeTF(Composite parent, boolean isRecipientBicMandatory, int textLimit) {
        // Stored on the page, so checkBic and isRecipientBicValid use the flag of the most
        // recently created field.
        this.isRecipientBicMandatory = isRecipientBicMandatory;
        recipientBicTF = new Text(parent, SWT.BORDER);
        recipientBicTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        if (isReadOnly) {
            recipientBicTF.setEnabled(false);
        } else {
            // Disabled when recipient recording is off. The listeners still keep the mirror in
            // step with setRecipientBic.
            if (!isRecipientRecordingAllowed()) {
                recipientBicTF.setEnabled(false);
            }
            recipientBicTF.addVerifyListener(new VerifyListener() {
                @Override
                public void verifyText(VerifyEvent e) {
                    // Text longer than one character is taken as pasted and passes only if every
                    // character is alphanumeric. It is inserted unchanged, so it is not
                    // upper-cased.
                    if (e.text != null && e.text.length() > 1) { // pasted text
                        for (int i = 0; i < e.text.length(); i++) {
                            if (!isCharacterValid(e.text.charAt(i), ALPHANUMERIC_PATTERN)) {
                                e.doit = false;
                                return;
                            }
                        }
                        e.doit = true;
                        return;
                    }
                    // A single typed character is filtered and upper-cased.
                    e.doit = isCharacterValid(e.character, ALPHANUMERIC_PATTERN);
                    if (e.doit) {
                        e.text = e.text.toUpperCase();
                    }
                }
            });
            recipientBicTF.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(ModifyEvent e) {
                    checkBic();
                }
            });
            // The limit depends on the caller: 11 for BICs, 15 for clearing codes.
            recipientBicTF.setTextLimit(textLimit);
        }
        return recipientBicTF;
    }


    protected void enableRecipientBicTF(boolean enabled) {
        recipientBicTF.setEnabled(enabled);
    }


    private void checkBic() {
        // The raw text is stored without trimming, so a leading blank makes BIC_PATTERN fail.
        recipientBic = recipientBicTF.getText();
        // The bank name label is cleared first. Only a successful bank-code lookup below fills it
        // again.
        setRecipientBankNameAsLabel(null);
        if (isRecipientBicLabelSelected()) {
            if (recipientBic.length() == 0) {
                // An empty optional value still calls recipientBankCodeHasChanged, so subclasses
                // hear about the cleared field.
                if (isRecipientBicMandatory) {
                    setPageIncomplete(getMessageRecipientBicIsMandatory());
                } else {
                    recipientBankCodeHasChanged();
                    checkData();
                }
            } else if (!BIC_PATTERN.matcher(recipientBic).matches()) {
                setPageIncomplete(getMessageRecipientBicIsInvalid());
                // Only a non-empty mismatch becomes null. The change hook is not called for
                // invalid input.
                recipientBic = null;
            } else {
                recipientBankCodeHasChanged();
                checkData();
            }
        } else {
            if (recipientBic.length() == 0) {
                if (isRecipientBicMandatory) {
                    setPageIncomplete(getMessageRecipientBlzIsMandatory());
                } else {
                    recipientBankCodeHasChanged();
                    checkData();
                }
            } else if (!doAllowForeignBankCode && !BLZ_PATTERN.matcher(recipientBic).matches()) {
                setPageIncomplete(getMessageRecipientBlzIsInvalid());
                recipientBic = null;
            } else {
                // A bank code known to BLZCache fills the bank name and "postal code town" fields.
                // Their modify listeners then validate those texts.
                BankInfo bankInfo = BLZCache.CACHE.findByBankCode(recipientBic);
                if (bankInfo != null) {
                    setText(bankInfo.getName(), recipientBankNameTF);
                    setText(bankInfo.getPlz() + " " + bankInfo.getCity(), recipientBankTownTF);
                    setRecipientBankNameAsLabel(bankInfo.getName());
                }
                if (!doAllowForeignBankCode) {
                    // Checks whether the code is known or deleted. The message is reported first,
                    // and the page is then left incomplete unless invalid bank connections are
                    // allowed.
                    String bankCodeIsInvalid = checkBlz(recipientBic);
                    if (bankCodeIsInvalid != null) {
                        setPageIncomplete(bankCodeIsInvalid);
                        if (!doAllowInvalidBankconnection) {
                            // Returning here skips both the change hook and checkData, so the
                            // error message stays.
                            return;
                        }
                    }
                }
                recipientBankCodeHasChanged();
                checkData();
            }
        }
    }


    public void setRecipientBic(String recipientBic) {
        // Read-only fields run no checkBic, so the bank name label is looked up here, through
        // SclDirectory for a BIC or BLZCache for a bank code.
        if (isReadOnly && recipientBic != null) {
            String bankName = null;
            if (isRecipientBicLabelSelected()) {
                SclDirectory sclDirectory = SclDirectory.getForBIC(recipientBic);
                if (sclDirectory != null) {
                    bankName = sclDirectory.getName();
                }
            } else {
                bankName = BLZCache.getBankName(recipientBic);
            }
            if (bankName != null) {
                setRecipientBankNameAsLabel(bankName);
            }
        }
        // On an editable page this fires checkBic, which does the lookup and validation instead.
        setText(recipientBic, recipientBicTF);
    }


    public String getRecipientBic() {
        return recipientBic;
    }


    protected boolean isRecipientBicValid() {
        return isRecipientBicValid(true);
    }


    protected boolean isRecipientBicValid(boolean doSetBankName) {
        // Both are reset, so warnings and the looked-up bank name describe only this call.
        bicWarning = null;
        recipientBankNameFromBic = null;
        if (recipientBic == null) {
            if (isRecipientBicLabelSelected()) {
                setPageIncomplete(getMessageRecipientBicIsInvalid());
            } else {
                setPageIncomplete(getMessageRecipientBlzIsInvalid());
            }
            return false;
        }
        // An empty optional value is valid, and no directory lookup takes place.
        if (recipientBic.length() == 0) {
            if (isRecipientBicMandatory) {
                if (isRecipientBicLabelSelected()) {
                    setPageIncomplete(getMessageRecipientBicIsMandatory());
                } else {
                    setPageIncomplete(getMessageRecipientBlzIsMandatory());
                }
                return false;
            } else {
                return true;
            }
        } else {
            if (isRecipientBicLabelSelected()) {
                SclDirectory sclDirectory = SclDirectory.getForBIC(recipientBic);
                // The label is updated only on request. The directory entry is still looked up for
                // the SCL check.
                if (doSetBankName && sclDirectory != null) {
                    recipientBankNameFromBic = sclDirectory.getName();
                    setRecipientBankNameAsLabel(recipientBankNameFromBic);
                }
                // SCL checks run only when a subclass enables them through doSclCheck.
                if (doSclCheck()) {
                    return sclCheck(recipientBic, sclDirectory);
                } else {
                    return true;
                }
            } else {
                // recipientBic is already non-empty here, so the length test never changes the
                // result.
                if (!doAllowForeignBankCode && recipientBic.length() > 0) {
                    String bankCodeIsInvalid = checkBlz(recipientBic);
                    if (bankCodeIsInvalid != null) {
                        setPageIncomplete(bankCodeIsInvalid);
                        // The message is reported in both cases. The return value lets the page
                        // pass only when invalid bank connections are allowed.
                        return doAllowInvalidBankconnection;
                    }
                }
                return true;
            }
        }
    }


    protected String getBankNameFromBIC(String bic) {
        // A null BIC or one unknown to SclDirectory gives null.
        if (bic != null) {
            SclDirectory sclDirectory = SclDirectory.getForBIC(bic);
            if (sclDirectory != null) {
                return sclDirectory.getName();
            }
        }
        return null;
    }


    private boolean sclCheck(String recipientBic, SclDirectory sclDirectory) {
        if (recipientBic != null) {
            String message = null;
            // A BIC missing from the SCL directory is always accepted. Strict mode only adds a
            // warning.
            if (sclDirectory == null) {
                if (doStrictSclCheck()) {
                    bicWarning = Messages.getString("SepaPaymentPage.BicNotInScl");
                } else {
                    bicWarning = null;
                }
                return true;
            }
            // checkService is true when no service is configured, so then no message is built.
            if (!checkService(recipientBic)) {
                message = MessageFormat.format(
                        BankingApiMessages.getString("GeneralMessages.sclBicNotSupported", new Object[0]),
                        BicLoader.getDisplayNameForService(getSclService()), recipientBic);
            }
            if (message != null) {
                // Strict mode turns an unsupported service into a blocking error. Otherwise it is
                // only a warning.
                if (doStrictSclCheck()) {
                    setErrorMessage(message);
                    setPageComplete(false);
                    return false;
                } else {
                    bicWarning = message;
                }
            } else {
                bicWarning = null;
            }
        }
        return true;
    }


    private boolean checkService(String recipientBic) {
        BicLoader.Service service = getSclService();
        // No configured service means every BIC passes the service check.
        if (service != null) {
            return BicLoader.getInstance().isBicSupported(recipientBic, service);
        } else {
            return true;
        }
    }


    /**
     * These three hooks are off by default. A subclass enables SCL checking, strict mode and the
     * service to check against.
     */
    protected boolean doSclCheck() {
        return false;
    }


    protected boolean doStrictSclCheck() {
        return false;
    }


    protected BicLoader.Service getSclService() {
        return null;
    }


    protected String getMessageRecipientBicIsInvalid() {
        return BankingApiMessages.getString("GeneralMessages.bicInvalid", new Object[0]);
    }


    protected String getMessageRecipientBicIsMandatory() {
        return Messages.getString("BaseWizardPage.recipientBicIsMandatory");
    }


    /**
     * An empty hook, called by checkBic after any accepted or optional-empty value.
     */
    protected void recipientBankCodeHasChanged() {
    }


    protected void createRecipientAccNumberLabel(Composite container) {
        Label recipientAccNumberLabel = new Label(container, SWT.NONE);
        recipientAccNumberLabel.setText(BankingApiMessages.getString("GeneralMessages.accountNumber", new Object[0]));
    }


    protected void createRecipientAccNumberIbanLabel(Composite container) {
        new Label(container, 0).setText(BankingApiMessages.getString("GeneralMessages.accountNumberIban", new Object[0]));
    }


    @Deprecated
    protected void createRecipientAccNumberTF(Composite parent, final Pattern pattern, final int maxLength, boolean isRecipientAccNumberMandatory) {
        // Passes null layout data, which selects the default GridData, and disables fill-up on
        // focus loss.
        createRecipientAccNumberTF(parent, null, pattern, maxLength, isRecipientAccNumberMandatory, false);
    }


    protected void createRecipientAccNumberTF(Composite parent, Object layoutData, final Pattern pattern, final int maxLength,
            boolean isRecipientAccNumberMandatory, final boolean fillUpOnFocusLost) {
        // Stored before the read-only branch, so isRecipientAccNumberValid honours it everywhere.
        this.isRecipientAccNumberMandatory = isRecipientAccNumberMandatory;
        recipientAccNumberTF = new Text(parent, SWT.BORDER);
        // With no layout data supplied, the field fills its cell horizontally.
        if (layoutData == null) {
            layoutData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        }
        recipientAccNumberTF.setLayoutData(layoutData);
        if (isReadOnly) {
            recipientAccNumberTF.setEnabled(false);
        } else {
            // Disabled when recipient recording is off, but the listeners still keep the mirror
            // updated.
            if (!isRecipientRecordingAllowed()) {
                recipientAccNumberTF.setEnabled(false);
            }
            recipientAccNumberTF.addVerifyListener(new VerifyListener() {
                @Override
                public void verifyText(VerifyEvent e) {
                    // Typed characters are filtered by the pattern and upper-cased. Unlike most
                    // fields, convertString is not applied.
                    e.doit = isCharacterValid(e.character, pattern);
                    if (e.doit) {
                        e.text = e.text.toUpperCase();
                    }
                }
            });
            recipientAccNumberTF.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(ModifyEvent e) {
                    recipientAccNumber = recipientAccNumberTF.getText();
                    // Emptiness is checked first, so an optional empty account number never needs
                    // to match the pattern.
                    if (recipientAccNumber.length() == 0) {
                        if (BaseWizardPage.this.isRecipientAccNumberMandatory) {
                            setPageIncomplete(getMessageRecipientAccNumberIsMandatory());
                        } else {
                            checkData();
                        }
                    } else if (!pattern.matcher(recipientAccNumber).matches()) {
                        setPageIncomplete(getMessageRecipientAccNumberIsInvalid());
                        recipientAccNumber = null;
                    } else {
                        checkData();
                    }
                }
            });
            if (fillUpOnFocusLost) {
                recipientAccNumberTF.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusLost(FocusEvent e) {
                        // Only a value that passed the pattern is padded. An empty value is passed
                        // to fillUpFromLeft as well.
                        if (recipientAccNumber != null) {
                            recipientAccNumber = StringUtils.fillUpFromLeft(recipientAccNumber, '0', maxLength);
                            // Writing the padded text fires the modify listener, which
                            // re-validates the new value.
                            recipientAccNumberTF.setText(recipientAccNumber);
                        }
                    }
                });
            }
            // The same maxLength bounds typing and is the length used for padding.
            recipientAccNumberTF.setTextLimit(maxLength);
        }
    }


    protected void enableRecipientAccNumberTF(boolean enabled) {
        recipientAccNumberTF.setEnabled(enabled);
    }


    protected void setRecipientAccNumber(String accnumber) {
        setText(accnumber, recipientAccNumberTF);
    }


    protected String getRecipientAccNumber() {
        return recipientAccNumber;
    }


    protected boolean isRecipientAccNumberValid() {
        // No trimming happens here. A value set by the modify listener is already pattern-checked.
        if (recipientAccNumber == null) {
            setPageIncomplete(getMessageRecipientAccNumberIsInvalid());
            return false;
        } else if (isRecipientAccNumberMandatory && recipientAccNumber.length() == 0) {
            setPageIncomplete(getMessageRecipientAccNumberIsMandatory());
            return false;
        } else {
            return true;
        }
    }


    protected String getMessageRecipientAccNumberIsInvalid() {
        return Messages.getString("BaseWizardPage.recipientAccNumberIsInvalid");
    }


    protected String getMessageRecipientAccNumberIsMandatory() {
        return Messages.getString("BaseWizardPage.recipientAccNumberIsMandatory");
    }


    protected void createRecipientBlzLabel(Composite container) {
        Label recipientBlzLabel = new Label(container, SWT.NONE);
        recipientBlzLabel.setText(BankingApiMessages.getString("GeneralMessages.bankleitzahl", new Object[0]));
    }


    protected void createRecipientBlzTF(Composite parent, boolean isRecipientBlzMandatory) {
        this.isRecipientBlzMandatory = isRecipientBlzMandatory;
        // The widget and its listeners are built first, and the optional content assist is added
        // after them.
        internalCreateRecipientBlzTF(parent);
        if (!isReadOnly
                && de.garvovio.banking.payments.api.PreferenceUtil.allowUnrestrictedRecipientRecording(Util
                    .getCurrentUser())) {
            ControlDecoration controlDecoration = new ControlDecoration(recipientBlzTF, SWT.TOP | SWT.LEFT);
            controlDecoration.setImage(FieldDecorationRegistry.getDefault().getFieldDecoration("DEC_CONTENT_PROPOSAL")
                .getImage());
            // Proposals pop up automatically when a digit is typed, and an accepted proposal
            // replaces the whole text.
            ContentAssistCommandAdapter adapter = new ContentAssistCommandAdapter(recipientBlzTF,
                new TextContentAdapter(), new BLZContentProposalProvider(), null, new char[] { '0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9' });
            adapter.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);
        }
    }


    protected void enableRecipientBlzTF(boolean enabled) {
        recipientBlzTF.setEnabled(enabled);
    }


    private void internalCreateRecipientBlzTF(Composite parent) {
        recipientBlzTF = new Text(parent, SWT.BORDER);
        recipientBlzTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        if (isReadOnly) {
            recipientBlzTF.setEnabled(false);
        } else {
            if (!isRecipientRecordingAllowed()) {
                recipientBlzTF.setEnabled(false);
            }
            recipientBlzTF.addVerifyListener(new VerifyListener() {
                @Override
                public void verifyText(VerifyEvent e) {
                    // Only the typed character is checked against DIGITS. No conversion takes
                    // place.
                    e.doit = isCharacterValid(e.character, DIGITS);
                }
            });
            recipientBlzTF.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(ModifyEvent e) {
                    // The trimmed text is validated on every change.
                    checkRecipientBlz(recipientBlzTF.getText().trim());
                }
            });
            // 8 characters, the length of a German bank code.
            recipientBlzTF.setTextLimit(8);
        }
    }


    protected void checkRecipientBlz(String blz) {
        // Stored before the checks, so an empty or valid code is visible to checkData.
        recipientBlz = blz;
        if (recipientBlz.length() == 0) {
            // Clearing the label on empty or invalid input keeps it from showing the previous
            // bank.
            setRecipientBankNameAsLabel("");
            if (isRecipientBlzMandatory) {
                setPageIncomplete(getMessageRecipientBlzIsMandatory());
            } else {
                checkData();
            }
        } else if (!BLZ_PATTERN.matcher(recipientBlz).matches()) {
            setRecipientBankNameAsLabel("");
            setPageIncomplete(getMessageRecipientBlzIsInvalid());
            recipientBlz = null;
        } else {
            String bankName = BLZCache.getBankName(recipientBlz);
            if (bankName != null) {
                setRecipientBankNameAsLabel(bankName);
            } else {
                // A code that matches the pattern but has no name in the cache shows the "unknown
                // bank" text.
                setRecipientBankNameAsLabel(Messages.getString("BaseWizardPage.bankName.unknown"));
            }
            String bankCodeIsInvalid = checkBlz(recipientBlz);
            if (bankCodeIsInvalid != null) {
                setPageIncomplete(bankCodeIsInvalid);
                // The error message is always shown. Only when invalid bank connections are not
                // allowed does the method stop before checkData.
                if (!doAllowInvalidBankconnection) {
                    return;
                }
            }
            checkData();
        }
    }


    protected void setRecipientBlz(String blz) {
        setText(blz, recipientBlzTF);
    }


    protected String getRecipientBlz() {
        return recipientBlz;
    }


    protected boolean isRecipientBlzValid() {
        if (recipientBlz == null) {
            setPageIncomplete(getMessageRecipientBlzIsInvalid());
            return false;
        } else if (recipientBlz.length() == 0) {
            if (isRecipientBlzMandatory) {
                setPageIncomplete(getMessageRecipientBlzIsMandatory());
                return false;
            } else {
                return true;
            }
        } else {
            // A pattern-valid code is looked up again, so deleted or unknown codes are caught at
            // validation time too.
            String bankCodeIsInvalid = checkBlz(recipientBlz);
            if (bankCodeIsInvalid != null) {
                setPageIncomplete(bankCodeIsInvalid);
                return doAllowInvalidBankConnection();
            } else {
                return true;
            }
        }
    }


    protected void createIbanBicGroupWithGermanBankConnectionDialog(Composite container, boolean isRecipientBicMandatory) {
        Composite ibanBicComposite = new Composite(container, SWT.NONE);
        GridLayout layout = new GridLayout(2, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        ibanBicComposite.setLayout(layout);
        // Spans two rows of the parent grid, leaving room for the IBAN row and the BIC row.
        ibanBicComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 2));
        // The IBAN field is created as mandatory here, whatever the caller passes for the BIC.
        this.createRecipientIbanTF(ibanBicComposite, true);
        Button getFromAccNumberBLZButton = new Button(ibanBicComposite, SWT.PUSH);
        // The button also spans two rows, so the IBAN field (row one) and the BIC field (row two)
        // share the left column.
        getFromAccNumberBLZButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 2));
        getFromAccNumberBLZButton.setText(Messages.getString("SEPAPaymentPage.determineViaAccNumberBLZ"));
        if (isReadOnly) {
            getFromAccNumberBLZButton.setEnabled(false);
        } else {
            getFromAccNumberBLZButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    // The dialog gets this page, which lets it work on the page's fields once the
                    // user has entered account number and bank code.
                    GermanBankConnectionDialog dlg = new GermanBankConnectionDialog(BaseWizardPage.this);
                    dlg.open();

                }
            });
        }
        // Created last, so it takes the second row's left cell next to the two-row button.
        this.createRecipientBicTF(ibanBicComposite, isRecipientBicMandatory);
    }


    public static String checkBlz(String blz) {
        // Three outcomes: null for a known code that is not deleted; a message that includes the
        // successor code for a deleted code that has one; otherwise an "unknown" or "deleted, no
        // replacement" message.
        BankInfo bankInfo = BLZCache.CACHE.findByBankCode(blz);
        if (bankInfo == null) {
            return Messages.getString("BaseWizardPage.blz.unknown");
        } else {
            // Only the Deletion change mark counts as invalid. Any other mark is accepted.
            if (bankInfo.getChange().equals(BankInfo.Mod.Deletion)) {
                if (bankInfo.hasNextBankCode()) {
                    return MessageFormat.format(Messages.getString("BaseWizardPage.deletedBLZ.replaced"),
                            bankInfo.getNextBankCode());
                } else {
                    return Messages.getString("BaseWizardPage.deletedBLZ.noreplacement");
                }
            } else {
                return null;
            }
        }
    }


    public static String checkGermanBankConnection(String recipientBankCode, String recipientAccountNumber) {
        String ret;
        // Checks the account number against the bank code's rules. A null result means the
        // combination cannot be checked, which is reported as unknown.
        Result valid = BLZCache.checkAccountNumber(recipientBankCode, recipientAccountNumber);
        if (valid == null) {
            ret = Messages.getString("BaseWizardPage.recipientBlzAccNumberIsUnknown");
        } else if (valid.equals(Result.INVALID)) {
            ret = Messages.getString("BaseWizardPage.recipientBlzAccNumberIsInvalid");
        } else
            ret = null;
        return ret;
    }


    protected void createRecipientBankLabel(Composite parent) {
        Label rbtmp = new Label(parent, SWT.NONE);
        rbtmp.setText(BankingApiMessages.getString("GeneralMessages.bank"));
    }


    protected void createRecipientBankDisplayLabel(Composite container) {
        // Creating this label turns on the bank name display. Without it, every
        // setRecipientBankNameAsLabel call does nothing.
        recipientBankLabel = new Label(container, SWT.NONE);
        GridData rbBankNamelgd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        recipientBankLabel.setLayoutData(rbBankNamelgd);
    }


    protected void setRecipientBankNameAsLabel(String name) {
        if (recipientBankLabel != null) {
            // null clears the label, as checkBic does before each lookup.
            if (name != null) {
                recipientBankLabel.setText(name);
            } else {
                recipientBankLabel.setText("");
            }
        }
    }


    protected final String getRecipientBankName() {
        if (recipientBankLabel != null) {
            // Returns what the label shows, not the text of the bank name field.
            // getRecipientBankNameFromTF returns that field's mirror.
            return recipientBankLabel.getText();
        }
        return null;
    }


    protected final String getRecipientBankNameFromTF() {
        return recipientBankName;
    }


    protected void createRecipientIbanAccNumberCombo(Composite parent) {
        recipientIbanAccNumberCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        recipientIbanAccNumberCombo.add(BankingApiMessages.getString("GeneralMessages.iban"));
        recipientIbanAccNumberCombo.add(BankingApiMessages.getString("GeneralMessages.accountNumber"));
        // IBAN is the default. Without this combo isRecipientIbanLabelSelected also answers IBAN.
        recipientIbanAccNumberCombo.select(0);
        if (isReadOnly) {
            recipientIbanAccNumberCombo.setEnabled(false);
        } else {
            recipientIbanAccNumberCombo.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(final SelectionEvent e) {
                    // Re-validates the current text under the newly selected mode, so an account
                    // number entered in IBAN mode is re-judged at once.
                    checkIban();
                }
            });
        }
        GridData recipientBicBlzComboGd = new GridData(SWT.FILL, SWT.CENTER, false, false);
        recipientIbanAccNumberCombo.setLayoutData(recipientBicBlzComboGd);
    }


    protected boolean isRecipientIbanLabelSelected() {
        if (recipientIbanAccNumberCombo != null) {
            // Index 0 means IBAN. The account-number entry and "no selection" both count as not
            // IBAN.
            return (recipientIbanAccNumberCombo.getSelectionIndex() == 0);
        }
        return true;
    }


    protected void setRecipientIbanLabelSelected(boolean iban) {
        if (iban) {
            // Requires the combo. Selecting programmatically does not fire the selection listener,
            // so call checkIban-triggering code separately if needed.
            recipientIbanAccNumberCombo.select(0);
        } else {
            recipientIbanAccNumberCombo.select(1);
        }
    }


    protected void createRecipientBicBlzCombo(Composite parent) {
        String clearingSystem = BankingApiMessages.getString("GeneralMessages.bankleitzahl");
        // A mandatory list [BIC, bank code]: index 0 is BIC, index 1 the German bank code.
        createRecipientBicClearingSystemCombo(parent, new String[]{clearingSystem}, true);
    }


    protected void createRecipientBicClearingSystemCombo(Composite parent, String[] clearingSystems,
                                                         boolean isMandatory) {
        recipientBicBlzCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        // Must be stored before the items are added, because it decides whether the extra first
        // item exists.
        this.isClearingSystemMandatory = isMandatory;
        if (!isClearingSystemMandatory) {
            // An optional clearing system adds "other bank code" at index 0. For clearingSystems
            // {"X"} the items become [other, BIC, X] and the BIC sits at index 1.
            recipientBicBlzCombo.add(Messages.getString("BaseWizardPage.otherBankCode"));
        }
        recipientBicBlzCombo.add(BankingApiMessages.getString("GeneralMessages.bic"));

        for (String clearingSystem : clearingSystems) {
            recipientBicBlzCombo.add(clearingSystem);
        }
        // Index 0 is BIC when the combo is mandatory, but "other bank code" when it is optional.
        recipientBicBlzCombo.select(0);
        if (isReadOnly) {
            recipientBicBlzCombo.setEnabled(false);
        } else {
            recipientBicBlzCombo.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(final SelectionEvent e) {
                    // The current field text is re-checked under the new interpretation first, and
                    // then the hook runs.
                    checkBic();
                    updateClearingSystem();
                }
            });
        }
        GridData recipientBicBlzComboGd = new GridData(SWT.FILL, SWT.CENTER, false, false);
        recipientBicBlzCombo.setLayoutData(recipientBicBlzComboGd);
    }


    /**
     * An empty hook, called after every clearing-system selection.
     */
    protected void updateClearingSystem() {
    }


    public boolean isRecipientBicLabelSelected() {
        if (recipientBicBlzCombo != null) {
            // The BIC index depends on the extra first item: 0 when mandatory, 1 when optional.
            // Any other index means a bank code.
            return recipientBicBlzCombo.getSelectionIndex() == (isClearingSystemMandatory ? 0 : 1);
        }
        return true;
    }


    public int getClearingSystemIndex() {
        if (recipientBicBlzCombo != null) {
            // The raw combo index, including the optional "other bank code" item. Without a combo
            // it is 0.
            return recipientBicBlzCombo.getSelectionIndex();
        }
        return 0;
    }


    protected void setRecipientBicLabelSelected(boolean bic) {
        if (bic) {
            recipientBicBlzCombo.select(isClearingSystemMandatory ? 0 : 1);
        } else {
            // false selects the first clearing system after the BIC item: index 1 when mandatory,
            // 2 when optional.
            recipientBicBlzCombo.select(isClearingSystemMandatory ? 1 : 2);
        }
    }


    /**
     * @param index
     *            will be checked
     */
    protected void selectClearingSystem(int index) {
        // Index 0 is never selected directly. Any index below 1 or past the last item falls back
        // to item 0.
        if (index < 1 || index >= recipientBicBlzCombo.getItemCount()) {
            recipientBicBlzCombo.select(0);
        } else {
            recipientBicBlzCombo.select(index);
        }
    }


    protected Combo createPurposeCreditorReferenceCombo(Composite parent) {
        purposeCreditorReferenceCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        purposeCreditorReferenceCombo.add(GeneralTexts.DEFAULT.PURPOSE);
        purposeCreditorReferenceCombo.add(GeneralTexts.DEFAULT.CREDITOR_REFERENCE);
        // Purpose is the default. isCreditorReferenceLabelSelected then returns false.
        purposeCreditorReferenceCombo.select(0);
        if (isReadOnly) {
            purposeCreditorReferenceCombo.setEnabled(false);
        } else {
            purposeCreditorReferenceCombo.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(final SelectionEvent e) {
                    // Re-validates the purpose mirror so the error message matches the new
                    // selection. checkData runs only if it passes.
                    if (isPurposeValid()) {
                        checkData();
                    }
                }
            });
        }
        GridData recipientBicBlzComboGd = new GridData(SWT.FILL, SWT.CENTER, false, false);
        purposeCreditorReferenceCombo.setLayoutData(recipientBicBlzComboGd);
        return purposeCreditorReferenceCombo;
    }


    /**
     * @return true if the creditor reference is selected in <code>purposeCreditorReferenceCombo</code>
     */
    protected boolean isCreditorReferenceLabelSelected() {
        if (purposeCreditorReferenceCombo != null) {
            return (purposeCreditorReferenceCombo.getSelectionIndex() == 1);
        }
        return false;
    }


    /**
     * @param creditor
     *            true to select the creditor reference, false to select the purpose
     */
    protected void selectCreditorReferenceLabel(boolean creditor) {
        if (purposeCreditorReferenceCombo != null) {
            purposeCreditorReferenceCombo.select(creditor ? 1 : 0);
        }
    }


    protected Label createPurposeLabel(Composite parent) {
        Label label = new Label(parent, SWT.NONE);
        label.setText(BankingApiMessages.getString("GeneralMessages.purpose"));
        return label;
    }


    protected void setToolTipForGenericPurpose(Control control) {
        String example = "$(DATE+1M MMMM yyyy)";
        // The example is substituted when the tooltip is built, so the tooltip shows both the
        // placeholder and what it resolves to at that moment.
        String exampleReplaced = new Substitution().substitute(example);
        String toolTipText = Messages.getString("PeriodicPaymentPage.placeholderText1") + "\r\n"
                + MessageFormat.format(Messages.getString("PeriodicPaymentPage.placeholderText2"), example,
                        exampleReplaced);
        control.setToolTipText(toolTipText);
    }


    protected Text createPurposeGroup(Composite parent, Pattern pattern, int textlimit, boolean convertString) {

        Composite cmp = new Composite(parent, SWT.NONE);
        // Two columns with no margins: the purpose field and the placeholder menu button sit in
        // one row.
        GridLayout clearingSystemGl = new GridLayout(2, false);
        clearingSystemGl.marginWidth = 0;
        clearingSystemGl.marginHeight = 0;
        cmp.setLayout(clearingSystemGl);
        GridData cmpGd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        cmp.setLayoutData(cmpGd);

        // layout of inner group
        Text tf = createPurposeTF(cmp, pattern, textlimit, convertString);
        // The button inserts its placeholders into purposeTF, so it must be created after the
        // field.
        createPurposeTemplateButton(cmp);
        return tf;
    }


    protected void createPurposeTemplateButton(Composite parent) {
        Button b = new Button(parent, SWT.ARROW | SWT.DOWN);
        if (isReadOnly) {
            b.setEnabled(false);
        } else {
            b.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    // Opens the button's own menu. The menu is attached at the end of this method.
                    Menu menu = b.getMenu();
                    if (menu != null) {
                        menu.setVisible(true);
                    }
                }
            });
        }

        Menu m = new Menu(b);
        // A disabled first item serves as the menu title.
        MenuItem header = new MenuItem(m, SWT.PUSH);
        header.setText(Messages.getString("PeriodicPaymentPage.placeholder.title"));
        header.setEnabled(false);

        String dateformat1 = "$(DATE dd.MM.yyyy)";
        String dateformat1desc = BankingApiMessages.getString("GeneralMessages.today", dateformat1);

        String dateformat2 = "$(DATE yyyyMMdd)";
        String dateformat2desc = BankingApiMessages.getString("GeneralMessages.today", dateformat2);

        String dateformat3 = "$(DATE d. MMMM yyyy)";
        String dateformat3desc = BankingApiMessages.getString("GeneralMessages.today", dateformat3);

        String dateformat4 = "$(DATE MMMM yyyy)";
        String dateformat4desc = BankingApiMessages.getString("GeneralMessages.currentmonth", dateformat4);

        String dateformat5 = "$(DATE-1d dd.MM.yyyy)";
        String dateformat5desc = BankingApiMessages.getString("GeneralMessages.yesterday", dateformat5);

        String dateformat6 = "$(DATE+1M MMMM yyyy)";
        String dateformat6desc = BankingApiMessages.getString("GeneralMessages.nextMonth", dateformat6);

        SelectionListener insert = new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // Inserts at the caret. A caret outside the text is moved to the end first.
                String s = purposeTF.getText();
                int pos = purposeTF.getCaretPosition();

                if (pos < 0 || pos > s.length()) {
                    pos = s.length();
                }
                // Each item carries its raw placeholder as widget data, so the unsubstituted text
                // is what gets inserted.
                String toInsert = (String) e.widget.getData();
                String left = s.substring(0, pos);
                String middle = toInsert;
                String right = s.substring(pos);
                String im = left + middle + right;
                int newpos = pos + toInsert.length();
                purposeTF.setText(im);
                // Places the caret after the inserted placeholder. The setText above fires the
                // purpose modify listener.
                purposeTF.setSelection(newpos);
            }
        };

        String[][] dateFormats = new String[][]{
                {dateformat1, dateformat1desc},
                {dateformat2, dateformat2desc},
                {dateformat3, dateformat3desc},
                {dateformat4, dateformat4desc},
                {dateformat5, dateformat5desc},
                {dateformat6, dateformat6desc}
        };

        for (String[] current : dateFormats) {
            // Each item's label is its description with the placeholder substituted, so the menu
            // shows the value the placeholder currently produces.
            MenuItem mi = new MenuItem(m, SWT.PUSH);
            mi.addSelectionListener(insert);
            mi.setData(current[0]);
            mi.setText(new Substitution().substitute(current[1]));
        }

        b.setMenu(m);
    }


    protected Text createPurposeTF(Composite page, final Pattern pattern, final int textlimit) {
        // Conversion of typed text is on by default.
        return createPurposeTF(page, pattern, textlimit, true);
    }


    protected Text createPurposeTF(Composite page, final Pattern pattern, final int textlimit, final boolean convertString) {
        purposeTF = new Text(page, SWT.BORDER);
        GridData p3gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        purposeTF.setLayoutData(p3gd);
        if (isReadOnly) {
            purposeTF.setEnabled(false);
        } else {
            purposeTF.addVerifyListener(new VerifyListener() {
                @Override
                public void verifyText(VerifyEvent event) {
                    event.doit = isCharacterValid(event.character, pattern);
                    // convertString can be switched off, so typed text is only filtered and not
                    // converted.
                    if (event.doit && convertString) {
                        event.text = convertString(event.text, textlimit);
                    }
                }
            });

            purposeTF.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(ModifyEvent e) {
                    purpose = purposeTF.getText();
                    // The whole text, including any placeholders, must match the pattern.
                    if (!pattern.matcher(purpose).matches()) {
                        setPageIncomplete(BankingApiMessages.getString("GeneralMessages.purposeInvalidChars"));
                        purpose = null;
                    } else {
                        checkData();
                    }

                }
            });
            // The text limit applies to the raw text with placeholders, not to the substituted
            // result.
            purposeTF.setTextLimit(textlimit);
        }
        return purposeTF;
    }


    protected void setPurpose(String purpose) {
        setText(purpose, purposeTF);
    }


    protected String getPurpose() {
        return purpose;
    }


    /**
     * @param text
     *            non-empty!
     * @param textlimit
     * @return null if no generic pattern found
     */
    protected String getGenericPurpose(String text, int textlimit) {
        // Each round peels off one leading placeholder and any text in front of it. The remainder
        // is checked again until no valid placeholder is left.
        if (text != null) {
            StringBuffer sb = new StringBuffer();
            boolean found = false;
            while (hasGenericPurpose(text, textlimit)) {
                found = true;
                text = evaluateGenericPurpose(text, textlimit, sb);
            }
            // Trailing text after the last placeholder is cleaned and converted. Placeholders
            // themselves are appended verbatim.
            if (found) {
                if (text != null) {
                    String rest = convertNonGenericPurpose(text, textlimit);
                    sb.append(rest);
                }
                return sb.toString();
            }
        }
        // null means no valid placeholder was found, or the input was null.
        return null;
    }


    private boolean hasGenericPurpose(String text, int textlimit) {
        if (text != null) {
            // Only the first "$(DATE" and the first ")" are considered. A ")" that comes before
            // the placeholder, as in "(a) $(DATE d)", makes end < start, so no placeholder is
            // found.
            int start = text.indexOf("$(DATE");
            int end = text.indexOf(")");
            // The closing bracket must lie within textlimit, counted in the remaining text.
            if (start >= 0 && end > start && end <= textlimit) {
                // Valid only if Substitution can evaluate the placeholder, as isGenericPartValid
                // checks.
                return isGenericPartValid(text.substring(start, end + 1));
            }
        }
        return false;
    }


    /**
     * @param text
     *            has generic pattern
     * @param textlimit
     * @param sb
     * @return remaining text and fill <code>sb</code>
     */
    private String evaluateGenericPurpose(String text, int textlimit, StringBuffer sb) {
        // keine pruefung des patterns noetig.
        // ist in string enthalten, wenn hier angekommen!
        // s. Funktion hasGenericPurpose(String text, int textlimit)
        int start = text.indexOf("$(DATE");
        // Traced: "Rent $(DATE MMMM yyyy) flat" gives start 5 and end 21, so "Rent " is converted
        // and appended, the 17-character placeholder is copied, and " flat" is returned.
        int end = text.indexOf(")");
        // Only a prefix that is non-empty is converted. A placeholder at position 0 appends
        // nothing before itself.
        if (start > 0) {
            String prefix = text.substring(0, start);
            prefix = convertNonGenericPurpose(prefix, textlimit);
            sb.append(prefix);
        }
        sb.append(text, start, end + 1);
        String rest = null;
        // null tells the caller that the placeholder ended the text.
        if (end + 1 < text.length()) {
            rest = text.substring(end + 1);
        }
        return rest;
    }


    /**
     * Check if part is valid generic purpose.
     * 
     * @param part
     *            <em>must</em> have correct start and end
     * @return true if part is valid
     */
    private boolean isGenericPartValid(String part) {
        boolean valid = true;
        try {
            // The result is discarded. Only whether substitution throws matters.
            new Substitution().substitute(part);
        } catch (Exception e) {
            valid = false;
            ILog log = Activator.getDefault().getLog();
            // Invalid placeholders are logged and treated as plain text by the caller.
            log.log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Invalid pattern " + part, e));
        }
        return valid;
    }


    protected String convertNonGenericPurpose(String s, int length) {
        // Invalid placeholder characters are removed first, then convertString applies the length
        // and conversion rules.
        return convertString(removeInvalidPlaceHolderChars(s), length);
    }


    /**
     * Remove all invalid chars of user defined placeholder.
     * 
     * @param text
     *            any text
     * @return <code>text</code> without invalid placeholder chars
     */
    private String removeInvalidPlaceHolderChars(String text) {
        String newText = text;
        char[] invalidPlaceholderChars = getInvalidChars();
        // With no invalid characters configured, the text is returned unchanged.
        if (invalidPlaceholderChars != null) {
            StringBuilder resultBuilder = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                char current = text.charAt(i);
                // Keeps every character that is not in the invalid list. For an invalid list
                // {'$'}, "a$b" becomes "ab".
                if (isValidChar(current, invalidPlaceholderChars)) {
                    resultBuilder.append(current);
                }
            }
            newText = resultBuilder.toString();

        }
        return newText;
    }


    private boolean isValidChar(char c, char[] invalidChars) {

        for (char invalidChar : invalidChars) {
            if (c == invalidChar) {
                return false;
            }
        }
        return true;
    }


    /**
     * @return chars which must be removed from user placeholder, or null if none
     */
    protected char[] getInvalidChars() {
        // Returning null disables the character removal in removeInvalidPlaceHolderChars.
        return null;
    }


    protected boolean isPurposeValid() {
        // Valid when there is no field, the field is empty, or the last edit matched. Only a
        // non-empty text with a null mirror fails.
        if (purposeTF == null || purposeTF.getText() == null || purposeTF.getText().length() <= 0 || purpose != null) {
            return true;
        } else if (isCreditorReferenceLabelSelected()) {
            setPageIncomplete(Messages.getString("BaseWizardPage.creditorReferenceInvalidChars"));
            return false;
        } else {
            setPageIncomplete(BankingApiMessages.getString("GeneralMessages.purposeInvalidChars"));
            return false;
        }
    }


    protected void createPurpose2TF(Composite page, final Pattern pattern, final int textlimit) {
        purpose2TF = new Text(page, SWT.BORDER);
        GridData p3gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        purpose2TF.setLayoutData(p3gd);
        if (isReadOnly) {
            purpose2TF.setEnabled(false);
        } else {
            purpose2TF.addVerifyListener(new VerifyListener() {

                @Override
                public void verifyText(VerifyEvent event) {
                    event.doit = isCharacterValid(event.character, pattern);
                    if (event.doit) {
                        // Lines two to four always apply convertString, unlike the first line,
                        // where conversion can be switched off.
                        event.text = convertString(event.text, textlimit);
                    }
                }
            });

            purpose2TF.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(ModifyEvent e) {
                    purpose2 = purpose2TF.getText();
                    // A mismatch nulls purpose2. isPurpose2Valid ignores the null when the field
                    // is empty.
                    if (!pattern.matcher(purpose2).matches()) {
                        setPageIncomplete(BankingApiMessages.getString("GeneralMessages.purposeInvalidChars"));
                        purpose2 = null;
                    } else {
                        checkData();
                    }

                }
            });
            purpose2TF.setTextLimit(textlimit);
        }
    }


    protected void setPurpose2(String purpose) {
        setText(purpose, purpose2TF);
    }


    protected String getPurpose2() {
        return purpose2;
    }


    protected boolean isPurpose2Valid() {
        // The same rule as the first line: fail only for a non-empty field whose mirror is null.
        if (purpose2TF == null || purpose2TF.getText() == null || purpose2TF.getText().length() <= 0 || purpose2 != null) {
            return true;
        } else {
            setPageIncomplete(BankingApiMessages.getString("GeneralMessages.purposeInvalidChars"));
        }
        return false;
    }


    protected void createPurpose3TF(Composite page, final Pattern pattern, final int textlimit) {
        purpose3TF = new Text(page, SWT.BORDER);
        GridData p3gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        purpose3TF.setLayoutData(p3gd);
        if (isReadOnly) {
            purpose3TF.setEnabled(false);
        } else {
            purpose3TF.addVerifyListener(new VerifyListener() {

                @Override
                public void verifyText(VerifyEvent event) {
                    event.doit = isCharacterValid(event.character, pattern);
                    if (event.doit) {
                        event.text = convertString(event.text, textlimit);
                    }
                }
            });

            purpose3TF.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(ModifyEvent e) {
                    purpose3 = purpose3TF.getText();
                    // The same pattern scheme for the third line.
                    if (!pattern.matcher(purpose3).matches()) {
                        setPageIncomplete(BankingApiMessages.getString("GeneralMessages.purposeInvalidChars"));
                        purpose3 = null;
                    } else {
                        checkData();
                    }
                }
            });
            purpose3TF.setTextLimit(textlimit);
        }
    }


    protected void setPurpose3(String purpose) {
        setText(purpose, purpose3TF);
    }


    protected String getPurpose3() {
        return purpose3;
    }


    protected boolean isPurpose3Valid() {
        // Fails only for a non-empty field whose last edit did not match.
        if (purpose3TF == null || purpose3TF.getText() == null || purpose3TF.getText().length() <= 0 || purpose3 != null) {
            return true;
        } else {
            setPageIncomplete(BankingApiMessages.getString("GeneralMessages.purposeInvalidChars"));
        }
        return false;
    }


    /**
     * Erzeugt ein Text-Feld für Zeile 4 des Verwendungszwecks
     *
     * @param parent Eltern-Component
     * @param pattern erlaubte Zeichen für den Verwendungszweck
     * @param textLimit maximale Anzahl von Zeichen
     */
    protected void createPurpose4TF(Composite parent, final Pattern pattern, final int textLimit) {
        purpose4TF = new Text(parent, SWT.BORDER);
        purpose4TF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        if (isReadOnly) {
            purpose4TF.setEnabled(false);
        }
        else {
            purpose4TF.addVerifyListener(new VerifyListener() {
                public void verifyText(VerifyEvent e) {
                    e.doit = isCharacterValid(e.character, pattern);
                    if (e.doit)
                        e.text = convertString(e.text, textLimit);
                }
            });
            purpose4TF.addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent ev) {
                    purpose4 = purpose4TF.getText();
                    // The whole line must match. A mismatch nulls the mirror for isPurpose4Valid.
                    if (!pattern.matcher(purpose4).matches()) {
                        setPageIncomplete(BankingApiMessages.getString("GeneralMessages.purposeInvalidChars"));
                        purpose4 = null;
                    }
                    else
                        checkData();
                }
            });
            purpose4TF.setTextLimit(textLimit);
        }
    }


    /**
     * Setzt den Verwendungszweck, Zeile 4
     */
    protected void setPurpose4(String purpose4) {
        setText(purpose4, purpose4TF);
    }


    /**
     * Liefert den Verwendungszweck, Zeile 4
     *
     * @return Verwendungszweck, Zeile 4
     */
    protected String getPurpose4() {
        return purpose4;
    }


    /**
     * Überprüft, ob der Verwendungszweck, Zeile 4 gültig ist
     *
     * @return true, wenn der Verwendungszweck, Zeile 4 gültig ist
     */
    protected boolean isPurpose4Valid() {
        // Reads the widget text, so an empty field passes even if the mirror is null.
        if (purpose4TF != null) {
            String tmpPurpose4 = purpose4TF.getText();
            if (tmpPurpose4 != null && tmpPurpose4.length() > 0) {
                if (purpose4 == null) {
                    setPageIncomplete(BankingApiMessages.getString("GeneralMessages.purposeInvalidChars"));
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Erstellt eine Bezeichnung für das Referenz-Feld
     *
     * @param parent Eltern-Component
     */
    protected void createReferenceLabel(Composite parent) {
        Label label = new Label(parent, SWT.NONE);
        label.setText(BankingApiMessages.getString("GeneralMessages.reference"));
    }


    /**
     * Erzeugt ein Feld für die Referenz
     *
     * @param parent Eltern-Component
     * @param pattern erlaubte Zeichen für die Referenz
     * @param textLimit maximale Anzahl von Zeichen
     * @param isMandatory gibt an, ob das Feld Pflicht ist
     */
    protected void createReferenceTF(Composite parent, final Pattern pattern, final int textLimit, final boolean isMandatory) {
        // Stored before the widget is built, so the validator sees it in read-only mode too.
        isReferenceMandatory = isMandatory;
        referenceTF = new Text(parent, SWT.BORDER);
        referenceTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        if (isReadOnly) {
            referenceTF.setEnabled(false);
        }
        else {
            referenceTF.addVerifyListener(new VerifyListener() {
                public void verifyText(VerifyEvent e) {
                    e.doit = isCharacterValid(e.character, pattern);
                    if (e.doit)
                        e.text = convertString(e.text, textLimit);
                }
            });
            referenceTF.addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent ev) {
                    // Trimmed before matching, so surrounding blanks never fail the pattern and
                    // are not stored.
                    reference = referenceTF.getText().trim();
                    // An empty reference skips the pattern. Whether it blocks the page depends on
                    // the mandatory flag.
                    if (reference.length() == 0) {
                        if (isReferenceMandatory)
                            setPageIncomplete(getMessageReferenceIsMandatory());
                        else
                            checkData();
                    }
                    else {
                        if (!pattern.matcher(reference).matches()) {
                            setPageIncomplete(getMessageReferenceInvalidChars());
                            // Only a non-empty mismatch is nulled.
                            reference = null;
                        }
                        else
                            checkData();
                    }
                }
            });
            referenceTF.setTextLimit(textLimit);
        }
    }


    /**
     * Setzt die Referenz
     */
    protected void setReference(String reference) {
        setText(reference, referenceTF);
    }


    /**
     * Liefert die Referenz
     *
     * @return Referenz
     */
    protected String getReference() {
        return reference;
    }


    /**
     * Überprüft, ob die Referenz gültig ist
     *
     * @return true, wenn die Referenz gültig ist
     */
    protected boolean isReferenceValid() {
        if (reference == null) {
            setPageIncomplete(getMessageReferenceInvalidChars());
            return false;
        }
        // The listener already trimmed the value. This covers a mirror assigned some other way.
        reference = reference.trim();
        if (isReferenceMandatory && reference.length() == 0) {
            setPageIncomplete(getMessageReferenceIsMandatory());
            return false;
        }
        return true;
    }


    /**
     * Liefert die Meldung "Referenz beinhaltet ungültige Zeichen"
     */
    protected String getMessageReferenceInvalidChars() {
        return Messages.getString("PaymentPage.referenceInvalidChars");
    }


    /**
     * Liefert die Meldung "Die Referenz ist nicht gefüllt, diese ist aber Pflicht"
     */
    protected String getMessageReferenceIsMandatory() {
        return Messages.getString("PaymentPage.referenceIsMandatory");
    }


    /**
     * Erzeugt ein Feld für die Anordnung
     *
     * @param parent Eltern-Component
     * @param pattern erlaubte Zeichen für die Anordnung
     * @param textLimit maximale Anzahl von Zeichen
     * @param isMandatory gibt an, ob das Feld Pflicht ist
     */
    protected void createInstructionTF(Composite parent, final Pattern pattern, final int textLimit, final boolean isMandatory) {
        // Stored first, so the validator honours it in every mode.
        isInstructionMandatory = isMandatory;
        instructionTF = new Text(parent, SWT.BORDER);
        instructionTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        if (isReadOnly) {
            instructionTF.setEnabled(false);
        }
        else {
            instructionTF.addVerifyListener(new VerifyListener() {
                public void verifyText(VerifyEvent e) {
                    e.doit = isCharacterValid(e.character, pattern);
                    if (e.doit)
                        e.text = convertString(e.text, textLimit);
                }
            });
            instructionTF.addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent ev) {
                    // Trimmed before matching, as for the reference.
                    instruction = instructionTF.getText().trim();
                    if (instruction.length() == 0) {
                        if (isInstructionMandatory)
                            setPageIncomplete(getMessageInstructionIsMandatory());
                        else
                            checkData();
                    }
                    else {
                        // A non-empty instruction must match the pattern as a whole.
                        if (!pattern.matcher(instruction).matches()) {
                            setPageIncomplete(getMessageInstructionInvalidChars());
                            instruction = null;
                        }
                        else
                            checkData();
                    }
                }
            });
            instructionTF.setTextLimit(textLimit);
        }
    }


    /**
     * Setzt die Anordnung
     */
    protected void setInstruction(String instruction) {
        setText(instruction, instructionTF);
    }


    /**
     * Liefert die Anordnung
     */
    protected String getInstruction() {
        return instruction;
    }


    /**
     * Überprüft, ob die Anordnung gültig ist
     *
     * @return true, wenn die Anordnung gültig ist
     */
    protected boolean isInstructionValid() {
        if (instruction == null) {
            setPageIncomplete(getMessageInstructionInvalidChars());
            return false;
        }
        // The same trim, then the mandatory check, as for the reference.
        instruction = instruction.trim();
        if (isInstructionMandatory && instruction.length() == 0) {
            setPageIncomplete(getMessageInstructionIsMandatory());
            return false;
        }
        return true;
    }


    /**
     * Liefert die Meldung "Die Anordnung beinhaltet ungültige Zeichen"
     */
    protected String getMessageInstructionInvalidChars() {
        return Messages.getString("PaymentPage.instructionInvalidChars");
    }


    /**
     * Liefert die Meldung "Die Anordnung ist nicht gefüllt, diese ist aber Pflicht"
     */
    protected String getMessageInstructionIsMandatory() {
        return Messages.getString("PaymentPage.instructionIsMandatory");
    }


    /**
     * Erzeugt ein Feld für die Creditor Reference
     *
     * @param parent Eltern-Component
     * @param pattern erlaubte Zeichen für die Creditor Reference
     * @param textLimit maximale Anzahl von Zeichen
     * @param isMandatory gibt an, ob das Feld Pflicht ist
     */
    protected void createCreditorReferenceTF(Composite parent, final Pattern pattern,
                                             final int textLimit, final boolean isMandatory) {
        // Stored before the widget exists, so isCreditorReferenceValid uses it on read-only pages
        // too.
        isCreditorReferenceMandatory = isMandatory;
        creditorReferenceTF = new Text(parent, SWT.BORDER);
        creditorReferenceTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        if (isReadOnly) {
            creditorReferenceTF.setEnabled(false);
        }
        else {
            creditorReferenceTF.addVerifyListener(new VerifyListener() {
                public void verifyText(VerifyEvent e) {
                    e.doit = isCharacterValid(e.character, pattern);
                    if (e.doit)
                        e.text = convertString(e.text, textLimit);
                }
            });
            creditorReferenceTF.addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent ev) {
                    // Trimmed before the checks, as for the reference and the instruction.
                    creditorReference = creditorReferenceTF.getText().trim();
                    if (creditorReference.length() == 0) {
                        if (isCreditorReferenceMandatory)
                            setPageIncomplete(getMessageCreditorReferenceIsMandatory());
                        else
                            checkData();
                    }
                    else {
                        // Only non-empty text is matched. An empty optional reference goes
                        // straight to checkData.
                        if (!pattern.matcher(creditorReference).matches()) {
                            setPageIncomplete(getMessageCreditorReferenceInvalidChars());
                            creditorReference = null;
                        }
                        else
                            checkData();
                    }
                }
            });
            creditorReferenceTF.setTextLimit(textLimit);
        }
    }


    /**
     * Setzt die Creditor Reference
     */
    protected void setCreditorReference(String creditorReference) {
        setText(creditorReference, creditorReferenceTF);
    }


    /**
     * Liefert die Creditor Reference
     *
     * @return Creditor Reference
     */
    protected String getCreditorReference() {
        return creditorReference;
    }


    /**
     * Überprüft, ob die Creditor Reference gültig ist
     *
     * @param checkFormat stößt eine erweiterte Prüfung des Formats an
     * @return true, wenn die Creditor Reference gültig ist
     */
    protected boolean isCreditorReferenceValid(boolean checkFormat) {
        if (creditorReference == null) {
            setPageIncomplete(getMessageCreditorReferenceInvalidChars());
            return false;
        }
        creditorReference = creditorReference.trim();
        if (isCreditorReferenceMandatory && creditorReference.length() == 0) {
            setPageIncomplete(getMessageCreditorReferenceIsMandatory());
            return false;
        }
        // Format checks run only on request and only for a non-empty reference.
        if (checkFormat && creditorReference.length() > 0) {
            // Bei einer QR-IBAN wird eine Swiss-QR-Referenz erwartet, sonst eine ISO-11649-Referenz
            if (IbanUtil.isQRIban(recipientIban)) {
                // The type of reference expected depends on the IBAN mirror. A QR-IBAN needs a
                // Swiss QR reference, and any other IBAN an ISO 11649 reference.
                if (!PaymentUtils.isSwissQRReference(creditorReference)) {
                    setPageIncomplete(Messages.getString("BaseWizardPage.creditorReferenceInvalidSwissQR"));
                    return false;
                }
            }
            else {
                if (!PaymentUtils.isISO11649CreditorReference(creditorReference)) {
                    setPageIncomplete(Messages.getString("BaseWizardPage.creditorReferenceInvalidISO11649"));
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Liefert die Meldung "Die Creditor Reference beinhaltet ungültige Zeichen"
     */
    protected String getMessageCreditorReferenceInvalidChars() {
        return Messages.getString("BaseWizardPage.creditorReferenceInvalidChars");
    }


    /**
     * Liefert die Meldung "Die Creditor Reference ist nicht gefüllt, diese ist aber Pflicht"
     */
    protected String getMessageCreditorReferenceIsMandatory() {
        return Messages.getString("PaymentPage.creditorReferenceIsMandatory");
    }


    /**
     * Erzeugt den Combo für die SEPA-Gebührenart
     *
     * @param parent Eltern-Component
     * @param isSepaFeeTypeMandatory gibt an, ob die SEPA-Gebührenart eine Pflicht ist
     */
    protected void createSepaFeeTypeCombo(Composite parent, boolean isSepaFeeTypeMandatory) {
        this.isSepaFeeTypeMandatory = isSepaFeeTypeMandatory;
        // A mandatory combo lists the types from getFeeTypes, which subclasses may restrict. An
        // optional combo lists all of them.
        if (isSepaFeeTypeMandatory)
            sepaFeeTypes = getFeeTypes();
        else
            sepaFeeTypes = SEPAFeeType.values();
        sepaFeeTypeCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        // The default is SHAR. Its position is taken from SEPAFeeType.values() and moved down by
        // one when a blank entry is added.
        int selectionIndex = SEPAFeeType.SHAR.ordinal();
        if (!isSepaFeeTypeMandatory) {
            // The blank entry lets an optional fee type be left unset. getSepaFeeType then returns
            // null.
            sepaFeeTypeCombo.add("");
            selectionIndex += 1;
        }
        for (SEPAFeeType sepaFeeType : sepaFeeTypes)
            sepaFeeTypeCombo.add(sepaFeeType.getDescription());
        sepaFeeTypeCombo.select(selectionIndex);
        if (isReadOnly) {
            sepaFeeTypeCombo.setEnabled(false);
        }
        else {
            sepaFeeTypeCombo.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    checkData();
                }
            });
        }
        sepaFeeTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }


    /**
     * Liefert die erlaubten SEPA-Gebührenarten. Unterklassen können die Auswahl einschränken.
     *
     * @return erlaubte SEPA-Gebührenarten
     */
    protected SEPAFeeType[] getFeeTypes() {
        return SEPAFeeType.values();
    }


    /**
     * Aktiviert oder deaktiviert das Combo für die SEPA-Gebührenart
     *
     * @param enabled gibt an, ob das Combo verfügbar sein soll
     */
    protected void enableSepaFeeTypeCombo(boolean enabled) {
        sepaFeeTypeCombo.setEnabled(enabled);
    }


    /**
     * Setzt die SEPA-Gebührenart
     *
     * @param feeType Gebührenart
     */
    protected void setSepaFeeType(String feeType) {
        String checkedFeeType = StringUtils.checkNullAndTrim(feeType);
        if (checkedFeeType.length() > 0) {
            for (int i = 0; i < sepaFeeTypes.length; i++) {
                // Matched by enum constant name. For an optional combo the blank first item moves
                // the selection to i + 1.
                if (sepaFeeTypes[i].name().equals(checkedFeeType)) {
                    if (isSepaFeeTypeMandatory)
                        sepaFeeTypeCombo.select(i);
                    else
                        sepaFeeTypeCombo.select(i + 1);
                    break;
                }
            }
        }
        else if (!isSepaFeeTypeMandatory)
            sepaFeeTypeCombo.select(0);
    }


    /**
     * Liefert die SEPA-Gebührenart
     */
    protected String getSepaFeeType() {
        int selectedIndex = sepaFeeTypeCombo.getSelectionIndex();
        // Maps the combo index back through sepaFeeTypes. No selection, or the blank entry, gives
        // null.
        if (isSepaFeeTypeMandatory && selectedIndex >= 0)
            return sepaFeeTypes[selectedIndex].name();
        else if (!isSepaFeeTypeMandatory && selectedIndex >= 1)
            return sepaFeeTypes[selectedIndex - 1].name();
        return null;
    }


    /**
     * Erzeugt den Combo für die DTAZ-V-Gebührenart
     *
     * @param parent Eltern-Component
     */
    protected void createDtazvFeeTypeCombo(Composite parent) {
        dtazvFeeTypeCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        for (DtazvFeeType type : DtazvFeeType.values())
            dtazvFeeTypeCombo.add(type.getDescription());
        // The first DTAZV fee type is preselected.
        dtazvFeeTypeCombo.select(0);
        if (isReadOnly) {
            dtazvFeeTypeCombo.setEnabled(false);
        }
        else {
            dtazvFeeTypeCombo.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    checkData();
                }
            });
        }
        dtazvFeeTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }


    /**
     * Aktiviert oder deaktiviert das Combo für die DTAZ-V-Gebührenart
     *
     * @param enabled gibt an, ob das Combo verfügbar sein soll
     */
    protected void enableDtazvFeeTypeCombo(boolean enabled) {
        dtazvFeeTypeCombo.setEnabled(enabled);
    }


    /**
     * Setzt die DTAZ-V-Gebührenart
     *
     * @param feeType Gebührenart
     */
    public void setDtazvFeeType(String feeType) {
        if (dtazvFeeTypeCombo != null) {
            if (feeType != null) {
                for (int i = 0; i < DtazvFeeType.values().length; i++) {
                    // Matched by key, not by name. An unknown or null key selects the first entry.
                    if (feeType.equals(DtazvFeeType.values()[i].getKey())) {
                        dtazvFeeTypeCombo.select(i);
                        return;
                    }
                }
            }
            dtazvFeeTypeCombo.select(0);
        }
    }


    /**
     * Liefert die DTAZ-V-Gebührenart
     */
    protected String getDtazvFeeType() {
        int selectedIndex = dtazvFeeTypeCombo.getSelectionIndex();
        // Index 0 and "no selection" both return the TYPE_00 key. Any higher index returns the key
        // of that enum constant.
        if (selectedIndex > 0)
            return DtazvFeeType.values()[selectedIndex].getKey();
        return DtazvFeeType.TYPE_00.getKey();
    }


    /**
     * Erzeugt den Combo für die MT101-Gebührenart
     *
     * @param parent Eltern-Component
     */
    protected void createMt101FeeTypeCombo(Composite parent) {
        mt101FeeTypeCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        for (MT101FeeType type : MT101FeeType.values())
            mt101FeeTypeCombo.add(type.getDescription());
        // The first MT101 fee type is preselected.
        mt101FeeTypeCombo.select(0);
        if (isReadOnly) {
            mt101FeeTypeCombo.setEnabled(false);
        }
        else {
            mt101FeeTypeCombo.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    checkData();
                }
            });
        }
        mt101FeeTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }


    /**
     * Aktiviert oder deaktiviert das Combo für die MT-101-Gebührenart
     *
     * @param enabled gibt an, ob das Combo verfügbar sein soll
     */
    protected void enableMt101FeeTypeCombo(boolean enabled) {
        mt101FeeTypeCombo.setEnabled(enabled);
    }


    /**
     * Setzt die MT-101-Gebührenart
     *
     * @param feeType Gebührenart
     */
    protected void setMt101FeeType(String feeType) {
        if (feeType != null) {
            for (int i = 0; i < MT101FeeType.values().length; i++) {
                // Matched by key. An unknown or null key falls back to the first entry.
                if (feeType.equals(MT101FeeType.values()[i].getKey())) {
                    mt101FeeTypeCombo.select(i);
                    return;
                }
            }
        }
        mt101FeeTypeCombo.select(0);
    }


    /**
     * Liefert die MT-101-Gebührenart
     */
    protected String getMt101FeeType() {
        int selectedIndex = mt101FeeTypeCombo.getSelectionIndex();
        // Index 0 and -1 both give the SHA key. Higher indices give their constant's key.
        if (selectedIndex > 0)
            return MT101FeeType.values()[selectedIndex].getKey();
        return MT101FeeType.SHA.getKey();
    }


    /**
     * Erzeugt ein Feld für die Bankverbindung des Empfängers
     *
     * @param parent Eltern-Component
     * @param layoutData Layoutdaten oder null für Standard-Layoutdaten
     * @param pattern erlaubte Zeichen für das Feld
     * @param textLimit maximale Anzahl von Zeichen
     * @param isMandatory gibt an, ob das Feld Pflicht ist
     * @param fillUpOnFocusLost gibt an, ob beim Verlassen des Feldes links mit '0' auf die maximale Anzahl Zeichen aufgefüllt werden soll
     * @return das erzeugte Text-Feld
     */
    protected Text createRecipientBankCodeTF(Composite parent, Object layoutData, final Pattern pattern,
                                             final int textLimit, final boolean isMandatory, boolean fillUpOnFocusLost) {
        // Stored before the widget is built, so the validator and listener see it in every mode.
        isRecipientBankCodeMandatory = isMandatory;
        recipientBankCodeTF = new Text(parent, SWT.BORDER);
        // Null layout data gives the standard horizontal-fill layout.
        if (layoutData == null)
            layoutData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        recipientBankCodeTF.setLayoutData(layoutData);
        if (isReadOnly) {
            recipientBankCodeTF.setEnabled(false);
        }
        else {
            // Disabled when recipient recording is off. The listeners stay attached.
            if (!isRecipientRecordingAllowed())
                recipientBankCodeTF.setEnabled(false);
            recipientBankCodeTF.addVerifyListener(new VerifyListener() {
                public void verifyText(VerifyEvent e) {
                    // Each typed character is filtered by the pattern and upper-cased, without
                    // convertString.
                    e.doit = isCharacterValid(e.character, pattern);
                    if (e.doit)
                        e.text = e.text.toUpperCase();
                }
            });
            recipientBankCodeTF.addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent ev) {
                    // Trimmed before any check. An empty optional code goes straight to checkData.
                    recipientBankCode = recipientBankCodeTF.getText().trim();
                    if (recipientBankCode.length() == 0) {
                        if (isRecipientBankCodeMandatory)
                            setPageIncomplete(getMessageRecipientBankCodeIsMandatory());
                        else
                            checkData();
                    }
                    else {
                        // A non-empty code must match the whole pattern, or the mirror becomes
                        // null.
                        if (!pattern.matcher(recipientBankCode).matches()) {
                            setPageIncomplete(getMessageRecipientBankCodeIsInvalid());
                            recipientBankCode = null;
                        }
                        else
                            checkData();
                    }
                }
            });
            if (fillUpOnFocusLost) {
                recipientBankCodeTF.addFocusListener(new FocusAdapter() {
                    public void focusLost(FocusEvent ev) {
                        // Only a code that passed the pattern is padded to the text limit. Writing
                        // it back re-runs the modify listener.
                        if (recipientBankCode != null) {
                            recipientBankCode = StringUtils.fillUpFromLeft(recipientBankCode, '0', textLimit);
                            recipientBankCodeTF.setText(recipientBankCode);
                        }
                    }
                });
            }
            recipientBankCodeTF.setTextLimit(textLimit);
        }
        return recipientBankCodeTF;
    }


    /**
     * Aktiviert oder deaktiviert das Feld für die Empfängerbankverbindung
     *
     * @param enabled gibt an, ob das Feld verfügbar sein soll
     */
    protected void enableRecipientBankCodeTF(boolean enabled) {
        // Safe to call before the field exists. The call then does nothing.
        if (recipientBankCodeTF != null)
            recipientBankCodeTF.setEnabled(enabled);
    }


    /**
     * Setzt die Bankverbindung
     */
    protected void setRecipientBankCode(String recipientBankCode) {
        setText(recipientBankCode, recipientBankCodeTF);
    }


    /**
     * Liefert die Bankverbindung
     *
     * @return Bankverbindung
     */
    protected String getRecipientBankCode() {
        return recipientBankCode;
    }


    /**
     * Überprüft, ob die Empfängerbankverbindung gültig ist
     *
     * @return true, wenn die Empfängerbankverbindung gültig ist
     */
    protected boolean isRecipientBankCodeValid() {
        if (recipientBankCode == null) {
            setPageIncomplete(getMessageRecipientBankCodeIsInvalid());
            return false;
        }
        // The listener already stored a trimmed value, so only emptiness and the flag matter here.
        if (isRecipientBankCodeMandatory && recipientBankCode.length() == 0) {
            setPageIncomplete(getMessageRecipientBankCodeIsMandatory());
            return false;
        }
        return true;
    }

    
    /**
     * Creates the label for the recipient IBAN / account number.
     * 
     * @param composite the parent composite
     */
    protected void createRecipientIbanAccNumberLabel(Composite composite)
    {
        new Label(composite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.ibanAccountNumber")); //$NON-NLS-1$
    }

    
    protected void createRecipientBicBankCodeLabel(Composite composite)
    {
        new Label(composite, SWT.NONE).setText(Messages.getString("BaseWizardPage.recipientBicBankCode")); //$NON-NLS-1$
    }


    protected void createRecipientBankCodeLabel(Composite composite)
    {
        new Label(composite, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.bankCode")); //$NON-NLS-1$
    }

    
    protected String getMessageRecipientBankCodeIsInvalid()
    {
        return Messages.getString("BaseWizardPage.bankCodeIsInvalid"); //$NON-NLS-1$
    }

    
    protected String getMessageRecipientBankCodeIsMandatory()
    {
        return Messages.getString("BaseWizardPage.bankCodeIsMandatory"); //$NON-NLS-1$
    }


    protected Text createOriginatorLeiTF(Composite parent)
    {
        originatorLeiTF = new Text(parent, SWT.BORDER);
        // The field fills its cell. LEIs are typed upper-case and capped at 20 characters.
        originatorLeiTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        if (isReadOnly)
        {
            originatorLeiTF.setEnabled(false);
        }
        else
        {
            originatorLeiTF.addVerifyListener(new VerifyListener()
            {
                public void verifyText(VerifyEvent event)
                {
                    // Only letters and digits get through, and they are upper-cased.
                    event.doit = isCharacterValid(event.character, ALPHANUMERIC_PATTERN);
                    if (event.doit)
                    {
                        event.text = event.text.toUpperCase();
                    }
                }
            });

            originatorLeiTF.addModifyListener(new ModifyListener()
            {
                public void modifyText(ModifyEvent e)
                {
                    checkOriginatorLei();
                }
            });

            // 20 characters, the length LEI_PATTERN is applied to.
            originatorLeiTF.setTextLimit(20);

        }

        return originatorLeiTF;
    }


    private void checkOriginatorLei()
    {
        // Stores the trimmed text. An empty LEI is accepted.
        originatorLei = originatorLeiTF.getText().trim();

        if (originatorLei.length() > 0)
        {
            // A non-empty LEI must match LEI_PATTERN as a whole. Otherwise the mirror becomes null
            // and checkData is skipped.
            if (!LEI_PATTERN.matcher(originatorLei).matches())
            {
                setPageIncomplete(getMessageOriginatorLeiIsInvalid());
                originatorLei = null;
                return;
            }
        }

        checkData();
    }


    /**
     * Sets the originator's LEI
     * 
     * @param originatorLei the originator's LEI
     */
    public void setOriginatorLei(String originatorLei)
    {
        setText(originatorLei, originatorLeiTF);
    }


    /**
     * Gets the originator's LEI
     * 
     * @return the originator's LEI
     */
    protected String getOriginatorLei()
    {
        return originatorLei;
    }


    /**
     * Checks if the originator's LEI is valid
     * 
     * @return whether the originator's LEI is valid
     */
    protected boolean isOriginatorLeiValid()
    {
        // Only null fails. An empty LEI counts as valid.
        if (originatorLei == null)
        {
            setPageIncomplete(getMessageOriginatorLeiIsInvalid());
            return false;
        }

        return true;
    }


    /**
     * Returns the message to display if the originator's LEI is not valid
     * 
     * @return the message to display if the originator's LEI is not valid
     */
    protected String getMessageOriginatorLeiIsInvalid()
    {
        return Messages.getString("BaseWizardPage.originatorLeiIsInvalid"); //$NON-NLS-1$
    }




    protected Text createRecipientLeiTF(Composite parent)
    {
        recipientLeiTF = new Text(parent, SWT.BORDER);
        recipientLeiTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        if (isReadOnly)
        {
            recipientLeiTF.setEnabled(false);
        }
        else
        {
            recipientLeiTF.addVerifyListener(new VerifyListener()
            {
                public void verifyText(VerifyEvent event)
                {
                    event.doit = isCharacterValid(event.character, ALPHANUMERIC_PATTERN);
                    if (event.doit)
                    {
                        event.text = event.text.toUpperCase();
                    }
                }
            });

            recipientLeiTF.addModifyListener(new ModifyListener()
            {
                public void modifyText(ModifyEvent e)
                {
                    checkRecipientLei();
                }
            });

            recipientLeiTF.setTextLimit(20);

        }

        return recipientLeiTF;
    }


    private void checkRecipientLei()
    {
        // Trimmed, and an empty value is accepted.
        recipientLei = recipientLeiTF.getText().trim();

        if (recipientLei.length() > 0)
        {
            // A mismatch nulls the mirror and returns before checkData.
            if (!LEI_PATTERN.matcher(recipientLei).matches())
            {
                setPageIncomplete(getMessageRecipientLeiIsInvalid());
                recipientLei = null;
                return;
            }
        }

        checkData();
    }


    /**
     * Sets the recipient's LEI
     * 
     * @param recipientLei the recipient's LEI
     */
    public void setRecipientLei(String recipientLei)
    {
        setText(recipientLei, recipientLeiTF);
    }


    /**
     * Gets the recipients's LEI
     * 
     * @return the recipient's LEI
     */
    protected String getRecipientLei()
    {
        return recipientLei;
    }


    /**
     * Checks if the recipient's LEI is valid
     * 
     * @return whether the recipient's LEI is valid
     */
    protected boolean isRecipientLeiValid()
    {
        // Only null fails, so an empty recipient LEI passes.
        if (recipientLei == null)
        {
            setPageIncomplete(getMessageRecipientLeiIsInvalid());
            return false;
        }

        return true;
    }


    /**
     * Returns the message to display if the recipient's LEI is not valid
     * 
     * @return the message to display if the recipient's LEI is not valid
     */
    protected String getMessageRecipientLeiIsInvalid()
    {
        return Messages.getString("BaseWizardPage.recipientLeiIsInvalid"); //$NON-NLS-1$
    }


    // //////////////////

    protected Text createRecipientBranchCodeTF(Composite parent, final Object layoutData, final Pattern pattern,
        final int length, final boolean isMandatory, final boolean hasFillUp)
    {
        // Stored first, so the validator sees it whether or not the field is editable.
        isRecipientBranchCodeMandatory = isMandatory;
        
        recipientBranchCodeTF = new Text(parent, SWT.BORDER);
        // Null layout data gives the standard horizontal-fill layout. The RIB group passes a width
        // hint instead.
        if (layoutData == null)
        {
            recipientBranchCodeTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        }
        else
        {
            recipientBranchCodeTF.setLayoutData(layoutData);
        }
        
        if (isReadOnly)
        {
            recipientBranchCodeTF.setEnabled(false);
        }
        else
        {
            // Disabled when recipient recording is off, but the listeners stay attached.
            if (!isRecipientRecordingAllowed())
            {
                recipientBranchCodeTF.setEnabled(false);
            }
            
            recipientBranchCodeTF.addVerifyListener(new VerifyListener()
            {
                public void verifyText(VerifyEvent event)
                {
                    event.doit = isCharacterValid(event.character, pattern);
                    if (event.doit)
                    {
                        // Typed characters are upper-cased after the pattern filter. convertString
                        // is not used.
                        event.text = event.text.toUpperCase();
                    }
                }
            });

            recipientBranchCodeTF.addModifyListener(new ModifyListener()
            {
                public void modifyText(ModifyEvent event)
                {
                    // The branch code is trimmed before the checks.
                    recipientBranchCode = recipientBranchCodeTF.getText().trim();
                    if (recipientBranchCode.length() == 0)
                    {
                        if (isRecipientBranchCodeMandatory)
                        {
                            setPageIncomplete(getMessageRecipientBranchCodeIsMandatory());
                        }
                        else
                        {
                            checkData();
                        }
                    }
                    else if (!pattern.matcher(recipientBranchCode).matches())
                    {
                        // Only a non-empty mismatch becomes null.
                        setPageIncomplete(getMessageRecipientBranchCodeIsInvalid());
                        recipientBranchCode = null;
                    }
                    else
                    {
                        checkData();
                    }
                }
            });

            if (hasFillUp)
            {
                // add fill up
                recipientBranchCodeTF.addFocusListener(new FocusAdapter()
                {
                    public void focusLost(FocusEvent e)
                    {
                        // Only a value that passed the pattern is padded. The padded text is
                        // written back and validated again.
                        if (recipientBranchCode != null)
                        {
                            recipientBranchCode = StringUtils.fillUpFromLeft(recipientBranchCode, '0', length);
                            recipientBranchCodeTF.setText(recipientBranchCode);
                        }
                    }
                });

            }
            recipientBranchCodeTF.setTextLimit(length);
        }
        return recipientBranchCodeTF;
    }


    protected void setRecipientBranchCode(String text)
    {
        setText(text, recipientBranchCodeTF);
    }

    
    protected String getRecipientBranchCode()
    {
        return recipientBranchCode;
    }


    protected boolean isRecipientBranchCodeValid()
    {
        if (recipientBranchCode == null)
        {
            setPageIncomplete(getMessageRecipientBranchCodeIsInvalid());
            return false;
        }
        // Only the mandatory flag can reject an empty code. The mirror starts at "", so an
        // untouched optional field is valid.
        if (isRecipientBranchCodeMandatory && recipientBranchCode.length() == 0)
        {
            setPageIncomplete(getMessageRecipientBranchCodeIsMandatory());
            return false;
        }
        return true;
    }


    protected void createRecipientBranchCodeLabel(Composite composite)
    {
        new Label(composite, SWT.NONE).setText(BankingApiMessages.getString(Locale.getDefault(),"GeneralMessages.branchCode")); //$NON-NLS-1$
    }

    
    protected String getMessageRecipientBranchCodeIsInvalid()
    {
        return Messages.getString("BaseWizardPage.branchCodeIsInvalid"); //$NON-NLS-1$
    }

    
    protected String getMessageRecipientBranchCodeIsMandatory()
    {
        return Messages.getString("BaseWizardPage.branchCodeIsMandatory"); //$NON-NLS-1$
    }


    // ////////////////////////////
    
    // RIB (for France: CFONB)
    protected void createRibGroup(Composite parent)
    {
        // The whole RIB is mandatory by default.
        createRibGroup(parent, true);
    }

    
    protected void createRibGroup(Composite parent, boolean isMandatory)
    {
        Composite composite = new Composite(parent, SWT.NONE);
        // Four columns: labels in the first row, and bank code, branch code, account number and
        // key in the second.
        GridLayout gridLayout = new GridLayout(4, false);
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        composite.setLayout(gridLayout);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // Measures the dialog font once to size the fields. The GC is disposed right after
        // measuring.
        GC gc = new GC(parent);
        gc.setFont(JFaceResources.getDialogFont());
        int width5Chars = Dialog.convertWidthInCharsToPixels(gc.getFontMetrics(), 5);
        int width11Chars = Dialog.convertWidthInCharsToPixels(gc.getFontMetrics(), 11);
        int width2Chars = Dialog.convertWidthInCharsToPixels(gc.getFontMetrics(), 2);
        gc.dispose();

        GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        // The bank code field gets a width of five characters, matching its 5-digit limit.
        gridData.widthHint = width5Chars;

        // labels
        createRecipientBankCodeLabel(composite);
        
        // The labels are created first so they fill row one, in the same order as the fields below
        // them.
        createRecipientBranchCodeLabel(composite);
        
        createRecipientAccNumberLabel(composite);
        
        Label label = new Label(composite, SWT.NONE);
        label.setText(BankingApiMessages.getString("GeneralMessages.controlKey")); //$NON-NLS-1$

        // text fields
        createRecipientBankCodeTF(composite, gridData, DIGITS, 5, isMandatory, true);
        
        // A fresh GridData for each field, because one GridData cannot be shared by several
        // controls.
        gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        gridData.widthHint = width5Chars;
        createRecipientBranchCodeTF(composite, gridData, DIGITS, 5, isMandatory, true);
        
        gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        gridData.widthHint = width11Chars;
        // The account number allows letters and digits, up to 11 characters, padded on focus loss.
        createRecipientAccNumberTF(composite, gridData, ALPHANUMERIC_PATTERN, 11, isMandatory, true);
        
        gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        gridData.widthHint = width2Chars;
        // The key takes two digits and is padded on focus loss.
        createRibKeyTF(composite, gridData, DIGITS, 2, isMandatory, true);
    }

    
    private void createRibKeyTF(Composite parent, final Object layoutData, final Pattern pattern, final int length,
        final boolean isMandatory, final boolean hasFillUp)
    {
        // Stored first, so isRibKeyValid honours it on read-only pages too.
        isRibKeyMandatory = isMandatory;
        
        ribKeyTF = new Text(parent, SWT.BORDER);
        ribKeyTF.setLayoutData(layoutData);
        
        if (isReadOnly)
        {
            ribKeyTF.setEnabled(false);
        }
        else
        {
            // Disabled when recipient recording is off. The listeners still validate set values.
            if (!isRecipientRecordingAllowed())
            {
                ribKeyTF.setEnabled(false);
            }
            
            ribKeyTF.addVerifyListener(new VerifyListener()
            {
                public void verifyText(VerifyEvent event)
                {
                    event.doit = isCharacterValid(event.character, pattern);
                    if (event.doit)
                    {
                        event.text = event.text.toUpperCase();
                    }
                }
            });

            ribKeyTF.addModifyListener(new ModifyListener()
            {
                public void modifyText(ModifyEvent event)
                {
                    // Any change re-validates the whole RIB, so editing the key re-checks the
                    // bank, branch and account parts too.
                    if (!isRibKeyValid())
                    {
                        return;
                    }

                    checkData();
                }
            });

            if (hasFillUp)
            {
                // add fill up
                ribKeyTF.addFocusListener(new FocusAdapter()
                {
                    public void focusLost(FocusEvent e)
                    {
                        String s = ribKeyTF.getText();
                        // An empty key is not padded, so it stays empty for the mandatory check.
                        if (s.length() == 0)
                        {
                            return;
                        }

                        // Padded to the key length with leading zeros, through fillUpFromLeft.
                        // Writing it back fires the modify listener again.
                        String s2 = StringUtils.fillUpFromLeft(s, '0', length);
                        ribKeyTF.setText(s2);
                    }
                });

            }
            ribKeyTF.setTextLimit(length);
        }
    }

    
    protected void setRibKey(String text)
    {
        setText(text, ribKeyTF);
    }

    
    protected String getRibKey()
    {
        // Reads the widget directly, since the key has no mirror.
        return ribKeyTF.getText();
    }


    protected boolean isRibKeyValid()
    {
        String s = ribKeyTF.getText();
        // An empty key is allowed unless the group is mandatory. The other parts are not checked
        // then.
        if (s.length() == 0)
        {
            if (isRibKeyMandatory)
            {
                setPageIncomplete(Messages.getString("CFONB160Payment.ribKeyIsMandatory")); //$NON-NLS-1$
                return false;
            }
            return true;
        }
        
        // Each validator reports its own message on failure, but the invalid-key message set below
        // replaces it.
        if (isRecipientBankCodeValid() && isRecipientBranchCodeValid() && isRecipientAccNumberValid())
        {
            StringBuilder ribSB = new StringBuilder();
            ribSB.append(getRecipientBankCode());
            ribSB.append(getRecipientBranchCode());
            ribSB.append(getRecipientAccNumber());
            // The RIB is built from bank code, branch code, account number and key in that order.
            // In the RIB group that is 5 + 5 + 11 + 2 = 23 characters once all are padded.
            ribSB.append(s);
            if (PaymentUtils.isRibValid(ribSB.toString()))
            {
                return true;
            }
        }
        // Reached when a part is invalid or the combined RIB fails isRibValid.
        setPageIncomplete(Messages.getString("CFONB160Payment.ribKeyIsInvalid")); //$NON-NLS-1$
        return false;
    }


    /**
     * Enables all Rib fields.
     *
     * @param enable whether Rib fields are enabled or not
     */
    protected void enableRibGroup(boolean enable)
    {
        // Requires createRibGroup to have run. All four widgets are used without null checks.
        recipientBankCodeTF.setEnabled(enable);
        recipientBranchCodeTF.setEnabled(enable);
        recipientAccNumberTF.setEnabled(enable);
        ribKeyTF.setEnabled(enable);
    }


    // ////////////////////////////

    /**
     * Sets a String to a given text control.
     * If the second parameter is <code>null</code> then nothing is done.
     * If the given string is <code>null</code> then set an empty text.
     * 
     * @param text the text for <code>tf</code>
     * @param tf the text control
     */
    protected void setText(String text, Text tf)
    {
        if (tf == null)
        {
            return;
        }
        if (text == null)
        {
            // A null value clears the field. Either branch fires the widget's modify listener, so
            // the matching mirror updates.
            tf.setText(""); //$NON-NLS-1$
        }
        else
        {
            tf.setText(text);
        }
    }


    // ////////////////////////////
    
    protected ControlDecoration addControlDecoration(Control control)
    {
        return addControlDecoration(control, false);
    }

    
    protected ControlDecoration addControlDecoration(Control control, boolean show)
    {
        // Placed at the top left of the control and hidden unless show is true. The caller keeps
        // the returned object to toggle it.
        ControlDecoration controlDecoration = new ControlDecoration(control, SWT.TOP | SWT.LEFT);
        controlDecoration.setImage(contentProposalImage);
        if (show)
        {
            controlDecoration.show();
        }
        else
        {
            controlDecoration.hide();
        }
        
        return controlDecoration;
    }

    
    protected void displayOldValueAsDecoration(Control control, String message)
    {
        // Placed at the bottom left, so it does not collide with a top-left proposal decoration on
        // the same control.
        ControlDecoration controlDecoration = new ControlDecoration(control, SWT.BOTTOM | SWT.LEFT);
        controlDecoration.setImage(informationImage);
        controlDecoration.show();
        // The description is shown with an "old value" prefix. A null message is normalized by
        // checkNullAndTrim.
        controlDecoration.setDescriptionText(GeneralMessages.getInstance(Locale.getDefault()).OLD_VALUE + ": " //$NON-NLS-1$
            + StringUtils.checkNullAndTrim(message));
    }


    // ////////////////////////////
    
    protected String getMessageRecipientBlzIsInvalid()
    {
        return Messages.getString("BaseWizardPage.recipientBlzIsInvalid"); //$NON-NLS-1$
    }

    
    protected String getMessageRecipientBlzIsMandatory()
    {
        return Messages.getString("BaseWizardPage.recipientBlzIsMandatory"); //$NON-NLS-1$
    }


    // ////////////////////////////

    /**
     * Initializes a button with the dialog settings.
     * If an entry with <code>key</code> of the dialog settings exists, then set the selection state for
     * <code>button</code> according to the dialog settings, otherwise use <code>defaultValue</code>.
     * 
     * @param key the key of dialog settings
     * @param button the button to be selected or not
     * @param defaultValue the initial value for <code>button</code>
     */
    protected void initializeWithDialogSettings(String key, Button button, boolean defaultValue)
    {
        if (button == null)
        {
            return;
        }
        IDialogSettings ids = getDialogSettings();
        // A missing settings store or a missing key uses the default. Otherwise the stored boolean
        // wins.
        if (ids == null || ids.get(key) == null)
        {
            button.setSelection(defaultValue);
        }
        else
        {
            button.setSelection(ids.getBoolean(key));
        }
    }


    /**
     * Sets a boolean in the dialog settings.
     * If the dialog settings do not exist, then this method has no effect.
     * 
     * @param key the key of the dialog settings
     * @param value the value which is associated with <code>key</code> of the dialog settings
     */
    protected void updateDialogSettings(String key, boolean value)
    {
        IDialogSettings ids = getDialogSettings();
        // Without a settings store the value is simply not saved.
        if (ids != null)
        {
            ids.put(key, value);
        }
    }


    /**
     * Initializes a combo box with the dialog settings.
     * If an entry with <code>key</code> of the dialog settings exists, then select the matching item of
     * <code>combo</code>, if there is one, otherwise use <code>defaultIndex</code>.
     * 
     * @param key the key of the dialog settings
     * @param combo the combo box to be initialized
     * @param defaultIndex the initial selection for <code>combo</code>
     */
    protected void initializeWithDialogSettings(String key, Combo combo, int defaultIndex)
    {
        // The settings are fetched before the null check on the combo.
        IDialogSettings ids = getDialogSettings();
        if (combo == null)
        {
            return;
        }
        
        String value = null;
        if (ids != null)
        {
            value = ids.get(key);
        }
        if (value != null)
        {
            // The stored value is matched against the item texts, not indices, so it survives a
            // reordered item list.
            String[] items = combo.getItems();
            for (int i = 0; i < items.length; i++)
            {
                if (items[i].equals(value))
                {
                    combo.select(i);
                    return;
                }
            }
        }
        // no value stored
        else if (defaultIndex >= 0 && defaultIndex < combo.getItems().length)
        {
            combo.select(defaultIndex);
        }
    }


    /**
     * Sets a string in the dialog settings.
     * If the dialog settings do not exist, then this method has no effect.
     * 
     * @param key the key of the dialog settings
     * @param value the value which is associated with <code>key</code> of the dialog settings
     */
    protected void updateDialogSettings(String key, String value)
    {
        IDialogSettings ids = getDialogSettings();
        if (ids != null)
        {
            // Does nothing when the page has no settings store.
            ids.put(key, value);
        }
    }


    // //////////////////////
    
    /**
     * Creates the tenant combobox and the like
     * @param parent the parent composite
     */
    protected void createTenantCombo(Composite parent)
    {
        hasTenantCombo = true;
        
        // The label and combo appear only when there is more than one tenant. With one tenant,
        // getTenant returns it without any UI.
        if (Util.getTenants().size() > 1)
        {
            Label tenantLabel = new Label(parent, SWT.NONE);
            tenantLabel.setText(GeneralTexts.DEFAULT.TENANT); 

            tenantCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
            tenantCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

            // Fills the combo and selects the first tenant before the listener exists, so that
            // initial selection fires no checkData.
            initializeTenants();

            if (isReadOnly)
            {
                tenantCombo.setEnabled(false);
            }
            else
            {
                tenantCombo.addSelectionListener(new SelectionAdapter()
                {
                    public void widgetSelected(SelectionEvent e)
                    {
                        // The selected name is looked up in tenantMap. Duplicate names resolve to
                        // the tenant stored last.
                        tenant = tenantMap.get(tenantCombo.getText());
                        
                        checkData();
                    }
                });
            }
        }
    }


    /**
     * Sets the given tenant in the tenant combo if a tenant combo is present
     * @param tenant the tenant to set
     */
    protected void setTenant(Tenant tenant)
    {
        // Does nothing without a combo or a tenant, which covers the single-tenant case.
        if (tenantCombo == null || tenant == null)
        {
            return;
        }
        
        // Found by name. A tenant whose name is not listed leaves the selection and the field
        // unchanged.
        int index = tenantCombo.indexOf(tenant.getName());
        if (index >= 0)
        {
            tenantCombo.select(index);
            this.tenant = tenantMap.get(tenantCombo.getText());
        }
    }


    /**
     * Gets the selected tenant if a tenant combo was requested, falling back to the first tenant
     * if none is selected.
     * 
     * @return the selected tenant, or the first tenant if none is selected; <code>null</code> if no
     *         tenant combo was requested
     */
    protected Tenant getTenant()
    {
        if (hasTenantCombo)
        {
            // An explicit selection wins. The combo always selects its first entry on creation, so
            // the fallback mainly serves pages without a combo.
            if (tenant != null)
            {
                return tenant;
            }
            
            // Falls back to the first tenant from Util.getTenants() when none is stored.
            return (Tenant) Util.getTenants().get(0);
        }
        
        return null;
    }

    
    private void initializeTenants()
    {
        tenantMap = new HashMap<String, Tenant>();
        tenantCombo.removeAll();
        // The raw List cast lets the untyped tenant list be iterated as Tenant. Each name is added
        // to the map and the combo in list order.
        for (Tenant tenant : (List<Tenant>) (List) Util.getTenants())
        {
            String tenantName = tenant.getName();
            tenantMap.put(tenantName, tenant);
            tenantCombo.add(tenantName);
        }
        // Index 0 is selected, and the field is set from it, so a tenant is known before the user
        // picks one.
        tenantCombo.select(0);
        tenant = tenantMap.get(tenantCombo.getText());
    }

}
