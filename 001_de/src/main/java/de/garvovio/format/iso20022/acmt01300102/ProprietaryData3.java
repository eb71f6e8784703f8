/*
 * Accepts wildcard content: a child reported under the namespace "##any" is handed to a skipping
 * element instead of being stored. As a result nothing is kept, and printValue writes nothing.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryData3 extends BaseElement {
	private static final long serialVersionUID = 1L;

	public ProprietaryData3() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		// wildcard content: any element is accepted and skipped
		if ("##any".equals(namespaceURI) && parser.allowChild(0)) {
			// The same static instance serves every skipped child, since no data from it is kept.
			return SkipElementType.instance;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
	}
}
