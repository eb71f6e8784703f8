/*
 * Models a resolution-of-investigation message as eight kinds of child element, two of which are
 * lists. The parser calls createChild once per child tag, and each call creates the matching
 * object, stores it in a field or appends it to a list, and returns it. endElement runs a
 * mandatory check when the element closes. printValue writes the children in a fixed order:
 * Assgnmt, RslvdCase, Sts, CxlDtls, StmtDtls, CrrctnTx, RsltnRltdInf, SplmtryData. Assgnmt and Sts
 * have no setters, so outside parsing they are supplied only through the two-argument constructor.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class ResolutionOfInvestigationV06 extends BaseElement {
	private static final long serialVersionUID = 1L;


	private CaseAssignment3 assgnmt;
	public CaseAssignment3 getAssgnmt() {
		return assgnmt;
	}


	private Case3 rslvdCase;
	public Case3 getRslvdCase() {
		return rslvdCase;
	}
	public void setRslvdCase(Case3 rslvdCase) {
		this.rslvdCase = rslvdCase;
	}


	private InvestigationStatus3Choice sts;
	public InvestigationStatus3Choice getSts() {
		return sts;
	}


	/**
	 * This list starts empty and is never reassigned. getCxlDtlss hands out this same list, so
	 * callers add entries to it directly. Parsing appends one UnderlyingTransaction14 per CxlDtls
	 * tag.
	 */
	private List<UnderlyingTransaction14> cxlDtlss = new ArrayList<UnderlyingTransaction14>(0);
	public List<UnderlyingTransaction14> getCxlDtlss() {
	    return cxlDtlss;
	}


	private StatementResolutionEntry2 stmtDtls;
	public StatementResolutionEntry2 getStmtDtls() {
		return stmtDtls;
	}
	public void setStmtDtls(StatementResolutionEntry2 stmtDtls) {
		this.stmtDtls = stmtDtls;
	}


	private CorrectiveTransaction1Choice crrctnTx;
	public CorrectiveTransaction1Choice getCrrctnTx() {
		return crrctnTx;
	}
	public void setCrrctnTx(CorrectiveTransaction1Choice crrctnTx) {
		this.crrctnTx = crrctnTx;
	}


	private ResolutionInformation1 rsltnRltdInf;
	public ResolutionInformation1 getRsltnRltdInf() {
		return rsltnRltdInf;
	}
	public void setRsltnRltdInf(ResolutionInformation1 rsltnRltdInf) {
		this.rsltnRltdInf = rsltnRltdInf;
	}


	private List<SupplementaryData1> splmtryDatas = new ArrayList<SupplementaryData1>(0);
	public List<SupplementaryData1> getSplmtryDatas() {
	    return splmtryDatas;
	}


	/**
	 * Sets the two children that have no setter. The no-argument constructor leaves both null, so
	 * code that builds a message by hand should use this one.
	 */
	public ResolutionOfInvestigationV06(CaseAssignment3 assgnmt, InvestigationStatus3Choice sts) {
		this.assgnmt = assgnmt;
		this.sts = sts;
	}
	public ResolutionOfInvestigationV06() {}

	@Override
	protected BaseElement createChild(ElementParser currentElement,
			String parentUri, String localName, String qName) throws SAXException {
		if (currentElement.isParentUri(parentUri)) {
			if ("Assgnmt".equals(localName) && currentElement.allowChild(0)) return assgnmt = new CaseAssignment3();
			else if ("RslvdCase".equals(localName) && currentElement.allowChild(1)) return rslvdCase = new Case3();
			else if ("Sts".equals(localName) && currentElement.allowChild(0, 2)) return sts = new InvestigationStatus3Choice();
			else if ("CxlDtls".equals(localName) && currentElement.allowOrIsChild(3)) {UnderlyingTransaction14 e = new UnderlyingTransaction14(); cxlDtlss.add(e); return e;}
			else if ("StmtDtls".equals(localName) && currentElement.allowChild(2, 4)) return stmtDtls = new StatementResolutionEntry2();
			else if ("CrrctnTx".equals(localName) && currentElement.allowChild(2, 5)) return crrctnTx = new CorrectiveTransaction1Choice();
			else if ("RsltnRltdInf".equals(localName) && currentElement.allowChild(2, 6)) return rsltnRltdInf = new ResolutionInformation1();
			else if ("SplmtryData".equals(localName) && currentElement.allowOrIsChild(2, 7)) {SupplementaryData1 e = new SupplementaryData1(); splmtryDatas.add(e); return e;}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser currentElement)
			throws SAXException {
		// Called when the element closes, after all children are read. The argument 2 is the same
		// position number that createChild passes for Sts.
		currentElement.checkLastMandatory(2);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.printElement(null, "Assgnmt", assgnmt);
		out.printElement(null, "RslvdCase", rslvdCase);
		out.printElement(null, "Sts", sts);
		// The whole list goes to printElements under the single tag name CxlDtls. SplmtryData
		// below is handled the same way.
		out.printElements(null, "CxlDtls", cxlDtlss);
		out.printElement(null, "StmtDtls", stmtDtls);
		out.printElement(null, "CrrctnTx", crrctnTx);
		out.printElement(null, "RsltnRltdInf", rsltnRltdInf);
		out.printElements(null, "SplmtryData", splmtryDatas);
	}


}
