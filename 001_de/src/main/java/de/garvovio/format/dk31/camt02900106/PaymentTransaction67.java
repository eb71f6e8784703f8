/*
 * Models one XML element with fifteen child slots, numbered 0 to 14. createChild fills them while
 * an ElementParser reads the document, and printValue writes them back through an XmlWriter. Each
 * recognised child name creates a new child object, stores it in its field and returns it for the
 * parser to fill. The one repeated child, CxlStsRsnInf, is appended to a list instead. Slot
 * numbers in the field comments, the indices handed to the parser and the order of the write calls
 * all follow the same 0 to 14 sequence, and must be kept aligned when slots change.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PaymentTransaction67 extends BaseElement {
	private static final long serialVersionUID = 1;
	
	private Max35Text cxlStsId; // attribute 0
	private Case3 rslvdCase; // attribute 1
	private OriginalGroupInformation3 orgnlGrpInf; // attribute 2
	private Max35Text orgnlInstrId; // attribute 3
	private Max35Text orgnlEndToEndId; // attribute 4
	private Max35Text orgnlTxId; // attribute 5
	private Max35Text orgnlClrSysRef; // attribute 6
	private CancellationIndividualStatus1Code txCxlSts; // attribute 7
	
	public Max35Text getCxlStsId() {
		return cxlStsId;
	}
	
	public void setCxlStsId(Max35Text cxlStsId) {
		this.cxlStsId = cxlStsId;
	}
	
	public Case3 getRslvdCase() {
		return rslvdCase;
	}
	
	public void setRslvdCase(Case3 rslvdCase) {
		this.rslvdCase = rslvdCase;
	}
	
	public OriginalGroupInformation3 getOrgnlGrpInf() {
		return orgnlGrpInf;
	}
	
	public void setOrgnlGrpInf(OriginalGroupInformation3 orgnlGrpInf) {
		this.orgnlGrpInf = orgnlGrpInf;
	}
	
	public Max35Text getOrgnlInstrId() {
		return orgnlInstrId;
	}
	
	public void setOrgnlInstrId(Max35Text orgnlInstrId) {
		this.orgnlInstrId = orgnlInstrId;
	}
	
	public Max35Text getOrgnlEndToEndId() {
		return orgnlEndToEndId;
	}
	
	public void setOrgnlEndToEndId(Max35Text orgnlEndToEndId) {
		this.orgnlEndToEndId = orgnlEndToEndId;
	}
	
	public Max35Text getOrgnlTxId() {
		return orgnlTxId;
	}
	
	public void setOrgnlTxId(Max35Text orgnlTxId) {
		this.orgnlTxId = orgnlTxId;
	}
	
	public Max35Text getOrgnlClrSysRef() {
		return orgnlClrSysRef;
	}
	
	public void setOrgnlClrSysRef(Max35Text orgnlClrSysRef) {
		this.orgnlClrSysRef = orgnlClrSysRef;
	}
	
	public CancellationIndividualStatus1Code getTxCxlSts() {
		return txCxlSts;
	}
	
	public void setTxCxlSts(CancellationIndividualStatus1Code txCxlSts) {
		this.txCxlSts = txCxlSts;
	}
	
	/**
	 * Repeated child, slot 8. The list starts empty and has no setter. The getter returns this
	 * list itself, so callers edit it in place. Parsing appends one entry per CxlStsRsnInf
	 * element, in document order.
	 */
	private List<CancellationStatusReason2> cxlStsRsnInfs = new ArrayList<>(0); // attribute 8
	
	private ResolutionInformation1 rsltnRltdInf; // attribute 9
	private ActiveOrHistoricCurrencyAndAmount orgnlIntrBkSttlmAmt; // attribute 10
	private ISODate orgnlIntrBkSttlmDt; // attribute 11
	/**
	 * Assgnr and Assgne share the type Party12Choice but have separate slots, 12 and 13. Element
	 * names alone route each child to the right field.
	 */
	private Party12Choice assgnr; // attribute 12
	private Party12Choice assgne; // attribute 13
	private OriginalTransactionReference22 orgnlTxRef; // attribute 14
	
	public List<CancellationStatusReason2> getCxlStsRsnInfs() {
		return cxlStsRsnInfs;
	}
	
	public ResolutionInformation1 getRsltnRltdInf() {
		return rsltnRltdInf;
	}
	
	public void setRsltnRltdInf(ResolutionInformation1 rsltnRltdInf) {
		this.rsltnRltdInf = rsltnRltdInf;
	}
	
	public ActiveOrHistoricCurrencyAndAmount getOrgnlIntrBkSttlmAmt() {
		return orgnlIntrBkSttlmAmt;
	}
	
	public void setOrgnlIntrBkSttlmAmt(ActiveOrHistoricCurrencyAndAmount orgnlIntrBkSttlmAmt) {
		this.orgnlIntrBkSttlmAmt = orgnlIntrBkSttlmAmt;
	}
	
	public ISODate getOrgnlIntrBkSttlmDt() {
		return orgnlIntrBkSttlmDt;
	}
	
	public void setOrgnlIntrBkSttlmDt(ISODate orgnlIntrBkSttlmDt) {
		this.orgnlIntrBkSttlmDt = orgnlIntrBkSttlmDt;
	}
	
	public Party12Choice getAssgnr() {
		return assgnr;
	}
	
	public void setAssgnr(Party12Choice assgnr) {
		this.assgnr = assgnr;
	}
	
	public Party12Choice getAssgne() {
		return assgne;
	}
	
	public void setAssgne(Party12Choice assgne) {
		this.assgne = assgne;
	}
	
	public OriginalTransactionReference22 getOrgnlTxRef() {
		return orgnlTxRef;
	}
	
	public void setOrgnlTxRef(OriginalTransactionReference22 orgnlTxRef) {
		this.orgnlTxRef = orgnlTxRef;
	}
	
	/**
	 * Returns the new child object, or null when the URI fails isParentUri or no listed name
	 * matches. A name is taken only when the parser also accepts its slot index. The first slot
	 * uses the one-argument allowChild, and the others pass -1 plus their own index. For example,
	 * an Assgnr element is checked against index 12 and, if accepted, becomes a new Party12Choice
	 * held in assgnr. A single-valued slot that is accepted again replaces the earlier object in
	 * its field.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("CxlStsId".equals(localName) && parser.allowChild(0 /* attribute 0 */)) {
				return (cxlStsId = new Max35Text()); 
			} else if ("RslvdCase".equals(localName) && parser.allowChild(-1, 1 /* attribute 1 */)) {
				return (rslvdCase = new Case3()); 
			} else if ("OrgnlGrpInf".equals(localName) && parser.allowChild(-1, 2 /* attribute 2 */)) {
				return (orgnlGrpInf = new OriginalGroupInformation3()); 
			} else if ("OrgnlInstrId".equals(localName) && parser.allowChild(-1, 3 /* attribute 3 */)) {
				return (orgnlInstrId = new Max35Text()); 
			} else if ("OrgnlEndToEndId".equals(localName) && parser.allowChild(-1, 4 /* attribute 4 */)) {
				return (orgnlEndToEndId = new Max35Text()); 
			} else if ("OrgnlTxId".equals(localName) && parser.allowChild(-1, 5 /* attribute 5 */)) {
				return (orgnlTxId = new Max35Text()); 
			} else if ("OrgnlClrSysRef".equals(localName) && parser.allowChild(-1, 6 /* attribute 6 */)) {
				return (orgnlClrSysRef = new Max35Text()); 
			} else if ("TxCxlSts".equals(localName) && parser.allowChild(-1, 7 /* attribute 7 */)) {
				return (txCxlSts = new CancellationIndividualStatus1Code()); 
			} else if ("CxlStsRsnInf".equals(localName) && parser.allowOrIsChild(-1, 8 /* attribute 8 */)) {
				CancellationStatusReason2 cxlStsRsnInf = new CancellationStatusReason2();
				cxlStsRsnInfs.add(cxlStsRsnInf);
				return cxlStsRsnInf; 
			} else if ("RsltnRltdInf".equals(localName) && parser.allowChild(-1, 9 /* attribute 9 */)) {
				return (rsltnRltdInf = new ResolutionInformation1()); 
			} else if ("OrgnlIntrBkSttlmAmt".equals(localName) && parser.allowChild(-1, 10 /* attribute 10 */)) {
				return (orgnlIntrBkSttlmAmt = new ActiveOrHistoricCurrencyAndAmount()); 
			} else if ("OrgnlIntrBkSttlmDt".equals(localName) && parser.allowChild(-1, 11 /* attribute 11 */)) {
				return (orgnlIntrBkSttlmDt = new ISODate()); 
			} else if ("Assgnr".equals(localName) && parser.allowChild(-1, 12 /* attribute 12 */)) {
				return (assgnr = new Party12Choice()); 
			} else if ("Assgne".equals(localName) && parser.allowChild(-1, 13 /* attribute 13 */)) {
				return (assgne = new Party12Choice()); 
			} else if ("OrgnlTxRef".equals(localName) && parser.allowChild(-1, 14 /* attribute 14 */)) {
				return (orgnlTxRef = new OriginalTransactionReference22()); 
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Emits all fifteen slots in index order. The reason list is passed to writeElements as a
	 * whole under the name CxlStsRsnInf, between TxCxlSts and RsltnRltdInf, matching its slot
	 * number 8.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CxlStsId", cxlStsId);
		writer.writeNamespacedElement(null, "RslvdCase", rslvdCase);
		writer.writeNamespacedElement(null, "OrgnlGrpInf", orgnlGrpInf);
		writer.writeNamespacedElement(null, "OrgnlInstrId", orgnlInstrId);
		writer.writeNamespacedElement(null, "OrgnlEndToEndId", orgnlEndToEndId);
		writer.writeNamespacedElement(null, "OrgnlTxId", orgnlTxId);
		writer.writeNamespacedElement(null, "OrgnlClrSysRef", orgnlClrSysRef);
		writer.writeNamespacedElement(null, "TxCxlSts", txCxlSts);
		writer.writeElements(null, "CxlStsRsnInf", cxlStsRsnInfs);
		writer.writeNamespacedElement(null, "RsltnRltdInf", rsltnRltdInf);
		writer.writeNamespacedElement(null, "OrgnlIntrBkSttlmAmt", orgnlIntrBkSttlmAmt);
		writer.writeNamespacedElement(null, "OrgnlIntrBkSttlmDt", orgnlIntrBkSttlmDt);
		writer.writeNamespacedElement(null, "Assgnr", assgnr);
		writer.writeNamespacedElement(null, "Assgne", assgne);
		writer.writeNamespacedElement(null, "OrgnlTxRef", orgnlTxRef);
	}
}
