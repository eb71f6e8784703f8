/*
 * Pairs a type text with a date choice, read from the Tp and Dt child elements and written back in
 * that order. createChild creates each empty child as its name arrives and returns it for the
 * parser to fill. endElement hands the parser index 1, the position of Dt.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryDate2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35Text tp;
	
	private DateAndDateTimeChoice dt;

	public Max35Text getTp() {
		return tp;
	}
	
	public DateAndDateTimeChoice getDt() {
		return dt;
	}

	public ProprietaryDate2(Max35Text tp, DateAndDateTimeChoice dt) {
		super();
		this.tp = tp;
		this.dt = dt;
	}

	public ProprietaryDate2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				tp = new Max35Text();
				return tp;
			}
			if ("Dt".equals(localName) && parser.allowChild(1)) {
				dt = new DateAndDateTimeChoice();
				return dt;
			}
		}
		// Unknown names and other namespaces both get null here.
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Dt", dt);
	}

	
	
}
