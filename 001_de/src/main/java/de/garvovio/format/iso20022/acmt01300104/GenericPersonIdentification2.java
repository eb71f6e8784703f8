package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Class for XML type `GenericPersonIdentification2`.
 */
public class GenericPersonIdentification2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/** Gets the value of child element `Id`. */
	private Max256Text id;
	public Max256Text getId() {
		return id;
	}

	/** Gets the value of child element `SchmeNm`. */
	private PersonIdentificationSchemeName1Choice schmeNm;
	public PersonIdentificationSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}
	/** Sets the value of child element `SchmeNm`. */
	public void setSchmeNm(PersonIdentificationSchemeName1Choice schmeNm) {
		this.schmeNm = schmeNm;
	}

	/** Gets the value of child element `Issr`. */
	private Max35Text issr;
	public Max35Text getIssr() {
		return issr;
	}
	/** Sets the value of child element `Issr`. */
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	/**
	 * Id has no setter, so only this constructor or parsing sets it; it allows up to 256
	 * characters.
	 */
	public GenericPersonIdentification2(Max256Text id) {
		this.id = id;
	}

	public GenericPersonIdentification2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Indexes 0, 1 and 2 match the order printValue writes: Id, SchmeNm, Issr.
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return this.id = new Max256Text();
			}
			if ("SchmeNm".equals(localName) && parser.allowChild(1)) {
				return this.schmeNm = new PersonIdentificationSchemeName1Choice();
			}
			// Issr also passes index 0, which SchmeNm does not, so it is checked against the Id
			// slot as well.
			if ("Issr".equals(localName) && parser.allowChild(0, 2)) {
				return this.issr = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is the Id slot; the two children with setters are not required by the
		// constructor.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", this.id);
		writer.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
		writer.writeNamespacedElement(null, "Issr", this.issr);
	}
}
