/*
 * Holds one transaction's cancellation data: a cancellation id, a case, the original instruction
 * and end-to-end ids, the original instructed amount, the original requested execution and
 * collection dates, a list of cancellation reasons and an original transaction reference. During
 * parsing, createChild matches each tag in the parent namespace, creates the element for it and
 * stores it in its field. CxlRsnInf elements are appended to cxlRsnInfs instead. In both cases the
 * element is returned so the parser fills that same object. printValue writes everything back in
 * the order of the positions 0 to 8 passed to the parser.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentTransaction61 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text cxlId;
	public Max35Text getCxlId() {
		return cxlId;
	}
	public void setCxlId(Max35Text cxlId) {
		this.cxlId = cxlId;
	}

	/**
	 * Named _case because case is a Java keyword. The field maps to the Case tag, both in
	 * createChild and in printValue.
	 */
	private Case3 _case;
	public Case3 get_case() {
		return _case;
	}
	public void set_case(Case3 _case) {
		this._case = _case;
	}

	/**
	 * Three fields share the type Max35Text, so only the tag name in createChild decides which
	 * field a parsed text lands in.
	 */
	private Max35Text orgnlInstrId;
	public Max35Text getOrgnlInstrId() {
		return orgnlInstrId;
	}
	public void setOrgnlInstrId(Max35Text orgnlInstrId) {
		this.orgnlInstrId = orgnlInstrId;
	}

	private Max35Text orgnlEndToEndId;
	public Max35Text getOrgnlEndToEndId() {
		return orgnlEndToEndId;
	}
	public void setOrgnlEndToEndId(Max35Text orgnlEndToEndId) {
		this.orgnlEndToEndId = orgnlEndToEndId;
	}

	private ActiveOrHistoricCurrencyAndAmount orgnlInstdAmt;
	public ActiveOrHistoricCurrencyAndAmount getOrgnlInstdAmt() {
		return orgnlInstdAmt;
	}
	public void setOrgnlInstdAmt(ActiveOrHistoricCurrencyAndAmount orgnlInstdAmt) {
		this.orgnlInstdAmt = orgnlInstdAmt;
	}

	/**
	 * The two ISODate fields are told apart only by their tags, OrgnlReqdExctnDt and
	 * OrgnlReqdColltnDt.
	 */
	private ISODate orgnlReqdExctnDt;
	public ISODate getOrgnlReqdExctnDt() {
		return orgnlReqdExctnDt;
	}
	public void setOrgnlReqdExctnDt(ISODate orgnlReqdExctnDt) {
		this.orgnlReqdExctnDt = orgnlReqdExctnDt;
	}

	private ISODate orgnlReqdColltnDt;
	public ISODate getOrgnlReqdColltnDt() {
		return orgnlReqdColltnDt;
	}
	public void setOrgnlReqdColltnDt(ISODate orgnlReqdColltnDt) {
		this.orgnlReqdColltnDt = orgnlReqdColltnDt;
	}

	/**
	 * Has no setter, so callers add reasons to the returned list directly. The list starts empty.
	 */
	private java.util.List<PaymentCancellationReason2> cxlRsnInfs = new java.util.ArrayList<PaymentCancellationReason2>(0);
	public java.util.List<PaymentCancellationReason2> getCxlRsnInfs() {
		return cxlRsnInfs;
	}

	private OriginalTransactionReference22 orgnlTxRef;
	public OriginalTransactionReference22 getOrgnlTxRef() {
		return orgnlTxRef;
	}
	public void setOrgnlTxRef(OriginalTransactionReference22 orgnlTxRef) {
		this.orgnlTxRef = orgnlTxRef;
	}

	public PaymentTransaction61() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// CxlId is the only branch that passes a bare 0. The later branches pass -1 with their
			// positions 1 to 8, in the same order printValue uses.
			if("CxlId".equals(localName) && parser.allowChild(0)) {
				return cxlId = new Max35Text();
			} else if("Case".equals(localName) && parser.allowChild(-1, 1)) {
				return _case = new Case3();
			} else if("OrgnlInstrId".equals(localName) && parser.allowChild(-1, 2)) {
				return orgnlInstrId = new Max35Text();
			} else if("OrgnlEndToEndId".equals(localName) && parser.allowChild(-1, 3)) {
				return orgnlEndToEndId = new Max35Text();
			} else if("OrgnlInstdAmt".equals(localName) && parser.allowChild(-1, 4)) {
				return orgnlInstdAmt = new ActiveOrHistoricCurrencyAndAmount();
			} else if("OrgnlReqdExctnDt".equals(localName) && parser.allowChild(-1, 5)) {
				return orgnlReqdExctnDt = new ISODate();
			} else if("OrgnlReqdColltnDt".equals(localName) && parser.allowChild(-1, 6)) {
				return orgnlReqdColltnDt = new ISODate();
			} else if("CxlRsnInf".equals(localName) && parser.allowOrIsChild(-1, 7)) {
				PaymentCancellationReason2 result = new PaymentCancellationReason2();
				cxlRsnInfs.add(result);
				return result;
			} else if("OrgnlTxRef".equals(localName) && parser.allowChild(-1, 8)) {
				return orgnlTxRef = new OriginalTransactionReference22();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Writes the fields in sequence order. The reason list goes out through writeElements,
		// between OrgnlReqdColltnDt and OrgnlTxRef.
		writer.writeNamespacedElement(null, "CxlId", cxlId);
		writer.writeNamespacedElement(null, "Case", _case);
		writer.writeNamespacedElement(null, "OrgnlInstrId", orgnlInstrId);
		writer.writeNamespacedElement(null, "OrgnlEndToEndId", orgnlEndToEndId);
		writer.writeNamespacedElement(null, "OrgnlInstdAmt", orgnlInstdAmt);
		writer.writeNamespacedElement(null, "OrgnlReqdExctnDt", orgnlReqdExctnDt);
		writer.writeNamespacedElement(null, "OrgnlReqdColltnDt", orgnlReqdColltnDt);
		writer.writeElements(null, "CxlRsnInf", cxlRsnInfs);
		writer.writeNamespacedElement(null, "OrgnlTxRef", orgnlTxRef);
	}
}
