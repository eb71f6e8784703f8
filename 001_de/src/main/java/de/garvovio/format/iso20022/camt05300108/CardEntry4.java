package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>
 * Card transaction.<br>
 * java class for type: CardEntry4
 * </p>
 * <p>
 * Class CardEntry4<br>
 * Package de.garvovio.format.iso20022.camt05300108
 * </p>
 *
 */
public class CardEntry4 extends BaseElement
{
	private static final long serialVersionUID = 1L;

// Card
	/**
	 * Information related to the card.
	 *
	 */
	private PaymentCard4 card;
	public PaymentCard4 getCard()
	{
		return card;
	}
	public void setCard(PaymentCard4 card)
	{
		this.card = card;
	}

// POI
	/**
	 * Point of Interaction information related to the card transaction.
	 *
	 */
	private PointOfInteraction1 pOI;
	/**
	 * information related to the card transaction.
	 *
	 */
	public PointOfInteraction1 getPOI()
	{
		return pOI;
	}
	/**
	 * information related to the card transaction.
	 *
	 */
	public void setPOI(PointOfInteraction1 pOI)
	{
		this.pOI = pOI;
	}

// AggtdNtry
	/**
	 * Details about the aggregated transactions.
	 *
	 */
	private CardAggregated2 aggtdNtry;
	/**
	 * about the aggregated transactions.
	 *
	 */
	public CardAggregated2 getAggtdNtry()
	{
		return aggtdNtry;
	}
	/**
	 * about the aggregated transactions.
	 *
	 */
	public void setAggtdNtry(CardAggregated2 aggtdNtry)
	{
		this.aggtdNtry = aggtdNtry;
	}

// PrePdAcct
	/**
	 * Specifies the account to be used for the pre-paid card service.
	 *
	 */
	private CashAccount38 prePdAcct;
	/**
	 * account to be used for the pre-paid card service.
	 *
	 */
	public CashAccount38 getPrePdAcct()
	{
		return prePdAcct;
	}
	/**
	 * account to be used for the pre-paid card service.
	 *
	 */
	public void setPrePdAcct(CashAccount38 prePdAcct)
	{
		this.prePdAcct = prePdAcct;
	}

	/**
	 * The order and positions match printValue: Card 0, POI 1, AggtdNtry 2, PrePdAcct 3. Shift the
	 * numbers of every later element if one is inserted.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			// Card alone uses the single-argument form at position 0, as each first element in
			// these types does.
			if ("Card".equals(localName) && parser.allowChild(0))
				return card = new PaymentCard4();

			if ("POI".equals(localName) && parser.allowChild(-1, 1))
				return pOI = new PointOfInteraction1();

			// The field is assigned before it is returned, so the getter sees the object the
			// parser goes on to fill.
			if ("AggtdNtry".equals(localName) && parser.allowChild(-1, 2))
				return aggtdNtry = new CardAggregated2();

			if ("PrePdAcct".equals(localName) && parser.allowChild(-1, 3))
				return prePdAcct = new CashAccount38();

		}
		// Null tells the parser this type does not take the element.
		return null;
	}

	/**
	 * The sequence must mirror createChild, or written output would not read back in the same
	 * order.
	 */
	@Override
	protected void printValue(XmlWriter xmlWriter)
	{
		xmlWriter.writeNamespacedElement(null, "Card", card);
		xmlWriter.writeNamespacedElement(null, "POI", pOI);
		xmlWriter.writeNamespacedElement(null, "AggtdNtry", aggtdNtry);
		xmlWriter.writeNamespacedElement(null, "PrePdAcct", prePdAcct);
	}

}
