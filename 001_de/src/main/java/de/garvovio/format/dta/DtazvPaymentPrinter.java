/*
 * Renders each transaction of a DTAZV payment as a borderless PDF table for human reading, with
 * originator details in the left label/value column pair and recipient details in the right pair.
 * printPayment drives everything: for each transaction it builds a four-column table row by row
 * and adds it to the document. The labels and padding cells in each row depend on the payment
 * type, the cheque status and the instruction codes. When the transaction carries messages, a
 * three-column message table follows it. Subclasses supply printOrderInfo, and onePaymentPerPage
 * controls page breaks between the transactions of one payment.
 */
package de.garvovio.format.dta;

import de.garvovio.format.printer.BasePaymentPrinter;
import de.garvovio.format.printer.PaymentPrinterMessages;
import de.garvovio.iban.IbanUtil;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Print DTAZV-Files for human eyeballs
 */
public abstract class DtazvPaymentPrinter extends BasePaymentPrinter
{
    /**
     * Printed verbatim as the value of the order-type row in every transaction table.
     */
    private final String orderType;
    /**
     * Read only before a second or later transaction of the same payment, so it never adds a break
     * before the first transaction and never between separate printPayment calls.
     */
    private boolean onePaymentPerPage = false;

    public DtazvPaymentPrinter(Locale locale, String orderType)
    {
        super(locale);
        this.orderType = orderType;
    }

    /**
     * Write DTAZV-Payment to PDF-File
     * @param doc output
     * @param payment the payment
     * @param orderInfo order info
     * @throws PDFException on print problems
     */
    public void printPayment(BLDocument doc, DTAZVPayment payment, String orderInfo) throws PDFException
    {
        // Payments with a null or empty transaction list produce no output at all, not even a
        // header.
        if (payment.getTransactions() == null || payment.getTransactions().size() < 1)
            return;
        
        // Tracks the first transaction so that an enabled page break falls only between
        // transactions.
        boolean first = true;
        for (DTAZVTransaction trans : payment.getTransactions())
        {
            if (first)
                first = false;
            else if (onePaymentPerPage)
            {
                doc.newPage();
            }
                
            // Four columns hold label/value for the originator, then label/value for the
            // recipient, and 18+32+18+32 fills the full 100 percent. Every row must get exactly
            // four cells, so each branch below adds matching empty cells when it skips a label or
            // value.
            BLTable table = PDFCreator.getInstance().createTable(4);
            table.setBorder(BLBorder.NO_BORDER);
            table.setWidth(100);
            table.setWidths(new int[]{18, 32, 18, 32});
            // The payment type byte becomes its decimal string, so type 13 gives "13". Values
            // below ten give one digit such as "0", which never matches the two-digit keys of
            // DtazvPaymentType, so the type lookup falls back to TYPE_00.
            String addn = Byte.toString(trans.getPaymentType());
            // Type "13" gets its own header and also drops the federal-state cells, the
            // company-number row, the fee account and the instruction block. Type "11" changes
            // only the header.
            boolean only = "13".equals(addn);
            if (only) 
                printHeaderLine(table, PaymentPrinterMessages.getString(locale, "paymentprinter.esupayment"));
            else if ("11".equals(addn))
            	printHeaderLine(table, PaymentPrinterMessages.getString(locale, "paymentprinter.euepayment"));
            else
                printHeaderLine(table, PaymentPrinterMessages.getString(locale, "paymentprinter.azvpayment"));
            printOrderInfo(table, orderInfo);

            // Section titles span two columns each, so the originator and recipient headings sit
            // side by side.
            table.setDefaultColspan(2);
            table.addCell(this.getTextOriginatorData(true), BOLD_FONT);
            table.addCell(this.getTextRecipientData(true), BOLD_FONT);
            table.setDefaultColspan(1);
            String txtName = this.getTextName();
            table.addCell(txtName, FONT);
            table.addCell(payment.getOriginator(), FONT);
            table.addCell(txtName, FONT);
            table.addCell(trans.getRecipient(), FONT);

            // Second name lines carry no label, and the empty cells keep them under the name
            // values.
            addEmptyCell(table);
            table.addCell(payment.getOriginator2(), FONT);
            addEmptyCell(table);
            table.addCell(trans.getRecipient2(), FONT);

            String txtStreet = this.getTextStreet();
            table.addCell(txtStreet, FONT);
            table.addCell(payment.getOriginator3(), FONT);
            table.addCell(txtStreet, FONT);
            table.addCell(trans.getRecipient3(), FONT);
            
            String txtTown = this.getTextTown();
            table.addCell(txtTown, FONT);
            table.addCell(payment.getOriginator4(), FONT);
            table.addCell(txtTown, FONT);
            table.addCell(trans.getRecipient4(), FONT);
            
            // For type 13 the federal-state pair is replaced by two blanks, so the country label
            // that follows still lands in the recipient columns.
            if (only)
            {
                addEmptyCell(table);
                addEmptyCell(table);
            }
            else
            {
                table.addCell(this.getTextFederalState(), FONT);
                // The state is looked up from the payment's country code, and an unknown key
                // leaves the value blank.
                DtazvFederalState fs = DtazvFederalState.getByKey(Byte.toString(payment.getCountryCode()));
                if (fs != null)
                    table.addCell(fs.getName(locale), FONT);
                else
                    addEmptyCell(table);
            }
            
            table.addCell(this.getTextCountry(), FONT);
            String rcountry = translateCountry(trans.getRecipientCountry());
            if (rcountry != null)
                table.addCell(rcountry, FONT);
            else
                addEmptyCell(table);

            String txtAccount = this.getTextAccountNumber();
            table.addCell(txtAccount, FONT);
            table.addCell(String.valueOf(trans.getAccount()), FONT);
            // Cheque payment types show no IBAN or BIC, and the blanks keep the originator account
            // and bank code in the left columns.
            boolean checked = DtazvApi.isChequePaymentType(addn);
            if (checked)
            {
                addEmptyCell(table);
                addEmptyCell(table);
            }
            else
            {
                String iban = trans.getIban();
                // A leading slash is dropped before validation, so a slash followed by an IBAN is
                // checked and shown without the slash.
                if (iban != null && iban.length() > 0 && iban.charAt(0) == '/')
                    iban = iban.substring(1);
                // Empty values and valid IBANs get the IBAN label and IBAN formatting. Anything
                // else is shown unformatted under the account-number label.
                if (iban == null || iban.length() == 0 || IbanUtil.checkIban(iban))
                {
                    table.addCell(this.getTextIban(), FONT);
                    iban = IbanUtil.formatIBAN(iban);
                }
                else
                {
                    table.addCell(txtAccount, FONT);
                }
                table.addCell((iban == null ? "" : iban), FONT);
            }
            String txtBlz = this.getTextBlz();
            // The originator bank code is kept as a string because it is both printed here and
            // used below for the bank-name lookup.
            String sblz = String.valueOf(payment.getBlz());
            table.addCell(txtBlz, FONT);
            table.addCell(sblz, FONT);

            if (checked)
            {
                addEmptyCell(table);
                addEmptyCell(table);
            }
            else
            {
                String bic = trans.getBic();
                // A BIC field starting with three slashes is labeled with the bank-code text
                // instead of the BIC text, and is still printed unchanged.
                if (bic != null && bic.startsWith("///"))
                    table.addCell(txtBlz, FONT);
                else
                    table.addCell(this.getTextBic(), FONT);
                table.addCell((bic == null ? "" : bic), FONT);
            }
            
            table.addCell(this.getTextCurrency(), FONT);
            if (trans.getAccountCurrency() != null)
                table.addCell(trans.getAccountCurrency(), FONT);
            else
                addEmptyCell(table);
            
            // Recipient bank rows on the right are filled only when at least one bank line or the
            // bank country is non-empty. Otherwise the right side is padded with blanks while the
            // left side goes on with the originator's data.
            boolean addr = hasRecipientBankAddress(trans);
            if (addr)
            {
                table.addCell(this.getTextBank(), FONT);
                table.addCell(trans.getBank(), FONT);
            }
            else
            {
                addEmptyCell(table);
                addEmptyCell(table);
            }
            // The left side always shows the originator's bank name, derived from the payment's
            // bank code.
            table.addCell(this.getTextBank(), FONT);
            table.addCell(this.getBankNameFromBlz(sblz), FONT);

            addEmptyCell(table);
            if (addr)
                table.addCell(trans.getBank2(), FONT);
            else
                addEmptyCell(table);

            // For type 13 this whole row is skipped, so the recipient's third bank line is not
            // printed even when a bank address exists.
            if (!only)
            {
                table.addCell(this.getTextCompanyNumber(), FONT);
                // A zero company number is printed as a blank, and the customer number below
                // follows the same rule.
                if (payment.getCompanyCode() != 0)
                    table.addCell(Integer.toString(payment.getCompanyCode()), FONT);
                else
                    addEmptyCell(table);
                if (addr)
                {
                    table.addCell(txtStreet, FONT);
                    table.addCell(trans.getBank3(), FONT);
                }
                else
                {
                    addEmptyCell(table);
                    addEmptyCell(table);
                }
            }

            table.addCell(this.getTextContact(), FONT);
            table.addCell(trans.getContact(), FONT);
            if (addr)
            {
                table.addCell(txtTown, FONT);
                table.addCell(trans.getBank4(), FONT);
            }
            else
            {
                addEmptyCell(table);
                addEmptyCell(table);
            }

            table.addCell(this.getTextCustomerNumber(), FONT);
            if (payment.getCustomerNumber() != 0)
                table.addCell(Long.toString(payment.getCustomerNumber()), FONT);
            else
                addEmptyCell(table);
            if (addr)
            {
                table.addCell(this.getTextCountry(), FONT);
                table.addCell(translateCountry(trans.getBankCountry()), FONT);
            }
            else
            {
                addEmptyCell(table);
                addEmptyCell(table);
            }
                
            // A blank full-width cell makes a spacer line before the payment-data heading.
            table.setDefaultColspan(4);
            addEmptyCell(table);
            table.addCell(this.getTextPaymentData(), BOLD_FONT);
            table.setDefaultColspan(1);
            table.addCell(this.getTextAmount(), FONT);
            Currency cur;
            // When instruction code 4 is "91", the amount is formatted in the account currency and
            // a two-column note with the transaction currency fills the rest of the row. In that
            // case cur becomes EUR, and the transit message prices below are formatted with it.
            String code = Byte.toString(trans.getInstructionCode4());
            if ("91".equals(code))
            {
                cur = Currency.getInstance("EUR");
                table.addCell(PaymentUtils.formatAmount(trans.getAmount(), Currency.getInstance(trans.getAccountCurrency()), this.locale), FONT);
                table.setDefaultColspan(2);
                table.addCell(this.getTextCounterValuePayment(trans.getCurrency()), FONT);
                table.setDefaultColspan(1);
            }
            else
            {
                // Otherwise the amount uses the transaction currency, and two blanks close the
                // row.
                cur = Currency.getInstance(trans.getCurrency());
                table.addCell(PaymentUtils.formatAmount(trans.getAmount(), cur, this.locale), FONT);
                addEmptyCell(table);
                addEmptyCell(table);
            }
            table.addCell(getTextPaymentType(), FONT);
            DtazvPaymentType type = DtazvPaymentType.getForKey(addn);
            // Unknown payment types fall back to the TYPE_00 description.
            if (type == null)
                table.addCell(DtazvPaymentType.TYPE_00.getDescription(locale), FONT);
            else
                table.addCell(type.getDescription(locale));
            table.addCell(this.getTextExecutionDate(true), FONT);
            // A transaction without its own execution date uses the payment's date.
            Date d = trans.getExecutionDate();
            if (d == null)
                d = payment.getExecutionDate();
            printDate(table, d);
            table.addCell(this.getTextOrderType(), FONT);
            table.addCell(orderType, FONT);
            table.addCell(this.getTextReference(), FONT);
            table.addCell(trans.getReference(), FONT);
            table.addCell(this.getTextPurpose(), FONT);
            // The first purpose line spans the three remaining columns, and addLineWithoutLabel
            // adds the further lines.
            table.setDefaultColspan(3);
            table.addCell(trans.getPurpose(), FONT);
            table.setDefaultColspan(1);
            addLineWithoutLabel(table, trans.getPurpose2());
            addLineWithoutLabel(table, trans.getPurpose3());
            addLineWithoutLabel(table, trans.getPurpose4());
            // Cheque types also print the order comment, with its first line spanning three
            // columns.
            if (checked)
            {
                table.addCell(this.getTextOrderComment(), FONT);
                table.setDefaultColspan(3);
                table.addCell(trans.getOrderComment(), FONT);
                table.setDefaultColspan(1);
                addLineWithoutLabel(table, trans.getOrderComment2());
            }

            // For types other than 13, the fee account is shown only when its bank code is
            // positive, as bank code, account and currency joined by slashes. For example, bank
            // code 12345678, account 99 and currency EUR print as 12345678/99/EUR.
            if (!only && trans.getFeeBlz() > 0)
            {
                String acc = String.valueOf(trans.getFeeBlz()) + "/" + trans.getFeeAccount() + "/" + trans.getFeeCurrency();
                table.addCell(getTextFeeAccount(), FONT);
                table.setDefaultColspan(3);
                table.addCell(acc, FONT);
                table.setDefaultColspan(1);
            }
            
            table.addCell(this.getTextFeeType(), FONT);
            table.setDefaultColspan(3);
            // Unknown fee types fall back to the TYPE_00 description.
            DtazvFeeType fee = DtazvFeeType.getByKey(Byte.toString(trans.getFeeType()));
            if (fee == null)
                table.addCell(DtazvFeeType.TYPE_00.getDescription(locale), FONT);
            else
                table.addCell(fee.getDescription(locale), FONT);
            table.setDefaultColspan(1);
            
            // Instruction codes and free-text instructions are printed only for non-cheque types
            // other than 13.
            if (!only && !checked)
            {
                DtazvInstructionCode i1 = DtazvInstructionCode.getByKey(Byte.toString(trans.getInstructionCode()));
                DtazvInstructionCode i2 = DtazvInstructionCode.getByKey(Byte.toString(trans.getInstructionCode2()));
                DtazvInstructionCode i3 = DtazvInstructionCode.getByKey(Byte.toString(trans.getInstructionCode3()));
                DtazvInstructionCode i4 = DtazvInstructionCode.getByKey(Byte.toString(trans.getInstructionCode4()));
                // The four instruction rows are printed together, and only when at least one code
                // resolves to something other than TYPE_00. Within them, unresolved or TYPE_00
                // codes show as blank values.
                if ((i1 != null && i1 != DtazvInstructionCode.TYPE_00) ||
                    (i2 != null && i2 != DtazvInstructionCode.TYPE_00) ||
                    (i3 != null && i3 != DtazvInstructionCode.TYPE_00) ||
                    (i4 != null && i4 != DtazvInstructionCode.TYPE_00))
                {
                    table.addCell(this.getTextInstructionCode1(), FONT);
                    addInstructionCode(table, i1);
                    table.addCell(this.getTextInstructionCode2(), FONT);
                    addInstructionCode(table, i2);
                    table.addCell(this.getTextInstructionCode3(), FONT);
                    addInstructionCode(table, i3);
                    table.addCell(this.getTextInstructionCode4(), FONT);
                    addInstructionCode(table, i4);
                }

                String instr = trans.getInstructions();
                if (instr != null && instr.length() > 0)
                {
                    table.addCell(this.getTextInstructions(), FONT);
                    table.setDefaultColspan(3);
                    table.addCell(trans.getInstructions(), FONT);
                    table.setDefaultColspan(1);
                }
            }
            
            // The main table is added before any message table, so messages follow the transaction
            // details. Transactions without messages go straight to the next iteration.
            List<DTAZVMessage> msgs = trans.getMessages();
            boolean sep = false;
            if (msgs != null && msgs.size() > 0)
                sep = true;
            doc.addTable(table);

            if (!sep)
                continue;
            // The message table has type, description and amount columns with widths 40/40/20.
            table = PDFCreator.getInstance().createTable(3);
            table.setBorder(BLBorder.NO_BORDER);
            table.setWidth(100);
            table.setWidths(new int[]{40, 40, 20});
            table.setDefaultColspan(3);
            table.addCell(getTextMessages(), BOLD_FONT);
            table.setDefaultColspan(1);
            table.addCell(getTextType(), BOLD_FONT);
            table.addCell(getTextMessageDescription(), BOLD_FONT);
            table.addCell(getTextAmount(), BOLD_FONT);
            for (DTAZVMessage msg : msgs)
            {
                // Capital messages format their amount in the transaction currency.
                if (msg instanceof DTAZVCapitalMessage)
                {
                    DTAZVCapitalMessage cm = (DTAZVCapitalMessage) msg;
                    table.addCell(getTextCapitalType(), FONT);
                    table.addCell(cm.getDescription(), FONT);
                    table.addCell(PaymentUtils.formatAmount(BigDecimal.valueOf(cm.getAmount()), Currency.getInstance(trans.getCurrency()), this.locale), FONT);
                    continue;
                }
                
                // Transit messages format the buy price in cur, which is EUR when instruction code
                // 4 was "91". Messages of any other class add no row.
                if (msg instanceof DTAZVTransitMessage)
                {
                    DTAZVTransitMessage tm = (DTAZVTransitMessage) msg;
                    table.addCell(getTextTransitType(), FONT);
                    table.addCell(tm.getBuyDesciption(), FONT);
                    table.addCell(PaymentUtils.formatAmount(BigDecimal.valueOf(tm.getBuyPrice()), cur, this.locale), FONT);
                }
            }
            doc.addTable(table);
        }
    }
    
    /**
     * Print the order info into the table
     */
    protected abstract void printOrderInfo(BLTable<?> table, String orderInfo) throws PDFException;

    /**
     * Returns true when any of the four recipient bank lines or the bank country is non-null and
     * non-empty. This decides whether the right-hand bank rows are filled or left blank.
     */
    private boolean hasRecipientBankAddress(DTAZVTransaction trans)
    {
        return (trans.getBank() != null && trans.getBank().length() > 0) || 
        	(trans.getBank2() != null && trans.getBank2().length() > 0) || 
        	(trans.getBank3() != null && trans.getBank3().length()> 0) || 
        	(trans.getBank4() != null && trans.getBank4().length()> 0) ||
        	(trans.getBankCountry() != null && trans.getBankCountry().length() > 0);
    }

    /**
     * Adds a value spanning three columns after an instruction-code label, left blank for null or
     * TYPE_00. The colspan is then reset so that the next label starts a new row.
     */
    private void addInstructionCode(BLTable<?> table, DtazvInstructionCode c1) throws PDFException
    {
        table.setDefaultColspan(3);
        if (c1 == null || c1 == DtazvInstructionCode.TYPE_00)
            addEmptyCell(table);
        else
            table.addCell(c1.getDescription(locale), FONT);
        table.setDefaultColspan(1);
    }
    
    public boolean isOnePaymentPerPage()
    {
        return this.onePaymentPerPage;
    }
    
    /**
     * Looks up the bank name for a bank code through the base class, passing null as the second
     * argument.
     */
    protected String getBankNameFromBlz(String blz)
    {
    	return super.getBankNameFromBlz(blz, null);
    }
    
    /**
     * Takes effect from the next printPayment call.
     */
    public void setOnePaymentPerPage(boolean value)
    {
        this.onePaymentPerPage = value;
    }
}
