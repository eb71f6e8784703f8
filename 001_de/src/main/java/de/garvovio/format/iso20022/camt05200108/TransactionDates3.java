/*
 * Holds the optional dates of one transaction, two date-times, five plain dates and a repeatable
 * list of proprietary dates, and converts them between XML and objects. The parser calls
 * createChild once per child element; an accepted name gets a new ISODate, ISODateTime or
 * ProprietaryDate3 that is stored in its field or appended to prtrys and returned to the caller.
 * printValue emits the same slots in schema sequence order, so the element order in both methods
 * must stay aligned.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 *         <pre>
 * &lt;complexType name="TransactionDates3"&gt;
 * &lt;sequence&gt;
 * &lt;element name="AccptncDtTm" 
 * 			type="camt05200108:ISODateTime" 
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="TradActvtyCtrctlSttlmDt" 
 * 			type="camt05200108:ISODate" 
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="TradDt" 
 * 			type="camt05200108:ISODate" 
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="IntrBkSttlmDt" 
 * 			type="camt05200108:ISODate" 
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="StartDt" 
 * 			type="camt05200108:ISODate" 
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="EndDt" 
 * 			type="camt05200108:ISODate" 
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="TxDtTm" 
 * 			type="camt05200108:ISODateTime" 
 * 			minOccurs="0"&gt;&lt;/element&gt;
 * &lt;element name="Prtry" 
 * 			type="camt05200108:ProprietaryDate3" 
 * 			minOccurs="0" 
 * 			maxOccurs="unbounded"&gt;&lt;/element&gt;
 * &lt;/sequence&gt;
 * &lt;/complexType&gt;
 *          </pre>
 * 
 */
public class TransactionDates3 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 *         <pre>
	 * &lt;element name="AccptncDtTm" 
	 * 				type="camt05200108:ISODateTime" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private ISODateTime accptncDtTm;

	/**
	 * Null until an AccptncDtTm is read or set; every single-valued getter in this class behaves
	 * this way.
	 */
	public ISODateTime getAccptncDtTm() {
		return accptncDtTm;
	}

	public void setAccptncDtTm(ISODateTime accptncDtTm) {
		this.accptncDtTm = accptncDtTm;
	}

	/**
	 *         <pre>
	 * &lt;element name="TradActvtyCtrctlSttlmDt" 
	 * 				type="camt05200108:ISODate" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private ISODate tradActvtyCtrctlSttlmDt;

	public ISODate getTradActvtyCtrctlSttlmDt() {
		return tradActvtyCtrctlSttlmDt;
	}

	public void setTradActvtyCtrctlSttlmDt(ISODate tradActvtyCtrctlSttlmDt) {
		this.tradActvtyCtrctlSttlmDt = tradActvtyCtrctlSttlmDt;
	}

	/**
	 *         <pre>
	 * &lt;element name="TradDt" 
	 * 				type="camt05200108:ISODate" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private ISODate tradDt;

	public ISODate getTradDt() {
		return tradDt;
	}

	public void setTradDt(ISODate tradDt) {
		this.tradDt = tradDt;
	}

	/**
	 *         <pre>
	 * &lt;element name="IntrBkSttlmDt" 
	 * 				type="camt05200108:ISODate" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private ISODate intrBkSttlmDt;

	public ISODate getIntrBkSttlmDt() {
		return intrBkSttlmDt;
	}

	public void setIntrBkSttlmDt(ISODate intrBkSttlmDt) {
		this.intrBkSttlmDt = intrBkSttlmDt;
	}

	/**
	 *         <pre>
	 * &lt;element name="StartDt" 
	 * 				type="camt05200108:ISODate" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private ISODate startDt;

	public ISODate getStartDt() {
		return startDt;
	}

	public void setStartDt(ISODate startDt) {
		this.startDt = startDt;
	}

	/**
	 *         <pre>
	 * &lt;element name="EndDt" 
	 * 				type="camt05200108:ISODate" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private ISODate endDt;

	public ISODate getEndDt() {
		return endDt;
	}

	public void setEndDt(ISODate endDt) {
		this.endDt = endDt;
	}

	/**
	 *         <pre>
	 * &lt;element name="TxDtTm" 
	 * 				type="camt05200108:ISODateTime" 
	 * 				minOccurs="0"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private ISODateTime txDtTm;

	public ISODateTime getTxDtTm() {
		return txDtTm;
	}

	public void setTxDtTm(ISODateTime txDtTm) {
		this.txDtTm = txDtTm;
	}

	/**
	 *         <pre>
	 * &lt;element name="Prtry" 
	 * 				type="camt05200108:ProprietaryDate3" 
	 * 				minOccurs="0" 
	 * 				maxOccurs="unbounded"&gt;&lt;/element&gt;
	 *         </pre>
	 * 
	 */
	private List<ProprietaryDate3> prtrys = new ArrayList<ProprietaryDate3>(0);

	/**
	 * Returns the live list, not a copy, and it starts empty. Since there is no setter, callers
	 * add entries directly, and parsing appends to the same list.
	 */
	public List<ProprietaryDate3> getPrtrys() {
		return this.prtrys;
	}

	/**
	 * Indexes given to the parser follow the class's sequence: 0 AccptncDtTm, 1
	 * TradActvtyCtrctlSttlmDt, 2 TradDt, 3 IntrBkSttlmDt, 4 StartDt, 5 EndDt, 6 TxDtTm, 7 Prtry.
	 * The first element uses allowChild(0), and every other one passes -1 first. Unknown names,
	 * foreign namespaces and rejected positions all return null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String name, String qName) throws SAXException {
		BaseElement child;
		if (parser.isParentUri(uri)) {
			if ("AccptncDtTm".equals(name) && parser.allowChild(0)) {
				// AccptncDtTm and TxDtTm get ISODateTime objects, while the other five get
				// ISODate. Assigning the field and child together means the parser fills the
				// stored instance itself.
				child = accptncDtTm = new ISODateTime();
			} else if ("TradActvtyCtrctlSttlmDt".equals(name)
					&& parser.allowChild(-1, 1)) {
				// The long element name is matched in full and case sensitively; any other
				// spelling falls through to null.
				child = tradActvtyCtrctlSttlmDt = new ISODate();
			} else if ("TradDt".equals(name) && parser.allowChild(-1, 2)) {
				child = tradDt = new ISODate();
			} else if ("IntrBkSttlmDt".equals(name) && parser.allowChild(-1, 3)) {
				child = intrBkSttlmDt = new ISODate();
			} else if ("StartDt".equals(name) && parser.allowChild(-1, 4)) {
				child = startDt = new ISODate();
			} else if ("EndDt".equals(name) && parser.allowChild(-1, 5)) {
				child = endDt = new ISODate();
			} else if ("TxDtTm".equals(name) && parser.allowChild(-1, 6)) {
				child = txDtTm = new ISODateTime();
			} else if ("Prtry".equals(name) && parser.allowOrIsChild(-1, 7)) {
				child = new ProprietaryDate3();
				// Each accepted Prtry is appended, so three Prtry elements leave three entries in
				// document order.
				this.prtrys.add((ProprietaryDate3) child);
			} else {
				child = null;
			}
		} else {
			child = null;
		}
		return child;
	}

	/**
	 * The call order mirrors the createChild indexes 0 through 7; keep both aligned when adding or
	 * moving an element.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "AccptncDtTm", accptncDtTm);
		writer.writeNamespacedElement(null, "TradActvtyCtrctlSttlmDt",
				tradActvtyCtrctlSttlmDt);
		writer.writeNamespacedElement(null, "TradDt", tradDt);
		writer.writeNamespacedElement(null, "IntrBkSttlmDt", intrBkSttlmDt);
		writer.writeNamespacedElement(null, "StartDt", startDt);
		writer.writeNamespacedElement(null, "EndDt", endDt);
		writer.writeNamespacedElement(null, "TxDtTm", txDtTm);
		// The Prtry list is written last, as its index 7 requires.
		writer.writeElements(null, "Prtry", prtrys);
	}

}
