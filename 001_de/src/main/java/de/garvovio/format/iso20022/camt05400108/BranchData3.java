/*
 * Holds branch details, each one optional: an identifier, a legal-entity identifier, a name and a
 * postal address. The fields can be set in code through setters or filled by parsing. During
 * parsing, createChild makes the child for each known tag, stores it and returns it to receive the
 * nested content. printValue writes the four parts in the sequence order Id, LEI, Nm, PstlAdr.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for BranchData3 complex type.
 * <p>
 * 
 * <pre>
 * &lt;complexType name="BranchData3"&gt;
 * 	&lt;complexContent&gt;
 * 		&lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 * 			&lt;sequence&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}Id" minOccurs="0"/&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}LEI" minOccurs="0"/&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}Nm" minOccurs="0"/&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}PstlAdr" minOccurs="0"/&gt;
 * 			&lt;/sequence&gt;
 * 		&lt;/restriction&gt;
 * 	&lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
public class BranchData3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text id;
	public Max35Text getId() {
		return this.id;
	}
	public void setId(Max35Text id) {
		this.id = id;
	}

	/**
	 * The field is spelled lEI to pair with getLEI and setLEI and with the LEI tag used in
	 * createChild and printValue.
	 */
	private LEIIdentifier lEI;
	public LEIIdentifier getLEI() {
		return this.lEI;
	}
	public void setLEI(LEIIdentifier lEI) {
		this.lEI = lEI;
	}

	private Max140Text nm;
	public Max140Text getNm() {
		return this.nm;
	}
	public void setNm(Max140Text nm) {
		this.nm = nm;
	}

	private PostalAddress24 pstlAdr;
	public PostalAddress24 getPstlAdr() {
		return this.pstlAdr;
	}
	public void setPstlAdr(PostalAddress24 pstlAdr) {
		this.pstlAdr = pstlAdr;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Positions 0 to 3 follow the schema sequence. Id is tested with allowChild(0) alone,
			// the other three with -1 before their position.
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return (this.id = new Max35Text());
			} else if ("LEI".equals(localName) && parser.allowChild(-1, 1)) {
				return (this.lEI = new LEIIdentifier());
			} else if ("Nm".equals(localName) && parser.allowChild(-1, 2)) {
				return (this.nm = new Max140Text());
			} else if ("PstlAdr".equals(localName) && parser.allowChild(-1, 3)) {
				return (this.pstlAdr = new PostalAddress24());
			}
		}
		// An unknown name or a foreign namespace returns null and changes no field.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// This follows the sequence order, which keeps the written XML in schema order.
		writer.writeElement(null, "Id", this.id);
		writer.writeElement(null, "LEI", this.lEI);
		writer.writeElement(null, "Nm", this.nm);
		writer.writeElement(null, "PstlAdr", this.pstlAdr);
	}

}
