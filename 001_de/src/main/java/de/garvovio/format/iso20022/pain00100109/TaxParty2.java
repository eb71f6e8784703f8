/*
 * Parses an element with three text children, TaxId, RegnId and TaxTp, plus a nested Authstn
 * element. createChild stores each new child in its field and returns it for the parser to fill.
 * printValue writes all four in the order whose positions createChild checks.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxParty2 extends BaseElement {
	private static final long serialVersionUID = 1;
	private Max35Text taxId;
	private Max35Text regnId;
	private Max35Text taxTp;
	private TaxAuthorisation1 authstn;
	public Max35Text getTaxId() {return taxId;}
	public void setTaxId(Max35Text taxId) {this.taxId = taxId;}
	public Max35Text getRegnId() {return regnId;}
	public void setRegnId(Max35Text regnId) {this.regnId = regnId;}
	public Max35Text getTaxTp() {return taxTp;}
	public void setTaxTp(Max35Text taxTp) {this.taxTp = taxTp;}
	public TaxAuthorisation1 getAuthstn() {return authstn;}
	public void setAuthstn(TaxAuthorisation1 authstn) {this.authstn = authstn;}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException{
		if(parser.isParentUri(namespaceUri)){
			if("TaxId".equals(localName) && parser.allowChild(0))
				return taxId=new Max35Text();
			if("RegnId".equals(localName) && parser.allowChild(-1, 1))
				return regnId=new Max35Text();
			if("TaxTp".equals(localName) && parser.allowChild(-1, 2))
				return taxTp=new Max35Text();
			// Authstn is the fourth child, at position 3. It creates a TaxAuthorisation1, whose
			// own createChild then handles the Titl and Nm tags inside it.
			if("Authstn".equals(localName) && parser.allowChild(-1, 3))
				return authstn=new TaxAuthorisation1();
		}
		return null;
	}
		
	@Override
	protected void printValue(XmlWriter xml){
		// The fields are written in the same order as their positions 0 to 3, so the output can be
		// parsed back through createChild.
		xml.writeNamespacedElement(null, "TaxId", taxId);
		xml.writeNamespacedElement(null, "RegnId", regnId);
		xml.writeNamespacedElement(null, "TaxTp", taxTp);
		xml.writeNamespacedElement(null, "Authstn", authstn);

	}
}
