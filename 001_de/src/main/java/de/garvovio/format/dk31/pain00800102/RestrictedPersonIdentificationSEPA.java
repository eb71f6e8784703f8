/*
 * Models an element with two children, Id and SchmeNm, for parsing and writing. During parsing,
 * createChild builds each child object and stores it in its field. endElement then asks the parser
 * to confirm the mandatory children, and printValue writes both back in Id-then-SchmeNm order.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Restricted private identification.
 *
 * <pre>
 * Restricted to:
 * - &lt;Id&gt; value,
 * - &lt;SchmeNm&gt; value.
 * </pre>
 */
public class RestrictedPersonIdentificationSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;

	private RestrictedPersonIdentifierSEPA id;

	public RestrictedPersonIdentifierSEPA getId() {
		return id;
	}

	private RestrictedPersonIdentificationSchemeNameSEPA schmeNm;

	public RestrictedPersonIdentificationSchemeNameSEPA getSchmeNm() {
		return schmeNm;
	}

	public RestrictedPersonIdentificationSEPA(RestrictedPersonIdentifierSEPA id, RestrictedPersonIdentificationSchemeNameSEPA schmeNm) {
		this.id = id;
		this.schmeNm = schmeNm;
	}

	public RestrictedPersonIdentificationSEPA() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Children are matched only in the parent's namespace. The index passed to allowChild is
		// the child's position, 0 for Id and 1 for SchmeNm, and any other name yields null.
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName) && parser.allowChild(0))
				return id = new RestrictedPersonIdentifierSEPA();
			if ("SchmeNm".equals(localName) && parser.allowChild(1))
				return schmeNm = new RestrictedPersonIdentificationSchemeNameSEPA();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the position of SchmeNm, so both children count as mandatory here.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.printElement(null, "Id", id);
		writer.printElement(null, "SchmeNm", schmeNm);
	}
}
