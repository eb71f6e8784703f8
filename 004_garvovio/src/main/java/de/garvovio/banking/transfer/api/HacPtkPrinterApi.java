/*
 * Renders a decrypted HAC or PTK protocol file into a caller-supplied PDF document under a bank
 * headline. canHandle maps the order type string to the private enum and stores it in a field.
 * addToDocument calls canHandle and then switches on that stored value, so the check and the
 * switch share instance state. HAC files go through a listener-driven parser that fills a
 * PrintUtil.HacTable, while PTK files are read entry by entry and printed as monospaced text
 * lines.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.PrintUtil;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.format.iso20022.pain00200103.HAC30Entry;
import de.garvovio.format.iso20022.pain00200103.HAC30Parser;
import de.garvovio.format.ptk2.PTKEntry;
import de.garvovio.format.ptk2.PTKParser;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.BLLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.Locale;

import org.xml.sax.SAXException;

/**
 * File Printer for HAC and PTK file format.
 *
 */
public class HacPtkPrinterApi {

	private static final BLFont DISPLAY = BLFont.COURIER_SMALL;
	private final BLFont H1;

	private final BLLogger logger;
	private final EncryptData encrypt;
	/**
	 * Set by canHandle as a side effect and read by addToDocument right after; it holds the last
	 * type that parsed.
	 */
	private OrderType orderType;

	public HacPtkPrinterApi(BLLogger logger, EncryptData encrypt) {
		this.H1=BLFont.H1_BOLD;
		this.logger = logger;
		this.encrypt = encrypt;
	}

	private enum OrderType {
		HAC, PTK
	};


	/**
	 * Only exact enum constant names pass, case included: "HAC" is accepted, while "hac" is logged
	 * and rejected. A null string makes valueOf throw NullPointerException, which is not caught
	 * here.
	 */
	public boolean canHandle(String orderType) {
		try {
			this.orderType = OrderType.valueOf(orderType);
		} catch (IllegalArgumentException e) {
			logger.logError("Unsupported ordertype:"+orderType);
			return false;
		}
		switch (this.orderType) {
			case HAC:
			case PTK:
				return true;
			default:
				return false;
		}
	}

	public void addToDocument(final BankSettings bank, File file, String orderType, final BLDocument d, boolean reverse, Locale locale) throws IOException, PDFException {
		// A missing file or an unsupported type produces no output at all, not even the headline,
		// and no exception.
		if (null==file || !file.exists() || !canHandle(orderType))
			return;

		d.addHeadline(TransferApiMessages.getString(locale, "bankprotocolprinter.title", bank.getDisplayName()), H1, Alignment.ALIGN_CENTER, 10f);

		PrintUtil.HacTable table = null;
		switch(this.orderType) {
			case HAC:
				table = new PrintUtil.HacTable(true, locale);
				table.setBank(bank);
				try {
					// Parser errors are rethrown as IOException, so callers only handle
					// IOException and PDFException.
					parseHAC(table, encrypt.openInputStream(file));
				} catch (SAXException e) {
					throw new IOException(e);
				}
				d.addTable(table.getHacTable());
				break;
			case PTK:
				PTKParser parser;
				try {
					parser = new de.garvovio.format.ptk2.PTKParser(encrypt.openInputStream(file));
					PTKEntry entry = parser.nextEntry();
					while (null!=entry) {
						d.addTextln(entry.toString(locale), DISPLAY);
						entry = parser.nextEntry();
					}
				} catch (ParseException e) {
					throw new IOException(e);
				}
				break;
		}
    }


	/**
	 *
	 * Parse HAC entries into the given table.
	 *
	 *
	 */
	private void parseHAC(final PrintUtil.HacTable hacTable, InputStream file) throws SAXException, IOException {
		HAC30Parser parser = new HAC30Parser(new HAC30Parser.Listener() {
			public void handle(HAC30Entry entry) {
				hacTable.addEntry(entry);
			}
		});
		parser.parse(file);
	}
}
