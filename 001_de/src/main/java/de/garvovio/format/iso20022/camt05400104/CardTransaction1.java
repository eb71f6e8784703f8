package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for CardTransaction1 complex type.
 * 
 * <pre>
 * &lt;complexType name="CardTransaction1"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Card" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}PaymentCard4" minOccurs="0"/&gt;
 *         &lt;element name="POI" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}PointOfInteraction1" minOccurs="0"/&gt;
 *         &lt;element name="Tx" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}CardTransaction1Choice" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 */
public class CardTransaction1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private PaymentCard4 card;

	private PointOfInteraction1 pOI;

	private CardTransaction1Choice tx;

	/**
	 * Gets the value of the card property.
	 * 
	 * @return possible object is {@link PaymentCard4}
	 */
	public PaymentCard4 getCard() {
		return card;
	}

	/**
	 * Sets the value of the card property.
	 * 
	 * @param value
	 *            allowed object is {@link PaymentCard4}
	 */
	public void setCard(PaymentCard4 value) {
		this.card = value;
	}

	/**
	 * Gets the value of the pOI property.
	 * 
	 * @return possible object is {@link PointOfInteraction1}
	 */
	public PointOfInteraction1 getPOI() {
		return pOI;
	}

	/**
	 * Sets the value of the pOI property.
	 * 
	 * @param value
	 *            allowed object is {@link PointOfInteraction1}
	 */
	public void setPOI(PointOfInteraction1 value) {
		this.pOI = value;
	}

	/**
	 * Gets the value of the tx property.
	 * 
	 * @return possible object is {@link CardTransaction1Choice}
	 */
	public CardTransaction1Choice getTx() {
		return tx;
	}

	/**
	 * Sets the value of the tx property.
	 * 
	 * @param value
	 *            allowed object is {@link CardTransaction1Choice}
	 */
	public void setTx(CardTransaction1Choice value) {
		this.tx = value;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		// <Card> [0..1]
		if (parser.isParentUri(uri)) {
			// Card, POI and Tx are optional and sit at positions 0, 1 and 2. These indices must
			// follow the schema sequence.
			if ("Card".equals(name) && parser.allowChild(0)) {
				return card = new PaymentCard4();
			} else if ("POI".equals(name) && parser.allowChild(-1, 1)) {
				return pOI = new PointOfInteraction1();
			} else if ("Tx".equals(name) && parser.allowChild(-1, 2)) {
				// CardEntry1 uses the same Card and POI positions, but has AggtdNtry at position 2
				// where this type has Tx.
				return tx = new CardTransaction1Choice();
			}
		}
		// Any other name or namespace yields null.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The order Card, POI, Tx is required by the schema sequence.
		writer.writeNamespacedElement(null, "Card", card);
		writer.writeNamespacedElement(null, "POI", pOI);
		writer.writeNamespacedElement(null, "Tx", tx);
	}
}
