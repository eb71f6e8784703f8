package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.CountriesLoader;
import de.garvovio.banking.core.BLWizardPage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.Activator;
import de.garvovio.banking.payments.api.PreferenceUtil;
import de.garvovio.format.sepa.SEPAFeeType;
import de.garvovio.validation.RegularExpressions;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public abstract class BaseWizardPage extends BLWizardPage {

	private static final Image contentProposalImage = FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_CONTENT_PROPOSAL).getImage();

	private static final Image informationImage = FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_INFORMATION).getImage();

	public static Pattern DIGITS = RegularExpressions.DIGITS.getPattern();

	protected static Pattern BIC_PATTERN = RegularExpressions.BIC.getPattern();

	public static Pattern BLZ_PATTERN = RegularExpressions.GERMAN_BANK_CODE.getPattern();

	/**
	 * Two upper-case letters, two digits, then 1 to 30 letters or digits, so 5 to 34 characters in
	 * total, e.g. "XX00A" is the shortest match. This checks the shape only, not a checksum.
	 */
	protected static Pattern SIMPLE_IBAN_PATTERN = Pattern.compile("[A-Z]{2}[0-9]{2}[A-Za-z0-9]{1,30}");

	private static Pattern LEI_PATTERN = RegularExpressions.SEPA_LEI.getPattern();

	protected String title, description;

	protected String bundlePrefix;

	protected String ibanWarning, bicWarning;

	protected boolean isReadOnly = false;

	public void setReadOnly(boolean isReadOnly) {
		this.isReadOnly = isReadOnly;
	}

	protected boolean isUsedInConfirmDialog = false;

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
	 */
	private final boolean doAllowInvalidBankconnection = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.ALLOW_INVALID_BANK_CONNECTION);

	/**
	 * Whether to allow a foreign bank code.
	 */
	protected boolean doAllowForeignBankCode = false;

	private boolean isRecipientIbanMandatory, isRecipientBicMandatory, isRecipientAccNumberMandatory,
	isRecipientBlzMandatory, isOriginatorIdMandatory, isRecipientIdMandatory;

	private boolean recipientIbanIsCountryCodeError = false;

	private Text originatorNameTF;
	private Text originatorName2TF;
	private Text originatorStreetTF;
	private Text originatorTownTF;
	private Text originatorCompanyNumberTF;
	private Text originatorContactTF;
	private Text originatorIdTF;

	private String originatorName = "";
	private String originatorName2 = "";
	private String originatorStreet = "";
	private String originatorTown = "";
	private String originatorCompanyNumber = "";
	private String originatorContact = "";
	private String originatorId = "";

	protected Combo senderBicCombo;
	protected Combo receiverBicCombo;
	private String senderBic ="";
	private String receiverBic = "";
	private boolean isSenderBicMandatory;

	protected Text recipientDisplayNameTF;
	protected Text recipientNameTF;
	protected Text recipientName2TF;
	protected Text recipientStreetTF;
	protected Text recipientTownTF;
	protected Text recipientAccNumberTF;
	protected Text recipientBlzTF;
	protected Text recipientIbanTF;
	protected Text recipientBicTF;
	protected Text recipientBankNameTF;
	protected Text recipientBankName2TF;
	protected Text recipientBankStreetTF;
	protected Text recipientBankTownTF;
	protected Text recipientIdTF;
	protected Text ribKeyTF;

	protected String recipientDisplayName = "";
	protected String recipientName = "";
	protected String recipientName2 = "";
	protected String recipientBankName = "";
	protected String recipientBankName2 = "";
	protected String recipientBankStreet = "";
	protected String recipientBankTown = "";
	protected String recipientIban = "";
	protected String recipientBic = "";
	protected String recipientAccNumber = "";
	protected String recipientBlz = "";
	protected String recipientId = "";

	protected String recipientBankNameFromBic = null;

	private String recipientStreet = "";
	private String recipientTown = "";

	protected Text purposeTF, purpose2TF, purpose3TF, purpose4TF;

	private String purpose = "", purpose2 = "", purpose3 = "", purpose4 = "";

	protected Text referenceTF;
	protected Text instructionTF;
	private boolean isReferenceMandatory, isRecipientCountryMandatory, isInstructionMandatory;

	private String reference = "";
	private String instruction = "";
	protected boolean isClearingSystemMandatory;

	protected Text creditorReferenceTF;
	private boolean isCreditorReferenceMandatory;
	private String creditorReference = "";

	private Combo sepaFeeTypeCombo;
	private Combo dtazvFeeTypeCombo;
	private Combo mt101FeeTypeCombo;
	private boolean isSepaFeeTypeMandatory;
	private SEPAFeeType[] sepaFeeTypes;

	protected Combo recipientCountryCombo;
	protected Combo recipientBankCountryCombo;
	protected Combo recipientBicBlzCombo;
	private Combo purposeCreditorReferenceCombo;
	private Combo recipientIbanAccNumberCombo;
	private Combo intermediaryInstitutionCountryCombo;

	private boolean isRecipientBankCodeMandatory, isRecipientBranchCodeMandatory, isRibKeyMandatory;
	protected Text recipientBankCodeTF;
	protected Text recipientBranchCodeTF;
	private String recipientBankCode = "", recipientBranchCode = "";

	private Pattern recipientIbanAccNumberStringPattern;

	private Label recipientBankLabel;

	protected Text recipientCorrespondentBicTF;
	protected Text recipientCorrespondentNameTF;
	protected Text recipientCorrespondentName2TF;
	protected Text recipientCorrespondentStreetTF;
	protected Text recipientCorrespondentTownTF;
	private String recipientCorrespondentBic = "";
	private String recipientCorrespondentName = "";
	private String recipientCorrespondentName2 = "";
	private String recipientCorrespondentStreet = "";
	private String recipientCorrespondentTown = "";

	protected Text intermediaryInstitutionBicTF;
	protected Text intermediaryInstitutionNameTF;
	protected Text intermediaryInstitutionName2TF;
	protected Text intermediaryInstitutionStreetTF;
	protected Text intermediaryInstitutionTownTF;
	private String intermediaryInstitutionBic = "";
	private String intermediaryInstitutionName = "";
	private String intermediaryInstitutionName2 = "";
	private String intermediaryInstitutionStreet = "";
	private String intermediaryInstitutionTown = "";

	protected Text originatorLeiTF;
	protected Text recipientLeiTF;
	private String originatorLei;
	private String recipientLei;

	private boolean hasIntermediaryAddress = false;
	private boolean hasRecipientBankAddress = false;

	private final CountriesLoader countriesLoader = CountriesLoader.getInstance(Locale.getDefault());

	private String[] recipientCountryNames = null;

	private Map<String, String> recipientCountryNameCountryCodeMap = null;

	private Combo tenantCombo;
	private Map<String, Tenant> tenantMap;
	private Tenant tenant;
	private boolean hasTenantCombo = false;

	/**
	 * Uses the title as the bundle prefix too.
	 */
	protected BaseWizardPage(String title) {
		this(title, title);
	}

	protected BaseWizardPage(String title, String bundlePrefix) {
		super(title);
		this.bundlePrefix = bundlePrefix;
		// Every page starts incomplete. Only the field listeners and checkData move it on.
		setPageComplete(false);
		isInitialized = false;
	}

	/**
	 * Final so that every page builds in the same order. Subclasses hook in through
	 * getContextHelpId, createGUIElements and initialize. title and description must be set before
	 * this runs, or null is passed to the page.
	 */
	@Override
	public final void createControl(Composite composite) {
		createHelp(composite);
		setTitle(title);
		setDescription(description);

		Composite c = createScrolledComposite(composite);

		// Two columns, label then field. createGroup spans both columns, so groups and label/field
		// pairs can be mixed in one parent.
		c.setLayout(new GridLayout(2, false));

		createGUIElements(c);
		// isInitialized stays false until createGUIElements and initialize have both run, so
		// anything that calls isInitialized() during those steps sees the page as not yet ready.
		initialize();

		Dialog.applyDialogFont(c);

		// The scrolled area is updated after applyDialogFont, because the dialog font can change
		// control sizes.
		updateScrolledComposite();
		isInitialized = true;
	}

	/**
	 * Context help is set up only when the subclass returns a non-null id.
	 */
	private void createHelp(Composite comp) {
		String helpId = getContextHelpId();
		if (helpId != null)
			initHelpSystem(helpId, comp);
	}

	protected abstract String getContextHelpId();

	/**
	 * Creates the page's controls; implemented by subclasses.
	 */
	protected abstract void createGUIElements(Composite parent);

	protected boolean isOriginatorRecordingAllowed() {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		return store.getBoolean(PreferenceConstants.ALLOW_ORIGINATOR_RECORDING);
	}

	/**
	 * Decided per current user, unlike originator recording, which is a single preference for all
	 * users.
	 */
	protected boolean isRecipientRecordingAllowed() {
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
		// Both maxLength and the widget's text limit are available, so an override can shorten or
		// reformat pasted text before it is inserted.
		return input;
	}

	protected boolean doAllowInvalidBankConnection() {
		return doAllowInvalidBankconnection;
	}

	protected Group createOriginatorGroup(Composite parent) {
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

	/**
	 * The group fills the full width of a two-column parent. A null title leaves the group without
	 * a caption.
	 */
	protected Group createGroup(Composite parent, String title) {
		Group group = new Group(parent, SWT.NONE);
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		if (title != null)
			group.setText(title);
		return group;
	}

	protected void createOriginatorNameLabel(Composite parent) {
		Label nameL = new Label(parent, SWT.NONE);
		nameL.setText(BankingApiMessages.getString("GeneralMessages.name"));
	}

	/**
	 * In read-only mode the field is disabled and gets no listeners, so the recorded originator
	 * name keeps its initial "".
	 */
	protected void createOriginatorNameTF(Composite parent, final Pattern pattern, final int length) {
		originatorNameTF = new Text(parent, SWT.BORDER);
		originatorNameTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (isReadOnly) {
			originatorNameTF.setEnabled(false);
		} else {
			originatorNameTF.addVerifyListener(new VerifyListener() {

				@Override
				public void verifyText(VerifyEvent e) {
					// Rejected keystrokes never reach the widget. Accepted text passes through
					// convertString with the field's length, which returns it unchanged unless a
					// subclass overrides it.
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit)
						e.text = convertString(e.text, length);
				}
			});
			originatorNameTF.addModifyListener(new ModifyListener() {

				@Override
				public void modifyText(ModifyEvent e) {
					originatorName = originatorNameTF.getText();
					// An empty name is the only mandatory check. A name of only spaces is let
					// through here and caught when isOriginatorNameValid trims it.
					if (originatorName.length() == 0)
						setPageIncomplete(Messages.getString("BaseWizardPage.originatorNameIsMandatory"));
					else if (!pattern.matcher(originatorName).matches()) {
						setPageIncomplete(Messages.getString("BaseWizardPage.originatorNameInvalidChars"));
						// null marks invalid characters; isOriginatorNameValid reports that state
						// and getOriginatorName returns null until a matching entry is typed.
						originatorName = null;
					} else
						checkData();
				}

			});
		}
		// Unlike the other originator fields, the limit here is applied in read-only mode too.
		originatorNameTF.setTextLimit(length);
	}

	protected void setOriginatorName(String originatorName) {
		setText(originatorName, originatorNameTF);
	}

	/**
	 * Returns the last value the modify listener stored. In read-only mode no listener is
	 * attached, so this stays "" even after setOriginatorName fills the widget.
	 */
	protected String getOriginatorName() {
		return originatorName;
	}

	/**
	 * Validates the value recorded by the modify listener, not the widget text. A null value means
	 * invalid characters. The value is trimmed and stored back, so a name of only spaces passes
	 * the listener's length check but fails here, and the getter returns the trimmed name
	 * afterwards.
	 */
	protected boolean isOriginatorNameValid() {
		if (originatorName == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.originatorNameInvalidChars"));
			return false;
		}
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
			// When recording is not allowed the field is disabled but still gets its listeners, so
			// text set through setOriginatorName2 is still checked and recorded. The name field
			// has no such switch.
			if (!isOriginatorRecordingAllowed())
				originatorName2TF.setEnabled(false);
			originatorName2TF.addVerifyListener(new VerifyListener() {

				@Override
				public void verifyText(VerifyEvent e) {
					e.doit = isCharacterValid(e.character, pattern);
					if (e.doit)
						e.text = convertString(e.text, length);
				}
			});
			originatorName2TF.addModifyListener(new ModifyListener() {

				@Override
				public void modifyText(ModifyEvent e) {
					originatorName2 = originatorName2TF.getText();
					if (!pattern.matcher(originatorName2).matches()) {
						setPageIncomplete(Messages.getString("BaseWizardPage.originatorName2InvalidChars"));
						// Same null convention as the name field. Here there is no mandatory
						// check, so an empty entry is accepted only if the given pattern matches
						// the empty string.
						originatorName2 = null;
					} else
						checkData();
				}
			});
			originatorName2TF.setTextLimit(length);
		}
	}

	/**
	 * Only valid after createOriginatorName2TF has created the field. This also overrides the
	 * disabling done there for read-only mode or when recording is not allowed.
	 */
	protected void enableOriginatorName2TF(boolean enabled) {
		originatorName2TF.setEnabled(enabled);
	}

	public void setOriginatorName2(String originatorName2) {
		setText(originatorName2, originatorName2TF);
	}

	protected String getOriginatorName2() {
		return originatorName2;
	}

	/**
	 * Accepts any non-null value and trims it in place. Empty is not an error here, unlike the
	 * originator name.
	 */
	protected boolean isOriginatorName2Valid() {
		if (originatorName2 == null) {
			setPageIncomplete(Messages.getString("BaseWizardPage.originatorName2InvalidChars"));
			return false;
		}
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

	/**
	 * The company number is never disabled by the recording preference, only by read-only mode.
	 */
	protected void createOriginatorCompanyNumberTF(Composite parent, final Pattern pattern, final int length) {
		originatorCompanyNumberTF = new Text(parent, SWT.BORDER);
		originatorCompanyNumberTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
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
					if (!pattern.matcher(originatorCompanyNumber).matches()) {
						// null marks invalid characters, as for the other originator fields.
						setPageIncomplete(Messages.getString("BaseWizardPage.originatorCompanyNumberInvalidChars"));
						originatorCompanyNumber = null;
					} else
						checkData();
				}

			});
			originatorCompanyNumberTF.setTextLimit(length);
		}
	}

}
