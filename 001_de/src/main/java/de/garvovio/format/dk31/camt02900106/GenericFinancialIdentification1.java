/*
 * Holds a financial identification made of an Id text, a FinancialIdentificationSchemeName1Choice
 * and an Issr text, all three typed as Max35Text or the choice. The constructor sets Id, and
 * setters exist for the scheme name and the issuer. The parser drives createChild for each child
 * name: it instantiates the matching type, assigns the field and returns the object, and it
 * returns null for any name or position it rejects. checkLastMandatory(0) runs when the element
 * closes, and printValue emits Id, SchmeNm, Issr.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericFinancialIdentification1
	extends
		BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private Max35Text id;
	private FinancialIdentificationSchemeName1Choice schmeNm;
	private Max35Text issr;
	
	public Max35Text getId() {
		return id;
	}
	public FinancialIdentificationSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}
	public void setSchmeNm(FinancialIdentificationSchemeName1Choice schmeNm) {
		this.schmeNm = schmeNm;
	}
	public Max35Text getIssr() {
		return issr;
	}
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}
	
	public GenericFinancialIdentification1(final Max35Text id) {
		this.id = id;
	}
	public GenericFinancialIdentification1() {
	}
	
	@Override
	protected BaseElement createChild(final ElementParser result, final String parentUri, final String localName, final String qualifiedName)
		throws	SAXException
	{
		if (result.isParentUri(parentUri)) {
			// A second Id element that allowChild lets through replaces the earlier object rather
			// than adding to it.
			if ("Id".equals(localName) && (result.allowChild(0))) {
				return id = new Max35Text();
			}
			if ("SchmeNm".equals(localName) && (result.allowChild(1))) {
				return schmeNm = new FinancialIdentificationSchemeName1Choice();
			}
			// Unlike Id and SchmeNm, Issr is tested with the two indices 0 and 2.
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
