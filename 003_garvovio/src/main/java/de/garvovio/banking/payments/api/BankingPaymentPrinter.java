package de.garvovio.banking.payments.api;

import de.garvovio.banking.api.CountriesLoader;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.core.PreferenceConstants;
import de.garvovio.format.printer.BasePaymentPrinter;
import de.garvovio.format.printer.PaymentPrinterMessages;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.BLLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Map;

/**
 * This class provides printing operations for payments.
 */
public abstract class BankingPaymentPrinter extends BasePaymentPrinter {

	/**
	 * Create a new payment printer.
	 * @param locale The locale to use for printing.
	 */
	protected BankingPaymentPrinter(Locale locale) {
		super(locale);
	}

	/**
	 * Kept for subclasses; it only passes itself as the printer to the static variant.
	 */
	@Deprecated
	protected void printOrderInfo(BLTable<?> table, Send send, String additionalInfo) throws PDFException {
		BankingPaymentPrinter.printOrderInfo(this, table, send, additionalInfo);
	}

	/**
	 * A null send prints nothing. Otherwise the send's bank is dereferenced, so it must be set.
	 */
	public static void printOrderInfo(BasePaymentPrinter printer, BLTable<?> table, Send send, String additionalInfo) throws PDFException {
		if (send != null) {
			printer.printOrderInfo(table, send.getSent(), send.getOriginalSendType(), send.getOrderNumber(), send.getSender(), send.getBank().getDisplayName(), additionalInfo);
		}
	}

	/**
	 * @param user The user.
	 * @param logger The logger to use.
	 * @param locale The locale to use.
	 * @param paymentDatas a map of payment data records to print.
	 * @return The generated PDF (produced as temporary file).
	 * @throws PDFException If the PDF could not be created.
	 * @throws IOException If the temporary file could not be opened/closed.
	 */
	public static File printPayments(final User user, final BLLogger logger, Locale locale, Map<?, ? extends Printable> paymentDatas) throws PDFException, IOException {
		return printPayments(user, logger, locale, paymentDatas, Util.printLogo(user));
	}

	/**
	 * @param user The user.
	 * @param logger The logger to use.
	 * @param locale The locale to use.
	 * @param paymentDatas a map of payment data records to print.
	 * @param printLogo {@code true} if the logo shall be added to the document header.
	 * @return The generated PDF (produced as temporary file).
	 * @throws PDFException If the PDF could not be created.
	 * @throws IOException If the temporary file could not be opened/closed.
	 */
	public static File printPayments(final User user, final BLLogger logger, Locale locale, Map<?, ? extends Printable> paymentDatas, boolean printLogo) throws PDFException, IOException {
		final File f = Util.createTempFile(PaymentPrinterMessages.getString(locale, "PaymentPrinter.tempFilePrefix"), ".pdf", true);
		OutputStream os = null;
		BLDocument doc = null;
		try {
			os = new FileOutputStream(f);
			doc = Util.createBLDocument(os, BLDocument.PageLayout.A4, PaymentPrinterMessages.getString(locale, "PaymentPrinter.tempFilePrefix"), printLogo, locale);

			// A null or empty map still produces a valid PDF with only the document header.
			if (paymentDatas != null && paymentDatas.size() > 0) {
				boolean isFirst = true;
				// Read once per call, so every entry in this document uses the same separator
				// mode.
				final boolean newPages = new DatabasePreferenceStore(Preference.ApplicationId.PAYMENTS, user).getBoolean(PreferenceConstants.NEW_PAGE_ON_PRINT);

				for (final Object keyContainer : paymentDatas.keySet()) {
					final Printable paymentData = paymentDatas.get(keyContainer);
					// The separator goes before every entry except the first, so the document
					// never ends with an empty page or line.
					if (!isFirst) {
						if (newPages) {
							doc.newPage();
						} else {
							doc.addNewLine();
						}
					} else {
						isFirst = false;
					}

					paymentData.print(doc, locale);
				}
			}
		} finally {
			// The document writes into the stream, so it is closed first to flush its remaining
			// output while the stream is still open.
			if (doc != null) {
				doc.close();
			}

			if (os != null) {
				try {
					os.close();
				} catch (final IOException e) {
					// A failed close is only logged, or ignored when no logger is given, and the
					// file is still post-processed and returned.
					if (logger != null) {
						logger.logError("Failed to close output stream on file " + f.getAbsolutePath(), e);
					}
				}
			}
		}

		// Runs on the finished file, so it must stay after both closes.
		Util.applyPreferencesToPdf(f, user, null, locale, null, null, printLogo);

		return f;
	}

	/**
	 * Translates an ISO-3166-1 A2 code to country name, returns the country name
	 * as is, if two letter code does not exist.
	 *
	 * @param countriesLoader The loader for countries
	 * @param code The code to translate
	 * @return the translated country name or
	 * the code as is if no country name can be found.
	 */
	public static String translateCountry(CountriesLoader countriesLoader, String code) {
        // An unknown code comes back unchanged, e.g. "XX" yields "XX".
        String countryName = countriesLoader.getCountryName(code);
		if (countryName != null) {
			return countryName;
		}

		return code;
	}

}
