/*
 * Holds the required generic identification of a person, as a
 * GenericPersonIdentification1_SDD_Reversal. createChild fills it from the Othr tag, endElement
 * asks the parser to check it, and printValue writes it back as Othr.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentification13_SDD_Reversal_2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	// Sequence minMax="1,1"
	private GenericPersonIdentification1_SDD_Reversal othr;
	public GenericPersonIdentification1_SDD_Reversal getOthr() {
		return othr;
	}
	
	/**
	 * othr has no setter, so this constructor is how code supplies the required identification.
	 */
	public PersonIdentification13_SDD_Reversal_2(GenericPersonIdentification1_SDD_Reversal othr) {
		this.othr = othr;
	}
	public PersonIdentification13_SDD_Reversal_2() {
	
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Othr".equals(localName) && parser.allowChild(0)) {
				this.othr = new GenericPersonIdentification1_SDD_Reversal();
				return this.othr;
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Othr", this.othr);
	}

}
