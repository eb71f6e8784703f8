/*
 * Holds one category purpose code under the child name Cd. createChild accepts Cd in the parent's
 * namespace at index 0 and stores the new code, endElement runs the mandatory check for that
 * index, and printValue writes it back.
 */
package de.garvovio.format.sepa.pain00800202;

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
	public CategoryPurposeSEPA() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String name, String raw) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(name) && parser.allowChild(0)) {
				return cd = new ExternalCategoryPurpose1Code();
			}
		}
		// Other names, other namespaces and a refused allowChild all end here.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter out) {
		out.writeNamespacedElement(null, "Cd", cd);
	}
}
