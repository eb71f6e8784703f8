/*
 * Holds remittance information as two repeatable lists, free-text lines and structured blocks.
 * createChild fills them during parsing, and printValue writes every Ustrd entry before every Strd
 * entry.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

public class RemittanceInformation5 extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	public java.util.List<Max140Text> getUstrds() {
		return ustrds;
	}

	public java.util.List<StructuredRemittanceInformation7> getStrds() {
		return strds;
	}

	private java.util.List<Max140Text> ustrds = new java.util.ArrayList<Max140Text>(0);
	
	private java.util.List<StructuredRemittanceInformation7> strds = new java.util.ArrayList<StructuredRemittanceInformation7>(0);

	@Override
	protected BaseElement createChild(ElementParser parser,
			String namespaceUri, String localName, String qName)
			throws org.xml.sax.SAXException {
		
		if (!parser.isParentUri(namespaceUri)) { return null; }

		if ("Ustrd".equals(localName) && parser.allowOrIsChild(0)) {
			// Each Ustrd element appends a new text object, so repeats accumulate in document
			// order; the getters return these same lists, so entries that callers add are printed
			// too.
			Max140Text e = new Max140Text(); ustrds.add(e); return e;
		}
		if ("Strd".equals(localName) && parser.allowOrIsChild(-1, 1)) {
			StructuredRemittanceInformation7 e = new StructuredRemittanceInformation7(); strds.add(e); return e;
		}
		
		return null;
	}

	@Override
	protected void printValue(XmlWriter target) {
		
		target.writeElements(null, "Ustrd", ustrds);
		target.writeElements(null, "Strd", strds);
	}
}
