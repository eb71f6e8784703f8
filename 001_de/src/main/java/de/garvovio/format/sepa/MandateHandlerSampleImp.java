/*
 * Loads mandates from a semicolon-separated file once, in the constructor, into a map and answers
 * lookups from it. The first stored line fixes the layout for the whole file: IBAN lines use
 * iban;mandateId;date;sequenceType[;endToEndId], and other lines use
 * accountNumber;bankCode;mandateId;date;sequenceType[;endToEndId]. getMandate builds its key the
 * same way the loader did. getCreditor pairs any name with the creditor id given at construction.
 */
package de.garvovio.format.sepa;

import de.garvovio.iban.IbanUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * Sample implementation of a mandate handler that reads mandates from a CSV file.
 */
public class MandateHandlerSampleImp implements MandateHandler {
	private static final String CSV_SEP = ";";
	private String creditorId = "";
	private static final int MANDATES_ATTRS_IBAN_MAPPING = 4;
	private static final int MANDATES_ATTRS_ACCTNO_BLZ_MAPPING = 5;
	private static final String KEY_SEP = "|";

	/**
	 * Mandates by key: the iban, or account number and bank code joined by KEY_SEP.
	 */
	private final HashMap<String, Mandate> mandates = new HashMap<String, Mandate>();
	private boolean isIbanMapping;


	/**
	 * Tries the java.sql form yyyy-[m]m-[d]d first, then dd.MM.yyyy; when both fail it rethrows
	 * the first exception, so callers see IllegalArgumentException.
	 */
	private static Date getDate(final String dateValue) {
		if (dateValue == null) {
			return null;
		} else {
			String nval = dateValue.trim();
			try {
				return Date.valueOf(nval);
			} catch (IllegalArgumentException ille) {
				SimpleDateFormat nd = new SimpleDateFormat("dd.MM.yyyy");
				try {
					return new Date(nd.parse(nval).getTime());
				} catch (ParseException e) {
					throw ille;
				}
			}
		}
	}


	public MandateHandlerSampleImp(final File mandateFile, final String creditorId) throws IOException {
		this.creditorId = creditorId;

		// With no file, mandates stays empty and isIbanMapping stays false, so every lookup by
		// account and bank code returns null.
		if (mandateFile == null)	// intended no preload mandates
			return;

		BufferedReader br = null;
		String[] lineSpl;

		br = new BufferedReader(new FileReader(mandateFile));
		String line;
		try {
			while((line = br.readLine()) != null) {
				lineSpl = line.split(CSV_SEP);
				if (!isInputLine(lineSpl)) {
					System.err.println("line ignored: " + line);
					continue;
				}

				// The mode is chosen only while nothing is stored yet, so a rejected first line
				// does not lock it; every later line is read with the chosen layout, whatever it
				// looks like.
				if (mandates.isEmpty()) {
					// recognize the file format here: iban or blz?
					if (isIbanLine(lineSpl))
						isIbanMapping = true;
					else
						isIbanMapping = false;
				}

				// gather endToEndId if available
				String endToEndId = null;
				if (isIbanMapping) {
					if (lineSpl.length > MANDATES_ATTRS_IBAN_MAPPING)
						endToEndId = lineSpl[MANDATES_ATTRS_IBAN_MAPPING];
				} else {
					if (lineSpl.length > MANDATES_ATTRS_ACCTNO_BLZ_MAPPING)
						endToEndId = lineSpl[MANDATES_ATTRS_ACCTNO_BLZ_MAPPING];
				}
				if (endToEndId != null) {
					endToEndId = endToEndId.trim();
					if (endToEndId.length() == 0)
						endToEndId = null;
				}

				// A missing or blank end-to-end column, index 4 for IBAN lines and 5 otherwise,
				// becomes NOTPROVIDED.
				if (endToEndId == null) {
					// insert default value
					endToEndId = "NOTPROVIDED";
				}

				if (isIbanMapping) {
					try {
						// Date handling
						Date d = getDate(lineSpl[2]);
						Mandate mdt = new Mandate(lineSpl[1].trim(), d, lineSpl[3].trim());
						mdt.setEndToEndId(endToEndId);
						// A later line with the same trimmed IBAN replaces the earlier mandate.
						mandates.put(lineSpl[0].trim(), mdt);
					} catch (IllegalArgumentException ile) {
						System.err.println("line ignored: " + line);
						continue;
					}
				} else {
					// accno/blz
					Date d = getDate(lineSpl[3]);

					// Parsing through Long drops leading zeros, e.g. fields 0012345 and 10020030
					// give the key 12345|10020030, matching what getMandate builds from its
					// numeric arguments; nothing in this branch is caught, so a bad date or number
					// leaves the constructor after the reader is closed.
					String key = String.valueOf(Long.valueOf(lineSpl[0].trim())) + KEY_SEP + String.valueOf(Long.valueOf(lineSpl[1].trim()));

					Mandate mdt = new Mandate(lineSpl[2].trim(), d, lineSpl[4].trim());
					mdt.setEndToEndId(endToEndId);
					mandates.put(key, mdt);
				}
			}

		} finally {
			br.close();
		}

	}

	private static boolean isInputLine(final String[] lineSpl) {
		return isIbanLine(lineSpl) || isAcctNoBlzLine(lineSpl);
	}

	/**
	 * If it is an iban then true
	 */
	private static boolean isIbanLine(final String[] lineSpl) {
		return (lineSpl != null && lineSpl.length >= 4 && IbanUtil.checkIban(lineSpl[0].trim()));
	}

	/**
	 * If it is an accno blz then true
	 */
	private static boolean isAcctNoBlzLine(final String[] lineSpl) {
		try {
			return (lineSpl != null && lineSpl.length >= 5 && Long.valueOf(lineSpl[0].trim()) > 0 && Long.valueOf(lineSpl[1].trim()) > 0);
		} catch (NumberFormatException nfe) {
			return false;
		}
	}

	@Override
	public Mandate getMandate(final String name, final String bic, final String street, final String city, final String iban, final String countryCode, final int bankCode, final long accountNumber) {
		if (this.isIbanMapping) {	// is iban mapping
			// In IBAN mode the iban argument is trimmed to match the trimmed map key; the other
			// arguments are ignored.
			return mandates.get(iban.trim());
		} else {
			return mandates.get(String.valueOf(accountNumber) + KEY_SEP + String.valueOf(bankCode));
		}
	}

	@Override
	public Creditor getCreditor(final String name, final String street, final String city, final int bankCode, final long accountNumber) {
		return new Creditor(name, this.creditorId);
	}

}
