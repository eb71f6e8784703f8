/*
 * Holds a generic account identification made of a required Max34Text Id, an optional scheme name
 * and an optional issuer, and maps it to and from XML. While parsing, createChild turns each
 * recognised child tag into a fresh value object stored in its field, and endElement checks the
 * required Id when the element closes. printValue writes the fields back in the order Id, SchmeNm,
 * Issr, which is also the order of the positions 0 to 2 given to the parser.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericAccountIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/** Identification assigned by an institution to identify an account. */
	private Max34Text id;
	/** Name of the identification scheme. */
	private AccountSchemeName1Choice schmeNm;
	/** Issuer of the identification. */
	private Max35Text issr;

	/**
	 * Id has no setter, so only the one-argument constructor or parsing can set it.
	 */
	public Max34Text getId() {
		return id;
	}

	public AccountSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}

	public void setSchmeNm(AccountSchemeName1Choice value) {
		this.schmeNm = value;
	}

	public Max35Text getIssr() {
		return issr;
	}

	public void setIssr(Max35Text value) {
		this.issr = value;
	}

	/** 
	 * Creates a new GenericAccountIdentification1 instance.
	 * 
	 *        Identification assigned by an institution to identify an account.
	 */
	public GenericAccountIdentification1(Max34Text id) {
		this.id = id;
	}

	/**
	 * Leaves all three fields null so that parsing can fill them from child elements.
	 */
	public GenericAccountIdentification1() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentTag,
	                                  String tag, String namespaceUri)
	    throws SAXException
	{
		if (parser.isParentUri(parentTag)) {
			if ("Id".equals(tag) && parser.allowChild(0))
				return (id = new Max34Text());
			if ("SchmeNm".equals(tag) && parser.allowChild(1))
				return (schmeNm = new AccountSchemeName1Choice());
			// Issr is position 2 and is paired with position 0 of the required Id, because the
			// optional SchmeNm at position 1 may be missing between them.
			if ("Issr".equals(tag) && parser.allowChild(0, 2))
				return (issr = new Max35Text());
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser)
	    throws SAXException
	{
		// Position 0 is the Id, the only child the constructor demands.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Reordering these calls changes the order of the written child elements, which must match
		// the positions used in createChild.
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
