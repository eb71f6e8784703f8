/*
 * Maps an authorisation's Titl and Nm children to fields. createChild assigns a fresh text object
 * for whichever tag arrives in the parent namespace and returns it so the parser can fill it.
 * printValue writes Titl then Nm. There is no endElement override, and both fields have setters.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxAuthorisation1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	
	private Max35Text titl;
	public Max35Text getTitl() {
		return titl;
	}
	public void setTitl(Max35Text titl) {
		this.titl = titl;
	}
	
	private Max140Text nm;
	public Max140Text getNm() {
		return nm;
	}
	public void setNm(Max140Text nm) {
		this.nm = nm;
	}
	

	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String tagName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("Titl".equals(tagName)) {
				// Titl passes position 0 and Nm passes (-1, 1), matching their output order in
				// printValue.
				if (parser.allowChild(0)) {
					titl = new Max35Text();
					return titl;
				}
			}
			if ("Nm".equals(tagName)) {
				if (parser.allowChild(-1, 1)) {
					// Nm uses Max140Text while Titl uses Max35Text, so the two fields are typed
					// differently even though both hold text.
					nm = new Max140Text();
					return nm;
				}
			}
		}
		
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Titl", titl);
		out.writeNamespacedElement(null, "Nm", nm);
	}
	
}
