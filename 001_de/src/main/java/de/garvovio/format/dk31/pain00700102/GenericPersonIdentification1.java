package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericPersonIdentification1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text id;

	private PersonIdentificationSchemeName1Choice schmeNm;

	private Max35Text issr;

	/**
	 * Field Id
	 * 
	 * @return the id
	 */
	@SuppressWarnings("nullness")
	public Max35Text getId() {
		// Null after the no-arg constructor until parsing creates Id. Only the constructor or
		// createChild assigns it.
		return this.id;
	}

	/**
	 * Field SchmeNm
	 * 
	 * @return the schmeNm
	 */
	public PersonIdentificationSchemeName1Choice getSchmeNm() {
		return this.schmeNm;
	}

	/**
	 * Field SchmeNm
	 * 
	 * @param value
	 *            the value to set
	 */
	public void setSchmeNm(final PersonIdentificationSchemeName1Choice value) {
		this.schmeNm = value;
	}

	/**
	 * Field Issr
	 * 
	 * @return the issr
	 */
	public Max35Text getIssr() {
		return this.issr;
	}

	/**
	 * Field Issr
	 * 
	 * @param value
	 *            the value to set
	 */
	public void setIssr(final Max35Text value) {
		this.issr = value;
	}
	
	/**
	 * Constructor for mandatory fields
	 */
	@SuppressWarnings("nullness")
	public GenericPersonIdentification1(final Max35Text id) {
		super();
		this.id = id;
	}

	public GenericPersonIdentification1() {
		super();
	}
	
	/**
	 * Creates a new sub element for setting value or attributes, or returns null if the child is not allowed here.
	 */
	@Override
	protected BaseElement createChild(final ElementParser ep, final String namespaceURI, final String localName, final String name) throws SAXException {
		if (ep.isParentUri(namespaceURI)) {
			if ("Id".equals(localName) && ep.allowChild(0)) {
				return this.id = new Max35Text();
			}
			if ("SchmeNm".equals(localName) && ep.allowChild(1)) {
				return this.schmeNm = new PersonIdentificationSchemeName1Choice();
			}
			// The first argument 0 is the index of mandatory Id. Optional SchmeNm at position 1
			// lies between Id and Issr.
			if ("Issr".equals(localName) && ep.allowChild(0, 2)) {
				return this.issr = new Max35Text();
			}
		}
			
		return null;
	}
	
	/**
	 * ensures mandatory fields are initialized
	 */
	@Override
	protected void endElement(final ElementParser ep) throws SAXException {
		// Index 0 is Id, the last mandatory child, so SchmeNm and Issr are optional.
		ep.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(final XmlWriter xw) {
		// The write order Id, SchmeNm, Issr matches the positions 0, 1 and 2 checked in
		// createChild.
		xw.writeNamespacedElement(null, "Id", this.id);
		xw.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
		xw.writeNamespacedElement(null, "Issr", this.issr);
	}
}
