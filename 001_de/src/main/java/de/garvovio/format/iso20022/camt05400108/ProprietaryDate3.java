/*
 * Pairs a Tp text with a Dt date choice. Both are required by the constructor and have no setters.
 * While parsing, createChild fills Tp at index 0 and Dt at index 1. printValue writes them in that
 * same order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryDate3 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	private Max35Text tp;
	public Max35Text getTp() { return tp; }

	private DateAndDateTime2Choice dt;
	public DateAndDateTime2Choice getDt() { return dt; }

	public ProprietaryDate3(Max35Text tp, DateAndDateTime2Choice dt) {
		this.tp = tp;
		this.dt = dt;
	}
	
	public ProprietaryDate3() {
	}
	
	/**
	 * Returns null for any other name or for a namespace that isParentUri rejects. Dt starts as an
	 * empty choice object.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				tp = new Max35Text();
				return tp;
			}
			if ("Dt".equals(localName) && parser.allowChild(1)) {
				dt = new DateAndDateTime2Choice();
				return dt;
			}
		}
		return null;
	}
	
	/**
	 * Index 1 is the allowChild index of Dt, the later of the two constructor children.
	 */
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}
	
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Tp", tp);
		w.writeNamespacedElement(null, "Dt", dt);
	}
}
