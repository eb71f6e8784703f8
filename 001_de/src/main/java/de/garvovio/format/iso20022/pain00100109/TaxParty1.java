/*
 * Parses an element with up to three text children, TaxId, RegnId and TaxTp, each stored in its
 * own field as its start tag arrives. printValue writes them back in that order, the same order
 * the positions passed to allowChild describe.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxParty1 extends BaseElement {
	private static final long serialVersionUID = 1;
	private Max35Text taxId;
	private Max35Text regnId;
	private Max35Text taxTp;
	public Max35Text getTaxId() {return taxId;}
	public void setTaxId(Max35Text taxId) {this.taxId = taxId;}
	public Max35Text getRegnId() {return regnId;}
	public void setRegnId(Max35Text regnId) {this.regnId = regnId;}
	public Max35Text getTaxTp() {return taxTp;}
	public void setTaxTp(Max35Text taxTp) {this.taxTp = taxTp;}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException{
		if(parser.isParentUri(namespaceUri)){
			// TaxId, the first child, uses allowChild(0). The others pass -1 and their position, 1
			// for RegnId and 2 for TaxTp.
			if("TaxId".equals(localName) && parser.allowChild(0))
				return taxId=new Max35Text();
			if("RegnId".equals(localName) && parser.allowChild(-1, 1))
				return regnId=new Max35Text();
			if("TaxTp".equals(localName) && parser.allowChild(-1, 2))
				return taxTp=new Max35Text();
		}
		return null;
	}
		
	@Override
	protected void printValue(XmlWriter xml){
		// Writing in declaration order keeps output consistent with the positions createChild
		// checks when the same XML is parsed again.
		xml.writeNamespacedElement(null, "TaxId", taxId);
		xml.writeNamespacedElement(null, "RegnId", regnId);
		xml.writeNamespacedElement(null, "TaxTp", taxTp);

	}
}
