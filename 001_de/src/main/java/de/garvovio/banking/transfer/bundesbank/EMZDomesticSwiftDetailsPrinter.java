/*
 * Lists Bundesbank SWIFT and EMZ payment files as PDF tables, one table per payment file.
 * getPaymentFiles parses the stored file through an extractor chosen by order type and collects
 * the payment files. addToDocument then builds a seven-column table for each file that has items,
 * adds one row per item and appends a sum footer. The amountsSum field is shared between
 * addToDocument and both addItem variants. It must be replaced before each table's rows are added
 * so that each footer totals only its own file.
 */
package de.garvovio.banking.transfer.bundesbank;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.AmountsSum;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.format.dta.BundesbankEMZSwiftItem;
import de.garvovio.format.dta.BundesbankPackedSwiftExtractor;
import de.garvovio.format.dta.BundesbankSwiftExtractor;
import de.garvovio.format.dta.BundesbankSwiftItem;
import de.garvovio.format.dta.BundesbankSwiftPaymentFile;
import de.garvovio.format.dta.BundesbankSwiftPaymentFileHandler;
import de.garvovio.format.dta.BundesbankSwiftPaymentItem;
import de.garvovio.format.dta.DTAUSExtractor;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.SLF;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;

/**
 * Prints details of Bundesbank EMZ and SWIFT payment files.
 */
public class EMZDomesticSwiftDetailsPrinter {
	/**
	 * Order types parsed with SLF_4 record layouts; the others fall back to SLF_6.
	 */
	static final String[] STEP2_ORDER_TYPES = new String[] { "XGS", "QE8", "XCS", "QE7" };

	/**
	 * Subset of the order types above that is read with the packed extractor.
	 */
	static final String[] COMPRESSED_ORDER_TYPES = new String[] { "XCS", "QE7" };

	private AmountsSum amountsSum; // wird für jede Auftragsdatei neu angelegt

	private final Locale locale;

	public EMZDomesticSwiftDetailsPrinter(final Locale locale) {
		this.locale = locale;
	}

	/**
	 * When parsing yields no payment files, the document is left untouched: no page size change
	 * and no new page.
	 */
	public void addToDocument(final Bank bank, final IFileStore fileStore, final String orderType, final BLDocument doc, final boolean pageBreak) throws PDFException, CoreException, IOException {
		List paymentFiles = getPaymentFiles(fileStore, orderType);
		if (paymentFiles != null && paymentFiles.size() > 0) {
			doc.setPageSize(BLDocument.PageLayout.A4_LANDSCAPE);
			doc.newPage();
			final BLFont f = BLFont.FONT_NORMAL;
			boolean firstFile = true;
			for (Iterator<BundesbankSwiftPaymentFile> it = paymentFiles.iterator(); it.hasNext();) {

				if (firstFile) {
					// The first file goes on the freshly opened page; later files get a page break
					// only if pageBreak is set.
					firstFile = !firstFile;
				} else {
					if (pageBreak) doc.newPage();
				}

				BundesbankSwiftPaymentFile paymentFile = (BundesbankSwiftPaymentFile) it.next();
				DTAUSLogicalFile logicalFile = paymentFile.getLogicalFile();
				List<BundesbankSwiftItem> items = paymentFile.getItems();
				// A payment file without items produces no table.
				if (items != null && items.size() != 0) {
					// Row numbers start at 2, so a file with three items numbers them 2, 3 and 4.
					int pos = 2;
					BundesbankSwiftItem firstItem = items.get(0);
					// The first item's class decides which addItem variant and originator are
					// used, and every item in the list is cast to that same class; a file whose
					// first item is of another type gets no table.
					if (firstItem instanceof BundesbankSwiftPaymentItem) {

						BLTable t = createTableWithHeader(logicalFile, ((BundesbankSwiftPaymentItem) firstItem).getOriginator(), f);

						this.amountsSum = new AmountsSum();
						for (Iterator<BundesbankSwiftItem> it2 = items.iterator(); it2.hasNext();) {
							addItem((BundesbankSwiftPaymentItem) it2.next(), pos++, t, f);
						}

						// Sums are grouped by currency through AmountsSum and span all seven
						// columns.
						doc.addTable(this.amountsSum.addSumCells(t, 7, Locale.getDefault()));
					} else if (firstItem instanceof BundesbankEMZSwiftItem) {
						BLTable t = createTableWithHeader(logicalFile, ((BundesbankEMZSwiftItem) firstItem).getOriginator(), f);
						this.amountsSum = new AmountsSum();
						for (Iterator<BundesbankSwiftItem> it2 = items.iterator(); it2.hasNext();) {
							addItem((BundesbankEMZSwiftItem) it2.next(), pos++, t, f);
						}
						doc.addTable(this.amountsSum.addSumCells(t, 7, Locale.getDefault()));
					}
				}
			}
		}

	}

	private BLTable<?> createTableWithHeader(DTAUSLogicalFile logicalFile, String orig, BLFont f) throws PDFException {
		BLTable<?> table = PDFCreator.getInstance().createTable(7);
		table.setWidth(100);
		// Relative column widths add up to 100: recipient, account, purpose, payment number,
		// reference, charges, amount.
		table.setWidths(new float[] { 20, 20, 14, 20, 8, 10, 8 });
		table.setPadding(3);
		table.setHorizontalAlignment(Alignment.ALIGN_CENTER);

		// The title row spans all seven columns without a border and shows file number, originator
		// name, originator account and bank code.
		table.addCell(Messages.getString(locale, "BundesbankPaymentDetails.tableHeader", String.valueOf(logicalFile.getFileNumber()), orig, String.valueOf(logicalFile.getOrigAccount()), String
				.valueOf(logicalFile.getOrigBankcode())), f, 7, Alignment.ALIGN_LEFT, null, null, BLBorder.NO_BORDER);
		// Padding 6 turns the empty spanning row into a spacer; padding 3 is restored for the
		// column headings.
		table.setPadding(6);
		table.addCell("", f, 7, null, null, null, BLBorder.NO_BORDER);
		table.setPadding(3);

		table.addCell(GeneralTexts.get(locale).RECIPIENT, f);
		table.addCell(GeneralTexts.get(locale).ACCOUNT, f);
		table.addCell(GeneralTexts.get(locale).PURPOSE, f);
		table.addCell(Messages.getString(locale, "BundesbankDtaPaymentDetails.paymentNumber"), f);
		table.addCell(Messages.getString(locale, "BundesbankDtaPaymentDetails.referenceNumber"), f);
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.charges"), f);
		table.addCell(GeneralTexts.get(locale).AMOUNT, f);

		table.setHeaderRows(2);

		return table;
	}

	/**
	 * Builds a multi-line account cell. For example, BIC "B" and account "123" give "B/123";
	 * without a BIC it is just "123". Bank address, correspondent and intermediary lines follow
	 * when present.
	 */
	private void addItem(BundesbankSwiftPaymentItem item, int pos, BLTable t, BLFont f) throws PDFException {
		t.addCell(item.getRecipient(), f);
		StringBuffer acc = new StringBuffer();
		String bic = item.getCounterPartyBIC();

		if (bic != null && bic.length() > 0) {
			acc.append(bic);
			acc.append('/');
		}
		acc.append(item.getCounterPartyAccountNumber());
		String bankAddress = StringUtils.getStringFromStringArray(item.getCounterPartyBankAddress(), "\n");
		if (bankAddress.length() > 0) {
			acc.append("\n");
			acc.append(bankAddress);
		}
		bic = item.getCounterPartyCorrespondentBIC();
		// If no correspondent BIC is given, its address lines stand in; the section is omitted
		// only when both are empty.
		if (bic == null || bic.length() == 0) bic = StringUtils.getStringFromStringArray(item.getCounterPartyCorrespondentAddress(), "\n");
		if (bic != null && bic.length() > 0) {
			acc.append("\n");
			acc.append(Messages.getString(locale, "BundesbankDtaPaymentDetails.correcpondent"));
			acc.append("\n");
			acc.append(bic);
		}
		bic = item.getIntermediaryInstitutionBIC();
		// Same fallback for the intermediary institution: BIC first, then address lines.
		if (bic == null || bic.length() == 0) bic = StringUtils.getStringFromStringArray(item.getIntermediaryInstitutionAddress(), "\n");
		if (bic != null && bic.length() > 0) {
			acc.append("\n");
			acc.append(GeneralTexts.get(locale).INTERMEDIARY_INSTITUTION);
			acc.append(":\n");
			acc.append(bic);
		}

		t.addCell(acc.toString(), f);
		t.addCell(StringUtils.getStringFromStringArray(item.getPurpose(), "\n"), f);
		t.addCell(String.valueOf(pos), f);
		t.addCell(item.getSendersReference(), f);
		t.addCell(item.getFeeType(), f);
		t.setHorizontalAlignment(Alignment.ALIGN_RIGHT);
		// The amount is formatted in the item's own currency and right-aligned, then alignment is
		// restored to centre for the next row.
		t.addCell(PaymentUtils.formatAmount(item.getAmount(), item.getCurrency(), locale), f);
		t.setHorizontalAlignment(Alignment.ALIGN_CENTER);

		this.amountsSum.addAmount(item.getAmount(), item.getCurrency());
	}

	/**
	 * EMZ rows show only BIC/account in the account cell and use the original amount and currency
	 * for both display and sum.
	 */
	private void addItem(BundesbankEMZSwiftItem item, int pos, BLTable t, BLFont f) throws PDFException {
		t.addCell(item.getRecipient(), f);
		StringBuffer acc = new StringBuffer();
		String bic = item.getCounterPartyBIC();
		if (bic != null && bic.length() > 0) {
			acc.append(bic);
			acc.append('/');
		}
		acc.append(item.getCounterPartyAccountNumber());
		t.addCell(acc.toString(), f);
		t.addCell(StringUtils.getStringFromStringArray(item.getPurpose(), "\n"), f);
		t.addCell(String.valueOf(pos), f);
		t.addCell(item.getSendersReference(), f);
		t.addCell(item.getFeeType(), f);
		t.setHorizontalAlignment(Alignment.ALIGN_RIGHT);
		t.addCell(PaymentUtils.formatAmount(item.getOriginalAmount(), item.getOriginalCurrency(), locale), f);
		t.setHorizontalAlignment(Alignment.ALIGN_CENTER);

		this.amountsSum.addAmount(item.getOriginalAmount(), item.getOriginalCurrency());
	}

	/**
	 * Opens the stored file and lets the handler parse it through the order-type-specific
	 * extractor; the input stream is closed in finally even when parsing fails.
	 */
	private List<BundesbankSwiftPaymentFile> getPaymentFiles(IFileStore fileStore, String orderType) throws CoreException, IOException {
		List<BundesbankSwiftPaymentFile> result = null;
		InputStream in = null;
		Closeable extractor = null;
		try {
			in = Util.openInputStream(fileStore, 0, null);
			BundesbankSwiftPaymentFileHandler handler = new BundesbankSwiftPaymentFileHandler();
			result = handler.getPaymentFiles(in, getExtractor(orderType, false, handler));
		} finally {
			Util.closeStream(extractor);
			Util.closeStream(in);
		}
		return result;
	}

	/**
	 * Example: "QE7" is in both arrays and gets the packed extractor; "XGS" gets SLF_4; any order
	 * type not in STEP2_ORDER_TYPES gets SLF_6.
	 */
	public OutputStream getExtractor(String orderType, final boolean onSwiftSide, final DTAUSExtractor.DTAUSListener listener) {
		if (StringUtils.isContainedInArray(orderType, STEP2_ORDER_TYPES)) {
			if (StringUtils.isContainedInArray(orderType, COMPRESSED_ORDER_TYPES)) {
				return new BundesbankPackedSwiftExtractor(listener);
			} else {
				return new BundesbankSwiftExtractor(listener, SLF.SLF_4_UNCOMPRESSED);
			}
		} else {
			return new BundesbankSwiftExtractor(listener, SLF.SLF_6_UNCOMPRESSED);
		}
	}
}
