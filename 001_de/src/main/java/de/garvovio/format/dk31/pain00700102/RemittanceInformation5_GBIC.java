/*
 * Holds an unstructured remittance text and a structured remittance block for one XML element,
 * using the same child types and parse checks as RemittanceInformation5. createChild fills the
 * matching field for Ustrd or Strd. printValue writes them in that order.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RemittanceInformation5_GBIC extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	// ### Elements ### //
	
	private Max140Text ustrd;

	private StructuredRemittanceInformation7 strd;
	
	
	// ### Store Data ### //
	
	public Max140Text getUstrd() {
		return ustrd;
	}

	public void setUstrd(Max140Text ustrd) {
		this.ustrd = ustrd;
	}

	public StructuredRemittanceInformation7 getStrd() {
		return strd;
	}

	public void setStrd(StructuredRemittanceInformation7 strd) {
		this.strd = strd;
	}

	
	// ### Handling ### //
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// Ustrd is checked with index 0 and Strd with the pair (-1, 1). Each successful match
			// replaces the field's previous value with a new object.
			if("Ustrd".equals(localName) && parser.allowChild(0)) return ustrd = new Max140Text();
			if("Strd".equals(localName) && parser.allowChild(-1, 1)) return strd = new StructuredRemittanceInformation7();
		}
		return null;
	}

	/**
	 * The write order, Ustrd before Strd, must match the order the parse checks expect.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Ustrd", ustrd);
		writer.writeNamespacedElement(null, "Strd", strd);
	}

}
