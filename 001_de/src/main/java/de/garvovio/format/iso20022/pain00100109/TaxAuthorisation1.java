/*
 * Parses an element with up to two text children, Titl then Nm, storing each in a field as its
 * start tag arrives. printValue writes them back in the same order.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxAuthorisation1 extends BaseElement {
	private static final long serialVersionUID = 1;
	private Max35Text titl;
	private Max140Text nm;
	public Max35Text getTitl() {return titl;}
	public void setTitl(Max35Text titl) {this.titl = titl;}
	public Max140Text getNm() {return nm;}
	public void setNm(Max140Text nm) {this.nm = nm;}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException{
		if(parser.isParentUri(namespaceUri)){
			if("Titl".equals(localName) && parser.allowChild(0))
				return titl=new Max35Text();
			// Titl, at position 0, uses the one-argument allowChild. Nm passes (-1, 1), where the
			// second argument is its position in the written order.
			if("Nm".equals(localName) && parser.allowChild(-1, 1))
				return nm=new Max140Text();
		}
		return null;
	}
		
	@Override
	protected void printValue(XmlWriter xml){
		xml.writeNamespacedElement(null, "Titl", titl);
		xml.writeNamespacedElement(null, "Nm", nm);
	}
}
