/*
 * Holds a generic person identification with a required Max35Text Id, an optional
 * PersonIdentificationSchemeName1Choice and an optional issuer text. createChild creates and
 * stores one value for each recognised child tag at positions 0, 1 and 2, endElement checks the
 * required Id once the element ends, and printValue writes the three children back in the same
 * order.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericPersonIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/** Unique and unambiguous identification of a person. */
	private Max35Text id;
	/** Name of the identification scheme. */
	private PersonIdentificationSchemeName1Choice schmeNm;
	/** Entity that assigns the identification. */
	private Max35Text issr;

	/**
	 * Id lacks a setter, so only the one-argument constructor or parsing assigns it.
	 */
	public Max35Text getId() {
		return id;
	}

	public PersonIdentificationSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}

	public void setSchmeNm(
	    PersonIdentificationSchemeName1Choice value)
	{
		this.schmeNm = value;
	}

	public Max35Text getIssr() {
		return issr;
	}

	public void setIssr(Max35Text value) {
		this.issr = value;
	}

	/** 
	 * Creates a new GenericPersonIdentification1 instance.
	 * 
	 *            Unique and unambiguous identification of a
	 *            person.
	 */
	public GenericPersonIdentification1(Max35Text id) {
		this.id = id;
	}

	/**
	 * All fields stay null until the parser sets them from child elements.
	 */
	public GenericPersonIdentification1() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentTag,
	                                  String tag, String namespaceUri)
	    throws SAXException
	{
		if (parser.isParentUri(parentTag)) {
			if ("Id".equals(tag) && parser.allowChild(0))
				return (id = new Max35Text());
			// SchmeNm directly follows the required Id, so position 1 alone is passed.
			if ("SchmeNm".equals(tag) && parser.allowChild(1))
				return (schmeNm = new PersonIdentificationSchemeName1Choice());
			// The pair (0, 2) lets Issr come right after the required Id at position 0 when the
			// optional SchmeNm at 1 is not present.
			if ("Issr".equals(tag) && parser.allowChild(0, 2))
				return (issr = new Max35Text());
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser)
	    throws SAXException
	{
		// Id at position 0 is the last required child.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The write order must match the positions in createChild, since it fixes the child order
		// in the XML output.
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
