/*
 * Represents a person identification with an Id, a PersonIdentificationSchemeName1Choice and an
 * Issr. The shape matches the organisation variant except for the scheme-name type. The parser
 * creates children through createChild, which returns the stored new object for Id, SchmeNm or
 * Issr and null for anything it does not accept. endElement then calls checkLastMandatory(0).
 * printValue writes Id, SchmeNm, Issr, passing null as the namespace for each.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericPersonIdentification1
	extends
		BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private Max35Text id;
	private PersonIdentificationSchemeName1Choice schmeNm;
	private Max35Text issr;
	
	public Max35Text getId() {
		return id;
	}
	public PersonIdentificationSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}
	public void setSchmeNm(PersonIdentificationSchemeName1Choice schmeNm) {
		this.schmeNm = schmeNm;
	}
	public Max35Text getIssr() {
		return issr;
	}
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}
	
	public GenericPersonIdentification1(final Max35Text id) {
		this.id = id;
	}
	public GenericPersonIdentification1() {
	}
	
	@Override
	protected BaseElement createChild(final ElementParser result, final String parentUri, final String localName, final String qualifiedName)
		throws	SAXException
	{
		if (result.isParentUri(parentUri)) {
			if ("Id".equals(localName) && (result.allowChild(0))) {
				return id = new Max35Text();
			}
			// Creates the person-specific scheme choice, which then receives its own children
			// through its own createChild.
			if ("SchmeNm".equals(localName) && (result.allowChild(1))) {
				return schmeNm = new PersonIdentificationSchemeName1Choice();
			}
			// The two-index allowChild call (0, 2) is what distinguishes Issr's gating from the
			// single-index checks above.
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
