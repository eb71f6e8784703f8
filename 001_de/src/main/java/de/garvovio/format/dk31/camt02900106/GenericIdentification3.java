/*
 * The simplest identification pair, an Id and an optional-by-setter Issr, both Max35Text.
 * createChild creates, stores and returns a child for "Id" (index 0) or "Issr" (index 1) and null
 * otherwise. endElement calls checkLastMandatory(0), and printValue writes Id before Issr.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericIdentification3
	extends
		BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private Max35Text id;
	private Max35Text issr;
	
	public Max35Text getId() {
		return id;
	}
	public Max35Text getIssr() {
		return issr;
	}
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}
	
	public GenericIdentification3(final Max35Text id) {
		this.id = id;
	}
	public GenericIdentification3() {
	}
	
	@Override
	protected BaseElement createChild(final ElementParser result, final String parentUri, final String localName, final String qualifiedName)
		throws	SAXException
	{
		if (result.isParentUri(parentUri)) {
			if ("Id".equals(localName) && (result.allowChild(0))) {
				return id = new Max35Text();
			}
			// Issr uses index 1 here, not the 0 and 2 pair used by the scheme-based identification
			// classes, because this type has no SchmeNm child.
			if ("Issr".equals(localName) && (result.allowChild(1))) {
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
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
