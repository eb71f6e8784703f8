/*
 * Attaches a free-text type to a date-or-date-time choice; both are required and map to the Tp and
 * Dt children, in that order.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ProprietaryDate3 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35Text tp;
	public Max35Text getTp() {
		return tp;
	}

	private DateAndDateTime2Choice dt;
	public DateAndDateTime2Choice getDt() {
		return dt;
	}

	/**
	 * Constructor for mandatory fields
	 */
	public ProprietaryDate3(Max35Text tp, DateAndDateTime2Choice dt) {
		// Fills positions 0 and 1; the no-argument constructor leaves both null for the parser to
		// set.
		this.tp = tp;
		this.dt = dt;
	}
	/**
	 * Constructor for optional fields
	 */
	public ProprietaryDate3() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				return tp = new Max35Text();
			}
			if ("Dt".equals(localName) && parser.allowChild(1)) {
				return dt = new DateAndDateTime2Choice();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the Dt position, the later of the two fields the mandatory-field constructor takes.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "Tp", tp);
		xmlWriter.writeNamespacedElement(null, "Dt", dt);
	}
}
