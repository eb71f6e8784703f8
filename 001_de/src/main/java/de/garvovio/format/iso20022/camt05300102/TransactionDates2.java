/*
 * Collects the dates attached to a transaction: acceptance date-time, trade-activity settlement
 * date, trade date, interbank settlement date, start and end dates, a transaction date-time and a
 * list of proprietary dates. createChild maps each tag in the parent's namespace to a field and a
 * position from 0 to 7. printValue emits the fields in that same order. There is no endElement
 * override here, so no mandatory-content check runs when the element closes.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TransactionDates2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * AccptncDtTm and TxDtTm hold ISODateTime values, and every other single field holds an
	 * ISODate.
	 */
	private ISODateTime accptncDtTm;
	private ISODate tradActvtyCtrctlSttlmDt;
	private ISODate tradDt;
	private ISODate intrBkSttlmDt;
	
	private ISODate startDt;
	private ISODate endDt;
	private ISODateTime txDtTm;
	
	
	public ISODateTime getAccptncDtTm() {
		return accptncDtTm;
	}


	public void setAccptncDtTm(ISODateTime value) {
		this.accptncDtTm = value;
	}


	public ISODate getTradActvtyCtrctlSttlmDt() {
		return tradActvtyCtrctlSttlmDt;
	}


	public void setTradActvtyCtrctlSttlmDt(ISODate value) {
		this.tradActvtyCtrctlSttlmDt = value;
	}


	public ISODate getTradDt() {
		return tradDt;
	}

	public void setTradDt(ISODate value) {
		this.tradDt = value;
	}


	public ISODate getIntrBkSttlmDt() {
		return intrBkSttlmDt;
	}


	public void setIntrBkSttlmDt(ISODate value) {
		this.intrBkSttlmDt = value;
	}

	public ISODate getStartDt() {
		return startDt;
	}

	public void setStartDt(ISODate startDt) {
		this.startDt = startDt;
	}

	public ISODate getEndDt() {
		return endDt;
	}

	public void setEndDt(ISODate endDt) {
		this.endDt = endDt;
	}

	public ISODateTime getTxDtTm() {
		return txDtTm;
	}

	public void setTxDtTm(ISODateTime txDtTm) {
		this.txDtTm = txDtTm;
	}
	
	
	/**
	 * The getter returns this list itself. Callers add ProprietaryDate2 items through it, and
	 * parsing appends one item per Prtry tag.
	 */
	private List<ProprietaryDate2> prtrys = new ArrayList<>(0);

	public List<ProprietaryDate2> getPrtrys() {
		return prtrys;
	}


	/**
	 * The new child is stored in its field before it is returned, so the getters expose the object
	 * the parser fills. A name outside this set, another namespace or a refused position yields
	 * null.
	 */
	@Override
	protected BaseElement createChild(final ElementParser ep, final String namespaceURI, final String localName,
			final String qName) throws SAXException 
	{
		if (ep.isParentUri(namespaceURI)) {
            if ("AccptncDtTm".equals(localName)) {
                // AccptncDtTm is the only child checked with the one-argument allowChild, at
                // position 0. Every later branch passes -1 followed by its position.
                if (ep.allowChild(0)) {
                	return accptncDtTm = new ISODateTime();
                }
            }   
            else if ("TradActvtyCtrctlSttlmDt".equals(localName)) {
                if (ep.allowChild(-1, 1)) {
                	return tradActvtyCtrctlSttlmDt = new ISODate();
                }
            }
            else if ("TradDt".equals(localName)) {
                if (ep.allowChild(-1, 2)) {
                	return tradDt = new ISODate();
                }
            }		
            else if ("IntrBkSttlmDt".equals(localName)) {
                if (ep.allowChild(-1, 3)) {
                	return intrBkSttlmDt = new ISODate();
                }
            }		
            else if ("StartDt".equals(localName)) {
                if (ep.allowChild(-1, 4)) {
                	return startDt = new ISODate();
                }
            }		
            else if ("EndDt".equals(localName)) {
                if (ep.allowChild(-1, 5)) {
                	return endDt = new ISODate();
                }
            }		
            else if ("TxDtTm".equals(localName)) {
                if (ep.allowChild(-1, 6)) {
                	return txDtTm = new ISODateTime();
                }
            }
            else if ("Prtry".equals(localName)) {
                // Prtry uses allowOrIsChild, the call this code uses for repeating tags. Each
                // accepted tag adds a new ProprietaryDate2 instead of overwriting one.
                if (ep.allowOrIsChild(-1, 7)) {
                	ProprietaryDate2 item = new ProprietaryDate2();
                	prtrys.add(item);
	            	return item;
                }
            }		
		}
		
		return null;
	}
	

	/**
	 * Writes the seven single dates in declaration order, then every Prtry item. The null first
	 * argument is passed throughout.
	 */
	@Override
	protected void printValue(XmlWriter xw) 
	{
		 xw.writeNamespacedElement(null, "AccptncDtTm", accptncDtTm);
		 xw.writeNamespacedElement(null, "TradActvtyCtrctlSttlmDt", tradActvtyCtrctlSttlmDt);
		 xw.writeNamespacedElement(null, "TradDt", tradDt);
		 xw.writeNamespacedElement(null, "IntrBkSttlmDt", intrBkSttlmDt);
		 xw.writeNamespacedElement(null, "StartDt", startDt);
		 xw.writeNamespacedElement(null, "EndDt", endDt);
		 xw.writeNamespacedElement(null, "TxDtTm", txDtTm);		 
		 xw.writeElements(null, "Prtry", prtrys);	
	}

}
