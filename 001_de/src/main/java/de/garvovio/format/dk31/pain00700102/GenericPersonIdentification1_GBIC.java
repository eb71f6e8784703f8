package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericPersonIdentification1_GBIC extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text id;

	private PersonIdentificationSchemeName1Choice_GBIC schmeNm;

	/**
	 * Field Id
	 * 
	 * @return the id
	 */
	@SuppressWarnings("nullness")
	public Max35Text getId() {
		// Null after the no-arg constructor until parsing creates Id. There is no setter for it.
		return this.id;
	}

	/**
	 * Field SchmeNm
	 * 
	 * @return the schmeNm
	 */
	@SuppressWarnings("nullness")
	public PersonIdentificationSchemeName1Choice_GBIC getSchmeNm() {
		return this.schmeNm;
	}

	/**
	 * Field SchmeNm
	 * 
	 * @param value
	 *            the value to set
	 */
	public void setSchmeNm(final PersonIdentificationSchemeName1Choice_GBIC value) {
		this.schmeNm = value;
	}

	/**
	 * Constructor for mandatory fields
	 */
	@SuppressWarnings("nullness")
	public GenericPersonIdentification1_GBIC(final Max35Text id) {
		super();
		this.id = id;
	}

	public GenericPersonIdentification1_GBIC() {
		super();
	}
	
	/**
	 * Creates a new sub element for setting value or attributes, or returns null if the child is not allowed here.
	 */
	@Override
	protected BaseElement createChild(final ElementParser ep, final String namespaceURI, final String localName, final String name) throws SAXException {
		// Only Id and SchmeNm are recognised here. Issr, which the class without the GBIC suffix
		// accepts, returns null.
		if (ep.isParentUri(namespaceURI)) {
			if ("Id".equals(localName) && ep.allowChild(0)) {
				return this.id = new Max35Text();
			}

			// Uses PersonIdentificationSchemeName1Choice_GBIC, not the general choice type, at
			// position 1.
			if ("SchmeNm".equals(localName) && ep.allowChild(1)) {
				return this.schmeNm = new PersonIdentificationSchemeName1Choice_GBIC();
			}
		}
			
		return null;
	}
	
	/**
	 * ensures mandatory fields are initialized
	 */
	@Override
	protected void endElement(final ElementParser ep) throws SAXException {
		// Index 0 is Id, so SchmeNm may be missing.
		ep.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(final XmlWriter xw) {
		// The write order Id then SchmeNm matches the positions 0 and 1 used in createChild.
		xw.writeNamespacedElement(null, "Id", this.id);
		xw.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
	}
}
