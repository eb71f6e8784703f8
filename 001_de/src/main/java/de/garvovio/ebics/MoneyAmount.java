/*
 * Pairs a decimal amount with a currency carried in a Currency attribute, which defaults to EUR
 * when read and is compared against that default when written.
 */
package de.garvovio.ebics;

import de.garvovio.util.Currency;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Represent a amount of money.
 */
public class MoneyAmount extends DecimalElement {

	private static final long serialVersionUID = 1L;

	public static final Currency defaultCurrency = Currency.getInstance("EUR");

	private Currency currency;

	public MoneyAmount() {
	}

	public MoneyAmount(BigDecimal amount, Currency currency) {
		super(amount);
		this.currency = currency;
	}

	/**
	 * Return the currency for this money amount.
	 * 
	 * @return
	 */
	public Currency getCurrency() {
		return currency;
	}
	
	protected void setAttributes(ElementAttributes attributes) throws SAXException {
		// A missing attribute yields EUR. An IllegalArgumentException from getInstance is wrapped
		// in a SAXException, and only after that are the inherited attributes read.
		String currencyCode = attributes.getOrAddValue( "Currency", "EUR" );
		try {
			currency = Currency.getInstance( currencyCode );
		} catch( IllegalArgumentException e ) {
			throw new SAXException( e );
		}
		super.setAttributes( attributes );
	}

	public void addAttributes(XmlWriter writer) {
		writer.addAttribute("Currency", currency.getCurrencyCode(), currency.equals(defaultCurrency));
	}
}
