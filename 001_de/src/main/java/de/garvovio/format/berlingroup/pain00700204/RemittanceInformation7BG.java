/*
 * Models remittance information with a single Ustrd text child. Parsing stores a new
 * Max140TextNotAllWhitespace in ustrd when Ustrd arrives in the parent's namespace, and printing
 * writes it back under that name.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class RemittanceInformation7BG extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max140TextNotAllWhitespace ustrd;
	public Max140TextNotAllWhitespace getUstrd() {return ustrd;}
	public void setUstrd(Max140TextNotAllWhitespace ustrd) {this.ustrd=ustrd;}
	

	@Override protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
		if (p.isParentUri(uri)) {
			if ("Ustrd".equals(localName)) {if (p.allowChild(0)) return (ustrd = new Max140TextNotAllWhitespace());}
		}
		return null;
	}

	/**
	 * Unlike the choice classes here, there is no endElement override, so no checkLastMandatory
	 * call is made for Ustrd.
	 */
	@Override protected void printValue(XmlWriter wr) {
		wr.writeNamespacedElement(null, "Ustrd", ustrd);
	}

}
