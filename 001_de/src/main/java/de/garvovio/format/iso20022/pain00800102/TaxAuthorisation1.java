/*
 * Holds a title and a name, two text children that are parsed and written in the order Titl, then
 * Nm.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxAuthorisation1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text titl;

	public Max35Text getTitl() {
		return this.titl;
	}

	public void setTitl(Max35Text titl) {
		this.titl = titl;
	}

	private Max140Text nm;

	public Max140Text getNm() {
		return this.nm;
	}

	public void setNm(Max140Text nm) {
		this.nm = nm;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			// Titl takes position 0, and Nm takes -1 with position 1. Both are single, so an
			// accepted second tag replaces the stored object.
			if ("Titl".equals(localName) && parser.allowChild(0)) {
				this.titl = new Max35Text();
				return this.titl;
			} else if ("Nm".equals(localName) && parser.allowChild(-1, 1)) {
				this.nm = new Max140Text();
				return this.nm;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Follows the same order as the positions used when parsing.
		writer.writeNamespacedElement(null, "Titl", this.titl);
		writer.writeNamespacedElement(null, "Nm", this.nm);
	}
}
