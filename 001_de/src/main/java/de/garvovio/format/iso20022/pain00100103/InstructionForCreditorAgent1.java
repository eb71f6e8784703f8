/*
 * Holds an instruction for the creditor's agent as a Cd from a fixed set of codes and free text of
 * type Max140Text; both have setters and neither is required by the constructor. createChild
 * builds either child when its name and namespace match. printValue writes Cd and then InstrInf,
 * matching their positions 0 and 1.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Further information complementing the coded instruction or instruction to the creditor's agent that is bilaterally agreed or specific to a user community.
 * <br/>Used in File: pain.001.001.03.xsd
 */
public class InstructionForCreditorAgent1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Instruction3Code cd;
	public Instruction3Code getCd() {
		return cd;
	}
	public void setCd(Instruction3Code cd0) {
		this.cd = cd0;
	}
	private Max140Text instrInf;
	public Max140Text getInstrInf() {
		return instrInf;
	}
	public void setInstrInf(Max140Text instrInf0) {
		this.instrInf = instrInf0;
	}
	/**
	 * With no endElement override here, neither child is checked as mandatory when the element
	 * closes.
	 */
	public InstructionForCreditorAgent1() {
		super();
	}
	protected BaseElement createChild(ElementParser context, String uri, String localName, String qName) throws SAXException {
		if (context.isParentUri(uri)) {
			if ("Cd".equals(localName) ) {
			  // The code is checked against its allowed values when its own element ends, not at
			  // this point.
			  if (context.allowChild(0)) return cd = new Instruction3Code();
			} else
			if ("InstrInf".equals(localName) ) {
			  // The first argument is -1 because no mandatory child precedes InstrInf.
			  if (context.allowChild(-1, 1)) return instrInf = new Max140Text();
			}
		}
		return null;
	}
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", cd);
		writer.writeNamespacedElement(null, "InstrInf", instrInf);
	}
}
