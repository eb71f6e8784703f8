/*
 * A generic organisation identifier: a mandatory Id plus an optional scheme name and issuer. The
 * constructor takes only Id, and setters fill the optional parts. Parsing fills all three through
 * createChild, which matches each child by local name and position and stores the new instance
 * before returning it. endElement checks only position 0, and printValue writes the three children
 * in order.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * BaseElement class
 *
 * "GenericOrganisationIdentification1" 
 * valued by "" 
 * with 		1..3  elements
 */
public class GenericOrganisationIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35Text id;
	public Max35Text getId() {
		return id;
	}
	
	/**
	 * Optional (0..1 per its setter). It stays null if neither set nor parsed.
	 */
	private OrganisationIdentificationSchemeName1Choice schmeNm;
	public OrganisationIdentificationSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}
	/**
	 * @param schmeNm	0..1
	 */
	public void setSchmeNm(OrganisationIdentificationSchemeName1Choice schmeNm) {
		this.schmeNm = schmeNm;
	}
	
	/**
	 * Optional (0..1). It is printed after SchmeNm and stays null unless set or parsed.
	 */
	private Max35Text issr;
	public Max35Text getIssr() {
		return issr;
	}
	/**
	 * @param issr	0..1
	 */
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}
	
	/**
	 * parametrisierter Konstruktor
	 * 
	 * @param id
	 */
	public GenericOrganisationIdentification1(Max35Text id) {
		this.id = id;
	}
	
	/**
	 * interner parameterloser Konstruktor zur Deserialisierung
	 */
	public GenericOrganisationIdentification1() {
	}

	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String name) throws SAXException {
		// Stays null for an unknown name, a foreign namespace or a refused position, and then no
		// field changes.
		BaseElement child = null;
		if (parser.isParentUri(uri)) {
			if("Id".equals(localName) && parser.allowChild(0)) {
				child = new Max35Text();
				this.id = (Max35Text) child;
			} else if("SchmeNm".equals(localName) && parser.allowChild(1)) {
				child = new OrganisationIdentificationSchemeName1Choice();
				this.schmeNm = (OrganisationIdentificationSchemeName1Choice) child;
			} else if("Issr".equals(localName) && parser.allowChild(0, 2)) {
				child = new Max35Text();
				this.issr = (Max35Text) child;
			}
		}
		return child;
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#endElement(de.garvovio.ebics.ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Only Id at position 0 is mandatory; SchmeNm and Issr may be absent.
		parser.checkLastMandatory(0);
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#printValue(de.garvovio.ebics.XmlWriter)
	 */
	@Override
	protected void printValue(XmlWriter printer) {
		printer.printElement(null, "Id", id);
		printer.printElement(null, "SchmeNm", schmeNm);
		printer.printElement(null, "Issr", issr);
	}
}
