/*
 * Imports periodic payments from a zip archive where each payment entry, named like "P1.CCT", has
 * a companion "P1.CCT.SCHEDULE" entry and may have a "P1.CCT.PURPOSE" entry. importFromZipFile
 * scans the entries and turns each extension into a PmtType. importPeriodicPayment then reads the
 * payment data through the subclass's loadPaymentFromStream, the schedule through readSchedule and
 * the optional purpose text. Results collect in one map, which goes to storePayments only after
 * every matching entry succeeded. The first failure ends the import with -1, so nothing collected
 * so far is stored.
 */
package de.garvovio.banking.payments.api;

import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.database.vo.PeriodicPayment.ExecutionInterval;
import de.garvovio.io.Streams;
import de.garvovio.util.BLLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * PaymentType is the subclass's own form of a payment's data: loadPaymentFromStream produces it
 * and storePayments consumes it.
 */
public abstract class PeriodicPaymentImport<PaymentType> {

	/**
	 * Matches a whole entry name made of letters and digits, a dot, and an extension of letters,
	 * digits or underscores, captured as group 1. The lookbehind rejects names ending in .SCHEDULE
	 * or .PURPOSE. Names with a directory part or a second dot never match, so companion entries
	 * such as "P1.CCT.SCHEDULE" are skipped.
	 */
	private final static Pattern PAYMENT_FILE_PATTERN = Pattern.compile("[A-Za-z0-9]+\\.([A-Za-z0-9_]+)(?<!\\.SCHEDULE|\\.PURPOSE)$");
	
	private final BLLogger logger;
	
	public PeriodicPaymentImport(BLLogger logger) {
		this.logger = logger;
	}

	/**
	 * Import stored periodic payments from the zip file given in the import archive parameter
	 * 
	 * @param importArchive File to import
	 * @return Number of stored periodic payments, or -1 if an error occurs
	 */
	public int importFromZipFile(File importArchive) throws IOException {
		Map<PeriodicPayment, PaymentType> payments = new HashMap<PeriodicPayment, PaymentType>();
		ZipFile zipFile = new ZipFile(importArchive);
		try {
			Enumeration entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry currentEntry = (ZipEntry)entries.nextElement();
				Matcher matcher = PAYMENT_FILE_PATTERN.matcher(currentEntry.getName());
				boolean match = matcher.matches();
				if (match) {
					PmtType paymentType = getPaymentType(matcher.group(1));
					// An extension that resolves to no PmtType, or any failed entry, returns -1 at
					// once. The finally block still closes the archive.
					if (paymentType == null || !importPeriodicPayment(paymentType, zipFile, currentEntry, payments)) return -1;
				}
			}
		} finally {
			zipFile.close();
		}

		return storePayments(payments);
	}
	
	/**
	 * Read the data for one payment from the input stream
	 * 
	 * @param in InputStream to read from
	 * @param paymentType Internal payment type code
	 * @return Loaded payment information
	 * @throws IOException if reading from the stream fails
	 */
	protected abstract PaymentType loadPaymentFromStream(InputStream in, PmtType paymentType) throws IOException;

	/**
	 * Persist the loaded payments
	 * 
	 * @param payments Map of the loaded payments
	 * @return Number of stored payments
	 */
	protected abstract int storePayments(Map<PeriodicPayment, PaymentType> payments);

	/**
	 * Builds one PeriodicPayment from a payment entry and its companions and adds it to the map.
	 * It returns false, adding nothing, when the schedule entry is missing, the loader returns
	 * null or the schedule cannot be read.
	 */
	private boolean importPeriodicPayment(PmtType paymentType, ZipFile zipFile, ZipEntry currentEntry, Map<PeriodicPayment, PaymentType> payments) throws IOException {
		// This check runs before any data is read, so a missing schedule fails without calling the
		// loader.
		ZipEntry scheduleEntry = zipFile.getEntry(currentEntry.getName() + ".SCHEDULE");
		if (scheduleEntry == null) {
			logger.logError("No schedule file found for payment " + currentEntry.getName() + " in file " + zipFile.getName() + "!");
			return false;
		}

		PaymentType metaPayment = null;
		InputStream in = zipFile.getInputStream(currentEntry);
		try {
			metaPayment = loadPaymentFromStream(in, paymentType);
		} finally {
			Util.closeStream(in);
		}
		if (metaPayment == null) return false;
		
		PeriodicPayment payment = new PeriodicPayment();
		// The schedule stream is not closed here, because readSchedule closes it by closing its
		// Scanner.
		if (!readSchedule(payment, zipFile.getInputStream(scheduleEntry))) {
			logger.logError("Failed to read schedule information for payment " + currentEntry.getName() + " from file " + zipFile.getName() + "!");
			return false;
		}

		ZipEntry purposeEntry = zipFile.getEntry(currentEntry.getName() + ".PURPOSE");
		if (purposeEntry != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			Streams.copy(zipFile.getInputStream(purposeEntry), baos, true);
			// An empty purpose entry leaves the generic purpose unset; otherwise its bytes are
			// decoded as UTF-8.
			if (baos.size() > 0) payment.setGenericPurpose(baos.toString("UTF-8"));
		}
		payments.put(payment, metaPayment);
		return true;
	}
	
	/**
	 * Reads pipe-separated fields: an interval code, then the first, last, previous and next
	 * execution dates as yyyyMMdd. Any date may be empty or absent, so "code|first||previous"
	 * leaves the last and next dates unset. Only an empty schedule or an unknown interval code
	 * returns false.
	 */
	private boolean readSchedule(PeriodicPayment payment, InputStream in) throws IOException {
		List<String> schedule = new ArrayList<String>(5);
		Scanner scanner = new Scanner(in);
		try {
			// Splitting on single pipes yields an empty token between two adjacent pipes, so later
			// fields keep their positions. The length checks below skip those empty fields.
			scanner.useDelimiter("\\|");
			while (scanner.hasNext()) {
				schedule.add(scanner.next());
			}
		} finally {
			scanner.close();
		}
		
		if (schedule.isEmpty()) return false;
		
		payment.setExecutionInterval(ExecutionInterval.valueByCode(schedule.get(0)));
		if (payment.getExecutionInterval() == null) {
			logger.logError("Unknown execution interval: " + schedule.get(0));
			return false;
		}

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		if (schedule.size() > 1 && schedule.get(1).length() > 0) {
			try {
				Date d = dateFormat.parse(schedule.get(1));
				payment.setFirstExecutionDate(new java.sql.Date(d.getTime()));
			} catch (ParseException e) {
				// A malformed date is only logged and that date stays unset; the payment is still
				// imported. The same holds for the three dates below, although they log as errors.
				logger.logWarning("Failed to parse first exeuction date " + schedule.get(1));
			}
		}
		if (schedule.size() > 2 && schedule.get(2).length() > 0) {
			try {	
				Date d = dateFormat.parse(schedule.get(2));
				payment.setLastExecutionDate(new java.sql.Date(d.getTime()));
			} catch (ParseException e) {
				logger.logError("Failed to parse last exeuction date " + schedule.get(2));
			}
		}
		if (schedule.size() > 3 && schedule.get(3).length() > 0) {
			try {	
				Date d = dateFormat.parse(schedule.get(3));
				payment.setPreviousExecutionDate(new java.sql.Date(d.getTime()));
			} catch (ParseException e) {
				logger.logError("Failed to parse previous exeuction date " + schedule.get(3));
			}
		}
		if (schedule.size() > 4 && schedule.get(4).length() > 0) {
			try {	
				Date d = dateFormat.parse(schedule.get(4));
				payment.setNextExecutionDate(new java.sql.Date(d.getTime()));
			} catch (ParseException e) {
				logger.logError("Failed to parse next exeuction date " + schedule.get(4));
			}
		}
		return true;
	}
	
	/**
	 * Tries the extension first as a PmtType constant name. When valueOf throws, it falls back to
	 * the order type codes below. For "CCT", if no constant has that name, the switch yields
	 * SEPA_TRANSFER. An unknown code leaves null, which importFromZipFile treats as failure.
	 */
	private PmtType getPaymentType(String typeCode) {
		PmtType paymentType = null;
		try {
			paymentType = PmtType.valueOf(typeCode);
		} catch (IllegalArgumentException e) {
			// Map order type codes to payment types
			switch (typeCode) {
				case "CCT": paymentType = PmtType.SEPA_TRANSFER; break;
				case "CCU": paymentType = PmtType.SEPA_URGENT_TRANSFER; break;
				case "CIP": paymentType = PmtType.SEPA_INSTANT_TRANSFER; break;
				case "XCT": paymentType = PmtType.SEPA_FOREIGN_CURRENCY_TRANSFER; break;
				case "AXZ": paymentType = PmtType.SEPA_FOREIGN_TRANSFER; break;
				case "XXC": paymentType = PmtType.SEPA_VIRTUAL_ACCOUNT_TRANSFER; break;
				case "CDD": paymentType = PmtType.SEPA_CORE_DIRECT_DEBIT; break;
				case "CD1": paymentType = PmtType.SEPA_COR1_DIRECT_DEBIT; break;
				case "CDB": paymentType = PmtType.SEPA_B2B_DIRECT_DEBIT; break;
				case "AZV": paymentType = PmtType.DTAZV_TRANSFER; break;
				case "RFT": paymentType = PmtType.MT101_TRANSFER; break;
				case "XE2": paymentType = PmtType.SWISS_ESR_TRANSFER; break;
				case "XDT": paymentType = PmtType.BBK_HBV_FOREIGN_TRANSFER_EUR; break;
				case "XWT": paymentType = PmtType.BBK_HBV_FOREIGN_TRANSFER_NON_EUR; break;
				case "XTG": paymentType = PmtType.BBK_HBV_TARGET2_TRANSFER; break;
				case "XG2": paymentType = PmtType.BBK_HBV_DOMESTIC_SWIFT_TRANSFER; break;
				case "XG1": paymentType = PmtType.BBK_HBV_DOMESTIC_DTA_TRANSFER; break;
				case "XGK": paymentType = PmtType.BBK_EMZ_DTA_TRANSFER; break;
				case "XLK": paymentType = PmtType.BBK_EMZ_DTA_DIRECT_DEBIT; break;
				case "XGS": paymentType = PmtType.BBK_EMZ_STEP2_TRANSFER; break;
				case "XCG": paymentType = PmtType.BBK_EMZ_PACKED_DTA_TRANSFER; break;
				case "XCL": paymentType = PmtType.BBK_EMZ_PACKED_DTA_DIRECT_DEBIT; break;
				case "XCS": paymentType = PmtType.BBK_EMZ_PACKED_STEP2_TRANSFER; break;
			}
		}
		return paymentType;
	}
}
