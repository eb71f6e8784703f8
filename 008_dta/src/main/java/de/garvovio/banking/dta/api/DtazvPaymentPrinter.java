/*
 * Adapts the format library's DTAZV payment printer to the banking application. Country codes are
 * translated through the injected CountriesLoader, and the order-info block is filled from the
 * Send record given at construction. Bank names are resolved against the shared BLZ cache.
 */
package de.garvovio.banking.dta.api;

import de.garvovio.banking.api.BLZCache;
import de.garvovio.banking.api.CountriesLoader;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.payments.api.BankingPaymentPrinter;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFException;

import java.util.Locale;

public class DtazvPaymentPrinter extends de.garvovio.format.dta.DtazvPaymentPrinter {

	private final CountriesLoader countriesLoader;

	/**
	 * Send record passed to the shared order-info printer for every printed payment.
	 */
	private final Send send;

	public DtazvPaymentPrinter(Locale locale, CountriesLoader countriesLoader, String owner, Send send) {
		super(locale, owner);
		this.countriesLoader = countriesLoader;
		this.send = send;
	}

	@Override
	protected String translateCountry(String country) {
		return BankingPaymentPrinter.translateCountry(countriesLoader, country);
	}

	@Override
	protected void printOrderInfo(BLTable<?> table, String orderReference) throws PDFException {
		BankingPaymentPrinter.printOrderInfo(this, table, send, orderReference);
	}

	@Override
	protected String getBankNameFromBlz(String blz) {
		return super.getBankNameFromBlz(blz, BLZCache.CACHE);
	}
}
