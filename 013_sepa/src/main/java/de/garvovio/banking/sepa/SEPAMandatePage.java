/*
 * Wizard page for entering or showing a SEPA direct-debit mandate. It has a payee group (creditor
 * name and creditor identifier, offered from stored SEPA originators), a payer group (name,
 * address, country, LEI, mandate reference, signing date, IBAN/BIC), and the debit type, sequence
 * type, purpose and creditor reference. Widget listeners copy edits into fields such as creditor,
 * creditorId, mandateId, mandateSignDate and debitType, using null where a value failed its
 * pattern, and then call checkData. checkData runs a short-circuit chain of validators, and each
 * validator sets the page message. internalCreateControl fills the widgets from the recipient and
 * marks earlier values with decorations; loadRecipientInfo writes the fields back, recording
 * original values before overwriting. In read-only mode no listeners are attached and checkData
 * returns at once.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.BLZCache;
import de.garvovio.banking.api.CountriesLoader;
import de.garvovio.banking.api.sepa.SepaDebitType;
import de.garvovio.banking.api.sepa.SepaSequenceType;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.api.BicLoader;
import de.garvovio.banking.payments.api.PaymentApiMessages;
import de.garvovio.banking.payments.core.PreferenceUtil;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.format.AddressData;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.format.sepa.SepaCountry;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public final class SEPAMandatePage extends BaseSEPARecipientPage<SEPAMandate> {

	/**
	 * Prefixes of the dialog-settings keys; the constructor appends the current user's id so each
	 * user gets their own remembered debit and sequence type.
	 */
	private static final String SEPA_MANDATE_DEBIT_TYPE = "sepaMandateDebitType";
	private static final String SEPA_MANDATE_SEQUENCE_TYPE = "sepaMandateSequenceType";

	private Combo creditorCombo;
	/**
	 * Trimmed text of the creditor combo, updated by its listeners; null only when read-only and
	 * the recipient has no creditor.
	 */
	private String creditor = "";
	/**
	 * Sorted, de-duplicated originator names, built only in editable mode; stays null on a
	 * read-only page.
	 */
	private Set<String> creditors = null;

	private Set<String> creditorIds = null;
	/**
	 * Maps an originator name to its creditor identifier, so picking a name in the creditor combo
	 * can fill the identifier combo; only names with a non-empty identifier are keys.
	 */
	private Map<String, String> creditorIdMap = null;
	private Combo creditorIdCombo;
	/**
	 * Trimmed creditor identifier; the modify listener sets it to null when the text fails the
	 * SEPA_CREDITOR_ID expression, and isCreditorIdValid reports that case as invalid.
	 */
	private String creditorId = "";
	
	/**
	 * When set, an identifier failing SEPAUtil.checkCreditorId only shows an error message while
	 * validation goes on, instead of blocking the page.
	 */
	private final boolean allowInvalidCreditorId;
	private final boolean checkCreditorReferences;
	private final boolean isOriginatorRecordingAllowed;
	
	private Text mandateIdTF;
	private DateTime mandateSignDateTime;
	private Combo sequenceTypeCombo;
	/**
	 * Trimmed mandate reference; null means the text failed the pattern and empty means nothing
	 * was entered, and isMandateIdValid tells these two cases apart.
	 */
	private String mandateId = "";
	private Date mandateSignDate;
	private Combo mandateTypeCombo;
	/**
	 * Debit type chosen in mandateTypeCombo, kept as an element of
	 * SepaDebitType.allowedDebitTypes; it also selects the service returned by getSclService.
	 */
	private SepaDebitType debitType;
	
	private ControlDecoration creditorDecoration;
	private ControlDecoration creditorIdDecoration;
	private ControlDecoration mandateIdDecoration;
	private ControlDecoration recipientIbanDecoration;

	private boolean addSavePermanentlyButton;
	
	private final String debitTypeKey;
	private final String sequenceTypeKey;
	
	private final CountriesLoader countriesLoader;
	private final boolean doDKAddressCheck;
	
	public SEPAMandatePage(SEPAMandate recipient) {
		this(recipient, false);
	}

	public SEPAMandatePage(SEPAMandate recipient, boolean addSavePermanentlyButton) {
		super("SEPAMandatePage", "SEPAMandatePage", recipient);
		final EclipseDatabasePreferenceStore preferenceStore = Activator.getDefault().getPreferenceStore();
		// Both flags are read once per page instance, so preference changes take effect only on
		// pages built afterwards.
		allowInvalidCreditorId = preferenceStore.getBoolean(PreferenceConstants.ALLOW_INVALID_CREDITOR_ID);
		checkCreditorReferences = preferenceStore.getBoolean(PreferenceConstants.ALLOW_ONLY_ISO11649_CREDTIOR_REFERENCES);
		
		isOriginatorRecordingAllowed = PreferenceUtil.isOriginatorRecordingAllowed();

		this.addSavePermanentlyButton = addSavePermanentlyButton;
		
		final int userId = Util.getCurrentUser().getId();
		// With a current user id of 7, the keys become "sepaMandateDebitType_7" and
		// "sepaMandateSequenceType_7".
		debitTypeKey = SEPA_MANDATE_DEBIT_TYPE + "_" + userId;
		sequenceTypeKey = SEPA_MANDATE_SEQUENCE_TYPE +  "_" + userId;
		countriesLoader = CountriesLoader.getInstance(Locale.getDefault());
		doDKAddressCheck = PreferenceUtil.doDKAddressCheck();
	}

	@Override
	protected final String getContextHelpId() {
		return "de.garvovio.banking.sepa.payments_sepa_mandate";
	}

	/**
	 * Restores the last debit and sequence type for new recipients only, defaulting to index 0. It
	 * passes the combo fields, so it must run after internalCreateControl has created them; before
	 * that both are still null.
	 */
	public final void initialize() {
		if (recipient.isRecipientNew()) {
			initializeWithDialogSettings(debitTypeKey, mandateTypeCombo, 0);
			initializeWithDialogSettings(sequenceTypeKey, sequenceTypeCombo, 0);
		}
	}

	@Override
	protected String getConfirmCreationDescription(String name) {
		return MessageFormat.format(PaymentApiMessages.getString("Mandate.confirmCreation.message"), name);
	}

	@Override
	protected String getConfirmModificationDescription(String name) {
		return MessageFormat.format(PaymentApiMessages.getString("Mandate.confirmModification.message"), name);
	}

	@Override
	protected String getDisplayCreationDescription(String name) {
		return MessageFormat.format(PaymentApiMessages.getString("Mandate.displayCreation.message"), name);
	}

	@Override
	protected String getDisplayModificationDescription(String name) {
		return MessageFormat.format(PaymentApiMessages.getString("Mandate.displayModification.message"), name);
	}

	@Override
	protected String getMessageRecipient() {
		return GeneralTexts.DEFAULT.PAYER;
	}

	@Override
	protected String getMessageRecipientIsMandatory() {
		return de.garvovio.banking.api.BankingApiMessages.getString("GeneralMessages.payerIsMandatory");
	}

	@Override
	protected String getMessageRecipientInvalidChars() {
		return de.garvovio.banking.api.BankingApiMessages.getString("GeneralMessages.payerInvalidChars");
	}

	@Override
	protected void createFirstControls(final Composite container) {
		Group groupPayee = createGroup(container, de.garvovio.banking.api.BankingApiMessages.getString("GeneralMessages.payee"));
		Label lblEingabefeld = new Label(groupPayee, SWT.NONE);
		lblEingabefeld.setText(GeneralTexts.DEFAULT.NAME);
		createCreditorCombo(groupPayee);
		lblEingabefeld = new Label(groupPayee, SWT.NONE);
		lblEingabefeld.setText(de.garvovio.banking.api.BankingApiMessages.getString("GeneralMessages.creditorId"));
		createCreditorIdCombo(groupPayee);
	}

	/**
	 * Left empty so the base class adds no recipient label and name field at the top level;
	 * internalCreateControl places the name field inside the payer group instead.
	 */
	@Override
	protected void createRecipientLableAndNameTF(Composite container) {
		// keine
	}

	@Override
	protected void internalCreateControl(final Composite container) {
		Group groupPayer = createGroup(container, de.garvovio.banking.api.BankingApiMessages.getString("GeneralMessages.payer"));
		Label lblEingabefeld = new Label(groupPayer, SWT.NONE);
		lblEingabefeld.setText(GeneralTexts.DEFAULT.NAME);
		createRecipientNameTF(groupPayer, getRecipientNamePattern(), getRecipientNameLength());
		
		lblEingabefeld = new Label(groupPayer, SWT.NONE);
		lblEingabefeld.setText(GeneralTexts.DEFAULT.ADDRESS);
		createAddressTFWithButton(groupPayer, true);
		createRecipientCountryLabel(groupPayer);
		createRecipientCountryCombo(groupPayer, false);
		
		lblEingabefeld = new Label(groupPayer, SWT.NONE);
		lblEingabefeld.setText(GeneralTexts.DEFAULT.LEI);
		createRecipientLeiTF(groupPayer);
		
		lblEingabefeld = new Label(groupPayer, SWT.NONE);
		lblEingabefeld.setText(de.garvovio.banking.api.BankingApiMessages.getString("GeneralMessages.mandateReference"));
		createMandateIdTF(groupPayer, RegularExpressions.SEPA_RESTRICTED_IDENTIFICATION_1.getPattern(), 35);
		lblEingabefeld = new Label(groupPayer, SWT.NONE);
		lblEingabefeld.setText(de.garvovio.banking.api.BankingApiMessages.getString("GeneralMessages.mandateSignDate"));
		createMandateSignDateTime(groupPayer);
		
		// The IBAN field with a helper dialog for German bank details is used only when
		// Util.isFrenchClient() is false and the DISPLAY_DIALOG_TO_DETERMINE_IBAN preference is
		// on; otherwise plain IBAN and BIC fields are created.
		if (!Util.isFrenchClient() && Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DISPLAY_DIALOG_TO_DETERMINE_IBAN)) {
			createRecipientIbanLabel(groupPayer);
			createIbanBicGroupWithGermanBankConnectionDialog(groupPayer, false);
			createRecipientBicLabel(groupPayer);
		} else {
			createRecipientIbanLabel(groupPayer);
			createRecipientIbanTF(groupPayer, true);
			createRecipientBicLabel(groupPayer);
			createRecipientBicTF(groupPayer, false);
		}
		createRecipientBankLabel(groupPayer);
		createRecipientBankDisplayLabel(groupPayer);
		
		lblEingabefeld = new Label(container, SWT.NONE);
		lblEingabefeld.setText(de.garvovio.banking.api.BankingApiMessages.getString("GeneralMessages.debitType"));
		createMandateTypeCombo(container);
		lblEingabefeld = new Label(container, SWT.NONE);
		lblEingabefeld.setText(de.garvovio.banking.api.BankingApiMessages.getString("GeneralMessages.sequenceType"));
		createSequenceTypeCombo(container);
		
		createPurposeLabel(container);
		createPurposeTF(container, RegularExpressions.SEPA_GUI.getPattern(), 140);
		lblEingabefeld = new Label(container, SWT.NONE);
		lblEingabefeld.setText(GeneralTexts.DEFAULT.CREDITOR_REFERENCE);
		createReferenceTF(container, RegularExpressions.SEPA_RESTRICTED_IDENTIFICATION_1.getPattern(), 35, false);
		
		// Index 0 of both combos is the empty entry added when they were filled, so a recipient
		// without a creditor or identifier starts blank and the modify listeners report the value
		// as mandatory.
		if(recipient.getCreditor() != null && recipient.getCreditor().length() > 0) {
			creditorCombo.setText(recipient.getCreditor());
		} else {
			creditorCombo.select(0);
		}

		if(recipient.getCreditorId() != null && recipient.getCreditorId().length() > 0) {
			creditorIdCombo.setText(recipient.getCreditorId());
		} else {
			creditorIdCombo.select(0);
		}
		
		setRecipientLei(recipient.getRecipientLeiNumber());
		setRecipientIban(recipient.getAccountNumber());
		setRecipientBic(recipient.getBankCode());
		setPurpose(recipient.getPurpose());
		setReference(recipient.getReference());

		if(recipient.getMandateId() != null) {
			mandateIdTF.setText(recipient.getMandateId());
		}
		// A stored date is shown as is. Otherwise the picker and mandateSignDate are set to this
		// moment plus one day, which isMandateSignDateValid rejects as a future date, so a new
		// mandate stays incomplete until the user picks a day no later than today. Calendar and
		// the SWT DateTime both count months from 0, so the values pass across unchanged.
		if(recipient.getMandateSignDate() != null) {
			mandateSignDate = recipient.getMandateSignDate();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(recipient.getMandateSignDate());
			mandateSignDateTime.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		} else {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			mandateSignDateTime.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			mandateSignDate = calendar.getTime();
		}
		if(recipient.getSequenceType() != null) {
			setSequenceType(recipient.getSequenceType());
		}
		// The index stays -1 when the recipient has no debit type. When the type is not found, the
		// loop ends with index equal to the array length, which is also the combo's item count.
		// For example, with three allowed types and no match, index ends at 3. Both cases fall
		// through to the reset to entry 0 below.
		int index = -1;
		if(recipient.getMandateType() != null) {
			debitType = recipient.getMandateType();
			index = 0;
			for(SepaDebitType type : SepaDebitType.allowedDebitTypes) {
				if (type == recipient.getMandateType()) {
					mandateTypeCombo.select(index);
					break;
				} else {
					index++;
				}
			}
		}
		if(index < 0 || index >= mandateTypeCombo.getItemCount()) {
			mandateTypeCombo.select(0);
			debitType = SepaDebitType.allowedDebitTypes[0];
		}
		
		// Decorations can only be attached once the controls exist. Each one is shown only when
		// the recipient carries an original value, and it displays that earlier value beside the
		// field.
		creditorDecoration = addControlDecoration(creditorCombo);
		if (recipient.getOriginalCreditor() != null) {
			setCreditorDecoration(GeneralTexts.DEFAULT.OLD_VALUE + ": " + recipient.getOriginalCreditor());
		}
		creditorIdDecoration = addControlDecoration(creditorIdCombo);
		if (recipient.getOriginalCreditorId() != null) {
			setCreditorIdDecoration(GeneralTexts.DEFAULT.OLD_VALUE + ": " + recipient.getOriginalCreditorId());
		}
		mandateIdDecoration = addControlDecoration(mandateIdTF);
		if (recipient.getOriginalMandateId() != null) {
			setMandateIdDecoration(GeneralTexts.DEFAULT.OLD_VALUE + ": " + recipient.getOriginalMandateId());
		}
		recipientIbanDecoration = addControlDecoration(recipientIbanTF);
		// IBAN and BIC share one decoration. With both originals present, the text reads like
		// "<old value>:   IBAN = X   BIC = Y", and a part is left out when its original is null.
		if (recipient.getOriginalRecipientIban() != null || recipient.getOriginalRecipientBic() != null) {
			StringBuffer buffer = new StringBuffer(GeneralTexts.DEFAULT.OLD_VALUE);
			buffer.append(":");
			if (recipient.getOriginalRecipientIban() != null) {
				buffer.append("   IBAN = ");
				buffer.append(recipient.getOriginalRecipientIban());
			}
			if (recipient.getOriginalRecipientBic() != null) {
				buffer.append("   BIC = ");
				buffer.append(recipient.getOriginalRecipientBic());
			}
			setRecipientIbanDecoration(buffer.toString());
		}
		
		final AddressData address = recipient.getAddress();
		addressHandler.setAddress(address);
		setRecipientCountryCode(address.getCountry());
		
		// The empty label takes the label position so the checkbox lines up with the input fields.
		// The checkbox starts from the SAVE_MANDATE preference, and each toggle writes the
		// preference and forwards the choice through setSavePermanently.
		if (addSavePermanentlyButton) {
			new Label(container, SWT.NONE);
			final Button saveMandateButton;
			saveMandateButton = new Button(container, SWT.CHECK);
			saveMandateButton.setText(de.garvovio.banking.payments.core.Messages.getString("SEPAMandatePage.saveMandatePermanently"));
			saveMandateButton.setSelection(Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.SAVE_MANDATE));
			setSavePermanently(saveMandateButton.getSelection());
			saveMandateButton.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
					widgetSelected(e);
				}
				@Override
				public void widgetSelected(SelectionEvent e) {
					Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.SAVE_MANDATE, saveMandateButton.getSelection());
					setSavePermanently(saveMandateButton.getSelection());
				}
			});
		}
	}

	/**
	 * Marks each field whose value differs from historicRecipient with its historic value. Enums
	 * are compared by name through the null-safe getName helpers, while the decoration shows their
	 * description.
	 */
	protected void displayChanges() {
		displayBaseChanges();
		
		if (StringUtils.valuesDiffer(recipient.getCreditor(), historicRecipient.getCreditor())) {
			displayOldValueAsDecoration(creditorCombo, historicRecipient.getCreditor());
		}
		if (StringUtils.valuesDiffer(recipient.getCreditorId(), historicRecipient.getCreditorId())) {
			displayOldValueAsDecoration(creditorIdCombo, historicRecipient.getCreditorId());
		}
		if (StringUtils.valuesDiffer(recipient.getMandateId(), historicRecipient.getMandateId())) {
			displayOldValueAsDecoration(mandateIdTF, historicRecipient.getMandateId());
		}
		if (StringUtils.valuesDiffer(getName(recipient.getMandateType()), getName(historicRecipient.getMandateType()))) {
			displayOldValueAsDecoration(mandateTypeCombo, getDescription(historicRecipient.getMandateType()));
		}
		if (StringUtils.valuesDiffer(getName(recipient.getSequenceType()), getName(historicRecipient.getSequenceType()))) {
			displayOldValueAsDecoration(sequenceTypeCombo, getDescription(historicRecipient.getSequenceType()));
		}
		if (StringUtils.valuesDiffer(recipient.getAccountNumber(), historicRecipient.getAccountNumber())) {
			displayOldValueAsDecoration(recipientIbanTF, historicRecipient.getAccountNumber());
		}
		if (StringUtils.valuesDiffer(recipient.getBankCode(), historicRecipient.getBankCode())) {
			displayOldValueAsDecoration(recipientBicTF, historicRecipient.getBankCode());
		}
		if (StringUtils.valuesDiffer(recipient.getPurpose(), historicRecipient.getPurpose())) {
			displayOldValueAsDecoration(purposeTF, historicRecipient.getPurpose());
		}
		if (StringUtils.valuesDiffer(recipient.getReference(), historicRecipient.getReference())) {
			displayOldValueAsDecoration(referenceTF, historicRecipient.getReference());
		}
	}

	/**
	 * The getName and getDescription helpers return null for a null argument, so a mandate or
	 * sequence type missing on either side still compares through StringUtils.valuesDiffer without
	 * a NullPointerException.
	 */
	private String getName(SepaDebitType debitType) {
		if (debitType != null) {
			return debitType.name();
		}
		return null;
	}

	private String getName(SepaSequenceType type) {
		if (type != null) {
			return type.name();
		}
		return null;
	}

	private String getDescription(SepaDebitType debitType) {
		if (debitType != null) {
			return debitType.getDescription();
		}
		return null;
	}

	private String getDescription(SepaSequenceType type) {
		if (type != null) {
			return type.getDescription();
		}
		return null;
	}

	/**
	 * Takes the payer country from the IBAN only when the IBAN passes IbanUtil.checkIban and
	 * neither street nor town has been entered.
	 */
	protected void recipientIbanHasChanged() {
		final String iban = getRecipientIban();
		if (IbanUtil.checkIban(iban) // nur wenn IBAN gueltig ist
				&& !SEPAMandate.isValuePresent(getRecipientStreet()) // uebersteuere auf keinen Fall vom Nutzer bereits eingegebene Daten
				&& !SEPAMandate.isValuePresent(getRecipientTown())) {
			setRecipientCountryCode(IbanUtil.getCountryCode(iban));
		}
	}

	/**
	 * Each decoration setter shows its decoration with the given text, or hides it for null; the
	 * decoration must already have been created in internalCreateControl.
	 */
	private void setCreditorDecoration(final String text) {
		if (text != null) {
			creditorDecoration.show();
			creditorDecoration.setDescriptionText(text);
		} else {
			creditorDecoration.hide();
		}
	}

	private void setCreditorIdDecoration(final String text) {
		if (text != null) {
			creditorIdDecoration.show();
			creditorIdDecoration.setDescriptionText(text);
		} else {
			creditorIdDecoration.hide();
		}
	}

	private void setMandateIdDecoration(final String text) {
		if (text != null) {
			mandateIdDecoration.show();
			mandateIdDecoration.setDescriptionText(text);
		} else {
			mandateIdDecoration.hide();
		}
	}

	private void setRecipientIbanDecoration(final String text) {
		if (text != null) {
			recipientIbanDecoration.show();
			recipientIbanDecoration.setDescriptionText(text);
		} else {
			recipientIbanDecoration.hide();
		}
	}

	@Override
	protected SEPAMandate loadHistoricRecipient(PaymentRecipient paymentRecipient) {
		return new SEPAMandate(paymentRecipient);
	}

	/**
	 * Original values must be worked out before the setters below run, since getNewOriginalValue
	 * compares against the recipient's current values, and those are overwritten afterwards.
	 */
	protected void loadRecipientInfo() {
		recipient.setOriginalCreditor(getNewOriginalValue(creditor, recipient.getCreditor(), recipient.getOriginalCreditor()));
		recipient.setOriginalCreditorId(getNewOriginalValue(creditorId, recipient.getCreditorId(), recipient.getOriginalCreditorId()));
		recipient.setOriginalMandateId(getNewOriginalValue(mandateId, recipient.getMandateId(), recipient.getOriginalMandateId()));
		final String recipientIban = getRecipientIban();
		recipient.setOriginalRecipientIban(getNewOriginalValue(recipientIban, recipient.getAccountNumber(), recipient.getOriginalRecipientIban()));
		final String recipientBic = getRecipientBic();
		recipient.setOriginalRecipientBic(getNewOriginalValue(recipientBic, recipient.getBankCode(), recipient.getOriginalRecipientBic()));

		recipient.setRecipientLeiNumber(getRecipientLei());
		recipient.setAccountNumber(recipientIban);
		recipient.setBankCode(recipientBic);
		recipient.setPurpose(getPurpose());
		recipient.setReference(getReference());
		recipient.setMandateId(mandateId);
		recipient.setMandateSignDate(mandateSignDate);
		recipient.setSequenceType(getSequenceType());
		recipient.setBankName(getRecipientBankName());
		recipient.setMandateType(debitType);
		recipient.setCreditor(creditor);
		recipient.setCreditorId(creditorId);
		final AddressData address = addressHandler.getAddress();
		// The country code is written only into a non-empty address, so an empty address is not
		// given a country from the combo.
		if (!address.isEmpty()) {
			address.setCountry(getRecipientCountryCode());
		}
		recipient.setAddress(address);
	}

	/**
	 * Keeps the oldest differing value across edits. If an original exists, it is dropped only
	 * when the new value returns to it: original "A" and new "A" give null, while new "B" keeps
	 * "A". If there is no original, the current value becomes the original when it is present and
	 * differs: current "X" and new "Y" give "X", while current "X" and new "X" give null.
	 */
	private String getNewOriginalValue(final String newValue, final String currentValue, final String originalValue) {
		if (SEPAMandate.isValuePresent(originalValue)) {
			return originalValue.equals(newValue) ? null : originalValue;
		}
		return !SEPAMandate.isValuePresent(currentValue) || currentValue.equals(newValue) ? null : currentValue;
	}

	public void checkData() {
		if (isReadOnly) {
			// es gibt hier nichts zu pruefen, diese Page ist dann nicht editierbar 
			return;
		}
		// The && chain stops at the first failing check, which has already set its own message.
		// Most checks, but not all, also mark the page incomplete through setPageIncomplete, and
		// the page is set complete only after every check passes.
		if (isRecipientDisplayNameValid()
				&& isRecipientDisplayNameAllowed()
				&& isCreditorValid()
				&& isCreditorIdValid()
				&& isRecipientNameValid()
				&& isMandateIdValid()
				&& isMandateIdAllowed()
				&& isMandateSignDateValid()
				&& isMandateTypeValid()
				&& isRecipientIbanValid()
				&& isRecipientBicValid()
				&& isPurposeValid()
				&& isReferenceValid()
				&& checkIbanOnly()
				) {
			setMessage(null);
			
			if (StringUtils.checkNullAndTrim(recipientBankNameFromBic).length() == 0) {// keine Bankbezeichnung, dann versuche, Bezeichnung aus
				// IBAN zu ermitteln
				setRecipientBankNameAsLabel(BLZCache.getBankNameFromIBAN(getRecipientIban()));
			}
			checkForWarnings();
			// For countries where SepaCountry.isDebtorAddressMandatory holds, a missing address
			// blocks the page. When doDKAddressCheck is on, an address without a town blocks it
			// too. The message names the country, falling back to the ISO code when
			// countriesLoader has no name for it.
			final String recipientCountryIsoCode = IbanUtil.getCountryCode(getRecipientIban());
			if (SepaCountry.isDebtorAddressMandatory(recipientCountryIsoCode)) {
				final AddressData debitorAddress = addressHandler.getAddress();
				if (debitorAddress == null || (doDKAddressCheck && !debitorAddress.hasTown())) {
					final String countryName = countriesLoader.getCountryName(recipientCountryIsoCode);
					setErrorMessage(MessageFormat.format(de.garvovio.banking.payments.core.Messages.getString("SEPAPayment.payerAddressMandatory"), (countryName != null) ? countryName : recipientCountryIsoCode));
					setPageComplete(false);
					return;
				}
			}
			setPageComplete(true);
		}
	}

	@Override
	protected PaymentType getPaymentType() {
		return PaymentType.MANDATE;
	}

	@Override
	protected BicLoader.Service getSclService() {
		// Maps the debit type to the bank-directory service to check reachability against: CORE to
		// Sdd, B2B to B2b and COR1 to Cor1. Any other type, or none, gives null.
		if (SepaDebitType.CORE.equals(debitType)) {
			return BicLoader.Service.Sdd;
		} else if (SepaDebitType.B2B.equals(debitType)) {
			return BicLoader.Service.B2b;
		} else if (SepaDebitType.COR1.equals(debitType)) {
			return BicLoader.Service.Cor1;
		}
		return null;
	}

	private void createMandateIdTF(final Composite container, final Pattern pattern, final int max) {
		mandateIdTF = new Text(container, SWT.BORDER);
		mandateIdTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// In read-only mode no listeners are attached, so mandateId is taken straight from the
		// recipient here; the field's own text is filled later by internalCreateControl.
		if (isReadOnly) {
			mandateIdTF.setEnabled(false);
			mandateId = recipient.getMandateId();
		} else {
			mandateIdTF.addVerifyListener(new VerifyListener() {
				@Override
				public void verifyText(final VerifyEvent e) {
					// Rejects single typed characters that do not fit the pattern. The modify
					// listener below still checks the whole text.
					e.doit = isCharacterValid(e.character, pattern);
				}
			});
			mandateIdTF.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(final ModifyEvent e) {
					mandateId = mandateIdTF.getText().trim();
					if (mandateId.length() == 0) {
						setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("SEPADebitPayment.mandateIdIsMandatory"));
					} else if (mandateId.length() > 0 && !pattern.matcher(mandateId).matches()) {
						setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("SEPADebitPayment.mandateIdInvalidChars"));
						// Null marks the text as invalid so that a later checkData, through
						// isMandateIdValid, keeps the page incomplete.
						mandateId = null;
					} else {
						checkData();
					}
				}
			});
			mandateIdTF.setTextLimit(max);
		}
	}

	private void createCreditorCombo(final Composite container) {
		// The combo accepts free text only when isOriginatorRecordingAllowed() returns true;
		// otherwise the user must pick one of the stored originators.
		if (isOriginatorRecordingAllowed()) {
			creditorCombo = new Combo(container, SWT.DROP_DOWN | SWT.BORDER);
		} else {
			creditorCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
		}
		creditorCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (isReadOnly) {
			creditorCombo.setEnabled(false);
			creditor = recipient.getCreditor();
		} else {
			creditorCombo.addModifyListener(new ModifyListener() {			
				@Override
				public void modifyText(final ModifyEvent e) {
					creditor = creditorCombo.getText().trim();
					if (creditor.length() == 0) {
						setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("PaymentPage.payeeIsMandatory"));
					} else {
						checkData();
					}
				}
			});

			creditorCombo.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(final SelectionEvent e) {
					// Besides checking the name, a selection copies the mapped creditor identifier
					// into the identifier combo, which fires that combo's own modify listener.
					creditor = creditorCombo.getText().trim();

					if (creditor.length() == 0) {
						setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("PaymentPage.payeeIsMandatory"));
					} else {
						if(creditorIdMap.containsKey(creditor)) {
							creditorIdCombo.setText(creditorIdMap.get(creditor));
						}
						checkData();
					}
				}
			});
			
			creditors = new java.util.TreeSet<String>();
			creditorIds = new java.util.TreeSet<String>();
			creditorIdMap = new HashMap<String, String>();
			SEPAOriginator am;
			String name;
			String ciString;
			// Loads the SEPA originators of the user's tenants. Originators without a name are
			// skipped. If two originators share a name, the TreeSet keeps the name once and the
			// map keeps the identifier of the last one read.
			for (Iterator<PaymentOriginator> accIter = PaymentOriginator.findSEPAOriginators(Util.getTenants()).iterator(); accIter.hasNext();) {
				am = new SEPAOriginator(accIter.next());
				name = am.getName();
				if (name != null && name.length() > 0) {
					creditors.add(name);
					ciString = am.getCreditorId();
					if (ciString != null && ciString.length() > 0) {
						creditorIds.add(ciString);
						creditorIdMap.put(name, ciString);
					}
				}
			}
			// The leading empty entry is the one internalCreateControl selects when the recipient
			// has no creditor.
			creditorCombo.add("");
			for (final String credName : creditors) {
				creditorCombo.add(credName);
			}
			creditorCombo.setTextLimit(70);
		}
	}

	private void createCreditorIdCombo(final Composite container) {
		if (isOriginatorRecordingAllowed()) {
			creditorIdCombo = new Combo(container, SWT.DROP_DOWN | SWT.BORDER);
		} else {
			creditorIdCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
		}
		creditorIdCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (isReadOnly) {
			creditorIdCombo.setEnabled(false);
			creditorId = recipient.getCreditorId();
		} else {
			creditorIdCombo.addModifyListener(new ModifyListener() {			
				@Override
				public void modifyText(final ModifyEvent e) {
					creditorId = creditorIdCombo.getText().trim();
					if (creditorId.length() == 0) {
						setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("SEPADebitPayment.ciIsMandatory"));
					} else if (creditorId.length() > 0 && !RegularExpressions.SEPA_CREDITOR_ID.matches(creditorId)) {
						setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("SEPADebitPayment.ciIsInvalid"));
						creditorId = null;
					} else {
						checkData();
					}
				}
			});
			creditorIdCombo.add(""); // first entry is empty
			// creditorIds is null when createCreditorCombo took its read-only path, so the null
			// check keeps this loop from failing in that case.
			if (creditorIds != null) {
				for (final String ci : creditorIds) {
					creditorIdCombo.add(ci);
				}
			}
			creditorIdCombo.setTextLimit(35);
		}
	}

	private void createMandateSignDateTime(final Composite pageBody) {
		mandateSignDateTime = new DateTime(pageBody, SWT.BORDER | SWT.DATE | SWT.DROP_DOWN | SWT.MEDIUM);
		mandateSignDateTime.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
		if (isReadOnly) {
			mandateSignDateTime.setEnabled(false);
		} else {
			mandateSignDateTime.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(final SelectionEvent e) {
					final Calendar calendar = Calendar.getInstance();
					// Calendar.getInstance() starts at the current time of day, so only year,
					// month and day come from the picker, and the time part is the moment of
					// selection.
					calendar.set(mandateSignDateTime.getYear(), mandateSignDateTime.getMonth(), mandateSignDateTime.getDay());
					mandateSignDate = calendar.getTime();
					checkData();
				}				
				@Override
				public void widgetDefaultSelected(final SelectionEvent e) {
					widgetSelected(e);
				}
			});
		}
	}

	private void createSequenceTypeCombo(final Composite container) {
		sequenceTypeCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		sequenceTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (isReadOnly) {
			sequenceTypeCombo.setEnabled(false);
		} else {
			sequenceTypeCombo.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(final SelectionEvent e) {
					checkData();
					// Stores the visible text, not the index, under the per-user key that
					// initialize reads back for new recipients.
					updateDialogSettings(sequenceTypeKey, sequenceTypeCombo.getText());
				}
			});
		}
		// Only two entries exist: index 0 is OOFF and index 1 stands for any repeating mandate.
		// setSequenceType and getSequenceType depend on this order.
		sequenceTypeCombo.add(SepaSequenceType.OOFF.getDescription());
		sequenceTypeCombo.add(de.garvovio.banking.api.BankingApiMessages.getString("GeneralMessages.sequenceType.repeating"));
		sequenceTypeCombo.select(0);
	}

	private void createMandateTypeCombo(final Composite pageBody) {
		mandateTypeCombo = new Combo(pageBody, SWT.DROP_DOWN | SWT.READ_ONLY);
		mandateTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (isReadOnly) {
			mandateTypeCombo.setEnabled(false);
		} else {
			mandateTypeCombo.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(final SelectionEvent e) {
					// The combo lists the types in the order of allowedDebitTypes, so the
					// selection index can be used directly as an index into that array.
					debitType = SepaDebitType.allowedDebitTypes[mandateTypeCombo.getSelectionIndex()];
					checkData();
					updateDialogSettings(debitTypeKey, mandateTypeCombo.getText());
				}
			});
		}
		for (SepaDebitType type : SepaDebitType.allowedDebitTypes) {
			mandateTypeCombo.add(type.getDescription());
		}
		mandateTypeCombo.select(0);
	}

	private boolean isMandateTypeValid() {
		if (mandateTypeCombo.getSelectionIndex() < 0) {
			setErrorMessage(de.garvovio.banking.payments.core.Messages.getString("SEPADebitPayment.debitTypeIsMandatory"));
			return false;
		}
		return true;
	}

	private void setSequenceType(SepaSequenceType sequenceType) {
		// Any sequence type other than OOFF selects index 1, which getSequenceType reads back as
		// RCUR.
		if (sequenceType == SepaSequenceType.OOFF) {
			sequenceTypeCombo.select(0);
		} else {
			sequenceTypeCombo.select(1);
		}
	}

	private SepaSequenceType getSequenceType() {
		switch(sequenceTypeCombo.getSelectionIndex()) {
		case 0:
			return SepaSequenceType.OOFF;
		default:
			return SepaSequenceType.RCUR;
		}
	}

	private boolean isMandateIdValid() {
		if (mandateId == null) {
			setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("SEPADebitPayment.mandateIdInvalidChars"));
			return false;
		} else if (mandateId.length() == 0) {
			setErrorMessage(de.garvovio.banking.payments.core.Messages.getString("SEPADebitPayment.mandateIdIsMandatory"));
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Queries the tenant for a non-historic mandate with the same reference. A match is a conflict
	 * unless it is this recipient's own database entry. For a new recipient, recipientID stays
	 * null, so equals never matches and any existing mandate with that reference blocks the page.
	 */
	private boolean isMandateIdAllowed() {
		// die mandateId darf nur einem Datenbank-Eintrag zugeordnet sein. Konflikte sofort prüfen
		final PaymentRecipient paymentRecipient = PaymentRecipient.findNonHistoricSepaMandateByMandateId(mandateId, getTenant());
		Integer recipientID = null;
		if(recipient != null && ((SEPAMandate)recipient).getPaymentRecipient() != null) {
			recipientID = ((SEPAMandate)recipient).getPaymentRecipient().getId();
		}
		if (paymentRecipient != null && !paymentRecipient.getId().equals(recipientID)) {
			setPageIncomplete(MessageFormat.format(de.garvovio.banking.payments.core.Messages.getString("SEPARecipient.mandateIdAssignedToOtherRecipient"), mandateId, paymentRecipient.getDisplayName()));
			return false;
		} else {
			return true;
		}
	}

	private boolean isCreditorValid() {
		// A null creditor only occurs on a read-only page without a stored creditor, and checkData
		// returns before this point on read-only pages.
		if (creditor == null) {
			setErrorMessage(de.garvovio.banking.payments.core.Messages.getString("PaymentPage.payeeInvalidChars"));
			return false;
		} else if (creditor.trim().length() == 0) {
			setErrorMessage(de.garvovio.banking.payments.core.Messages.getString("PaymentPage.payeeIsMandatory"));
			return false;
		} else {
			setErrorMessage(null);
			return true;
		}
	}

	private boolean isCreditorIdValid() {
		if(creditorId == null) {
			setErrorMessage(de.garvovio.banking.payments.core.Messages.getString("SEPADebitPayment.ciIsInvalid"));
			return false;
		} else if (creditorId.length() == 0) {
			setErrorMessage(de.garvovio.banking.payments.core.Messages.getString("SEPADebitPayment.ciIsMandatory"));
			return false;
		} else if(!SEPAUtil.checkCreditorId(creditorId)){
			if(allowInvalidCreditorId) {
				setErrorMessage(de.garvovio.banking.payments.core.Messages.getString("SEPADebitPayment.ciIsInvalid"));
				return true;
			}
			setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("SEPADebitPayment.ciIsInvalid"));
			return false;
		} else {
			setErrorMessage(null);
			return true;
		}
	}

	private boolean isMandateSignDateValid() {
		if (mandateSignDate == null) {
			setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("SEPADebitPayment.mandateSigningDateIsInvalid"));
			return false;
		}
		// A date after this moment is rejected. The date set in the picker listener carries the
		// time of selection, which is already past by the time this check runs.
		if (mandateSignDate.compareTo(new Date())>0) {
			setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("SEPADebitPayment.mandateSignDateInFuture"));
			return false;
		}
		return true;
	}
	
	@Override
	protected final boolean isReferenceValid() {
		// The base check goes first, and its message is left in place when it fails.
		if (super.isReferenceValid() == false) {
			// keep message
			return false;
		}
		if (checkCreditorReferences) {
			final String reference = getReference();
			// An empty reference is allowed; a non-empty one must be an ISO 11649 creditor
			// reference whenever the ALLOW_ONLY_ISO11649_CREDTIOR_REFERENCES preference is set.
			if (reference.length() > 0 && !PaymentUtils.isISO11649CreditorReference(reference)) {
				// must be ISO11649 reference
				setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("BaseWizardPage.creditorReferenceInvalidISO11649"));
				return false;
			}
		}
		return true;
	}

	@Override
	public void saveData() {
		// The originator is saved from the mandate only after the base class has stored it, so it
		// reflects the data just saved.
		super.saveData();
		SEPAOriginator.saveOriginatorFromMandate(recipient);
	}
	
	
}
