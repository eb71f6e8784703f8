/*
 * Builds and drives a wizard page for a SEPA credit transfer to an Austrian tax office, where the
 * reference field holds a nine-digit tax number with a check digit and the amount and purpose are
 * not typed but derived from fee messages. The fee messages sit in a map keyed by a date string;
 * they are parsed from a stored purpose, added or removed through a separate fee wizard, or
 * deleted from the fee table. Every change to that map must be followed by updatePage, which
 * recomputes amount and purpose, and updateFeeTable, which redraws the rows. The table selection
 * fills a per-date item map and a single selected date, which the modify, double-click and delete
 * actions read. On save, the tax number becomes the end-to-end id, the purpose code is set, and
 * the order type follows the chosen service level.
 */
package de.garvovio.banking.sepa.at;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.sepa.SepaDebitType;
import de.garvovio.banking.api.sepa.SepaSequenceType;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.RecipientContentProposalProvider;
import de.garvovio.banking.sepa.Activator;
import de.garvovio.banking.sepa.BaseSEPAPaymentPage;
import de.garvovio.banking.sepa.SEPAOriginator;
import de.garvovio.banking.sepa.SEPAPayment;
import de.garvovio.banking.sepa.api.SepaApi;
import de.garvovio.format.sepa.GeneralSEPAExtractor;
import de.garvovio.format.sepa.SEPAServiceLevel;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.format.sepa.at.AustrianFeeItem;
import de.garvovio.format.sepa.at.AustrianFeeMessage;
import de.garvovio.format.sepa.at.AustrianFeeMessageHandler;
import de.garvovio.format.sepa.at.AustrianFeeTypeProvider;
import de.garvovio.format.sepa.at.KnownTaxOfficeRecipient;
import de.garvovio.gui.swt.BLLabelProvider;
import de.garvovio.util.DateUtils;
import de.garvovio.util.PaymentUtils;
import de.garvovio.validation.RegularExpressions;

import java.io.File;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.JFaceColors;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class TaxOfficePaymentPage extends BaseSEPAPaymentPage {

	/**
	 * Dialog-settings key under which the state of the single-booking checkbox is stored and
	 * restored for new payments.
	 */
	private static final String SEPA_DISPLAY_AS_SINGLE_BOOKING = "sepaDisplayAsSingleBooking"; //$NON-NLS-1$

	/**
	 * Fee messages keyed by their date string; replaced wholesale when a purpose is parsed, and
	 * changed in place by addFeeItems, removeFeeItems and the delete button.
	 */
	private Map<String, AustrianFeeMessage> feeMessageMap = new HashMap<>();
	/**
	 * Selected fee items grouped by date; cleared and rebuilt on every table selection change.
	 */
	private final Map<String, List<AustrianFeeItem>> selectedItemMap = new HashMap<String, List<AustrianFeeItem>>();
	/**
	 * Holds a date only when all selected rows share that one date; otherwise null, which stops
	 * modify and double-click from opening the fee wizard.
	 */
	private String selectedDate;
	private TableViewer tableViewer;
	private Button modifyButton;
	private Button deleteButton;
	private Button singleBookingButton;

	/**
	 * Stays null if the fee types file could not be loaded; it is still passed on when fee
	 * messages are parsed.
	 */
	private AustrianFeeTypeProvider feeTypeProvider;

	/**
	 * @param payment
	 *            The payment.
	 */
	public TaxOfficePaymentPage(final SEPAPayment payment, final boolean isReadOnly) {

		super("TaxOfficePaymentPage", "TaxOfficePaymentPage", payment, isReadOnly); //$NON-NLS-1$ //$NON-NLS-2$
		try {
			// The fee types file is looked up as data/AustrianFeeTypes.txt below the workspace
			// location; any failure is only logged, so the page still opens.
			final File linkFolder = Platform.getLocation().toFile();
			final File dataFolder = new File(linkFolder, "data"); //$NON-NLS-1$
			final File feeTypesFile = new File(dataFolder, "AustrianFeeTypes.txt"); //$NON-NLS-1$
			feeTypeProvider = new AustrianFeeTypeProvider(feeTypesFile);
		} catch (Exception e) {
			Activator.getDefault().getLog()
					.log(new Status(IStatus.ERROR, "de.garvovio.banking.sepa", "Could not load Austrian fee types", e)); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public AustrianFeeTypeProvider getFeeTypeProvider() {
		return feeTypeProvider;
	}

	@Override
	protected PaymentTransferType.PmtType[] getPmtTypes() {
		return SepaApi.TaxOfficePmtTypes;
	}

	/**
	 * We are using the id of the context help page which is referenced from this page in the workbench context.
	 */
	@Override
	protected final String getContextHelpId() {
		return "de.garvovio.banking.sepa.at.payments_tax_payment"; //$NON-NLS-1$
	}

	@Override
	protected final void createGUIElements(final Composite composite) {

		// The group for originator data
		final Group originatorGroup = createOriginatorGroup(composite);
		createAccountLabel(originatorGroup);
		createAccountSelector(originatorGroup);

		new Label(originatorGroup, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.name", new Object[] {})); //$NON-NLS-1$
		createOriginatorCombo(originatorGroup, RegularExpressions.SEPA_GUI.getPattern(), 70);

		new Label(originatorGroup, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.taxNumber")); //$NON-NLS-1$
		// The tax number is entered in the inherited reference field, limited to 35 characters and
		// the Austrian tax number pattern.
		createReferenceTF(originatorGroup, RegularExpressions.AUSTRIA_TAX_NUMBER.getPattern(), 35, true);

		// The group for recipient data
		final Group recipientGroup = createRecipientGroup(composite);
		if (!isReadOnly) {
			new Label(recipientGroup, SWT.NONE).setText(GeneralTexts.DEFAULT.DISPLAY_NAME);
			createRecipientDisplayNameTF(recipientGroup, RegularExpressions.SEPA_GUI.getPattern(), 70, true);
		}
		new Label(recipientGroup, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.name")); //$NON-NLS-1$
		createRecipientNameGroup(recipientGroup, RegularExpressions.SEPA_GUI.getPattern(), 70);

		createRecipientIbanLabel(recipientGroup);
		createRecipientIbanTF(recipientGroup, true);
		createRecipientBicLabel(recipientGroup);
		createRecipientBicTF(recipientGroup, false);
		createRecipientBankLabel(recipientGroup);
		createRecipientBankDisplayLabel(recipientGroup);

		// The fee table sits above the amount field because the amount is computed from the fee
		// items and cannot be typed.
		createFeeTable(composite);
		createAmountInEuroLabel(composite);
		createAmountTF(composite, SEPAUtil.SEPA_PAYMENT_MAX_AMOUNT);
		// Disabled because updatePage sets the amount as the sum of all fee item amounts.
		amountTF.setEnabled(false);

		// In a periodic context the purpose stays editable with a tooltip; otherwise it is a
		// disabled field that updatePage fills from the fee messages.
		if (isUsedInPeriodicContext()) {
			setToolTipForGenericPurpose(createPurposeLabel(composite));
			setToolTipForGenericPurpose(createPurposeGroup(composite, RegularExpressions.SEPA_GUI.getPattern(), 140, true));
		} else {
			createPurposeLabel(composite);
			createPurposeTF(composite, RegularExpressions.SEPA_GUI.getPattern(), 140);
			purposeTF.setEnabled(false);
		}

		new Label(composite, SWT.NONE).setText(GeneralTexts.DEFAULT.SERVICE_LEVEL);
		createServiceLevelCombo(composite, true, Locale.getDefault());

		createExecutionDateLabel(composite);
		createExecutionDateTF(composite);

		createFolderLabel(composite);
		createFolderCombo(composite);

		createSaveRecipientButton(composite);
		new Label(composite, SWT.NONE);

		singleBookingButton = new Button(composite, SWT.CHECK);
		singleBookingButton.setText(BankingApiMessages.getString("GeneralMessages.displayAsSingleBooking")); //$NON-NLS-1$
		singleBookingButton.setToolTipText(Messages.getString("PaymentPage.displayAsSingleBookingToolTip")); //$NON-NLS-1$
		singleBookingButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Stores the new checkbox state for future new payments, then revalidates the
				// page.
				updateDialogSettings(SEPA_DISPLAY_AS_SINGLE_BOOKING, singleBookingButton.getSelection());
				checkData();
			}
		});
		if (isReadOnly) {
			singleBookingButton.setEnabled(false);
		}
	}

	@Override
	public void initialize() {

		if (isNewPayment) {

			evaluateDialogSettings();

			/*
			 * If it is not part of a periodic context, it makes sense to preset the execution date to the next working day.
			 */
			if (!isUsedInPeriodicContext() && !Util.isBundesbankClient()) {
				// Preselects the next working day after today for a one-off payment.
				final Calendar calendar = DateUtils.getNextWorkingDay(Calendar.getInstance());
				setExecutionDate(calendar.getTime());
			}

			// Restores the checkbox from the stored dialog setting, falling back to unchecked.
			initializeWithDialogSettings(SEPA_DISPLAY_AS_SINGLE_BOOKING, singleBookingButton, false);

			setServiceLevel(SEPAServiceLevel.SEPA.name());
			// The urgent service level is offered only if the account allows urgent tax office
			// payments; otherwise the combo stays on SEPA and is disabled.
			final boolean expressDebitPossible = SepaApi.isAustrianUrgentTaxOfficePaymentAllowed(getAccount());
			enableServiceLevelCombo(expressDebitPossible);
			setErrorMessage(null);

		} else {

			// Set some values of the SEPA Payment transaction ...
			setFolder(((SEPAPayment) payment).getFolder());
			// Existing payment: every field is filled from the stored payment, and the fee table
			// is rebuilt by parsing the stored purpose.
			setAccount(((SEPAPayment) payment).getAccount());
			setOriginator(((SEPAPayment) payment).getOriginator());
			setRecipientName(((SEPAPayment) payment).getRecipient());
			setRecipientIban(((SEPAPayment) payment).getRecipientIban());
			setRecipientBic(((SEPAPayment) payment).getRecipientBic());
			setAmount(((SEPAPayment) payment).getAmount());
			final String purpose = ((SEPAPayment) payment).getPurpose();
			setPurpose(purpose);
			// Only the table is refreshed here, not updatePage, so the amount and purpose keep the
			// stored values instead of being recomputed.
			final Map<String, AustrianFeeMessage> feeMessageMap = AustrianFeeMessageHandler.getFeeMessages(purpose, feeTypeProvider);
			if (feeMessageMap != null) {
				this.feeMessageMap = feeMessageMap;
				updateFeeTable();
			}

			String reference = ((SEPAPayment) payment).getEndToEndId();
			/*
			 * An automatically generated reference, i.e. one starting with 'TempMessageId', is cleared.
			 */
			if ((reference != null) && reference.startsWith("TempMessageId")) { //$NON-NLS-1$
				reference = ""; //$NON-NLS-1$
			}
			// An empty reference is set instead of the generated id, so the user has to see and
			// enter a real tax number.
			setReference(reference);

			String serviceLevel = ((SEPAPayment) payment).getServiceLevel();

			boolean isWarningNecessary = false;
			final boolean expressDebitPossible = SepaApi.isAustrianUrgentTaxOfficePaymentAllowed(getAccount());
			// A stored urgent level that the account no longer allows is replaced by SEPA, and a
			// warning naming the old level is kept.
			if (!expressDebitPossible && !SEPAServiceLevel.SEPA.name().equals(serviceLevel)) {

				serviceLevelWarning = MessageFormat
						.format(BankingApiMessages.getString("GeneralMessages.taxoffice.warning.serviceLevel"), serviceLevel); //$NON-NLS-1$
				serviceLevel = SEPAServiceLevel.SEPA.name();
				isWarningNecessary = true;
			}
			setServiceLevel(serviceLevel);
			enableServiceLevelCombo(expressDebitPossible);

			final Date executionDate = ((SEPAPayment) payment).getExecutionDate();
			// The stored date is applied only if the payment has one, with the next working day as
			// its lower bound.
			if (!((SEPAPayment) payment).isNoExecutionDate(executionDate)) {
				final Calendar minimumExecutionDate = DateUtils.getNextWorkingDay(Calendar.getInstance());
				setExecutionDate(executionDate, minimumExecutionDate.getTime());
			}

			// Set all the other parameters from the SEPA Payment ...
			singleBookingButton.setSelection(((SEPAPayment) payment).displayAsSingleBooking());

			// An unchanged existing one-off payment starts incomplete; it starts complete only if
			// the execution date was moved or the service level was forced back to SEPA.
			if (!isUsedInPeriodicContext() && (!executionDateHasChanged()) && !isWarningNecessary) {
				setPageComplete(false);
			}

			setFocusOnCancelButton();
		}
	}

	/**
	 * Validation stops at the first failing check; only if all pass are warnings checked and
	 * completion decided by whether the recipient name is permitted.
	 */
	@Override
	public void checkData() {
		if (isReadOnly) {
			return;
		}

		if (isAccountValid() && isOriginatorValid() && isRecipientNameValid() && isRecipientIbanValid()
				&& isRecipientBicValid() && isAmountValid() && isPurposeValid() && isTaxNumberValid() && isExecutionDateValid()) {

			checkForWarnings();
			setPageComplete(isPermittedRecipientName());

		}
	}

	/**
	 * Check the tax number entered: it must consist of 9 digits and have a valid check digit.
	 *
	 * @return true, if it is valid
	 */
	protected boolean isTaxNumberValid() {
		// Starts from the generic reference check; the tax number rules below apply only if it
		// passed.
		boolean isTaxNumberValid = isReferenceValid();
		// Spaces, dashes and slashes are separators only; for example "12-345/6789" becomes
		// "123456789" before the length and check digit tests.
		String taxNumber = referenceTF.getText().replace(" ", ""); //$NON-NLS-1$ //$NON-NLS-2$
		taxNumber = taxNumber.replace("-", ""); //$NON-NLS-1$ //$NON-NLS-2$
		taxNumber = taxNumber.replace("/", ""); //$NON-NLS-1$ //$NON-NLS-2$
		if (isTaxNumberValid) {
			// The length test runs first, so isCheckDigitValid is only reached with nine
			// characters and charAt(8) is within range.
			if ((taxNumber.length() != 9) || !isCheckDigitValid(taxNumber)) {
				isTaxNumberValid = false;
				setPageIncomplete(getMessageReferenceInvalidChars());
			}
		}
		return isTaxNumberValid;
	}

	/**
	 * Check the check digit (the last number of the tax number).
	 *
	 * @param taxNumber
	 * @return true, if the check digit is valid
	 */
	private boolean isCheckDigitValid(final String taxNumber) {
		// Weighted sum over the first eight digits: even positions count once; odd positions count
		// double, minus 9 when the digit is above 4. For "123456782" the sum is 1+4+3+8+5+3+7+7 =
		// 38, then 80 - 38 = 42, and 42 % 10 = 2 matches the last digit.
		int sum = 0;
		for (int i = 0; i < 4; i++) {
			int value = Character.getNumericValue(taxNumber.charAt(2 * i));
			sum += value;
			value = Character.getNumericValue(taxNumber.charAt(2 * i + 1));
			if (value > 4) {
				sum += (2 * value - 9);
			} else {
				sum += (2 * value);
			}
		}
		// With digits only, the sum is at most 36 + 36 = 72, so 80 - sum stays positive and the
		// remainder is a single digit from 0 to 9.
		sum = 80 - sum;
		final int checkDigit = sum % 10;
		final int checkDigitOfTaxNumber = Character.getNumericValue(taxNumber.charAt(8));
		return checkDigit == checkDigitOfTaxNumber;
	}

	/**
	 * Because the amount comes only from fee items, an empty amount is reported as missing fees
	 * instead of a missing amount.
	 */
	@Override
	protected String getMessageAmountIsMandatory() {
		return Messages.getString("TaxOfficePaymentPage.feeMustBePresent"); //$NON-NLS-1$
	}

	/**
	 * Used by isTaxNumberValid when the length or check digit fails, so that error names the tax
	 * number field.
	 */
	@Override
	protected String getMessageReferenceInvalidChars() {
		return MessageFormat.format(Messages.getString("BaseWizardPage.fieldIsInvalid"), //$NON-NLS-1$
				BankingApiMessages.getString("GeneralMessages.taxNumber")); //$NON-NLS-1$
	}

	@Override
	protected String getMessageReferenceIsMandatory() {
		return MessageFormat.format(Messages.getString("BaseWizardPage.fieldIsMandatory"), //$NON-NLS-1$
				BankingApiMessages.getString("GeneralMessages.taxNumber")); //$NON-NLS-1$
	}

	@Override
	public void saveData() {
		final SEPAPayment sepaPayment = (SEPAPayment) payment;

		// Calculate some data ...
		final Account account = getAccount();
		// The bank of the chosen account also supplies the payment properties used for the
		// execution date below.
		final BankSettings bank = account.getBank();
		sepaPayment.setBank(bank);

		sepaPayment.setOriginator(getOriginatorNameFromCombo());
		sepaPayment.setOriginatorIban(account.getIban());
		sepaPayment.setOriginatorBic(account.getBic());
		sepaPayment.setRecipient(getRecipientName());
		sepaPayment.setRecipientIban(getRecipientIban());
		sepaPayment.setRecipientBic(getRecipientBic());
		sepaPayment.setAmount(getAmount());
		sepaPayment.setPurpose(getPurpose());
		sepaPayment.setFolder(getFolderNameFromCombo());

		/*
		 * special handling for austrian tax offices: the purposeCode is set to "TAXS" and the endToEndId is set to
		 * the full tax number (without blanks, dashes or slashes).
		 */
		sepaPayment.setPurposeCode("TAXS"); //$NON-NLS-1$
		// The same stripping as in isTaxNumberValid, so the stored end-to-end id is the plain
		// nine-digit tax number.
		String taxNumber = getReference();
		taxNumber = taxNumber.replace(" ", ""); //$NON-NLS-1$ //$NON-NLS-2$
		taxNumber = taxNumber.replace("-", ""); //$NON-NLS-1$ //$NON-NLS-2$
		taxNumber = taxNumber.replace("/", ""); //$NON-NLS-1$ //$NON-NLS-2$
		sepaPayment.setEndToEndId(taxNumber);

		// For tax office payments the initiating party is the originator name just stored.
		sepaPayment.setInitiatingParty(sepaPayment.getOriginator());
		final String serviceLevel = getServiceLevel();
		sepaPayment.setServiceLevel(serviceLevel);
		// SEPA service level gives order type CCT; any other level, which here can only be the
		// urgent one offered by getServiceLevels, gives CCU.
		if (SEPAServiceLevel.SEPA.name().equals(serviceLevel)) {
			sepaPayment.setOrderType("CCT"); //$NON-NLS-1$
		} else {
			sepaPayment.setOrderType("CCU"); //$NON-NLS-1$
		}
		// The execution date is stored together with the bank's payment properties.
		sepaPayment.setExecutionDate(getExecutionDate(), PaymentProperties.findForBank(bank));

		sepaPayment.setDisplayAsSingleBooking(singleBookingButton.getSelection());
	}

	/**
	 * Checks whether an urgent tax office payment is allowed for the account and, if not, resets the service level to SEPA
	 * and disables the combo with the service level.
	 */
	@Override
	protected final void accountHasChanged() {
		boolean expressDebitPossible = SepaApi.isAustrianUrgentTaxOfficePaymentAllowed(getAccount());
		// When urgent payments are not allowed, a non-SEPA level is forced back to SEPA with a
		// warning, and the combo is locked either way.
		if (!expressDebitPossible) {
			final String serviceLevel = getServiceLevel();
			if (!SEPAServiceLevel.SEPA.name().equals(serviceLevel)) {
				serviceLevelWarning = MessageFormat
						.format(BankingApiMessages.getString("GeneralMessages.taxoffice.warning.serviceLevel"), serviceLevel); //$NON-NLS-1$
				setServiceLevel(SEPAServiceLevel.SEPA.name());
			}
			enableServiceLevelCombo(false);
		} else {
			enableServiceLevelCombo(true);
		}
	}

	/*
	 * We add the logic to update the originator data if an originator is chosen.
	 */
	@Override
	protected void originatorHasChanged() {
		super.originatorHasChanged();
		final PaymentOriginator originator = getOriginator();
		// A chosen originator fills the reference field with its tax number; clearing the
		// originator clears the reference.
		if (originator != null) {
			setOriginatorData(new SEPAOriginator(originator));
		} else {
			setOriginatorData(null);
		}
	}

	/**
	 * Sets the tax number of the given originator as reference.
	 *
	 * @param originator
	 */
	private void setOriginatorData(final SEPAOriginator originator) {
		if (originator != null) {
			setReference(originator.getTaxNumber());
		} else {
			setReference(null);
		}
	}

	@Override
	protected int getCountRecipients(final Payment payment) {
		// Must stay consistent with getRecipients, which appends exactly one entry for each known
		// tax office after the stored recipients.
		return super.getCountRecipients(payment) + KnownTaxOfficeRecipient.getKnownRecipients().size();
	}

	@Override
	protected List<PaymentRecipient> getRecipients(final Payment payment) {
		final List<PaymentRecipient> recipients = super.getRecipients(payment);
		/*
		 * We add the austrian tax offices as possible recipients 
		 */
		for (KnownTaxOfficeRecipient knownRecipient : (List<KnownTaxOfficeRecipient>) (List) KnownTaxOfficeRecipient.getKnownRecipients()) {
			final PaymentRecipient recipient = new PaymentRecipient();
			recipient.setAccountNumber(knownRecipient.getIban());
			recipient.setName(knownRecipient.getName());
			recipient.setDisplayName(knownRecipient.getName());
			recipients.add(recipient);
		}
		return recipients;
	}

	/*
	 * We add the logic to take over the recipient data and its fee messages if a recipient is chosen.
	 */
	@Override
	protected final void recipientHasChanged(final PaymentRecipient recipient) {
		if (recipient != null) {
			setRecipientName(recipient.getName());
			setRecipientShowingDisplayNameTF(recipient.getDisplayName());
			// When the recipient data may not be overwritten, only the name and display name are
			// taken over and the fee data stays as it is.
			if (!overwriteRecipientData()) {
				return;
			}
			// Set the remaining recipient data
			setRecipientIban(recipient.getAccountNumber());
			setRecipientBic(recipient.getBankCode());

			// The recipient's stored purpose is parsed back into fee messages; if parsing yields
			// null, the current fees, amount and purpose remain.
			final Map<String, AustrianFeeMessage> feeMessageMap = AustrianFeeMessageHandler
					.getFeeMessages(recipient.getPurpose(), feeTypeProvider);
			if (feeMessageMap != null) {
				this.feeMessageMap = feeMessageMap;
				updateFeeTable();
				updatePage();
			}
		}
	}

	@Override
	protected RecipientContentProposalProvider createRecipientContentProposalProvider() {
		return new TaxOfficeRecipientContentProposalProvider(payment, this);
	}

	/**
	 * Sets the amount and purpose data according to the parsed austrian fee message.
	 */
	private void updatePage() {
		// Sums the amounts of all items in all messages and joins each message's purpose text in
		// the map's iteration order. For example, items of 100.00 and 50.00 under one date and
		// -20.00 under another give 130.00.
		if (feeMessageMap.size() > 0) {
			final StringBuilder purpose = new StringBuilder();
			amount = BigDecimal.ZERO;
			for (String date : feeMessageMap.keySet()) {
				final AustrianFeeMessage message = feeMessageMap.get(date);
				purpose.append(AustrianFeeMessageHandler.getPurpose(message));
				for (AustrianFeeItem item : (List<AustrianFeeItem>) (List) message.getFeeItems()) {
					amount = amount.add(item.getAmount());
				}
			}
			setAmount(amount);
			setPurpose(purpose.toString());
		} else {
			// With no fee messages left, the amount is cleared and the purpose set empty, so
			// amount validation then reports missing fees.
			setAmount(null);
			setPurpose(""); //$NON-NLS-1$
		}
	}

	@Override
	protected String getAmountToParse(final String amountString, final Locale locale) {
		return PaymentUtils.removeInvalidBigDecimalValues(amountString, locale);
	}

	//
	// The following is all for the table showing the fees contained in the fee
	// message
	//

	private void updateFeeTable() {
		// Flattens the map into one row per fee item, each tagged with its date key, so that
		// selection can group items back by date.
		final List<FeeTableItem> feeTableList = new ArrayList<FeeTableItem>();
		for (String date : feeMessageMap.keySet()) {
			for (AustrianFeeItem item : (List<AustrianFeeItem>) (List) feeMessageMap.get(date).getFeeItems()) {
				feeTableList.add(new FeeTableItem(date, item));
			}
		}
		tableViewer.setInput(feeTableList);
	}

	/**
	 * Supplies text and colour for the three fee columns; as a column selection listener it does
	 * nothing.
	 */
	private static class FeeTableLabelProvider extends BLLabelProvider
			implements ITableColorProvider, ITableLabelProvider, SelectionListener {

		private enum COLUMNS {
			period, type, amount;
		}

		public void createColumns(final Table table) {

			addColumn(table, SWT.LEFT,
					BankingApiMessages.getString("GeneralMessages.taxoffice.periodType.INTERVAL"), COLUMNS.period); //$NON-NLS-1$
			addColumn(table, SWT.LEFT, Messages.getString("TaxOfficePaymentPage.feeType"), COLUMNS.type); //$NON-NLS-1$
			addColumn(table, SWT.RIGHT, BankingApiMessages.getString("GeneralMessages.amountInEur"), COLUMNS.amount); //$NON-NLS-1$
		}

		private void addColumn(final Table table, final int alignment, final String headerText, final COLUMNS dateColumn) {
			final TableColumn column = new TableColumn(table, alignment);
			column.setText(headerText);
			column.setResizable(true);
			column.setMoveable(true);
			column.addSelectionListener(this);
			// Each column keeps its enum constant as widget data.
			column.setData(dateColumn);
		}

		@Override
		public void widgetDefaultSelected(final SelectionEvent event) {
			// do nothing
		}

		@Override
		public void widgetSelected(final SelectionEvent event) {
			// do nothing
		}

		@Override
		public Image getColumnImage(final Object element, final int column) {
			return null;
		}

		@Override
		public String getColumnText(final Object element, final int column) {
			if (element instanceof FeeTableItem) {
				final FeeTableItem feeTableItem = (FeeTableItem) element;
				// Column indexes follow the order in createColumns: 0 period, 1 fee type
				// description, 2 amount with two decimals in the default locale.
				switch (column) {
				case 0:
					return formatDateInfo(feeTableItem.getDate());
				case 1:
					return feeTableItem.getItem().getFeeType().getDescription();
				case 2:
					return PaymentUtils.formatBigDecimal(feeTableItem.getItem().getAmount(), Locale.getDefault(), 2);
				}
			}
			return null;
		}

		@Override
		public Color getForeground(final Object element, final int columnIndex) {
			if (columnIndex == 2) {
				if (element instanceof FeeTableItem) {
					// Negative fee amounts, such as credits, are drawn in the error text colour,
					// and only in the amount column.
					if (((FeeTableItem) element).getItem().getAmount().signum() < 0) {
						return JFaceColors.getErrorText(Display.getCurrent());
					}
				}
			}
			return null;
		}

		@Override
		public Color getBackground(final Object element, final int columnIndex) {
			return null;
		}

		private String formatDateInfo(final String dateInfo) {
			// The first two characters are the year within 2000, e.g. "24" gives "2024"; the total
			// length then decides how much more is shown.
			final String year = "20" + dateInfo.substring(0, 2); //$NON-NLS-1$
			final int length = dateInfo.length();
			if (length == 2) {
				// we show only the year
				return year;
			}
			final StringBuilder dateBuilder = new StringBuilder();
			// Length 4 is yymm, e.g. "2403" gives the month name for "03" followed by " 2024".
			if (length == 4) {
				// we show only the month
				final int index = AustrianFeeMessagePage.getMonthIndex(dateInfo.substring(2));
				dateBuilder.append(AustrianFeeMessagePage.getMonthName(index));
				dateBuilder.append(" ").append(year); //$NON-NLS-1$
			} else if (length == 6) {
				// we show the day (dd) and the month and the year (yymm)
				dateBuilder.append(dateInfo.substring(4));
				dateBuilder.append(".").append(AustrianFeeMessagePage.getMonthName(AustrianFeeMessagePage.getMonthIndex(dateInfo.substring(2, 4)))); //$NON-NLS-1$
				dateBuilder.append(" ").append(year); //$NON-NLS-1$
			} else if (length == 7) {
				// we show the period information and the year
				final int firstMonthIndex = AustrianFeeMessagePage.getMonthIndex(dateInfo.substring(2, 4));
				final int secondMonthIndex = AustrianFeeMessagePage.getMonthIndex(dateInfo.substring(5));
				final int quarter = AustrianFeeMessagePage.getQuarter(firstMonthIndex, secondMonthIndex);
				if (quarter > 0) {
					final String quarterString = MessageFormat.format(Messages.getString("TaxOfficePaymentPage.quarter"), //$NON-NLS-1$
							quarter);
					dateBuilder.append(quarterString);
				} else {
					dateBuilder.append(AustrianFeeMessagePage.getMonthName(firstMonthIndex));
					dateBuilder.append("-").append(AustrianFeeMessagePage.getMonthName(secondMonthIndex)); //$NON-NLS-1$
				}
				dateBuilder.append(" ").append(year); //$NON-NLS-1$
			}
			// Lengths other than 2, 4, 6 or 7 give an empty string.
			return dateBuilder.toString();
		}
	}

	/**
	 * A table row pairing a fee item with the date key of the message it belongs to.
	 */
	private static class FeeTableItem {
		private final String date;
		private final AustrianFeeItem item;

		public FeeTableItem(final String date, final AustrianFeeItem item) {
			this.date = date;
			this.item = item;
		}

		public String getDate() {
			return date;
		}

		public AustrianFeeItem getItem() {
			return item;
		}
	}

	private void createFeeTable(final Composite parent) {

		final Group group = new Group(parent, SWT.NONE);
		// The fee group spans both columns of the page grid, with the table on the left and the
		// button column on the right.
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		final GridLayout groupLayout = new GridLayout(2, false);
		groupLayout.marginWidth = 0;
		groupLayout.marginHeight = 0;
		group.setLayout(groupLayout);
		group.setText(BankingApiMessages.getString("GeneralMessages.fees")); //$NON-NLS-1$

		/*
		 * Create Fee TableViewer
		 */

		tableViewer = new TableViewer(group,
				SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);

		tableViewer.setContentProvider(new ArrayContentProvider());

		final FeeTableLabelProvider labelProvider = new FeeTableLabelProvider();
		labelProvider.createColumns(tableViewer.getTable());
		tableViewer.setLabelProvider(labelProvider);
		tableViewer.addDoubleClickListener(event -> {
			// selectedDate is set only by the selection listener, which is not added in read-only
			// mode, so a double-click there does nothing.
			if (selectedDate != null) {
				final WizardDialog dialog = new WizardDialog(
						getShell(),
						new AustrianFeeMessageWizard(this, selectedDate, selectedItemMap.get(selectedDate)));
				dialog.setBlockOnOpen(false);
				dialog.open();
			}
		});
		final Table table = tableViewer.getTable();

		/*
		 * Setup the table after it was created
		 */
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		final GridData tableData = new GridData(SWT.FILL, SWT.FILL, true, true);
		table.setLayoutData(tableData);

		/*
		 * Set the initial column widths.
		 */
		final ArrayList<Integer> columnWidths = new ArrayList<Integer>();

		if (columnWidths.size() == 0) {
			/*
			 * Set columns to equal proportions.
			 */
			final TableLayout tLayout = new TableLayout();
			// Integer division: with three columns each gets weight 33.
			final int column0Percent = 100 / table.getColumnCount();
			for (int i = 0; i < table.getColumnCount(); i++) {
				tLayout.addColumnData(new ColumnWeightData(column0Percent));
			}
			table.setLayout(tLayout);
		} else {
			/*
			 * Use the stored column widths.
			 */
			int columnIndex = 0;
			for (int width : columnWidths) {
				/*
				 * Don't allow a width of 0.
				 */
				width = width == 0 ? 50 : width;
				if (columnIndex < table.getColumnCount()) {
					table.getColumn(columnIndex++).setWidth(width);
				}
			}

			/*
			 * Columns without a stored width get the default width.
			 */
			while (columnIndex < table.getColumnCount()) {
				table.getColumn(columnIndex++).setWidth(50);
			}
		}

		final Composite buttonComposite = new Composite(group, SWT.NONE);
		buttonComposite.setLayout(new GridLayout(1, true));

		final Button newButton = new Button(buttonComposite, SWT.PUSH);
		newButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		newButton.setText(GeneralTexts.DEFAULT.NEW);
		if (isReadOnly) {
			newButton.setEnabled(false);
		} else {
			newButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(final SelectionEvent event) {
					// Opens the fee wizard with no date or items, for entering a new fee message.
					final WizardDialog dialog = new WizardDialog(getShell(), new AustrianFeeMessageWizard(TaxOfficePaymentPage.this));
					dialog.setBlockOnOpen(false);
					dialog.open();
				}
			});
		}

		modifyButton = new Button(buttonComposite, SWT.PUSH);
		modifyButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		modifyButton.setText(GeneralTexts.DEFAULT.MODIFY);
		// Stays disabled until the selection listener finds rows of exactly one date.
		modifyButton.setEnabled(false);
		if (isReadOnly) {
			modifyButton.setEnabled(false);
		} else {
			modifyButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(final SelectionEvent event) {
					final WizardDialog dialog = new WizardDialog(getShell(),
							new AustrianFeeMessageWizard(TaxOfficePaymentPage.this, selectedDate, selectedItemMap.get(selectedDate)));
					dialog.setBlockOnOpen(false);
					dialog.open();
				}
			});
		}

		deleteButton = new Button(buttonComposite, SWT.PUSH);
		deleteButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		deleteButton.setText(GeneralTexts.DEFAULT.DELETE);
		deleteButton.setEnabled(false);
		deleteButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent event) {
				// For each selected date, the selected items are removed from that message, and a
				// message left without items is dropped from the map; amount, purpose and rows are
				// then recomputed.
				for (String date : selectedItemMap.keySet()) {
					final AustrianFeeMessage feeMessage = feeMessageMap.get(date);
					// first remove the fee items from the fee message
					feeMessage.removeFeeItems(selectedItemMap.get(date));
					//  and then - if the fee message is empty - the fee message from the map
					if (feeMessage.getFeeItems().isEmpty()) {
						feeMessageMap.remove(date);
					}
				}
				updatePage();
				updateFeeTable();
			}
		});

		/*
		 * Add selection listener
		 */
		if (!isReadOnly) {
			tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
				@Override
				public void selectionChanged(final SelectionChangedEvent event) {
					// The previous selection state is discarded first so that stale items from
					// another date cannot be modified or deleted.
					selectedItemMap.clear();
					selectedDate = null;
					final IStructuredSelection selection = (IStructuredSelection) event.getSelection();
					// Disable all buttons if nothing is selected.
					if (selection.size() == 0) {
						modifyButton.setEnabled(false);
						deleteButton.setEnabled(false);
					} else if (selection.size() > 0) {
						modifyButton.setEnabled(!isReadOnly);
						deleteButton.setEnabled(!isReadOnly);
						// fill the item map
						for (Object element : selection) {
							if (element instanceof FeeTableItem) {
								final FeeTableItem item = (FeeTableItem) element;
								selectedDate = item.getDate();
								if (selectedItemMap.containsKey(selectedDate)) {
									selectedItemMap.get(selectedDate).add(item.getItem());
								} else {
									final List<AustrianFeeItem> fees = new ArrayList<AustrianFeeItem>();
									fees.add(item.getItem());
									selectedItemMap.put(selectedDate, fees);
								}
							}
						}
						// check whether all selected items belong to the same date
						// - this is only possible if exactly one date has been added to the map
						if (selectedItemMap.keySet().size() != 1) {
							selectedDate = null;
						}
						// now allow modification only if an item of one date has been selected
						modifyButton.setEnabled(!isReadOnly && (selectedDate != null));
						deleteButton.setEnabled(!isReadOnly);
					}
				}
			});
		}
	}

	/**
	 * Removes the fee items from the fee message.
	 * 
	 * @param date
	 * @param feeItems
	 */
	protected void removeFeeItems(final String date, final List<AustrianFeeItem> feeItems) {
		// An unknown date is ignored. The amount and table are not refreshed here, unlike in
		// addFeeItems.
		if (feeMessageMap.containsKey(date)) {
			final AustrianFeeMessage message = feeMessageMap.get(date);
			// The whole message is dropped when it holds as many items as are passed; only the
			// counts are compared, not which items they are.
			if (message.getFeeItems().size() == feeItems.size()) {
				// delete the entire message, because it contains as many items as are to be removed
				feeMessageMap.remove(date);
			} else {
				// remove only the given items
				message.removeFeeItems(feeItems);
			}
		}
	}

	/**
	 * Adds the given fee items belonging to the given date to the stored fee messages, either adds a corresponding new message
	 * or appends the items to an existing fee message.
	 * 
	 * @param date
	 * @param feeItems
	 */
	protected void addFeeItems(final String date, final List<AustrianFeeItem> feeItems) {
		// Items for a date that already has a message are appended to it; otherwise a new message
		// is created for that date. Either way amount, purpose and table are recomputed.
		if (feeMessageMap.containsKey(date)) {
			final AustrianFeeMessage existingMessage = feeMessageMap.get(date);
			existingMessage.addFeeItems(feeItems);
		} else {
			feeMessageMap.put(date, new AustrianFeeMessage(date, feeItems));
		}
		updatePage();
		updateFeeTable();
	}

	@Override
	protected String[] getServiceLevels() {
		// Only plain SEPA and the urgent level are offered; saveData maps them to CCT and CCU.
		return new String[] { GeneralSEPAExtractor.SEPA, GeneralSEPAExtractor.URGP };
	}

	/**
	 * Debit type and sequence type are not used for this credit transfer page and are returned as
	 * null.
	 */
	@Override
	protected SepaDebitType getDebitType() {
		// not implemented
		return null;
	}

	@Override
	protected SepaSequenceType getSequenceType() {
		// not implemented
		return null;
	}

}
