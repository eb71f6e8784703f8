/*
 * Represents a date range with a start ISODate and an end ISODate. createChild maps FrDt and ToDt
 * to new ISODate objects stored in the fields and returns null for any other name or namespace.
 * printValue writes the two dates back in the same order.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DatePeriodDetails extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	private ISODate frDt;
	
	public ISODate getFrDt() {
		return frDt;
	}
	
	private ISODate toDt;
	
	public ISODate getToDt() {
		return toDt;
	}
	
	public DatePeriodDetails(ISODate frDt, ISODate toDt) {
		this.frDt = frDt;
		this.toDt = toDt;
	}
	
	public DatePeriodDetails() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String name) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("FrDt".equals(localName) && parser.allowChild(0)) {
				return frDt = new ISODate();
			} else if ("ToDt".equals(localName) && parser.allowChild(1)) {
				return toDt = new ISODate();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is the one createChild passes for ToDt, the last child.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "FrDt", frDt);
		writer.writeNamespacedElement(null, "ToDt", toDt);
	}
	
}
