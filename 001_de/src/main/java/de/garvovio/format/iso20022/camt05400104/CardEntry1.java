package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for CardEntry1 complex type.
 * 
 * <pre>
 * &lt;complexType name="CardEntry1"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Card" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}PaymentCard4" minOccurs="0"/&gt;
 *         &lt;element name="POI" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}PointOfInteraction1" minOccurs="0"/&gt;
 *         &lt;element name="AggtdNtry" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.04}CardAggregated1" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 */
public class CardEntry1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private PaymentCard4 card;

	private PointOfInteraction1 pOI;

	private CardAggregated1 aggtdNtry;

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
	 * Gets the value of the aggtdNtry property.
	 * 
	 * @return possible object is {@link CardAggregated1}
	 */
	public CardAggregated1 getAggtdNtry() {
		return aggtdNtry;
	}

	/**
	 * Sets the value of the aggtdNtry property.
	 * 
	 * @param value
	 *            allowed object is {@link CardAggregated1}
	 */
	public void setAggtdNtry(CardAggregated1 value) {
		this.aggtdNtry = value;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		// <Card> [0..1]
		if (parser.isParentUri(uri)) {
			// Card, POI and AggtdNtry are all optional, at positions 0, 1 and 2 of the sequence.
			// Keep these indices matched to that order.
			if ("Card".equals(name) && parser.allowChild(0)) {
				return card = new PaymentCard4();
			} else if ("POI".equals(name) && parser.allowChild(-1, 1)) {
				return pOI = new PointOfInteraction1();
			} else if ("AggtdNtry".equals(name) && parser.allowChild(-1, 2)) {
				// AggtdNtry becomes a CardAggregated1, which handles its own five optional
				// children.
				return aggtdNtry = new CardAggregated1();
			}
		}
		// Any other name or namespace yields null.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The order Card, POI, AggtdNtry follows the schema sequence and must not change.
		writer.writeNamespacedElement(null, "Card", card);
		writer.writeNamespacedElement(null, "POI", pOI);
		writer.writeNamespacedElement(null, "AggtdNtry", aggtdNtry);
	}
}
