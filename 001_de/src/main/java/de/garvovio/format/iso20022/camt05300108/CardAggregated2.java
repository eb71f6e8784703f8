package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>
 * Informations about an aggregated transaction at the Point of Sale (POS) or using an ATM.<br>
 * java class for type: CardAggregated2
 * </p>
 * <p>
 * Class CardAggregated2<br>
 * Package de.garvovio.format.iso20022.camt05300108
 * </p>
 *
 */
public class CardAggregated2 extends BaseElement
{
	private static final long serialVersionUID = 1L;

// AddtlSvc
	/**
	 * Details about the additional card service provided by the terminal.
	 *
	 */
	private CardPaymentServiceType2Code addtlSvc;
	/**
	 * add. card service provided by the terminal.
	 *
	 */
	public CardPaymentServiceType2Code getAddtlSvc()
	{
		return addtlSvc;
	}
	/**
	 * add. card service provided by the terminal.
	 *
	 */
	public void setAddtlSvc(CardPaymentServiceType2Code addtlSvc)
	{
		this.addtlSvc = addtlSvc;
	}

// TxCtgy
	/**
	 * Category to which the transaction belongs for charge-back purposes.
	 *
	 */
	private ExternalCardTransactionCategory1Code txCtgy;
	/**
	 * category to which the transaction belongs.
	 *
	 */
	public ExternalCardTransactionCategory1Code getTxCtgy()
	{
		return txCtgy;
	}
	/**
	 * category to which the transaction belongs.
	 *
	 */
	public void setTxCtgy(ExternalCardTransactionCategory1Code txCtgy)
	{
		this.txCtgy = txCtgy;
	}

// SaleRcncltnId
	/**
	 * Sale transaction results used to re-concilitate information.
	 *
	 */
	private Max35Text saleRcncltnId;
	/**
	 * info. used to reconcile.
	 *
	 */
	public Max35Text getSaleRcncltnId()
	{
		return saleRcncltnId;
	}
	/**
	 * info. used to reconcile.
	 *
	 */
	public void setSaleRcncltnId(Max35Text saleRcncltnId)
	{
		this.saleRcncltnId = saleRcncltnId;
	}

// SeqNbRg
	/**
	 * Transaction sequence number of transactions being aggregated.
	 *
	 */
	private CardSequenceNumberRange1 seqNbRg;
	/**
	 * transactions being aggregated.
	 *
	 */
	public CardSequenceNumberRange1 getSeqNbRg()
	{
		return seqNbRg;
	}
	/**
	 * transactions being aggregated.
	 *
	 */
	public void setSeqNbRg(CardSequenceNumberRange1 seqNbRg)
	{
		this.seqNbRg = seqNbRg;
	}

// TxDtRg
	/**
	 * Date range of the transaction.
	 *
	 */
	private DateOrDateTimePeriod1Choice txDtRg;
	/**
	 * range of the transaction.
	 *
	 */
	public DateOrDateTimePeriod1Choice getTxDtRg()
	{
		return txDtRg;
	}
	/**
	 * range of the transaction.
	 *
	 */
	public void setTxDtRg(DateOrDateTimePeriod1Choice txDtRg)
	{
		this.txDtRg = txDtRg;
	}

	/**
	 * Elements are tried in the order printValue writes them. The second allowChild argument is
	 * each element's position in that order, AddtlSvc 0 through TxDtRg 4, so keep the two in step
	 * when adding a field.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		// An element whose URI fails this check skips every branch and gets the null below.
		if (parser.isParentUri(uri))
		{
			// Each new object is stored in its field before it is returned, so the parser fills
			// the same instance the getter exposes. A repeated element that passes allowChild
			// replaces the earlier object.
			if ("AddtlSvc".equals(localName) && parser.allowChild(0))
				return addtlSvc = new CardPaymentServiceType2Code();

			if ("TxCtgy".equals(localName) && parser.allowChild(-1, 1))
				return txCtgy = new ExternalCardTransactionCategory1Code();

			if ("SaleRcncltnId".equals(localName) && parser.allowChild(-1, 2))
				return saleRcncltnId = new Max35Text();

			if ("SeqNbRg".equals(localName) && parser.allowChild(-1, 3))
				return seqNbRg = new CardSequenceNumberRange1();

			if ("TxDtRg".equals(localName) && parser.allowChild(-1, 4))
				return txDtRg = new DateOrDateTimePeriod1Choice();

		}
		// Null tells the parser this type does not take the element.
		return null;
	}

	/**
	 * The write order is fixed and must match the positions used in createChild.
	 */
	@Override
	protected void printValue(XmlWriter xmlWriter)
	{
		xmlWriter.writeNamespacedElement(null, "AddtlSvc", addtlSvc);
		xmlWriter.writeNamespacedElement(null, "TxCtgy", txCtgy);
		xmlWriter.writeNamespacedElement(null, "SaleRcncltnId", saleRcncltnId);
		xmlWriter.writeNamespacedElement(null, "SeqNbRg", seqNbRg);
		xmlWriter.writeNamespacedElement(null, "TxDtRg", txDtRg);
	}

}
