/*
 * Holds a date range of two required ISO dates, start and end. They are set together by the
 * two-argument constructor or one at a time while parsing, and neither has a setter. printValue
 * writes FrDt, then ToDt.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DatePeriod2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	// Start angabe des Datums
	private ISODate frDt;

	public ISODate getFrDt() {
		return frDt;
	}

	// Ende der Angabe
	private ISODate toDt;

	public ISODate getToDt() {
		return toDt;
	}

	public DatePeriod2(ISODate frDt, ISODate toDt) {
		this.frDt = frDt;
		this.toDt = toDt;
	}

	public DatePeriod2() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String rawName) throws SAXException {
		if (parser.isParentUri(parentUri)) {
			if ("FrDt".equals(localName) && parser.allowChild(0))
				return frDt = new ISODate();
			// Only position 1 is passed because ToDt directly follows the required FrDt.
			if ("ToDt".equals(localName) && parser.allowChild(1))
				return toDt = new ISODate();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is ToDt's position, so both children, FrDt at 0 and ToDt at 1, are required as the
		// constructor demands.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "FrDt", frDt);
		writer.writeNamespacedElement(null, "ToDt", toDt);
	}
}
