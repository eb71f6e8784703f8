/*
 * Describes a generic account identification: a mandatory Id of type Max34Text plus SchmeNm and
 * Issr, which have setters. Parsing runs through createChild, which stores each recognised child
 * in its field, and then endElement, which checks mandatory children up to position 0, the Id.
 * printValue writes Id, SchmeNm and Issr in the same order as their positions.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Information related to an identification of a generic account.
 * <br/>Used in File: pain.001.001.03.xsd
 */
public class GenericAccountIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Max34Text id;
	/**
	 * id has no setter; it is set only by the one-argument constructor or by parsing.
	 */
	public Max34Text getId() {
		return id;
	}
	private AccountSchemeName1Choice schmeNm;
	public AccountSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}
	public void setSchmeNm(AccountSchemeName1Choice schmeNm0) {
		this.schmeNm = schmeNm0;
	}
	private Max35Text issr;
	public Max35Text getIssr() {
		return issr;
	}
	public void setIssr(Max35Text issr0) {
		this.issr = issr0;
	}
	public GenericAccountIdentification1(Max34Text id0) {
		super();
		this.id = id0;
	}
	public GenericAccountIdentification1() {
		super();
	}
	protected BaseElement createChild(ElementParser context, String uri, String localName, String qName) throws SAXException {
		if (context.isParentUri(uri)) {
			if ("Id".equals(localName) ) {
			  if (context.allowChild(0)) return id = new Max34Text();
			} else
			if ("SchmeNm".equals(localName) ) {
			  if (context.allowChild(1)) return schmeNm = new AccountSchemeName1Choice();
			} else
			if ("Issr".equals(localName) ) {
			  // Issr sits at position 2, and its first argument, 0, is the position of Id, the
			  // last mandatory child before it.
			  if (context.allowChild(0, 2)) return issr = new Max35Text();
			}
		}
		return null;
	}
	protected void endElement(ElementParser context) throws SAXException {
		context.checkLastMandatory(0);
	}
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
