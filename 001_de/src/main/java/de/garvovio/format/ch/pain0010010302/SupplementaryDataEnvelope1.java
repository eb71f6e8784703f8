package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Additional information that can not be captured in the structured fields and/or
 * any other specific block.<p>
 * This element usually contains a substructure defined in a different namespace.
 * <rm:SplmtryDataEnvlp>....</rm:SplmtryDataEnvlp>
 */
public class SupplementaryDataEnvelope1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String elementName, String qName) throws SAXException {
		// Only a uri equal to "##any" is accepted. Its content is handed to
		// SkipElementType.instance, so none of it is stored on this object.
		if ("##any".equals(uri) && parser.allowChild(0)) {
			return SkipElementType.instance;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * Parsing keeps nothing, so this writes no content.
	 */
	@Override
	protected void printValue(XmlWriter xml) {
	}

}
