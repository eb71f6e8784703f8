/*
 * Holds a non-negative decimal amount, limited by its superclass, together with a currency code
 * carried as the mandatory Ccy attribute. setAttributes reads that attribute while parsing and
 * addAttributes writes it back after the superclass's own attributes.
 */
package de.garvovio.format.iso20022.camt05200104;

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

	/**
	 * Leaves ccy null until setAttributes runs or the two-argument constructor is used.
	 */
	public ActiveCurrencyAndAmount() {
		super();
	}

	@Override
	protected void addAttributes(XmlWriter writer) {

		super.addAttributes(writer);

		writer.writeAttributeValue("Ccy", ccy);

	}

	@Override
	protected void setAttributes(ElementAttributes reader) throws SAXException {

		super.setAttributes(reader);

		// Builds a fresh code object for every parse, then lets the reader fill it from the
		// mandatory Ccy attribute.
		this.ccy = new ActiveCurrencyCode();
		reader.parseMandatoryAttribute("Ccy", this.ccy);

	}

}
