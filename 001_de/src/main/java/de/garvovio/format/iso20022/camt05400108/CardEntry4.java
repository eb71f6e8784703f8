/*
 * Groups the card details of an entry: the card itself, plus an optional point of interaction,
 * aggregated card data and prepaid account. All four parts can be set in code. During parsing,
 * createChild makes the child object for each recognised tag, stores it in its field and returns
 * it to take the nested content. printValue writes them in the schema's order, Card first.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for CardEntry4 complex type.
 * <p>
 * 
 * <pre>
 * &lt;complexType name="CardEntry4"&gt;
 * 	&lt;complexContent&gt;
 * 		&lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 * 			&lt;sequence&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}Card"/&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}POI" minOccurs="0"/&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}AggtdNtry" minOccurs="0"/&gt;
 * 				&lt;element ref="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}PrePdAcct" minOccurs="0"/&gt;
 * 			&lt;/sequence&gt;
 * 		&lt;/restriction&gt;
 * 	&lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
public class CardEntry4 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private PaymentCard4 card;
	public PaymentCard4 getCard() {
		return this.card;
	}
	public void setCard(PaymentCard4 card) {
		this.card = card;
	}

	/**
	 * The field pOI maps to the POI tag in createChild and printValue.
	 */
	private PointOfInteraction1 pOI;
	public PointOfInteraction1 getPOI() {
		return this.pOI;
	}
	public void setPOI(PointOfInteraction1 pOI) {
		this.pOI = pOI;
	}

	private CardAggregated2 aggtdNtry;
	public CardAggregated2 getAggtdNtry() {
		return this.aggtdNtry;
	}
	public void setAggtdNtry(CardAggregated2 aggtdNtry) {
		this.aggtdNtry = aggtdNtry;
	}

	/**
	 * The prepaid account is a full CashAccount38 child, written as its own nested element.
	 */
	private CashAccount38 prePdAcct;
	public CashAccount38 getPrePdAcct() {
		return this.prePdAcct;
	}
	public void setPrePdAcct(CashAccount38 prePdAcct) {
		this.prePdAcct = prePdAcct;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Card uses allowChild(0), while the other elements pass -1 before their positions 1
			// to 3.
			if ("Card".equals(localName) && parser.allowChild(0)) {
				// Assigning inside the return stores the new child in its field before the parser
				// begins filling it.
				return (this.card = new PaymentCard4());
			} else if ("POI".equals(localName) && parser.allowChild(-1, 1)) {
				return (this.pOI = new PointOfInteraction1());
			} else if ("AggtdNtry".equals(localName) && parser.allowChild(-1, 2)) {
				return (this.aggtdNtry = new CardAggregated2());
			} else if ("PrePdAcct".equals(localName) && parser.allowChild(-1, 3)) {
				return (this.prePdAcct = new CashAccount38());
			}
		}
		// Names that are not recognised, or that belong to another namespace, give null and set
		// nothing.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Reordering these calls would break the Card, POI, AggtdNtry, PrePdAcct sequence in the
		// output.
		writer.writeElement(null, "Card", this.card);
		writer.writeElement(null, "POI", this.pOI);
		writer.writeElement(null, "AggtdNtry", this.aggtdNtry);
		writer.writeElement(null, "PrePdAcct", this.prePdAcct);
	}

}
