/*
 * Turns a CFONB320 payment file into transfer tables inside a PDF document. addToDocument drives
 * the work: getLogicalFiles parses the file store into logical files, and each logical file that
 * has items gets its own table. createTableWithHeader builds that table with an originator line, a
 * spacer row and column titles, and addItem adds one row per item. The amounts are summed per
 * table and added as a closing total row. The constructor locale selects the messages and the
 * amount format, while country names come from a loader bound to the JVM default locale.
 */
package de.garvovio.banking.transfer.cfonb;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.AmountsSum;
import de.garvovio.banking.api.CountriesLoader;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.format.cfonb320.CFONB320Block04;
import de.garvovio.format.cfonb320.CFONB320Block05;
import de.garvovio.format.cfonb320.CFONB320Block06;
import de.garvovio.format.cfonb320.CFONB320LogicalFile;
import de.garvovio.format.cfonb320.CFONB320LogicalFileHandler;
import de.garvovio.iban.IbanUtil;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;

public class CFONB320DetailsPrinter {
	/**
	 * Created with Locale.getDefault() rather than the constructor locale, so country names follow
	 * the JVM default language.
	 */
	private final CountriesLoader countriesLoader = CountriesLoader.getInstance(Locale.getDefault());
	private final Locale locale;

	public CFONB320DetailsPrinter(Locale locale) {
		this.locale = locale;
	}
	

	/**
	 * Returns without changing the document when the file holds no logical files. Otherwise it
	 * switches to A4 landscape, opens one page, and appends one table per logical file in file
	 * order.
	 */
	public void addToDocument(Bank bank, IFileStore fileStore, String encoding, BLDocument doc, boolean newPageForDebitGroup)
		throws PDFException, CoreException, IOException
	{
		AmountsSum sum;

    	List<CFONB320LogicalFile> logicalFiles = getLogicalFiles(fileStore);
    	if (logicalFiles == null || logicalFiles.size()==0) {
    		return;
    	}		
	
		doc.setPageSize(BLDocument.PageLayout.A4_LANDSCAPE);
		doc.newPage();
		BLFont textTableNormal = BLFont.FONT_NORMAL;
		
		// The first group uses the page opened above. When newPageForDebitGroup is set, only later
		// groups start a new page, so the output never begins with a blank page.
		boolean first = true;
		for (CFONB320LogicalFile logicalFile : logicalFiles) {
		    if (first) {
		    	first = false;
		    } else if (newPageForDebitGroup) {
		    	doc.newPage();
		    }
	    	
	    	// A fresh sum for each logical file, so each table's total covers only its own items.
	    	sum = new AmountsSum();
			
	    	List<CFONB320Block04> blocks = logicalFile.getItems();
	    	// The page break for this group has already happened by this point, so with
	    	// newPageForDebitGroup an empty group still advances the page.
	    	if (blocks == null || blocks.size() == 0) {
	    		// Ignore the file
	    		continue;
	    	}
	    	// Every item of the logical file is formatted and summed in this single header
	    	// currency.
	    	Currency currency = logicalFile.getHeader().getCurrency();
	    	
	    	// ---------- Creates the table holding the transfers
	    	
	    	BLTable table = createTableWithHeader(logicalFile, textTableNormal);
	    	for (CFONB320Block04 block : blocks) {
				addItem(block, currency, table, textTableNormal);
				sum.addAmount(block.getAmount(), currency);
			}
			
			// The 5 matches the column count created in createTableWithHeader.
			doc.addTable(sum.addSumCells(table, 5, locale));
		}
	}
	
	/**
	 * The header cell spans all five equal 20% columns and shows only the first originator line.
	 * The account shows "BIC / " first when a BIC is present, then the account number, formatted
	 * as an IBAN only when IbanUtil.checkIban accepts it and printed raw otherwise.
	 */
	private BLTable<?> createTableWithHeader(CFONB320LogicalFile logicalFile, BLFont textTableNormal) throws PDFException {
		BLTable table = PDFCreator.getInstance().createTable(5);
		table.setWidth(100F);
		table.setWidths(new float[] { 20F, 20F, 20F, 20F, 20F });
    	table.setPadding(3F);
    	table.setHorizontalAlignment(Alignment.ALIGN_CENTER);
    	
    	StringBuffer ongacct = new StringBuffer();
    	if (logicalFile.getHeader().getBic() != null) {
    		ongacct.append(logicalFile.getHeader().getBic());
    		ongacct.append(" / ");
    	}
    	if (IbanUtil.checkIban(logicalFile.getHeader().getAccountNumber())) {
    		ongacct.append(IbanUtil.formatIBAN(logicalFile.getHeader().getAccountNumber()));
    	} else {
    		ongacct.append(logicalFile.getHeader().getAccountNumber());
    	}
    	
    	table.addCell(
    		Messages.getString(locale, "CFONB320PaymentDetails.tableHeader",
    				logicalFile.getHeader().getOriginatorArray()[0],
    				ongacct,
    				logicalFile.getHeader().getExecutionDate()),
			textTableNormal, 5, Alignment.ALIGN_LEFT, null, null, BLBorder.NO_BORDER);
    	
    	// Spacer          
        table.setPadding(6F);
    	// The spacer row is drawn with padding 6, and the padding is reset to 3 afterwards so that
    	// the title and item cells keep the normal padding.
    	table.addCell("", textTableNormal, 5, null, null, null, BLBorder.NO_BORDER);
	    table.setPadding(3F);
	    
    	table.addCell(GeneralTexts.get(locale).RECIPIENT, textTableNormal);
    	table.addCell(GeneralTexts.get(locale).BANK_CONNECTION, textTableNormal);
    	table.addCell(GeneralTexts.get(locale).PURPOSE, textTableNormal);
    	table.addCell(GeneralTexts.get(locale).REFERENCE_NUMBER, textTableNormal);
    	table.addCell(GeneralTexts.get(locale).AMOUNT, textTableNormal);
    	
    	table.setHeaderRows(2); // repeat title on every page

    	return table;
	}
	
	 
	/**
	 * Adds exactly five cells in column order: recipient, bank connection, purpose, reference and
	 * amount. The bank connection is the BIC plus "/" and the account. The bank address is added
	 * only when there is no BIC, and the intermediary institution is added under its own label.
	 */
	private void addItem(CFONB320Block04 block, Currency currency, BLTable table, BLFont textTableNormal) throws PDFException {
		StringBuilder text;
		
		table.addCell(
				StringUtils.getStringFromStringList(getNonEmptyLines(block.getRecipientArray()), "\n")
				+ "\n" + countriesLoader.getCountryName(block.getRecipientCountryCode()),
			textTableNormal);
		
		text = new StringBuilder();
		// Records whether a BIC was written, so the address below is used only as a fallback.
		boolean recipientBankIdentifierNotEmpty=false;
		CFONB320Block05 recipientBank = block.getRecipientBank();
		if (recipientBank != null) {
			String bic = recipientBank.getBic(); 
			if (bic != null && bic.length() > 0) {
				recipientBankIdentifierNotEmpty = true; 
				text.append(bic);
				text.append("/");
			}
		}
		String accountNumber = block.getAccountNumber();
		if (IbanUtil.checkIban(accountNumber)) {
			text.append(IbanUtil.formatIBAN(accountNumber));
		} else {
			text.append(accountNumber);
		}
		
		if (!recipientBankIdentifierNotEmpty && recipientBank != null && recipientBank.getAddress() != null) {
			// The BIC is not available, add the bank address instead
			String bankAddressString = StringUtils.getStringFromStringList(
					getNonEmptyLines(recipientBank.getAddress()), "\n");
			// When every address line is empty, nothing is added, not even the country name.
			if (bankAddressString.length() > 0) {
				text.append("\n");
				text.append(bankAddressString);
				text.append("\n");
				text.append(countriesLoader.getCountryName(recipientBank.getCountryCode()));
			}
		}
		
		CFONB320Block06 intermediaryBank = block.getIntermediaryBank();
		String intermediaryBankText = null;
		if (intermediaryBank != null) {
			String bic = intermediaryBank.getBic();
			// For the intermediary, a non-empty BIC wins. The address and country are used only
			// when the BIC is missing or empty.
			if (bic != null && bic.length() > 0) {
				intermediaryBankText = bic;
			} else if (intermediaryBank.getAddress() != null) {
				intermediaryBankText = StringUtils.getStringFromStringList(
						getNonEmptyLines(intermediaryBank.getAddress()), "\n") 
						+ "\n" + countriesLoader.getCountryName(intermediaryBank.getCountryCode());
			}
		}
		if (intermediaryBankText != null && intermediaryBankText.length() > 0) {
			text.append("\n");
			text.append(GeneralTexts.get(locale).INTERMEDIARY_INSTITUTION); 
			text.append(":\n");
			text.append(intermediaryBankText);
		}
		
		table.addCell(text.toString(), textTableNormal);

		if (block.getPurpose() != null) {
			table.addCell(StringUtils.getStringFromStringArray(block.getPurpose().getPurposeArray(), "\n"), textTableNormal);
		} else {
			table.addCell("", textTableNormal);
		}
		
		// Reference
		table.addCell(block.getReference(), textTableNormal);
		
		// Amount (right aligned)
		table.setHorizontalAlignment(Alignment.ALIGN_RIGHT);
		table.addCell(PaymentUtils.formatAmount(block.getAmount(), currency, locale), textTableNormal);
		// Restores the centred alignment set in createTableWithHeader, so the next row's cells are
		// not right-aligned.
		table.setHorizontalAlignment(Alignment.ALIGN_CENTER);
	}

	/**
	 * Keeps the non-null, non-empty entries in their order. Whitespace-only entries are kept. A
	 * null array gives null. For example, {"A", "", null, "B"} gives ["A", "B"].
	 */
	private List<String> getNonEmptyLines(String[] strings) {
		if (strings != null) {
			List<String> list = new ArrayList<String>();
			for (String item : strings) {
				if (item != null && item.length() > 0) {
					list.add(item);
				}
			}
			return list;
		}
		return null;
	}

	/**
	 * The stream is closed in finally, so it is released even when parsing throws.
	 */
	private List<CFONB320LogicalFile> getLogicalFiles(IFileStore fileStore) throws CoreException, IOException {
		InputStream fileIn = null;
		try {
			fileIn = Util.openInputStream(fileStore, 0, null);
			CFONB320LogicalFileHandler logicalFileHandler = new CFONB320LogicalFileHandler();
			return logicalFileHandler.getLogicalFiles(fileIn);
		} finally {
			Util.closeStream(fileIn);
		}
	}
}
