/*
 * Element with ten possible children, three of them repeatable lists, that createChild fills while
 * parsing and printValue writes in the same order. createChild checks the namespace, then the
 * local name, then asks the parser's allowChild or allowOrIsChild with the child's index from 0 to
 * 9. Only OrgnlPmtInfId is set by the one-argument constructor, and endElement names its index, 2,
 * as the last mandatory one. OrgnlGrpInf holds an OriginalGroupInformation3, which parses its own
 * three children.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OriginalPaymentInstruction17 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text orgnlPmtInfCxlId;
	public Max35Text getOrgnlPmtInfCxlId() {
		return orgnlPmtInfCxlId;
	}
	public void setOrgnlPmtInfCxlId(Max35Text orgnlPmtInfCxlId) {
		this.orgnlPmtInfCxlId = orgnlPmtInfCxlId;
	}

	private Case3 rslvdCase;
	public Case3 getRslvdCase() {
		return rslvdCase;
	}
	public void setRslvdCase(Case3 rslvdCase) {
		this.rslvdCase = rslvdCase;
	}

	/**
	 * OrgnlPmtInfId has no setter; it comes from the constructor or from parsing.
	 */
	private Max35Text orgnlPmtInfId;
	public Max35Text getOrgnlPmtInfId() {
		return orgnlPmtInfId;
	}

	private OriginalGroupInformation3 orgnlGrpInf;
	public OriginalGroupInformation3 getOrgnlGrpInf() {
		return orgnlGrpInf;
	}
	public void setOrgnlGrpInf(OriginalGroupInformation3 orgnlGrpInf) {
		this.orgnlGrpInf = orgnlGrpInf;
	}

	private Max15NumericText orgnlNbOfTxs;
	public Max15NumericText getOrgnlNbOfTxs() {
		return orgnlNbOfTxs;
	}
	public void setOrgnlNbOfTxs(Max15NumericText orgnlNbOfTxs) {
		this.orgnlNbOfTxs = orgnlNbOfTxs;
	}

	private DecimalNumber orgnlCtrlSum;
	public DecimalNumber getOrgnlCtrlSum() {
		return orgnlCtrlSum;
	}
	public void setOrgnlCtrlSum(DecimalNumber orgnlCtrlSum) {
		this.orgnlCtrlSum = orgnlCtrlSum;
	}

	private GroupCancellationStatus1Code pmtInfCxlSts;
	public GroupCancellationStatus1Code getPmtInfCxlSts() {
		return pmtInfCxlSts;
	}
	public void setPmtInfCxlSts(GroupCancellationStatus1Code pmtInfCxlSts) {
		this.pmtInfCxlSts = pmtInfCxlSts;
	}

	/**
	 * The three list getters return the lists themselves, which start empty, so entries are added
	 * through them rather than by setters.
	 */
	private java.util.List<CancellationStatusReason2> cxlStsRsnInfs = new java.util.ArrayList<CancellationStatusReason2>(0);
	public java.util.List<CancellationStatusReason2> getCxlStsRsnInfs() {
		return cxlStsRsnInfs;
	}

	private java.util.List<NumberOfTransactionsPerStatus1> nbOfTxsPerCxlStss = new java.util.ArrayList<NumberOfTransactionsPerStatus1>(0);
	public java.util.List<NumberOfTransactionsPerStatus1> getNbOfTxsPerCxlStss() {
		return nbOfTxsPerCxlStss;
	}

	private java.util.List<PaymentTransaction66> txInfAndStss = new java.util.ArrayList<PaymentTransaction66>(0);
	public java.util.List<PaymentTransaction66> getTxInfAndStss() {
		return txInfAndStss;
	}

	public OriginalPaymentInstruction17(Max35Text orgnlPmtInfId) {
		super();
		this.orgnlPmtInfId = orgnlPmtInfId;
	}

	public OriginalPaymentInstruction17() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// RslvdCase and OrgnlPmtInfId pass -1 first, OrgnlGrpInf at index 3 passes its index
		// alone, and the children after it pass 2, the index of OrgnlPmtInfId, as the first
		// argument.
		if(parser.isParentUri(uri)) {
			if("OrgnlPmtInfCxlId".equals(localName) && parser.allowChild(0)) {
				return orgnlPmtInfCxlId = new Max35Text();
			} else if("RslvdCase".equals(localName) && parser.allowChild(-1, 1)) {
				return rslvdCase = new Case3();
			} else if("OrgnlPmtInfId".equals(localName) && parser.allowChild(-1, 2)) {
				return orgnlPmtInfId = new Max35Text();
			} else if("OrgnlGrpInf".equals(localName) && parser.allowChild(3)) {
				// The new OriginalGroupInformation3 starts empty; its own createChild fills
				// OrgnlMsgId, OrgnlMsgNmId and OrgnlCreDtTm as they arrive.
				return orgnlGrpInf = new OriginalGroupInformation3();
			} else if("OrgnlNbOfTxs".equals(localName) && parser.allowChild(2, 4)) {
				return orgnlNbOfTxs = new Max15NumericText();
			} else if("OrgnlCtrlSum".equals(localName) && parser.allowChild(2, 5)) {
				return orgnlCtrlSum = new DecimalNumber();
			} else if("PmtInfCxlSts".equals(localName) && parser.allowChild(2, 6)) {
				return pmtInfCxlSts = new GroupCancellationStatus1Code();
			} else if("CxlStsRsnInf".equals(localName) && parser.allowOrIsChild(2, 7)) {
				CancellationStatusReason2 result = new CancellationStatusReason2();
				cxlStsRsnInfs.add(result);
				return result;
			} else if("NbOfTxsPerCxlSts".equals(localName) && parser.allowOrIsChild(2, 8)) {
				NumberOfTransactionsPerStatus1 result = new NumberOfTransactionsPerStatus1();
				nbOfTxsPerCxlStss.add(result);
				return result;
			} else if("TxInfAndSts".equals(localName) && parser.allowOrIsChild(2, 9)) {
				// Each TxInfAndSts appends one PaymentTransaction66, so list order is document
				// order; the same holds for the two lists above.
				PaymentTransaction66 result = new PaymentTransaction66();
				txInfAndStss.add(result);
				return result;
			}
		}
		// Names outside this list, or elements in another namespace, get null.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 2 is the index of OrgnlPmtInfId, the only constructor-set child.
		parser.checkLastMandatory(2);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Keep this sequence in step with the indexes in createChild; OrgnlGrpInf sits between
		// OrgnlPmtInfId and OrgnlNbOfTxs in both.
		writer.writeNamespacedElement(null, "OrgnlPmtInfCxlId", orgnlPmtInfCxlId);
		writer.writeNamespacedElement(null, "RslvdCase", rslvdCase);
		writer.writeNamespacedElement(null, "OrgnlPmtInfId", orgnlPmtInfId);
		writer.writeNamespacedElement(null, "OrgnlGrpInf", orgnlGrpInf);
		writer.writeNamespacedElement(null, "OrgnlNbOfTxs", orgnlNbOfTxs);
		writer.writeNamespacedElement(null, "OrgnlCtrlSum", orgnlCtrlSum);
		writer.writeNamespacedElement(null, "PmtInfCxlSts", pmtInfCxlSts);
		writer.writeElements(null, "CxlStsRsnInf", cxlStsRsnInfs);
		writer.writeElements(null, "NbOfTxsPerCxlSts", nbOfTxsPerCxlStss);
		writer.writeElements(null, "TxInfAndSts", txInfAndStss);
	}
}
