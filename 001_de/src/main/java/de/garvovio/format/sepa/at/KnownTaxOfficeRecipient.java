/*
 * Keeps a static, process-wide list of name and IBAN pairs read from a semicolon-separated text
 * file or a bundled resource, and turns matches into PaymentRecipient objects.
 * AustrianFeeTypeProvider calls init with a local file; the lookup methods call init(null)
 * themselves while the list is still empty. Because init clears the list first, each call replaces
 * it.
 */
package de.garvovio.format.sepa.at;

import de.garvovio.banking.database.vo.PaymentRecipient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class KnownTaxOfficeRecipient {

	/**
	 * getKnownRecipients returns this list itself, so any change a caller makes shows up in later
	 * lookups.
	 */
	private final static List<KnownTaxOfficeRecipient> LIST = new ArrayList<>();
	
	/**
	 * A null or missing file selects the resource. Each line not starting with '#' needs at least
	 * name;iban; fewer fields, including an empty line, throw ArrayIndexOutOfBoundsException.
	 */
	static void init(File localListFile) throws IOException {
		InputStream in;
		
		if(localListFile != null && localListFile.exists()) {
			in = new FileInputStream(localListFile);
		} else {
			in = KnownTaxOfficeRecipient.class.getResourceAsStream("/de/garvovio/format/sepa/at/KnownTaxOfficeRecipients.txt");
		}
	
		if(in == null) {
			throw new RuntimeException("KnownTaxOfficeRecipients.txt not found");
		}
	
		// try-with-resources closes the reader and with it the underlying stream, even when a line
		// fails to parse.
		try(BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1))) {
			LIST.clear();
			
			String line = reader.readLine();		
			while(line != null) {
				
				if(!line.startsWith("#")) {
					String[] split = line.split(";");
					LIST.add(new KnownTaxOfficeRecipient(split[0], split[1]));
				}
				
				line = reader.readLine();
			}
		}
	}
	
	private final String name;
	
	private final String iban;

	private KnownTaxOfficeRecipient(String name, String iban) {
		this.name = name;
		this.iban = iban;
	}
	
	public static List<KnownTaxOfficeRecipient> getKnownRecipients() {
		// If the source holds no entries, the list stays empty and init is repeated on every call.
		if(LIST.isEmpty()) {
			try {
				init(null);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		
		return LIST;
	}
		
	/**
	 * Matches a case-sensitive substring of either the name or the IBAN; an empty search matches
	 * every entry.
	 */
	public static List<PaymentRecipient> findKnownRecipientsByNameOrAccountNumberLike(String search) {
		if(LIST.isEmpty()) {
			try {
				init(null);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		
		List<PaymentRecipient> recipients = new ArrayList<>();
		
		for(KnownTaxOfficeRecipient recipient : LIST) {
			if(recipient.name.contains(search) || recipient.iban.contains(search)) {
				PaymentRecipient paymentRecipient = new PaymentRecipient();
				paymentRecipient.setAccountNumber(recipient.getIban());
				paymentRecipient.setName(recipient.getName());
				paymentRecipient.setDisplayName(recipient.getName());

				recipients.add(paymentRecipient);
			}
		}
	
		return recipients;
	}
	
	/**
	 * Needs an exact name match; returns the first entry found or null.
	 */
	public static PaymentRecipient findKnownRecipientByName(String search) {
		if(LIST.isEmpty()) {
			try {
				init(null);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		
		for(KnownTaxOfficeRecipient recipient : LIST) {
			if(recipient.name.equals(search)) {
			
				PaymentRecipient paymentRecipient = new PaymentRecipient();
				paymentRecipient.setAccountNumber(recipient.getIban());
				paymentRecipient.setName(recipient.getName());
				paymentRecipient.setDisplayName(recipient.getName());

				return paymentRecipient;
			}
		}
		
		return null;
	}

	public String getName() {
		return name;
	}

	public String getIban() {
		return iban;
	}
	
}
