/*
 * Turns an uploaded payment file into Bundesbank SWIFT logical files. Order types listed in
 * STEP2_ORDER_TYPES are parsed as EMZ SWIFT items and all others as foreign SWIFT items; each item
 * is written through the inherited writer. Items are grouped into logical files by originator IBAN
 * and name, and a new logical file also starts once the per-order-type payment limit is reached.
 * Both branches stamp one value date on every item, close the last logical file after the loop and
 * return the inherited converted-file list, or null when the file yields no items.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.core.Bank;
import de.garvovio.format.dta.BundesbankDtaLogicalFile;
import de.garvovio.format.dta.BundesbankEMZSwiftItem;
import de.garvovio.format.dta.BundesbankEMZSwiftItemHandler;
import de.garvovio.format.dta.BundesbankForeignSwiftItem;
import de.garvovio.format.dta.BundesbankForeignSwiftItemHandler;
import de.garvovio.util.DateUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.util.SystemUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.filesystem.IFileStore;

public class MT103Converter extends BundesbankSwiftConverter {

	/**
	 * Returns null rather than an empty array when parsing gives null or no items, so callers must
	 * check for null. Grouping example: with a limit of 3 and isNewOriginator reporting no change,
	 * items one to three share a logical file, and the fourth sees i equal to 3 and opens the
	 * next.
	 */
	public IFileStore[] convert(String orderType, IFileStore fileStore, Bank bank) throws Exception {
		if (StringUtils.isContainedInArray(orderType, BundesbankSwiftPaymentHandler.STEP2_ORDER_TYPES)) {
			List<BundesbankEMZSwiftItem> foreignSwiftItems = getBundesbankEMZSwiftItems(fileStore);
			if (foreignSwiftItems == null || foreignSwiftItems.size() <= 0) {
				return null;
			}
			int maxPaymentsPerLogicalFile = BundesbankSwiftPayment.getMaxPaymentNumberPerLogicalFile(orderType);
			String fileType = BundesbankSwiftPayment.getFileType(orderType);
			convertedFiles = new ArrayList<IFileStore>();
			// The value date in this branch is tomorrow's date passed through
			// DateUtils.getTargetDay, and the same date is set on every item.
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_MONTH, 1);
			Date valueDate = DateUtils.getTargetDay(cal).getTime();
			
			String iban = null;
			String lastIban = null;
			String originator = null;
			String lastOriginator = null;
			int i = 0;
			for (Iterator<BundesbankEMZSwiftItem> iter = foreignSwiftItems.iterator(); iter.hasNext(); ) {
				BundesbankEMZSwiftItem swiftItem = (BundesbankEMZSwiftItem)iter.next();
				iban = getGermanIban(swiftItem.getLocalPartyAccountNumber());
				originator = getOriginator(swiftItem.getLocalParty());
				// Closing before creating keeps only one logical file open at a time. lastIban,
				// lastOriginator and the counter are reset so that later items are compared
				// against the new group.
				if (isNewOriginator(iban, originator, lastIban, lastOriginator) || i>=maxPaymentsPerLogicalFile) {
					closeLogicalFile();
					BundesbankDtaLogicalFile logicalFile = createLogicalFile(bank, orderType, fileType, iban, originator);
					startLogicalFile(fileStore, orderType, logicalFile);
					lastIban = iban;
					lastOriginator = originator;
					i = 0;
				}
				swiftItem.setValueDate(valueDate);
				writer.write(swiftItem);
				i++;
			}
			// Closes the group that is still open after the last item.
			closeLogicalFile();
		} else {
			List<BundesbankForeignSwiftItem> foreignSwiftItems = getBundesbankForeignSwiftItems(fileStore);
			if (foreignSwiftItems == null || foreignSwiftItems.size() <= 0) {
				return null;
			}
			int maxPaymentsPerLogicalFile = BundesbankSwiftPayment.getMaxPaymentNumberPerLogicalFile(orderType);
			String fileType = BundesbankSwiftPayment.getFileType(orderType);
			convertedFiles = new ArrayList<IFileStore>();
			// Every foreign item gets the current date and time as its value date.
			Date valueDate = new Date();
			
			String iban = null;
			String lastIban = null;
			String originator = null;
			String lastOriginator = null;
			int i = 0;
			for (Iterator<BundesbankForeignSwiftItem> iter = foreignSwiftItems.iterator(); iter.hasNext(); ) {
				BundesbankForeignSwiftItem swiftItem = (BundesbankForeignSwiftItem)iter.next();
				// Runs before any logical file is opened for this item, so a currency that does
				// not match the file type aborts the whole conversion with an IOException.
				checkPaymentType(fileType, swiftItem);
				iban = getGermanIban(swiftItem.getLocalPartyAccountNumber());
				originator = getOriginator(swiftItem.getLocalParty());
				if (isNewOriginator(iban, originator, lastIban, lastOriginator) || i>=maxPaymentsPerLogicalFile) {
					closeLogicalFile();
					BundesbankDtaLogicalFile logicalFile = createLogicalFile(bank, orderType, fileType, iban, originator);
					startLogicalFile(fileStore, orderType, logicalFile);
					lastIban = iban;
					lastOriginator = originator;
					i = 0;
				}
				swiftItem.setValueDate(valueDate);
				writer.write(swiftItem);
				i++;
			}
			closeLogicalFile();
		}
		return getConvertedFiles();
	}

	/**
	 * The stream is closed in finally, so it is released whether parsing returns or throws.
	 */
	private List<BundesbankEMZSwiftItem> getBundesbankEMZSwiftItems(IFileStore fileStore) throws Exception {
		InputStream stream = null;
		try {
			stream = fileStore.openInputStream(0, null);
			return new BundesbankEMZSwiftItemHandler().getEMZSwiftItems(stream);
		} finally {
			SystemUtils.close(stream);
		}
	}

	private List<BundesbankForeignSwiftItem> getBundesbankForeignSwiftItems(IFileStore fileStore) throws Exception {
		InputStream stream = null;
		try {
			stream = fileStore.openInputStream(0, null);
			return new BundesbankForeignSwiftItemHandler().getForeignSwiftItems(stream);
		} finally {
			SystemUtils.close(stream);
		}
	}

	/**
	 * Uses only the first line of the local party. A null or empty array, or a null first line,
	 * throws an IOException whose message says field 50K has no originator name.
	 */
	private String getOriginator(String[] localPartyArray) throws IOException {
		if (localPartyArray != null && localPartyArray.length > 0) {
			if (localPartyArray[0] != null) {
				return getOriginator(localPartyArray[0]);
			}
		}
		throw new IOException("Konvertierung in das BBK-Swift-Format nicht möglich. Die MT103-Nachricht enthält im Feld 50K keinen Auftraggebernamen.");
	}

	/**
	 * DT accepts only plain EUR payments without a counter-value currency, WT rejects exactly that
	 * case, and any other file type fails. For example, a USD payment fails for DT, while an EUR
	 * payment with a counter-value currency passes for WT.
	 */
	private void checkPaymentType(String fileType, BundesbankForeignSwiftItem swiftItem) throws IOException {
		if ("DT".equals(fileType)) {
			if (swiftItem.getCounterValueCurrency() != null) {
				throw new IOException("Konvertierung in eine DT-Datei des BBK-Swift-Formats nicht möglich. Die Originaldatei enthält eine Gegenwertzahlung in " + swiftItem.getCounterValueCurrency().getCurrencyCode() + " , für die der Dateityp WT verwendet werden muß.");
			} else if (!"EUR".equals(swiftItem.getCurrency().getCurrencyCode())) {
				throw new IOException("Konvertierung in eine DT-Datei des BBK-Swift-Formats nicht möglich. Die Originaldatei enthält eine " + swiftItem.getCurrency().getCurrencyCode() + "-Zahlung, für die der Dateityp WT verwendet werden muß.");
			}
		} else if ("WT".equals(fileType)) {
			if (swiftItem.getCounterValueCurrency() == null && "EUR".equals(swiftItem.getCurrency().getCurrencyCode())) {
				throw new IOException("Konvertierung in eine WT-Datei des BBK-Swift-Formats nicht möglich. Die Originaldatei enthält eine EUR-Zahlung, für die der Dateityp DT verwendet werden muß.");
			}
		} else {
			throw new IOException("Konvertierung in das BBK-Swift-Format nicht möglich, da der Dateityp '" + fileType + "' nicht unterstützt wird.");
		}
	}
}
