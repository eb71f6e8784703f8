/*
 * Holds a party whose only child is a PersonIdentificationSEPA2 written as PrvtId. While parsing,
 * createChild builds that child when a PrvtId arrives in the parent's namespace and the parser
 * allows position 0. When the element closes, endElement asks the parser to check the mandatory
 * state at that same position, and printValue writes the child back under the name PrvtId.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <code>PartySEPA2</code>
 * 
 *
 */
public class PartySEPA2 extends BaseElement {

	private static final long serialVersionUID = 1L;
	private PersonIdentificationSEPA2 prvtId;
	public PersonIdentificationSEPA2 getPrvtId() {
		return prvtId;
	}



	public PartySEPA2(PersonIdentificationSEPA2 prvtId) {
		super();
		this.prvtId = prvtId;
	}

	public PartySEPA2(){ super(); }

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri( namespaceURI)) {
			if ( "PrvtId".equals(localName) && parser.allowChild( 0)) {
				// Stores the new object and returns the same instance, so whatever the parser
				// reads into it ends up in prvtId.
				return prvtId = new PersonIdentificationSEPA2();
			}
		}
		
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}



	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null,"PrvtId", prvtId);
	}

}
