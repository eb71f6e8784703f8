package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>
 * Details about the individual transactions.<br>
 * java class for type: CardIndividualTransaction2
 * </p>
 * <p>
 * Class CardIndividualTransaction2<br>
 * Package de.garvovio.format.iso20022.camt05300108
 * </p>
 *
 */
public class CardIndividualTransaction2 extends BaseElement
{
	private static final long serialVersionUID = 1L;

// ICCRltdData
	/**
	 * ICC Related information received from the IC card during the card payment transaction.
	 *
	 */
	private Max1025Text iCCRltdData;
	/**
	 * from the IC card during the card payment transaction.
	 *
	 */
	public Max1025Text getICCRltdData()
	{
		return iCCRltdData;
	}
	/**
	 * from the IC card during the card payment transaction.
	 *
	 */
	public void setICCRltdData(Max1025Text iCCRltdData)
	{
		this.iCCRltdData = iCCRltdData;
	}

// PmtCntxt
	/**
	 * Information related to the transaction's context.
	 *
	 */
	private PaymentContext3 pmtCntxt;
	/**
	 * related to the transaction's context.
	 *
	 */
	public PaymentContext3 getPmtCntxt()
	{
		return pmtCntxt;
	}
	/**
	 * related to the transaction's context.
	 *
	 */
	public void setPmtCntxt(PaymentContext3 pmtCntxt)
	{
		this.pmtCntxt = pmtCntxt;
	}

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

// SaleRefNb
	/**
	 * Unique reference identifying a specific sales transaction.
	 *
	 */
	private Max35Text saleRefNb;
	/**
	 * identifying a specific sales transaction.
	 *
	 */
	public Max35Text getSaleRefNb()
	{
		return saleRefNb;
	}
	/**
	 * identifying a specific sales transaction.
	 *
	 */
	public void setSaleRefNb(Max35Text saleRefNb)
	{
		this.saleRefNb = saleRefNb;
	}

// RePresntmntRsn
	/**
	 * Reason code for automatic representment.
	 *
	 */
	private ExternalRePresentmentReason1Code rePresntmntRsn;
	/**
	 * code for automatic representment.
	 *
	 */
	public ExternalRePresentmentReason1Code getRePresntmntRsn()
	{
		return rePresntmntRsn;
	}
	/**
	 * code for automatic representment.
	 *
	 */
	public void setRePresntmntRsn(ExternalRePresentmentReason1Code rePresntmntRsn)
	{
		this.rePresntmntRsn = rePresntmntRsn;
	}

// SeqNb
	/**
	 * Transaction sequence number defined by the terminal.
	 *
	 */
	private Max35Text seqNb;
	/**
	 * sequence number defined by the terminal.
	 *
	 */
	public Max35Text getSeqNb()
	{
		return seqNb;
	}
	/**
	 * sequence number defined by the terminal.
	 *
	 */
	public void setSeqNb(Max35Text seqNb)
	{
		this.seqNb = seqNb;
	}

// TxId
	/**
	 * Reference related to the transaction.
	 *
	 */
	private TransactionIdentifier1 txId;
	/**
	 * related to the transaction.
	 *
	 */
	public TransactionIdentifier1 getTxId()
	{
		return txId;
	}
	/**
	 * related to the transaction.
	 *
	 */
	public void setTxId(TransactionIdentifier1 txId)
	{
		this.txId = txId;
	}

// Pdct
	/**
	 * Indicates the type of product that was sold and the related amount.
	 *
	 */
	private Product2 pdct;
	/**
	 * the type of product that was sold and the related amount.
	 *
	 */
	public Product2 getPdct()
	{
		return pdct;
	}
	/**
	 * the type of product that was sold and the related amount.
	 *
	 */
	public void setPdct(Product2 pdct)
	{
		this.pdct = pdct;
	}

// VldtnDt
	/**
	 * Authorisation validation date and time received from the acquirer during the e-commerce transaction in {@link ISODate yyyy-MM-dd} format
	 * representing the e-wallet exact transaction date to processing platform
	 *
	 */
	private ISODate vldtnDt;
	/**
	 * Validation date in {@link ISODate yyyy-MM-dd} format
	 * representing the e-wallet exact transaction date to processing platform
	 *
	 */
	public ISODate getVldtnDt()
	{
		return vldtnDt;
	}
	/**
	 * Validation date in {@link ISODate yyyy-MM-dd} format
	 * representing the e-wallet exact transaction date to processing platform
	 *
	 */
	public void setVldtnDt(ISODate vldtnDt)
	{
		this.vldtnDt = vldtnDt;
	}

// VldtnSeqNb
	/**
	 * Unique sequential number allocated by the E-wallet system to uniquely identify a transaction throughout the lifecycle of this transaction.
	 * Initial transaction will get a value while its reversal will get a different value.
	 * For instance, In case of reimbursement, the same value as the one assigned to the initial debit transaction will be assigned
	 *
	 */
	private Max35Text vldtnSeqNb;
	/**
	 * allocated by the E-wallet system to uniquely identify a transaction throughout the lifecycle of this transaction.
	 * Initial transaction will get a value while its reversal will get a different value.
	 * For instance, In case of reimbursement, the same value as the one assigned to the initial debit transaction will be assigned
	 *
	 */
	public Max35Text getVldtnSeqNb()
	{
		return vldtnSeqNb;
	}
	/**
	 * allocated by the E-wallet system to uniquely identify a transaction throughout the lifecycle of this transaction.
	 * Initial transaction will get a value while its reversal will get a different value.
	 * For instance, In case of reimbursement, the same value as the one assigned to the initial debit transaction will be assigned
	 *
	 */
	public void setVldtnSeqNb(Max35Text vldtnSeqNb)
	{
		this.vldtnSeqNb = vldtnSeqNb;
	}

	/**
	 * Twelve children at positions 0 to 11 follow the order printValue uses. A new field needs a
	 * position here, the same slot below, and renumbering of every later element.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			// ICCRltdData is the first element, so it uses the single-argument form at position 0.
			if ("ICCRltdData".equals(localName) && parser.allowChild(0))
				return iCCRltdData = new Max1025Text();

			if ("PmtCntxt".equals(localName) && parser.allowChild(-1, 1))
				return pmtCntxt = new PaymentContext3();

			if ("AddtlSvc".equals(localName) && parser.allowChild(-1, 2))
				return addtlSvc = new CardPaymentServiceType2Code();

			if ("TxCtgy".equals(localName) && parser.allowChild(-1, 3))
				return txCtgy = new ExternalCardTransactionCategory1Code();

			// SaleRcncltnId, SaleRefNb, SeqNb and VldtnSeqNb all use Max35Text, so only the
			// element name keeps them apart. Swapping a name string would move data silently
			// between fields without a type error.
			if ("SaleRcncltnId".equals(localName) && parser.allowChild(-1, 4))
				return saleRcncltnId = new Max35Text();

			if ("SaleRefNb".equals(localName) && parser.allowChild(-1, 5))
				return saleRefNb = new Max35Text();

			// Each field is assigned before it is returned, so the getter exposes the instance the
			// parser fills. A repeated element that passes allowChild replaces the stored one.
			if ("RePresntmntRsn".equals(localName) && parser.allowChild(-1, 6))
				return rePresntmntRsn = new ExternalRePresentmentReason1Code();

			if ("SeqNb".equals(localName) && parser.allowChild(-1, 7))
				return seqNb = new Max35Text();

			if ("TxId".equals(localName) && parser.allowChild(-1, 8))
				return txId = new TransactionIdentifier1();

			if ("Pdct".equals(localName) && parser.allowChild(-1, 9))
				return pdct = new Product2();

			// VldtnDt is parsed as ISODate, so its format rules are those of that type.
			if ("VldtnDt".equals(localName) && parser.allowChild(-1, 10))
				return vldtnDt = new ISODate();

			if ("VldtnSeqNb".equals(localName) && parser.allowChild(-1, 11))
				return vldtnSeqNb = new Max35Text();

		}
		// Null tells the parser this type does not take the element. Unlike the types with
		// required children, this one does not override endElement.
		return null;
	}

	/**
	 * The twelve writes keep the order and positions of createChild. Moving one line without
	 * changing the matching allowChild position breaks the read-back of written output.
	 */
	@Override
	protected void printValue(XmlWriter xmlWriter)
	{
		xmlWriter.writeNamespacedElement(null, "ICCRltdData", iCCRltdData);
		xmlWriter.writeNamespacedElement(null, "PmtCntxt", pmtCntxt);
		xmlWriter.writeNamespacedElement(null, "AddtlSvc", addtlSvc);
		xmlWriter.writeNamespacedElement(null, "TxCtgy", txCtgy);
		xmlWriter.writeNamespacedElement(null, "SaleRcncltnId", saleRcncltnId);
		xmlWriter.writeNamespacedElement(null, "SaleRefNb", saleRefNb);
		xmlWriter.writeNamespacedElement(null, "RePresntmntRsn", rePresntmntRsn);
		xmlWriter.writeNamespacedElement(null, "SeqNb", seqNb);
		xmlWriter.writeNamespacedElement(null, "TxId", txId);
		xmlWriter.writeNamespacedElement(null, "Pdct", pdct);
		xmlWriter.writeNamespacedElement(null, "VldtnDt", vldtnDt);
		xmlWriter.writeNamespacedElement(null, "VldtnSeqNb", vldtnSeqNb);
	}

}
