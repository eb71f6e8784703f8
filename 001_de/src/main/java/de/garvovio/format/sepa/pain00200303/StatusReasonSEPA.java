/*
 * Wraps a single Cd element holding an ExternalStatusReason1Code; the constructor or createChild
 * (during parsing) fills it, and printValue writes it back under the name Cd.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class StatusReasonSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ExternalStatusReason1Code cd;

	public ExternalStatusReason1Code getCd() {
		return cd;
	}

	public StatusReasonSEPA(ExternalStatusReason1Code cd) {
		this.cd = cd;
	}

	public StatusReasonSEPA() {}

	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) 
			throws SAXException {
		// Only Cd in the parent's namespace, at position 0, creates the code; any other name
		// returns null.
		if (p.isParentUri(uri) && "Cd".equals(localName) && p.allowChild(0)) {
			return cd = new ExternalStatusReason1Code();
		}
		return null;
	}

	protected void endElement(ElementParser p) throws SAXException {
		// Position 0 is the only slot, so when the element closes this check concerns Cd.
		p.checkLastMandatory(0);
	}

	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Cd", cd);
	}
	
}
