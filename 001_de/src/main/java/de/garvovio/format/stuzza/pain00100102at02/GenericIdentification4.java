/*
 * Maps an element with the children Id and IdTp, both Max35Text, onto two fields. The constructor
 * with arguments sets both of them, and neither field has a setter. When parsing, createChild
 * makes a new Max35Text for Id at position 0 or IdTp at position 1 and returns it to be filled.
 * printValue writes the two children in that same order.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericIdentification4 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	// Max35Text
	private Max35Text id;

	// Max35Text
	public Max35Text getId() {
		return id;
	}

	// Max35Text
	private Max35Text idTp;

	// Max35Text
	public Max35Text getIdTp() {
		return idTp;
	}
	
	
	public GenericIdentification4(Max35Text id, Max35Text idTp){
		this.id = id;
		this.idTp = idTp;
	}
	public GenericIdentification4(){}

	@Override
	protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
		BaseElement child = null;
		if (parser.isParentUri(nsUri)) {
			
			if ("Id".equals(localName) && parser.allowChild(0)) {
				id = new Max35Text();
				child = id;
			}
			else if ("IdTp".equals(localName) && parser.allowChild(1)) {
				idTp = new Max35Text();
				child = idTp;
			}
			
		}
		return child;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		
		// Passes 1, the position of IdTp, so the check reaches further than the 0 that
		// GenericIdentification3 uses for its lone Id.
		parser.checkLastMandatory(1);
	}
	@Override
	protected void printValue(XmlWriter xml) {
		
		xml.writeNamespacedElement(null, "Id", id);
		
		xml.writeNamespacedElement(null, "IdTp", idTp);
	}
	

}
