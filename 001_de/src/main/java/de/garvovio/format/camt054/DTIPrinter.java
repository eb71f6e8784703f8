/*
 * Command-line tool that dumps a DTAUS file to standard output. main streams the file's bytes into
 * a DTAUSExtractor, which calls this listener back for the header of each logical file, for each
 * payment item and for the trailer. Each callback prints a heading followed by one labelled line
 * per field, using the DTAUS field codes as labels.
 */
package de.garvovio.format.camt054;

import de.garvovio.format.dta.DTAUSExtractor;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.InvalidFileException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class DTIPrinter implements DTAUSExtractor.DTAUSListener {

	public static void main(String[] args) throws IOException {
		File file = new File(args[0]);
		DTAUSExtractor extractor = new DTAUSExtractor(new DTIPrinter());
		// The file path is the first argument. Files.copy writes the whole file into the
		// extractor, which therefore acts as an OutputStream, so parsing and all callbacks happen
		// during this copy.
		Files.copy(file.toPath(), extractor);
	}
	
	@Override
	public void startLogicalFile(DTAUSLogicalFile current) {
		System.out.println("Header");
		System.out.println("A3 (Kennzeichen): " + current.getFileType());
		System.out.println("A4 (Bankleitzahl): " + current.getFieldA4());
		System.out.println("A6 (Kundenname): " + current.getOriginator());
		System.out.println("A7 (Datum): " + current.getCreationDate());
		System.out.println("A9 (Kontonummer): " + current.getOrigAccount());
		System.out.println("A10 (Referenznummer): " + current.getReference());
		System.out.println("A11b (Ausfuehrungsdatum): " + current.getExecutionDate());
	}

	@Override
	public void handleItem(DTAUSItem item) {
		System.out.println("C-Satz");
		System.out.println("C4 (Bankleitzahl): " + item.getRecipientBankcode());
		System.out.println("C5 (Kontonummer): " + item.getRecipientAccount());
		System.out.println("C7 (Textschluessel): " + item.getTextKey());
		System.out.println("C10 (Bankleitzahl): " + item.getOriginatorBankcode());
		System.out.println("C11 (Kontonummer): " + item.getOriginatorAccount());
		System.out.println("C12 (Betrag): " + item.getAmount());
	}

	/**
	 * Warnings are dropped without output and nothing is rethrown, so extraction continues.
	 */
	@Override
	public void handleWarning(InvalidFileException e)
			throws InvalidFileException {
	}

	/**
	 * Errors are likewise consumed without output or rethrow.
	 */
	@Override
	public void consumeError(InvalidFileException e)
			throws InvalidFileException {
		
	}

	@Override
	public void endLogicalFile(DTAUSLogicalFile current) {
		// Any failure while reading the trailer values is printed as a stack trace instead of
		// propagating back into the extractor.
		try {
			System.out.println("Trailer");
			System.out.println("E4 (Anzahl der Datensaetze): " + current.getNumberOfPayments());
			System.out.println("E6 (Summe der Kontonummern): " + current.getSumAccount());
			System.out.println("E7 (Summe der Bankleitzahlen): " + current.getSumBankcode());
			System.out.println("E8 (Summe der Betraege): " + current.getSumAmount());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
}
