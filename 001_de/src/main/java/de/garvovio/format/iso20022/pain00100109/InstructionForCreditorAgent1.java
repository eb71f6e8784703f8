/*
 * Holds an instruction for the creditor agent as a code plus free text. Both are settable and
 * neither is a constructor argument. createChild fills whichever of Cd and InstrInf appear, and
 * printValue writes them back as Cd then InstrInf.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class InstructionForCreditorAgent1 extends BaseElement {

private static final long serialVersionUID = 1L;

	
	private Instruction3Code cd;

	
	private Max140Text instrInf;

	
	public Instruction3Code getCd() {
		return this.cd;
	}

	
	public void setCd(Instruction3Code cd) {
		this.cd = cd;
	}

	
	public Max140Text getInstrInf() {
		return this.instrInf;
	}

	
	public void setInstrInf(Max140Text instrInf) {
		this.instrInf = instrInf;
	}

	
	public InstructionForCreditorAgent1() {
	}

	/**
	 * InstrInf passes -1 together with 1 to allowChild. This class defines no endElement of its
	 * own, so whatever BaseElement does on close applies here.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(localName) && parser.allowChild(0)) {
				return cd=new Instruction3Code();
			}
			if ("InstrInf".equals(localName) && parser.allowChild(-1, 1)) {
				return instrInf=new Max140Text();
			}
		}
    return null;
	}


	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", cd);
		writer.writeNamespacedElement(null, "InstrInf", instrInf);
	}

}
