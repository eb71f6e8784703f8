/*
 * Amount that also carries its currency as a Ccy attribute. The decimal rules come from the parent
 * type, while this class reads the attribute in setAttributes and writes it back in addAttributes.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount extends ActiveOrHistoricCurrencyAndAmount_SimpleType {
		/**
		 * Null after the no-argument constructor until setAttributes fills it.
		 */
		private ActiveOrHistoricCurrencyCode ccy;

		public ActiveOrHistoricCurrencyCode getCcy() {
			return ccy;
		}
	
	public ActiveOrHistoricCurrencyAndAmount(BigDecimal decimal, ActiveOrHistoricCurrencyCode ccy) {
		super(decimal);
		this.ccy = ccy;
	}

	public ActiveOrHistoricCurrencyAndAmount() {
		super();
	}

	private final static long serialVersionUID = 1L;

	@Override
	protected void addAttributes(XmlWriter writer) {
		super.addAttributes(writer);
		writer.writeAttributeValue("Ccy", this.ccy);
	}

	@Override
	protected void setAttributes(ElementAttributes attributes) throws SAXException {
		super.setAttributes(attributes);
		// The field is assigned before parseMandatoryAttribute runs, so ccy holds the new object
		// even if parsing the attribute throws.
		attributes.parseMandatoryAttribute("Ccy", (this.ccy = new ActiveOrHistoricCurrencyCode()));
	}
}
