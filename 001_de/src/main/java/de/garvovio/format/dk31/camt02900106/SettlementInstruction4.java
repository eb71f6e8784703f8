/*
 * Holds a SttlmMtd code together with SttlmAcct, ClrSys and three agent-and-account pairs (Instg,
 * Instd and Thrd), and converts them between XML and objects. During parsing, createChild creates
 * one object per recognised child tag, keeps it in its field and returns it. endElement runs the
 * mandatory check when the element closes. printValue writes the nine children in declaration
 * order. The method code has no setter and comes only from parsing or from the one-argument
 * constructor.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class SettlementInstruction4 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Has no setter. Set it through the constructor or by parsing a SttlmMtd tag.
	 */
	private SettlementMethod1Code sttlmMtd;
	public SettlementMethod1Code getSttlmMtd() {
		return sttlmMtd;
	}
	private CashAccount24 sttlmAcct;
	public CashAccount24 getSttlmAcct() {
		return sttlmAcct;
	}
	public void setSttlmAcct(CashAccount24 sttlmAcct) {
		this.sttlmAcct = sttlmAcct;
	}
	private ClearingSystemIdentification3Choice clrSys;
	public ClearingSystemIdentification3Choice getClrSys() {
		return clrSys;
	}
	public void setClrSys(ClearingSystemIdentification3Choice clrSys) {
		this.clrSys = clrSys;
	}
	/**
	 * Each agent field is followed by its own CashAccount24 field. The three pairs share the same
	 * types, so the compiler will not catch an object passed to the wrong pair's setter.
	 */
	private BranchAndFinancialInstitutionIdentification5 instgRmbrsmntAgt;
	public BranchAndFinancialInstitutionIdentification5 getInstgRmbrsmntAgt() {
		return instgRmbrsmntAgt;
	}
	public void setInstgRmbrsmntAgt(
			BranchAndFinancialInstitutionIdentification5 instgRmbrsmntAgt) {
		this.instgRmbrsmntAgt = instgRmbrsmntAgt;
	}
	private CashAccount24 instgRmbrsmntAgtAcct;
	public CashAccount24 getInstgRmbrsmntAgtAcct() {
		return instgRmbrsmntAgtAcct;
	}
	public void setInstgRmbrsmntAgtAcct(CashAccount24 instgRmbrsmntAgtAcct) {
		this.instgRmbrsmntAgtAcct = instgRmbrsmntAgtAcct;
	}
	private BranchAndFinancialInstitutionIdentification5 instdRmbrsmntAgt;
	public BranchAndFinancialInstitutionIdentification5 getInstdRmbrsmntAgt() {
		return instdRmbrsmntAgt;
	}
	public void setInstdRmbrsmntAgt(
			BranchAndFinancialInstitutionIdentification5 instdRmbrsmntAgt) {
		this.instdRmbrsmntAgt = instdRmbrsmntAgt;
	}
	private CashAccount24 instdRmbrsmntAgtAcct;
	public CashAccount24 getInstdRmbrsmntAgtAcct() {
		return instdRmbrsmntAgtAcct;
	}
	public void setInstdRmbrsmntAgtAcct(CashAccount24 instdRmbrsmntAgtAcct) {
		this.instdRmbrsmntAgtAcct = instdRmbrsmntAgtAcct;
	}
	private BranchAndFinancialInstitutionIdentification5 thrdRmbrsmntAgt;
	public BranchAndFinancialInstitutionIdentification5 getThrdRmbrsmntAgt() {
		return thrdRmbrsmntAgt;
	}
	public void setThrdRmbrsmntAgt(
			BranchAndFinancialInstitutionIdentification5 thrdRmbrsmntAgt) {
		this.thrdRmbrsmntAgt = thrdRmbrsmntAgt;
	}
	private CashAccount24 thrdRmbrsmntAgtAcct;
	public CashAccount24 getThrdRmbrsmntAgtAcct() {
		return thrdRmbrsmntAgtAcct;
	}
	public void setThrdRmbrsmntAgtAcct(CashAccount24 thrdRmbrsmntAgtAcct) {
		this.thrdRmbrsmntAgtAcct = thrdRmbrsmntAgtAcct;
	}
	/**
	 * Use this constructor when building the element in code, because the settlement method cannot
	 * be changed afterwards.
	 */
	public SettlementInstruction4(SettlementMethod1Code sttlmMtd) {
		this.sttlmMtd = sttlmMtd;
	}
	public SettlementInstruction4() {}
	
	@Override
	protected BaseElement createChild(ElementParser currentElement,
			String parentUri, String localName, String qName) throws SAXException {
		if (currentElement.isParentUri(parentUri)) {
			// SttlmMtd passes index 0 and SttlmAcct passes 1. The other seven pass 0 first, with
			// second arguments 2 through 8 in the order printValue writes them. A repeated tag
			// replaces the earlier object in its field.
			if ("SttlmMtd".equals(localName) && currentElement.allowChild(0)) return sttlmMtd = new SettlementMethod1Code();
			else if ("SttlmAcct".equals(localName) && currentElement.allowChild(1)) return sttlmAcct = new CashAccount24();
			else if ("ClrSys".equals(localName) && currentElement.allowChild(0, 2)) return clrSys = new ClearingSystemIdentification3Choice();
			else if ("InstgRmbrsmntAgt".equals(localName) && currentElement.allowChild(0, 3)) return instgRmbrsmntAgt = new BranchAndFinancialInstitutionIdentification5();
			else if ("InstgRmbrsmntAgtAcct".equals(localName) && currentElement.allowChild(0, 4)) return instgRmbrsmntAgtAcct = new CashAccount24();
			else if ("InstdRmbrsmntAgt".equals(localName) && currentElement.allowChild(0, 5)) return instdRmbrsmntAgt = new BranchAndFinancialInstitutionIdentification5();
			else if ("InstdRmbrsmntAgtAcct".equals(localName) && currentElement.allowChild(0, 6)) return instdRmbrsmntAgtAcct = new CashAccount24();
			else if ("ThrdRmbrsmntAgt".equals(localName) && currentElement.allowChild(0, 7)) return thrdRmbrsmntAgt = new BranchAndFinancialInstitutionIdentification5();
			else if ("ThrdRmbrsmntAgtAcct".equals(localName) && currentElement.allowChild(0, 8)) return thrdRmbrsmntAgtAcct = new CashAccount24();
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser currentElement)
			throws SAXException {
		// Runs once the element closes. The argument 0 is the index that createChild gives
		// SttlmMtd.
		currentElement.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter out) {
		// This order fixes the order of the children in the written XML. A new field therefore
		// needs a matching branch in createChild at the same position as well as a line here.
		out.printElement(null, "SttlmMtd", sttlmMtd);
		out.printElement(null, "SttlmAcct", sttlmAcct);
		out.printElement(null, "ClrSys", clrSys);
		out.printElement(null, "InstgRmbrsmntAgt", instgRmbrsmntAgt);
		out.printElement(null, "InstgRmbrsmntAgtAcct", instgRmbrsmntAgtAcct);
		out.printElement(null, "InstdRmbrsmntAgt", instdRmbrsmntAgt);
		out.printElement(null, "InstdRmbrsmntAgtAcct", instdRmbrsmntAgtAcct);
		out.printElement(null, "ThrdRmbrsmntAgt", thrdRmbrsmntAgt);
		out.printElement(null, "ThrdRmbrsmntAgtAcct", thrdRmbrsmntAgtAcct);
	}
	
}
