/*
 * Models a date period as two ISODate children, FrDt and ToDt, filled during parsing at positions
 * 0 and 1 and written back in that order.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DatePeriodDetails extends BaseElement {
	private static final long serialVersionUID = 1L;
	private ISODate frDt;
	public ISODate getFrDt() { return frDt; }
	private ISODate toDt;
	public ISODate getToDt() { return toDt; }
	public DatePeriodDetails(
			ISODate frDt,
			ISODate toDt) {
		super();
		this.frDt = frDt;
		this.toDt = toDt;
	}
	public DatePeriodDetails() {
		super();
	}
	@Override
	protected BaseElement createChild(
			ElementParser parser,
			String uri,
			String localName,
			String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("FrDt".equals(localName))
				if (parser.allowChild(0))
					return frDt = new ISODate();
			// ToDt asks for position 1 with a single index, directly after FrDt.
			if ("ToDt".equals(localName))
				if (parser.allowChild(1))
					return toDt = new ISODate();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the index of ToDt, the later of the two dates, both of which the full constructor
		// takes.
		parser.checkLastMandatory(1);
	}
	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "FrDt", frDt);
		out.writeNamespacedElement(null, "ToDt", toDt);
	}

}
