/*
 * Amount type that extends its _SimpleType base with a Ccy attribute of type
 * ActiveOrHistoricCurrencyCode. The attribute is written after the base attributes and parsed as
 * mandatory.
 */
package de.garvovio.format.iso20022.camt05300104;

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

	/**
	 * Besides parsing, this constructor is the only way to set ccy, since the class has no setter.
	 */
	public ActiveOrHistoricCurrencyAnd13DecimalAmount(BigDecimal value, ActiveOrHistoricCurrencyCode ccy) {
		super(value);
		this.ccy = ccy;
	}

	public ActiveOrHistoricCurrencyAnd13DecimalAmount() {
		super();
	}

	@Override
	protected void addAttributes(XmlWriter writer) {
		super.addAttributes(writer);
		writer.writeAttributeValue("Ccy", ccy);
	}

	@Override
	protected void setAttributes(ElementAttributes atts) throws SAXException {
		super.setAttributes(atts);
		// Each parse assigns a new code object to ccy, replacing any earlier one.
		atts.parseMandatoryAttribute("Ccy", ccy = new ActiveOrHistoricCurrencyCode());
	}
}
