/*
 * Holds a generic identification of a financial institution: a required Max35Text Id plus an
 * optional scheme name choice and an optional issuer text. Parsing goes through createChild, which
 * creates and stores one value per known child tag, and endElement, which checks the required Id
 * at close. printValue writes Id, SchmeNm and Issr in that order, matching the positions 0, 1 and
 * 2 used while parsing.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericFinancialIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/** Identification of the financial institution. */
	private Max35Text id;
	/** Name of the identification scheme. */
	private FinancialIdentificationSchemeName1Choice schmeNm;
	/** Entity that assigns the identification. */
	private Max35Text issr;

	/**
	 * No setter exists for Id; it comes from the constructor or from parsed XML.
	 */
	public Max35Text getId() {
		return id;
	}

	public FinancialIdentificationSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}

	public void setSchmeNm(
	    FinancialIdentificationSchemeName1Choice value)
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
	 * Creates a new GenericFinancialIdentification1 instance.
	 * 
	 *            Identification of the financial institution.
	 */
	public GenericFinancialIdentification1(Max35Text id) {
		this.id = id;
	}

	/**
	 * Creates an empty instance with null fields for the parser to populate.
	 */
	public GenericFinancialIdentification1() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentTag,
	                                  String tag, String namespaceUri)
	    throws SAXException
	{
		if (parser.isParentUri(parentTag)) {
			if ("Id".equals(tag) && parser.allowChild(0))
				return (id = new Max35Text());
			// SchmeNm sits at position 1 and directly follows Id, so a single position is passed.
			if ("SchmeNm".equals(tag) && parser.allowChild(1))
				return (schmeNm = new FinancialIdentificationSchemeName1Choice());
			// The pair (0, 2) ties Issr to the required Id at position 0, since the optional
			// SchmeNm between them may be absent.
			if ("Issr".equals(tag) && parser.allowChild(0, 2))
				return (issr = new Max35Text());
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser)
	    throws SAXException
	{
		// The argument 0 names the Id as the last required child.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The write order here must stay the same as the parse positions.
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
