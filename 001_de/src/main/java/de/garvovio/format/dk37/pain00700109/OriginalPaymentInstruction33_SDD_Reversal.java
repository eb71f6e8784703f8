package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.TextValue.TextParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class OriginalPaymentInstruction33_SDD_Reversal extends BaseElement {
private static final long serialVersionUID = 1L;

/**
 * Both id classes check length 1 to 35 through Max35Text first and then the pattern. A TextParser
 * is required for the cast.
 */
public static class ReversalPaymentInfId extends Max35Text {

	private static final long serialVersionUID = 1L;

	public ReversalPaymentInfId(String value) {
		super(value);
	}

	public ReversalPaymentInfId() {
		super();
	}

	private static final Pattern PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|'| ]){1,35}");
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextParser)parser).checkPattern(PATTERN);
	}
}

public static class OriginalPaymentInfId extends Max35Text {

	private static final long serialVersionUID = 1L;

	public OriginalPaymentInfId(String value) {
		super(value);
	}

	public OriginalPaymentInfId() {
		super();
	}

	private static final Pattern PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|'| ]){1,35}");
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextParser)parser).checkPattern(PATTERN);
	}
}
	
    private ReversalPaymentInfId rvslPmtInfId;
    /**
	   Payment information identification as assigned by the reversal originator.
	   Format: Max35Text
	   Pattern: ([A-Za-z0-9]|[\+|\?|/|\-|:|\(|\)|\.|,|'| ]){1,35}
	   Optional
	 */
	public ReversalPaymentInfId getRvslPmtInfId() {
		return rvslPmtInfId;
	}
	public void setRvslPmtInfId(ReversalPaymentInfId rvslPmtInfId) {
		this.rvslPmtInfId = rvslPmtInfId;
	}
	
	private OriginalPaymentInfId orgnlPmtInfId;
  /**
   Original payment information identification assigned by the original initiating party to unambiguously identify the payment information group within the original direct debit message.
   Format: Max35Text
   Pattern: ([A-Za-z0-9]|[\+|\?|/|\-|:|\(|\)|\.|,|'| ]){1,35}
   Mandatory
*/
   public OriginalPaymentInfId getOrgnlPmtInfId() {
	return orgnlPmtInfId;
}

   /**
    * Nothing in this class compares this count with the number of TxInf entries, or OrgnlCtrlSum
    * with their amounts.
    */
   private Max15NumericText orgnlNbOfTxs;
   /**
    Number of individual transactions contained in the original payment information group.
    Format: Max15NumericText
    Optional
 */
public Max15NumericText getOrgnlNbOfTxs() {
	return orgnlNbOfTxs;
}
public void setOrgnlNbOfTxs(Max15NumericText orgnlNbOfTxs) {
	this.orgnlNbOfTxs = orgnlNbOfTxs;
}

private DecimalNumber orgnlCtrlSum;
   /**
    Total of all individual amounts contained in the original payment information group, irrespective of currencies.
    Format: DecimalNumber
    Optional
 */
public DecimalNumber getOrgnlCtrlSum() {
	return orgnlCtrlSum;
}
public void setOrgnlCtrlSum(DecimalNumber orgnlCtrlSum) {
	this.orgnlCtrlSum = orgnlCtrlSum;
}
   
   private BatchBookingIndicator btchBookg;
   /**
    Identifies whether a single entry per individual transaction or a batch entry for the sum of the amounts of all transactions contained in the original payment information group was requested.
    Format: BatchBookingIndicator
    Optional 
 */
public BatchBookingIndicator getBtchBookg() {
	return btchBookg;
}
public void setBtchBookg(BatchBookingIndicator btchBookg) {
	this.btchBookg = btchBookg;
}

private TrueFalseIndicator pmtInfRvsl;
   /**
    Specifies whether the reversal relates to a complete payment information group or to individual transactions within a payment information group. true: Reversal at payment information level false: Reversal at transaction level
    Format: TrueFalseIndicator
    Optional
  */
public TrueFalseIndicator getPmtInfRvsl() {
	return pmtInfRvsl;
}
public void setPmtInfRvsl(TrueFalseIndicator pmtInfRvsl) {
	this.pmtInfRvsl = pmtInfRvsl;
}

private PaymentReversalReason9_SDD_Reversal rvslRsnInf;
 /**
   Provides further details on the reversal if the reversal is at a payment information or transaction block level.
   Optional
 */
public PaymentReversalReason9_SDD_Reversal getRvslRsnInf() {
	return rvslRsnInf;
}
public void setRvslRsnInf(PaymentReversalReason9_SDD_Reversal rvslRsnInf) {
	this.rvslRsnInf = rvslRsnInf;
}

/**
 * Starts empty and is assigned nowhere else, so it is never null. getTxInfs returns this list
 * itself, so callers add transactions through it.
 */
private java.util.List<PaymentTransaction108_SDD_Reversal> txInfs = new java.util.ArrayList<PaymentTransaction108_SDD_Reversal>(0);
	public java.util.List<PaymentTransaction108_SDD_Reversal> getTxInfs() {
		return txInfs;
	}
	
	/**
	 * Only OrgnlPmtInfId is mandatory. The optional RvslPmtInfId comes before it in the sequence.
	 */
	public OriginalPaymentInstruction33_SDD_Reversal(OriginalPaymentInfId orgnlPmtInfId) {
		this.orgnlPmtInfId = orgnlPmtInfId;
	}
	
	public OriginalPaymentInstruction33_SDD_Reversal() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String qName) throws SAXException {
		// The allowChild indexes 0 to 7 follow the order printValue writes, RvslPmtInfId first and
		// TxInf last; keep them in step when adding or moving a child.
		if( parser.isParentUri(namespace) ) {
			if( "RvslPmtInfId".equals(localName) && parser.allowChild(0) ) {
				rvslPmtInfId = new ReversalPaymentInfId();
				return rvslPmtInfId;				
			}
			if( "OrgnlPmtInfId".equals(localName) && parser.allowChild(-1,1) ) {
				orgnlPmtInfId = new OriginalPaymentInfId();
				return orgnlPmtInfId;				
			}
			if( "OrgnlNbOfTxs".equals(localName) && parser.allowChild(2) ) {
				orgnlNbOfTxs = new Max15NumericText();
				return orgnlNbOfTxs;				
			}
			if( "OrgnlCtrlSum".equals(localName) && parser.allowChild(1,3) ) {
				orgnlCtrlSum = new DecimalNumber();
				return orgnlCtrlSum;				
			}
			if( "BtchBookg".equals(localName) && parser.allowChild(1,4) ) {
				btchBookg = new BatchBookingIndicator();
				return btchBookg;				
			}
			if( "PmtInfRvsl".equals(localName) && parser.allowChild(1,5) ) {
				pmtInfRvsl = new TrueFalseIndicator();
				return pmtInfRvsl;				
			}
			if( "RvslRsnInf".equals(localName) && parser.allowChild(1,6) ) {
				rvslRsnInf = new PaymentReversalReason9_SDD_Reversal();
				return rvslRsnInf;				
			}
			// TxInf is the only repeating child. It goes through allowOrIsChild, and each
			// occurrence appends a new entry, whereas the other children overwrite their field
			// when met again.
			if( "TxInf".equals(localName) && parser.allowOrIsChild(1,7) ) {
				PaymentTransaction108_SDD_Reversal element = new PaymentTransaction108_SDD_Reversal();
				this.txInfs.add(element);
				return element;
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is OrgnlPmtInfId, the last child marked Mandatory; nothing after it, TxInf included,
		// is counted as mandatory.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xsw) {
		xsw.writeNamespacedElement(null, "RvslPmtInfId", rvslPmtInfId);
		xsw.writeNamespacedElement(null, "OrgnlPmtInfId", orgnlPmtInfId);
		xsw.writeNamespacedElement(null, "OrgnlNbOfTxs", orgnlNbOfTxs);
		xsw.writeNamespacedElement(null, "OrgnlCtrlSum", orgnlCtrlSum);
		xsw.writeNamespacedElement(null, "BtchBookg", btchBookg);
		xsw.writeNamespacedElement(null, "PmtInfRvsl", pmtInfRvsl);
		xsw.writeNamespacedElement(null, "RvslRsnInf", rvslRsnInf);
		// Written last, matching index 7 in createChild.
		xsw.writeElements(null, "TxInf", txInfs);
	}
}
