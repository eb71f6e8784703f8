/*
 * Holds the settlement part of an instruction: a method code plus eight further parts. Those parts
 * are a settlement account, a clearing system, and three agent and account pairs. createChild maps
 * each child name onto its field and returns the new empty object to be filled. endElement checks
 * position 0, the method code, as mandatory. printValue writes all nine fields back in the same
 * order as the positions used in createChild.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

//SttlmMtd + SttlmAcct + ClrSys + InstgRmbrsmntAgt + InstgRmbrsmntAgtAcct + InstdRmbrsmntAgt + InstdRmbrsmntAgtAcct + ThrdRmbrsmntAgt + ThrdRmbrsmntAgtAcct

public class SettlementInstruction7 extends BaseElement {
	// ===========================================================================
	private static final long serialVersionUID = 1L;

	// ===========================================================================
	private SettlementMethod1Code sttlmMtd;
	/**
	 * Three fields share the CashAccount38 type and three share
	 * BranchAndFinancialInstitutionIdentification6. Only the field, and so the element name
	 * printValue writes for it, tells them apart.
	 */
	private CashAccount38 sttlmAcct;
	private ClearingSystemIdentification3Choice clrSys;
	private BranchAndFinancialInstitutionIdentification6 instgRmbrsmntAgt;
	private CashAccount38 instgRmbrsmntAgtAcct;
	private BranchAndFinancialInstitutionIdentification6 instdRmbrsmntAgt;
	private CashAccount38 instdRmbrsmntAgtAcct;
	private BranchAndFinancialInstitutionIdentification6 thrdRmbrsmntAgt;
	private CashAccount38 thrdRmbrsmntAgtAcct;
	
	// ===========================================================================
	public SettlementMethod1Code getSttlmMtd() { return sttlmMtd; }
	public CashAccount38 getSttlmAcct() { return sttlmAcct; }
	public void setSttlmAcct(CashAccount38 sttlmAcct) { this.sttlmAcct = sttlmAcct; }
	public ClearingSystemIdentification3Choice getClrSys() { return clrSys; }
	public void setClrSys(ClearingSystemIdentification3Choice element) { this.clrSys = element; }
	public BranchAndFinancialInstitutionIdentification6 getInstgRmbrsmntAgt() { return instgRmbrsmntAgt; }
	public void setInstgRmbrsmntAgt(BranchAndFinancialInstitutionIdentification6 element) { this.instgRmbrsmntAgt = element; }
	public CashAccount38 getInstgRmbrsmntAgtAcct() { return instgRmbrsmntAgtAcct; }
	public void setInstgRmbrsmntAgtAcct(CashAccount38 element) { this.instgRmbrsmntAgtAcct = element; }
	public BranchAndFinancialInstitutionIdentification6 getInstdRmbrsmntAgt() { return instdRmbrsmntAgt; }
	public void setInstdRmbrsmntAgt(BranchAndFinancialInstitutionIdentification6 element) { this.instdRmbrsmntAgt = element; }
	public CashAccount38 getInstdRmbrsmntAgtAcct() { return instdRmbrsmntAgtAcct; }
	public void setInstdRmbrsmntAgtAcct(CashAccount38 element) { this.instdRmbrsmntAgtAcct = element; }
	public BranchAndFinancialInstitutionIdentification6 getThrdRmbrsmntAgt() { return thrdRmbrsmntAgt; }
	public void setThrdRmbrsmntAgt(BranchAndFinancialInstitutionIdentification6 element) { this.thrdRmbrsmntAgt = element; }
	public CashAccount38 getThrdRmbrsmntAgtAcct() { return thrdRmbrsmntAgtAcct; }
	public void setThrdRmbrsmntAgtAcct(CashAccount38 element) { this.thrdRmbrsmntAgtAcct = element; }
	
	// ===========================================================================
	public SettlementInstruction7(SettlementMethod1Code sttlmMtd) {
		super();
		this.sttlmMtd = sttlmMtd;
	}
	
	// ===========================================================================
	public SettlementInstruction7() {
		super();
	}

	// ===========================================================================
	@Override protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException
	{
		// Only children in the parent's namespace are considered. Any other namespace, or a name
		// not listed below, falls through to the null result.
		if (parser.isParentUri(namespaceURI)) {
			if ("SttlmMtd".equals(localName)) {
				// The method code is position 0. An accepted child replaces whatever its field
				// held before, so if the same name were accepted twice, the field would keep the
				// later object.
				if (parser.allowChild(0)) return sttlmMtd = new SettlementMethod1Code();
			} 
			else if ("SttlmAcct".equals(localName)) {
				// The settlement account passes only its own position 1 to allowChild. The
				// children after it pass 0 together with their own position.
				if (parser.allowChild(1)) return sttlmAcct = new CashAccount38();
			}
			else if ("ClrSys".equals(localName)) {
				// From here on, each child passes 0 plus a position that rises by one in
				// declaration order. For example, ClrSys is 2, InstdRmbrsmntAgt is 5 and
				// ThrdRmbrsmntAgtAcct is 8, matching the order of the writes in printValue.
				if (parser.allowChild(0, 2)) return clrSys = new ClearingSystemIdentification3Choice();
			}
			else if ("InstgRmbrsmntAgt".equals(localName)) {
				if (parser.allowChild(0, 3)) return instgRmbrsmntAgt = new BranchAndFinancialInstitutionIdentification6();
			}
			else if ("InstgRmbrsmntAgtAcct".equals(localName)) {
				if (parser.allowChild(0, 4)) return instgRmbrsmntAgtAcct = new CashAccount38();
			} 
			else if ("InstdRmbrsmntAgt".equals(localName)) {
				if (parser.allowChild(0, 5)) return instdRmbrsmntAgt = new BranchAndFinancialInstitutionIdentification6();
			}
			else if ("InstdRmbrsmntAgtAcct".equals(localName)) {
				if (parser.allowChild(0, 6)) return instdRmbrsmntAgtAcct = new CashAccount38();
			}
			else if ("ThrdRmbrsmntAgt".equals(localName)) {
				if (parser.allowChild(0, 7)) return thrdRmbrsmntAgt = new BranchAndFinancialInstitutionIdentification6();
			}
			else if ("ThrdRmbrsmntAgtAcct".equals(localName)) {
				if (parser.allowChild(0, 8)) return thrdRmbrsmntAgtAcct = new CashAccount38();
			}
		}
		// Null means no child was created here: the namespace was foreign, the name was unknown,
		// or allowChild refused it.
		return null;
	}

	// ===========================================================================
	@Override protected void endElement(ElementParser parser) throws SAXException {
		// Only position 0, the method code, is checked when the element closes. Nothing checks the
		// other eight parts here.
		parser.checkLastMandatory(0);
	}
	
	// ===========================================================================
	@Override protected void printValue(XmlWriter writer) {
		// Each field is passed as it stands, null included, with a null namespace argument.
		// Whether an unset field produces output is left to writeNamespacedElement.
		writer.writeNamespacedElement(null, "SttlmMtd", sttlmMtd);
		writer.writeNamespacedElement(null, "SttlmAcct", sttlmAcct);
		writer.writeNamespacedElement(null, "ClrSys", clrSys);
		writer.writeNamespacedElement(null, "InstgRmbrsmntAgt", instgRmbrsmntAgt);
		writer.writeNamespacedElement(null, "InstgRmbrsmntAgtAcct", instgRmbrsmntAgtAcct);
		writer.writeNamespacedElement(null, "InstdRmbrsmntAgt", instdRmbrsmntAgt);
		writer.writeNamespacedElement(null, "InstdRmbrsmntAgtAcct", instdRmbrsmntAgtAcct);
		writer.writeNamespacedElement(null, "ThrdRmbrsmntAgt", thrdRmbrsmntAgt);
		writer.writeNamespacedElement(null, "ThrdRmbrsmntAgtAcct", thrdRmbrsmntAgtAcct);
	}

	// ===========================================================================
}
