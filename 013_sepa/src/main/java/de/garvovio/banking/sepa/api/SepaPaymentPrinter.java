package de.garvovio.banking.sepa.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.payments.api.BankingPaymentPrinter;
import de.garvovio.banking.transfer.api.SendUtil;
import de.garvovio.format.AddressData;
import de.garvovio.format.sepa.ChequeInstructionData;
import de.garvovio.format.sepa.GeneralSEPAExtractor;
import de.garvovio.format.sepa.RejectedSEPAOrder;
import de.garvovio.format.sepa.SEPALocalInstrument;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.format.sepa.SEPAServiceLevel;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.iban.IbanUtil;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Erzeugt eine Druckdarstellung einer SEPA-Zahlung.
 */
public final class SepaPaymentPrinter extends BankingPaymentPrinter {
	private final String orderType;

	// ----------------------------------
	// CONSTRUCTORS
	// ----------------------------------

	/**
	 * @param locale Sprache, in der gedruckt werden soll
	 * @param orderType Auftragsart
	 */
	public SepaPaymentPrinter(final Locale locale, final String orderType) {
		super(locale);
		this.orderType = orderType;
	}

	// ----------------------------------
	// METHODS
	// ----------------------------------

	/**
	 * @param pDocument Dokumentenobjekt, an das angehängt werden soll
	 * @param pSend Versand-Objekt für die Daten
	 * @param pPaymentData Zusammenfassung von der (einen) SEPA-Zahlung
	 * @param pTransaction Auftragsart
	 *
	 * @throws PDFException Fehler beim Erzeugen des PDF-Dokuments
	 *
	 * @deprecated use {@link #printPayment(BLDocument, SignedPayment, SEPAPaymentData, String, boolean)} instead
	 */
	@Deprecated
	public void printPayment(final BLDocument pDocument, final Send pSend, final SEPAPaymentData pPaymentData, final String pTransaction) throws PDFException {
		// This overload is kept only for old callers. It prints without a split payment and always
		// includes the salary amount.
		printPayment(pDocument, pSend, null, pPaymentData, pTransaction, true);
	}

	/**
	 * @param pDocument Dokumentenobjekt, an das angehängt werden soll
	 * @param pPayment gesplittete Zahlung
	 * @param pPaymentData Zusammenfassung von der (einen) SEPA-Zahlung
	 * @param pTransaction Auftragsart
	 *
	 * @throws PDFException Fehler beim Erzeugen des PDF-Dokuments
	 *
	 * @deprecated use {@link #printPayment(BLDocument, SignedPayment, SEPAPaymentData, String, boolean)} instead
	 */
	@Deprecated
	public void printPayment(final BLDocument pDocument, final SignedPayment pPayment, final SEPAPaymentData pPaymentData, final String pTransaction) throws PDFException {
		printPayment(pDocument, pPayment, pPaymentData, pTransaction, true);
	}

	/**
	 * @param pDocument Dokumentenobjekt, an das angehängt werden soll
	 * @param pPayment gesplittete Zahlung
	 * @param pPaymentData Zusammenfassung von der (einen) SEPA-Zahlung
	 * @param pTransaction Auftragsart
	 * @param printSalaryAmount flag that indicates if the salary amount of a payment should be printed or not
	 *
	 * @throws PDFException Fehler beim Erzeugen des PDF-Dokuments
	 */
	public void printPayment(final BLDocument pDocument, final SignedPayment pPayment, final SEPAPaymentData pPaymentData, final String pTransaction, final boolean printSalaryAmount) throws PDFException {
		// The send is taken from the payment itself.
		if (pPayment != null) {
			printPayment(pDocument, pPayment.getSend(), pPayment, pPaymentData, pTransaction, printSalaryAmount);
		}
		else {
			// Without a payment there is no send, so the order info and send data sections are
			// left out.
			printPayment(pDocument, null, null, pPaymentData, pTransaction, printSalaryAmount);
		}
	}

	/**
	 * @param pDocument Dokumentenobjekt, an das angehängt werden soll
	 * @param pSend Versand-Objekt für die Daten
	 * @param pPayment gesplittete Zahlung
	 * @param pPaymentData Zusammenfassung von der (einen) SEPA-Zahlung
	 * @param pTransaction Auftragsart
	 * @param printSalaryAmount flag that indicates if the salary amount of a payment should be printed or not
	 *
	 * @throws PDFException Fehler beim Erzeugen des PDF-Dokuments
	 */
	private void printPayment(final BLDocument pDocument, final Send pSend, final SignedPayment pPayment, final SEPAPaymentData pPaymentData, final String pTransaction, final boolean printSalaryAmount) throws PDFException {
		// Every row must receive exactly four cells, counting colspans, or all following rows
		// shift. The widths give each half a narrow label column and a wide value column, adding
		// up to 100.
		BLTable t = PDFCreator.getInstance().createTable(4);
		t.setBorder(BLBorder.NO_BORDER);
		t.setWidth(100f);
		t.setWidths(new int[] {17, 33, 17, 33});

		boolean isCredit = pPaymentData.isCredit();
		// A missing service level also counts as foreign, because the comparison with "SEPA" fails
		// on null.
		boolean isForeign = (pPaymentData.isForeignPayment() || !SEPAServiceLevel.SEPA.name().equals(pPaymentData.getServiceLevel()));
		boolean isCheque = pPaymentData.isChequePayment();

		String title;
		// The checks run in a fixed order: urgent first, then instant, then cheque, then foreign.
		// A payment matching several of them gets the first title that applies.
		if (isCredit) {
			if (GeneralSEPAExtractor.URGP.equals(pPaymentData.getServiceLevel())) {
				title = SepaApiMessages.getString(locale, "printer.urgentcreditpayment");
			}
			else if (pPaymentData.isInstantPayment()) {
				title = SepaApiMessages.getString(locale, "printer.instantcreditpayment");
			}
			else if (isCheque) {
				title = BankingApiMessages.getString(locale, "PaymentTypeUtil.chequePaymentXML");
			}
			else if (isForeign) {
				title = SepaApiMessages.getString(locale, "printer.foreigncreditpayment");
			}
			else {
				title = SepaApiMessages.getString(locale, "printer.creditpayment");
			}
		}
		else {
			if (SEPALocalInstrument.B2B.name().equals(pPaymentData.getDebitType())) {
				title = SepaApiMessages.getString(locale, "printer.b2bdebitpayment");
			}
			else {
				title = SepaApiMessages.getString(locale, "printer.coredebitpayment");
			}
		}

		printHeaderLine(t, title);

		if (pSend != null) {
			printOrderInfo(this, t, pSend, pTransaction);
		}

		// Auftraggeber
		t.setDefaultColspan(2);
		// The left half holds originator data and the right half holds recipient data. The header
		// texts depend on the payment direction.
		t.addCell(getTextOriginatorData(isCredit), BOLD_FONT);

		// Empfaenger
		t.addCell(getTextRecipientData(isCredit), BOLD_FONT);

		// Jetzt geht es regulaer weiter, daher wieder Colspan 1 setzen
		t.setDefaultColspan(1);

		// Firma/Name
		String companyName = getTextName();
		t.addCell(companyName, FONT);
		t.addCell(pPaymentData.getOriginator(), FONT);
		t.addCell(companyName, FONT);
		t.addCell(pPaymentData.getRecipient(), FONT);

		// IBAN
		String iban = getTextIban();
		t.addCell(iban, FONT);
		t.addCell(IbanUtil.formatIBAN(pPaymentData.getOriginatorIban()), FONT);

		// A cheque has no recipient IBAN. The two empty cells still fill the right half, which
		// keeps the grid aligned.
		if (!isCheque) {
			if (isForeign) {
				t.addCell(BankingApiMessages.getString(locale, "GeneralMessages.accountNumberIban"), FONT);
			}
			else {
				t.addCell(iban, FONT);
			}
			t.addCell(IbanUtil.formatIBAN(pPaymentData.getRecipientIban()), FONT);
		}
		else {
			addEmptyCells(t, 2);
		}

		// BIC
		String bic = getTextBic();
		t.addCell(bic, FONT);
		t.addCell(pPaymentData.getOriginatorBic(), FONT);

		// A cheque has no recipient BIC either, so the right half is filled the same way.
		if (!isCheque) {
			if (isForeign) {
				t.addCell(BankingApiMessages.getString(locale, "GeneralMessages.bankCodeBic"), FONT);
			}
			else {
				t.addCell(bic, FONT);
			}
			t.addCell(pPaymentData.getRecipientBic(), FONT);
		}
		else {
			addEmptyCells(t, 2);
		}

		// clearing system member id information
		if (isForeign && !isCheque && StringUtils.checkNullAndTrim(pPaymentData.getRecipientClearingSystemId()).length() > 0) {
			// The two empty cells move the clearing system id into the recipient half.
			addEmptyCells(t, 2);
			t.addCell(BankingApiMessages.getString(locale, "GeneralMessages.clearingSystem"), FONT);
			t.addCell(pPaymentData.getRecipientClearingSystemId(), FONT);
		}

		if (isForeign) {
			// add empty lines to separate from further information
			addEmptyCells(t, 4);
			// also add empty cells for the address data table!
			addEmptyCells(t, 4);

			// put address data into cells - to be added later because table is a fixed 4-column-table!
			// therefore each address element will be put into own cell
			List<String> oAddressCells = getAddressTableCells(pPaymentData.getOriginatorAddressData());
			// Both lists hold label/value pairs, so their sizes are always even. The row loops
			// below read two cells at a time and depend on that.
			List<String> rAddressCells = getAddressTableCells(pPaymentData.getRecipientAddressData());
			if (isCheque) {
				// add deliver to data (address and name) to the recipient side!
				ChequeInstructionData chqInfo = pPaymentData.getChequeInstructionData();
				if (chqInfo != null) {
					List<String> dAddressCells = getAddressTableCells(chqInfo.getDeliverToAddress());
					if (!dAddressCells.isEmpty()) {
						// add deliver to data in a separated block
						rAddressCells.add("");
						rAddressCells.add("");
						rAddressCells.add(BankingApiMessages.getString(locale, "GeneralMessages.ultimateRecipient"));
						rAddressCells.add(chqInfo.getDeliverToName());
						rAddressCells.addAll(dAddressCells);
					}
				}
			}
			else {
				// bank address information only for non-cheque-payments!
				List<String> bAddressCells = getAddressTableCells(pPaymentData.getRecipientBankAddressData());
				if (!bAddressCells.isEmpty()) {
					// add bank address data in a separated block!
					rAddressCells.add("");
					rAddressCells.add("");
					rAddressCells.add(BankingApiMessages.getString(locale, "GeneralMessages.bankAddress"));
					// The first label of the bank address is dropped and the "bank address" label
					// stands in its place. For example, [Street, Main, Town, X] becomes [bank
					// address, Main, Town, X], so the count stays even.
					rAddressCells.addAll(bAddressCells.subList(1, bAddressCells.size()));
				}
				String iba = StringUtils.checkNullAndTrim(pPaymentData.getIntermediaryBic());
				if (iba.length() > 0) {
					// A blank separator row is added only when something is already on the
					// recipient side.
					if (rAddressCells.size() > 0) {
						rAddressCells.add("");
						rAddressCells.add("");
					}
					rAddressCells.add(GeneralMessages.getInstance(locale).CORRESPONDENT_BANK);
					rAddressCells.add(iba);
				}
			}
			// now add the collected address data table by table row
			// determine how many rows are needed - on each side possibly none if address data was empty
			int nbrOfAdrRows = 0;
			boolean oAdrCellsFirst = false;
			// The smaller list decides how many cells both sides share. For example, with 6
			// originator cells and 10 recipient cells, 3 rows are filled on both sides, then 2
			// rows on the recipient side only.
			if (rAddressCells.size() < oAddressCells.size()) {
				nbrOfAdrRows = rAddressCells.size();
				oAdrCellsFirst = true;
			}
			else {
				nbrOfAdrRows = oAddressCells.size();
			}

			// go through adr data row by row and put data in appropriate cells
			int i;
			// Each step writes one row: an originator pair on the left and a recipient pair on the
			// right.
			for (i = 0; i < nbrOfAdrRows; i = i + 2) {
				t.addCell(oAddressCells.get(i));
				t.addCell(oAddressCells.get(i + 1));
				t.addCell(rAddressCells.get(i));
				t.addCell(rAddressCells.get(i + 1));
			}
			// possibly the remaining address data will be added - also row by row!
			if (oAdrCellsFirst) {
				// The longer list continues on its own, and two empty cells fill the other half so
				// each row still has four cells.
				for (; i < oAddressCells.size(); i = i + 2) {
					t.addCell(oAddressCells.get(i));
					t.addCell(oAddressCells.get(i + 1));
					addEmptyCells(t, 2);
				}
			}
			else {
				for (; i < rAddressCells.size(); i = i + 2) {
					addEmptyCells(t, 2);
					t.addCell(rAddressCells.get(i));
					t.addCell(rAddressCells.get(i + 1));
				}
			}
			// add an additional empty row
			addEmptyCells(t, 4);
			// add an empty line to separate from rest
			addEmptyCells(t, 4);
		}

		// SEPA-Komponenten
		if (!isCredit) {
			// Zahlungsdaten -> Gläubiger-ID
			t.addCell(BankingApiMessages.getString(locale, "GeneralMessages.creditorId"), FONT);
			t.addCell(pPaymentData.getCreditorId(), FONT);
			// Zahlungsdaten -> Mandatsreferenz
			t.addCell(BankingApiMessages.getString(locale, "GeneralMessages.mandateReference"), FONT);
			t.addCell(pPaymentData.getMandateId(), FONT);
			// Zahlungsdaten -> Leerzellen
			addEmptyCell(t);
			addEmptyCell(t);
			// Zahlungsdaten -> Datum Mandatsunterschrift
			t.addCell(BankingApiMessages.getString(locale, "GeneralMessages.mandateSignDate"), FONT);
			printDate(t, pPaymentData.getMandateSignDate());
			// Zahlungsdaten -> Leerzellen
			addEmptyCell(t);
			addEmptyCell(t);
			// Zahlungsdaten -> Sequenz-Typ
			t.addCell(BankingApiMessages.getString(locale, "GeneralMessages.sequenceType"), FONT);
			t.addCell(pPaymentData.getSequenceType(), FONT);
		}

		// VoP result information
		if (pPayment != null && pPayment.getVopSts() != null) {
			// The empty cells put the VoP result into the right half.
			addEmptyCells(t, 2);
			t.addCell(BankingApiMessages.getString(locale, "GeneralMessages.vopResult"), FONT);
			t.addCell(Util.getShortVopResultDescription(pPayment.getVopSts(), locale), FONT);
		}

		// Zahlungsdaten -> Überschrift
		t.setDefaultColspan(4);
		// After a blank row spanning the full width, the heading spans all four columns.
		addEmptyCell(t);
		t.addCell(getTextPaymentData(), BOLD_FONT);

		// Zahlungsdaten
		t.setDefaultColspan(1);
		t.addCell(getTextAmount(), FONT);

		// salary amounts are hidden unless printing them is explicitly allowed
		if (SEPAUtil.isSalaryPayment(pPaymentData.getPaymentCategory(), pPaymentData.getPurposeCode()) && !printSalaryAmount) {
			addEmptyCell(t);
		}
		else {
			t.addCell(PaymentUtils.formatAmount(pPaymentData.getAmount(), pPaymentData.getCurrency(), locale), FONT);
		}
		// The same execution date field is printed with its time when one is present, and as a
		// date otherwise.
		if (pPaymentData.hasExecutionTime()) {
			// in case an execution time is available use this instead of execution date
			t.addCell(GeneralMessages.getInstance(locale).EXECUTION_TIME, FONT);
			printDateTime(t, pPaymentData.getExecutionDate());
		}
		else {
			// otherwise add date only
			t.addCell(getTextExecutionDate(pPaymentData.isCredit()), FONT);
			printDate(t, pPaymentData.getExecutionDate());
		}

		// additional information: charge bearer and service level for foreign transfers
		if (isForeign) {
			String chargesInfo = StringUtils.checkNullAndTrim(pPaymentData.getChargeBearer());
			// Zahlungsdaten -> Auslandsspezifische Daten (Richtung der Kostenübernahme)
			t.addCell(getTextFeeType(), FONT);
			t.addCell(chargesInfo, FONT);
			String priority = StringUtils.checkNullAndTrim(pPaymentData.getServiceLevel());
			// Zahlungsdaten -> Auslandsspezifische Daten (Service Level)
			t.addCell(BankingApiMessages.getString(locale, "GeneralMessages.serviceLevel"), FONT);
			t.addCell(priority, FONT);
			String instruction = StringUtils.checkNullAndTrim(pPaymentData.getInstructionForDebtorAgent());
			// The instruction spans the last three columns, which completes its row. The colspan
			// is reset afterwards.
			if (instruction.length() > 0) {
				// Zahlungsdaten -> Auslandsspezifische Daten (Instruction for debtor agent)
				t.addCell(BankingApiMessages.getString(locale, "GeneralMessages.instructionForBank"), FONT);
				t.setDefaultColspan(3);
				t.addCell(instruction, FONT);
			}
		}
		else if (isCheque) {
			// put additional information here - type of cheque, delivery method of cheque
			ChequeInstructionData chqInfo = pPaymentData.getChequeInstructionData();
			if (chqInfo != null) {
				// Zahlungsdaten -> Scheck Daten (cheque type)
				String type = StringUtils.checkNullAndTrim(chqInfo.getChequeType());
				t.addCell(BankingApiMessages.getString(locale, "GeneralMessages.chequeType"), FONT);
				t.addCell(type, FONT);
				// Zahlungsdaten -> Scheck Daten (delivery method)
				String method = StringUtils.checkNullAndTrim(chqInfo.getDeliveryMethod());
				t.addCell(BankingApiMessages.getString(locale, "GeneralMessages.deliveryMethod"), FONT);
				t.addCell(method, FONT);
			}
		}
		// Without this reset, a three-column span set for the instruction would carry over to the
		// following rows.
		t.setDefaultColspan(1);

		// End to End Id, falls vorhanden bzw. nicht generiert
		String endToEndId = StringUtils.checkNullAndTrim(pPaymentData.getEndToEndId());
		// Ids starting with "TempMessageId" are treated as generated and are not printed. The two
		// empty cells finish the row.
		if (endToEndId.length() > 0 && !endToEndId.startsWith("TempMessageId")) {
			t.addCell(GeneralMessages.getInstance(locale).END_TO_END_REFERENCE, FONT);
			t.addCell(endToEndId, FONT);
			addEmptyCells(t, 2);
		}

		// Verwendungszweck
		t.addCell(getTextPurpose(), FONT);
		// The purpose spans the remaining three columns of its row.
		t.setDefaultColspan(3);
		String purpose = pPaymentData.getPurpose();
		t.addCell(purpose, FONT);

		// Versand-Daten
		if (pSend != null) {
			t.setDefaultColspan(4);
			addEmptyCell(t);

			t.addCell(getTextOrderData(), BOLD_FONT);
			t.setDefaultColspan(1);

			// Versandart anzeigen
			String orderTypeText = pSend.getOriginalSendType();
			if (Util.isOrderType(orderTypeText)) {
				// Auftragsart
				t.addCell(getTextOrderType(), FONT);
				t.addCell(orderTypeText, FONT);
			}
			else {
				// Bearbeitungsflag
				t.addCell(getTextBTF(), FONT);
				t.addCell(orderTypeText, FONT);
			}

			// Auftragsnummer
			t.addCell(getTextOrderNumber(), FONT);
			t.addCell(pSend.getOrderNumber(), FONT);

			t.addCell(getTextMsgId(), FONT);
			t.addCell(pSend.getMsgId(), FONT);

			t.addCell(getTextPmtInfId(), FONT);
			// The payment information id of the split payment is preferred over the one in the
			// payment data.
			if (pPayment != null) {
				t.addCell(pPayment.getPmtInfId(), FONT);
			}
			else {
				t.addCell(pPaymentData.getPmtInfId(), FONT);
			}

			t.addCell(getTextSendTime(), FONT);
			// The send time uses a long date and a medium time in the printer locale.
			t.addCell(DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM, locale).format(pSend.getSent()), FONT);

			// Status des Versands
			t.addCell(getTextState(), FONT);
			// bei SignedPayment den Zustand der einzelnen Zahlung, sonst den des Versands
			if (pPayment != null) {
				t.addCell(SendUtil.getExtendedState(pPayment, locale));
			}
			else {
				t.addCell(SendUtil.getExtendedState(pSend, locale));
			}
			if (pPayment != null && pPayment.isRejected()) {
				// falls SEPA-Versand rejected wurde, Fehlerinformationen ausgeben
				String trxInfo = pPayment.getStatusReasonInfo();
				if (trxInfo != null && trxInfo.length() > 0) {
					// TRX-Reason-Info anhaengen
					// Spalte Grund-Ueberschrift
					t.addCell(GeneralTexts.DEFAULT.REASON, FONT);
					t.setDefaultColspan(3);
					String desc = RejectedSEPAOrder.getDescriptionFromTrxReasonInfo(trxInfo, false, Locale.getDefault());
					String additionalInfo = RejectedSEPAOrder.getAdditionalInfoFromTrxReasonInfo(trxInfo);
					if (additionalInfo != null) {
						// Additional info is appended only when the description does not already
						// contain it.
						if (!desc.contains(additionalInfo)) {
							desc = desc + " " + additionalInfo;
						}
					}
					t.addCell(desc);
					// wieder default setzen
					t.setDefaultColspan(1);
				}
			}

			// booking and account statement data, if the payment has been booked
			if (pPayment != null && pPayment.getBooking() != null) {
				CmBooking booking = pPayment.getBooking();
				t.addCell(GeneralMessages.getInstance(locale).BOOKING_DATE, FONT);
				printDate(t, booking.getValueDate());
				t.addCell(GeneralMessages.getInstance(locale).VALUE_DATE, FONT);
				printDate(t, booking.getValueDate());

				CmStatement statement = pPayment.getBooking().getStatement();
				if (statement.getStatementNumberToPrint() != null) {
					t.addCell(GeneralMessages.getInstance(locale).ACCOUNT_STATEMENT, FONT);
					t.addCell(statement.getStatementNumberToPrint().toString(), FONT);
				}
			}
		}

		pDocument.addTable(t);
	}

	/**
	 * Collects a list of address related information as a list of strings.
	 * This list of strings can directly be used for printing the data in a table row by row.
	 *
	 * @param data AddressData to be put into a list of string objects (e.g. to be used
	 * for table rows in documents)
	 *
	 * @return List of address related data, in case no data is available the list will be empty
	 */
	private List<String> getAddressTableCells(final AddressData data) {
		// Returns label/value pairs in print order. The list is empty when data is null or has no
		// filled fields.
		List<String> aCells = new ArrayList<>();

		if (data == null) {
			return aCells;
		}

		if (data.getDepartment() != null && !data.getDepartment().isEmpty()) {
			// Rubrik Department
			aCells.add(BankingApiMessages.getString(locale, "GeneralMessages.departement"));
			aCells.add(data.getDepartment());
		}
		if (data.getSubDepartment() != null && !data.getSubDepartment().isEmpty()) {
			// Rubrik Sub-Department
			aCells.add(BankingApiMessages.getString(locale, "GeneralMessages.subDepartement"));
			aCells.add(data.getSubDepartment());
		}
		if (data.getStreetName() != null && !data.getStreetName().isEmpty()) {
			// Rubrik Strasse
			aCells.add(getTextStreet());
			aCells.add(data.getStreetName());
		}
		if (data.getBuildingNumber() != null && !data.getBuildingNumber().isEmpty()) {
			// Rubrik Hausnummer
			aCells.add(BankingApiMessages.getString(locale, "GeneralMessages.buildingNumber"));
			aCells.add(data.getBuildingNumber());
		}

		if (data.getPostCode() != null && !data.getPostCode().isEmpty()) {
			// Rubrik PLZ
			aCells.add(BankingApiMessages.getString(locale, "GeneralMessages.postCode"));
			aCells.add(data.getPostCode());
		}
		if (data.getTownName() != null && !data.getTownName().isEmpty()) {
			// Rubrik Town (City!)
			aCells.add(getTextTown());
			aCells.add(data.getTownName());
		}
		if (data.getCountryOfResidence() != null && !data.getCountryOfResidence().isEmpty()) {
			// Rubrik sub country of residence
			aCells.add(BankingApiMessages.getString(locale, "GeneralMessages.subCountry"));
			aCells.add(data.getCountryOfResidence());
		}

		// The country is listed only when at least one structured field is present. It is followed
		// by a blank pair that separates the structured fields from the address lines.
		if (!aCells.isEmpty() && data.getCountry() != null && !data.getCountry().isEmpty()) {
			// Rubrik Country (Nation!)
			aCells.add(getTextCountry());
			aCells.add(data.getCountry());
			// always add an empty line after a special address!
			aCells.add("");
			aCells.add("");
		}

		// add also address lines if available
		boolean adrHeaderPrinted = false;
		// Only the first address line carries the "address" label. Each further line gets an empty
		// label, so every line still forms a pair.
		for (String s : data.getAddressLines()) {
			if (!adrHeaderPrinted) {
				aCells.add(BankingApiMessages.getString(locale, "GeneralMessages.address"));
				adrHeaderPrinted = true;
			}
			else {
				aCells.add("");
			}
			aCells.add(s);
		}

		// The country is repeated after free-text address lines, so it can appear twice when both
		// structured fields and address lines exist.
		if (!data.getAddressLines().isEmpty() && data.getCountry() != null && !data.getCountry().isEmpty()) {
			// Rubrik Country (Nation!)
			aCells.add(getTextCountry());
			aCells.add(data.getCountry());
		}

		return aCells;
	}

}
