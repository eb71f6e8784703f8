/*
 * Shows a list of SEPA payments one at a time in an SWT form, with stepping through the list,
 * optional sorting by amount, CSV export, a table view and verification-of-payee results. The
 * constructor keeps the list and selects its first entry. createContents then builds the
 * originator, recipient and payment groups; which optional fields exist depends on flags computed
 * earlier. Each navigation call moves pos, reloads current from the active list and calls
 * updateCurrent, which copies every field of current into the widgets. The verification-of-payee
 * fields are only created when addVopData has set its flags before the recipient group is built.
 */
package de.garvovio.banking.transfer.sepa;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.AddressUtil;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.RegReportingUtil;
import de.garvovio.banking.api.sepa.SEPAPaymentDataCsvExport;
import de.garvovio.banking.api.sepa.SepaSequenceType;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.banking.transfer.PaymentTray;
import de.garvovio.ebics.AccountNumberRole;
import de.garvovio.ebics.BankAccount;
import de.garvovio.ebics.OrderInfo2;
import de.garvovio.ebics.TextValue;
import de.garvovio.format.AddressData;
import de.garvovio.format.sepa.ChequeDeliveryCode;
import de.garvovio.format.sepa.ChequeInstructionData;
import de.garvovio.format.sepa.ChequeType;
import de.garvovio.format.sepa.SEPAAccountType;
import de.garvovio.format.sepa.SEPAPaymentCategory;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.format.sepa.SEPAPurposeCode;
import de.garvovio.format.sepa.SEPAServiceLevel;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.format.sepa.StatusCode;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Tray for SEPA credit transfers or direct debits. When salaries are hidden it blanks salary
 * payments, and it caches account names looked up from the database per payment.
 */
public class SEPAPaymentTray extends PaymentTray {

	/**
	 * The list being navigated; pos indexes into it. sortItems swaps it between the list as passed
	 * and the amount-sorted copy.
	 */
	private List<SEPAPaymentData> payments;
	/**
	 * Set to the list as passed on the first sort so that unsorting can restore it; null until
	 * sorting is first switched on.
	 */
	private List<SEPAPaymentData> originalSorted = null;
	/**
	 * Built once, on the first sort, and reused by every later sort.
	 */
	private List<SEPAPaymentData> amountSorted = null;

	/**
	 * Caches getAccountNameFromDB per payment, including empty results, so the database is queried
	 * at most once per payment for both the form and the table.
	 */
	private final Map<SEPAPaymentData, String> accountNameMap;
	/**
	 * Read once from the preferences; decides whether the account name or the IBAN is the main
	 * originator text, and whether the table gets names.
	 */
	private final boolean displayAccountNames;

	/**
	 * Always the entry at pos in the active list; each method that changes pos or the list reloads
	 * it before calling updateCurrent.
	 */
	private SEPAPaymentData current;
	private int pos;
	private final boolean displaySalaries;
	private final boolean hideSalaries;
	private final boolean withSorting;

	/**
	 * Computed once in the constructor; they decide which optional fields are created and filled.
	 */
	private boolean hasCounterValuePayments = false;
	private boolean hasNonSepaPayments = false;

	private final AddressUtil addressUtil;

	/**
	 * Set only by addVopData; read when the recipient group is built and on each update.
	 */
	private boolean hasVopResults;
	private boolean hasVopNames;
	private Text vopResult;
	private Text vopName;
	private Label vopNameLabel;
	private boolean showVopTableColumns = false;

	/**
	 * Same as the full constructor with the verification-of-payee table columns switched off.
	 */
	public SEPAPaymentTray(final BankSettings bnk, final boolean isCredit, final List<SEPAPaymentData> payments,
			final boolean withExport, final boolean withTable) {
		this(bnk, isCredit, payments, withExport, withTable, false);
	}

	/**
	 * payments must not be empty: the first entry is read at once, and get(0) on an empty list
	 * throws IndexOutOfBoundsException.
	 */
	public SEPAPaymentTray(final BankSettings bnk, final boolean isCredit, final List<SEPAPaymentData> payments,
			final boolean withExport, final boolean withTable, final boolean showVopTableColumns) {
		super(bnk);
		this.isCredit = isCredit;
		this.payments = payments;
		this.showVopTableColumns = showVopTableColumns;
		pos = 0;
		current = payments.get(pos);
		displaySalaries = Util.displaySalaries();
		hideSalaries = Util.hideSalariesCompletely();

		// A single salary payment in the list switches off the table, export and sorting for the
		// whole list. This keeps salary amounts from being reached through those views or inferred
		// from the order of an amount sort.
		if (hideSalaries && containsSalaryPayments(payments)) {
			this.withTable = false;
			this.withExport = false;
			withSorting = false;
		} else {
			this.withExport = withExport;
			this.withTable = withTable;
			withSorting = true;
		}

		// Any service level other than exactly SEPA, null included, counts as non-SEPA. The loop
		// stops as soon as both flags are true.
		for (final SEPAPaymentData data : payments) {
			if (data.getCounterValueCurrency() != null)
				hasCounterValuePayments = true;
			if (!SEPAServiceLevel.SEPA.name().equals(data.getServiceLevel()))
				hasNonSepaPayments = true;

			if (hasCounterValuePayments && hasNonSepaPayments)
				break;
		}

		addressUtil = AddressUtil.getInstance();

		accountNameMap = new HashMap<>();
		displayAccountNames = Activator.getDefault().getPreferenceStore()
				.getBoolean(PreferenceConstants.DS_DISPLAY_ACCOUNT_NAMES);
	}

	/**
	 * Returns true at the first salary payment found, false for an empty list.
	 */
	private boolean containsSalaryPayments(final List<SEPAPaymentData> list) {
		for (final SEPAPaymentData item : list) {
			if (SEPAUtil.isSalaryPayment(item.getPaymentCategory(), item.getPurposeCode()))
				return true;
		}
		return false;
	}

	public boolean displaySalaries() {
		return displaySalaries;
	}

	/**
	 * The container sits in a ScrolledComposite. setMinSize is called after all groups exist, so
	 * scrollbars appear once the window is smaller than the full form.
	 */
	protected Control createContents(final Composite outer) {
		parent = outer;
		final int widthHint = getWidthHint(parent);

		final ScrolledComposite scrollParent = new ScrolledComposite(parent,
				SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		scrollParent.setExpandHorizontal(true);
		scrollParent.setExpandVertical(true);

		final Composite container = new Composite(scrollParent, SWT.NONE);
		scrollParent.setContent(container);

		final GridLayout layout = new GridLayout(2, false);
		container.setLayout(layout);

		createSepaOriginatorGroup(container, widthHint, GeneralTexts.DEFAULT.ACCOUNT);
		createSepaRecipientGroup(container, widthHint, GeneralTexts.DEFAULT.IBAN, GeneralTexts.DEFAULT.BIC,
				hasNonSepaPayments);
		createPaymentDataGroup(container, widthHint, SWT.DEFAULT);
		createNavigationButtons(container, withSorting, withExport, withTable);

		scrollParent.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		return scrollParent;
	}

	/**
	 * Optional fields are created only under the same flags that guard their setters in
	 * updateCurrent, so both places must change together.
	 */
	@Override
	protected void addPaymentDataElements(final Composite group, final int widthHint, final int instructionHeight) {
		createReferenceTF(group, GeneralTexts.DEFAULT.END_TO_END_REFERENCE);
		createExecutionDateTF(group);
		createAmountTF(group);
		if (hasCounterValuePayments)
			createCounterValueCurrencyTF(group);
		createPurposeTF(group, widthHint);
		createPaymentCategoryTF(group);
		createPaymentTypeTF(group);
		if (hasNonSepaPayments)
			createRegulatoryInformationTF(group, widthHint);
		createDisplayAsSingleBookingButton(group);
		createFeeTypeTF(group);
		createPriorityTF(group);
		if (hasNonSepaPayments) {
			createServiceLevelTF(group);
			createInstructionTF(group, BankingApiMessages.getString("GeneralMessages.instructionForBank"));
		}
	}

	/**
	 * Verification-of-payee fields are appended to the recipient group after the base fields, and
	 * only when addVopData already found results.
	 */
	@Override
	protected void createSepaRecipientGroup(final Composite container, final int widthHint, final String accountLabel,
			final String bankLabel, final boolean withCorrespondentBank) {
		super.createSepaRecipientGroup(container, widthHint, accountLabel, bankLabel, withCorrespondentBank);
		if (hasVopResults)
			createVopResultTF(recipGroup);
		if (hasVopNames)
			createVopNameTF(recipGroup);
	}

	private void createVopResultTF(final Composite group) {
		final Label l = new Label(group, SWT.NONE);
		l.setText(BankingApiMessages.getString("GeneralMessages.vopResult"));
		l.setToolTipText(BankingApiMessages.getString("GeneralMessages.vopResult.long"));
		vopResult = new Text(group, SWT.BORDER | SWT.READ_ONLY);
		vopResult.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}

	/**
	 * Shows the short description of the result code in the default locale, not the raw code.
	 */
	private void setVopResult(final String s) {
		vopResult.setText(de.garvovio.banking.api.Util.getShortVopResultDescription(s, Locale.getDefault()));
	}

	private void createVopNameTF(final Composite group) {
		vopNameLabel = new Label(group, SWT.NONE);
		vopNameLabel.setText(BankingApiMessages.getString("GeneralMessages.vopName"));
		vopName = new Text(group, SWT.BORDER | SWT.READ_ONLY);
		vopName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}

	/**
	 * A null name hides both label and text. When the name is shown, the parent is laid out again
	 * so the field that was just made visible gets space.
	 */
	private void setVopName(final String s) {
		if (s != null) {
			vopNameLabel.setVisible(true);
			vopName.setVisible(true);
			vopNameLabel.setText(BankingApiMessages.getString("GeneralMessages.vopName"));
			vopNameLabel.getParent().layout();
			vopName.setText(s);
			vopName.setToolTipText(null);
		} else {
			vopNameLabel.setVisible(false);
			vopName.setVisible(false);
			vopName.setToolTipText(null);
		}
	}

	/**
	 * Refills every widget from current and always ends by updating the navigation buttons for
	 * pos. When current is a salary payment and salaries are hidden, the fields are blanked and
	 * the method returns early. In that case the remaining values, including any
	 * verification-of-payee values, are not shown.
	 */
	@Override
	protected void updateCurrent() {
		final String paymentCategory = current.getPaymentCategory();
		final String purposeCode = current.getPurposeCode();
		final boolean isSalary = SEPAUtil.isSalaryPayment(paymentCategory, purposeCode);
		if (isSalary && hideSalaries) {
			hideCurrent();
			setNavigationButtons(pos);
			return;
		}

		// When an original creditor exists, the old-value hint takes the place of the originator
		// address.
		if (current.getOriginalCreditor() != null) {
			final String s = GeneralTexts.DEFAULT.OLD_VALUE + ": " + current.getOriginalCreditor();
			setOriginatorName(current.getOriginator(), s);
		} else
			setOriginatorName(current.getOriginator(), getOriginatorAddressText());
		final String iban = current.getOriginatorIban();
		String ibanText;
		// Only a string that matches the IBAN pattern is grouped for display; anything else, such
		// as a national account number, is shown as given.
		if (IbanUtil.checkIbanPattern(iban))
			ibanText = IbanUtil.formatIBAN(iban);
		else
			ibanText = iban;

		// Lookups go through the same cache that displayPaymentTable uses.
		String extendedName = null;
		if (accountNameMap.containsKey(current))
			extendedName = accountNameMap.get(current);
		else {
			extendedName = getAccountNameFromDB(current);
			accountNameMap.put(current, extendedName);
		}
		// The account name is shown only when it is non-empty and does not already begin with the
		// formatted IBAN. If the stored name is just the IBAN, it is not repeated. The preference
		// then decides which text is primary and which secondary.
		if (extendedName != null && !extendedName.isEmpty() && !extendedName.startsWith(ibanText)) {
			if (displayAccountNames)
				setOriginatorAccount(extendedName, ibanText);
			else
				setOriginatorAccount(ibanText, extendedName);
		} else
			setOriginatorAccount(ibanText, null);

		// Only direct debits carry creditor id, mandate and sequence type; credits leave these
		// fields as they are.
		if (!isCredit) {
			setOriginatorCreditorId(current.getCreditorId(), current.getOriginalCreditorId());
			setRecipientMandateId(current.getMandateId(), current.getOriginalMandateId());
			setRecipientMandateSignDate(current.getMandateSignDate());

			final String typeName = current.getSequenceType();
			final SepaSequenceType type = SepaSequenceType.getByName(typeName);
			// An unknown sequence type name is shown raw instead of as a description.
			setRecipientSequenceType(type != null ? type.getDescription() : typeName);
		}

		setRecipientName(current.getRecipient(), getRecipientAddressText());
		// Cheque payments reuse the account and bank fields, relabelled to show the cheque type
		// and the delivery method.
		if (current.isChequePayment()) {
			setRecipientAccountLabel(GeneralTexts.DEFAULT.CHEQUE_TYPE);
			setRecipientBankLabel(GeneralTexts.DEFAULT.DELIVERY_METHOD);
			final ChequeInstructionData instructionData = current.getChequeInstructionData();
			if (instructionData != null) {
				setRecipientAccountNumber(
						ChequeType.getDescription(Locale.getDefault(), instructionData.getChequeType()));
				setRecipientBankCode(ChequeDeliveryCode.getDescription(Locale.getDefault(),
						instructionData.getDeliveryMethod()));
			} else {
				setRecipientAccountNumber(null);
				setRecipientBankCode(null);
			}
		} else {
			String account = current.getRecipientIban();
			if (IbanUtil.checkIbanPattern(account)) {
				account = IbanUtil.formatIBAN(account);
				setRecipientAccountLabel(GeneralTexts.DEFAULT.IBAN);
			} else
				setRecipientAccountLabel(GeneralTexts.DEFAULT.ACCOUNT_NUMBER);

			// Label choice: a clearing system id present gives the bank code label and is appended
			// to the bank text. A non-empty value that is not a BIC also gives the bank code
			// label. Otherwise the BIC label is used, an empty value included. For example, bank
			// "X" with clearing id "Y" shows "X    (clearing system: Y)".
			String bank = StringUtils.checkNullAndTrim(current.getRecipientBic());
			final String clearingCode = StringUtils.checkNullAndTrim(current.getRecipientClearingSystemId());
			if (clearingCode.length() > 0) {
				setRecipientBankLabel(GeneralTexts.DEFAULT.BANK_CODE);
				bank += "    (" + GeneralTexts.DEFAULT.CLEARING_SYSTEM + ": " + clearingCode + ")";
			} else if (!PaymentUtils.isBIC(bank) && bank.length() != 0)
				setRecipientBankLabel(GeneralTexts.DEFAULT.BANK_CODE);
			else
				setRecipientBankLabel(GeneralTexts.DEFAULT.BIC);

			// Credits show the bank name or address as secondary text. Debits show the original
			// IBAN and BIC as old-value hints when the mandate data changed.
			if (isCredit) {
				setRecipientAccountNumber(account);
				setRecipientBankCode(bank, getRecipientBankText());
			} else {
				setRecipientAccountNumber(account, IbanUtil.formatIBAN(current.getOriginalRecipientIban()),
						current.recipientAccountHasChanged(), current.recipientBankHasChanged());
				final String originalBic = current.getOriginalRecipientBic();
				if (originalBic != null)
					setRecipientBankCode(bank, GeneralTexts.DEFAULT.OLD_VALUE + ": " + originalBic);
				else
					setRecipientBankCode(bank, getRecipientBankText());
			}

			if (hasNonSepaPayments)
				setCorrespondentBank(current.getIntermediaryBic());
		}

		setOriginatorLei(current.getOriginatorLei());
		setRecipientLei(current.getRecipientLei());

		setUltimateOriginatorName(current.getUltimateOriginator());
		setUltimateRecipientName(current.getUltimateRecipient());

		// Salary amounts are shown only when salary display is enabled.
		if (displaySalaries || !isSalary)
			setAmount(current.getAmount(), current.getCurrency());
		else
			setNoAmount();

		// Passing null clears a counter-value currency left over from the previous payment.
		if (hasCounterValuePayments) {
			final Currency counterValue = current.getCounterValueCurrency();
			if (counterValue != null)
				setCounterValueCurrency(counterValue);
			else
				setCounterValueCurrency(null);
		}

		setExecutionDate(current.getExecutionDate(), current.hasExecutionTime());

		// The structured reference comes first, then each structured purpose line on a line of its
		// own. The label becomes the creditor reference, with the type code, or the proprietary
		// type as fallback, in parentheses. For example, reference "R1" with lines "a" and "b"
		// gives "R1\na\nb"; an empty reference gives "a\nb" under the plain purpose label.
		if (current.hasStructuredPurpose()) {
			String purposeLabel;
			String purpose = StringUtils.checkNullAndTrim(current.getPurposeReference());
			if (purpose.length() > 0) {
				String typeCode = StringUtils.checkNullAndTrim(current.getPurposeReferenceTypeCode());
				if (typeCode.length() == 0)
					typeCode = StringUtils.checkNullAndTrim(current.getPurposeReferenceTypePrtry());
				if (typeCode.length() == 0)
					purposeLabel = GeneralTexts.DEFAULT.CREDITOR_REFERENCE;
				else
					purposeLabel = GeneralTexts.DEFAULT.CREDITOR_REFERENCE + " (" + typeCode + ")";
			} else
				purposeLabel = GeneralTexts.DEFAULT.PURPOSE;

			final List<String> lines = current.getStructuredPurposeLines();
			if (lines != null && lines.size() > 0) {
				final StringBuilder buf = new StringBuilder(purpose);
				if (buf.length() > 0)
					buf.append("\n");
				buf.append(lines.get(0));
				for (int i = 1; i < lines.size(); i++) {
					buf.append("\n").append(lines.get(i));
				}
				purpose = buf.toString();
			}
			setPurpose(purpose, purposeLabel);
		} else
			setPurpose(current.getPurpose());

		// Falls back to the raw code when no description exists.
		String s = SEPAPaymentCategory.getDescription(paymentCategory);
		if (s != null && s.trim().length() > 0)
			setPaymentCategory(s.trim());
		else
			setPaymentCategory(paymentCategory);

		s = SEPAPurposeCode.getDescription(purposeCode);
		if (s != null && s.trim().length() > 0)
			setPaymentType(s.trim());
		else
			setPaymentType(purposeCode);

		if (hasNonSepaPayments) {
			if (current.getRegReportings().size() > 0)
				setRegulatoryInformation(RegReportingUtil.getInstance(Locale.getDefault())
						.getRepresentation(current.getRegReportings()));
			else
				setRegulatoryInformation(null);
		}
		// An empty end-to-end id is shown as NOTPROVIDED.
		String reference = StringUtils.checkNullAndTrim(current.getEndToEndId());
		if (reference.length() == 0)
			reference = "NOTPROVIDED";
		setReference(reference);

		// The tooltip gets the originator account type description only when an account type is
		// present.
		String displayAsSingleBookingToolTip = null;
		final String accountType = StringUtils.checkNullAndTrim(current.getOriginatorAccountType());
		if (accountType.length() > 0)
			displayAsSingleBookingToolTip = Messages.getString("PaymentTray.singleBookingToolTip") + "\n\n"
					+ SEPAAccountType.getDescription(accountType, Locale.getDefault());
		setDisplayAsSingleBooking(current.displayAsSingleBooking(), displayAsSingleBookingToolTip);

		setFeeType(current.getChargeBearer());
		setPriority(current.getInstructionPriority());

		if (hasNonSepaPayments) {
			setServiceLevel(current.getServiceLevel());
			setInstruction(current.getInstructionForDebtorAgent());
		}

		if (hasVopResults)
			setVopResult(current.getVopResult());
		if (hasVopNames)
			setVopName(current.getVopName());

		setNavigationButtons(pos);
	}

	private String getOriginatorAddressText() {
		final AddressData addr = current.getOriginatorAddressData();
		if (addr != null)
			return addressUtil.getAddressInfo(addr, true, Locale.getDefault());
		else
			return null;
	}

	private String getRecipientAddressText() {
		final AddressData addr = current.getRecipientAddressData();
		if (addr != null)
			return addressUtil.getAddressInfo(addr, true, Locale.getDefault());
		else
			return null;
	}

	private String getRecipientBankText() {
		final String bankName = current.getRecipientBankName();
		final AddressData addr = current.getRecipientBankAddressData();
		if (addr != null)
			return addressUtil.getAddressInfo(bankName, addr, true, Locale.getDefault());
		else
			return bankName;
	}

	/**
	 * Blanks every payment field for a hidden salary payment and puts a hint in the purpose. The
	 * single-booking flag stays visible.
	 */
	private void hideCurrent() {
		setOriginatorName(null);
		setOriginatorAccountNumber(null);
		if (!isCredit) {
			setOriginatorCreditorId(null, null);
			setRecipientMandateId(null, null);
			setRecipientMandateSignDate(null);
			setRecipientSequenceType(null);
		}

		setRecipientName(null);
		setRecipientAccountNumber(null);
		setRecipientBankCode(null);

		setUltimateOriginatorName(null);
		setUltimateRecipientName(null);

		setNoAmount();
		setExecutionDate("");
		setPurpose(BankingApiMessages.getString("SepaDetailsPrinter.salaryPaymentHint"));
		setPaymentCategory(null);
		setPaymentType(null);

		setReference(null);
		setDisplayAsSingleBooking(current.displayAsSingleBooking(), current.getOriginatorAccountType());

		setFeeType(null);
		setPriority(null);
	}

	/**
	 * Writes the active list, so the sorted order when sorting is on, passing the salary flags on
	 * to the exporter.
	 */
	@Override
	protected void exportPayments(final File file) throws IOException {
		new SEPAPaymentDataCsvExport(Locale.getDefault(), isCredit, displaySalaries, hideSalaries).write(file, payments);
	}

	/**
	 * No bounds check here; pos must stay within 0..size-1 or get throws.
	 */
	@Override
	protected void next() {
		current = payments.get(++pos);
		updateCurrent();
	}

	@Override
	protected void previous() {
		current = payments.get(--pos);
		updateCurrent();
	}

	@Override
	protected int getSize() {
		return payments.size();
	}

	@Override
	protected int getPosition() {
		return pos;
	}

	/**
	 * Jumps straight to an index. current must be reloaded before updateCurrent reads it.
	 */
	@Override
	protected void setPosition(final int pos) {
		this.pos = pos;
		current = payments.get(pos);
		updateCurrent();
	}

	/**
	 * pos is kept across sorting, so the same index can now show a different payment. Sorting is
	 * descending by amount: amounts 5, 20, 10 become 20, 10, 5. When salaries are not displayed,
	 * salary payments count as zero and move to the end. List.sort is stable, so equal amounts
	 * keep their original order.
	 */
	@Override
	protected void sortItems(final boolean sort) {
		if (sort) {
			if (amountSorted == null) {
				originalSorted = payments;
				amountSorted = new ArrayList<>();
				amountSorted.addAll(originalSorted);
				amountSorted.sort((p1, p2) -> {
					if (displaySalaries)
						return p2.getAmount().compareTo(p1.getAmount());
					else
						return getAmountForComparison(p2).compareTo(getAmountForComparison(p1));
				});
			}
			payments = amountSorted;
		} else if (originalSorted != null)
			payments = originalSorted;
		current = payments.get(pos);
		updateCurrent();
	}

	/**
	 * Salary payments compare as zero, so their real amounts do not affect the order.
	 */
	public BigDecimal getAmountForComparison(final SEPAPaymentData data) {
		if (SEPAUtil.isSalaryPayment(data.getPaymentCategory(), data.getPurposeCode()))
			return BigDecimal.ZERO;
		else
			return data.getAmount();
	}

	/**
	 * The table lists the active list in its current order. Account names are shown only when the
	 * preference is set, and the table receives this tray for navigation.
	 */
	@Override
	protected void displayPaymentTable() {
		final List<SEPAPaymentTableData> tableData = new ArrayList<SEPAPaymentTableData>();
		if (displayAccountNames) {
			for (final SEPAPaymentData data : payments) {
				String extendedName = null;
				if (accountNameMap.containsKey(data))
					extendedName = accountNameMap.get(data);
				else {
					extendedName = getAccountNameFromDB(data);
					accountNameMap.put(data, extendedName);
				}
				if (extendedName == null || extendedName.isEmpty()) {
					tableData.add(new SEPAPaymentTableData(data));
				} else {
					tableData.add(new SEPAPaymentTableData(extendedName, data));
				}
			}
		} else {
			for (final SEPAPaymentData data : payments) {
				tableData.add(new SEPAPaymentTableData(data));
			}
		}
		final SEPAPaymentTable paymentTable = new SEPAPaymentTable(parent.getShell(), tableData, this,
				showVopTableColumns);
		paymentTable.open();
	}

	/**
	 * Returns the empty string when no account matches. An IBAN is looked up as a SEPA account.
	 * Anything else is looked up as a national account number together with the originator BIC,
	 * and without a BIC no lookup happens. Both lookups also match on the account and payment
	 * currencies.
	 */
	private String getAccountNameFromDB(final SEPAPaymentData data) {
		String name = "";

		final String iban = data.getOriginatorIban();
		final String accountCurrency = (data.getAccountCurrency() != null) ? data.getAccountCurrency().getCurrencyCode()
				: null;
		final String currency = (data.getCurrency() != null) ? data.getCurrency().getCurrencyCode() : null;
		if (IbanUtil.checkIbanPattern(iban)) {
			final Account acc = Account.findSEPAAccount(bank, iban, accountCurrency, currency);
			if (acc != null)
				name = acc.getName();
		} else {
			final String bic = data.getOriginatorBic();
			if (bic != null) {
				final Account acc = Account.findAccountByNationalAccountNumberBic(bank, bic, iban, accountCurrency,
						currency);
				if (acc != null)
					name = acc.getName();
			}
		}

		return name;
	}

	/**
	 * Attaches verification-of-payee data to payments matched by recipient name and IBAN. Within a
	 * matching result, the first Comment description whose value equals a known result code name
	 * is stored. For the code RVMC, the value of the next description, when present, is stored as
	 * the name reported by the bank.
	 */
	public void addVopData(final List<OrderInfo2> vopResults, final Timestamp date) {
		final List<PaymentType> paymentTypes = new ArrayList<>();
		paymentTypes.add(PaymentType.SEPA);
		paymentTypes.add(PaymentType.MANDATE);

		paymentLoop: for (final SEPAPaymentData data : payments) {
			for (final OrderInfo2 responseData : vopResults) {
				final boolean samePaymentFound = representSamePayment(data, responseData);
				if (samePaymentFound) {
					for (int i = 0; i < responseData.getDescriptions().size(); i++) {
						if (((OrderInfo2.Description) responseData.getDescriptions().get(i))
								.getType() == OrderInfo2.DescriptionType.Comment) {
							final String value = ((OrderInfo2.Description) responseData.getDescriptions().get(i))
									.getValue();
							for (final StatusCode.VopResultCodes vopCode : StatusCode.VopResultCodes.values()) {
								if (vopCode.name().equals(value)) {
									hasVopResults = true;
									data.setVopResult(value);
									if (vopCode == StatusCode.VopResultCodes.RVMC) {
										// the name reported by the bank follows the result code
										if (i + 1 < responseData.getDescriptions().size()) {
											data.setVopName(((OrderInfo2.Description) responseData
													.getDescriptions().get(i + 1)).getValue());
											hasVopNames = true;
										}
									}
									// Moves on to the next payment, so each payment keeps only the
									// first matching code found.
									continue paymentLoop;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Takes the account number and holder of the account with the Recipient role, the last one if
	 * there are several. Both must equal the payment's recipient and IBAN exactly. If the result
	 * has no such account, both stay null and the payment does not match as long as its own values
	 * are set.
	 */
	private boolean representSamePayment(final SEPAPaymentData data, final OrderInfo2 orderInfo) {
		String recipient = null;
		String recipientIban = null;
		for (final BankAccount bankAccount : orderInfo.getAccountInfos()) {
			final TextValue accountNumber = bankAccount.getAccountNumber();
			AccountNumberRole role = null;
			if (accountNumber instanceof BankAccount.AccountNumber)
				role = ((BankAccount.AccountNumber) accountNumber).getRole();
			else if (accountNumber instanceof BankAccount.NationalAccountNumber)
				role = ((BankAccount.NationalAccountNumber) accountNumber).getRole();

			if (role == AccountNumberRole.Recipient) {
				recipientIban = accountNumber.getValue();

				final BankAccount.AccountHolder accountHolder = bankAccount.getAccountHolder();
				if (accountHolder != null)
					recipient = accountHolder.getValue();
			}
		}

		if (data.getRecipient().equals(recipient) && data.getRecipientIban().equals(recipientIban))
			return true;
		else
			return false;
	}

}
