/*
 * Builds the wizard page for entering or editing a SEPA credit transfer. createGUIElements lays
 * out the originator, recipient, amount, purpose, execution-date and display controls. initialize
 * fills them from a booking, from dialog settings, or from an existing payment. checkData
 * validates them through one short-circuiting chain, and saveData copies them back into the
 * SEPAPayment. A stored PaymentRecipient (recipientVo) is kept beside the inputs; its vop result,
 * date and name feed a label with an apply button, and it is dropped once the IBAN or name stops
 * matching. When recipient accounts can be fetched, a background thread loads them and the helpers
 * below push UI changes through Display.asyncExec.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.CountriesLoader;
import de.garvovio.banking.api.sepa.AdviceSteering;
import de.garvovio.banking.api.sepa.SepaDebitType;
import de.garvovio.banking.api.sepa.SepaSequenceType;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.UrgentPaymentRecipient;
import de.garvovio.banking.payments.api.BicLoader;
import de.garvovio.banking.payments.api.PreferenceUtil;
import de.garvovio.banking.payments.core.BicContentProposalProvider;
import de.garvovio.banking.sepa.api.SepaApi;
import de.garvovio.ebics.OrderType2;
import de.garvovio.format.sepa.GeneralSEPAWriter;
import de.garvovio.format.sepa.SEPAPaymentCategory;
import de.garvovio.format.sepa.StatusCode;
import de.garvovio.format.swift.mt940.CMUtil;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.DateUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.fieldassist.ContentAssistCommandAdapter;

public abstract class SEPAPaymentPage extends BaseSEPAPaymentPage {
	/**
	 * Starts with the Sct BIC service; initialize switches it to getSclService for blank new
	 * payments. The content-assist adapter in createRecipientBicTF uses this same instance, so the
	 * switch also changes the proposals offered there.
	 */
	private final BicContentProposalProvider bicContentProposalProvider = new BicContentProposalProvider(BicLoader.Service.Sct);
	protected final CountriesLoader countriesLoader = CountriesLoader.getInstance(Locale.getDefault());
	/**
	 * Set by checkOriginatorAddress when an originator address is only recommended;
	 * checkForWarnings then shows it. It is reset to null whenever no such warning applies.
	 */
	protected String originatorAddressWarning;
	/**
	 * Stored recipient that matches the current inputs and supplies the vop data. It is set by
	 * recipientHasChanged or by the account lookup in initialize, and set back to null by
	 * updateRecipientVo and recipientIbanHasChanged once the IBAN or name diverge.
	 */
	protected PaymentRecipient recipientVo;

	/**
	 * The label and button are created only on editable pages, so both stay null when isReadOnly
	 * is set.
	 */
	private Label vopInfo;
	private Button setVopNameButton;

	/**
	 * Passes a null booking, so initialize for a new payment takes the dialog-settings path
	 * instead of copying booking data.
	 */
	public SEPAPaymentPage(final String pageName, final String title, final SEPAPayment payment, 
			boolean isNewPayment) {
		this(pageName, title, payment, isNewPayment, null);
	}

	public SEPAPaymentPage(final String pageName, final String title, final SEPAPayment payment, 
			boolean isNewPayment, final CmBooking booking) {
		super(pageName, title, payment, isNewPayment, booking);
	}

	/**
	 * The rows are added in sequence to the container's grid, with a label followed by its
	 * control, so changing the order moves fields into the wrong columns. Decorations are attached
	 * only after their control exists: originatorDecoration after the combo, recipientDecoration
	 * after the name group.
	 */
	protected final void createGUIElements(final Composite container) {
		final Group originatorGroup = createOriginatorGroup(container);
		createAccountLabel(originatorGroup);
		createAccountSelector(originatorGroup);
		new Label(originatorGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.NAME);
		createOriginatorCombo(originatorGroup, RegularExpressions.SEPA_GUI.getPattern(), 70);
		originatorDecoration = addControlDecoration(originatorCombo);
		// Ultimate parties appear only on non-urgent pages with the preference on; otherwise the
		// text fields remain null and initialize passes them to setText as they are.
		if (!isUrgentCreditPaymentPage()) {
			if (store.getBoolean(PreferenceConstants.DISPLAY_ULTIMATE_ORIGINATOR)) {
				new Label(originatorGroup, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.ultimateOriginator"));
				createUltimateOriginatorTF(originatorGroup, RegularExpressions.SEPA_GUI.getPattern(), 70);
			}
		}

		final Group recipientGroup = createRecipientGroup(container);

		// Computed once because it drives several later choices: it hides the ultimate recipient
		// row, rules out the IBAN dialog, and disables the manual recipient fields.
		final boolean fetchAccountsAvailable = isRecipientAccountsFetchSupported();
		if(fetchAccountsAvailable) {
		    createFetchedRecipientAccountLabel(container);
		    createFetchedAccountCombo(container);
		}

		// The display-name row and the vop row are offered only when the page can be edited.
		if (!isReadOnly) {
		    new Label(recipientGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.DISPLAY_NAME);
            createRecipientDisplayNameTF(recipientGroup, RegularExpressions.SEPA_GUI.getPattern(), 70, true);
		}
		new Label(recipientGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.NAME);
		createRecipientNameGroup(recipientGroup, RegularExpressions.SEPA_GUI.getPattern(), 70);
		if (!isReadOnly) {
			new Label(recipientGroup, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.vopResult"));
			createVopInfo(recipientGroup);
		}
		new Label(recipientGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.LEI);
		createRecipientLeiTF(recipientGroup);
		recipientDecoration = addControlDecoration(recipientNameTF);
		if (!isUrgentCreditPaymentPage()) {
			if (!fetchAccountsAvailable && store.getBoolean(PreferenceConstants.DISPLAY_ULTIMATE_RECIPIENT)) {
				new Label(recipientGroup, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.ultimateRecipient"));
				createUltimateRecipientTF(recipientGroup, RegularExpressions.SEPA_GUI.getPattern(), 70);
			}
		}

		createRecipientIbanLabel(recipientGroup);
		final boolean isGermanClient = !Util.isFrenchClient();
		// The German-bank dialog is used only for non-French clients that may record recipients,
		// have no account fetch, and have the preference set. For example, a French client always
		// gets the plain IBAN field plus a separate BIC field.
		final boolean useDialogToDetermineRecipientData = isGermanClient && isRecipientRecordingAllowed() &&
				!fetchAccountsAvailable &&
				store.getBoolean(PreferenceConstants.DISPLAY_DIALOG_TO_DETERMINE_IBAN);
		if (useDialogToDetermineRecipientData) {
			createIbanBicGroupWithGermanBankConnectionDialog(recipientGroup, false);
		} else {
			createRecipientIbanTF(recipientGroup, true);
		}
		createRecipientBicLabel(recipientGroup);
		// When the dialog variant is used, the group created above already contains the BIC input,
		// so no second field is added here.
		if (!useDialogToDetermineRecipientData) {
			createRecipientBicTF(recipientGroup, false);
		}
		// In fetch mode, name, IBAN and BIC cannot be typed; they are filled from the selected
		// fetched account in loadSelectedRecipientAccountInfo.
		if (fetchAccountsAvailable) {
			recipientNameTF.setEnabled(false);
			recipientDisplayNameButton.setEnabled(false);
			recipientIbanTF.setEnabled(false);
			recipientBicTF.setEnabled(false);
		}
		createRecipientBankLabel(recipientGroup);
		createRecipientBankDisplayLabel(recipientGroup);

		createAmountElements(container);

		// In a periodic context the purpose widgets get the generic-purpose tooltip and a
		// multi-line purpose group. Otherwise a single 140-character purpose field is created.
		if (isUsedInPeriodicContext()) {
			 if (isCreditorReferenceAllowed()) {
				 setToolTipForGenericPurpose(createPurposeCreditorReferenceCombo(container));
			} else {
				setToolTipForGenericPurpose(createPurposeLabel(container));
			}
			setToolTipForGenericPurpose(createPurposeGroup(container, RegularExpressions.SEPA_GUI.getPattern(), 140, true));
		} else {
			if (isCreditorReferenceAllowed()) {
				createPurposeCreditorReferenceCombo(container);
			} else {
				createPurposeLabel(container);
			}
			createPurposeTF(container, RegularExpressions.SEPA_GUI.getPattern(), 140);
		}

		createPaymentCategoryAndPaymentTypeCombo(container);

		if (hasInstructionPriorityCombo()) {
			new Label(container, SWT.NONE).setText(GeneralTexts.DEFAULT.PRIORITY);
			createInstructionPriorityCombo(container, false);
		}

		createExecutionDateLabel(container);
		createExecutionDateControls(container);
		if (!isUrgentCreditPaymentPage() && store.getBoolean(PreferenceConstants.DISPLAY_REFERENCE)) {
			new Label(container, SWT.NONE).setText(GeneralTexts.DEFAULT.END_TO_END_REFERENCE);
			// The end-to-end reference is limited to 35 characters of the restricted
			// identification pattern.
			createReferenceTF(container, RegularExpressions.SEPA_RESTRICTED_IDENTIFICATION_1.getPattern(), 35, false);
		}
		final boolean hasAccountSupportingNonSingleBooking = hasAccountWithAdviceSteeringSupport();
		// Exactly one of displayModeCombo and singleBookingButton is created. initialize and
		// saveData choose their branch by testing displayModeCombo for null.
		if (hasAccountSupportingNonSingleBooking) {
			new Label(container, SWT.NONE).setText(GeneralTexts.DEFAULT.DISPLAY);
			createDisplayModeCombo(container, AdviceSteering.DisplayMode.BatchBooking);
		}

		createFolderLabel(container);
		createFolderCombo(container);
		createSaveRecipientButton(container, true);

		if (!hasAccountSupportingNonSingleBooking) {
			createSingleBookingButton(container, "sepaDisplayAsSingleBooking");
		}
	}

	/**
	 * The three-column composite has zero margins so it sits inside one cell of the recipient
	 * grid. The apply button stays hidden until updateVopInfo finds a vop name.
	 */
	private void createVopInfo(final Composite recipientGroup) {
		if (isReadOnly) {
			return;
		}
		final Composite composite = new Composite(recipientGroup, SWT.NONE);
		final GridLayout gridLayout = new GridLayout(3, false);
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		composite.setLayout(gridLayout);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		vopInfo = new Label(composite, SWT.NONE);
		setVopNameButton = new Button(composite, SWT.PUSH);
		setVopNameButton.setText(BankingApiMessages.getString("GeneralMessages.apply"));
		setVopNameButton.setEnabled(true);
		setVopNameButton.setVisible(false);
		setVopNameButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				// The display name is replaced only when it equalled the stored name and no other
				// non-historic recipient already uses the vop name as its display name, unless
				// that match is this same record. The name itself is always replaced. Both changes
				// stay in memory and are written only by updateRecipientName during saveData.
				if (recipientVo != null) {
					if (recipientVo.getName().equals(recipientVo.getDisplayName())) {
						final PaymentRecipient vo = PaymentRecipient.findNonHistoricRecipientByDisplayName(recipientVo.getPaymentType(), recipientVo.getVopName(), recipientVo.getTenant());
						if (vo == null || recipientVo.getId().equals(vo.getId())) {
							recipientVo.setDisplayName(recipientVo.getVopName());
							setRecipientDisplayName(recipientVo.getVopName());
						}
					}
					recipientVo.setName(recipientVo.getVopName());
					setRecipientName(recipientVo.getVopName());
					setMessage(de.garvovio.banking.payments.core.Messages.getString("PaymentPage.vopUpdateMessage"));
				}
				updateVopInfo();
			}
		});
	}

	/**
	 * Builds a comma-separated summary in one of two ways. If the stored name already equals the
	 * vop name, it shows the RVMC code, the date and an "applied" note, and hides the button.
	 * Otherwise it lists whichever of result, date and vop name exist, e.g. result R, no date, vop
	 * name "Ann" gives "R, <vop name label>: Ann", and shows the button.
	 */
	private void updateVopInfo() {
		if (isReadOnly) {
			return;
		}
		if (recipientVo == null || vopInfo == null) {
			vopInfo.setText("");
			vopInfo.setToolTipText(null);
			setVopNameButton.setVisible(false);
			return;
		}
		// isSet records whether anything has been appended yet, so each later part is preceded by
		// exactly one separator.
		boolean isSet = false;
		final StringBuilder infoData = new StringBuilder();
		String vopResult = null;
		String vopDateString = null;
		String vopName = null;
		if (recipientVo.getVopResult() != null) {
			vopResult = recipientVo.getVopResult();
		}
		if (recipientVo.getVopDate() != null) {
			vopDateString = DateFormat.getDateTimeInstance().format(recipientVo.getVopDate());
		}
		if (recipientVo.getVopName() != null) {
			vopName = recipientVo.getVopName();
		}
		// This compares the record's stored name, not the text field, so a match means the vop
		// name was already taken over into the record.
		if (recipientVo.getName().equals(vopName)) {
			vopResult = StatusCode.VopResultCodes.RVMC.name();
			infoData.append(vopResult);
			if (vopDateString != null) {
				infoData.append(", ");
				infoData.append(vopDateString);
			}
			infoData.append(", ");
			infoData.append(BankingApiMessages.getString("GeneralMessages.vopNameApplied"));
			setVopNameButton.setVisible(false);
		} else {
			if (vopResult != null) {
				infoData.append(vopResult);
				isSet = true;
			}
			if (vopDateString != null) {
				if (isSet) {
					infoData.append(", ");
				} else {
					isSet = true;
				}
				infoData.append(vopDateString);
			}
			if (vopName != null) {
				if (isSet) {
					infoData.append(", ");
				} else {
					isSet = true;
				}
				infoData.append(BankingApiMessages.getString("GeneralMessages.vopName"));
				infoData.append(": ");
				infoData.append(vopName);
				setVopNameButton.setVisible(true);
				// The button stays visible but is disabled when the name field already holds the
				// vop name, for example after the user typed it by hand.
				if (recipientVo.getVopName().equals(getRecipientName())) {
					setVopNameButton.setEnabled(false);
				} else {
					setVopNameButton.setEnabled(true);
				}
			} else {
				setVopNameButton.setVisible(false);
			}
		}
		// In the matching case the tooltip describes RVMC rather than the stored result. When no
		// description exists, the previous tooltip is left as it was.
		final String toolTip = StatusCode.getShortDescription(vopResult, StatusCode.StatusCodeContext.SEPA, StatusCode.StatusCodeLevel.Transaction, Locale.getDefault());
		if (toolTip != null) {
			vopInfo.setToolTipText(toolTip);
		}
		vopInfo.setText(infoData.toString());
		// The text length and the button visibility change, so the composite must lay out again.
		vopInfo.getParent().layout();
	}
	
	/**
	 * Hook for subclasses. Returning true adds the priority row and also makes initialize and
	 * saveData read and write the instruction priority.
	 */
	protected boolean hasInstructionPriorityCombo() {
		return false;
	}

	/**
	 * Bundesbank clients get the two-argument variant with false; all other clients get the
	 * default variant.
	 */
	protected void createExecutionDateControls(final Composite container) {
		if (Util.isBundesbankClient()) {
			createExecutionDateTF(container, false);
		} else {
			createExecutionDateTF(container);
		}
	}

	/**
	 * Has three paths: a new payment copied from a booking, a blank new payment restored from
	 * dialog settings, or an existing payment loaded for editing.
	 */
	public void initialize() {
		if (isNewPayment) {
			if (booking != null) {
				setAccount(booking.getAccount());
				setOriginator(booking.getLocalParty());
				setRecipientName(booking.getCounterParty());
				setRecipientIban(booking.getCounterPartyAccountNumber());
				setRecipientBic(booking.getCounterPartyBankCode());
				setAmountAndCurrency(booking);
				initializeExecutionDate();
				intializeExecutionDataControls();
				setPurpose(booking.getPurpose());
				// The booking's GVC decides the payment type: a single positive credit transfer
				// gives "RRCT" and a single positive direct debit gives "RIMB". Any other GVC
				// leaves the type unchanged.
				if (CMUtil.isSinglePositiveCreditTransfer(booking.getGvc())) {
					setPaymentType("RRCT");
				} else if (CMUtil.isSinglePositiveDirectDebit(booking.getGvc())) {
					setPaymentType("RIMB");
				}
			} else {
				evaluateDialogSettings();
				initializeCurrency();
				initializePaymentCategoryAndPaymentTypeCombo();
				// The BIC proposal service is switched before the user can type into the BIC
				// field.
				bicContentProposalProvider.setService(getSclService());
				initializeExecutionDate();
				intializeExecutionDataControls();
				loadOriginatorAddress();
				// Restores the display mode from the dialog settings, defaulting to -1, when the
				// combo exists; otherwise restores the single-booking checkbox with a default of
				// false.
				if (displayModeCombo != null) {
					updateDisplayModes();
					initializeWithDialogSettings(getDialogSettingsKeyForDisplayMode(), displayModeCombo, -1);
				} else {
					initializeWithDialogSettings("sepaDisplayAsSingleBooking", singleBookingButton, false);
				}
				// Clears any error message the initialising setters may have produced, so a blank
				// page does not open with an error.
				setErrorMessage(null);
			}
		} else {
			final SEPAPayment sepaPayment = (SEPAPayment) this.payment;
			setFolder(sepaPayment.getFolder());
			setAccount(sepaPayment.getAccount());
			setOriginator(sepaPayment.getOriginator());
			setText(sepaPayment.getUltimateOriginator(), ultimateOriginatorTF);
			setRecipientName(sepaPayment.getRecipient());
			setRecipientLei(sepaPayment.getRecipientLei());
			setRecipientIban(sepaPayment.getRecipientIban());
			setRecipientBic(sepaPayment.getRecipientBic());
			setText(sepaPayment.getUltimateRecipient(), ultimateRecipientTF);
			// The recipient record is looked up only when the payment carries recipient types, by
			// name and IBAN across all tenants, and the vop label is then filled from it.
			if (((SEPAPayment) this.payment).getRecipientTypes() != null) {
				this.recipientVo = PaymentRecipient.findRecipientByAccountInfo(Arrays.asList(((SEPAPayment) this.payment).getRecipientTypes()), ((SEPAPayment) this.payment).getRecipient(), ((SEPAPayment) this.payment).getRecipientIban(), null, Util.getTenants());
				updateVopInfo();
			}
			setAmountAndCurrency(sepaPayment);
			// A creditor reference takes priority. Without one, only the first structured line is
			// shown: for example, an empty reference with lines [a, b] shows "a".
			if (sepaPayment.hasStructuredPurpose()) {
				final String purposeCreditorReferenceCode = StringUtils.checkNullAndTrim(sepaPayment.getPurposeReference());
				if (purposeCreditorReferenceCode.length() > 0) {
					setPurpose(purposeCreditorReferenceCode);
					selectCreditorReferenceLabel(true);
				} else {
					final List<String> purposeLines = sepaPayment.getStructuredPurposeLines();
					if (purposeLines.size() > 0) {
						setPurpose(StringUtils.checkNullAndTrim(purposeLines.get(0)));
					}
					selectCreditorReferenceLabel(false);
				}
			} else {
				setPurpose(sepaPayment.getPurpose());
				selectCreditorReferenceLabel(false);
			}
			setPaymentCategory(sepaPayment.getPaymentCategory());
			setPaymentType(sepaPayment.getPurposeCode());
			if (hasInstructionPriorityCombo()) {
				setInstructionPriority(sepaPayment.getInstructionPriority());
			}
			String endToEndId = sepaPayment.getEndToEndId();
			// saveData writes "TempMessageId" when no reference was entered. Showing it as empty
			// keeps that marker from coming back as a user-entered reference.
			if (endToEndId != null && endToEndId.startsWith("TempMessageId")) {
				endToEndId = "";
			}
			setReference(endToEndId);
			originatorAddressData = sepaPayment.getOriginatorAddressData();
			displayAddressData(originatorAddressData, null, originatorDecoration);
			recipientAddressData = sepaPayment.getRecipientAddressData();
			displayAddressData(recipientAddressData, null, recipientDecoration);
			final Date executionDate = sepaPayment.getExecutionDate();
			// The date is put on the page only when the payment holds a real execution date
			// according to isNoExecutionDate.
			if (!sepaPayment.isNoExecutionDate(executionDate)) {
				setExecutionDataOnPage(executionDate, sepaPayment.hasExecutionTime());
			}
			if (displayModeCombo != null) {
				final AdviceSteering.DisplayMode displayMode = AdviceSteering.getDisplayMode(sepaPayment.displayAsSingleBooking(), sepaPayment.getOriginatorAccountType());
				final int index = selectDisplayMode(displayMode);
				// If the current filter does not offer the stored mode, the filter is widened to
				// ALL and the mode selected again, so editing never loses the stored value.
				if (index < 0) {
					setDisplayModes(AdviceSteering.Filter.ALL);
					selectDisplayMode(displayMode);
				}
			} else {
				singleBookingButton.setSelection(sepaPayment.displayAsSingleBooking());
			}
			// Outside periodic use, an edited payment stays incomplete unless
			// executionDateHasChanged reports a change.
			if (!isUsedInPeriodicContext()) {
				if (!executionDateHasChanged()) {
					setPageComplete(false);
				}
			}
			setFocusOnCancelButton();
		}
	}

	/**
	 * New payments default to the next working day from now. Periodic payments and Bundesbank
	 * clients keep an empty date.
	 */
	private void initializeExecutionDate() {
		if (!isUsedInPeriodicContext() && !Util.isBundesbankClient()) {
			setExecutionDate(DateUtils.getNextWorkingDay(Calendar.getInstance()).getTime());
		}
	}

	/**
	 * Empty hook that runs right after the execution date is initialised, for subclasses with
	 * extra date controls.
	 */
	protected void intializeExecutionDataControls() {
	}

	/**
	 * Passes the next working day after today, with the time stripped, as the second argument
	 * alongside the stored date; the time flag is not used here.
	 */
	protected void setExecutionDataOnPage(final Date executionDate, final boolean hasExecutionTime) {
		setExecutionDate(executionDate, DateUtils.getNextWorkingDay(DateUtils.getCurrentCalendarWithoutTimeStamp()).getTime());
	}

	@Override
	public void checkData() {
		if (isReadOnly) {
			return;
		}
		// The && chain stops at the first failing check, and each check sets its own error. The
		// BIC check receives the negated result of setBankNameFromIban, so it knows whether the
		// bank name could be found from the IBAN. Only when every check passes are warnings shown,
		// the recipient record re-matched, and completeness taken from isPermittedRecipientName.
		if (isAccountValid() &&
				isOriginatorValid() &&
				isUltimateOriginatorValid() &&
				isRecipientNameValid() &&
				isUltimateRecipientValid() &&
				isRecipientIbanValid() &&
				isRecipientBicValid(!setBankNameFromIban(getRecipientIban())) &&
				// IBAN validation before BIC
				isAmountValid() &&
				isPurposeValid() &&
				isReferenceValid() &&
				isExecutionDateValid() &&
				checkIbanOnly() &&
				checkOriginatorAddress() &&
				checkRecipientAddress()) {
			checkForWarnings();
			updateRecipientVo();
			setPageComplete(isPermittedRecipientName());
		}
	}

	/**
	 * The record is kept while the IBAN equals its account number and the name field equals either
	 * its vop name or its stored name. For example, with stored "A" and vop "B", typing "B" keeps
	 * it but "C" drops it.
	 */
	private void updateRecipientVo() {
		if (recipientVo != null) {
			if (!recipientIban.equals(recipientVo.getAccountNumber()) ||
				(!getRecipientName().equals(recipientVo.getVopName()) && !getRecipientName().equals(recipientVo.getName()))) {
				recipientVo = null;
				updateVopInfo();
			}
		}
	}

	@Override
	protected void checkForWarnings() {
		super.checkForWarnings();
		if (originatorAddressWarning != null) {
			setErrorMessage(originatorAddressWarning);
		}
	}
	
	/**
	 * A Swiss or Liechtenstein originator needs a non-empty address unless that is explicitly
	 * allowed. Where SepaApi makes the address mandatory and no town is present, the recipient
	 * country (name from the loader, or the raw code) is shown. The result is a hard error unless
	 * allowUKTransferWithoutOrigAddress is set, in which case only the recommendation warning is
	 * stored.
	 */
	protected final boolean checkOriginatorAddress() {
		final Account account = getAccount();
		if (account != null) {
			final String originatorIban = account.getIban();
			if (!allowSwissTransferWithoutOriginatorAddress &&
					IbanUtil.isSwissOrLiechtensteinIban(originatorIban) &&
					(originatorAddressData == null || originatorAddressData.isEmpty())) {
				setErrorMessage(de.garvovio.banking.payments.core.Messages.getString("SEPAPayment.swissOriginatorAddressMandatory"));
				setPageComplete(false);
				return false;
			}
			if (SepaApi.isOriginatorAddressMandatory(originatorIban, recipientIban) &&
					(originatorAddressData == null || !originatorAddressData.hasTown())) {
				final String recipientCountryCode = IbanUtil.getCountryCode(recipientIban);
				if (recipientCountryCode != null) {
					String recipientCountryName = countriesLoader.getCountryName(recipientCountryCode);
					if (recipientCountryName == null) {
						recipientCountryName = recipientCountryCode;
					}
					if (!allowUKTransferWithoutOrigAddress) {
						setErrorMessage(MessageFormat.format(de.garvovio.banking.payments.core.Messages.getString("SEPAPayment.originatorAddressMandatory"), recipientCountryName));
						setPageComplete(false);
						return false;
					}
					originatorAddressWarning = de.garvovio.banking.payments.core.Messages.getString("SEPAPayment.originatorAddressRecommended", recipientCountryName);
					return true;
				}
			}
		}
		// Reached whenever no warning applies, including a mandatory case whose recipient IBAN
		// yields no country code. Clearing here stops checkForWarnings from repeating an earlier
		// warning.
		originatorAddressWarning = null;
		return true;
	}
	
	/**
	 * A recipient address is required only for Swiss or Liechtenstein originator accounts on
	 * non-urgent pages, unless allowSwissTransferWithoutRecipientAddress is set.
	 */
	protected final boolean checkRecipientAddress() {
		if (!isUrgentCreditPaymentPage() &&
				!allowSwissTransferWithoutRecipientAddress &&
				isSwissAccount(getAccount()) &&
				(recipientAddressData == null || recipientAddressData.isEmpty())) {
			setErrorMessage(de.garvovio.banking.payments.core.Messages.getString("SEPAPayment.swissRecipientAddressMandatory"));
			setPageComplete(false);
			return false;
		}
		return true;
	}
	
	private boolean isSwissAccount(final Account account) {
		if (account != null) {
			return IbanUtil.isSwissOrLiechtensteinIban(account.getIban());
		}
		return false;
	}
	
	/**
	 * Dereferences getAccount() directly, so it relies on checkData having accepted an account.
	 * The category must be saved before the purpose, because the purpose mode depends on it.
	 */
	public void saveData() {
		final SEPAPayment sepaPayment = (SEPAPayment) this.payment;
		final Account account = getAccount();
		final String originatorIban = account.getIban();
		final BankSettings bankSettings = account.getBank();
		final Bank bank = Bank.getBank(bankSettings);
		sepaPayment.setBank(bankSettings);
		sepaPayment.setFolder(getFolderNameFromCombo());
		try {
			// An unparsable account currency is logged and stored as null instead of stopping the
			// save.
			sepaPayment.setAccountCurrency(Currency.getInstance(account.getCurrency()));
		} catch (final Exception e) {
			logger.log(new Status(IStatus.ERROR, "de.garvovio.banking.sepa", 0, "Found invalid account currency = " + account.getCurrency() + ". So create payment without account currency.", e));
			sepaPayment.setAccountCurrency(null);
		}
		final boolean originatorAddressMandatory = SepaApi.isOriginatorAddressMandatory(originatorIban, recipientIban);
		// A mandatory, non-empty address without a country takes the country code of the
		// originator IBAN.
		if (originatorAddressMandatory) {
			if (originatorAddressData != null && !originatorAddressData.isEmpty()) {
				if (originatorAddressData.getCountry() == null) {
					originatorAddressData.setCountry(IbanUtil.getCountryCode(originatorIban));
				}
			}
		}
		final boolean originatorIsSwiss = IbanUtil.isSwissOrLiechtensteinIban(originatorIban); 
		// The originator address goes into the payment only when it is mandatory or the originator
		// is Swiss; otherwise it is cleared so a stale address is not sent.
		if (originatorAddressMandatory || originatorIsSwiss) {
			sepaPayment.setOriginatorAddressData(originatorAddressData);
		} else {
			sepaPayment.setOriginatorAddressData(null);
		}
		if (originatorIsSwiss && !isUrgentCreditPaymentPage()) {
			sepaPayment.setRecipientAddressData(recipientAddressData);
		} else {
			sepaPayment.setRecipientAddressData(null);
		}
		sepaPayment.setOriginator(getOriginatorNameFromCombo());
		sepaPayment.setOriginatorIban(originatorIban);
		sepaPayment.setOriginatorBic(account.getBic());
		sepaPayment.setUltimateOriginator(getUltimateOriginator());
		sepaPayment.setRecipient(getRecipientName());
		sepaPayment.setRecipientLei(getRecipientLei());
		sepaPayment.setRecipientIban(recipientIban);
		sepaPayment.setRecipientBic(getRecipientBic());
		sepaPayment.setUltimateRecipient(getUltimateRecipient());
		// Runs after the recipient fields are set, and uses the current name and IBAN to update
		// the stored record.
		updateRecipientName();

		saveAmountAndCurrency(sepaPayment);		
		if (!EURO.equals(sepaPayment.getCurrency())) {
			// A service level is only set for Euro payments.
			sepaPayment.setServiceLevel(null);
		} else {
			// EUR payments get URGP on urgent pages and SEPA on all others.
			if (isUrgentCreditPaymentPage()) {
				sepaPayment.setServiceLevel(GeneralSEPAWriter.ServiceLevel.URGP.name());
			} else {
				sepaPayment.setServiceLevel(GeneralSEPAWriter.ServiceLevel.SEPA.name());
			}
		}

		savePaymentCategory(sepaPayment);
		final String paymentCategory = sepaPayment.getPaymentCategory();
		final String purpose = StringUtils.checkNullAndTrim(getPurpose());
		// Handles three purpose modes. With the creditor-reference label selected, the text
		// becomes the reference with type code "SCOR". If the category forbids unstructured text
		// and both flags are set, it becomes the single structured line. Otherwise it stays plain
		// text. An empty purpose always takes the plain branch.
		if (isCreditorReferenceLabelSelected() && purpose.length() > 0) {
			sepaPayment.setHasStructuredPurpose(true);
			sepaPayment.setPurposeReferenceTypeCode("SCOR");
			sepaPayment.setPurposeReference(purpose);
			sepaPayment.setPurpose("");
		} else {
			if (!SEPAPaymentCategory.allowsUnstructuredPurpose(paymentCategory) && purpose.length() > 0 &&
					allowCategoryAndPurpose && useStructuredPurposeForCategory) {
				sepaPayment.setHasStructuredPurpose(true);
				sepaPayment.setPurposeReferenceTypeCode(null);
				sepaPayment.setPurposeReference(null);
				sepaPayment.setPurpose("");
				sepaPayment.getStructuredPurposeLines().clear();
				sepaPayment.getStructuredPurposeLines().add(purpose);
			} else {
				sepaPayment.setHasStructuredPurpose(false);
				sepaPayment.setPurposeReferenceTypeCode(null);
				sepaPayment.setPurposeReference(null);
				sepaPayment.setPurpose(purpose);
			}
		}
		savePaymentType(sepaPayment);
		if (hasInstructionPriorityCombo()) {
			sepaPayment.setInstructionPriority(getInstructionPriority());
		}	
		// A blank reference is replaced by "TempMessageId", which initialize turns back into an
		// empty field.
		String reference = getReference();
		if (reference == null || reference.trim().length() == 0) {
			reference = "TempMessageId";
		}
		sepaPayment.setEndToEndId(reference);
		sepaPayment.setInitiatingParty(sepaPayment.getOriginator());
		// French banks always get "pain.001.001.02.sct". Other banks get the instant or the
		// regular order type from SepaApi, the latter chosen by the express flag and the currency
		// code.
		if (bank.isFrenchBank()) {
			sepaPayment.setOrderType("pain.001.001.02.sct");
		} else {
			if (sepaPayment.isInstantPayment()) {
				sepaPayment.setOrderType(SepaApi.getInstantCreditPaymentOrderType(bank.getBankSettings()));
			} else {
				sepaPayment.setOrderType(SepaApi.getCreditOrderType(bank.getBankSettings(), sepaPayment.isExpressPayment(), sepaPayment.getCurrency().getCurrencyCode()));
			}
		}
		storeExecutionData(sepaPayment);
		// Follows the rule from createGUIElements that only one of the combo and the checkbox
		// exists.
		if (displayModeCombo != null) {
			saveDisplayMode(sepaPayment);
		} else {
			sepaPayment.setDisplayAsSingleBooking(singleBookingButton.getSelection());
		}
	}

	/**
	 * Writes to the database only when "save recipient" is chosen and the record still matches the
	 * IBAN with the name equal to its vop name. The name is then taken over and the vop result set
	 * to RCVC.
	 */
	private void updateRecipientName() {
		if (((SEPAPayment) this.payment).getSaveRecipient() && recipientVo != null) {
			if (recipientIban.equals(recipientVo.getAccountNumber()) && getRecipientName().equals(recipientVo.getVopName())) {
				recipientVo.setName(getRecipientName());
				recipientVo.setVopResult(StatusCode.VopResultCodes.RCVC.name());
				DB.save(recipientVo);
			}
		}
	}
	
	/**
	 * The default stores a date without time, using the bank's PaymentProperties; subclasses with
	 * a time input override this.
	 */
	protected void storeExecutionData(final SEPAPayment sepaPayment) {
		sepaPayment.setHasExecutionTime(false);
		sepaPayment.setExecutionDate(getExecutionDate(), PaymentProperties.findForBank(sepaPayment.getBank()));
	}

	@Override
	protected void originatorHasChanged() {
		super.originatorHasChanged();
		loadOriginatorAddress();
	}
	
	protected void originatorNameHasChanged() {
		loadOriginatorAddress();
	}

	@Override
	protected final void accountHasChanged() {
		super.accountHasChanged();
		loadOriginatorAddress();
		if (displayModeCombo != null) {
			updateDisplayModes();
		}
	}

	/**
	 * Only originators of type SEPA replace the address; for any other originator the previous
	 * originatorAddressData is kept.
	 */
	protected void loadOriginatorAddress() {
		final PaymentOriginator originator = getOriginator();
		if (originator != null && originator.getPaymentType() == PaymentType.SEPA) {
			final SEPAOriginator sepaOriginator = new SEPAOriginator(originator);
			originatorAddressData = sepaOriginator.getAddress();
			displayAddressData(originatorAddressData, null, originatorDecoration);
		}
	}

	@Override
	protected final void recipientHasChanged(final PaymentRecipient recipient) {
		if (recipient != null) {
			setRecipientName(recipient.getName());
			setRecipientShowingDisplayNameTF(recipient.getDisplayName());
			final SEPARecipient sepaRecipient = new SEPARecipient(recipient);
			recipientAddressData = sepaRecipient.getAddress();
			displayAddressData(recipientAddressData, null, recipientDecoration);
			if (recipientDisplayNameTF != null) {
				recipientDisplayNameTF.setText(sepaRecipient.getDisplayName());
			}
			setRecipientLei(sepaRecipient.getLeiNumber());
			if (!overwriteRecipientData()) {
				return;
			}
			setRecipientIban(recipient.getAccountNumber());
			setRecipientBic(recipient.getBankCode());
			this.recipientVo = recipient;
			final String reference = StringUtils.checkNullAndTrim(recipient.getReference());
			// A stored reference switches to creditor-reference mode. Otherwise the stored purpose
			// is checked for a discount before it is shown.
			if (reference.length() > 0) {
				selectCreditorReferenceLabel(true);
				setPurpose(reference);
			} else {
				selectCreditorReferenceLabel(false);
				final String purpose = recipient.getPurpose();
				checkPurposeForDiscount(purpose);
				setPurpose(purpose);
			}
			updateVopInfo();			
		}
	}

	@Override
	protected void recipientIbanHasChanged() {
		super.recipientIbanHasChanged();
		if (recipientVo == null) {
			return;
		}
		if (!recipientIban.equals(recipientVo.getAccountNumber())) {
			recipientVo = null;
			updateVopInfo();
		}
	}

	@Override
	protected Text createRecipientBicTF(final Composite container, final boolean enabled) {
		final Text text = super.createRecipientBicTF(container, enabled);
		// Content assist is added only on editable pages for users with unrestricted recipient
		// recording; an accepted proposal replaces the whole field text.
		if (!isReadOnly && PreferenceUtil.allowUnrestrictedRecipientRecording(Util.getCurrentUser())) {
			final ControlDecoration controlDecoration = new ControlDecoration(text, SWT.TOP | SWT.LEFT);
			final FieldDecoration fieldDecoration = FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_CONTENT_PROPOSAL);
			final Image image = fieldDecoration.getImage();
			controlDecoration.setImage(image);
	
			final ContentAssistCommandAdapter adapter = new ContentAssistCommandAdapter(
					text,
					new TextContentAdapter(),
					bicContentProposalProvider,
					null,
					null,
					true);
			adapter.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);
			adapter.getControl().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		}
		return text;
	}
	
	@Override
	protected final SepaSequenceType getSequenceType() {
		return null;
	}


	@Override
	protected final SepaDebitType getDebitType() {
		return null;
	}

	/**
	 * Hook that turns on the fetched-accounts mode in createGUIElements.
	 */
	protected boolean isRecipientAccountsFetchSupported() {
		return false;
	}
	
	/**
	 * Looks up the urgent-payment recipient by bank, SEPA type, and the originator and recipient
	 * BIC and IBAN. The result is null when there is no payment or recipient.
	 */
	protected void loadCurrentRecipientAccount() {
		if(this.payment != null && ((SEPAPayment) this.payment).getRecipient() != null) {
			final SEPAPayment sepaPayment = (SEPAPayment) this.payment;
			this.selectedRecipientAccount = UrgentPaymentRecipient.findRecipient(
					((SEPAPayment) this.payment).getBank(), 
					UrgentPaymentRecipient.UrgentPaymentRecipientType.SEPA,
					sepaPayment.getOriginatorBic(),
					sepaPayment.getOriginatorIban(),
					sepaPayment.getRecipientBic(),
					sepaPayment.getRecipientIban()
					);
		} else {
			this.selectedRecipientAccount = null;
		}
	}
	
	/**
	 * The combo's selection index is used directly as an index into fetchedRecipientAccounts, so
	 * both must hold the same entries in the same order. A missing name or BIC becomes an empty
	 * field.
	 */
	protected void loadSelectedRecipientAccountInfo() {
		this.selectedRecipientAccount = fetchedRecipientAccounts.get(this.fetchedAccountsCombo.getSelectionIndex());
		if(selectedRecipientAccount.getRecipientName() != null) {
			recipientNameTF.setText(selectedRecipientAccount.getRecipientName());
		}
		else {
			recipientNameTF.setText("");
		}
		recipientIbanTF.setText(selectedRecipientAccount.getRecipientAccountNumber());
		if(selectedRecipientAccount.getRecipientBankCode() != null) {
			recipientBicTF.setText(selectedRecipientAccount.getRecipientBankCode());
		}
		else {
			recipientBicTF.setText("");
		}
		isRecipientBicValid();
	}
	
	/**
	 * Resets the fields and the list, then shows a disabled "fetching" entry. A new thread calls
	 * fetchRecipientAccounts with order type XCR; the account IBAN and BIC are read inside the
	 * lambda, on that thread.
	 */
	protected void updateRecipientAccountsInCombo() {
		recipientNameTF.setEnabled(false);
		recipientDisplayNameButton.setEnabled(false);
        recipientIbanTF.setEnabled(false);
		recipientBicTF.setEnabled(false);
		this.fetchedAccountsCombo.setEnabled(true);

		recipientNameTF.setText("");
		recipientIbanTF.setText("");
		recipientBicTF.setText("");

		this.fetchedAccountsCombo.removeAll();
		this.fetchedRecipientAccounts.clear();
		this.fetchedAccountsCombo.setEnabled(false);
		this.fetchedAccountsCombo.add(de.garvovio.banking.payments.core.Messages.getString("RecipientAccounts.fetchingAccounts"), 0);
		this.fetchedAccountsCombo.select(0);
		final Thread t = new Thread(() -> fetchRecipientAccounts(OrderType2.XCR.getValue(),
			UrgentPaymentRecipient.UrgentPaymentRecipientType.SEPA,
				getAccount().getIban(),
				getAccount().getBic()));
		t.start();
	}

	protected void disableFetchedAccountsCombo(String message, String errorMessage) {
		// The work is queued on the UI thread so the fetch thread can call this method. The combo
		// is replaced by the message and the recipient fields are cleared; an error is set only
		// when one is given.
		Display.getDefault().asyncExec(() -> {
			fetchedAccountsCombo.removeAll();
			fetchedAccountsCombo.add(message, 0);
			fetchedAccountsCombo.select(0);
			fetchedAccountsCombo.setEnabled(false);

			recipientNameTF.setText("");
			recipientIbanTF.setText("");
			recipientBicTF.setText("");

			if(errorMessage != null) {
				setErrorMessage(errorMessage);
			}
		});
	}

	protected void showAccountEditTextfields() {
		// Re-enables manual entry, then queues disableFetchedAccountsCombo to show the "not
		// supported" entry without an error message.
		Display.getDefault().asyncExec(() -> {
			recipientNameTF.setEnabled(true);
			recipientDisplayNameButton.setEnabled(true);
            recipientIbanTF.setEnabled(true);
			recipientBicTF.setEnabled(true);
			fetchedAccountsCombo.setEnabled(false);
			disableFetchedAccountsCombo(de.garvovio.banking.payments.core.Messages.getString("RecipientAccounts.fetchingAccountsNotSupported"), null);										
		});
	}
	
	
}
