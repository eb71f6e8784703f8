/*
 * Holds a generic party identification whose Exact4AlphaNumericText Id and Max35Text Issr are both
 * required, with an optional plain-text scheme name. createChild fills the fields from child tags
 * at positions 0, 1 and 2, endElement checks up to the last required child, and printValue writes
 * Id, Issr, SchmeNm in the same order.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericIdentification30 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/** Unique and unambiguous identifier of a party. */
	private Exact4AlphaNumericText id;
	/** Entity that assigns the identifier. */
	private Max35Text issr;
	/** Name of the identification scheme. */
	private Max35Text schmeNm;

	public Exact4AlphaNumericText getId() {
		return id;
	}

	/**
	 * Issr, like Id, has no setter; both are set only by the two-argument constructor or by
	 * parsing.
	 */
	public Max35Text getIssr() {
		return issr;
	}

	/**
	 * Unlike the other generic identification types, the scheme name here is plain Max35Text, not
	 * a choice type.
	 */
	public Max35Text getSchmeNm() {
		return schmeNm;
	}

	public void setSchmeNm(Max35Text value) {
		this.schmeNm = value;
	}

	/** 
	 * Creates a new GenericIdentification30 instance.
	 * 
	 *        Unique and unambiguous identifier of a
	 *        party.
	 *        Entity that assigns the identifier.
	 */
	public GenericIdentification30(Exact4AlphaNumericText id, Max35Text issr) {
		this.id = id;
		this.issr = issr;
	}

	public GenericIdentification30() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentTag,
	                                  String tag, String namespaceUri)
	    throws SAXException
	{
		if (parser.isParentUri(parentTag)) {
			if ("Id".equals(tag) && parser.allowChild(0))
				return (id = new Exact4AlphaNumericText());
			// Issr follows the required Id directly, so the single position 1 is enough.
			if ("Issr".equals(tag) && parser.allowChild(1))
				return (issr = new Max35Text());
			if ("SchmeNm".equals(tag) && parser.allowChild(2))
				return (schmeNm = new Max35Text());
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser)
	    throws SAXException
	{
		// Position 1 is Issr, the later of the two required children.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Issr is written before SchmeNm here, the reverse of the field order in the other generic
		// identification types.
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Issr", issr);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
	}
}
