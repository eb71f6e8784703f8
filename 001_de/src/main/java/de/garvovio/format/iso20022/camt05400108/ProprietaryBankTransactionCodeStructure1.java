/*
 * Holds a Cd text and an Issr text. Cd comes only from the constructor or from parsing, while Issr
 * also has a setter. createChild assigns a new empty child to the field named by the element and
 * returns it. printValue writes Cd and then Issr.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryBankTransactionCodeStructure1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	private Max35Text cd;
	public Max35Text getCd() { return cd; }

	private Max35Text issr;
	public Max35Text getIssr() { return issr; }
	public void setIssr(Max35Text value) { issr = value; }
	
	public ProprietaryBankTransactionCodeStructure1(Max35Text cd) {
		this.cd = cd;
	}
	
	public ProprietaryBankTransactionCodeStructure1() {
	}
	
	/**
	 * Cd uses index 0 and Issr uses index 1. Any other name or a rejected namespace yields null.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(localName) && parser.allowChild(0)) {
				cd = new Max35Text();
				return cd;
			}
			if ("Issr".equals(localName) && parser.allowChild(1)) {
				issr = new Max35Text();
				return issr;
			}
		}
		return null;
	}
	
	/**
	 * Index 0 is the allowChild index of Cd, the only child the constructor takes. Issr's index 1
	 * is not the one passed here.
	 */
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Cd", cd);
		w.writeNamespacedElement(null, "Issr", issr);
	}
}
