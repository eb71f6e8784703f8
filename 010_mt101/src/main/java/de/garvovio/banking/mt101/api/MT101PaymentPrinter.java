/*
 * Renders one MT101 payment into a PDF document as a single four-column table, with originator
 * details in the left two columns and recipient details in the right two. printPayment fills the
 * table in sequence: a heading, optional order information, the side-by-side party details, and
 * then the payment data block; last, it adds the table to the document. Cells flow left to right
 * into four columns, so the order and count of addCell and addEmptyCells calls decide which column
 * every value lands in. getOriginatorData and getRecipientData supply the variable-length party
 * details as label/value lists.
 */
package de.garvovio.banking.mt101.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.payments.api.BankingPaymentPrinter;
import de.garvovio.format.swift.mt101.MT101PaymentData;
import de.garvovio.iban.IbanUtil;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.PaymentUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MT101PaymentPrinter extends BankingPaymentPrinter {
	
	public MT101PaymentPrinter(Locale locale) {
		super(locale);
	}
	
	/**
	 * sendObject may be null, and then the order information row is skipped. payment and its
	 * currency are dereferenced, so neither may be null.
	 */
	public void printPayment(BLDocument doc, Send sendObject, MT101PaymentData payment, String orderInfo) throws PDFException {
		BLTable layoutTable = PDFCreator.getInstance().createTable(4);
		layoutTable.setBorder(BLBorder.NO_BORDER);
		layoutTable.setWidth(100.0F);
		layoutTable.setWidths(new int[] {17,33,17,33});
		
	    printHeaderLine(layoutTable, MT101ApiMessages.getString(locale, "printer.mt101payment"));
	    
		if (sendObject != null) printOrderInfo(layoutTable, sendObject, orderInfo);
		
		// Colspan 2 lets each heading cover its party's label and value columns. It is reset to 1
		// right after so that later cells fill single columns.
		layoutTable.setDefaultColspan(2);
		layoutTable.addCell(getTextOriginatorData(true),BOLD_FONT);
		layoutTable.addCell(getTextRecipientData(true),BOLD_FONT);
		layoutTable.setDefaultColspan(1);

		String textName = getTextName();
		layoutTable.addCell(textName,FONT);
		layoutTable.addCell(payment.getOriginatorName(),FONT);
		layoutTable.addCell(textName,FONT);
		layoutTable.addCell(payment.getRecipientName(),FONT);
		
		String textAccountNumber = getTextAccountNumber();
		layoutTable.addCell(textAccountNumber,FONT);
		// A value that passes the IBAN check is shown in IbanUtil's formatted form. Anything else
		// is printed exactly as stored.
		if (IbanUtil.checkIban(payment.getOriginatorAccount()))
			layoutTable.addCell(IbanUtil.formatIBAN(payment.getOriginatorAccount()),FONT);
		else
			layoutTable.addCell(payment.getOriginatorAccount(),FONT);
		layoutTable.addCell(textAccountNumber,FONT);
		if (IbanUtil.checkIban(payment.getRecipientAccount()))
			layoutTable.addCell(IbanUtil.formatIBAN(payment.getRecipientAccount()),FONT);
		else
			layoutTable.addCell(payment.getRecipientAccount(),FONT);

		layoutTable.addCell(getTextBic(), FONT);
		layoutTable.addCell(payment.getOriginatorBic(),FONT);
		layoutTable.addCell(getTextBlz(), FONT);
		layoutTable.addCell(payment.getRecipientBankCode(),FONT);

		// both lists hold label/value pairs; the shorter side is padded with empty cells
		List<String> originatorData = getOriginatorData(payment);
		List<String> recipientData = getRecipientData(payment);
		// counter starts at the shorter list's size, and each pass fills one full row from two
		// entries of each list. Both lists are built with even lengths, so removing two entries at
		// a time never runs past the end.
		int counter = 0;
		boolean useRecipientDataForEmptyCells = false;
		if (originatorData.size() <= recipientData.size()) {
			counter = originatorData.size();
		} else {
			counter = recipientData.size();
			useRecipientDataForEmptyCells = true;
		}
		for (; counter >= 2; counter -= 2) {
			layoutTable.addCell(originatorData.remove(0));
		    layoutTable.addCell(originatorData.remove(0));
		    layoutTable.addCell(recipientData.remove(0));
		    layoutTable.addCell(recipientData.remove(0));
		}
		// The rest of the longer list is printed with two empty cells on the other side. Example:
		// originator 4 entries, recipient 6 gives two shared rows, then one row with empty left
		// columns and the recipient's last pair on the right. With equal sizes both lists are
		// already empty here.
		if (useRecipientDataForEmptyCells) {
			for (; originatorData.isEmpty() == false;) {
				layoutTable.addCell(originatorData.remove(0));
			    layoutTable.addCell(originatorData.remove(0));
			    addEmptyCells(layoutTable, 2);
			}
		} else {
			for (; recipientData.isEmpty() == false;) {
				addEmptyCells(layoutTable, 2);
				layoutTable.addCell(recipientData.remove(0));
			    layoutTable.addCell(recipientData.remove(0));
			}
		}
		
		layoutTable.setDefaultColspan(4);
	    addEmptyCell(layoutTable);
		layoutTable.addCell(getTextPaymentData(),BOLD_FONT);
	    
	    layoutTable.setDefaultColspan(1);

	    layoutTable.addCell(getTextAmount(),FONT);
	    layoutTable.addCell(PaymentUtils.formatAmount(payment.getAmount(), payment.getCurrency(), locale),FONT);
	    
	    layoutTable.addCell(getTextExecutionDate(true),FONT);
	    // A failed parse of the execution date is swallowed, so null reaches printDate and the
	    // print continues.
	    Date executionDate = null;
	    try {
	    	executionDate = payment.getExecutionDateAsDate();
	    } catch (Exception e) {
	    	// do nothing
	    }
	    printDate(layoutTable, executionDate);
	    layoutTable.addCell(getTextCurrency());
	    layoutTable.addCell(payment.getCurrency().getCurrencyCode());
	    
	    // The padding below keeps the purpose label in columns 3 and 4 in both cases. With a fee
	    // type, currency and fee type fill one row, and reference plus purpose fill the next.
	    // Without one, currency and reference fill a row, and the two empty cells push the purpose
	    // label to the right half.
	    boolean feeTypeCellsAdded = false;
	    if (payment.getFeeType() != null && payment.getFeeType().isEmpty() == false) {
		    layoutTable.addCell(getTextFeeType(), FONT);
		    layoutTable.addCell(payment.getFeeType(), FONT);
		    feeTypeCellsAdded = true;
	    }
	    layoutTable.addCell(getTextReference(), FONT);
	    layoutTable.addCell(payment.getTransactionReference(), FONT);
	    if (feeTypeCellsAdded == false) addEmptyCells(layoutTable, 2);
	    
		layoutTable.addCell(getTextPurpose(),FONT);
		layoutTable.addCell(payment.getPurpose(),FONT);
		addEmptyCells(layoutTable, 2);
		layoutTable.addCell("",FONT);
		layoutTable.addCell(payment.getPurpose2(),FONT);
		addEmptyCells(layoutTable, 2);
		layoutTable.addCell("",FONT);
		layoutTable.addCell(payment.getPurpose3(),FONT);
		addEmptyCells(layoutTable, 2);
		layoutTable.addCell("",FONT);
		layoutTable.addCell(payment.getPurpose4(),FONT);
	    
	    doc.addTable(layoutTable);
	}
	
	private List<String> getRecipientData(MT101PaymentData payment) {
		List<String> result = new ArrayList<String>();
		if (payment == null) return result;
		
		String intermediaryBankCode = payment.getIntermediaryBankCode();
		// Only the intermediary code is trimmed before the emptiness test, so a blank code adds no
		// row. The address fields are skipped only when null or empty.
		if (intermediaryBankCode != null && intermediaryBankCode.trim().length() > 0) {
			result.add(getTextIntermediaryInstitution());
			result.add(payment.getIntermediaryBankCode());
		}
		boolean hasName = payment.getRecipientName2() != null && payment.getRecipientName2().isEmpty() == false;
		boolean hasStreet = payment.getRecipientStreet() != null && payment.getRecipientStreet().isEmpty() == false;
		boolean hasTown = payment.getRecipientTown() != null && payment.getRecipientTown().isEmpty() == false;
		// The address label heads the first address line, and each later line gets "" as its label
		// so it lines up beneath. Example: name2, street and town all set give label, name2, "",
		// street, "", town.
		if (hasName || hasStreet || hasTown) {
			result.add(BankingApiMessages.getString(locale, "GeneralMessages.address"));
			if (hasName) {
				result.add(payment.getRecipientName2());
				if (hasStreet || hasTown) result.add("");
			}
			if (hasStreet) {
				result.add(payment.getRecipientStreet());
				if (hasTown) result.add("");
			}
			if (hasTown) {
				result.add(payment.getRecipientTown());
			}
		}
		return result;
	}
	
	private List<String> getOriginatorData(MT101PaymentData payment) {
		List<String> result = new ArrayList<String>();
		if (payment == null) return result;
		
		// Same pairing as getRecipientData: each present BIC adds one label/value pair, and the
		// address lines follow.
		if (payment.getSenderBic() != null && payment.getSenderBic().isEmpty() == false) {
			result.add(BankingApiMessages.getString(locale, "GeneralMessages.sendingInstitute"));
			result.add(payment.getSenderBic());
		}
		if (payment.getReceiverBic() != null && payment.getReceiverBic().isEmpty() == false) {
			result.add(BankingApiMessages.getString(locale, "GeneralMessages.receivingInstitute"));
			result.add(payment.getReceiverBic());
		}
		
		boolean hasName = payment.getOriginatorName2() != null && payment.getOriginatorName2().isEmpty() == false;
		boolean hasStreet = payment.getOriginatorStreet() != null && payment.getOriginatorStreet().isEmpty() == false;
		boolean hasTown = payment.getOriginatorTown() != null && payment.getOriginatorTown().isEmpty() == false;
		if (hasName || hasStreet || hasTown) {
			result.add(BankingApiMessages.getString(locale, "GeneralMessages.address"));
			if (hasName) {
				result.add(payment.getOriginatorName2());
				if (hasStreet || hasTown) result.add("");
			}
			if (hasStreet) {
				result.add(payment.getOriginatorStreet());
				if (hasTown) result.add("");
			}
			if (hasTown) {
				result.add(payment.getOriginatorTown());
			}
		}
		return result;
	}
}
