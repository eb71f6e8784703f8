/*
 * Root parser that accepts exactly one given element. createChild checks the namespace, unless it
 * is null, and the local name, and takes child slot 0 only once, so a second match returns null.
 * endElement requires that child and returns the element.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class SingleChildParser extends ElementParser {
	private final BaseElement element;
	private final String namespaceUri;

	public SingleChildParser(String namespaceUri, BaseElement element) {
		this.namespaceUri = namespaceUri;
		this.element = element;
	}

	@Override
	protected ElementParser createChild(String uri, String localName,
			String qName) throws SAXException {
		if (namespaceUri != null && !namespaceUri.equals(uri))
			return null;
		if (!localName.equals(element.name()))
			return null;
		if (!allowChild(0))
			return null;
		return element.createParser();
	}

	@Override
	protected BaseElement endElement() throws SAXException {
		checkLastMandatory(0);
		return element;
	}
}
