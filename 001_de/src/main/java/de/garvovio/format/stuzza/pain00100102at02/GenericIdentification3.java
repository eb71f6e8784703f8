/*
 * Maps an XML element with the children Id and Issr, both Max35Text, onto two fields. While
 * parsing, createChild makes a new Max35Text for each recognised child and returns it for the
 * parser to fill. Tags with other names or from another namespace get null. endElement then runs
 * the parser's mandatory check, and printValue writes Id before Issr.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericIdentification3 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	// Max35Text
	private Max35Text id;

	// Max35Text
	public Max35Text getId() {
		return id;
	}

	// Max35Text
	private Max35Text issr;

	// Max35Text
	public Max35Text getIssr() {
		return issr;
	}

	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}
	
	
	public GenericIdentification3(Max35Text id){
		this.id = id;
	}
	public GenericIdentification3(){}

	@Override
	protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
		BaseElement child = null;
		if (parser.isParentUri(nsUri)) {
			
			// The positions given to allowChild follow the written order: 0 for Id and 1 for Issr.
			if ("Id".equals(localName) && parser.allowChild(0)) {
				id = new Max35Text();
				child = id;
			}
			else if ("Issr".equals(localName) && parser.allowChild(1)) {
				issr = new Max35Text();
				child = issr;
			}
			
		}
		return child;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		
		// 0 is the position of Id, so Issr at position 1 is not covered by this check.
		parser.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter xml) {
		
		xml.writeNamespacedElement(null, "Id", id);
		
		xml.writeNamespacedElement(null, "Issr", issr);
	}
	

}
