/*
 * Renders one SWIFT payment as a four-column PDF table and appends it to the given document.
 * Originator data fills the left label/value pair and recipient data the right pair. The overload
 * for foreign payments copies every field into a BundesbankSwiftPayment and delegates to the main
 * printPayment. That method adds cells strictly in row order, so each block pads with empty cells
 * to keep labels and values in their columns. Every change of the default colspan is set back to 1
 * before later cells are added.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.api.BLZCache;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.payments.api.BankingPaymentPrinter;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.text.MessageFormat;
import java.util.Locale;

public final class BundesbankSwiftPaymentPrinter extends BankingPaymentPrinter {
	private static final String SWIFT = "SWIFT";
	public BundesbankSwiftPaymentPrinter(Locale locale) {
		super(locale);
	}
	/**
	 * The converted copy carries no reference, so the foreign payment's own reference is passed
	 * along separately.
	 */
	public void printPayment(BLDocument doc, Send send, BundesbankForeignSwiftPayment payment) throws PDFException{
		printPayment(doc, send, convertPayment(payment), payment.getReference());
	}
	public void printPayment(BLDocument doc, Send send, BundesbankSwiftPayment payment, String reference) throws PDFException{
		BLTable table = PDFCreator.getInstance().createTable(4);
		table.setBorder(BLBorder.NO_BORDER);
		table.setWidth(100);
		// The widths give two label/value pairs per row: columns 1 and 2 hold the originator side
		// and columns 3 and 4 the recipient side.
		table.setWidths(new int[] {18,32,18,32});
		// Both header variants are formatted with the same "SWIFT" argument; only the message key
		// differs, chosen by order type.
		if (BundesbankSwiftPaymentHandler.isDomesticPayment(payment.getOrderType())) {
			printHeaderLine(table, MessageFormat.format(Messages.getString("PaymentPrinter.domesticPayment"), SWIFT));  //$NON-NLS-1$
		} else {			
			printHeaderLine(table, MessageFormat.format(Messages.getString("PaymentPrinter.foreignPayment"), SWIFT)); //$NON-NLS-1$
		}

		// Order info rows are printed only when a Send record is supplied; with null they are
		// skipped.
		if (send != null) {
			printOrderInfo(table, send, payment.getReference());
		}
        // With colspan 2, each bold heading covers a whole label/value pair, so the two headings
        // together fill one row.
        table.setDefaultColspan(2);
        table.addCell(getTextOriginatorData(true), BOLD_FONT);
        table.addCell(getTextRecipientData(true), BOLD_FONT);
        table.setDefaultColspan(1);
        
        // Both address arrays are padded or cut to exactly four entries, so indexes 0 to 3 below
        // always exist and missing lines print as blank cells.
        String[] originatorAddress = getFixedLengthArray(4, payment.getLocalPartyArray());
        String[] recipientAddress = getFixedLengthArray(4, payment.getCounterPartyArray());
        
        table.addCell(GeneralTexts.DEFAULT.ADDRESS, FONT);
        table.addCell(originatorAddress[0], FONT);

        table.addCell(GeneralTexts.DEFAULT.ADDRESS, FONT);
        table.addCell(recipientAddress[0], FONT);

        // Each pass adds four cells, which is one full row: a blank label and address line i for
        // each side.
        for (int i = 1; i < 4; i++) {
            addEmptyCell(table);
            table.addCell(originatorAddress[i], FONT);
            addEmptyCell(table);        
            table.addCell(recipientAddress[i], FONT);
        }
        
        String textIban = getTextIban();
        String bankCode = String.valueOf(payment.getBlz());
        
        String originatorIBAN = payment.getLocalPartyIban();
        table.addCell(textIban, FONT);
        
        table.addCell(checkForNull(originatorIBAN), FONT);
        
        table.addCell(textIban, FONT);
        table.addCell(payment.getCounterPartyAccountNumber(), FONT);
        
        String textBic = getTextBic(); 
        table.addCell(textBic, FONT);
        table.addCell(checkForNull(payment.getLocalPartyBic()), FONT);
        
        table.addCell(textBic, FONT);
        table.addCell(checkForNull(payment.getCounterPartyBIC()), FONT);
        
        String textBank = getTextBank();
		table.addCell(textBank, FONT);
		table.addCell(getBankNameFromBlz(bankCode, BLZCache.CACHE), FONT);
        // The recipient bank block fills only the right half. Its first line completes the row
        // opened by the originator bank name. Later lines are added only when non-empty, with
        // three empty cells pushing them into column 4.
        boolean hasBankInfo = payment.getCounterPartyBankArray() != null;
        if (hasBankInfo) {
        	String[] bank = getFixedLengthArray(4, payment.getCounterPartyBankArray());
			table.addCell(textBank, FONT);
			table.addCell(bank[0], FONT);
			for (int i = 1; i < 4; i++) {
				String bankLine = bank[i];
				if (bankLine.length() > 0) {
					addEmptyCell(table);
					addEmptyCell(table);		
					addEmptyCell(table);
					table.addCell(bankLine, FONT);
				}
			}
		}
        String correspondentBIC = payment.getCounterPartyCorrespondentBIC();
        // A non-empty correspondent BIC is printed instead of any correspondent address lines.
        // When bank info was printed, two empty cells first fill the left half so the
        // correspondent lands in columns 3 and 4.
        if (correspondentBIC != null && correspondentBIC.length() > 0) {
        	if (hasBankInfo) {
        		addEmptyCell(table);
        		addEmptyCell(table);
        	}
        	table.addCell(GeneralTexts.DEFAULT.CORRESPONDENT, FONT);
        	table.addCell(correspondentBIC, FONT);
        } else {
        	// Correspondent address lines follow the same layout as the bank lines: the first
        	// beside the label, the others only when non-empty, each shifted to column 4.
        	String[] correspondent = payment.getCounterPartyCorrespondentArray();
        	if (correspondent != null) {
        		String[] correspondentInfo = getFixedLengthArray(4, correspondent);
        		if (hasBankInfo) {
        			addEmptyCell(table);
        			addEmptyCell(table);
        		}
            	table.addCell(GeneralTexts.DEFAULT.CORRESPONDENT, FONT);
            	table.addCell(correspondentInfo[0], FONT);
            	for (int i = 1; i < 4; i++) {
    				String corr = correspondentInfo[i];
    				if (corr.length() > 0) {
    					addEmptyCell(table);
    					addEmptyCell(table);		
    					addEmptyCell(table);
    					table.addCell(corr, FONT);
    				}
    			}
        	} else {
        		// With neither a correspondent BIC nor correspondent lines, two empty cells stand
        		// in for the correspondent label and value.
        		addEmptyCell(table);
        		addEmptyCell(table);
        	}
        }
        
        // A blank cell spanning all four columns separates the party block from the payment data
        // heading.
        table.setDefaultColspan(4);
        addEmptyCell(table);
        table.addCell(getTextPaymentData(), BOLD_FONT);
        table.setDefaultColspan(1);
        table.addCell(getTextAmount(), FONT);
        // When a counter-value currency is set, the amount is formatted as EUR, and the
        // counter-value text spans columns 3 and 4. Otherwise the amount uses the payment's own
        // currency, and two empty cells finish the row.
        if (payment.getCounterValueCurrency() != null) {
            table.addCell(PaymentUtils.formatAmount(payment.getAmount(), Currency.getInstance("EUR"), locale), FONT); //$NON-NLS-1$
            table.setDefaultColspan(2);
            String currencyCode = payment.getCounterValueCurrency() == null ? null : payment.getCounterValueCurrency().getCurrencyCode();
			table.addCell(getTextCounterValuePayment(currencyCode), FONT);
            table.setDefaultColspan(1);
        } else {
            table.addCell(PaymentUtils.formatAmount(payment.getAmount(), payment.getCurrency(), locale), FONT);
            addEmptyCell(table);
            addEmptyCell(table);
        }
        table.addCell(getTextOrderType(), FONT);
        table.addCell(payment.getOrderType(), FONT);
        addEmptyCell(table);
        addEmptyCell(table);
        
        //purpose
        table.addCell(getTextPurpose(), FONT);
        // The first purpose line spans columns 2 to 4 next to its label. Each further non-empty
        // line goes through addLineWithoutLabel.
        table.setDefaultColspan(3);
        String[] purpose = getFixedLengthArray(4, payment.getPurposeArray());
        table.addCell(purpose[0], FONT);
        table.setDefaultColspan(1);
        for (int i = 1; i < 4; i++) {
        	if (purpose[i].length() > 0) {
        		addLineWithoutLabel(table, purpose[i]);
        	}
		}
        
        //fee type
        table.addCell(getTextFeeType(), FONT);
        // The fee type description spans the three value columns; unknown or null codes print as
        // an empty cell.
        table.setDefaultColspan(3);
        String feeType = payment.getFeeType();
        table.addCell(getFeeTypeDescription(feeType), FONT);
		table.setDefaultColspan(1);
		
        doc.addTable(table);
	}
	/**
	 * Only the codes OUR, BEN and SHA map to text, given as the code plus a localized phrase, for
	 * example "SHA - " followed by the shared-fee text. Any other value, including null, yields
	 * "".
	 */
	private String getFeeTypeDescription(String feeType) {
		String description;
		if ("OUR".equals(feeType)) { //$NON-NLS-1$
			description = feeType + " - " + Messages.getString("PaymentPage.feeTypeOriginator"); //$NON-NLS-1$ //$NON-NLS-2$
		} else if ("BEN".equals(feeType)) { //$NON-NLS-1$
			description = feeType + " - " + Messages.getString("PaymentPage.feeTypeRecipient"); //$NON-NLS-1$ //$NON-NLS-2$
		} else if ("SHA".equals(feeType)) { //$NON-NLS-1$
			description = feeType + " - " + Messages.getString("PaymentPage.feeTypeShared"); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			description = "";	//$NON-NLS-1$
		}
		return description;
	}
	/**
	 * Turns null into "" so every cell receives text.
	 */
	private String checkForNull(String val) {
		if (val != null) {
			return val;
		} else {
			return ""; //$NON-NLS-1$
		}
	}
	/**
	 * Copies at most length entries and fills the rest with "". For example, length 4 and
	 * {"A","B"} give {"A","B","",""}, and a null array gives four empty strings.
	 */
	private String[] getFixedLengthArray(int length, String[] arr) {
		int arrLength = arr != null ? arr.length : 0;
		String[] returnValue = new String[length];
		for (int i = 0; i < length; i++) {
			if (i < arrLength) {
				returnValue[i] = arr[i];
			} else {
				returnValue[i] = ""; //$NON-NLS-1$
			}
		}
		return returnValue;
	}
	/**
	 * Copies the party, bank, correspondent, intermediary, amount, currency, order type, purpose
	 * and fee fields one by one into a new payment built with a null argument; the reference is
	 * not among them.
	 */
	private BundesbankSwiftPayment convertPayment(BundesbankForeignSwiftPayment payment) {
		BundesbankSwiftPayment result = new BundesbankSwiftPayment(null);
		result.setLocalPartyArray(payment.getLocalPartyArray());
		result.setAccNumber(payment.getAccNumber());
		result.setBlz(payment.getBlz());
		result.setLocalPartyBic(payment.getLocalPartyBic());
		result.setLocalPartyIban(payment.getLocalPartyIban());
		result.setCounterPartyArray(payment.getCounterPartyArray());
		result.setCounterPartyAccountNumber(payment.getCounterPartyAccountNumber());
		result.setCounterPartyBIC(payment.getCounterPartyBIC());
		result.setCounterPartyBankArray(payment.getCounterPartyBankArray());
		result.setCounterPartyCorrespondentBIC(payment.getCounterPartyCorrespondentBIC());
		result.setCounterPartyCorrespondentArray(payment.getCounterPartyCorrespondentArray());
		result.setIntermediaryInstitutionBIC(payment.getIntermediaryInstitutionBIC());
		result.setIntermediaryInstitutionArray(payment.getIntermediaryInstitutionArray());
		result.setAmount(payment.getAmount());
		result.setCurrency(payment.getCurrency());
		result.setCounterValueCurrency(payment.getCounterValueCurrency());
		result.setOrderType(payment.getOrderType());
		result.setPurposeArray(payment.getPurposeArray());
		result.setFeeType(payment.getFeeType());
		return result;
	}
}
