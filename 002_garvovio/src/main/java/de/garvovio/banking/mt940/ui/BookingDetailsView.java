/*
 * Shows the fields of one selected booking in a workbench view, arranging labels and text fields
 * in pairs and hiding rows that have nothing to show. createPartControl builds every widget once,
 * in display order. It then listens for post-selections from two booking views and shows whichever
 * of their current selections exists. Each selection change runs evaluateElement, which for a
 * CmBooking calls setBookingData; that method picks party role titles from the amount sign and the
 * debit and reversal flags, then hands the booking to the per-group setters before the layout is
 * redone. The widget fields and fontMetrics are shared state, so fontMetrics must be read before
 * any group creator sizes a multi-line field.
 */
package de.garvovio.banking.mt940.ui;

import static de.garvovio.banking.core.GeneralTexts.DEFAULT;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmCharge;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.SclDirectory;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.format.sepa.SEPAPurposeCode;
import de.garvovio.format.swift.mt940.CMUtil;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Detail view that fills inherited label and field helpers from a CmBooking; because it is
 * registered as a post-selection listener, selectionChanged is its entry point after creation.
 */
public class BookingDetailsView extends CMDetailsView {

	/**
	 * Public identifier string for this view.
	 */
	public static final String ID = "de.garvovio.banking.mt940.BookingDetailsView";		//NON-NLS

	/**
	 * Content-proposal decoration image fetched once from the shared JFace registry and reused by
	 * every decoration this view creates.
	 */
	private static final Image fieldDecorationImage = FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_CONTENT_PROPOSAL).getImage();



	/**
	 * Metrics of the parent's font, captured in createPartControl and used to turn a line count
	 * into a pixel height for multi-line fields.
	 */
	private FontMetrics fontMetrics;


	private Label amountLabel;
	private Label countTransactionsLabel;
	private Label bookingDateLabel;
	private Label valueDateLabel;
	private Label statusLabel;
	private Text amountTF;
	private Text countTransactionsTF;
	private Text bookingDateTF;
	private Text valueDateTF;
	private Text statusTF;

	// local party fields
	private Label localPartyGroupSeparator1;
	private Label localPartyGroupSeparator2;

	private Label localPartyNameLabel;
	private Label ultimateLocalPartyNameLabel;
	private Label localPartyAccountNumberLabel;
	private Label localPartyBankCodeLabel;
	private Label localPartyCreditorIdLabel;
	private Label localPartyMandateReferenceLabel;
	private Text localPartyNameTF;
	private Text ultimateLocalPartyNameTF;
	private Text localPartyAccountNumberTF;
	private Text localPartyBankCodeTF;
	private Text localPartyCreditorIdTF;
	private Text localPartyMandateReferenceTF;

	// counter party fields
	private Label counterPartyGroupSeparator1;
	private Label counterPartyGroupSeparator2;

	private Label counterPartyNameLabel;
	private Label ultimateCounterPartyNameLabel;
	private Label counterPartyAccountNumberLabel;
	private Label counterPartyBankCodeLabel;
	private Label counterPartyCreditorIdLabel;
	private Label counterPartyMandateReferenceLabel;
	private Text counterPartyNameTF;
	private Text ultimateCounterPartyNameTF;
	private Text counterPartyAccountNumberTF;
	private Text counterPartyBankCodeTF;
	private Text counterPartyCreditorIdTF;
	private Text counterPartyMandateReferenceTF;

	// additional booking fields
	private Label additionalFieldsSeparator1;
	private Label additionalFieldsSeparator2;
	private Label purposeLabel;
	private Label purposeCodeLabel;
	private Label entryReferenceLabel;
	private Label referenceLabel;
	private Label bankReferenceLabel;
	private Label endToEndIdLabel;
	private Label bookingKeyLabel;
	private Label bookingTextLabel;
	private Label gvcLabel;
	private Label btcLabel;
	private Label primaNotaLabel;
	private Label textKeyAppendixLabel;
	private Label additionalInformationLabel;
	private Label reversal;
	private Text purposeTF;
	private Text purposeCodeTF;
	private Text entryReferenceTF;
	private Text referenceTF;
	private Text bankReferenceTF;
	private Text endToEndIdTF;
	private Text bookingKeyTF;
	private Text bookingTextTF;
	private Text gvcTF;
	private Text btcTF;
	private Text primaNotaTF;
	private Text textKeyAppendixTF;
	private Text additionalInformationTF;

	private Label transactionCodeLabel;
	private Label transactionIdLabel;
	private Text transactionCodeTF;
	private Text transactionIdTF;

	private Label msgIdLabel;
	private Label pmtInfIdLabel;
	private Label instrIdLabel;
	private Text msgIdTF;
	private Text pmtInfIdTF;
	private Text instrIdTF;

	private Label interbankTransactionCodeLabel;
	private Label rejectionCauseCodeLabel;
	private Label entryNumberLabel;
	private Text interbankTransactionCodeTF;
	private Text rejectionCauseCodeTF;
	private Text entryNumberTF;


	private Label exemptionLabel;
	private Label unavailabiltyRatingLabel;
	private Button exemptionButton;
	private Button unavailabiltyRatingButton;

	// additional amount fields
	private Label originalAmountLabel;
	private Label convertedAmountLabel;
	private Label settlementAmountLabel;
	private Label exchangeRateLabel;
	private Label feeTypeLabel;
	private Text originalAmountTF;
	private Text convertedAmountTF;
	private Text settlementAmountTF;
	private Text exchangeRateTF;
	private Text feeTypeTF;


	/**
	 * Number of charge rows built; slot 0 can hold the total charges, and the remaining slots hold
	 * single charges.
	 */
	private static final int countChargeFields = 3;
	/**
	 * Charge rows are not bound to fixed meanings, because setAdditionalAmounts writes each
	 * label's text for every booking.
	 */
	private Label[] chargesAmountLabels;
	private Text[] chargesAmountTFs;

	private Label ownInfoLabel;
	private Label ownInfoLabel2;
	private Label categoryLabel;
	private Label noteLabel;
	private Text categoryTF;
	private Text noteTF;

	///////////////// ControlDecoration
	private ControlDecoration ownInfoLabelDecoration;



	/**
	 * Builds all widgets once, then wires up selection; creation order is display order, so a new
	 * row must be created where it should appear among the existing calls.
	 */
	public void createPartControl(Composite parent) {

		// The GC is bound to the parent and given its font so the metrics match the fields' font;
		// this must run before the group creators below read fontMetrics.
		GC gc = new GC(parent);
		gc.setFont(parent.getFont());
		fontMetrics = gc.getFontMetrics();

		// Composites come first because createLabel and createTextField add to them.
		createComposites(parent);

		reversal = createLabel(BankingApiMessages.getString("GeneralMessages.bookingDetails.reversal")); //NON-NLS
		// The reversal marker spans two cells, so it takes a whole row instead of a label-field
		// pair.
		reversal.setLayoutData(new GridData(SWT.LEFT, SWT.NONE, false, false, 2, 1));

		amountLabel = createLabel(BankingApiMessages.getString("GeneralMessages.amount")); //NON-NLS
		amountTF = createTextField();

		countTransactionsLabel = createLabel(Messages.getString("BookingDetailsView.countTransactions")); //NON-NLS
		countTransactionsTF = createTextField();

		bookingDateLabel = createLabel(BankingApiMessages.getString("GeneralMessages.bookingDate2")); //NON-NLS
		bookingDateTF = createTextField();

		valueDateLabel = createLabel(BankingApiMessages.getString("GeneralMessages.valueDate")); //NON-NLS
		valueDateTF = createTextField();

		statusLabel = createLabel(DEFAULT.STATUS);
		statusTF = createTextField();


		createLocalPartyGroup();
		createCounterPartyGroup();
		createAdditionalFieldsGroup();
		createAdditionalAmountsGroup();

		ownInfoLabel = createLabel(Messages.getString("BookingDetailsView.ownInformation")); //NON-NLS
		ownInfoLabel.setToolTipText(Messages.getString("BookingDetailsView.ownInformation.hint")); //NON-NLS
		ownInfoLabel2 = createLabel(""); //NON-NLS

		categoryLabel = createLabel(BankingApiMessages.getString("GeneralMessages.bookingCategory"));
		categoryTF = createTextField();

		noteLabel = createLabel(BankingApiMessages.getString("GeneralMessages.bookingNote"));
		noteTF = createTextField();

		// The initial layout is the one for no valid element, the same state a multi-selection
		// produces.
		layout(false);

		// Two source views feed this one, and both registrations are undone in dispose with the
		// same view IDs.
		getSite().getWorkbenchWindow().getSelectionService().addPostSelectionListener("de.garvovio.banking.mt940.BookingView", this); //NON-NLS
		getSite().getWorkbenchWindow().getSelectionService().addPostSelectionListener("de.garvovio.banking.mt940.ui.AdviceBookingView", this); //NON-NLS

		// The booking view's selection wins when it has one; otherwise the advice view's selection
		// is used. That selection may be null, in which case selectionChanged does nothing,
		// because null is not an IStructuredSelection.
		if (getSite().getWorkbenchWindow().getSelectionService().getSelection("de.garvovio.banking.mt940.BookingView") != null) { //NON-NLS
			selectionChanged(null, getSite().getWorkbenchWindow().getSelectionService().getSelection("de.garvovio.banking.mt940.BookingView")); //NON-NLS
		} else {
			selectionChanged(null, getSite().getWorkbenchWindow().getSelectionService().getSelection("de.garvovio.banking.mt940.ui.AdviceBookingView")); //NON-NLS
		}
	}

	/**
	 * Removes both listeners registered in createPartControl; the view IDs here must stay
	 * identical to those, or the listeners stay attached.
	 */
	public void dispose() {
		super.dispose();
		getSite().getWorkbenchWindow().getSelectionService().removePostSelectionListener("de.garvovio.banking.mt940.BookingView", this); //NON-NLS
		getSite().getWorkbenchWindow().getSelectionService().removePostSelectionListener("de.garvovio.banking.mt940.ui.AdviceBookingView", this); //NON-NLS
	}


	/**
	 * Accepts selections from either source view; anything other than a structured selection is
	 * ignored and leaves the current display unchanged. Example: a selection of one booking fills
	 * the view, while a selection of two bookings, or of none, shows the empty layout and clears
	 * the content description.
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		if (selection instanceof IStructuredSelection) {
			boolean ok = false;
			IStructuredSelection sel = (IStructuredSelection) selection;
			if (sel.size() == 1) {
				// A new decoration is created on each single selection, so the previous one is
				// hidden first; otherwise both would stay visible.
				if (ownInfoLabelDecoration != null) {
					ownInfoLabelDecoration.hide();
				}
				// ok is false only for a non-null element that is not a CmBooking; a null element
				// counts as ok.
				ok = evaluateElement(sel.getFirstElement());
				layout(ok);

				// The decoration sits at the top-left of the own-information row and carries the
				// same hint as the label's tooltip; it is created hidden and shown here.
				ownInfoLabelDecoration = addControlDecoration(ownInfoLabel2);
				ownInfoLabelDecoration.setDescriptionText(Messages.getString("BookingDetailsView.ownInformation.hint")); //NON-NLS
				ownInfoLabelDecoration.show();
			} else {
				layout(false);
				setContentDescription(""); //NON-NLS
			}
		}
	}

	/**
	 * Returns whether the element should get the populated layout. A null element returns true
	 * without touching the fields, so the previous booking's values remain in the text fields; any
	 * other non-booking returns false.
	 */
	private boolean evaluateElement(Object element) {
		if (element != null) {
			if (element instanceof CmBooking) {
				setBookingData((CmBooking) element);
				return true;
			}
			return false;
		}
		return true;
	}


	/**
	 * Fills every group from one booking. The booking's statement and amount must be non-null,
	 * because both are dereferenced without checks.
	 */
	private void setBookingData(CmBooking booking) {
		boolean isDebit = booking.isDebit();
		CmStatement stat = booking.getStatement();
		String displayText = Helper.getDisplayText(stat, Locale.getDefault());
		// The format name is appended only for statements and for advices that are not credit
		// advices; credit advices show just the display text.
		if (stat.isStatement() || (stat.isAdvice() && !stat.isCreditAdvice())) {
			displayText += " (" + stat.getFormatName() + ")"; //NON-NLS
		}
		setContentDescription(java.text.MessageFormat.format(Messages.getString("BookingDetailsView.description"), //NON-NLS
				new Object[] { Account.getDefaultDisplayName(booking.getAccount()), displayText }));

		// The main amount passes true as the last setAmount argument, while every optional amount
		// in setAdditionalAmounts passes false.
		BigDecimal amount = booking.getAmount();
		setAmount(amountLabel, amountTF, amount, booking.getCurrency(), true);

		boolean isReversal = booking.isReversal();
		// A missing transaction count is passed as null rather than converted, so the row is
		// handled as empty instead of showing "null".
		if (booking.getCountTransactions() != null) {
			setText(countTransactionsLabel, countTransactionsTF, booking.getCountTransactions().toString());
		} else {
			setText(countTransactionsLabel, countTransactionsTF, null);
		}

		setVisible(isReversal, reversal);
		setDate(bookingDateLabel, bookingDateTF, Helper.getBookingDate(booking), false);
		setDate(valueDateLabel, valueDateTF, Helper.getValueDate(booking), false);

		// Status is normalised to a trimmed non-null string; an empty status and the plain BOOK
		// status are both passed as null, so only other status texts show a value.
		String sts = StringUtils.checkNullAndTrim(booking.getSts());
		if (sts.length() == 0 || "BOOK".equals(sts)) { //NON-NLS
			setText(statusLabel, statusTF, null);
		} else {
			setText(statusLabel, statusTF, sts);
		}

		String localPartyNameTitle;
		String localPartyUltimateNameTitle;
		String counterPartyNameTitle;
		String counterPartyUltimateNameTitle;

		// Role titles depend on the amount sign first, then on the debit and reversal flags, and
		// zero counts as not positive. With a positive amount, debit wins over reversal: a
		// positive debit shows the local party as payee and the counterparty as payer, whatever
		// the reversal flag says.
		if (amount.signum() > 0) {
			if (isDebit) {
				localPartyNameTitle = DEFAULT.PAYEE;
				localPartyUltimateNameTitle = DEFAULT.ULTIMATE_PAYEE;
				counterPartyNameTitle = DEFAULT.PAYER;
				counterPartyUltimateNameTitle = DEFAULT.ULTIMATE_PAYER;
			} else if (isReversal) {
				localPartyNameTitle = DEFAULT.ORIGINAL_ORIGINATOR;
				localPartyUltimateNameTitle = DEFAULT.ULTIMATE_ORIGINATOR;
				counterPartyNameTitle = DEFAULT.ORIGINAL_RECIPIENT;
				counterPartyUltimateNameTitle = DEFAULT.ULTIMATE_RECIPIENT;
			} else {
				localPartyNameTitle = DEFAULT.RECIPIENT;
				localPartyUltimateNameTitle = DEFAULT.ULTIMATE_RECIPIENT;
				counterPartyNameTitle = DEFAULT.ORIGINATOR;
				counterPartyUltimateNameTitle = DEFAULT.ULTIMATE_ORIGINATOR;
			}
		} else {
			// For a zero or negative amount, the reversal flag only matters for debits, and a
			// non-positive credit always shows originator and recipient. Example: amount -50,
			// debit, reversal gives the local party the title original payee and the counterparty
			// original payer.
			if (isDebit) {
				if (isReversal) {
					localPartyNameTitle = DEFAULT.ORIGINAL_PAYEE;
					localPartyUltimateNameTitle = DEFAULT.ULTIMATE_PAYEE;
					counterPartyNameTitle = DEFAULT.ORIGINAL_PAYER;
					counterPartyUltimateNameTitle = DEFAULT.ULTIMATE_PAYER;
				} else {
					localPartyNameTitle = DEFAULT.PAYER;
					localPartyUltimateNameTitle = DEFAULT.ULTIMATE_PAYER;
					counterPartyNameTitle = DEFAULT.PAYEE;
					counterPartyUltimateNameTitle = DEFAULT.ULTIMATE_PAYEE;
				}
			} else {
				localPartyNameTitle = DEFAULT.ORIGINATOR;
				localPartyUltimateNameTitle = DEFAULT.ULTIMATE_ORIGINATOR;
				counterPartyNameTitle = DEFAULT.RECIPIENT;
				counterPartyUltimateNameTitle = DEFAULT.ULTIMATE_RECIPIENT;
			}
		}

		// Titles are computed here and passed in; the party setters do not read the booking flags
		// themselves.
		setLocalPartyData(booking, localPartyNameTitle, localPartyUltimateNameTitle);
		setCounterPartyData(booking, counterPartyNameTitle, counterPartyUltimateNameTitle);

		setAdditionalFields(booking);

		setAdditionalAmounts(booking);

		// Own-information rows are always shown for a booking, even when the category and note are
		// empty.
		setVisible(true, ownInfoLabel);
		setVisible(true, ownInfoLabel2);
		setText(categoryLabel, categoryTF, booking.getCategory() != null ? booking.getCategory().getName() : null);

		setText(noteLabel, noteTF, booking.getNote());
	}

	///////////////// Local party group


	private void createLocalPartyGroup() {
		// Two empty labels act as a spacer row that is shown or hidden together with the group.
		localPartyGroupSeparator1 = createLabel(""); //NON-NLS
		localPartyGroupSeparator2 = createLabel(""); //NON-NLS

		localPartyNameLabel = createLabel(BankingApiMessages.getString("GeneralMessages.recipient")); //NON-NLS
		// Name fields get the height of two text lines from fontMetrics, so fontMetrics must
		// already be set when this runs.
		localPartyNameTF = createTextField(true, Dialog.convertHeightInCharsToPixels(fontMetrics, 2));
		ultimateLocalPartyNameLabel = createLabel(""); //NON-NLS
		ultimateLocalPartyNameTF = createTextField(true, Dialog.convertHeightInCharsToPixels(fontMetrics, 2));
		localPartyAccountNumberLabel = createLabel(DEFAULT.ACCOUNT_NUMBER);
		localPartyAccountNumberTF = createTextField();
		localPartyBankCodeLabel = createLabel(DEFAULT.BANK_CODE);
		localPartyBankCodeTF = createTextField();
		localPartyCreditorIdLabel = createLabel(DEFAULT.CREDITOR_ID);
		localPartyCreditorIdTF = createTextField();
		localPartyMandateReferenceLabel = createLabel(DEFAULT.MANDATE_REFERENCE);
		localPartyMandateReferenceTF = createTextField();
	}


	/**
	 * Shows the local party rows or hides the whole group. Every value is first null-checked into
	 * a string, so the length tests below cannot fail on null.
	 */
	private void setLocalPartyData(CmBooking booking, String localPartyNameTitle, String localPartyUltimateNameTitle) {
		String localPartyName = checkNull(booking.getLocalParty());
		String ultimateLocalPartyName = checkNull(booking.getUltimateLocalParty());
		String localPartyAccountNumber = checkNull(booking.getLocalPartyAccountNumber());
		String localPartyBankCode = checkNull(booking.getLocalPartyBankCode());
		String localPartyCreditorId = checkNull(booking.getLocalPartyCreditorId());
		String localPartyMandateReference = checkNull(booking.getLocalPartyMandateReference());

		// The group is visible if any of name, ultimate name, account number, bank code or mandate
		// reference has text. A creditor ID alone does not count, so a booking whose only local
		// party value is a creditor ID hides the group, the creditor ID row included.
		if (localPartyName.length() > 0 || ultimateLocalPartyName.length() > 0 || localPartyAccountNumber.length() > 0 || localPartyBankCode.length() > 0 || localPartyMandateReference.length() > 0) {

			setVisible(true, localPartyGroupSeparator1);
			setVisible(true, localPartyGroupSeparator2);

			// This overload also sets the label text to the role title; the name is passed even
			// when empty, while the other values turn empty into null.
			setText(localPartyNameLabel, localPartyNameTF, localPartyNameTitle, localPartyName);
			setText(ultimateLocalPartyNameLabel, ultimateLocalPartyNameTF, localPartyUltimateNameTitle, ultimateLocalPartyName.length() > 0 ? ultimateLocalPartyName : null);
			// Account numbers go through IbanUtil.formatIfIBAN before display, and empty ones
			// become null.
			setText(localPartyAccountNumberLabel, localPartyAccountNumberTF, localPartyAccountNumber.length() > 0 ? IbanUtil.formatIfIBAN(localPartyAccountNumber) : null);
			setText(localPartyBankCodeLabel, localPartyBankCodeTF, localPartyBankCode.length() > 0 ? localPartyBankCode : null);
			setText(localPartyCreditorIdLabel, localPartyCreditorIdTF, localPartyCreditorId.length() > 0 ? localPartyCreditorId : null);
			setText(localPartyMandateReferenceLabel, localPartyMandateReferenceTF, localPartyMandateReference.length() > 0 ? localPartyMandateReference : null);

		} else {

			// Each row is hidden explicitly, so fields from a previous booking do not stay visible
			// when the current one has no local party.
			setVisible(false, localPartyGroupSeparator1);
			setVisible(false, localPartyGroupSeparator2);

			setVisible(false, localPartyNameLabel, localPartyNameTF);
			setVisible(false, ultimateLocalPartyNameLabel, ultimateLocalPartyNameTF);
			setVisible(false, localPartyAccountNumberLabel, localPartyAccountNumberTF);
			setVisible(false, localPartyBankCodeLabel, localPartyBankCodeTF);
			setVisible(false, localPartyCreditorIdLabel, localPartyCreditorIdTF);
			setVisible(false, localPartyMandateReferenceLabel, localPartyMandateReferenceTF);

		}

	}

	///////////////// Counter party


	private void createCounterPartyGroup() {
		// Same spacer pair as in the local party group, here for the counterparty group.
		counterPartyGroupSeparator1 = createLabel(""); //NON-NLS
		counterPartyGroupSeparator2 = createLabel(""); //NON-NLS

		counterPartyNameLabel = createLabel(BankingApiMessages.getString("GeneralMessages.originator")); //NON-NLS
		counterPartyNameTF = createTextField(true, Dialog.convertHeightInCharsToPixels(fontMetrics, 2));
		ultimateCounterPartyNameLabel = createLabel(""); //NON-NLS
		ultimateCounterPartyNameTF = createTextField(true, Dialog.convertHeightInCharsToPixels(fontMetrics, 2));
		counterPartyAccountNumberLabel = createLabel(DEFAULT.ACCOUNT_NUMBER);
		counterPartyAccountNumberTF = createTextField();
		counterPartyBankCodeLabel = createLabel(DEFAULT.BANK_CODE);
		counterPartyBankCodeTF = createTextField();
		counterPartyCreditorIdLabel = createLabel(DEFAULT.CREDITOR_ID);
		counterPartyCreditorIdTF = createTextField();
		counterPartyMandateReferenceLabel = createLabel(DEFAULT.MANDATE_REFERENCE);
		counterPartyMandateReferenceTF = createTextField();
	}


	/**
	 * Mirrors setLocalPartyData for the counterparty, using the titles chosen in setBookingData.
	 */
	private void setCounterPartyData(CmBooking booking, String counterPartyNameTitle, String counterPartyUltimateNameTitle) {

		String counterPartyName = checkNull(booking.getCounterParty());
		String ultimateCounterPartyName = checkNull(booking.getUltimateCounterParty());
		String counterPartyAccountNumber = checkNull(booking.getCounterPartyAccountNumber());
		String counterPartyBankCode = checkNull(booking.getCounterPartyBankCode());
		String counterPartyCreditorId = checkNull(booking.getCounterPartyCreditorId());
		String counterPartyMandateReference = checkNull(booking.getCounterPartyMandateReference());

		// Unlike the local group, the counterparty test includes the creditor ID but not the
		// mandate reference, so a counterparty with only a mandate reference hides the group.
		if (counterPartyName.length() > 0 || ultimateCounterPartyName.length() > 0 || counterPartyAccountNumber.length() > 0 || counterPartyBankCode.length() > 0 || counterPartyCreditorId.length() > 0) {

			setVisible(true, counterPartyGroupSeparator1);
			setVisible(true, counterPartyGroupSeparator2);

			// The label text is replaced with the role title here; the originator text it was
			// created with only stands until the first booking.
			setText(counterPartyNameLabel, counterPartyNameTF, counterPartyNameTitle, counterPartyName);
			setText(ultimateCounterPartyNameLabel, ultimateCounterPartyNameTF, counterPartyUltimateNameTitle, ultimateCounterPartyName.length() > 0 ? ultimateCounterPartyName : null);
			setText(counterPartyAccountNumberLabel, counterPartyAccountNumberTF, counterPartyAccountNumber.length() > 0 ? IbanUtil.formatIfIBAN(counterPartyAccountNumber) : null);
			setText(counterPartyBankCodeLabel, counterPartyBankCodeTF, counterPartyBankCode.length() > 0 ? counterPartyBankCode : null);
			setText(counterPartyCreditorIdLabel, counterPartyCreditorIdTF, counterPartyCreditorId.length() > 0 ? counterPartyCreditorId : null);
			setText(counterPartyMandateReferenceLabel, counterPartyMandateReferenceTF, counterPartyMandateReference.length() > 0 ? counterPartyMandateReference : null);

		} else {

			setVisible(false, counterPartyGroupSeparator1);
			setVisible(false, counterPartyGroupSeparator2);

			setVisible(false, counterPartyNameLabel, counterPartyNameTF);
			setVisible(false, ultimateCounterPartyNameLabel, ultimateCounterPartyNameTF);
			setVisible(false, counterPartyAccountNumberLabel, counterPartyAccountNumberTF);
			setVisible(false, counterPartyBankCodeLabel, counterPartyBankCodeTF);
			setVisible(false, counterPartyCreditorIdLabel, counterPartyCreditorIdTF);
			setVisible(false, counterPartyMandateReferenceLabel, counterPartyMandateReferenceTF);

		}
	}


	///////////////// Additional fields group


	private void createAdditionalFieldsGroup() {
		// setAdditionalFields always shows this spacer pair, so this group's separator row never
		// hides.
		additionalFieldsSeparator1 = createLabel(""); //NON-NLS
		additionalFieldsSeparator2 = createLabel(""); //NON-NLS

		purposeLabel = createLabel(BankingApiMessages.getString("GeneralMessages.purpose")); //NON-NLS
		// The purpose and further-information fields get four text lines of height.
		purposeTF = createTextField(true, Dialog.convertHeightInCharsToPixels(fontMetrics, 4));
		purposeCodeLabel = createLabel(Messages.getString("BookingDetailsView.purposeCode")); //NON-NLS
		purposeCodeTF = createTextField();
		entryReferenceLabel = createLabel(DEFAULT.UNAMBIGUOUS_REFERENCE);
		entryReferenceTF = createTextField();
		referenceLabel = createLabel(DEFAULT.REFERENCE);
		referenceTF = createTextField();
		bankReferenceLabel = createLabel(BankingApiMessages.getString("GeneralMessages.bankReference")); //NON-NLS
		bankReferenceTF = createTextField();
		msgIdLabel = createLabel(DEFAULT.MESSAGE_ID);
		msgIdTF = createTextField();
		pmtInfIdLabel = createLabel(DEFAULT.COLLECTOR_REFERENCE);
		pmtInfIdTF = createTextField();
		endToEndIdLabel = createLabel(DEFAULT.END_TO_END_REFERENCE);
		endToEndIdTF = createTextField();
		instrIdLabel = createLabel(DEFAULT.TRANSACTION_REFERENCE);
		instrIdTF = createTextField();

		// proprietary fields
		transactionIdLabel = createLabel(BankingApiMessages.getString("GeneralMessages.transactionId")); //NON-NLS
		transactionIdTF = createTextField();
		transactionCodeLabel = createLabel(BankingApiMessages.getString("CFONB120.bnpParibasTransactionCode")); //NON-NLS
		transactionCodeTF = createTextField();
		bookingKeyLabel = createLabel(BankingApiMessages.getString("GeneralMessages.booking.type.BOOKING_KEY")); //NON-NLS
		bookingKeyTF = createTextField();
		bookingTextLabel = createLabel(BankingApiMessages.getString("GeneralMessages.bookingText")); //NON-NLS
		bookingTextTF = createTextField();
		gvcLabel = createLabel(BankingApiMessages.getString("GeneralMessages.booking.type.GVC")); //NON-NLS
		gvcTF = createTextField();
		btcLabel = createLabel(Messages.getString("BookingDetailsView.btc")); //NON-NLS
		btcTF = createTextField();
		primaNotaLabel = createLabel(BankingApiMessages.getString("GeneralMessages.primanota")); //NON-NLS
		primaNotaTF = createTextField();
		textKeyAppendixLabel = createLabel(BankingApiMessages.getString("GeneralMessages.textKeyAppendix")); //NON-NLS
		textKeyAppendixTF = createTextField();
		additionalInformationLabel = createLabel(BankingApiMessages.getString("GeneralMessages.furtherInformation")); //NON-NLS
		additionalInformationTF = createTextField(true, Dialog.convertHeightInCharsToPixels(fontMetrics, 4));

		interbankTransactionCodeLabel = createLabel(BankingApiMessages.getString(Locale.getDefault(), "CFONB120.interbankTransactionCode")); //NON-NLS
		interbankTransactionCodeTF = createTextField();
		rejectionCauseCodeLabel = createLabel(BankingApiMessages.getString(Locale.getDefault(), "CFONB120.rejectionCauseCode")); //NON-NLS
		rejectionCauseCodeTF = createTextField();
		entryNumberLabel = createLabel(BankingApiMessages.getString(Locale.getDefault(), "CFONB120.entryNumber")); //NON-NLS
		entryNumberTF = createTextField();

		exemptionLabel = createLabel(BankingApiMessages.getString(Locale.getDefault(), "CFONB120.exemptFromCharge")); //NON-NLS
		exemptionButton = createCheckBox();

		unavailabiltyRatingLabel = createLabel(BankingApiMessages.getString(Locale.getDefault(), "CFONB120.unavailabilityRating")); //NON-NLS
		unavailabiltyRatingButton = createCheckBox();
	}

	/**
	 * Fills identifiers, codes and flags; most values pass through convertEmptyToNull, so empty
	 * strings are handled the same as missing ones.
	 */
	private void setAdditionalFields(CmBooking booking) {
		setVisible(true, additionalFieldsSeparator1);
		setVisible(true, additionalFieldsSeparator2);

		String purpose = checkNull(booking.getPurpose());
		setText(purposeLabel, purposeTF, purpose.length() > 0 ? purpose : null);

		// A purpose code is replaced by its localized description; if the lookup returns null or
		// an empty string, the raw code is shown.
		String purposeCode = convertEmptyToNull(booking.getPurposeCode());
		if (purposeCode != null) {
			String purposeCodeAlias = SEPAPurposeCode.getDescription(purposeCode, Locale.getDefault());
			if (purposeCodeAlias != null && purposeCodeAlias.length() > 0) {
				purposeCode = purposeCodeAlias;
			}
		}
		setText(purposeCodeLabel, purposeCodeTF, purposeCode);

		setText(entryReferenceLabel, entryReferenceTF, booking.getNtryRef());

		// The customer reference gets its date appended in parentheses, using the inherited df
		// format, only when both the reference and the date are present.
		String csRef = booking.getCustomerReference();
		if (csRef != null && booking.getCustomerReferenceDate() != null) {
			csRef += " (" + df.format(booking.getCustomerReferenceDate()) + ")"; //NON-NLS
		}
		String msgIdValue = convertEmptyToNull(booking.getMsgId());
		setText(msgIdLabel, msgIdTF, msgIdValue);
		String pmtInfIdValue = convertEmptyToNull(booking.getPmtInfId());
		setText(pmtInfIdLabel, pmtInfIdTF, pmtInfIdValue);
		// The reference row is left empty when it repeats the payment information ID, or else the
		// message ID, so the same value is not shown twice. Example: pmtInfId "ABC" and customer
		// reference "ABC" without a date leave the reference row empty; with a date the text
		// becomes "ABC (date)" and no longer matches.
		String csRefOmitDuplicates = convertEmptyToNull(csRef);
		if (pmtInfIdValue != null && pmtInfIdValue.equals(csRefOmitDuplicates)) {
			csRefOmitDuplicates = null;
		} else if (msgIdValue != null && msgIdValue.equals(csRefOmitDuplicates)) {
			csRefOmitDuplicates = null;
		}
		setText(referenceLabel, referenceTF, csRefOmitDuplicates);

		setText(bankReferenceLabel, bankReferenceTF, convertEmptyToNull(booking.getBankReference()));
		setText(endToEndIdLabel, endToEndIdTF, convertEmptyToNull(booking.getEndToEndId()));
		setText(instrIdLabel, instrIdTF, convertEmptyToNull(booking.getInstrId()));

		setText(transactionIdLabel, transactionIdTF, convertEmptyToNull(booking.getTransactionId()));
		// Code fields pass the code and the default locale to CMUtil helpers and display the
		// helper's result rather than the raw code.
		setText(bookingKeyLabel, bookingKeyTF, CMUtil.getBookingKeyWithDescription(convertEmptyToNull(booking.getBookingKey()), Locale.getDefault()));
		setText(bookingTextLabel, bookingTextTF, convertEmptyToNull(booking.getBookingText()));
		setText(gvcLabel, gvcTF, CMUtil.getGvcWithDescription(convertEmptyToNull(booking.getGvc()), Locale.getDefault()));
		// The BTC row is built from the domain, family and sub-family codes plus the GVC; the GVC
		// here is passed raw, not through convertEmptyToNull.
		setText(btcLabel, btcTF, CMUtil.getIsoBTC(booking.getDomainCode(), booking.getFamilyCode(), booking.getSubFamilyCode(), booking.getGvc(), Locale.getDefault()));
		setText(primaNotaLabel, primaNotaTF, convertEmptyToNull(booking.getPrimanota()));
		setText(textKeyAppendixLabel, textKeyAppendixTF, CMUtil.getTextKeyAppendixWithDescription(convertEmptyToNull(booking.getTextKeyAppendix()), Locale.getDefault()));
		setText(additionalInformationLabel, additionalInformationTF, convertEmptyToNull(booking.getAdditionalInformation()));

		// The transaction code is shown with the same GVC description helper as the GVC row.
		setText(transactionCodeLabel, transactionCodeTF, CMUtil.getGvcWithDescription(convertEmptyToNull(booking.getTransactionCode()), Locale.getDefault()));

		setText(interbankTransactionCodeLabel, interbankTransactionCodeTF, convertEmptyToNull(booking.getInterbankTransactionCode()));
		setText(rejectionCauseCodeLabel, rejectionCauseCodeTF, CMUtil.getRejectionWithDescription(convertEmptyToNull(booking.getRejectionCauseCode()), Locale.getDefault()));
		setText(entryNumberLabel, entryNumberTF, convertEmptyToNull(booking.getEntryNumber()));

		setCheckBox(exemptionLabel, exemptionButton, booking.getExemption());
		setCheckBox(unavailabiltyRatingLabel, unavailabiltyRatingButton, booking.getExemption());
	}


	///////////////// Additional amounts group


	private void createAdditionalAmountsGroup() {
		// Builds the optional amount rows; the charge slots sit between the converted and the
		// settlement amounts.
		originalAmountLabel = createLabel(BankingApiMessages.getString("GeneralMessages.originalAmount2")); //NON-NLS
		originalAmountTF = createTextField();
		convertedAmountLabel = createLabel(Messages.getString("BookingDetailsView.convertedAmount")); //NON-NLS
		convertedAmountTF = createTextField();

		// Charge labels start empty, because their texts depend on whether a total and itemized
		// charges exist.
		chargesAmountLabels = new Label[countChargeFields];
		chargesAmountTFs = new Text[countChargeFields];
		for (int i = 0; i < countChargeFields; i++) {
			chargesAmountLabels[i] = createLabel(""); //NON-NLS
			chargesAmountTFs[i] = createTextField();
		}

		settlementAmountLabel = createLabel(BankingApiMessages.getString("GeneralMessages.settlementAmount")); //NON-NLS
		settlementAmountTF = createTextField();
		exchangeRateLabel = createLabel(BankingApiMessages.getString("GeneralMessages.exchangeRate")); //NON-NLS
		exchangeRateTF = createTextField();
		feeTypeLabel = createLabel(BankingApiMessages.getString("GeneralMessages.chargingScheme")); //NON-NLS
		feeTypeTF = createTextField();
	}


	/**
	 * Fills the optional amounts. Charge slots are filled in order, and unused trailing slots are
	 * reset with a null amount, so charges from a previous booking do not linger.
	 */
	private void setAdditionalAmounts(CmBooking booking) {
		setAmount(originalAmountLabel, originalAmountTF, booking.getOriginalAmount(), booking.getOriginalCurrency(), false);
		setAmount(convertedAmountLabel, convertedAmountTF, booking.getConvertedAmount(), booking.getConvertedCurrency(), false);

		@SuppressWarnings("unchecked")
		List<CmCharge> charges = booking.getCharges();
		// A null charge list counts as zero charges.
		int countCharges = charges != null ? charges.size() : 0;
		int chargeField = 0;

		// A total charges amount always takes slot 0; it is titled total charges when itemized
		// charges also exist, and charges otherwise.
		if (booking.getChargesAmount() != null) {
			if (countCharges > 0) {
				chargesAmountLabels[0].setText(DEFAULT.TOTAL_CHARGES);
			} else {
				chargesAmountLabels[0].setText(DEFAULT.CHARGES);
			}
			setAmount(chargesAmountLabels[0], chargesAmountTFs[0], booking.getChargesAmount(), booking.getChargesCurrency(), false);
			chargeField = 1;
		}

		// Itemized charges fill the slots after the total. Example: a total plus five charges
		// gives min(5, 3 - 1) = 2 iterations, so charges 0 and 1 land in slots 1 and 2 and the
		// rest are not shown.
		if (countCharges > 0) {
			// the number of charges shown is fixed before filling the fields
			int firstChargeField = chargeField;
			for (int i = 0; i < Math.min(countCharges, countChargeFields - firstChargeField); i++) {
				CmCharge charge = charges.get(i);
				try {
					// If the currency lookup or the fill throws, the charge is logged and skipped,
					// and chargeField does not advance. Because the loop count stays fixed, a
					// skipped charge reduces the number shown instead of pulling in a later one.
					// Example: three slots, no total, first charge invalid: charges 1 and 2 fill
					// slots 0 and 1, and slot 2 is cleared.
					Currency chargeCurrency = Currency.getInstance(charge.getCurrencyCode());
					setChargeAmount(chargesAmountLabels[chargeField], chargesAmountTFs[chargeField], charge.getAmount(), chargeCurrency, charge);
					chargeField++;
				} catch (Exception e) {
					Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, 0, "CmCharge with invalid currency code " + charge.getCurrencyCode(), e));
				}
			}
		}
		// Clears every slot not filled above, from the next free slot to the end.
		for (int i = chargeField; i < countChargeFields; i++) {
			setAmount(chargesAmountLabels[i], chargesAmountTFs[i], null, null, false);
		}

		setAmount(settlementAmountLabel, settlementAmountTF, booking.getSettlementAmount(), booking.getSettlementCurrency(), false);

		String strExchangeRate  = null;
		// The rate is converted to double and formatted with at least three fraction digits in the
		// default locale, so 1.2 shows as 1.200 in an English locale.
		if (booking.getExchangeRate() != null) {
			NumberFormat nf = NumberFormat.getNumberInstance(Locale.getDefault());
			nf.setMinimumFractionDigits(3);
			strExchangeRate = nf.format(booking.getExchangeRate().doubleValue());
			if (booking.getExchangeRateDate() != null) {
				// The rate date, if present, follows after three spaces, in parentheses and in the
				// default date format.
				strExchangeRate += "   (" + DateFormat.getDateInstance().format(booking.getExchangeRateDate()) + ")"; //NON-NLS
			}
		}
		setText(exchangeRateLabel, exchangeRateTF, strExchangeRate);
		setText(feeTypeLabel, feeTypeTF, booking.getFeeType());
	}



	/**
	 * Writes one itemized charge into a slot and always resets the label to the charges title. The
	 * text is built from costVO's amount, while the amount parameter only decides the sign flag;
	 * callers pass the same charge amount for both.
	 */
	private final void setChargeAmount(Label label, Text textField, BigDecimal amount, Currency currency, CmCharge costVO) {
		label.setText(DEFAULT.CHARGES);
		StringBuilder sb = new StringBuilder(PaymentUtils.formatAmount(costVO.getAmount(), currency, Locale.getDefault()));
		if (costVO.getBankIdentification() != null) {
			sb.append("   ("); //NON-NLS
			// A bank identification with a known bank name is replaced by that name from
			// SclDirectory; otherwise the identification is shown as given.
			String bankName = SclDirectory.getBankName(costVO.getBankIdentification());
			if (bankName != null) {
				sb.append(bankName);
			} else {
				sb.append(costVO.getBankIdentification());
			}
			sb.append(")"); //NON-NLS
		}
		// The sign flag is true for zero and positive amounts and false only for negative ones.
		setAmount(label, textField, sb.toString(), amount.signum() >= 0);
	}




	/**
	 * Creates a decoration at the top-left of a control using the shared image; it is returned
	 * hidden, so the caller decides when to show it.
	 */
	private ControlDecoration addControlDecoration(Control field) {
		ControlDecoration controlDecoration = new ControlDecoration(field, SWT.LEFT | SWT.TOP);
		controlDecoration.setImage(fieldDecorationImage);
		controlDecoration.hide();
		return controlDecoration;
	}


}
