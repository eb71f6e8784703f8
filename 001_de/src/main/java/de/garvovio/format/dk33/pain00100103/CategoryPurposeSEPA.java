/*
 * Wraps a Cd code child for a category purpose: createChild makes and stores it when parsing,
 * endElement requires it, and printValue writes it back.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CategoryPurposeSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ExternalCategoryPurpose1Code cd;

	public ExternalCategoryPurpose1Code getCd() {
		return cd;
	}

	public CategoryPurposeSEPA(ExternalCategoryPurpose1Code cd) {
		this.cd = cd;
	}

	public CategoryPurposeSEPA() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Only Cd in the parent namespace at position 0 yields a child. It is held in cd, so the
		// getter returns what the parser filled; anything else gives null.
		if (parser.isParentUri(uri) && "Cd".equals(localName) && parser.allowChild(0))
			return cd = new ExternalCategoryPurpose1Code();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.printElement(null, "Cd", cd);
	}
}
