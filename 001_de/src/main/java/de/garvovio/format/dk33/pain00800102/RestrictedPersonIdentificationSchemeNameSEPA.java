/*
 * Wraps a single Prtry child holding an IdentificationSchemeNameSEPA. createChild stores the child
 * while parsing, endElement checks that the mandatory slot 0 was filled, and printValue writes it
 * back under the name Prtry.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RestrictedPersonIdentificationSchemeNameSEPA extends BaseElement {
	private static final long serialVersionUID=1;

	private IdentificationSchemeNameSEPA prtry;

	public IdentificationSchemeNameSEPA getPrtry() {
		return prtry;
	}

	public RestrictedPersonIdentificationSchemeNameSEPA(
			IdentificationSchemeNameSEPA prtry) {
		this.prtry=prtry;
	}

	public RestrictedPersonIdentificationSchemeNameSEPA() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// All three conditions must hold: the parent's namespace, the name Prtry and permission
		// for slot 0. Otherwise null is returned and no child is created.
		if(parser.isParentUri(uri) && "Prtry".equals(localName) && parser.allowChild(0)) {
			return prtry=new IdentificationSchemeNameSEPA();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null,"Prtry",prtry);
	}
}
