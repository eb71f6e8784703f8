/*
 * Models an element that holds a single Prtry child of type ProprietaryCodeSEPA. Parsing creates
 * and stores that child when the local name Prtry arrives in the parent's namespace, and printing
 * writes it back under the same name.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PersonIdentificationSchemeName1ChoiceSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ProprietaryCodeSEPA prtry;
	public ProprietaryCodeSEPA getPrtry() {return prtry;}
	public PersonIdentificationSchemeName1ChoiceSEPA(ProprietaryCodeSEPA prtry) {this.prtry=prtry;}
	public PersonIdentificationSchemeName1ChoiceSEPA() {}
	

	@Override protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
		if (p.isParentUri(uri)) {
			// Any other name or namespace falls through to null, and the same index 0 is later
			// passed to checkLastMandatory in endElement.
			if ("Prtry".equals(localName)) {if (p.allowChild(0)) return (prtry = new ProprietaryCodeSEPA());}
		}
		return null;
	}

	@Override protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(0);
	}

	@Override protected void printValue(XmlWriter wr) {
		wr.writeNamespacedElement(null, "Prtry", prtry);
	}

}
