package de.garvovio.banking.payments.api;

import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;

import java.util.Locale;

/**
 * Something that BankingPaymentPrinter can print into a PDF document.
 */
public interface Printable {

	/**
	 * Prints this item into the document in the given locale.
	 */
	void print(BLDocument document, Locale locale) throws PDFException;
}
