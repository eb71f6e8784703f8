/*
 * Converts payment files between the Bundesbank DTA format and DTAUS, in both directions. As the
 * extractor's listener, startLogicalFile opens a DTAUSPayment, handleItem appends items to it and
 * endLogicalFile adds it to the payments list. Each stream-based conversion first resets that
 * list, feeds the whole input through an extractor with Streams.copy so the list is filled, then
 * walks the collected payments and writes each converted logical file and its items through a
 * DTAUSWriter. The File overloads only open and close streams around those methods.
 */
package de.garvovio.format.dta;

import de.garvovio.io.Streams;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * DTA Converter class
 */
public class BundesbankDtaToDTAUSConverter implements DTAUSExtractor.DTAUSListener {

	/**
	 * Payment being assembled; handleItem assumes startLogicalFile has already set it for the
	 * current logical file.
	 */
	private DTAUSPayment current;
	/**
	 * Created anew at the start of each conversion run, so one instance can run conversions one
	 * after another but the listener callbacks fill only the list of the run in progress.
	 */
	private List<DTAUSPayment> payments;
	

	@Override
	public void startLogicalFile(DTAUSLogicalFile dta) {
		current = new DTAUSPayment(dta);
	}

	@Override
	public void handleItem(DTAUSItem dta) {
		current.addItem(dta);
	}
	
	@Override
	public void endLogicalFile(DTAUSLogicalFile dta) {
		payments.add(current);
	}

	@Override
	public void consumeError(InvalidFileException e) throws InvalidFileException {
		// Errors and warnings are both rethrown, so any warning from the extractor aborts the
		// whole conversion.
		throw e;
	}
	
	@Override
	public void handleWarning(InvalidFileException e) throws InvalidFileException {
		throw e;
	}
	
	public static void convertToDTAUS(boolean isCollecting, File in, File out) throws IOException, ParseException {
		FileInputStream fin = null;
		FileOutputStream fout = null;
		try {
			fin = new FileInputStream(in);
			fout = new FileOutputStream(out);
			new BundesbankDtaToDTAUSConverter().convertToDTAUS(isCollecting, fin, fout);
		} finally {
			SystemUtils.close(fin);
			SystemUtils.close(fout);
		}
	}

	public void convertToDTAUS(boolean isCollecting, InputStream in, OutputStream out) throws IOException, ParseException {
		payments =new ArrayList<DTAUSPayment>();
		// The input is parsed as uncompressed SLF Bundesbank data, so the casts below assume the
		// extractor produced BundesbankDtaLogicalFile and BundesbankDtaItem instances.
		Streams.copy(in, new BundesbankDtaExtractor(this, SLF.SLF_4_UNCOMPRESSED), false);
		
		DTAUSWriter writer = new DTAUSWriter(out);
		for (DTAUSPayment payment : payments) {
			// Whether the file is treated as coming from the Bundesbank is read from its
			// originator name field, so only files naming BUNDESBANK or BBK GATEWAY - NETZ keep
			// their creation date.
			DTAUSLogicalFile dta = convertToDTAUS(((BundesbankDtaLogicalFile)payment.getLogicalFile()).isFromBundesbank(), (BundesbankDtaLogicalFile)payment.getLogicalFile());
			writer.startLogicalFile(dta);
			for (DTAUSItem item : payment.getItems()) {
				writer.write(convertToDTAUS(dta, (BundesbankDtaItem)item));
			}
			writer.closeLogicalFile();
		}
	}
	
	/**
	 * Converts a Bundesbank logical file to a DTAUS logical file.
	 * @param fromBundesbank set to true if file originates from the bundesbank
	 * @param logicalFile
	 * @return the DTAUS logical file
	 * @throws ParseException
	 */
	public static DTAUSLogicalFile convertToDTAUS(boolean fromBundesbank, BundesbankDtaLogicalFile logicalFile) throws ParseException {
		// Both date arguments carry the creation date only for Bundesbank files and are null
		// otherwise; the credit flag follows the Bundesbank file type.
		DTAUSLogicalFile lf = new DTAUSLogicalFile(fromBundesbank, logicalFile.isCredit(), logicalFile.getOrigBankcode(),
				logicalFile.getOrigAccount(), logicalFile.getOriginator(), (fromBundesbank ? logicalFile.getCreation() : null), (fromBundesbank ? logicalFile.getCreation() : null));
		// The Bundesbank file number is kept as the DTAUS reference.
		lf.setReference(logicalFile.getFileNumber());
		return lf;
	}
	
	public static DTAUSItem convertToDTAUS(DTAUSLogicalFile logicalFile, BundesbankDtaItem item) throws ParseException {
		DTAUSItem di = new DTAUSItem(logicalFile, item.getCustomer(), item.getRecipientBankcode(), item.getRecipientAccount(), 
				item.getRecipient(), FieldC7.getInstance(item.getTextKey()), item.getAmount(), item.getPurpose());
		
		// Originator bankcode and account are copied only when positive, so a zero leaves what the
		// constructor set.
		if (item.getOriginatorBankcode() > 0)
			di.setOriginatorBankcode(item.getOriginatorBankcode());
		
		// The Bundesbank C5 field becomes C6 of the DTAUS item.
		di.setC6(item.getC5());
		
		if (item.getOriginatorAccount() > 0)
			di.setOriginatorAccount(item.getOriginatorAccount());
		
		return di;
	}

	public static int convertToBundesbankDta(String keyInA4A5, File i, File out, int fileNumber, int minFileNumber, int maxFileNumber, String filetype) throws IOException, ParseException {
		return convertToBundesbankDta(keyInA4A5, i, out, fileNumber, minFileNumber, maxFileNumber, filetype, false);
	}
	
	public static int convertToBundesbankDta(String keyInA4A5, File i, File out, int fileNumber, int minFileNumber, int maxFileNumber, String filetype, boolean removeZeroPayments) throws IOException, ParseException {
		FileInputStream fin = null;
		FileOutputStream fout = null;
		try {
			fin = new FileInputStream(i);
			fout = new FileOutputStream(out);
			return new BundesbankDtaToDTAUSConverter().convertToBundesbankDta(keyInA4A5, fin, fout, fileNumber, minFileNumber, maxFileNumber, filetype, removeZeroPayments);
		} finally {
			// Output is closed before input; both closes run even when the conversion throws.
			SystemUtils.close(fout);
			SystemUtils.close(fin);
		}
	}
	
	
	/**
	 * Returns the number of items with amount == 0
	 * @param in
	 * @return
	 * @throws IOException
	 * @throws ParseException
	 */
	public static int getCountZeroAmountPayments(File in) throws IOException, ParseException {
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(in);
			return new BundesbankDtaToDTAUSConverter().getCountZeroAmountPayments(fin);
		} finally {
			SystemUtils.close(fin);
		}
	}
	
	private int getCountZeroAmountPayments(InputStream in) throws IOException {
		payments =new ArrayList<DTAUSPayment>();
		// Counts over DTAUS input, not Bundesbank data; only amounts exactly zero are counted,
		// while removal during conversion also drops negative amounts.
		Streams.copy(in, new DTAUSExtractor(this));
		int count = 0;

		for (Iterator<DTAUSPayment> iterator = payments.iterator(); iterator.hasNext();) {
			DTAUSPayment payment = (DTAUSPayment) iterator.next();
			for (DTAUSItem item : payment.getItems()) {
				if (item.getAmount() == 0)
					count++;
			}
			
		}

		return count;
	}

	public int convertToBundesbankDta(String keyInA4A5, InputStream in, OutputStream out, int fileNumber, int minFileNumber, int maxFileNumber, String filetype, boolean removeZeroAmountPayments) throws IOException, ParseException {
		payments = new ArrayList<DTAUSPayment>();
		Streams.copy(in, new DTAUSExtractor(this));
		DTAUSWriter writer = new DTAUSWriter(out);
		for (DTAUSPayment payment : payments) {
			// Each logical file takes the current number and the counter then advances.
			BundesbankDtaLogicalFile dta = convertToBundesbankDta(keyInA4A5, fileNumber++, filetype, payment.getLogicalFile());
			writer.startLogicalFile(dta);
			for (DTAUSItem item : payment.getItems()) {
				// Skipped items are not written, but the logical file itself is still written even
				// if every item is skipped.
				if (removeZeroAmountPayments && item.getAmount() <= 0)
					continue;
				writer.write(convertToBundesbankDta(dta, item));
			}
			writer.closeLogicalFile();
			// Wraps the counter: with min 1 and max 99, a file numbered 99 leaves the counter at
			// 100, which is reset to 1.
			if (fileNumber > maxFileNumber)
				fileNumber = minFileNumber;
		}
		// Returns the number the next logical file should get, for use in a later run.
		return fileNumber;
	}
	
	/**
	 * Converts a DTAUS logical file to a Bundesbank logical file.
	 * @param keyInA4A5
	 * @param fileNumber
	 * @param filetype if null, the file type of the DTAUS logical file is used
	 * @param logicalFile
	 * @return the Bundesbank logical file
	 * @throws ParseException
	 */
	public static BundesbankDtaLogicalFile convertToBundesbankDta(String keyInA4A5, int fileNumber, String filetype, DTAUSLogicalFile logicalFile) throws ParseException {
		// A null file type keeps the DTAUS file's own type.
		if (filetype == null)
			filetype = logicalFile.getFileType();
		long acc = logicalFile.getOrigAccount();
		// When the origin account is zero, A5 is parsed instead; A4 supplies the bankcode, and a
		// non-numeric value in either throws NumberFormatException.
		if (acc == 0)
			acc = Long.valueOf(logicalFile.getFieldA5());
		int bankcode = Integer.valueOf(logicalFile.getFieldA4());
		// fromBundesbank is always false here, so the DTAUS originator name is written into the A
		// block; the creation date is kept only for bank files.
		BundesbankDtaLogicalFile lf = new BundesbankDtaLogicalFile(keyInA4A5, false, fileNumber, filetype, logicalFile.isCredit(), bankcode,
				acc, logicalFile.getOriginator(), (logicalFile.isBankFile() ? logicalFile.getCreation() : null));
		return lf;
	}
	
	
	/**
	 * Converts a DTAUS item to a Bundesbank item.
	 * @param logicalFile
	 * @param item
	 * @return the Bundesbank item
	 * @throws ParseException
	 */
	public static BundesbankDtaItem convertToBundesbankDta(BundesbankDtaLogicalFile logicalFile, DTAUSItem item) throws ParseException {
		// Item fields map one to one; originator fields and the first participating bank are set
		// only when positive.
		BundesbankDtaItem bi = new BundesbankDtaItem(logicalFile, item.getCustomer(), item.getRecipientBankcode(), item.getRecipientAccount(), 
				item.getRecipient(), FieldC7.getInstance(item.getTextKey()), item.getAmount(), item.getPurpose());
		
		if (item.getOriginatorBankcode() > 0)
			bi.setOriginatorBankcode(item.getOriginatorBankcode());
		
		if (item.getOriginatorAccount() > 0)
			bi.setOriginatorAccount(item.getOriginatorAccount());
		
		if (item.getFirstParticipatingBank() > 0)
			bi.setFirstParticipatingBank(item.getFirstParticipatingBank());
			
		// Customer id and conversion type are copied unconditionally, including empty or zero
		// values.
		bi.setInternalCustomerId(item.getInternalCustomerId());
		bi.setConversionType(item.getConversionType());		
		return bi;
	}
}
