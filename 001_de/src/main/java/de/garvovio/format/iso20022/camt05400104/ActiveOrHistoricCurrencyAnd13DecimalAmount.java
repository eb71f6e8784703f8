/*
 * Decimal amount with a Ccy attribute of type ActiveOrHistoricCurrencyCode. The value constructor
 * sets both, while the no-argument one leaves ccy null until setAttributes reads it.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAnd13DecimalAmount extends ActiveOrHistoricCurrencyAnd13DecimalAmount_SimpleType {

	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyCode ccy;

	public ActiveOrHistoricCurrencyCode getCcy() {
		return ccy;
	}

	public ActiveOrHistoricCurrencyAnd13DecimalAmount(BigDecimal value, ActiveOrHistoricCurrencyCode ccy) {
		super(value);
		this.ccy = ccy;
	}

	public ActiveOrHistoricCurrencyAnd13DecimalAmount() {
		super();
	}

	/**
	 * Superclass attributes come first, then Ccy; if ccy is null, it is passed to writeAttribute
	 * as is.
	 */
	protected void addAttributes(XmlWriter out) {
		super.addAttributes(out);
		out.writeAttribute("Ccy", ccy);
	}

	protected void setAttributes(ElementAttributes a) throws SAXException {
		super.setAttributes(a);
		a.readAttribute("Ccy", ccy = new ActiveOrHistoricCurrencyCode());
	}

}
