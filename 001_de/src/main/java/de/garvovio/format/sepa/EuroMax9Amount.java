/*
 * Wraps a BigDecimal amount as an element carrying a fixed Ccy="EUR" attribute, and printValue
 * writes the amount's toString as text. The nested Parser checks for a mandatory Ccy value of
 * "EUR" and rebuilds the amount from getCondensed.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Euro-Amount Maximum 9 digits
 */
public class EuroMax9Amount extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	
	final BigDecimal amount;



	public EuroMax9Amount (BigDecimal value) {
		amount = value;
	}
	
	public BigDecimal getAmount() {
		return amount;
	}



	@Override
	protected void addAttributes(XmlWriter writer) {
		writer.writeAttribute("Ccy", "EUR");
	}
	

	@Override
	public void printValue (XmlWriter writer) {
		writer.writeText(amount.toString());
	}

	public static class Parser extends TextValue.TextParser {

		@Override
		protected void setAttributes (ElementAttributes attrs)
				throws SAXException {
			attrs.checkMandatoryValue("Ccy", "EUR");
		}


		@Override
		protected BaseElement endElement() throws SAXException {
			// The BigDecimal constructor throws NumberFormatException for text that is not a plain
			// decimal, for example "12,50".
			return new EuroMax9Amount(new BigDecimal(getCondensed()));
		}
		
	}
}
