/*
 * Holds an optional title and name for a tax authorisation. createChild stores Titl at position 0
 * and Nm at position 1, and printValue writes them in that order. No endElement is overridden and
 * the constructor takes no arguments.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxAuthorisation1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	private Max35Text titl;
	private Max140Text nm;
	
	public Max35Text getTitl() { return titl; }
	public void setTitl(Max35Text value) { titl = value; }
	public Max140Text getNm() { return nm; }
	public void setNm(Max140Text value) { nm = value; }
	
	public TaxAuthorisation1() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Titl".equals(localName)) {
				if(parser.allowChild(0))
					return titl = new Max35Text();
			} else if("Nm".equals(localName)) {
				// Nm passes -1 and its position 1 after Titl, while the first child is checked by
				// position alone.
				if(parser.allowChild(-1,1))
					return nm = new Max140Text();
			}
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Titl", titl);
		writer.writeNamespacedElement(null, "Nm", nm);
	}
	
}
