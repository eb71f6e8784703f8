/*
 * Holds OrgnlGrpInf, OrgnlStmtId, AcctSvcrRef, CrrctdAmt, a list of Chrgs and Purp, and maps them
 * between XML and objects. createChild builds the object for each recognised child tag during
 * parsing and stores it in its field or list. printValue writes the children back in the same
 * order. Unlike SettlementInstruction4 and ResolutionOfInvestigationV06, this class does not
 * override endElement.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StatementResolutionEntry2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private OriginalGroupInformation3 orgnlGrpInf;
	public OriginalGroupInformation3 getOrgnlGrpInf() {
		return orgnlGrpInf;
	}
	public void setOrgnlGrpInf(OriginalGroupInformation3 orgnlGrpInf) {
		this.orgnlGrpInf = orgnlGrpInf;
	}
	private Max35Text orgnlStmtId;
	public Max35Text getOrgnlStmtId() {
		return orgnlStmtId;
	}
	public void setOrgnlStmtId(Max35Text orgnlStmtId) {
		this.orgnlStmtId = orgnlStmtId;
	}
	private Max35Text acctSvcrRef;
	public Max35Text getAcctSvcrRef() {
		return acctSvcrRef;
	}
	public void setAcctSvcrRef(Max35Text acctSvcrRef) {
		this.acctSvcrRef = acctSvcrRef;
	}
	private ActiveOrHistoricCurrencyAndAmount crrctdAmt;
	public ActiveOrHistoricCurrencyAndAmount getCrrctdAmt() {
		return crrctdAmt;
	}
	public void setCrrctdAmt(ActiveOrHistoricCurrencyAndAmount crrctdAmt) {
		this.crrctdAmt = crrctdAmt;
	}
	/**
	 * The list starts empty and getChrgss returns it directly, so callers add entries to it.
	 * Parsing appends one Charges3 per Chrgs tag.
	 */
	private List<Charges3> chrgss = new ArrayList<Charges3>(0);
	public List<Charges3> getChrgss() {
	    return chrgss;
	}	
	private Purpose2Choice purp;
	public Purpose2Choice getPurp() {
		return purp;
	}
	public void setPurp(Purpose2Choice purp) {
		this.purp = purp;
	}
	
	@Override
	protected BaseElement createChild(ElementParser currentElement,
			String parentUri, String localName, String qName) throws SAXException {
		if (currentElement.isParentUri(parentUri)) {
			// OrgnlGrpInf passes only index 0. The later children pass -1 with second arguments 1
			// to 5, the same pattern ResolutionInformation1 uses after its first child.
			if ("OrgnlGrpInf".equals(localName) && currentElement.allowChild(0)) return orgnlGrpInf = new OriginalGroupInformation3();
			else if ("OrgnlStmtId".equals(localName) && currentElement.allowChild(-1, 1)) return orgnlStmtId = new Max35Text();
			else if ("AcctSvcrRef".equals(localName) && currentElement.allowChild(-1, 2)) return acctSvcrRef = new Max35Text();
			else if ("CrrctdAmt".equals(localName) && currentElement.allowChild(-1, 3)) return crrctdAmt = new ActiveOrHistoricCurrencyAndAmount();
			else if ("Chrgs".equals(localName) && currentElement.allowOrIsChild(-1, 4)) {Charges3 e = new Charges3(); chrgss.add(e); return e;}
			else if ("Purp".equals(localName) && currentElement.allowChild(-1, 5)) return purp = new Purpose2Choice();
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter out) {
		out.printElement(null, "OrgnlGrpInf", orgnlGrpInf);
		out.printElement(null, "OrgnlStmtId", orgnlStmtId);
		out.printElement(null, "AcctSvcrRef", acctSvcrRef);
		out.printElement(null, "CrrctdAmt", crrctdAmt);
		out.printElements(null, "Chrgs", chrgss);
		out.printElement(null, "Purp", purp);
	}
}
