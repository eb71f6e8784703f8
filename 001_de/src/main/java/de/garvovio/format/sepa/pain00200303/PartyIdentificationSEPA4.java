/*
 * Pairs a name (Max70Text) with an id (PartySEPA2) for an XML element. createChild fills whichever
 * of Nm or Id arrives in the parent's namespace, and printValue writes Nm before Id; both fields
 * can also be set directly through the setters.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import lombok.Getter;
import lombok.Setter;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA4 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	@Getter
	@Setter
	private Max70Text nm;
	
	@Getter
	@Setter
	private PartySEPA2 id;

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if(
				parser.isParentUri(uri)
			) {
			if (
					"Nm".equals(localName) &&
					parser.allowChild(0)
				) {
				return nm = new Max70Text();
			}
			// Nm is checked with allowChild(0) and Id with allowChild(-1, 1); these positions
			// follow the Nm-then-Id order used by printValue.
			if (
					"Id".equals(localName) &&
					parser.allowChild(-1, 1)
				) {
				return id = new PartySEPA2();
			}
		}
		
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "Id", id);
	}

}
