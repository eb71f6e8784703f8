/*
 * Wraps one mandatory Cd child holding a service level code. createChild builds the child when its
 * tag arrives in the namespace isParentUri accepts. endElement checks slot 0 at close, and
 * printValue writes Cd back.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ServiceLevel extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ExternalServiceLevel1Code cd;

	public ExternalServiceLevel1Code getCd() {
		return cd;
	}

	public ServiceLevel(ExternalServiceLevel1Code cd) {
		super();
		this.cd = cd;
	}

	public ServiceLevel() {
	}

	@Override
	protected BaseElement createChild(ElementParser p, String uri, String name, String qName) throws SAXException {
		if (p.isParentUri(uri)) {
			// Cd is the only child and takes slot 0; anything else returns null.
			if ("Cd".equals(name) && p.allowChild(0)) {
				cd = new ExternalServiceLevel1Code();
				return cd;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		// Slot 0 is both the only slot and the last mandatory one.
		p.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", cd);
	}

}
