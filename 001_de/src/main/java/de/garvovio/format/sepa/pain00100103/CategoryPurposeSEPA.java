/*
 * Category purpose with one mandatory Cd code child. Parsing creates the
 * ExternalCategoryPurpose1Code when a Cd element arrives at position 0, endElement names that
 * position as the last mandatory one, and printValue writes it back under Cd.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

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
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String name) throws SAXException {
		// Only Cd in the parent's namespace is matched; every other case returns null.
		if (parser.isParentUri(uri) && "Cd".equals(localName)
				&& parser.allowChild(0))
			return cd = new ExternalCategoryPurpose1Code();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", cd);
	}

}
