/*
 * Category purpose holding one Cd child of type ExternalCategoryPurpose1Code. It is created while
 * parsing, its slot is checked at element end, and it is printed back as Cd.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CategoryPurposeSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ExternalCategoryPurpose1Code cd;

	/**
	 * @see #cd
	 */
	public ExternalCategoryPurpose1Code getCd() {
		return cd;
	}
	
	public CategoryPurposeSEPA(ExternalCategoryPurpose1Code cd) {
		super();
		this.cd = cd;
	}

	public CategoryPurposeSEPA() {
		super();
	}

	@Override
	protected  BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Cd is slot 0. The new code object is stored in cd and returned for the parser to fill
		// with text.
		if (parser.isParentUri(uri) && "Cd".equals(localName) && parser.allowChild(0)) {
			return cd = new ExternalCategoryPurpose1Code();
		}
		return null;
	}
	
	@Override
	protected  void endElement(ElementParser parser) throws SAXException {
		// 0 is the cd slot, the argument of the full constructor.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Cd", cd);
	}
}
