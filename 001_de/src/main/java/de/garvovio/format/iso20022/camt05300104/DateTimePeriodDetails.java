/*
 * Models a date-time period as two ISODateTime children, FrDtTm and ToDtTm, created during parsing
 * at positions 0 and 1 and written back in that order.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateTimePeriodDetails extends BaseElement {
	private static final long serialVersionUID = 1L;
	private ISODateTime frDtTm;
	public ISODateTime getFrDtTm() { return frDtTm; }
	private ISODateTime toDtTm;
	public ISODateTime getToDtTm() { return toDtTm; }
	public DateTimePeriodDetails(
			ISODateTime frDtTm,
			ISODateTime toDtTm) {
		super();
		this.frDtTm = frDtTm;
		this.toDtTm = toDtTm;
	}
	public DateTimePeriodDetails() {
		super();
	}
	@Override
	protected BaseElement createChild(
			ElementParser parser,
			String uri,
			String localName,
			String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Each name creates a fresh ISODateTime and stores it in its field before returning
			// it, so a repeated element that allowChild lets through replaces the earlier value.
			if ("FrDtTm".equals(localName))
				if (parser.allowChild(0))
					return frDtTm = new ISODateTime();
			if ("ToDtTm".equals(localName))
				if (parser.allowChild(1))
					return toDtTm = new ISODateTime();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the index of ToDtTm, the later child; both are taken by the full constructor.
		parser.checkLastMandatory(1);
	}
	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "FrDtTm", frDtTm);
		out.writeNamespacedElement(null, "ToDtTm", toDtTm);
	}

}
