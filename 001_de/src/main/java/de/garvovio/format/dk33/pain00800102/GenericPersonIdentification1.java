/*
 * Represents a generic person identification with a required Id and optional SchmeNm and Issr.
 * Each tag is matched to its position in createChild and assigned to its field. endElement names
 * Id as the last mandatory position, and printValue emits the children in index order.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericPersonIdentification1 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private Max35Text id;
	/**
	 * Optional child with a setter. It remains null when the parsed input has no SchmeNm element.
	 */
	private PersonIdentificationSchemeName1Choice schmeNm;
	private Max35Text issr;
	
	public Max35Text getId() {
		return id;
	}
	public PersonIdentificationSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}
	public void setSchmeNm(final PersonIdentificationSchemeName1Choice schmeNm) {
		this.schmeNm = schmeNm;
	}
	public Max35Text getIssr() {
		return issr;
	}
	public void setIssr(final Max35Text issr) {
		this.issr = issr;
	}
	public GenericPersonIdentification1(final Max35Text id) { 
		this.id = id;
	}
	public GenericPersonIdentification1() {
	}
	
	@Override
	protected BaseElement createChild(final ElementParser parser, final String parentUri, final String localName, final String qName) throws SAXException
	{
		if (parser.isParentUri(parentUri))
		{
			// Child: Id
			if ("Id".equals(localName) && parser.allowChild(0))
			{
				return id = new Max35Text();
			}
			
			// Child: SchmeNm
			if ("SchmeNm".equals(localName) && parser.allowChild(1))
			{
				return schmeNm = new PersonIdentificationSchemeName1Choice();
			}
			
			// Child: Issr
			if ("Issr".equals(localName) && parser.allowChild(0,2))
			{
				return issr = new Max35Text();
			}
		}

		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		// Mandatory?
		parser.checkLastMandatory(0 /*Id*/);
	}
	
	@Override
	protected void printValue(final XmlWriter xml)
	{
		// Writes in the same order as the parse indices, so a reordered schema needs both methods
		// adjusted.
		xml.writeElement(null, "Id", id);
		xml.writeElement(null, "SchmeNm", schmeNm);
		xml.writeElement(null, "Issr", issr);
	}
	
}
