/*
 * Represents an organisation identification with an Id, an
 * OrganisationIdentificationSchemeName1Choice and an Issr. Only Id comes through the constructor.
 * The SAX-driven parser builds the object through createChild, which matches the child's local
 * name inside the parent namespace, creates the right type, keeps it in the field and hands it
 * back. endElement finishes with checkLastMandatory(0), and printValue serialises the three
 * children in declaration order.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericOrganisationIdentification1
	extends
		BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private Max35Text id;
	private OrganisationIdentificationSchemeName1Choice schmeNm;
	private Max35Text issr;
	
	public Max35Text getId() {
		return id;
	}
	public OrganisationIdentificationSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}
	public void setSchmeNm(OrganisationIdentificationSchemeName1Choice schmeNm) {
		this.schmeNm = schmeNm;
	}
	public Max35Text getIssr() {
		return issr;
	}
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}
	
	public GenericOrganisationIdentification1(final Max35Text id) {
		this.id = id;
	}
	public GenericOrganisationIdentification1() {
	}
	
	@Override
	protected BaseElement createChild(final ElementParser result, final String parentUri, final String localName, final String qualifiedName)
		throws	SAXException
	{
		if (result.isParentUri(parentUri)) {
			if ("Id".equals(localName) && (result.allowChild(0))) {
				return id = new Max35Text();
			}
			// Each field is overwritten by the new instance, so after parsing, the getters return
			// the objects the parser filled.
			if ("SchmeNm".equals(localName) && (result.allowChild(1))) {
				return schmeNm = new OrganisationIdentificationSchemeName1Choice();
			}
			// Issr passes two indices to allowChild, where the other children pass one.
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
