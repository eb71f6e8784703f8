/*
 * Adapts a Payment and its SignedPayment to the Printable interface for PDF output. print first
 * tries the signed-payment rendering, passing the salary flag from Util.printSalaries. If that
 * throws any exception, it prints again using the Send taken from the signed payment, or a null
 * Send when there is no signed payment.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.payments.api.Printable;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;

import java.util.Locale;

/**
 * Document Printer for payments.
 *
 */
public class BLPaymentPrintable implements Printable {

	private final Payment payment;
	private final SignedPayment signedPayment;

	/**
	 * @param payment
	 * @param signedPayment 
	 */
	public BLPaymentPrintable(Payment payment, SignedPayment signedPayment) {
		this.payment = payment;
		this.signedPayment = signedPayment;
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.api.Printable#print(de.garvovio.pdf.BLDocument, java.util.Locale)
	 */
	public void print(BLDocument pdfWriter, Locale locale)
			throws PDFException {
		try {
			payment.print(pdfWriter, signedPayment, locale, Util.printSalaries());
		} catch (Exception e) {
			Send send = null;
			if (signedPayment != null) {
				send = signedPayment.getSend();
			}
			
			// This fallback call is not guarded, so any exception it throws propagates to the
			// caller.
			payment.print(pdfWriter, send, locale);
		}
		
	}
}
