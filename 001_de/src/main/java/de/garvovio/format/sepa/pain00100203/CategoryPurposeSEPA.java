/*
 * Wraps a single category purpose code child named Cd. The child is created during parsing and
 * written back under the same name.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CategoryPurposeSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ExternalCategoryPurpose1Code cd;

	public ExternalCategoryPurpose1Code getCd() {
		return this.cd;
	}

	public CategoryPurposeSEPA(final ExternalCategoryPurpose1Code cd) {
		super();
		this.cd = cd;
	}

	public CategoryPurposeSEPA() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName,
			final String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// The new code is assigned to cd and returned, so parsing fills the object that getCd
			// exposes. Anything else returns null.
			if ("Cd".equals(localName) && parser.allowChild(0)) {
				return this.cd = new ExternalCategoryPurpose1Code();
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Index 0, the Cd position, is given as the last mandatory child.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", this.cd);
	}

}
