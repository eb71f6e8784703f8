/*
 * Describes interest on a transaction: an amount, a credit/debit indicator, an interest type, a
 * list of rates, a date period and a reason. createChild maps each tag in the parent's namespace
 * to a field; Amt, CdtDbtInd and Tp use positions 0 to 2, and later tags pass 1 followed by
 * positions 3 to 5. endElement checks mandatory content up to position 1, the CdtDbtInd slot.
 * printValue writes the children back in that order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TransactionInterest2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * amt and cdtDbtInd have getters but no setters, so they are set only by the two-argument
	 * constructor or by parsing.
	 */
	private ActiveOrHistoricCurrencyAndAmount amt;
	private CreditDebitCode cdtDbtInd;
	private InterestType1Choice tp;
		
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}


	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}

	

	public InterestType1Choice getTp() {
		return tp;
	}


	public void setTp(InterestType1Choice tp) {
		this.tp = tp;
	}


	/**
	 * The getter returns this list itself, so callers add Rate3 items through it. Parsing appends
	 * one item per Rate tag.
	 */
	private List<Rate3> rates = new ArrayList<>(0);

	public List<Rate3> getRates() {
		return rates;
	}
	
	private DateTimePeriodDetails frToDt;
	private Max35Text rsn;
	
	public DateTimePeriodDetails getFrToDt() {
		return frToDt;
	}


	public void setFrToDt(DateTimePeriodDetails value) {
		this.frToDt = value;
	}


	public Max35Text getRsn() {
		return rsn;
	}


	public void setRsn(Max35Text value) {
		this.rsn = value;
	}


	/**
	 * Fills the two fields that endElement's check through position 1 covers, Amt at 0 and
	 * CdtDbtInd at 1.
	 */
	public TransactionInterest2(ActiveOrHistoricCurrencyAndAmount amt, CreditDebitCode cdtDbtInd) {
		this.amt = amt;
		this.cdtDbtInd = cdtDbtInd;
	}
	
	public TransactionInterest2() {
	}
	
	/**
	 * The new child is stored and returned in one expression, so the parser fills the object the
	 * getters expose. An unknown name, another namespace or a refused position yields null.
	 */
	@Override
	protected BaseElement createChild(final ElementParser ep, final String namespaceURI, final String localName,
		final String qName) throws SAXException 
	{
		if (ep.isParentUri(namespaceURI)) {
            if ("Amt".equals(localName)) {
                if (ep.allowChild(0)) {
                	return amt = new ActiveOrHistoricCurrencyAndAmount();
                }
            }   
            else if ("CdtDbtInd".equals(localName)) {
                if (ep.allowChild(1)) {
                	return cdtDbtInd = new CreditDebitCode();
                }
            }
            else if ("Tp".equals(localName)) {
                if (ep.allowChild(2)) {
                	return tp = new InterestType1Choice();
                }
            }		
            else if ("Rate".equals(localName)) {
                // Rate is the only repeating child; it uses allowOrIsChild, and each accepted tag
                // appends a new Rate3.
                if (ep.allowOrIsChild(1, 3)) {
                	Rate3 item = new Rate3();
                	rates.add(item);
                	return item;
                }
            }
            else if ("FrToDt".equals(localName)) {
                if (ep.allowChild(1, 4)) {
                	return frToDt = new DateTimePeriodDetails();
                }
            }
            else if ("Rsn".equals(localName)) {
                if (ep.allowChild(1, 5)) {
                	return rsn = new Max35Text();
                }
            }			
		}
		
		return null;
	}
	
	@Override
	protected void endElement(final ElementParser parser) throws SAXException 
	{
		// Passes 1, the position createChild gives CdtDbtInd.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xw) 
	{
		 xw.writeNamespacedElement(null, "Amt", amt);
		 xw.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
		 xw.writeNamespacedElement(null, "Tp", tp);	
		 
		 // All rates are written between Tp and FrToDt, keeping the order of positions 2, 3 and 4.
		 xw.writeElements(null, "Rate", rates);
		 
		 xw.writeNamespacedElement(null, "FrToDt", frToDt);
		 xw.writeNamespacedElement(null, "Rsn", rsn);		 
	}

}
