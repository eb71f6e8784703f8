package de.garvovio.banking.transfer.cfonb;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.AmountsSum;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.format.cfonb160.CFONB160;
import de.garvovio.format.cfonb160.CFONB160Block06;
import de.garvovio.format.cfonb160.CFONB160Block06LCR;
import de.garvovio.format.cfonb160.CFONB160LogicalFile;
import de.garvovio.format.cfonb160.CFONB160LogicalFileHandler;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;

/** A class for printing CFONB160 format file details to a PDF document. */
public class CFONB160DetailsPrinter {

	/** The RIB separator to use. */
	private static final char RIB_SEPARATOR = '/';

	
	/** The locale for which texts should be generated. */
	private final Locale locale;


	/** Creates a new instance.
	 * @param locale    The locale for which texts should be generated.
	 */
	public CFONB160DetailsPrinter(Locale locale) {
		this.locale = locale;
	}


	/** Adds the details of a CFONB160 file to a PDF document.
	 * @param bank             The bank for which the PDF is generated.
	 * @param store The file store for which details should be added. 
	 * @param documentKey      The document key of the file store to add.
	 * @param document         The document to which the details should be added.
	 * @param newPagePerFile   Indicates, whether within the document for each file its own page should be used.
	 * @throws PDFException Is thrown at problems generating the PDF document.
	 * @throws CoreException Is thrown at problems at getting the file contents of the given <code>store</code>.
	 * @throws IOException Is thrown at problems at getting the file contents of the given <code>store</code>.
	 */
	public void addToDocument(
			Bank       bank,
			IFileStore store,
			String     documentKey,
			BLDocument document,
			boolean    newPagePerFile)
			throws PDFException, CoreException, IOException {

		// Let's get the logical files of the store.
		List<CFONB160LogicalFile> logicalFiles = getLogicalFiles(documentKey, store);

		// A store without logical files adds nothing to the document: no page size change and no
		// new page.
		if (logicalFiles == null || logicalFiles.size() == 0) {
			return;
		}

		// The details are printed in landscape format.
        document.setPageSize(BLDocument.PageLayout.A4_LANDSCAPE);

        // A new page is started before the first logical file.
        boolean atFirstLogicalFile = true; // Tells whether we are at the first logical file.
        // The first logical file always starts on a fresh page, whatever newPagePerFile says.
        document.newPage();
        
        BLFont font         = BLFont.FONT_NORMAL;
        
        // Let's add one table per logical file.
        for (CFONB160LogicalFile logicalFile : logicalFiles) {
            // The page for the first file was already opened above, so only later files may open
            // another one, and only when newPagePerFile is set.
            if (atFirstLogicalFile) {
            	atFirstLogicalFile = false;
            } else if (newPagePerFile) {
                document.newPage();
            }

            Currency currency = logicalFile.getCurrency();
            AmountsSum amountsSum = new AmountsSum();
    		
            String paymentType = logicalFile.getPaymentType();
            // Both flags come from the payment type of this logical file, not from the handler
            // that printed it.
            boolean isLCR = CFONB160.isLCRPaymentType(paymentType);
            boolean isCredit = CFONB160.isCreditPaymentType(paymentType);
    		
        	// Let's add a table.
            List<CFONB160Block06> items = logicalFile.getItems();
            
            // A logical file without items gets no table and no sum row, though its page may
            // already have been started.
            if (items != null && items.size() != 0) {
                BLTable<?> itemsTable = createTableWithHeader(isLCR, isCredit, logicalFile, font);
                
                // Let's insert the payment items:
                for (CFONB160Block06 item : items) {
                	addItem(item, itemsTable, font, currency);
                	// Amounts are stored in hundredths of the currency unit, so 12345 is summed as
                	// 123.45.
                	BigDecimal amount = new BigDecimal(item.getAmount() / 100.0);
                	amountsSum.addAmount(amount, currency);
                }

                // Let's add the table with an additional sum row to the document:
                document.addTable(amountsSum.addSumCells(itemsTable, 4, locale));
            }
        }
	}


	/** Creates a table for CFONB160 debit or credit items.
	 * @param isLCR        Indicates whether the files are LCR files.
	 * @param isCredit     Indicates whether the file is a credit file (<code>true</code>) or a debit file (<code>false</code>).
	 * @param logicalFile  The logical file describing the OriginatorData / Merchant Data from which the table data should be generated.
	 * @param font         The header font to use.
	 * @return             The table with header rows created.
	 * @throws PDFException Is thrown at problems creating the table.
	 */
	private BLTable<?> createTableWithHeader(
			boolean          isLCR,
			boolean          isCredit,
			CFONB160LogicalFile  logicalFile,
			BLFont              font)
			throws PDFException {

		//
		// Let's create the output table and make its configuration:
		// The number of columns and its width.
		//
		BLTable<?> table = PDFCreator.getInstance().createTable(4); 
		// Four equal columns across the full width: name, account, purpose or SIREN, and amount.
		table.setWidth(100.0f);
		table.setWidths(new float[] {25.0f, 25.0f, 25.0f, 25.0f});
        table.setPadding(3.0f);
        table.setHorizontalAlignment(Alignment.ALIGN_CENTER);

        //
		// Let's add the Originator data to the first two rows of the table:
		// We add here a header with the name and the RIB of the originator
		// and the execution date.
		// The RIB components are separated by '/'.
        //
        String tableHeader;
        
        // LCR is checked first, so an LCR file gets the LCR header whatever isCredit says.
        if (isLCR) {
        	tableHeader = Messages.getString(locale, "CFONB160PaymentDetails.tableHeaderLCR");
        } else if (isCredit) {
        	tableHeader = Messages.getString(locale, "CFONB160PaymentDetails.tableHeader");
        } else {
            tableHeader = Messages.getString(locale, "CFONB160PaymentDetails.debitTableHeader");
        }

        // The RIB parts are joined with RIB_SEPARATOR, giving bank code/branch code/account
        // number.
        String origRIB = PaymentUtils.getRib(
        		logicalFile.getOrigBankCode(),
        		logicalFile.getOrigBranchCode(),
        		logicalFile.getOrigAccNumber(),
        		null,
        		RIB_SEPARATOR);

        // The header pattern gets the originator name as {0}, the RIB as {1} and the execution
        // date as {2}, in one cell spanning all four columns.
        table.addCell(
        		MessageFormat.format(
        			tableHeader,
        			logicalFile.getOrigName(),
        			origRIB,
        			logicalFile.getExecutionDate()),
        		font, 4, Alignment.ALIGN_LEFT, null, null, BLBorder.NO_BORDER);
        
        // Now we add some space:
        table.setPadding(6.0f);
        // An empty cell spanning the row, with the larger padding, acts as a spacer; padding goes
        // back to 3 for the cells that follow.
        table.addCell("", font, 4, null, null, null, BLBorder.NO_BORDER);
        table.setPadding(3.0f);
        
        //
        // Let's add now the real table headers:
        //
        if (isCredit) {
        	table.addCell(GeneralTexts.get(locale).RECIPIENT, font);
        } else {
        	table.addCell(GeneralTexts.get(locale).PAYER, font);
        }
        
        table.addCell(GeneralTexts.get(locale).ACCOUNT, font);
        if (isLCR) {
        	// LCR tables show the drawee SIREN in the third column, matching what addItem puts
        	// there.
        	table.addCell("SIREN", font);
        } else {
            table.addCell(GeneralTexts.get(locale).PURPOSE, font);
        }
        table.addCell(GeneralTexts.get(locale).AMOUNT, font);

        //
        // Header rows should be repeated in case of page breaks.
        //
        table.setHeaderRows(2);
        
        return table;
	}


	/** Adds a CFONB160 logical file item to a table.
	 * @param item          The item to add.
	 * @param table         The table to which the item should be added.
	 * @param font          The font to use for the item.
	 * @param currency      The currency in which the amounts should be displayed.
	 * @throws PDFException Is thrown if something is wrong with the passed <code>table</code>.
	 */
	private void addItem(
			CFONB160Block06 item,
			BLTable<?>         table,
			BLFont             font,
			Currency           currency)
			throws PDFException {

		// Cells must be added in header column order; exactly four per item fill one row.
		table.addCell(item.getRecipientName(), font);
        String cellValue = PaymentUtils.getRib(
        		item.getRecipientBankCode(),
        		item.getRecipientBranchCode(),
        		item.getRecipientAccountNumber(),
        		null,
        		RIB_SEPARATOR);
		table.addCell(cellValue, font);
		
		// Here the item's class picks SIREN or purpose, while the header used the payment type of
		// the logical file.
		if (item instanceof CFONB160Block06LCR) {
			CFONB160Block06LCR lcr = (CFONB160Block06LCR) item;
			table.addCell(lcr.getDraweeSiren(), font);
		} else {
			table.addCell(item.getPurpose(), font);
		}

		// Alignment is table-wide state, so it is set to right only for the amount cell and put
		// back to centre afterwards.
		table.setHorizontalAlignment(Alignment.ALIGN_RIGHT);
		// movePointLeft(2) is exact: 12345 becomes 123.45.
		cellValue = PaymentUtils.formatAmount(
				new BigDecimal(item.getAmount()).movePointLeft(2), currency, locale);
		table.addCell(cellValue, font);
		table.setHorizontalAlignment(Alignment.ALIGN_CENTER);
		
	}


	/** Creates and returns a list with logical files from a CFONB160 file.
	 * @param documentKey  The document key of the file store to add.
	 * @param store        The file store from which the logical files should be generated.
	 * @return             The logical files from the file.
	 * @throws CoreException Is thrown at problems at getting the input stream of the given <code>store</code>.
	 * @throws IOException Is thrown at unexpected problems at reading the logical files.
	 */
	private List<CFONB160LogicalFile> getLogicalFiles(
			String documentKey, IFileStore store)
			throws CoreException, IOException {

		List<CFONB160LogicalFile> result = null;

		// The document key, not the file content, decides whether the credit or the debit parser
		// is used.
		boolean isCredit = CFONB160.isCreditFileType(documentKey);
		
		InputStream fileContents = null;
		try {

			// The stream is closed in the finally block even when parsing throws.
			fileContents = Util.openInputStream(store, 0, null);

			CFONB160LogicalFileHandler lfh = new CFONB160LogicalFileHandler(isCredit);

			result = lfh.getLogicalFiles(fileContents);
			
		} finally {
		    // Runs on success and on failure; fileContents is still null if opening the stream
		    // failed.
		    Util.closeStream(fileContents);			
		}

		return result;
	}

}
