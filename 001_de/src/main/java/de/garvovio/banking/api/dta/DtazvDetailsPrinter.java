package de.garvovio.banking.api.dta;

import de.garvovio.banking.api.AmountsSum;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.format.dta.DTAZVExtractor;
import de.garvovio.format.dta.DTAZVItem;
import de.garvovio.format.dta.DTAZVLogicalFile;
import de.garvovio.format.dta.InvalidBankcodeException;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.iban.IbanUtil;
import de.garvovio.io.Streams;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.security.GeneralSecurityException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Prints the details of a DTAZV file into a PDF document.
 */
public final class DtazvDetailsPrinter implements DTAZVExtractor.DTAZVListener {

    /**
     * Prints the details of the given DTAZV file to the provided {@link BLDocument}.
     * <p>
     * The file is opened using the default instance of {@link EncryptData}.
     * </p>
     *
     * @param file the file to print
     * @param doc the BLDocument to which the details shall be printed
     * @param locale the locale to use
     * @param forceNewPageForFile if true, force a new page to be used for the file
     * @throws PDFException if a PDF creation error occurs
     * @throws IOException if a IO error occurs
     * @throws GeneralSecurityException if the file cannot be decrypted
     */
    public static void printPaymentInformation(File file, BLDocument doc, Locale locale, boolean forceNewPageForFile) throws PDFException, IOException, GeneralSecurityException {
        doc.setPageSize(BLDocument.PageLayout.A4_LANDSCAPE);
        doc.newPage();

        DtazvDetailsPrinter listener = new DtazvDetailsPrinter(doc, locale, forceNewPageForFile);
        // Listener callbacks cannot throw these checked exceptions, so they are stored in caught
        // and rethrown here with their original type after extraction ends.
        Streams.copy(EncryptData.getInstance().openInputStream(file), new DTAZVExtractor(listener));

        if (listener.caught instanceof PDFException) {
        	throw (PDFException) listener.caught;
        }
        if (listener.caught instanceof IOException) {
            throw (IOException) listener.caught;
        }
        if (listener.caught instanceof GeneralSecurityException) {
        	throw (GeneralSecurityException) listener.caught;
        }
        // Any other stored exception is wrapped, so no captured failure is silently lost.
        if (listener.caught != null) {
        	throw new RuntimeException(listener.caught);
        }
    }

    /**
     * SimpleDateFormat is not thread-safe. Each printer owns its own instance and must not be
     * shared across threads.
     */
    private final SimpleDateFormat yymmdd = new SimpleDateFormat("yyMMdd");
    private final BLFont font = BLFont.FONT_NORMAL;
    private final BLDocument doc;
    private final Locale locale;
    /**
     * When set, every table after the first starts on a new page. The first one uses the page
     * opened in printPaymentInformation.
     */
    private final boolean pageBreak; // if true, force a new page for the new table

    private Exception caught;
    private BLTable<?> table; // the current table
    private Date executionDateFromQ8; // the execution date given in q8
    private AmountsSum amountsSum;
    private int pos; // position in table
    private boolean addedTable; // true if at least one table was added

    /**
     * Constructs a new instance which will use the provided {@link BLDocument} to write its data.
     *
     * @param doc the used BLDocument instance
     * @param locale the locale to use
     * @param forceNewPageForFile if true, force a new page to be used for the file
     */
    public DtazvDetailsPrinter(BLDocument doc, Locale locale, boolean forceNewPageForFile) {
		this.doc = doc;
        this.locale = locale;
        this.pageBreak = forceNewPageForFile;
	}

    @Override
    public void startLogicalFile(DTAZVLogicalFile logicalFile) {
        // After the first failure all further callbacks do nothing, so only that first exception
        // reaches the caller.
        if (caught != null) {
            return;
        }
        try {
            if (pageBreak && addedTable) {
                doc.newPage();
            }
            // Position numbering and amount totals restart for each logical file.
            pos = 1;
            amountsSum = new AmountsSum();
            table = PDFCreator.getInstance().createTable(6);
            table.setWidth(100);
            // The six widths add up to 1.0, one for each column created above.
            table.setWidths(new float[]{
                    0.05f, // "Pos."
                    0.23f, // "Empfänger"
                    0.23f, // "Kontonummer"
                    0.13f, // "Buchungstext"
                    0.23f, // "Zahlungstermin"
                    0.13f, // "Betrag"
                    });
            table.setPadding(3);
            table.setHorizontalAlignment(Alignment.ALIGN_CENTER);

            table.addCell(BankingApiMessages.getString(locale, "DtazvDetailsPrinter.tableHeader",
                    new Object[] {
                    logicalFile.getOriginatorLine(0),
                    logicalFile.getQ4(),
                    String.valueOf(logicalFile.getOrigBankcode())}),
                    font, 6, Alignment.ALIGN_LEFT, null, null, BLBorder.NO_BORDER);
            // The spacer row uses larger padding, which is restored to 3 for the column headings
            // and items.
            table.setPadding(6);
            table.addCell("", font, 6, Alignment.ALIGN_LEFT, null, null, BLBorder.NO_BORDER);
            table.setPadding(3);
            table.addCell(BankingApiMessages.getString(locale, "DtazvDetailsPrinter.pos"), font);
            table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.recipient"), font);
            table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.account"), font);
            table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.purpose"), font);
            table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.executionDate"), font);
            table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.amount"), font);
            table.setHeaderRows(2);
            // This is parsed last. If it fails, the table already exists, but caught makes the
            // following item and end callbacks skip it.
            executionDateFromQ8 = yymmdd.parse(logicalFile.getQ8());
        } catch (PDFException e) {
            caught = e;
        } catch (ParseException e) {
            caught = e;
        } catch (InvalidBankcodeException e) {
            caught = e;
        }
    }

    @Override
    public void handleItem(DTAZVItem item) {
        // Items that arrive before any logical file has started are ignored because no table
        // exists yet.
        if (caught != null || table == null) {
            return;
        }
        Currency amountCurrency;
        BigDecimal amount;
        String formattedAmount;
        // Counter-value items are shown and summed in EUR, and the transfer currency is added as a
        // note below the amount.
        if ("91".equals(item.getInstructionCode4())) {
            amountCurrency = Currency.getInstance("EUR");
            // The raw amount carries three decimal places, e.g. 1250500 becomes 1250.5. Division
            // by 1000 always terminates, so no rounding mode is needed.
            amount = new BigDecimal(item.getAmount()).divide(new BigDecimal(1000));
            StringBuilder amountSb = new StringBuilder();
            amountSb.append(
                    PaymentUtils.formatAmount(amount, amountCurrency, locale));
            amountSb.append("\n(");
            amountSb.append(BankingApiMessages.getString(locale, "GeneralMessages.counterValuePaymentIn"));
            amountSb.append(' ').append(item.getCurrency());
            amountSb.append(")");
            formattedAmount = amountSb.toString();
        }
        else {
            amountCurrency = Currency.getInstance(item.getCurrency());
            amount = new BigDecimal(item.getAmount()).divide(new BigDecimal(1000));
            formattedAmount = PaymentUtils.formatAmount(amount, amountCurrency, locale);
        }
        // Amounts are summed per currency as they arrive. The sum cells are appended in
        // endLogicalFile.
        amountsSum.addAmount(amount, amountCurrency);
        try {
            table.addCell(String.valueOf(pos++), font, Alignment.ALIGN_CENTER, null);
            table.addCell(StringUtils.getStringFromStringArray(item.getBeneficiary(), "\n"), font, Alignment.ALIGN_LEFT, null);

            StringBuilder account = new StringBuilder(item.getBeneficiaryBIC());
            if (item.getBeneficiaryAccount() != null && item.getBeneficiaryAccount().length() > 0) {
                // The first character of the account field is dropped before the IBAN check. If
                // the rest is not a valid IBAN, the field is appended unchanged.
                if (IbanUtil.checkIban(item.getBeneficiaryAccount().substring(1))) {
                    account.append(" / ").append(IbanUtil.formatIBAN(item.getBeneficiaryAccount().substring(1)));
                } else {
                    account.append(item.getBeneficiaryAccount());
                }
            }
            table.addCell(account.toString(), font, Alignment.ALIGN_LEFT, null);
            table.addCell(StringUtils.getStringFromStringArray(item.getPurpose(), "\n"), font, Alignment.ALIGN_LEFT, null);
            table.addCell(DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(getExecutionDate(item.getExecutionDate())), font, Alignment.ALIGN_CENTER, null);

            table.addCell(formattedAmount, font, Alignment.ALIGN_RIGHT, null);
        } catch (PDFException e) {
            caught = e;
        }
    }

    @Override
    public void endLogicalFile(DTAZVLogicalFile logicalFile) {
        if (caught != null || table == null) {
            return;
        }
        try {
            // The sum cells are appended before the table is added to the document, and addedTable
            // then enables the page break for the next file.
            table = amountsSum.addSumCells(table, 6, locale);
            doc.addTable(table);
            addedTable = true;
        } catch (PDFException e) {
            caught = e;
        }
    }

    @Override
    public void handleWarning(InvalidFileException e) throws InvalidFileException {
        // Warnings are treated like errors, so any irregularity aborts extraction instead of
        // printing partial details.
        throw e;
    }

    @Override
    public void consumeError(InvalidFileException e) throws InvalidFileException {
        throw e;
    }

    private Date getExecutionDate(String executionDate) {
        // "000000" means no execution date was given. It and any value that cannot be parsed fall
        // back to the date from Q8.
        if (!"000000".equals(executionDate)) {
            try {
                return yymmdd.parse(executionDate);
            }
            catch (ParseException e) {
                // returns executionDateFromQ8
            }
        }
        return executionDateFromQ8;
    }
}
