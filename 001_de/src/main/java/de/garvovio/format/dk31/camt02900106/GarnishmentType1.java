/*
 * Holds an element with a CdOrPrtry choice, which only the constructor sets, and an Issr text,
 * which also has a setter; the same object serves parsing and writing. While reading, the
 * ElementParser calls createChild once per child name, and endElement runs the parser's
 * checkLastMandatory(0) when the element closes. printValue writes CdOrPrtry and then Issr, always
 * in that order.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GarnishmentType1
	extends
		BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private GarnishmentType1Choice cdOrPrtry;
	private Max35Text issr;
	
	public GarnishmentType1Choice getCdOrPrtry() {
		return cdOrPrtry;
	}
	public Max35Text getIssr() {
		return issr;
	}
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}
	
	public GarnishmentType1(final GarnishmentType1Choice cdOrPrtry) {
		this.cdOrPrtry = cdOrPrtry;
	}
	public GarnishmentType1() {
	}
	
	@Override
	protected BaseElement createChild(final ElementParser result, final String parentUri, final String localName, final String qualifiedName)
		throws	SAXException
	{
		if (result.isParentUri(parentUri)) {
			// Each branch creates a fresh child, stores it in its field and returns it for the
			// parser to fill; an unknown name, or one allowChild refuses, falls through to null.
			if ("CdOrPrtry".equals(localName) && (result.allowChild(0))) {
				return cdOrPrtry = new GarnishmentType1Choice();
			}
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
		// Both fields go to writeNamespacedElement with a null namespace argument, whether or not
		// they were set.
		writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
