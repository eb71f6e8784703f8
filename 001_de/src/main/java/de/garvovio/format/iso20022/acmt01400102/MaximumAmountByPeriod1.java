/*
 * Holds a maximum amount together with a day count as two child elements. createChild fills them
 * while parsing, and endElement checks slot 1 on close. printValue writes them back with
 * writeElement, not the namespaced writer the neighbouring classes use.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Maximum amount of money authorised for the operation over a given period of
 * time.
 */
public class MaximumAmountByPeriod1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ActiveCurrencyAndAmount maxAmt;

	public ActiveCurrencyAndAmount getMaxAmt() {
		return maxAmt;
	}

	private Max3NumericText nbOfDays;

	public Max3NumericText getNbOfDays() {
		return nbOfDays;
	}

	/**
	 * Neither field has a setter, so values meant for writing come only through this constructor.
	 */
	public MaximumAmountByPeriod1(ActiveCurrencyAndAmount maxAmt, Max3NumericText nbOfDays) {
		this.maxAmt = maxAmt;
		this.nbOfDays = nbOfDays;
	}

	public MaximumAmountByPeriod1() {
	}

	/**
	 * MaxAmt takes slot 0 and NbOfDays slot 1. Tags from another namespace or with other names
	 * yield null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("MaxAmt".equals(localName) && parser.allowChild(0)) {
				maxAmt = new ActiveCurrencyAndAmount();
				return maxAmt;
			}
			if ("NbOfDays".equals(localName) && parser.allowChild(1)) {
				nbOfDays = new Max3NumericText();
				return nbOfDays;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElement(null, "MaxAmt", maxAmt);
		writer.writeElement(null, "NbOfDays", nbOfDays);
	}

}
