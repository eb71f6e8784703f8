/*
 * Accepts one child from any namespace without keeping it. createChild returns the shared
 * SkipElementType instance, and printValue writes nothing, so envelope content is not written back
 * out.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SupplementaryDataEnvelope1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	public SupplementaryDataEnvelope1() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qname) throws SAXException {
		// Matches only when uri equals the literal "##any"; any other URI returns null.
		if("##any".equals(uri)) {
			if(parser.allowChild(0))
				return SkipElementType.instance;
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
	}

}
