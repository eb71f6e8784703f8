/*
 * A service-level element with a single Cd code child. While parsing, Cd is accepted only in the
 * parent's namespace and at index 0, and endElement reports an error if it is missing. printValue
 * always writes Cd from the stored field.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * SEPA-Regelkennzeichen
 *
 */
public class ServiceLevel extends BaseElement {
	private static final long serialVersionUID = 1L;
	// SEPA-Regelkennzeichen
	private ExternalServiceLevel1Code cd;

	// SEPA-Regelkennzeichen
	public ExternalServiceLevel1Code getCd() { return cd; }

	public ServiceLevel(ExternalServiceLevel1Code cd) {
		this.cd = cd;
	}
	public ServiceLevel() {
		
	}
	// Complex implementation *****************************************************
	@Override
	protected BaseElement createChild(ElementParser ep, String uri, String localName, String qName) throws SAXException {
		if(ep.isParentUri(uri)) {
			if("Cd".equals(localName)) {
				// Stores the new child in cd so that both the getter and printValue see the parsed
				// code.
				if(ep.allowChild(0)) return (cd = new ExternalServiceLevel1Code());
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		ep.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter str) {
		str.writeNamespacedElement(null, "Cd", cd);
	}
}
