/*
 * Adds a mandatory Ccy attribute to the decimal amount type. It reads the attribute into a
 * java.util.Currency and writes it back as the ISO code.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;
import java.util.Currency;

import org.xml.sax.SAXException;

public class CurrencyAndAmountSDD extends CurrencyAndAmount_SimpleTypeSDD {

	private static final long serialVersionUID = 1L;

	private Currency ccy;

	public CurrencyAndAmountSDD() {
	}

	public CurrencyAndAmountSDD(Currency ccy, BigDecimal decimal) {
		super(decimal);
		this.ccy = ccy;
	}

	public Currency getCcy() {
		return ccy;
	}

	@Override
	public void addAttributes(XmlWriter writer) {
		writer.writeAttribute("Ccy", ccy.getCurrencyCode());
	}

	@Override
	protected void setAttributes(ElementAttributes reader) throws SAXException {
		// Currency.getInstance throws IllegalArgumentException for an unknown code. For "EUR" it
		// yields the EUR currency, which addAttributes writes back as "EUR".
		ccy = Currency.getInstance(reader.getMandatoryValue("Ccy"));
	}
}
