/*
 * Follows the same parse-and-write structure as the organisation form, but with a
 * PersonIdentificationSchemeName1Choice for SchmeNm. createChild creates and stores each child as
 * its tag arrives, and endElement hands index 0 to checkLastMandatory. printValue writes Id,
 * SchmeNm and Issr in that fixed order.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Information that locates and identifies a specific person.
 * 
 * Definition:
 * Generic form to use for identification of a person
 * 
 */
public class GenericPersonIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1;
	
	private Max35Text id;
	public Max35Text getId() {
		return id;
	}

	private PersonIdentificationSchemeName1Choice schmeNm;
	public PersonIdentificationSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}
	public void setSchmeNm(
			PersonIdentificationSchemeName1Choice schmeNm) {
		this.schmeNm = schmeNm;
	}
	private Max35Text issr;
	public Max35Text getIssr() {
		return issr;
	}
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	public GenericPersonIdentification1(Max35Text id) {
		super();
		this.id = id;
	}
	
	public GenericPersonIdentification1() {
		super();
	}
		
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)){
			if ("Id".equals(localName)) {
				if (parser.allowChild(0))
					return id=new Max35Text();
			}
			else if ("SchmeNm".equals(localName)) {
				if (parser.allowChild(1))
					return schmeNm=new PersonIdentificationSchemeName1Choice();
			}
			else if ("Issr".equals(localName)) {
				// Issr sits at index 2. The extra 0 is the index of Id, the only constructor-set
				// child, since SchmeNm at 1 can be set only after construction.
				if (parser.allowChild(0,2))
					return issr=new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 is the index of Id, the one value the constructor takes.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Id", id);
		out.writeNamespacedElement(null, "SchmeNm", schmeNm);
		out.writeNamespacedElement(null, "Issr", issr);
	}
}
