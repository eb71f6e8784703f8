/*
 * Decimal amount carrying a Ccy attribute of type ActiveCurrencyCode, which setAttributes reads
 * and addAttributes writes after the superclass's own attributes.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveCurrencyAndAmount extends ActiveCurrencyAndAmount_SimpleType {

	private static final long serialVersionUID = 1L;

	private ActiveCurrencyCode ccy;

	public ActiveCurrencyCode getCcy() {
		return ccy;
	}

	public ActiveCurrencyAndAmount(BigDecimal value, ActiveCurrencyCode ccy) {
		super(value);
		this.ccy = ccy;
	}

	public ActiveCurrencyAndAmount() {
		super();
	}

	protected void addAttributes(XmlWriter out) {
		super.addAttributes(out);
		out.writeAttribute("Ccy", ccy);
	}

	protected void setAttributes(ElementAttributes a) throws SAXException {
		super.setAttributes(a);
		// A new ActiveCurrencyCode replaces any earlier ccy before readAttribute fills it, so an
		// object reused for parsing never keeps an old currency.
		a.readAttribute("Ccy", ccy = new ActiveCurrencyCode());
	}

}
