package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for BranchData2 complex type.
 * 
 * <pre>
 * &lt;complexType name="BranchData2"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Id" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}Max35Text" minOccurs="0"/&gt;
 *         &lt;element name="Nm" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}Max140Text" minOccurs="0"/&gt;
 *         &lt;element name="PstlAdr" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}PostalAddress6" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 */
public class BranchData2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35Text id;

	private Max140Text nm;

	private PostalAddress6 pstlAdr;

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link Max35Text}
	 */
	public Max35Text getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link Max35Text}
	 */
	public void setId(Max35Text value) {
		this.id = value;
	}

	/**
	 * Gets the value of the nm property.
	 * 
	 * @return possible object is {@link Max140Text}
	 */
	public Max140Text getNm() {
		return nm;
	}

	/**
	 * Sets the value of the nm property.
	 * 
	 * @param value
	 *            allowed object is {@link Max140Text}
	 */
	public void setNm(Max140Text value) {
		this.nm = value;
	}

	/**
	 * Gets the value of the pstlAdr property.
	 * 
	 * @return possible object is {@link PostalAddress6}
	 */
	public PostalAddress6 getPstlAdr() {
		return pstlAdr;
	}

	/**
	 * Sets the value of the pstlAdr property.
	 * 
	 * @param value
	 *            allowed object is {@link PostalAddress6}
	 */
	public void setPstlAdr(PostalAddress6 value) {
		this.pstlAdr = value;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		// All three children are optional. Positions 0 to 2 follow the schema order Id, Nm,
		// PstlAdr and must stay aligned with it.
		if (parser.isParentUri(uri)) {
			if ("Id".equals(name) && parser.allowChild(0)) {
				// Assigning and returning together means the parser fills the same object that
				// printValue later writes.
				return id = new Max35Text();
			} else if ("Nm".equals(name) && parser.allowChild(-1, 1)) {
				return nm = new Max140Text();
			} else if ("PstlAdr".equals(name) && parser.allowChild(-1, 2)) {
				return pstlAdr = new PostalAddress6();
			}
		}
		// Names not listed here, or elements from a foreign namespace, yield null.
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// The output order Id, Nm, PstlAdr matches the sequence. There is no endElement override
		// because nothing here is mandatory.
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
	}
}
