/*
 * Maps an element with the children InstrId and EndToEndId, both Max35Text. Only EndToEndId is
 * taken by the constructor with arguments, while InstrId has its own setter. createChild replaces
 * the matching field with a new Max35Text for the parser to fill, and printValue writes InstrId
 * before EndToEndId.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentIdentification1 extends BaseElement{

	private static final long serialVersionUID = 1L;

	// Max35Text
	private Max35Text instrId;
	// Max35Text
	public Max35Text getInstrId() {
		return instrId;
	}
	public void setInstrId(Max35Text instrId) {
		this.instrId = instrId;
	}

	// Max35Text
	private Max35Text endToEndId;
	// Max35Text
	public Max35Text getEndToEndId() {
		return endToEndId;
	}
	
	public PaymentIdentification1(Max35Text endToEndId){
		super();
		this.endToEndId = endToEndId;
	}
	public PaymentIdentification1(){
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
		BaseElement child = null;
		if (parser.isParentUri(nsUri)) {
			
			if ("InstrId".equals(localName) && parser.allowChild(0)) {
				instrId = new Max35Text();
				child = instrId;
			}
			else if ("EndToEndId".equals(localName) && parser.allowChild(-1,1)) {
				endToEndId = new Max35Text();
				child = endToEndId;
			}
			
		}
		return child;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		
		// 1 is the position of EndToEndId.
		parser.checkLastMandatory(1);
	}
	@Override
	protected void printValue(XmlWriter xml) {
		
		xml.writeNamespacedElement(null, "InstrId", instrId);
		
		xml.writeNamespacedElement(null, "EndToEndId", endToEndId);
	}
	
}
