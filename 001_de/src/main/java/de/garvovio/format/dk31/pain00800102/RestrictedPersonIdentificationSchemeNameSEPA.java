/*
 * Models a scheme name element whose single child is Prtry: parsing creates that child through
 * createChild, endElement requires it, and printValue writes it back.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Scheme name of a restricted private identification.
 *
 * <pre>
 * Restricted to:
 * - &lt;Prtry&gt; value.
 * </pre>
 */
public class RestrictedPersonIdentificationSchemeNameSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;

	private IdentificationSchemeNameSEPA prtry;

	public IdentificationSchemeNameSEPA getPrtry() {
		return prtry;
	}

	public RestrictedPersonIdentificationSchemeNameSEPA(IdentificationSchemeNameSEPA prtry) {
		this.prtry = prtry;
	}

	public RestrictedPersonIdentificationSchemeNameSEPA() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// The created child is stored in prtry as it is returned, so the parser fills the same
			// object the getter later hands out; other names give null.
			if ("Prtry".equals(localName) && parser.allowChild(0))
				return prtry = new IdentificationSchemeNameSEPA();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 is the position of Prtry, which marks it as the last mandatory child.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.printElement(null, "Prtry", prtry);
	}
}
