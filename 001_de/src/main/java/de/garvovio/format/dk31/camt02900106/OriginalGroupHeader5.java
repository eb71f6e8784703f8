/*
 * Element whose ten possible children are created by createChild as the parser meets them, each
 * stored in its field or appended to one of two lists, and written back by printValue in the same
 * order. createChild tests the namespace first, then the local name, then the parser's allowChild
 * or allowOrIsChild with the child's index from 0 to 9. endElement gives the parser index 3 as the
 * last mandatory one. The two-argument constructor fills OrgnlMsgId and OrgnlMsgNmId for building
 * a message; the no-argument one leaves every field null for parsing.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OriginalGroupHeader5 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text orgnlGrpCxlId;
	public Max35Text getOrgnlGrpCxlId() {
		return orgnlGrpCxlId;
	}
	public void setOrgnlGrpCxlId(Max35Text orgnlGrpCxlId) {
		this.orgnlGrpCxlId = orgnlGrpCxlId;
	}

	private Case3 rslvdCase;
	public Case3 getRslvdCase() {
		return rslvdCase;
	}
	public void setRslvdCase(Case3 rslvdCase) {
		this.rslvdCase = rslvdCase;
	}

	/**
	 * OrgnlMsgId and OrgnlMsgNmId have no setters; they come from the two-argument constructor or
	 * from parsing.
	 */
	private Max35Text orgnlMsgId;
	public Max35Text getOrgnlMsgId() {
		return orgnlMsgId;
	}

	private Max35Text orgnlMsgNmId;
	public Max35Text getOrgnlMsgNmId() {
		return orgnlMsgNmId;
	}

	private ISODateTime orgnlCreDtTm;
	public ISODateTime getOrgnlCreDtTm() {
		return orgnlCreDtTm;
	}
	public void setOrgnlCreDtTm(ISODateTime orgnlCreDtTm) {
		this.orgnlCreDtTm = orgnlCreDtTm;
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

	private GroupCancellationStatus1Code grpCxlSts;
	public GroupCancellationStatus1Code getGrpCxlSts() {
		return grpCxlSts;
	}
	public void setGrpCxlSts(GroupCancellationStatus1Code grpCxlSts) {
		this.grpCxlSts = grpCxlSts;
	}

	/**
	 * Both list getters return the list itself, so callers add reason and per-status entries
	 * through them; the lists start empty.
	 */
	private java.util.List<CancellationStatusReason2> cxlStsRsnInfs = new java.util.ArrayList<CancellationStatusReason2>(0);
	public java.util.List<CancellationStatusReason2> getCxlStsRsnInfs() {
		return cxlStsRsnInfs;
	}

	private java.util.List<NumberOfTransactionsPerStatus1> nbOfTxsPerCxlStss = new java.util.ArrayList<NumberOfTransactionsPerStatus1>(0);
	public java.util.List<NumberOfTransactionsPerStatus1> getNbOfTxsPerCxlStss() {
		return nbOfTxsPerCxlStss;
	}

	public OriginalGroupHeader5(Max35Text orgnlMsgId, Max35Text orgnlMsgNmId) {
		super();
		this.orgnlMsgId = orgnlMsgId;
		this.orgnlMsgNmId = orgnlMsgNmId;
	}

	public OriginalGroupHeader5() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// RslvdCase and OrgnlMsgId pass -1 as the first argument, OrgnlMsgNmId and
			// OrgnlCreDtTm pass their index alone, and OrgnlNbOfTxs through NbOfTxsPerCxlSts pass
			// 3, the index of OrgnlMsgNmId, first.
			if("OrgnlGrpCxlId".equals(localName) && parser.allowChild(0)) {
				return orgnlGrpCxlId = new Max35Text();
			} else if("RslvdCase".equals(localName) && parser.allowChild(-1, 1)) {
				return rslvdCase = new Case3();
			} else if("OrgnlMsgId".equals(localName) && parser.allowChild(-1, 2)) {
				return orgnlMsgId = new Max35Text();
			} else if("OrgnlMsgNmId".equals(localName) && parser.allowChild(3)) {
				return orgnlMsgNmId = new Max35Text();
			} else if("OrgnlCreDtTm".equals(localName) && parser.allowChild(4)) {
				return orgnlCreDtTm = new ISODateTime();
			} else if("OrgnlNbOfTxs".equals(localName) && parser.allowChild(3, 5)) {
				return orgnlNbOfTxs = new Max15NumericText();
			} else if("OrgnlCtrlSum".equals(localName) && parser.allowChild(3, 6)) {
				return orgnlCtrlSum = new DecimalNumber();
			} else if("GrpCxlSts".equals(localName) && parser.allowChild(3, 7)) {
				return grpCxlSts = new GroupCancellationStatus1Code();
			} else if("CxlStsRsnInf".equals(localName) && parser.allowOrIsChild(3, 8)) {
				// Each CxlStsRsnInf appends a new entry, so two such elements yield a list of two
				// in document order; the repeatable children use allowOrIsChild instead of
				// allowChild.
				CancellationStatusReason2 result = new CancellationStatusReason2();
				cxlStsRsnInfs.add(result);
				return result;
			} else if("NbOfTxsPerCxlSts".equals(localName) && parser.allowOrIsChild(3, 9)) {
				NumberOfTransactionsPerStatus1 result = new NumberOfTransactionsPerStatus1();
				nbOfTxsPerCxlStss.add(result);
				return result;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 3 is OrgnlMsgNmId, the later of the two constructor-set children.
		parser.checkLastMandatory(3);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// This order, indexes 0 to 9, must match createChild so that printed output parses back
		// the same way.
		writer.writeNamespacedElement(null, "OrgnlGrpCxlId", orgnlGrpCxlId);
		writer.writeNamespacedElement(null, "RslvdCase", rslvdCase);
		writer.writeNamespacedElement(null, "OrgnlMsgId", orgnlMsgId);
		writer.writeNamespacedElement(null, "OrgnlMsgNmId", orgnlMsgNmId);
		writer.writeNamespacedElement(null, "OrgnlCreDtTm", orgnlCreDtTm);
		writer.writeNamespacedElement(null, "OrgnlNbOfTxs", orgnlNbOfTxs);
		writer.writeNamespacedElement(null, "OrgnlCtrlSum", orgnlCtrlSum);
		writer.writeNamespacedElement(null, "GrpCxlSts", grpCxlSts);
		writer.writeElements(null, "CxlStsRsnInf", cxlStsRsnInfs);
		writer.writeElements(null, "NbOfTxsPerCxlSts", nbOfTxsPerCxlStss);
	}
}
