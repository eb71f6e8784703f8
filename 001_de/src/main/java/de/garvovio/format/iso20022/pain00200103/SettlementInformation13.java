/*
 * Holds a settlement method plus a settlement account, a clearing system and three pairs of
 * reimbursement agent and agent account. createChild builds each child from its element name
 * during parsing. When the element closes, endElement asks the parser to check position 0.
 * printValue writes the nine children in the same order as the position numbers used in
 * createChild. The constructor taking a SettlementMethod1Code sets that position-0 field for
 * objects built in code, while the no-argument constructor leaves every field null for the parser
 * to fill.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

public class SettlementInformation13 extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Only the method can be given at construction; every other child is set through the setters
	 * afterwards.
	 */
	public SettlementInformation13(SettlementMethod1Code sttlmMtd) {
		this.sttlmMtd = sttlmMtd;
	}

	private SettlementMethod1Code sttlmMtd;
	
	public SettlementMethod1Code getSttlmMtd() {
		return sttlmMtd;
	}

	public CashAccount16 getSttlmAcct() {
		return sttlmAcct;
	}

	public void setSttlmAcct(CashAccount16 sttlmAcct) {
		this.sttlmAcct = sttlmAcct;
	}

	public ClearingSystemIdentification3Choice getClrSys() {
		return clrSys;
	}

	public void setClrSys(ClearingSystemIdentification3Choice clrSys) {
		this.clrSys = clrSys;
	}

	public BranchAndFinancialInstitutionIdentification4 getInstgRmbrsmntAgt() {
		return instgRmbrsmntAgt;
	}

	public void setInstgRmbrsmntAgt(
			BranchAndFinancialInstitutionIdentification4 instgRmbrsmntAgt) {
		this.instgRmbrsmntAgt = instgRmbrsmntAgt;
	}

	public CashAccount16 getInstgRmbrsmntAgtAcct() {
		return instgRmbrsmntAgtAcct;
	}

	public void setInstgRmbrsmntAgtAcct(CashAccount16 instgRmbrsmntAgtAcct) {
		this.instgRmbrsmntAgtAcct = instgRmbrsmntAgtAcct;
	}

	public BranchAndFinancialInstitutionIdentification4 getInstdRmbrsmntAgt() {
		return instdRmbrsmntAgt;
	}

	public void setInstdRmbrsmntAgt(
			BranchAndFinancialInstitutionIdentification4 instdRmbrsmntAgt) {
		this.instdRmbrsmntAgt = instdRmbrsmntAgt;
	}

	public CashAccount16 getInstdRmbrsmntAgtAcct() {
		return instdRmbrsmntAgtAcct;
	}

	public void setInstdRmbrsmntAgtAcct(CashAccount16 instdRmbrsmntAgtAcct) {
		this.instdRmbrsmntAgtAcct = instdRmbrsmntAgtAcct;
	}

	public BranchAndFinancialInstitutionIdentification4 getThrdRmbrsmntAgt() {
		return thrdRmbrsmntAgt;
	}

	public void setThrdRmbrsmntAgt(
			BranchAndFinancialInstitutionIdentification4 thrdRmbrsmntAgt) {
		this.thrdRmbrsmntAgt = thrdRmbrsmntAgt;
	}

	public CashAccount16 getThrdRmbrsmntAgtAcct() {
		return thrdRmbrsmntAgtAcct;
	}

	public void setThrdRmbrsmntAgtAcct(CashAccount16 thrdRmbrsmntAgtAcct) {
		this.thrdRmbrsmntAgtAcct = thrdRmbrsmntAgtAcct;
	}

	/**
	 * The eight fields below stay null until a setter assigns them or createChild fills them from
	 * a matching element.
	 */
	private CashAccount16 sttlmAcct;
	
	private ClearingSystemIdentification3Choice clrSys;
	
	private BranchAndFinancialInstitutionIdentification4 instgRmbrsmntAgt;
	
	private CashAccount16 instgRmbrsmntAgtAcct;
	
	private BranchAndFinancialInstitutionIdentification4 instdRmbrsmntAgt;
	
	private CashAccount16 instdRmbrsmntAgtAcct;
	
	private BranchAndFinancialInstitutionIdentification4 thrdRmbrsmntAgt;
	
	private CashAccount16 thrdRmbrsmntAgtAcct;

	public SettlementInformation13() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser,
			String namespaceUri, String localName, String qName)
			throws org.xml.sax.SAXException {
		
		// Elements outside the parent's namespace yield null, as do unknown names and any name the
		// parser refuses at its position.
		if (!parser.isParentUri(namespaceUri)) { return null; }
		
		// SttlmMtd is checked at position 0 and SttlmAcct at position 1; the remaining seven
		// children pass 0 together with their own number from 2 to 8, so those numbers must stay
		// aligned with the order in printValue.
		if ("SttlmMtd".equals(localName) && parser.allowChild(0)) {
			return (this.sttlmMtd = new SettlementMethod1Code());
		}
		if ("SttlmAcct".equals(localName) && parser.allowChild(1)) {
			return (this.sttlmAcct = new CashAccount16());
		}
		if ("ClrSys".equals(localName) && parser.allowChild(0, 2)) {
			return (this.clrSys = new ClearingSystemIdentification3Choice());
		}
		if ("InstgRmbrsmntAgt".equals(localName) && parser.allowChild(0, 3)) {
			// Agents and their accounts alternate in the order instructing, instructed, third,
			// matching the field order; a repeated element replaces the earlier object through the
			// assignment.
			return (this.instgRmbrsmntAgt = new BranchAndFinancialInstitutionIdentification4());
		}
		if ("InstgRmbrsmntAgtAcct".equals(localName) && parser.allowChild(0, 4)) {
			return (this.instgRmbrsmntAgtAcct = new CashAccount16());
		}
		if ("InstdRmbrsmntAgt".equals(localName) && parser.allowChild(0, 5)) {
			return (this.instdRmbrsmntAgt = new BranchAndFinancialInstitutionIdentification4());
		}
		if ("InstdRmbrsmntAgtAcct".equals(localName) && parser.allowChild(0, 6)) {
			return (this.instdRmbrsmntAgtAcct = new CashAccount16());
		}
		if ("ThrdRmbrsmntAgt".equals(localName) && parser.allowChild(0, 7)) {
			return (this.thrdRmbrsmntAgt = new BranchAndFinancialInstitutionIdentification4());
		}
		if ("ThrdRmbrsmntAgtAcct".equals(localName) && parser.allowChild(0, 8)) {
			return (this.thrdRmbrsmntAgtAcct = new CashAccount16());
		}
		
		return null;
	}

	@Override
	protected void endElement(ElementParser parser)
			throws org.xml.sax.SAXException {
		// This passes index 0, the same index createChild uses for SttlmMtd.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter target) {
		
		// The order of these calls fixes the output sequence and mirrors the position numbers in
		// createChild, so reordering here should be matched there.
		target.writeNamespacedElement(null, "SttlmMtd", sttlmMtd);
		target.writeNamespacedElement(null, "SttlmAcct", sttlmAcct);
		target.writeNamespacedElement(null, "ClrSys", clrSys);
		target.writeNamespacedElement(null, "InstgRmbrsmntAgt", instgRmbrsmntAgt);
		target.writeNamespacedElement(null, "InstgRmbrsmntAgtAcct", instgRmbrsmntAgtAcct);
		target.writeNamespacedElement(null, "InstdRmbrsmntAgt", instdRmbrsmntAgt);
		target.writeNamespacedElement(null, "InstdRmbrsmntAgtAcct", instdRmbrsmntAgtAcct);
		target.writeNamespacedElement(null, "ThrdRmbrsmntAgt", thrdRmbrsmntAgt);
		target.writeNamespacedElement(null, "ThrdRmbrsmntAgtAcct", thrdRmbrsmntAgtAcct);
	}
}
