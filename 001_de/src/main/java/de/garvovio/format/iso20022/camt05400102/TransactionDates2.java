/*
 * Reads and writes a set of transaction dates. It has seven single fields of date or date-time
 * type and a repeatable list of proprietary dates. createChild compares each child tag in the
 * parent namespace, creates the value type chosen for that tag, stores it and returns it for the
 * parser to fill, passing positions 0 to 7. printValue writes the same tags in that same order,
 * and Prtry items are written as a list after all the single fields. Every field starts null and
 * the list starts empty, and setters let code build an instance by hand.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TransactionDates2 extends BaseElement {

	private static final long serialVersionUID = 1L;
	/**
	 * AccptncDtTm and txDtTm are ISODateTime, while the five fields between them are ISODate. The
	 * type chosen in createChild decides which form the parsed text is read as.
	 */
	private ISODateTime accptncDtTm;
	private ISODate tradActvtyCtrctlSttlmDt;
	private ISODate tradDt;
	private ISODate intrBkSttlmDt;
	private ISODate startDt;
	private ISODate endDt;
	private ISODateTime txDtTm;
	private List<ProprietaryDate2> prtrys = new ArrayList<ProprietaryDate2>(0);

	public ISODateTime getAccptncDtTm() {
		return this.accptncDtTm;
	}
	public void setAccptncDtTm(ISODateTime accptncDtTm) {
		this.accptncDtTm = accptncDtTm;
	}
	public ISODate getTradActvtyCtrctlSttlmDt() {
		return this.tradActvtyCtrctlSttlmDt;
	}
	public void setTradActvtyCtrctlSttlmDt(ISODate tradActvtyCtrctlSttlmDt) {
		this.tradActvtyCtrctlSttlmDt = tradActvtyCtrctlSttlmDt;
	}
	public ISODate getTradDt() {
		return this.tradDt;
	}
	public void setTradDt(ISODate tradDt) {
		this.tradDt = tradDt;
	}
	public ISODate getIntrBkSttlmDt() {
		return this.intrBkSttlmDt;
	}
	public void setIntrBkSttlmDt(ISODate intrBkSttlmDt) {
		this.intrBkSttlmDt = intrBkSttlmDt;
	}
	public ISODate getStartDt() {
		return this.startDt;
	}
	public void setStartDt(ISODate startDt) {
		this.startDt = startDt;
	}
	public ISODate getEndDt() {
		return this.endDt;
	}
	public void setEndDt(ISODate endDt) {
		this.endDt = endDt;
	}
	public ISODateTime getTxDtTm() {
		return this.txDtTm;
	}
	public void setTxDtTm(ISODateTime txDtTm) {
		this.txDtTm = txDtTm;
	}
	/**
	 * Returns the list itself with no setter, so callers add proprietary dates through it.
	 * printValue writes what it holds then.
	 */
	public List<ProprietaryDate2> getPrtrys() {
		return this.prtrys;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName,
			String qName) throws SAXException {
		if (parser.isParentUri(uri)) { // AccptncDtTm, TradActvtyCtrctlSttlmDt, TradDt, IntrBkSttlmDt, StartDt, EndDt, TxDtTm, Prtry
			if ("AccptncDtTm".equals(localName)) {
				// Position 0 is the first child. Each following tag passes -1 plus its own
				// position, 1 to 7, in the same order as printValue.
				if (parser.allowChild(0)) {
					return this.accptncDtTm = new ISODateTime();
				}
			}
			if ("TradActvtyCtrctlSttlmDt".equals(localName)) {
				if (parser.allowChild(-1, 1)) {
					return this.tradActvtyCtrctlSttlmDt = new ISODate();
				}
			}
			if ("TradDt".equals(localName)) {
				if (parser.allowChild(-1, 2)) {
					return this.tradDt = new ISODate();
				}
			}
			if ("IntrBkSttlmDt".equals(localName)) {
				if (parser.allowChild(-1, 3)) {
					return this.intrBkSttlmDt = new ISODate();
				}
			}
			if ("StartDt".equals(localName)) {
				if (parser.allowChild(-1, 4)) {
					return this.startDt = new ISODate();
				}
			}
			if ("EndDt".equals(localName)) {
				if (parser.allowChild(-1, 5)) {
					return this.endDt = new ISODate();
				}
			}
			if ("TxDtTm".equals(localName)) {
				if (parser.allowChild(-1, 6)) {
					return this.txDtTm = new ISODateTime();
				}
			}
			if ("Prtry".equals(localName)) {
				// Prtry is the only repeatable child here. Each occurrence appends a new
				// ProprietaryDate2 and returns it, so repeats build up in order instead of
				// replacing one another.
				if (parser.allowOrIsChild(-1, 7)) {
					final ProprietaryDate2 proprietaryDate2 = new ProprietaryDate2();
					this.prtrys.add(proprietaryDate2);
					return proprietaryDate2;
				}
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Writing order must match positions 0 to 7 in createChild so written output follows the
		// order the parser checks.
		writer.writeNamespacedElement(null, "AccptncDtTm", accptncDtTm);
		writer.writeNamespacedElement(null, "TradActvtyCtrctlSttlmDt", tradActvtyCtrctlSttlmDt);
		writer.writeNamespacedElement(null, "TradDt", tradDt);
		writer.writeNamespacedElement(null, "IntrBkSttlmDt", intrBkSttlmDt);
		writer.writeNamespacedElement(null, "StartDt", startDt);
		writer.writeNamespacedElement(null, "EndDt", endDt);
		writer.writeNamespacedElement(null, "TxDtTm", txDtTm);
		writer.writeElements(null, "Prtry", prtrys);
	}

}
