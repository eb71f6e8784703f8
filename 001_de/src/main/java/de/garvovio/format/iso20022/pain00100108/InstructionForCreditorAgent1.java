/*
 * Holds a code and a free-text note for an XML element, fills them during SAX parsing and writes
 * them back out. createChild builds the child object for a Cd or InstrInf tag and keeps it in the
 * matching field. printValue writes Cd before InstrInf, the same order as the positions passed to
 * allowChild.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class InstructionForCreditorAgent1 extends BaseElement {

	private static final long serialVersionUID = 1L;
	public InstructionForCreditorAgent1() { }
	
	private Instruction3Code cd;
	public Instruction3Code getCd() { return cd; }
	public void setCd(Instruction3Code cd) { this.cd = cd; }

	private Max140Text instrInf;
	public Max140Text getInstrInf() { return instrInf; }
	public void setInstrInf(Max140Text instrInf) { this.instrInf = instrInf; }

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(localName) && parser.allowChild(0)) return cd = new Instruction3Code();
			if ("InstrInf".equals(localName) && parser.allowChild(-1,1)) return instrInf = new Max140Text();
		}
		// Any other tag, or a tag from another namespace, gets null here.
		return null;
	}
		
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", cd);
		writer.writeNamespacedElement(null, "InstrInf", instrInf);
	}
}
