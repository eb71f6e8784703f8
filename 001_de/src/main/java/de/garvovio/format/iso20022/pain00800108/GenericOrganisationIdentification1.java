/*
 * Holds a generic organisation identification built from a required Max35Text Id, an optional
 * OrganisationIdentificationSchemeName1Choice and an optional Max35Text issuer. During parsing
 * createChild maps each known child tag to a newly created value in its field, and endElement
 * checks the required Id at the end of the element. printValue emits the children in the order Id,
 * SchmeNm, Issr, the same order as the positions 0 to 2 passed to the parser.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericOrganisationIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/** Unique and unambiguous identification of an organisation. */
	private Max35Text id;
	/** Name of the identification scheme. */
	private OrganisationIdentificationSchemeName1Choice schmeNm;
	/** Entity that assigns the identification. */
	private Max35Text issr;

	/**
	 * There is no setter for Id, so it is set only through the constructor or by parsing.
	 */
	public Max35Text getId() {
		return id;
	}

	public OrganisationIdentificationSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}

	public void setSchmeNm(
	    OrganisationIdentificationSchemeName1Choice value)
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
	 * Creates a new GenericOrganisationIdentification1 instance.
	 * 
	 *            Unique and unambiguous identification of an
	 *            organisation.
	 */
	public GenericOrganisationIdentification1(Max35Text id) {
		this.id = id;
	}

	/**
	 * Starts with null fields, ready for the parser to fill.
	 */
	public GenericOrganisationIdentification1() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentTag,
	                                  String tag, String namespaceUri)
	    throws SAXException
	{
		if (parser.isParentUri(parentTag)) {
			if ("Id".equals(tag) && parser.allowChild(0))
				return (id = new Max35Text());
			// Position 1 comes straight after the required Id, so no second position is given.
			if ("SchmeNm".equals(tag) && parser.allowChild(1))
				return (schmeNm = new OrganisationIdentificationSchemeName1Choice());
			// Issr uses positions (0, 2): 0 is the required Id it may follow directly when the
			// optional SchmeNm is left out.
			if ("Issr".equals(tag) && parser.allowChild(0, 2))
				return (issr = new Max35Text());
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser)
	    throws SAXException
	{
		// The 0 refers to Id, the only required child.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Changing this order would change the output sequence and break agreement with the parse
		// positions.
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
