/*
 * Turns payment items from a Bundesbank SWIFT file into DTAUS records, and copies each SWIFT
 * message to a parallel text file. The extractor calls back into the listener methods.
 * startLogicalFile picks or opens the output pair and sets the shared logicalFile. Each payment
 * item then becomes one DTAUSItem on the current writer, and endLogicalFile closes that logical
 * file. Bank codes are resolved from German IBANs, or from BICs through an optional bank-code file
 * named by a system property.
 */
package de.garvovio.format.swift.mt103;

import de.garvovio.account.BankInfo;
import de.garvovio.account.BankInfoCache;
import de.garvovio.format.dta.BundesbankDomesticSwiftItem;
import de.garvovio.format.dta.BundesbankDtaLogicalFile;
import de.garvovio.format.dta.BundesbankDtaToDTAUSConverter;
import de.garvovio.format.dta.BundesbankSwiftExtractor;
import de.garvovio.format.dta.BundesbankSwiftItem;
import de.garvovio.format.dta.BundesbankSwiftListener;
import de.garvovio.format.dta.BundesbankSwiftPaymentItem;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.DTAUSWriter;
import de.garvovio.format.dta.DTAUtil;
import de.garvovio.format.dta.FieldC7;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.format.dta.SLF;
import de.garvovio.format.swift.Field33B;
import de.garvovio.format.swift.Field50F;
import de.garvovio.format.swift.Field50K;
import de.garvovio.format.swift.Field71F;
import de.garvovio.format.swift.SwiftTransferMessage;
import de.garvovio.iban.IbanUtil;
import de.garvovio.io.Streams;
import de.garvovio.nio.charset.DTAUS;
import de.garvovio.util.PaymentUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BA_DTAConverter implements BundesbankSwiftListener {
	private BundesbankSwiftExtractor extractor;
	private DTAUSLogicalFile logicalFile = null;
	private BankInfoCache cache = null;
	/**
	 * DTAUS writers keyed by "originatorBankcode_originatorAccount". swiftWriter uses the same
	 * keys, so the two maps always gain entries together.
	 */
	private HashMap<String, DTAUSWriter> writer = new HashMap<String, DTAUSWriter>();
	private HashMap<String, Writer> swiftWriter = new HashMap<String, Writer>();
	/**
	 * The output pair chosen by the last startLogicalFile, or set directly by main in single-file
	 * mode.
	 */
	private Writer currentSwiftOut = null;
	private DTAUSWriter currentWriter = null;
	private String baseName = null;
	// 11-digit customer id followed by a slash inside the remittance information
	private Pattern c6Pattern = Pattern.compile(".*[^0-9]([0-9]{11})/.*");

	/**
	 * The bank-code cache is loaded before any item is converted. Without the property, or if
	 * loading fails, cache stays null and all BIC lookups are skipped.
	 */
	public BA_DTAConverter() {
		readBLZ();
		extractor = new BundesbankSwiftExtractor(this, SLF.SLF_6_UNCOMPRESSED);
	}


	/**
	 * Flushes the extractor first so buffered items reach the writers before every writer in both
	 * maps is closed.
	 */
	public void close() throws IOException {
		extractor.flush();
		for (DTAUSWriter w : writer.values()) {
			w.close();
		}
		for (Writer w : swiftWriter.values()) {
			w.close();
		}
	}
	
	private void readBLZ() {
		String blzFile = System.getProperty("BundesbankSwiftToDTAConverter.blzfile");
		if (blzFile != null) {
			try {
				cache = new BankInfoCache(new FileInputStream(blzFile));
			} catch (Exception e) {
				e.printStackTrace();
				cache = null;
			}
		}
	}


	
	/**
	 * Any failure is rethrown unchecked, which aborts the extraction instead of continuing with a
	 * half-closed file.
	 */
	public void endLogicalFile(DTAUSLogicalFile dtausLogicalFile) {
		try {
			currentWriter.closeLogicalFile();
			currentSwiftOut.flush();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	

	
	/**
	 * Plain DTAUS items produce no output; only SWIFT items reach the writers.
	 */
	public void handleItem(DTAUSItem dtausItem) {
	}


	/**
	 * Must run before the items of a file, because convert reads currentWriter and logicalFile set
	 * here.
	 */
	public void startLogicalFile(DTAUSLogicalFile startLogicalFile) {
		try {
			String key = String.valueOf(startLogicalFile.getOrigBankcode()) + "_" + String.valueOf(startLogicalFile.getOrigAccount());
			
			if (writer.containsKey(key)) {
				currentWriter = writer.get(key);
				currentSwiftOut = swiftWriter.get(key);
			} else if (baseName != null) {
				currentWriter = new DTAUSWriter(new FileOutputStream(baseName + key + ".dta", true));
				writer.put(key, currentWriter);
				currentSwiftOut = new FileWriter(baseName + key + ".swift", true);
				swiftWriter.put(key, currentSwiftOut);
			}

			// The converted file becomes the header that every following DTAUSItem refers to until
			// the next startLogicalFile.
			logicalFile = BundesbankDtaToDTAUSConverter.convertToDTAUS(true, (BundesbankDtaLogicalFile) startLogicalFile);
			
			logicalFile.setFileType("GB");
			logicalFile.setOrigBankcode(((BundesbankDtaLogicalFile) startLogicalFile).getOrigBankcode());
			logicalFile.setExecution(new Date());
			
			// The creation date, as eight day-month-year digits, is placed into the A block with
			// offset 119 and length 8.
			String dxc = new SimpleDateFormat("ddMMyyyy").format(logicalFile.getCreation());

			DTAUtil.setString(logicalFile.getABlock(), 119, 8, dxc);
			
			currentWriter.startLogicalFile(logicalFile);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Errors and warnings are both rethrown, so either one stops processing.
	 */
	public void consumeError(InvalidFileException invalidFileException) throws InvalidFileException {
		throw invalidFileException;
	}

	
	public void handleWarning(InvalidFileException invalidFileException) throws InvalidFileException {
		throw invalidFileException;
	}


	/**
	 * Only payment items are converted; other SWIFT items are ignored.
	 */
	public void handleSwiftItem(BundesbankSwiftItem bundesbankSwiftItem) {
		if (bundesbankSwiftItem instanceof BundesbankSwiftPaymentItem) {
			BundesbankSwiftPaymentItem bspi = (BundesbankSwiftPaymentItem) bundesbankSwiftItem;

			convert(bspi);

		}
	}
	
	/**
	 * Joins the lines without separators before splitting, so line breaks in the input do not
	 * count toward the 27-character chunks.
	 */
	private String[] convert(String[] lines, int length) {
		if (lines == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for (String line : lines) {
			sb.append(line);
		}
		return convert(sb.toString(), length);
	}
			
	/**
	 * Text is upper-cased and mapped to the DTAUS character set, then cut into 27-character lines.
	 * For example, 60 characters with length 2 give two lines of 27, and the last 6 are dropped;
	 * an empty string gives an empty array.
	 */
	private String[] convert(String line, int length) {
		if (line == null) {
			return null;
		}
		String dtaus = DTAUS.toValidDTAUS(line.toUpperCase());
		
		// split into at most "length" lines of 27 characters
		ArrayList<String> res = new ArrayList<String>();
		for (int i = 0; (i * 27 < dtaus.length()) && (i < length); i++) {
			res.add(dtaus.substring(i * 27, Math.min((i+1) * 27, dtaus.length())));
		}
		
		return res.toArray(new String[res.size()]);
	}
	
	/**
	 * Builds one DTAUSItem per payment. The counterparty goes into the payee fields and the local
	 * party into the originator fields. Everything that does not fit is packed as slash-separated
	 * tagged text into up to fourteen reference lines.
	 */
	private void convert(BundesbankSwiftPaymentItem bspi) {
		SwiftTransferMessage stm = bspi.getMT103Message();
		MT103Message msg = null;
		if (stm instanceof MT103Message) {
			msg = (MT103Message) stm;
		}		
		long amount = 0;
		String bezeichnung[] = null;
		// These defaults stay in the record when no value can be derived. blz_for still equal to
		// 88888888 is what triggers the BIC lookup below.
		long ktonr_for = 9999999999L;
		int blz_for = 88888888;
		long ktonr_eigen = 9999999999L;
		int blz_eigen = 88888888;
		String ktobez_eigen[] = null;
		
		amount = bspi.getAmountAsLong();
		FieldC7 extSchl = FieldC7.UEBERWEISUNG;
		// Domestic items with H9d equal to 6 use text key 59510; all others keep the plain
		// transfer key.
		if (bspi instanceof BundesbankDomesticSwiftItem) {
			BundesbankDomesticSwiftItem sub = (BundesbankDomesticSwiftItem) bspi;
			if (sub.getH9d() == 6) {
				extSchl = FieldC7.getInstance("59510");
			}
		}
				
		
		String fromBank = bspi.getCounterPartyAccountNumber();
		// A German IBAN holds the bank code at characters 4 to 11 and the account at 12 to 21. The
		// outer catch resets both when the string is too short for these substrings.
		if ((fromBank != null) && (fromBank.startsWith("DE"))) {		
			try {
				try {
					blz_for = Integer.parseInt(fromBank.substring(4, 12));
				} catch (NumberFormatException e) {
					blz_for = 88888888;
				}
					
				try {
					ktonr_for = Long.parseLong(fromBank.substring(12, 22));
				} catch (NumberFormatException e) {
					ktonr_for = 9999999999L;
				}
			} catch (Exception e) {
				blz_for = 88888888;
				ktonr_for = 9999999999L;
			}
		}
		
		// Before lookup the BIC is padded with X to 11 characters, so an 8-character code
		// "ABCDEFGH" is searched as "ABCDEFGHXXX".
		if ((blz_for == 88888888) && (cache != null)) {
			String forbic = bspi.getCounterPartyBIC();
			if (forbic != null) {
				// pad the BIC to 11 characters
				while (forbic.length() < 11) {
					forbic += "X";
				}
				BankInfo bi = cache.findByBicCode(forbic);
				if (bi != null) {
					blz_for = Integer.parseInt(bi.getBankCode());
				}
			}
		}
		
		String eigenBic = bspi.getLocalPartyBankCode();			
		
		// Padding changes eigenBic itself, so the ERST segment below shows the padded code only
		// when a cache is loaded.
		if ((eigenBic != null) && (cache != null)) {
			while (eigenBic.length() < 11) {
				eigenBic += "X";
			}
			BankInfo bi = cache.findByBicCode(eigenBic);
			if (bi != null) {
				blz_eigen = Integer.parseInt(bi.getBankCode());
			}
		}
		
		// Only a 50K ordering customer supplies the own account number. Values above ten digits
		// are capped, and non-numeric ones keep the default.
		if ((msg != null) && (msg.getOrderingCustomer() instanceof Field50K)) {
			String ktono = msg.getOrderingCustomer().getAccount();
			try {
				ktonr_eigen = Long.parseLong(ktono);
				if (ktonr_eigen > 9999999999L) {
					ktonr_eigen = 9999999999L;
				}
			} catch (NumberFormatException e) {
				ktonr_eigen = 9999999999L;
			} 		
		}
		
		
		// The name falls back from counterparty lines to BEI to BIC, using the first that converts
		// to non-null, cut to two lines.
		if (stm.getCounterParty() == null) {
			bezeichnung = convert(stm.getCounterPartyBEI(),2);
			if (bezeichnung == null) {
				bezeichnung = convert(stm.getCounterPartyBIC(),2);
			}
		} else {
			bezeichnung = convert(stm.getCounterParty(),2);
		}
		//local
		
		String account = bspi.getLocalPartyAccountNumber();
		// Account text is tagged "IBAN" when the check passes, otherwise "KTO", e.g. "KTO
		// 1234567/".
		if (IbanUtil.checkIban(account)) {
			ktobez_eigen = convert("IBAN " + account + "/",2);			
		} else {
			ktobez_eigen = convert("KTO " + account + "/",2);
		}
		//remittance info
		StringBuffer referenz = new StringBuffer();
		if ((msg != null) && (msg.getRemittanceInformation() != null)) {
			String[] lines = msg.getRemittanceInformation().getInformation();
			for (String line : lines) {
				referenz.append(line.trim());
			}
		}
		long c6customer = 0;
		// The greedy leading .* makes the last match win: 11 digits after a non-digit and before a
		// slash. "AB12345678901/X" yields 12345678901; digits at the very start of the text never
		// match.
		Matcher matcher = c6Pattern.matcher(referenz.toString());
		if (matcher.matches()) {
			c6customer = Long.parseLong(matcher.group(1));
		}
		
		
		
		// The slash closes the remittance text so the tagged segments below start as separate
		// parts.
		if ((msg != null) && (msg.getRemittanceInformation() != null)) {
			referenz.append("/");
		}
		
		
		if (eigenBic != null) {
			referenz.append("ERST ");
			referenz.append(eigenBic);
			referenz.append("/");
		}
			
		if (stm.getDetailsOfCharges() != null) {
			referenz.append("GEB ");
			referenz.append(stm.getDetailsOfCharges().toString());
			referenz.append("/");
		}
			
		// REF is always added, so the sender's reference must be present.
		referenz.append("REF ");
		referenz.append(stm.getSendersReference().getReference());
		referenz.append("/");
			
		if (stm.getOriginalAmount() != null) {
			referenz.append("ORG ");
			Field33B f = stm.getOriginalAmount();			
			referenz.append(f.getCurrency().getCurrencyCode());
			referenz.append(PaymentUtils.convertAmount(f.getAmount()));
			referenz.append("/");
		}
			
		if (stm.getExchangeRate() != null) {
			referenz.append("KURS ");				
			referenz.append(PaymentUtils.convertAmount(stm.getExchangeRate().getRate()));
			referenz.append("/");
		}
				
		if (msg != null) {
			if ((msg.getOrderingCustomer() instanceof Field50K) || (msg.getOrderingCustomer() instanceof Field50F)) {
				referenz.append("ADRS ");
				for (String s : stm.getLocalParty()) {
					referenz.append(s);
				}
				referenz.append("/");
			}
		
			//Gebühren
			Field71F[] fields = msg.getSendersCharges();
			if ((fields != null) && (fields.length > 0)) {
				referenz.append("GEB");
				for (Field71F field : fields) {
					referenz.append(" ");
					referenz.append(PaymentUtils.convertAmount(field.getAmount()));
					referenz.append(field.getCurrency().getCurrencyCode());
				}
				referenz.append("/");
			}
		}			
			
			
		// At most 14 lines of 27, that is 378 characters, are kept; the rest of the reference text
		// is dropped.
		String[] txt = convert(referenz.toString(),14);
			
			
		ArrayList<String> res = new ArrayList<String>();
		for (String result : txt) {
			if ((result != null) && (result.length() > 0)) {
				res.add(result);
			}
		}
			
		// A failed SWIFT copy is only printed and does not stop the DTAUS record from being
		// written.
		if (currentSwiftOut != null) {
			try {
				stm.writeTo(currentSwiftOut);
				currentSwiftOut.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Uses the logicalFile from the last startLogicalFile. The internal customer id is set
		// only when the remittance pattern matched.
		DTAUSItem item = new DTAUSItem(logicalFile, ktobez_eigen, blz_for, ktonr_for, bezeichnung, extSchl, amount, res.toArray(new String[res.size()]));
		item.setOriginatorBankcode(blz_eigen);
		item.setOriginatorAccount(ktonr_eigen);
		if (c6customer != 0) {
			item.setInternalCustomerId(c6customer);
		}
			
		try {
			currentWriter.write(item);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * The first argument is the input file. An optional second one is a base name that turns on
	 * one file pair per originator; without it, a single file pair named after the input is
	 * written.
	 */
	public static void main(String[] args) throws IOException {
		BA_DTAConverter converter = new BA_DTAConverter();
		BundesbankSwiftExtractor extractor = new BundesbankSwiftExtractor(converter, SLF.SLF_6_UNCOMPRESSED);
		if (args.length > 1) {
			converter.baseName = args[1];
		} else {
			converter.currentWriter = new DTAUSWriter(new FileOutputStream(args[0] + ".dta"));
			converter.currentSwiftOut = new FileWriter(args[0] + ".swift");
		}
		// This local extractor receives the input, while close flushes the extractor created in
		// the constructor.
		Streams.copy(new FileInputStream(args[0]), extractor);
		converter.close();
	}
}
