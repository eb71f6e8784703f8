/*
 * Wraps a single Othr child of type RestrictedPersonIdentificationSEPA for an XML element.
 * createChild creates and stores it when an Othr element in the parent's namespace starts,
 * endElement passes index 0 to the parser's mandatory check, and printValue writes the field back
 * out as Othr.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import lombok.Getter;

import org.xml.sax.SAXException;

public class PersonIdentificationSEPA2 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	@Getter
	private RestrictedPersonIdentificationSEPA othr;

	public PersonIdentificationSEPA2(RestrictedPersonIdentificationSEPA othr) {
		this.othr = othr;
	}

	public PersonIdentificationSEPA2() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if(
				parser.isParentUri(uri) &&
				"Othr".equals(localName) &&
				parser.allowChild(0)
			) {
				// Storing and returning the same new object means the getter exposes exactly the
				// instance that the parser received.
				return othr = new RestrictedPersonIdentificationSEPA();
		}
		
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Othr", othr);
	}
}
