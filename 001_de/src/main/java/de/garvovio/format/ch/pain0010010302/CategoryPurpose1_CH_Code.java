/*
 * Category purpose element with the single child Cd. createChild builds it while parsing,
 * endElement passes its index to checkLastMandatory, and printValue writes it back.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CategoryPurpose1_CH_Code extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Has no setter: it is set by the one-argument constructor or by createChild during parsing.
	 */
	private ExternalCategoryPurpose1Code cd;
	public ExternalCategoryPurpose1Code getCd() {
		return cd;
	}

	public CategoryPurpose1_CH_Code(ExternalCategoryPurpose1Code cd) {
		super();
		this.cd = cd;
	}

	public CategoryPurpose1_CH_Code() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// Cd takes index 0, the one endElement hands to checkLastMandatory.
			if("Cd".equals(localName) && parser.allowChild(0)) {
				return cd = new ExternalCategoryPurpose1Code();
			}
		}
		// Names other than Cd, or children outside the parent's namespace, give null.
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
