/*
 * Renders a CFONB320 payment into a PDF document as one four-column outer table. The table holds a
 * header line, optional order information from a Send, the originator and recipient sub-tables
 * side by side, and payment details spanning the full width. When intermediary institution data
 * was printed, an abbreviation legend follows. createTable builds the two-column sub-tables, and
 * printManyLinesForLabel joins the non-empty lines of an address array into one cell and can raise
 * the addAbbreviation flag that decides the legend.
 */
package de.garvovio.banking.cfonb320;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.CountriesLoader;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.payments.api.BankingPaymentPrinter;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.PaymentUtils;

import java.awt.Color;
import java.util.Locale;

public class CFONB320PaymentPrinter extends BankingPaymentPrinter
{
    /**
     * Captions resolved once when the class loads, in the message bundle's locale rather than the
     * printer's.
     */
    private static final String KONTO_NR = Messages.getString("CFONB320PaymentPrinter.accountNumber");
    private static final String INTERMEDIARY_INST = Messages.getString("CFONB320PaymentPrinter.intermediaryInstitut");
    
    /**
     * Only ever set to true in this class, by intermediary data in printPayment or
     * printManyLinesForLabel; when true, the legend explaining INTERMEDIARY_INST is printed.
     */
    boolean addAbbreviation = false;

    public CFONB320PaymentPrinter(Locale locale)
    {
        super(locale);
    }

    public void printPayment(BLDocument doc, Send send, CFONB320Payment pmt, String imageName) throws PDFException
    {
        CountriesLoader countriesLoader = CountriesLoader.getInstance(locale);
        // The widths 12/38/12/38 pair a narrow and a wide column twice, so a cell spanning two
        // columns fills exactly one half.
        final BLTable topTable = PDFCreator.getInstance().createTable(4);
        topTable.setBorder(BLBorder.NO_BORDER);
        topTable.setBorderColor(Color.red);
        topTable.setBackgroundColor(Color.WHITE);
        topTable.setWidth(100);
        topTable.setWidths(new int[] { 12, 38, 12, 38 });
        printHeaderLine(topTable, getHeaderText());

        // The credit flag chooses the header texts of the originator and recipient sub-tables.
        boolean isCredit = pmt.isCredit();
        
        // tables for payment details
        final BLTable recipientTable = createTable(24, getTextRecipientData(isCredit));
        final BLTable originatorTable = createTable(24, getTextOriginatorData(isCredit));
        final BLTable paymentDetailsTable = createTable(24, getTextPaymentData());

        // Order information is laid out in half-width cells.
        topTable.setDefaultColspan(2);
        // optional order information
        if (send != null)
        {
            printOrderInfo(topTable, send, pmt.getReference());
        }
        
        // Colspan 0 and zero empty cells put the caption and the joined address lines side by side
        // in the two columns; the same table is returned.
        BLTable table = printManyLinesForLabel(originatorTable, pmt.getLocalPartyArray(), GeneralTexts.DEFAULT.ADDRESS, 0, 0, false);
        table.addCell(GeneralTexts.DEFAULT.IBAN, FONT);
        table.addCell(pmt.getLocalPartyAccountNumber(), FONT);
        table.addCell(GeneralTexts.DEFAULT.BIC, FONT);
        table.addCell(pmt.getLocalPartyBIC(), FONT);

        table = printManyLinesForLabel(recipientTable, pmt.getCounterPartyArray(), GeneralTexts.DEFAULT.ADDRESS, 0, 0, false);
        table.addCell(GeneralTexts.DEFAULT.COUNTRY, FONT);
        table.addCell(countriesLoader.getCountryName(pmt.getCounterPartyCountryCode()), FONT);
        
        table.addCell(GeneralTexts.DEFAULT.RECIPIENT_NATIONAL_ID, FONT);
        table.addCell(pmt.getCounterPartyId(), FONT);
        String bic = pmt.getCounterPartyBIC();
        table.addCell(KONTO_NR, FONT);
        table.addCell(pmt.getCounterPartyAccountNumber(), FONT);
        // A non-empty recipient BIC is printed alone; otherwise the recipient bank's address lines
        // and country are printed instead.
        if (null != bic && !"".equals(bic))
        {
            table.addCell(GeneralTexts.DEFAULT.BIC, FONT);
            table.addCell(bic, FONT);            
        }
        else
        {
            table = printManyLinesForLabel(table, pmt.getCounterPartyBankArray(), GeneralTexts.DEFAULT.BANK, 0, 0, false);
            table.addCell(GeneralTexts.DEFAULT.COUNTRY, FONT);
            table.addCell(countriesLoader.getCountryName(pmt.getCounterPartyBankCountryCode()), FONT);
        }
        
        String intermediaryBIC = pmt.getIntermediaryBIC();
        String intermediaryCountryCode = pmt.getIntermediaryCountryCode();
        // A BIC sets the legend flag directly. Otherwise the address lines are printed with
        // showInfo true, which sets the flag if any line is non-empty, and a country row is added
        // only when the code resolves to a non-empty name.
        if (null != intermediaryBIC && !"".equals(intermediaryBIC))
        {
            table.addCell(INTERMEDIARY_INST, FONT);
            table.addCell(intermediaryBIC, FONT);            
            addAbbreviation = true;
        }
        else
        {
            table = printManyLinesForLabel(table, pmt.getIntermediaryArray(), INTERMEDIARY_INST, 0, 0, true);
            if (null != intermediaryCountryCode && !"".equals(intermediaryCountryCode))
            {
                String country = countriesLoader.getCountryName(intermediaryCountryCode);
                if (null != country && !"".equals(country))
                {
                    table.addCell(GeneralTexts.DEFAULT.COUNTRY, FONT);
                    table.addCell(country, FONT);
                    addAbbreviation = true;
                }
            }
        }

        paymentDetailsTable.addCell(getTextAmount(), FONT);
        paymentDetailsTable.addCell(PaymentUtils.formatAmount(pmt.getAmount(), pmt.getCurrency(), locale), FONT);
        paymentDetailsTable.addCell(getTextExecutionDate(true), FONT);
        printDate(paymentDetailsTable, pmt.getExecutionDate());
        // With colspan 2 the purpose caption takes one column, then the joined lines span both
        // columns on their own row, and the table stays at colspan 2 afterwards.
        printManyLinesForLabel(paymentDetailsTable, pmt.getPurposeArray(), getTextPurpose(), 2, 0, false);

        // adds the content to the outer table
        topTable.setDefaultColspan(2);
        topTable.addCell(originatorTable);
        topTable.addCell(recipientTable);

        topTable.setDefaultColspan(4);
        topTable.addCell(paymentDetailsTable);
        
        if (addAbbreviation)
        {
            // An empty row of four cells separates the legend from the payment details.
            addEmptyCells(topTable, 4);
            BLTable abbreviationTable = PDFCreator.getInstance().createTable(2);
            abbreviationTable.setBorder(BLBorder.NO_BORDER);
            abbreviationTable.setBackgroundColor(Color.WHITE);
            abbreviationTable.setWidth(100);
            // Narrow column for the abbreviation, wide column for its meaning.
            abbreviationTable.setWidths(new int[] { 10, 90 });
            abbreviationTable.setDefaultColspan(2);
            abbreviationTable.addCell(Messages.getString("CFONB320PaymentPrinter.abbreviation"), BLFont.FONT_SMALL);
            addEmptyCells(abbreviationTable, 1);
            abbreviationTable.setDefaultColspan(1);
            abbreviationTable.addCell(INTERMEDIARY_INST, BLFont.FONT_SMALL);
            abbreviationTable.addCell(GeneralTexts.DEFAULT.INTERMEDIARY_INSTITUTION, BLFont.FONT_SMALL);
            topTable.addCell(abbreviationTable);
        }

        // adds outer table to the document
        doc.addTable(topTable);
    }

    /**
     * Two-column table split relColumn1 to 100 - relColumn1; for example, 24 gives 24/76. A
     * non-null header spans both columns in bold, and the default colspan is reset to 1 for the
     * rows that follow.
     */
    private BLTable<?> createTable(int relColumn1, String header) throws PDFException
    {
        BLTable table = PDFCreator.getInstance().createTable(2);
        table.setBorder(BLBorder.NO_BORDER);
        table.setBackgroundColor(Color.WHITE);
        table.setBorderColor(Color.GREEN);
        table.setWidth(100);
        table.setWidths(new int[] { relColumn1, 100 - relColumn1 });
        if (null != header)
        {
            table.setDefaultColspan(2);
            table.addCell(header, BOLD_FONT);
        }
        table.setDefaultColspan(1);
        return table;
    }

    private String getHeaderText()
    {
        return BankingApiMessages.getString("GeneralMessages.internationalTransfer") + " (CFONB320)";
    }

    /**
     * Each non-null, non-empty element is followed by a newline; for example, {"A", "", null, "B"}
     * gives "A\nB\n". If no line remains, nothing is added. A non-zero colspan puts the caption
     * first and widens the cells that follow; otherwise emptyCells padding cells precede the
     * caption. The given table is returned for chaining.
     */
    private BLTable<?> printManyLinesForLabel(BLTable<?> table, String[] strings, String title, int colspan, int emptyCells, boolean showInfo) throws PDFException
    {
        String result = "";
        if (strings != null && strings.length != 0)
        {
            for (String element : strings)
            {
                if (element != null && !"".equals(element))
                {
                    if (showInfo)
                    {
                        addAbbreviation  = true;
                    }
                    result += (element + "\n");
                }
            }
            if (!"".equals(result))
            {
                if (colspan != 0)
                {
                    table.addCell(title, FONT);
                    table.setDefaultColspan(colspan);
                }
                else
                {
                    addEmptyCells(table, emptyCells);
                    table.addCell(title, FONT);
                }
                table.addCell(result, FONT);
            }
        }
        return table;
    }
}
