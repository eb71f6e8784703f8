package de.garvovio.banking.transfer;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Util;
import de.garvovio.format.dta.DTAUSExtractor;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.FieldC7;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.format.dta.InvalidSumAccountException;
import de.garvovio.format.dta.InvalidSumAmountException;
import de.garvovio.format.dta.InvalidSumBankcodeException;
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

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/**
 * Display the details of the contained payments of the file and print them
 * using PDF.
 */
public class DTAUSDetailsPrinter implements DTAUSExtractor.DTAUSListener {
	/**
	 * DTAUS amounts are always printed in euros; no currency is read from the file.
	 */
	private static Currency EUR = Currency.getInstance("EUR");

	private BLDocument doc;
	/**
	 * Holds the first PDFException from any callback. Once it is set, every later callback returns
	 * at once, so the document stops at the failing logical file.
	 */
	private Exception e = null;
	private BLTable<?>  table = null;
	private BLFont font = BLFont.FONT_NORMAL, bold = BLFont.FONT_BOLD;
	private DTAUSLogicalFile lf = null;
	/**
	 * One-based row number within the current logical file. It is reset in startLogicalFile.
	 */
	private int pos = 1;
	private boolean displaySalaries = false;
	private boolean pageBreak;
	private final Locale locale;

	/**
	 * Create a new DTAUS details printer.
	 *
	 * @param doc	The document to add the payment data to.
	 * @param pageBreak	If true the addition of each leading file according to the DTAUS classification will be started on a separate page.
	 * @param locale	The locale used for the texts and amounts.
	 * 
	 * @throws PDFException	If the document could not be prepared.
	 */
	public DTAUSDetailsPrinter(BLDocument doc, boolean pageBreak, Locale locale) throws PDFException {
		this.doc = doc;
		this.pageBreak = pageBreak;

		/* By using the landscape orientation more data can be displayed on the report */
		this.doc.setPageSize(BLDocument.PageLayout.A4_LANDSCAPE);

		/* Start with an empty page */
		this.doc.newPage();

		// Read once here, so a setting changed later does not affect a document already being
		// built.
		displaySalaries = Util.displaySalaries();

		this.locale = locale;
	}

	/**
	 * Closes one logical file's table with a sum row, then adds the whole table to the document.
	 * Nothing of a logical file reaches the document before this.
	 */
	@Override
	public void endLogicalFile(DTAUSLogicalFile file) {
		if(e != null)
			return;

		try {
			// The label spans three columns, so the three sums fall under bank code, account and
			// amount and the row fills all six columns.
			table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.sum"), bold, 3, Alignment.ALIGN_RIGHT, null);

			try {
				table.addCell(String.valueOf(file.getSumBankcode()), bold);
			} catch (InvalidSumBankcodeException e) {
				// An invalid control sum still takes its cell, so the row keeps six columns.
				table.addCell(Messages.getString(locale, "DtausFileDetails.invalid"));
			}

			try {
				table.addCell(String.valueOf(file.getSumAccount()), bold);
			} catch (InvalidSumAccountException e) {
				table.addCell(Messages.getString(locale, "DtausFileDetails.invalid"));
			}

			try {
				// Sums are in cents, and dividing by 100 is always exact: 123456 becomes 1234.56.
				table.addCell(PaymentUtils.formatAmount(new BigDecimal(file.getSumAmount()).divide(new BigDecimal(100)), EUR, locale), bold, Alignment.ALIGN_RIGHT, null);
			} catch (InvalidSumAmountException e) {
				table.addCell(Messages.getString(locale, "DtausFileDetails.invalid"));
			}

			doc.addTable(table);
		} catch (PDFException e) {
			this.e = e;
		}
	}

	/**
	 * Errors are neither printed nor rethrown here.
	 */
	@Override
	public void consumeError(InvalidFileException e)
			throws InvalidFileException {
		/* De we want to print this message? */
	}

	/**
	 * Requires startLogicalFile to have created the table first.
	 */
	@Override
	public void handleItem(DTAUSItem item) {
		if(e != null)
			return;

		try {
			// Post-increment numbers the first item of each logical file as 1.
			table.addCell(String.valueOf(pos++), font, Alignment.ALIGN_RIGHT, null);
			table.addCell(StringUtils.getStringFromStringArray(item.getRecipient(), "\n"), font, Alignment.ALIGN_LEFT, null);
			table.addCell(StringUtils.getStringFromStringArray(item.getPurpose(), "\n"), font, Alignment.ALIGN_LEFT, null);
			table.addCell(String.valueOf(item.getRecipientBankcode()), font);
			table.addCell(String.valueOf(item.getRecipientAccount()), font);

			// A hidden salary amount still takes an empty cell, keeping the six-column layout.
			if(!this.displaySalaries && FieldC7.isSalaryPayment(item.getTextKey()))
				table.addCell("");
			else
				table.addCell(PaymentUtils.formatAmount(new BigDecimal(item.getAmount()).divide(new BigDecimal(100)), EUR, locale), font, Alignment.ALIGN_RIGHT, null);
		} catch (PDFException e) {
			this.e = e;
		}
	}

	@Override
	public void handleWarning(InvalidFileException e)
			throws InvalidFileException {
		/* If we start printing warnings we should start collecting them and displaying
		 * them with BLWarning
		 */        
	}

	/* (non-Javadoc)
	 * @see de.garvovio.format.dta.DTAUSExtractor.DTAUSListener#startLogicalFile(de.garvovio.format.dta.DTAUSLogicalFile)
	 */
	@Override
	public void startLogicalFile(DTAUSLogicalFile lf) {
		if(e != null)
			return;

		try {
			// There is no page break before the first logical file, because lf is still null then.
			if(this.lf != null && pageBreak)
				doc.newPage();

			this.lf = lf;
			pos = 1; // Reset the count of elements
			table = PDFCreator.getInstance().createTable(6);

			table.setWidth(100);
			// Relative widths summing to 1.0, for position, name, purpose, bank code, account and
			// amount.
			table.setWidths(new float[] { .05f, .3f, .3f, .1f, .1f, .15f });
			table.setPadding(3);
			table.setHorizontalAlignment(Alignment.ALIGN_CENTER);

			String typeLabel;
			if(this.lf.isCredit())
				typeLabel = Messages.getString(locale, "DtausFileDetails.credit");
			else
				typeLabel = Messages.getString(locale, "DtausFileDetails.debit");

			table.addCell(typeLabel, font, 6, Alignment.ALIGN_CENTER, null, null, BLBorder.NO_BORDER);            
			table.addCell("", font, 6, null, null, null, BLBorder.NO_BORDER);

			/* I18N: The header of a DTAUS details document. We do not have a date */
			Date execution = null;
			try {
				// A missing or unparsable execution date selects the header text without a date.
				execution = this.lf.getExecution();
			} catch (ParseException ignored) {
				/* This is an optional field */
			}

			/* I18N: The header of a DTAUS details document */
			String header;
			if (execution == null)
				header = Messages.getString(locale, "DtausFileDetails.header2", String.valueOf(this.lf.getOrigAccount()),
						String.valueOf(this.lf.getOrigBankcode()),
						this.lf.getOriginator());
			else
				header = Messages.getString(locale, "DtausFileDetails.header", String.valueOf(this.lf.getOrigAccount()),
						String.valueOf(this.lf.getOrigBankcode()),
						this.lf.getOriginator(),
						execution);

			table.addCell(header, font, 6, Alignment.ALIGN_LEFT, null, null, BLBorder.NO_BORDER);
			// The larger padding applies only to the spacer row below the header. 3 is restored
			// for the column titles.
			table.setPadding(6);
			table.addCell("", font, 6, null, null, null, BLBorder.NO_BORDER);
			table.setPadding(3);
			table.addCell(BankingApiMessages.getString(locale, "DtazvDetailsPrinter.pos"), font);
			if(this.lf.isCredit())
				table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.payee"), font);
			else
				table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.payer"), font);
			table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.purpose"), font);
			table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.blz"), font);
			table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.accountNumber"), font);
			table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.amount"), font);

			table.setHeaderRows(3);
		} catch (PDFException e) {
			this.e = e;
		}
	}
}
