/*
 * Holds a required Cd text and an optional Issr text for one XML element, filling them from child
 * tags while parsing and writing them back in Cd, Issr order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryBankTransactionCodeStructure1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	//<Cd>
	private Max35Text cd;
	
	public Max35Text getCd() {
		return this.cd;
	}
	
	//<Issr>
	private Max35Text issr;
	
	public Max35Text getIssr() {
		return this.issr;
	}
	public void setIssr(Max35Text def) {
		this.issr = def;
	}
	
	/**
	 * Takes only Cd; Issr stays null unless setIssr is called or the parser meets an Issr tag.
	 */
	public ProprietaryBankTransactionCodeStructure1(Max35Text cd) {
		this.cd = cd;
	}
	public ProprietaryBankTransactionCodeStructure1() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Cd".equals(localName) && parser.allowChild(0))
				return this.cd = new Max35Text();
			if("Issr".equals(localName) && parser.allowChild(1))
				return this.issr = new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 0, the index of Cd, since Cd is the last child the constructor requires; Issr at
		// index 1 lies past it.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.printElement(null, "Cd", this.cd);
		writer.printElement(null, "Issr", this.issr);
	}
}
