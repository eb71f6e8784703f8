/*
 * Represents an account identification with an Id of type Max34Text, a scheme name choice and an
 * Issr text. Id is set through the constructor; the other two fields also have setters. During
 * parsing, createChild maps each child name to a fresh object, stores it in its field and returns
 * it, or returns null for any other name. endElement then calls checkLastMandatory(0). printValue
 * writes Id, SchmeNm and Issr in that fixed order.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericAccountIdentification1
	extends
		BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private Max34Text id;
	private AccountSchemeName1Choice schmeNm;
	private Max35Text issr;
	
	public Max34Text getId() {
		return id;
	}
	public AccountSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}
	public void setSchmeNm(AccountSchemeName1Choice schmeNm) {
		this.schmeNm = schmeNm;
	}
	public Max35Text getIssr() {
		return issr;
	}
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}
	
	public GenericAccountIdentification1(final Max34Text id) {
		this.id = id;
	}
	public GenericAccountIdentification1() {
	}
	
	@Override
	protected BaseElement createChild(final ElementParser result, final String parentUri, final String localName, final String qualifiedName)
		throws	SAXException
	{
		if (result.isParentUri(parentUri)) {
			if ("Id".equals(localName) && (result.allowChild(0))) {
				return id = new Max34Text();
			}
			// SchmeNm is gated with index 1 and Id with index 0.
			if ("SchmeNm".equals(localName) && (result.allowChild(1))) {
				return schmeNm = new AccountSchemeName1Choice();
			}
			// Issr is the only child here that passes two indices, 0 and 2, to allowChild; those
			// arguments decide when the parser accepts it, so they must change together with the
			// order in printValue.
			if ("Issr".equals(localName) && (result.allowChild(0, 2))) {
				return issr = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser result)
		throws	SAXException
	{
		result.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
