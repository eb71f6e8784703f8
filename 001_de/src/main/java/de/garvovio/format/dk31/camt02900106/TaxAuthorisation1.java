/*
 * Holds a title and a name. createChild stores Titl at position 0 and Nm at position 1 when they
 * are in the parent's namespace, and printValue writes them back in that order.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxAuthorisation1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35Text titl;
	public Max35Text getTitl() { return titl; }
	public void setTitl(Max35Text titl) { this.titl = titl; }

	private Max140Text nm;
	public Max140Text getNm() { return nm; }
	public void setNm(Max140Text nm) { this.nm = nm; }

	public TaxAuthorisation1() {
	}

	/**
	 * An unknown name, a foreign namespace or a position the parser refuses gives null. A repeated
	 * name that the parser accepts replaces the stored object. No endElement check is added.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if( parser.isParentUri(uri) ) {
			if( "Titl".equals(localName) && parser.allowChild(0) ) {
				return titl = new Max35Text();
			}
			if( "Nm".equals(localName) && parser.allowChild(-1,1) ) {
				return nm = new Max140Text();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "Titl", titl);
		xmlWriter.writeNamespacedElement(null, "Nm", nm);
	}
}
