/*
 * Builds and checks the wizard page for a SEPA foreign payment recipient. The constructor turns
 * the clearing system codes into parallel id, label and description arrays. internalCreateControl
 * lays out the recipient, account, bank, correspondent BIC, purpose and fee widgets and then fills
 * them from the recipient, and loadRecipientInfo copies the widget values back. Clearing system
 * entries share one index scheme, in which the first one or two combo entries (depending on
 * isClearingSystemMandatory) come before the clearing system list. checkData runs the field checks
 * in order and completes the page when all pass. Address text fields are read-only and change only
 * through address wizard dialogs tied to the two address handlers.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.core.AddressHandler;
import de.garvovio.banking.payments.core.AddressHandlerWithTF;
import de.garvovio.banking.payments.core.AddressLineInfo;
import de.garvovio.banking.payments.core.AddressWizard;
import de.garvovio.banking.payments.core.AddressWizardDialog;
import de.garvovio.banking.payments.core.BicContentProposalProvider;
import de.garvovio.banking.payments.core.RecipientPage;
import de.garvovio.banking.payments.core.StructuredAddressWizard;
import de.garvovio.banking.transfer.core.ClearingSystemProvider;
import de.garvovio.format.AddressData;
import de.garvovio.format.sepa.SEPAFeeType;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.util.regex.Pattern;

import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.fieldassist.ContentAssistCommandAdapter;

public final class SEPAForeignRecipientPage extends RecipientPage<SEPAForeignRecipient> {

	/**
	 * Parallel arrays ordered like the codes from ClearingSystemProvider. Entry i of each
	 * describes the same clearing system, and combo index i plus the offset selects it.
	 */
	private final String[] clearingSystemIds;
	private final String[] clearingSystemTexts;
	private final String[] clearingSystemDescriptions;
	/**
	 * Created in internalCreateControl on the clearing system combo. updateClearingSystem
	 * dereferences it, so it must exist before that method runs.
	 */
	private ControlDecoration clearingSystemDecoration;
	private AddressHandler addressHandler;
	private AddressHandler bankAddressHandler;
	/**
	 * Final and false, so checkRecipientAddress only builds recommendations and never blocks the
	 * page on an empty address.
	 */
	private final boolean isRecipientAddressMandatory = false;
	/**
	 * Recomputed on every checkRecipientAddress call. checkData shows it only when all checks pass
	 * and there is no IBAN warning.
	 */
	private String recipientAddressWarning;
	/**
	 * Created once with a null argument and used by the correspondent BIC content assist.
	 */
	private final BicContentProposalProvider bicContentProposalProvider;

	public SEPAForeignRecipientPage(final SEPAForeignRecipient recipient) {
		super("SEPAForeignRecipientPage", "SEPAForeignRecipientPage", recipient);
		doAllowForeignBankCode = true;
		bicContentProposalProvider = new BicContentProposalProvider(null);
		final ClearingSystemProvider csp = new ClearingSystemProvider();
		final String[] clearingSystemCodes = csp.getValuesForGUI();
		clearingSystemIds = new String[clearingSystemCodes.length];
		clearingSystemTexts = new String[clearingSystemCodes.length];
		clearingSystemDescriptions = new String[clearingSystemCodes.length];
		// For each code, the id comes from getType, and the combo label is the localized clearing
		// system prefix plus ": " plus that id. The description keeps the raw code for the tooltip
		// and the decoration.
		for (int i = 0; i < clearingSystemCodes.length; i++) {
			clearingSystemIds[i] = csp.getType(clearingSystemCodes[i]);
			clearingSystemTexts[i] = GeneralTexts.DEFAULT.CLEARING_SYSTEM + ": " + clearingSystemIds[i];
			clearingSystemDescriptions[i] = clearingSystemCodes[i];
		}
	}

	@Override
	protected final String getContextHelpId() {
		return "de.garvovio.banking.sepa.payments_recipient_xml";
	}

	@Override
	protected void createRecipientLableAndNameTF(final Composite parent) {
		// not displayed
	}

	@Override
	protected void createRecipientDisplayNameLableAndTF(final Composite parent) {
		// not displayed
	}

	@Override
	protected void internalCreateControl(final Composite parent) {
		// Widgets must be created before the data block below. That block writes through
		// addressHandler, bankAddressHandler and clearingSystemDecoration, which are assigned only
		// during creation.
		final Group rcptGroup = createGroup(parent, BankingApiMessages.getString("GeneralMessages.recipient"));
		new Label(rcptGroup, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.displayName"));
		createRecipientDisplayNameTF(rcptGroup, getRecipientNamePattern(), getRecipientNameLength());
		new Label(rcptGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.NAME);
		createRecipientNameTF(rcptGroup, getRecipientNamePattern(), getRecipientNameLength());
		new Label(rcptGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.ADDRESS);
		// Passing true makes the button open StructuredAddressWizard instead of AddressWizard. The
		// bank address below does the same.
		createAddressTFWithButton(rcptGroup, true, new AddressLineInfo(2, RegularExpressions.SEPA_GUI.getPattern(), 70));
		createRecipientCountryLabel(rcptGroup);
		createRecipientCountryCombo(rcptGroup, false, isRecipientAddressMandatory);
		new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.LEI);
		createRecipientLeiTF(parent);
		createRecipientIbanAccNumberCombo(parent);
		createRecipientIbanAccNumberTF(parent, true, 34, RegularExpressions.SEPA_GUI.getPattern(), RegularExpressions.SEPA.getPattern());
		createRecipientBicClearingSystemCombo(parent, clearingSystemTexts, false);
		createRecipientBicClearingCodeTF(parent, true);
		// Decoration on the clearing system combo. updateClearingSystem shows it with the selected
		// system's code and hides it otherwise.
		clearingSystemDecoration = addControlDecoration(recipientBicBlzCombo);
		final Group bankGroup = createGroup(parent, BankingApiMessages.getString("GeneralMessages.bank"));
		new Label(bankGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.NAME);
		createRecipientBankNameTF(bankGroup, getRecipientNamePattern(), getRecipientNameLength());
		new Label(bankGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.ADDRESS);
		createBankAddressTFWithButton(bankGroup, true, new AddressLineInfo(2, RegularExpressions.SEPA_GUI.getPattern(), 70));
		createRecipientCountryLabel(bankGroup);
		createRecipientBankCountryCombo(bankGroup);
		new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.CORRESPONDENT_BANK_BIC);
		createRecipientCorrespondentBicTF(parent);
		createPurposeLabel(parent);
		createPurposeTF(parent, RegularExpressions.SEPA_GUI.getPattern(), 140);
		new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.FEE_TYPE);
		// Whether a fee type is required is read from the preference store only while the page is
		// built.
		final boolean isFeeTypeMandatory = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.FEE_TYPE_MANDATORY);
		createSepaFeeTypeCombo(parent, isFeeTypeMandatory);
		// init data
		final AddressData address = recipient.getAddress();
		addressHandler.setAddress(address);
		setRecipientCountryCode(address.getCountry());
		setRecipientLei(recipient.getLeiNumber());
		// The IBAN option is selected when the stored account number is null, empty or matches the
		// IBAN pattern. Otherwise the account-number option is used.
		setRecipientIbanLabelSelected(recipient.getAccountNumber() == null || recipient.getAccountNumber().length() == 0
				|| IbanUtil.checkIbanPattern(recipient.getAccountNumber()));
		setRecipientIban(recipient.getAccountNumber());
		setRecipientBankName(recipient.getBankName());
		final String bic = recipient.getBankCode();
		// Select the combo entry first, then refresh the decoration and tooltip for it, and only
		// then put the stored code into the BIC field.
		final int clearingSystemIndex = getClearingSystemIndex(recipient.getClearingSystemId(), recipient.isRecipientNew(), bic);
		selectClearingSystem(clearingSystemIndex);
		updateClearingSystem();
		setRecipientBic(bic);
		final AddressData bankAddress = recipient.getBankAddress();
		bankAddressHandler.setAddress(bankAddress);
		setRecipientBankCountryCode(bankAddress.getCountry());
		setRecipientCorrespondentBic(recipient.getIntermediaryBic());
		setPurpose(recipient.getPurpose());
		setSepaFeeType(recipient.getFeeType());
	}

	@Override
	protected SEPAFeeType[] getFeeTypes() {
		return SEPAFeeType.getValuesForInternationalPayments();
	}

	@Override
	protected void updateClearingSystem() {
		// Entries below the offset carry no clearing system, so the decoration and tooltip are
		// cleared. For example, with the system optional (offset 2), index 5 shows
		// clearingSystemDescriptions[3].
		final int selected = recipientBicBlzCombo.getSelectionIndex();
		final int offset = isClearingSystemMandatory ? 1 : 2;
		if (selected >= offset) {
			clearingSystemDecoration.show();
			clearingSystemDecoration.setDescriptionText(clearingSystemDescriptions[selected - offset]);
			recipientBicBlzCombo.setToolTipText(clearingSystemDescriptions[selected - offset]);
		} else {
			clearingSystemDecoration.hide();
			recipientBicBlzCombo.setToolTipText("");
		}
	}

	/**
	 * Maps a stored recipient to a combo index. A known id gives its array position plus the
	 * offset; for example, position 0 with the system optional gives 2. Otherwise the stored code
	 * decides. A non-empty code that does not match the BIC pattern gives 0. A new recipient with
	 * an empty or BIC-shaped code gives 1 when the system is optional, else 0. An existing
	 * recipient gives 1 only for a BIC-shaped code with the system optional, else 0.
	 */
	private int getClearingSystemIndex(final String id, final boolean isNewRecipient, final String bic) {
		if (id != null) {
			for (int i = 0; i < clearingSystemIds.length; i++) {
				if (clearingSystemIds[i].equals(id)) {
					return i + (isClearingSystemMandatory ? 1 : 2);
				}
			}
		}
		// no known clearing system id passed, so we have to determine whether there's an bic or clearing system specific code
		final String clearingCode = StringUtils.checkNullAndTrim(bic);
		// An empty code is neither BIC nor non-BIC, so a new recipient without a code falls
		// through to the default entry.
		final boolean isNonBicCode = clearingCode.length() > 0 && !RegularExpressions.BIC.matches(clearingCode);
		if (isNewRecipient) {
			if (isNonBicCode) {
				return 0;	// since we don't know the type of the clearing system, we leave it blank for the user to fill
			}
			return isClearingSystemMandatory ? 0 : 1;
		}
		// here, we just have existing recipients without a known clearing system id
		if (!isClearingSystemMandatory) {
			if (clearingCode.length() > 0 && RegularExpressions.BIC.matches(clearingCode)) {
				return 1;
			}
		}
		return 0;
	}

	@Override
	protected void displayChanges() {
		// Each field whose value differs from the stored historic recipient shows the old value as
		// a decoration on its widget.
		displayBaseChanges();
		if (StringUtils.valuesDiffer(recipient.getAccountNumber(), historicRecipient.getAccountNumber())) {
			 displayOldValueAsDecoration(recipientAccNumberTF, historicRecipient.getAccountNumber());
		}
		if (StringUtils.valuesDiffer(recipient.getBankCode(), historicRecipient.getBankCode())) {
			 displayOldValueAsDecoration(recipientBicTF, historicRecipient.getBankCode());
		}
		if (StringUtils.valuesDiffer(recipient.getPurpose(), historicRecipient.getPurpose())) {
			 displayOldValueAsDecoration(purposeTF, getCountryName(historicRecipient.getPurpose()));
		}
		if (StringUtils.valuesDiffer(recipient.getLeiNumber(), historicRecipient.getLeiNumber())) {
			 displayOldValueAsDecoration(recipientLeiTF, historicRecipient.getLeiNumber());
		}
		if (StringUtils.valuesDiffer(recipient.getIntermediaryBic(), historicRecipient.getIntermediaryBic())) {
			 displayOldValueAsDecoration(recipientCorrespondentBicTF, historicRecipient.getIntermediaryBic());
		}
	}

	@Override
	protected Pattern getRecipientNamePattern() {
		return RegularExpressions.SEPA_FOREIGN_GUI.getPattern();
	}

	@Override
	protected String convertString(final String originalValue, final int maxLength) {
		return PaymentUtils.getSEPAForeignStringForGUI(originalValue, maxLength);
	}

	@Override
	protected int getRecipientNameLength() {
		// Used with getRecipientNamePattern when creating the display name, name and bank name
		// fields.
		return 70;
	}

	@Override
	protected SEPAForeignRecipient loadHistoricRecipient(final PaymentRecipient persistentRecipient) {
		return new SEPAForeignRecipient(persistentRecipient);
	}

	@Override
	protected void loadRecipientInfo() {
		recipient.setDisplayName(getRecipientDisplayName());
		recipient.setName(getRecipientName());
		recipient.setTenant(getTenant());
		final AddressData address = addressHandler.getAddress();
		// The country comes from the country combo, not the address dialog, and overwrites the
		// country in the handler's address.
		address.setCountry(getRecipientCountryCode());
		recipient.setAddress(address);
		recipient.setLeiNumber(getRecipientLei());
		recipient.setAccountNumber(getRecipientIban());
		recipient.setBankCode(getRecipientBic());
		// set clearing system id
		final int selected = getClearingSystemIndex();
		final int offset = isClearingSystemMandatory ? 1 : 2;
		if (selected >= offset) {
			recipient.setClearingSystemId(clearingSystemIds[selected - offset]);
		} else {
			recipient.setClearingSystemId(null);
		}
		recipient.setBankName(getRecipientBankNameFromTF());
		final AddressData bankAddress = bankAddressHandler.getAddress();
		bankAddress.setCountry(getRecipientBankCountryCode());
		recipient.setBankAddress(bankAddress);
		recipient.setIntermediaryBic(getRecipientCorrespondentBic());
		recipient.setPurpose(getPurpose());
		recipient.setFeeType(getSepaFeeType());
	}

	@Override
	public void checkData() {
		// Read-only pages skip validation entirely and keep their current completion state.
		if (isReadOnly) {
			return;
		}
		// The && chain stops at the first failing check, and later checks do not run. This method
		// then sets nothing itself; hasIncompleteBankAddress, for one, sets the page incomplete on
		// its own. checkRecipientAddress always passes here but must run before the warning is
		// read, because it resets recipientAddressWarning.
		if (isRecipientDisplayNameValid() && isRecipientDisplayNameAllowed() && isRecipientNameValid() && checkRecipientAddress() && isRecipientIbanValid() && isRecipientBicValid()
				&& isRecipientBankAddressPresent(bankAddressHandler.getAddress()) && !hasIncompleteAddress(addressHandler.getAddress(), getRecipientCountryCode())
				&& !hasIncompleteBankAddress(bankAddressHandler.getAddress(), getRecipientBankCountryCode(), getRecipientBankNameFromTF()) && isRecipientCorrespondentBicValid() && isPurposeValid()) {
			// Warnings go to the error message, yet the page is still completed. An IBAN warning
			// hides any address warning.
			if (ibanWarning != null) {
				setErrorMessage(ibanWarning);
			}
			else if (recipientAddressWarning != null) {
				setErrorMessage(recipientAddressWarning);
			} else {
				setErrorMessage(null);
			}
			setMessage(null);
			setPageComplete(true);
		}
	}

	/**
	 * Applies only when doDKAddressCheck is set, and an address counts as present when it has a
	 * town name. Returns true after setting the page incomplete in two cases: a town without a
	 * country or bank name, or a country or bank name without a town. All three empty or all three
	 * filled passes.
	 */
	protected boolean hasIncompleteBankAddress(final AddressData address, final String countryCode, final String bankName) {
		if (doDKAddressCheck) {
			final boolean hasAddress = address != null && StringUtils.checkNullAndTrim(address.getTownName()).length() > 0;
			final boolean hasCountry = StringUtils.checkNullAndTrim(countryCode).length() > 0;
			final boolean hasBankName = StringUtils.checkNullAndTrim(bankName).length() > 0;
			if (hasAddress && !hasCountry) {
				setPageIncomplete(BankingApiMessages.getString("GeneralMessages.recipientBankCountryIsMissing"));
				return true;
			}
			if (hasAddress && !hasBankName) {
				setPageIncomplete(BankingApiMessages.getString("GeneralMessages.recipientBankNameIsMissing"));
				return true;
			}
			if (!hasAddress && (hasCountry || hasBankName)) {
				setPageIncomplete(BankingApiMessages.getString("GeneralMessages.recipientBankAddressIncomplete"));
				return true;
			}
		}
		return false;
	}

	private boolean checkRecipientAddress() {
		// Reset first so that a warning from an earlier call does not remain after the user fixes
		// the address.
		recipientAddressWarning = null;
		// in case we would enforce a non-empty address
		if (isRecipientAddressMandatory) {
			return isRecipientAddressPresent(addressHandler.getAddress()) && isRecipientCountryValid();
		}

		final AddressData addressData = addressHandler.getAddress();
		// Three outcomes: no town but a country recommends an address; neither recommends address
		// and country; a town without a country recommends a country. The method still returns
		// true.
		if (addressData == null || StringUtils.checkNullAndTrim(addressData.getTownName()).length() == 0) {
			if (hasRecipientCountry()) {
				recipientAddressWarning = de.garvovio.banking.payments.core.Messages.getString("BaseWizardPage.recipientRecommendedAddress");
			} else {
				recipientAddressWarning = de.garvovio.banking.payments.core.Messages.getString("BaseWizardPage.recipientRecommendedAddressAndCountry");
			}
		} else {
			if (!hasRecipientCountry()) {
				recipientAddressWarning = de.garvovio.banking.payments.core.Messages.getString("BaseWizardPage.recipientRecommendedCountry");
			}
		}
		return true;
	}

	@Override
	protected String getMessageRecipientBlzIsMandatory() {
		return de.garvovio.banking.payments.core.Messages.getString("BaseWizardPage.recipientBankCodeIsMandatory");
	}

	@Override
	protected String getMessageRecipientCorrespondentBicIsInvalid() {
		return de.garvovio.banking.payments.core.Messages.getString("BaseWizardPage.recipientCorrespondentBankBicIsInvalid");
	}

	@Override
	protected PaymentType getPaymentType() {
		return PaymentType.SEPA_FOREIGN;
	}

	private void createAddressTFWithButton(final Composite parent, final boolean allowStructuredAddress, final AddressLineInfo addressLineInfo) {
		final Composite group = createAddressGroup(parent);
		// TF
		final Text tf = new Text(group, SWT.BORDER | SWT.WRAP | SWT.MULTI | SWT.V_SCROLL | SWT.READ_ONLY);
		tf.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		addressHandler = new AddressHandlerWithTF(tf, this);
		addressHandler.setIsForSepaForeign(true);
		// Button
		final Button b = new Button(group, SWT.PUSH);
		b.setText(GeneralTexts.DEFAULT.ENTER);
		b.setEnabled(true);
		// In read-only mode the button is disabled and gets no listener, so the address cannot
		// change.
		if (isReadOnly) {
			b.setEnabled(false);
		} else {
			b.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(final SelectionEvent e) {
					// Non-blocking dialog whose wizard gets addressHandler, the same handler that
					// loadRecipientInfo and checkData read from.
					final WizardDialog dialog = new AddressWizardDialog(getShell(), allowStructuredAddress ? new StructuredAddressWizard(addressHandler, addressLineInfo)
					: new AddressWizard(addressHandler, addressLineInfo));
					dialog.setBlockOnOpen(false);
					dialog.open();
				}
			});
		}
	}

	private void createBankAddressTFWithButton(final Composite parent, final boolean allowStructuredAddress, final AddressLineInfo addressLineInfo) {
		final Composite group = createAddressGroup(parent);
		// TF
		final Text tf = new Text(group, SWT.BORDER | SWT.WRAP | SWT.MULTI | SWT.V_SCROLL | SWT.READ_ONLY);
		tf.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Same layout and button behavior as the recipient address, but tied to
		// bankAddressHandler, which checkData and loadRecipientInfo use for the bank.
		bankAddressHandler = new AddressHandlerWithTF(tf, this);
		bankAddressHandler.setIsForSepaForeign(true);
		// Button
		final Button b = new Button(group, SWT.PUSH);
		b.setText(GeneralTexts.DEFAULT.ENTER);
		b.setEnabled(true);
		if (isReadOnly) {
			b.setEnabled(false);
		} else {
			b.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(final SelectionEvent e) {
					final WizardDialog dialog = new AddressWizardDialog(getShell(),
							allowStructuredAddress ? new StructuredAddressWizard(bankAddressHandler, addressLineInfo) : new AddressWizard(bankAddressHandler, addressLineInfo));
					dialog.setBlockOnOpen(false);
					dialog.open();
				}
			});
		}
	}

	private Composite createAddressGroup(final Composite parent) {
		final Composite group = new Composite(parent, SWT.NONE);
		// Two columns without margins hold the text field and its button on one row, flush with
		// the surrounding grid.
		final GridLayout gl = new GridLayout(2, false);
		gl.marginWidth = 0;
		gl.marginHeight = 0;
		group.setLayout(gl);
		group.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return group;
	}

	@Override
	protected final Text createRecipientCorrespondentBicTF(final Composite parent) {
		// The base class builds the field. When the page is editable, this adds a content proposal
		// marker at the top left and a content assist adapter offering BIC proposals; accepting a
		// proposal replaces the whole text.
		final Text tf = super.createRecipientCorrespondentBicTF(parent);
		if (!isReadOnly) {
			final ControlDecoration decoration = new ControlDecoration(tf, SWT.TOP | SWT.LEFT);
			decoration.setImage(FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_CONTENT_PROPOSAL).getImage());
			final ContentAssistCommandAdapter adapter = new ContentAssistCommandAdapter(tf, new TextContentAdapter(), bicContentProposalProvider, null, null, true);
			adapter.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);
			adapter.getControl().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		}
		return tf;
	}

}
