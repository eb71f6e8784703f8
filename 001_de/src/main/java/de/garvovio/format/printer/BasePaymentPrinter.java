/*
 * Serves as the base for payment printers that lay out PDF tables. Every label is looked up in
 * PaymentPrinterMessages under a fixed key for the instance's locale, and helper methods add cells
 * to a BLTable. Several label methods take a sepaPain001 flag that switches between two keys, for
 * example originator data versus payee data. addLineWithoutLabel sets colspan 1 again after its
 * text cell and printHeaderLine calls resetDefaults, while printOrderInfo leaves its colspan of 4
 * in place for the caller.
 */
package de.garvovio.format.printer;

import de.garvovio.account.BankInfo;
import de.garvovio.account.BankInfoCache;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFException;

import java.awt.Color;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class BasePaymentPrinter {

    /**
     * Light grey (200, 200, 200), used as the background of the rows added by printHeaderLine.
     */
    protected static final Color GREY = new Color(200, 200, 200);
    protected static final BLFont FONT = BLFont.FONT_NORMAL;
    protected static final BLFont BOLD_FONT = BLFont.FONT_BOLD;

    /**
     * Locale for every label lookup and every date format done by this printer.
     */
    protected final Locale locale;

    protected BasePaymentPrinter(Locale locale) {
        this.locale = locale;
    }

    /**
     * With sepaPain001 the originator label is used, otherwise the payee label. A key missing from
     * the bundle shows up as the key between exclamation marks.
     */
    protected final String getTextOriginatorData(boolean sepaPain001) {
        if (sepaPain001) {
            return PaymentPrinterMessages.getString(locale, "PaymentPrinter.originatorData");
        }
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.payeeData");
    }

    /**
     * Mirrors getTextOriginatorData: the recipient label for sepaPain001, the payer label
     * otherwise.
     */
    protected final String getTextRecipientData(boolean sepaPain001) {
        if (sepaPain001) {
            return PaymentPrinterMessages.getString(locale, "PaymentPrinter.recipientData");
        }
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.payerData");
    }

    /**
     * This and the following getText methods each return the localized text for one fixed key,
     * passing no arguments. The bundle text therefore comes back as stored, without MessageFormat
     * processing.
     */
    protected final String getTextName() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.name");
    }

    protected final String getTextIban() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.iban");
    }

    protected final String getTextAccountNumber() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.accountNumber");
    }

    protected final String getTextBic() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.bic");
    }

    protected final String getTextBlz() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.blz");
    }

    protected final String getTextPaymentData() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.paymentData");
    }

    protected final String getTextOrderData() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.orderData");
    }

    protected final String getTextAmount() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.amount");
    }

    /**
     * The execution date label for sepaPain001, the payment date label otherwise.
     */
    protected final String getTextExecutionDate(boolean sepaPain001) {
        if (sepaPain001) {
            return PaymentPrinterMessages.getString(locale, "PaymentPrinter.executionDate");
        }
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.paymentDate");
    }

    protected final String getTextOrderType() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.orderType");
    }

    protected final String getTextBTF() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.btf");
    }

    protected final String getTextOrderNumber() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.orderNumber");
    }

    protected final String getTextMsgId() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.msgId");
    }

    protected final String getTextPmtInfId() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.pmtInfId");
    }

    protected final String getTextSendTime() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.sendTime");
    }

    protected final String getTextState() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.state");
    }

    protected final String getTextReference() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.reference");
    }

    protected final String getTextPurpose() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.purpose");
    }

    protected final String getTextStreet() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.street");
    }

    protected final String getTextTown() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.town");
    }

    protected final String getTextFederalState() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.federalState");
    }

    protected final String getTextCountry() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.country");
    }

    protected final String getTextBank() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.bank");
    }

    protected final String getTextCompanyNumber() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.companyNumber");
    }

    protected final String getTextContact() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.contact");
    }

    protected final String getTextCustomerNumber() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.customerNumber");
    }

    protected final String getTextCounterValuePayment(String amount) {
        // Unlike the plain labels, this text takes an argument: amount fills the message's
        // placeholder through MessageFormat, so quotes and braces in that message follow
        // MessageFormat rules.
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.counterValuePayment", amount);
    }

    protected final String getTextPaymentType() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.paymentType");
    }

    protected final String getTextOrderComment() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.orderComment");
    }

    protected final String getTextFeeAccount() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.feeAccount");
    }

    protected final String getTextFeeType() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.feeType");
    }

    protected final String getTextInstructionCode1() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.instrCode1");
    }

    protected final String getTextInstructionCode2() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.instrCode2");
    }

    protected final String getTextInstructionCode3() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.instrCode3");
    }

    protected final String getTextInstructionCode4() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.instrCode4");
    }

    protected final String getTextInstructions() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.instructions");
    }

    protected final String getTextIntermediaryInstitution() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.intermediaryInstitution");
    }

    protected final String getTextMessages() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.messages");
    }

    protected final String getTextMessageDescription() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.messageDescription");
    }

    protected final String getTextType() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.type");
    }

    protected final String getTextCapitalType() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.capitalType");
    }

    protected final String getTextTransitType() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.transitType");
    }

    protected final String getTextTextKey() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.textKey");
    }

    protected final String getTextCurrency() {
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.currency");
    }

    protected final void addEmptyCell(BLTable<?> tab) throws PDFException {
        // An empty cell keeps later cells in their columns when a value is missing.
        tab.addCell("", FONT);
    }

    protected final void addEmptyCells(BLTable<?> tab, int count) throws PDFException {
        // A count of zero or less adds nothing.
        for (int i = 0; i < count; i++) {
            tab.addCell("", FONT);
        }
    }

    protected final void printDate(BLTable<?> tab, Date d) throws PDFException {
        if (d != null) {
            // Medium date style in the printer's locale. A null date still adds an empty cell, so
            // the column is filled.
            DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
            tab.addCell(df.format(d), FONT);
        } else {
            addEmptyCell(tab);
        }
    }

    protected final void printDateTime(BLTable<?> tab, Date d) throws PDFException {
        if (d != null) {
            // Medium date with short time, both in the printer's locale, and an empty cell for
            // null.
            DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                    DateFormat.SHORT, locale);
            tab.addCell(df.format(d), FONT);
        } else {
            addEmptyCell(tab);
        }
    }

    protected final void printHeaderLine(BLTable<?> tab, String text) throws PDFException {
        tab.setDefaultPaddingTop(3.0f);
        tab.setDefaultPaddingBottom(6.0f);
        tab.setBackgroundColor(GREY);
        // Padding, grey background and a colspan equal to the table's column count are set before
        // the bold cell, and resetDefaults runs right after it. In a four-column table the header
        // cell spans all four.
        tab.setDefaultColspan(tab.getColumnCount());
        tab.addCell(text, BOLD_FONT);
        tab.resetDefaults();
    }

    protected final void addLineWithoutLabel(BLTable<?> tab, String text) throws PDFException {
        // Null or empty text adds nothing. Otherwise an empty label cell comes first and the text
        // spans three columns, filling a four-column row.
        if (text == null || text.length() == 0) {
            return;
        }
        addEmptyCell(tab);
        tab.setDefaultColspan(3);
        tab.addCell(text, FONT);
        // Colspan goes back to 1, so later cells occupy one column each.
        tab.setDefaultColspan(1);
    }

    public final void printOrderInfo(BLTable<?> tab, Timestamp timestamp, String type,
            String orderNr, String amount, String currency, String ref) throws PDFException {
        // The single summary cell spans four columns, and the default colspan stays 4 afterwards,
        // so a caller adding one-column cells must set it back.
        tab.setDefaultColspan(4);
        String text;
        // With a non-empty ref the longer message is used and ref is passed fourth, before amount
        // and currency. Without it, amount is fourth, so each message text must match its own
        // argument order.
        if (ref != null && ref.length() > 0) {
            text = PaymentPrinterMessages.getString(locale, "PaymentPrinter.orderInfoWithRef", timestamp, type, orderNr, ref, amount, currency);
        } else {
            text = PaymentPrinterMessages.getString(locale, "PaymentPrinter.orderInfo", timestamp, type, orderNr, amount, currency);
        }
        tab.addCell(text, FONT);
    }

    protected String translateCountry(String country) {
        // may be implemented by subclasses if country need to be translated 
        return country;
    }

    protected String getBankNameFromBlz(String blz, BankInfoCache bankInfoCache) {
        // A null cache and a bank code with no match both give the localized 'unknown' text, never
        // null.
        if (bankInfoCache != null) {
            BankInfo bi = bankInfoCache.findByBankCode(blz);
            if (bi != null) {
                return bi.getName();
            }
        }
        return PaymentPrinterMessages.getString(locale, "PaymentPrinter.unknown");
    }
}
