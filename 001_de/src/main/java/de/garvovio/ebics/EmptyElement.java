/*
 * Base for elements that may have no children: createChild returns null for every tag, and being
 * final, no subclass can allow one. EMPTY is a shared instance.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Empty elements forbid usage of any child elements.
 */
public class EmptyElement extends BaseElement {
	private static final long serialVersionUID = 1L;

	public static final EmptyElement EMPTY = new EmptyElement();
	
	protected EmptyElement() {
	}

	@Override
	protected final BaseElement createChild(ElementParser parser,
			String uri, String localName, String qName)
			throws SAXException {
		return null;
	}
}
