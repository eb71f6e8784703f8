/*
 * Maps an element with the two children Pty and Sgntr to a Java object. During parsing,
 * createChild builds each child object as its tag arrives and stores it in the matching field.
 * endElement then checks the required children, and printValue writes the two children back in the
 * same order. Neither field has a setter, so objects for output are built with the two-argument
 * constructor.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyAndSignature2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private PartyIdentification43 pty;
	public PartyIdentification43 getPty() {
		return pty;
	}

	private ProprietaryData3 sgntr;
	public ProprietaryData3 getSgntr() {
		return sgntr;
	}

	public PartyAndSignature2(PartyIdentification43 pty, ProprietaryData3 sgntr) {
		super();
		this.pty = pty;
		this.sgntr = sgntr;
	}

	public PartyAndSignature2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Pty".equals(localName) && parser.allowChild(0)) {
				return pty = new PartyIdentification43();
			} else if("Sgntr".equals(localName) && parser.allowChild(1)) {
				return sgntr = new ProprietaryData3();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the position Sgntr takes in createChild, so it is the last required child.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Pty", pty);
		writer.writeNamespacedElement(null, "Sgntr", sgntr);
	}
}
