package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Class for XML type `GenericFinancialIdentification1`.
 */
public class GenericFinancialIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/** Gets the value of child element `Id`. */
	private Max35Text id;
	public Max35Text getId() {
		return id;
	}

	/** Gets the value of child element `SchmeNm`. */
	private FinancialIdentificationSchemeName1Choice schmeNm;
	public FinancialIdentificationSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}
	/** Sets the value of child element `SchmeNm`. */
	public void setSchmeNm(FinancialIdentificationSchemeName1Choice schmeNm) {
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
	 * Id has no setter, so this constructor and parsing are the only ways to set it.
	 */
	public GenericFinancialIdentification1(Max35Text id) {
		this.id = id;
	}

	public GenericFinancialIdentification1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Indexes 0, 1 and 2 follow the write order in printValue (Id, SchmeNm, Issr); keep
			// both in step when reordering.
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return this.id = new Max35Text();
			}
			if ("SchmeNm".equals(localName) && parser.allowChild(1)) {
				return this.schmeNm = new FinancialIdentificationSchemeName1Choice();
			}
			// Issr also passes index 0, which SchmeNm does not, so it is checked against the Id
			// slot as well as its own.
			if ("Issr".equals(localName) && parser.allowChild(0, 2)) {
				return this.issr = new Max35Text();
			}
		}
		// Any other name, or a child outside the parent namespace, gets null.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is the Id slot; SchmeNm and Issr have setters and are not required by the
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
