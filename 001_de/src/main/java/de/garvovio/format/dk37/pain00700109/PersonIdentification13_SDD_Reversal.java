/*
 * Identifies a person for the reversal by an optional date and place of birth and an optional
 * generic identification. createChild stores a DateAndPlaceOfBirth1 or a
 * GenericPersonIdentification1 as their tags arrive. printValue writes them back as
 * DtAndPlcOfBirth, then Othr.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentification13_SDD_Reversal extends BaseElement {

	private static final long serialVersionUID = 1L;

	// MinOccurs="0" MaxOccurs="1"
	private DateAndPlaceOfBirth1 dtAndPlcOfBirth;
	public DateAndPlaceOfBirth1 getDtAndPlcOfBirth() {
		return dtAndPlcOfBirth;
	}
	public void setDtAndPlcOfBirth(DateAndPlaceOfBirth1 dtAndPlcOfBirth) {
		this.dtAndPlcOfBirth = dtAndPlcOfBirth;
	}

	// MinOccurs="0" MaxOccurs="1"
	private GenericPersonIdentification1 othr;
	public GenericPersonIdentification1 getOthr() {
		return othr;
	}
	public void setOthr(GenericPersonIdentification1 othr) {
		this.othr = othr;
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("DtAndPlcOfBirth".equals(localName) && parser.allowChild(0)) {
				this.dtAndPlcOfBirth = new DateAndPlaceOfBirth1();
				return this.dtAndPlcOfBirth;
			}
			if ("Othr".equals(localName) && parser.allowChild(-1, 1)) {
				this.othr = new GenericPersonIdentification1();
				return this.othr;
			}
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "DtAndPlcOfBirth", this.dtAndPlcOfBirth);
		writer.writeNamespacedElement(null, "Othr", this.othr);
	}

}
