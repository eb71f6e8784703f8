package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>
 * Information related to the card transaction.<br>
 * java class for type: CardTransaction17
 * </p>
 * <p>
 * Class CardTransaction17<br>
 * Package de.garvovio.format.iso20022.camt05300108
 * </p>
 *
 */
public class CardTransaction17 extends BaseElement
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

// Tx
	/**
	 * Specifies the type of card transaction that has been performed.
	 *
	 */
	private CardTransaction3Choice tx;
	/**
	 * the type of card transaction that has been performed.
	 *
	 */
	public CardTransaction3Choice getTx()
	{
		return tx;
	}
	/**
	 * the type of card transaction that has been performed.
	 *
	 */
	public void setTx(CardTransaction3Choice tx)
	{
		this.tx = tx;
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
	 * The positions follow printValue: Card 0, POI 1, Tx 2, PrePdAcct 3. Keep both methods in step
	 * when changing the fields.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("Card".equals(localName) && parser.allowChild(0))
				return card = new PaymentCard4();

			if ("POI".equals(localName) && parser.allowChild(-1, 1))
				return pOI = new PointOfInteraction1();

			// Tx is a CardTransaction3Choice, so whether it holds aggregated or individual data is
			// settled inside that object, not here.
			if ("Tx".equals(localName) && parser.allowChild(-1, 2))
				return tx = new CardTransaction3Choice();

			// The field is assigned before it is returned, so the getter sees the object the
			// parser goes on to fill.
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
		xmlWriter.writeNamespacedElement(null, "Tx", tx);
		xmlWriter.writeNamespacedElement(null, "PrePdAcct", prePdAcct);
	}

}
