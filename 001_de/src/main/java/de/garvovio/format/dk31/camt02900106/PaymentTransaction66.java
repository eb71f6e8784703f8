/*
 * Models one XML element with ten child slots, numbered 0 to 9. An ElementParser fills these slots
 * while reading, and an XmlWriter emits them while writing. During parsing, createChild maps each
 * child element name to a new child object. It stores that object in the matching field, or
 * appends it to the reason list, and returns it so the parser can fill it. printValue later writes
 * the slots in the same order that createChild checks them. The numbered slot comments, the
 * indices passed to the parser and the write order must therefore stay in step whenever a slot is
 * added or moved.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PaymentTransaction66 extends BaseElement {
	private static final long serialVersionUID = 1;
	
	private Max35Text cxlStsId; // attribute 0
	private Case3 rslvdCase; // attribute 1
	private Max35Text orgnlInstrId; // attribute 2
	private Max35Text orgnlEndToEndId; // attribute 3
	private CancellationIndividualStatus1Code txCxlSts; // attribute 4
	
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
	
	public CancellationIndividualStatus1Code getTxCxlSts() {
		return txCxlSts;
	}
	
	public void setTxCxlSts(CancellationIndividualStatus1Code txCxlSts) {
		this.txCxlSts = txCxlSts;
	}
	
	/**
	 * Repeated child, slot 5. The list starts empty and has no setter. getCxlStsRsnInfs returns
	 * this very list, so callers add or remove entries on it directly. Parsing appends one entry
	 * per CxlStsRsnInf element, in document order.
	 */
	private List<CancellationStatusReason2> cxlStsRsnInfs = new ArrayList<>(0); // attribute 5
	
	private ActiveOrHistoricCurrencyAndAmount orgnlInstdAmt; // attribute 6
	private ISODate orgnlReqdExctnDt; // attribute 7
	private ISODate orgnlReqdColltnDt; // attribute 8
	private OriginalTransactionReference22 orgnlTxRef; // attribute 9
	
	public List<CancellationStatusReason2> getCxlStsRsnInfs() {
		return cxlStsRsnInfs;
	}
	
	public ActiveOrHistoricCurrencyAndAmount getOrgnlInstdAmt() {
		return orgnlInstdAmt;
	}
	
	public void setOrgnlInstdAmt(ActiveOrHistoricCurrencyAndAmount orgnlInstdAmt) {
		this.orgnlInstdAmt = orgnlInstdAmt;
	}
	
	public ISODate getOrgnlReqdExctnDt() {
		return orgnlReqdExctnDt;
	}
	
	public void setOrgnlReqdExctnDt(ISODate orgnlReqdExctnDt) {
		this.orgnlReqdExctnDt = orgnlReqdExctnDt;
	}
	
	public ISODate getOrgnlReqdColltnDt() {
		return orgnlReqdColltnDt;
	}
	
	public void setOrgnlReqdColltnDt(ISODate orgnlReqdColltnDt) {
		this.orgnlReqdColltnDt = orgnlReqdColltnDt;
	}
	
	public OriginalTransactionReference22 getOrgnlTxRef() {
		return orgnlTxRef;
	}
	
	public void setOrgnlTxRef(OriginalTransactionReference22 orgnlTxRef) {
		this.orgnlTxRef = orgnlTxRef;
	}
	
	/**
	 * Returns the new child object for the parser to fill. It returns null when the URI fails
	 * isParentUri or the local name is none of the ten listed. A name is taken only if the parser
	 * also accepts its slot index. The first slot uses the one-argument allowChild; every later
	 * slot passes -1 and its own index. If a single-valued slot is accepted a second time, the
	 * field is replaced by the new object and the earlier one is dropped.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("CxlStsId".equals(localName) && parser.allowChild(0 /* attribute 0 */)) {
				return (cxlStsId = new Max35Text()); 
			} else if ("RslvdCase".equals(localName) && parser.allowChild(-1, 1 /* attribute 1 */)) {
				return (rslvdCase = new Case3()); 
			} else if ("OrgnlInstrId".equals(localName) && parser.allowChild(-1, 2 /* attribute 2 */)) {
				return (orgnlInstrId = new Max35Text()); 
			} else if ("OrgnlEndToEndId".equals(localName) && parser.allowChild(-1, 3 /* attribute 3 */)) {
				return (orgnlEndToEndId = new Max35Text()); 
			} else if ("TxCxlSts".equals(localName) && parser.allowChild(-1, 4 /* attribute 4 */)) {
				return (txCxlSts = new CancellationIndividualStatus1Code()); 
			} else if ("CxlStsRsnInf".equals(localName) && parser.allowOrIsChild(-1, 5 /* attribute 5 */)) {
				CancellationStatusReason2 cxlStsRsnInf = new CancellationStatusReason2();
				cxlStsRsnInfs.add(cxlStsRsnInf);
				return cxlStsRsnInf; 
			} else if ("OrgnlInstdAmt".equals(localName) && parser.allowChild(-1, 6 /* attribute 6 */)) {
				return (orgnlInstdAmt = new ActiveOrHistoricCurrencyAndAmount()); 
			} else if ("OrgnlReqdExctnDt".equals(localName) && parser.allowChild(-1, 7 /* attribute 7 */)) {
				return (orgnlReqdExctnDt = new ISODate()); 
			} else if ("OrgnlReqdColltnDt".equals(localName) && parser.allowChild(-1, 8 /* attribute 8 */)) {
				return (orgnlReqdColltnDt = new ISODate()); 
			} else if ("OrgnlTxRef".equals(localName) && parser.allowChild(-1, 9 /* attribute 9 */)) {
				return (orgnlTxRef = new OriginalTransactionReference22()); 
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Writes the slots in index order 0 to 9. The reason list goes to writeElements as one call
	 * under the name CxlStsRsnInf, while every other slot is a single writeNamespacedElement call.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CxlStsId", cxlStsId);
		writer.writeNamespacedElement(null, "RslvdCase", rslvdCase);
		writer.writeNamespacedElement(null, "OrgnlInstrId", orgnlInstrId);
		writer.writeNamespacedElement(null, "OrgnlEndToEndId", orgnlEndToEndId);
		writer.writeNamespacedElement(null, "TxCxlSts", txCxlSts);
		writer.writeElements(null, "CxlStsRsnInf", cxlStsRsnInfs);
		writer.writeNamespacedElement(null, "OrgnlInstdAmt", orgnlInstdAmt);
		writer.writeNamespacedElement(null, "OrgnlReqdExctnDt", orgnlReqdExctnDt);
		writer.writeNamespacedElement(null, "OrgnlReqdColltnDt", orgnlReqdColltnDt);
		writer.writeNamespacedElement(null, "OrgnlTxRef", orgnlTxRef);
	}
}
