package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for CardSequenceNumberRange1 complex type.
 * 
 * <pre>
 * &lt;complexType name="CardSequenceNumberRange1"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="FrstTx" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}Max35Text" minOccurs="0"/&gt;
 *         &lt;element name="LastTx" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}Max35Text" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 */
public class CardSequenceNumberRange1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35Text frstTx;

	private Max35Text lastTx;

	/**
	 * Gets the value of the frstTx property.
	 * 
	 * @return possible object is {@link Max35Text}
	 */
	public Max35Text getFrstTx() {
		return frstTx;
	}

	/**
	 * Sets the value of the frstTx property.
	 * 
	 * @param value
	 *            allowed object is {@link Max35Text}
	 */
	public void setFrstTx(Max35Text value) {
		this.frstTx = value;
	}

	/**
	 * Gets the value of the lastTx property.
	 * 
	 * @return possible object is {@link Max35Text}
	 */
	public Max35Text getLastTx() {
		return lastTx;
	}

	/**
	 * Sets the value of the lastTx property.
	 * 
	 * @param value
	 *            allowed object is {@link Max35Text}
	 */
	public void setLastTx(Max35Text value) {
		this.lastTx = value;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		// <Element name="FrstTx" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}Max35Text" minOccurs="0"/>
		// <Element name="LastTx" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}Max35Text" minOccurs="0"/>
		if (parser.isParentUri(uri)) {
			// Both bounds are optional, with FrstTx at position 0 and LastTx at 1. A range may
			// therefore carry either bound alone, or neither.
			if ("FrstTx".equals(name) && parser.allowChild(0)) {
				return frstTx = new Max35Text();
			} else if ("LastTx".equals(name) && parser.allowChild(-1, 1)) {
				// Nothing here compares FrstTx with LastTx. Both are Max35Text rather than
				// numbers, so no ordering between them is enforced.
				return lastTx = new Max35Text();
			}
		}
		// Unlisted names or foreign namespaces yield null.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// FrstTx is written before LastTx to keep the sequence order.
		writer.writeNamespacedElement(null, "FrstTx", frstTx);
		writer.writeNamespacedElement(null, "LastTx", lastTx);
	}
}
