/*
 * Wraps a single service level code, Cd. It is built either by the one-argument constructor or
 * during parsing, required when the element closes, and written back as its only child.
 */
package de.garvovio.format.dk33.pain00100103;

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
		this.cd = cd;
	}

	public ServiceLevel() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			// Only Cd in the parent namespace creates a child, at slot 0. Any other name returns
			// null.
			if ("Cd".equals(localName) && parser.allowChild(0)) {
				cd = new ExternalServiceLevel1Code();
				return cd;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Checks that Cd was present before the element is accepted.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", cd);
	}

}
