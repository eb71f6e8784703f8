/*
 * Wraps a single Cd code element: createChild builds and stores it during parsing, endElement
 * makes it mandatory, and printValue writes it back as Cd.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Service level, given by its Cd element.
 */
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
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// All three tests must hold, namespace first, so a Cd from another namespace gets null and
		// no child object.
		if (parser.isParentUri(uri) && "Cd".equals(localName) && parser.allowChild(0))
			return cd = new ExternalServiceLevel1Code();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 marks Cd as the last mandatory child.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.printElement(null, "Cd", cd);
	}
}
