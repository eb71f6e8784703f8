/*
 * Reads and writes a group of up to four single amount-with-exchange entries followed by any
 * number of proprietary amounts. During parsing, createChild maps each child element name to a
 * fresh object, stores it in the matching field and returns it for the parser to fill. printValue
 * writes the fields back out in the same order. Each child name is paired with a position number
 * from 0 to 4 that follows that order.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class AmountAndCurrencyExchange3 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private AmountAndCurrencyExchangeDetails3 instdAmt;
	public AmountAndCurrencyExchangeDetails3 getInstdAmt(){
		return instdAmt;
	}
	public void setInstdAmt(AmountAndCurrencyExchangeDetails3 value){
		instdAmt = value;
	}
	
	private AmountAndCurrencyExchangeDetails3 txAmt;
	public AmountAndCurrencyExchangeDetails3 getTxAmt(){
		return txAmt;
	}
	public void setTxAmt(AmountAndCurrencyExchangeDetails3 value){
		txAmt = value;
	}

	private AmountAndCurrencyExchangeDetails3 cntrValAmt;
	public AmountAndCurrencyExchangeDetails3 getCntrValAmt(){
		return cntrValAmt;
	}
	public void setCntrValAmt(AmountAndCurrencyExchangeDetails3 value){
		cntrValAmt = value;
	}
	
	private AmountAndCurrencyExchangeDetails3 anncdPstngAmt;
	public AmountAndCurrencyExchangeDetails3 getAnncdPstngAmt(){
		return anncdPstngAmt;
	}
	public void setAnncdPstngAmt(AmountAndCurrencyExchangeDetails3 value){
		anncdPstngAmt = value;
	}
	
	/**
	 * Starts empty, and the getter returns this list itself, so entries added through it are
	 * printed as PrtryAmt elements.
	 */
	private List<AmountAndCurrencyExchangeDetails4> prtryAmts = new ArrayList<AmountAndCurrencyExchangeDetails4>(0);
	public List<AmountAndCurrencyExchangeDetails4> getPrtryAmts(){
		return prtryAmts;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)	throws SAXException {
		// Children from any other namespace fall through to the null return.
		if(parser.isParentUri(namespaceUri)){
			if("InstdAmt".equals(localName) && parser.allowChild(0)){
				instdAmt = new AmountAndCurrencyExchangeDetails3();
				return instdAmt;
			}
			if("TxAmt".equals(localName) && parser.allowChild(-1,1)){
				txAmt = new AmountAndCurrencyExchangeDetails3();
				return txAmt;
			}
			if("CntrValAmt".equals(localName) && parser.allowChild(-1,2)){
				cntrValAmt = new AmountAndCurrencyExchangeDetails3();
				return cntrValAmt;
			}
			if("AnncdPstngAmt".equals(localName) && parser.allowChild(-1,3)){
				anncdPstngAmt = new AmountAndCurrencyExchangeDetails3();
				return anncdPstngAmt;
			}
			// Unlike the single fields, which are simply reassigned, each PrtryAmt appends a new
			// entry, so three PrtryAmt elements yield a list of three.
			if("PrtryAmt".equals(localName) && parser.allowOrIsChild(-1,4)){
				AmountAndCurrencyExchangeDetails4 newElement = new AmountAndCurrencyExchangeDetails4();
				prtryAmts.add(newElement);
				return newElement;
			}
		}
		// Null signals that no child of that name and namespace belongs here.
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter xml){
		xml.writeNamespacedElement(null, "InstdAmt", instdAmt);
		xml.writeNamespacedElement(null, "TxAmt", txAmt);
		xml.writeNamespacedElement(null, "CntrValAmt", cntrValAmt);
		xml.writeNamespacedElement(null, "AnncdPstngAmt", anncdPstngAmt);
		xml.writeElements(null, "PrtryAmt", prtryAmts);
	}
}
