/*
 * Models one remittance location: a method code plus an electronic or postal address. The parser
 * fills the three fields through createChild, endElement calls checkLastMandatory(0) when the
 * element closes, and printValue writes Mtd, ElctrncAdr and PstlAdr in that order.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class RemittanceLocationData1 extends BaseElement {

	private static final long	serialVersionUID	= 1L;

	private RemittanceLocationMethod2Code mtd;
	public RemittanceLocationMethod2Code getMtd() {
		return mtd;
	}
	
	private Max2048Text elctrncAdr;
	public Max2048Text getElctrncAdr() {
		return elctrncAdr;
	}

	public void setElctrncAdr(Max2048Text elctrncAdr) {
		this.elctrncAdr = elctrncAdr;
	}

	private NameAndAddress16 pstlAdr;
	public NameAndAddress16 getPstlAdr() {
		return pstlAdr;
	}

	public void setPstlAdr(NameAndAddress16 pstlAdr) {
		this.pstlAdr = pstlAdr;
	}

	/**
	 * Sets the method code, which is the slot-0 child that endElement's checkLastMandatory(0)
	 * names. mtd has no setter, so within this class only this constructor or parsing assigns it.
	 */
	public RemittanceLocationData1(RemittanceLocationMethod2Code mtd) {
		this.mtd = mtd;
	}
	public RemittanceLocationData1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Mtd".equals(localName) && parser.allowChild(0)) return mtd = new RemittanceLocationMethod2Code();
			if ("ElctrncAdr".equals(localName) && parser.allowChild(1)) return elctrncAdr = new Max2048Text();
			// PstlAdr passes two slot indices, 0 and 2, unlike ElctrncAdr's single 1. The two
			// addresses are held in separate fields, and neither assignment clears the other.
			if ("PstlAdr".equals(localName) && parser.allowChild(0, 2)) return pstlAdr = new NameAndAddress16();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Mtd", mtd);
		writer.writeNamespacedElement(null, "ElctrncAdr", elctrncAdr);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
	}
	
}
