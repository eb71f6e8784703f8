/*
 * Wraps one Max140Text child named InstrInf. The text can be set through the constructor, or built
 * by createChild during parsing and filled by the parser. createChild returns null for any other
 * tag or namespace, so this element takes only InstrInf at position 0.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 * Further information complementing the coded instruction or instruction to the creditor's agent that is bilaterally agreed 
 * or specific to a user community.
 */
public class InstructionForCreditorAgent1 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	// Max140Text
	private Max140Text instrInf;

	// Max140Text
    public Max140Text getInstrInf() {
		return instrInf;
	}
	public InstructionForCreditorAgent1(Max140Text instrInf){
		this.instrInf = instrInf;
	}
	public InstructionForCreditorAgent1(){}

	@Override
	protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
		BaseElement child = null;
		if (parser.isParentUri(nsUri)) {
			
			if ("InstrInf".equals(localName) && parser.allowChild(0)) {
				instrInf = new Max140Text();
				child = instrInf;
			}
		}
				
		return child;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		
		// 0 is InstrInf's position, the only child this element has.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter xml) {
		// There is no null guard here, so an instance made with the no-argument constructor and
		// never parsed passes a null instrInf to the writer.
		xml.writeNamespacedElement(null, "InstrInf", instrInf);
	}
	

}
