package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Taxonomie für die grundlegende Identifikation von Organisationen.
 */
public class GenericOrganisationIdentification1 extends BaseElement {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 1..1 Unik und eindeutige Identifikation einer Organisation
	 */
	private Max35Text id;
	
	/**
	 * 0..1 Name des Schemas.
	 */
	private OrganisationIdentificationSchemeName1Choice schmeNm;
	
	/**
	 * 0..1 Entität, welche die Identifikation bereitstellt.
	 */
	private Max35Text issr;
	
	/**
	 * @return 1..1 Unik und eindeutige Identifikation einer Organisation
	 */
	public Max35Text getId() {
		return this.id;
	}
	
	/**
	 * @return 0..1 Name des Schemas.
	 */
	public OrganisationIdentificationSchemeName1Choice getSchmeNm() {
		return this.schmeNm;
	}
	
	/**
	 * Name des Schemas.
	 * @param schmeNm 0..1
	 */
	public void setSchmeNm(final OrganisationIdentificationSchemeName1Choice schmeNm) {
		this.schmeNm = schmeNm;
	}
	
	/**
	 * @return 0..1 Entität, welche die Identifikation bereitstellt.
	 */
	public Max35Text getIssr() {
		return this.issr;
	}
	
	/**
	 * Entität, welche die Identifikation bereitstellt.
	 * @param issr 0..1
	 */
	public void setIssr(final Max35Text issr) {
		this.issr = issr;
	}
	
	/**
	 * Konstruktor.
	 * @param id Unik und eindeutige Identifikation einer Organisation (1..1).
	 */
	public GenericOrganisationIdentification1(final Max35Text id) {
		// No setter exists for id, so outside parsing this constructor is the only way to supply
		// it.
		super();
		this.id = id;
	}
	
	/**
	 * Konstruktor. 
	 */
	public GenericOrganisationIdentification1() {
		super();
	}
	
	/**
	 * Id is the mandatory child at index 0, SchmeNm follows at 1 and Issr at 2. Unlisted names or
	 * a foreign namespace give null.
	 */
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		if ( parser.isParentUri(uri) ) {
			if ( "Id".equals(localName) && parser.allowChild(0) ) {
				// The new object is stored and returned so the parser fills the same instance the
				// getter later returns.
				return this.id = new Max35Text();
			}
			if ( "SchmeNm".equals(localName) && parser.allowChild(1) ) {
				return this.schmeNm = new OrganisationIdentificationSchemeName1Choice();
			}
			if ( "Issr".equals(localName) && parser.allowChild(0, 2) ) {
				return this.issr = new Max35Text();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Index 0 is Id, the only 1..1 child of the organisation identification.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(final XmlWriter writer) {
		// The write order Id, SchmeNm, Issr matches the indices in createChild.
		writer.writeNamespacedElement(null, "Id", this.id);
		writer.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
		writer.writeNamespacedElement(null, "Issr", this.issr);
	}
	
}
