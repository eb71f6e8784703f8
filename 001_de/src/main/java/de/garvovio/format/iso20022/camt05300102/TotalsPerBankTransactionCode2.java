/*
 * Represents the totals for one bank transaction code: entry count, sum, net amount, credit/debit
 * indicator, forecast flag, the code itself and a list of availabilities. createChild maps each
 * tag in the parent's namespace to a field and a position from 0 to 6. endElement checks mandatory
 * content up to position 5, which belongs to BkTxCd. printValue writes the children back in the
 * same order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TotalsPerBankTransactionCode2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * These fields are filled either by their setters or by createChild during parsing, and each
	 * stays null until then.
	 */
	private Max15NumericText nbOfNtries;
	private DecimalNumber sum;
	private DecimalNumber ttlNetNtryAmt;
	private CreditDebitCode cdtDbtInd;

	public Max15NumericText getNbOfNtries() {
		return nbOfNtries;
	}

	public void setNbOfNtries(Max15NumericText nbOfNtries) {
		this.nbOfNtries = nbOfNtries;
	}

	public DecimalNumber getSum() {
		return sum;
	}

	public void setSum(DecimalNumber sum) {
		this.sum = sum;
	}

	public DecimalNumber getTtlNetNtryAmt() {
		return ttlNetNtryAmt;
	}

	public void setTtlNetNtryAmt(DecimalNumber ttlNetNtryAmt) {
		this.ttlNetNtryAmt = ttlNetNtryAmt;
	}

	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}

	public void setCdtDbtInd(CreditDebitCode cdtDbtInd) {
		this.cdtDbtInd = cdtDbtInd;
	}

	public TrueFalseIndicator getFcstInd() {
		return fcstInd;
	}

	public void setFcstInd(TrueFalseIndicator fcstInd) {
		this.fcstInd = fcstInd;
	}

	/**
	 * This field is declared after its accessors, but field order has no effect on element order;
	 * createChild and printValue fix that order.
	 */
	private TrueFalseIndicator fcstInd;
	/**
	 * Has a getter but no setter, so it is set only by the one-argument constructor or by parsing.
	 */
	private BankTransactionCodeStructure4 bkTxCd;
	
	public BankTransactionCodeStructure4 getBkTxCd() {
		return bkTxCd;
	}

	/**
	 * The getter returns this list itself, so callers add availabilities through it. Parsing
	 * appends one item per Avlbty tag.
	 */
	private List<CashBalanceAvailability2> avlbtys = new ArrayList<>(0);

	public List<CashBalanceAvailability2> getAvlbtys() {
		return avlbtys;
	}

	/**
	 * Sets only bkTxCd, the tag whose position 5 endElement checks as the last mandatory one. All
	 * other fields stay null.
	 */
	public TotalsPerBankTransactionCode2(BankTransactionCodeStructure4 bkTxCd) {

		this.bkTxCd = bkTxCd;
	}
	
	public TotalsPerBankTransactionCode2() {
	}
	
	/**
	 * The new element is assigned to its field and returned in one step, so the parser fills the
	 * stored object. An unmatched name, another namespace or a refused position returns null.
	 */
	@Override
	protected BaseElement createChild(final ElementParser ep, final String namespaceURI, final String localName,
			final String qName) throws SAXException 
	{
		if (ep.isParentUri(namespaceURI)) {
            if ("NbOfNtries".equals(localName)) {
                if (ep.allowChild(0)) {
                	return nbOfNtries = new Max15NumericText();
                }
            }   
            else if ("Sum".equals(localName)) {
                if (ep.allowChild(-1, 1)) {
                	return sum = new DecimalNumber();
                }
            }
            else if ("TtlNetNtryAmt".equals(localName)) {
                if (ep.allowChild(-1, 2)) {
                	return ttlNetNtryAmt = new DecimalNumber();
                }
            }		
            else if ("CdtDbtInd".equals(localName)) {
                if (ep.allowChild(-1, 3)) {
                	return cdtDbtInd = new CreditDebitCode();
                }
            }		
            else if ("FcstInd".equals(localName)) {
                if (ep.allowChild(-1, 4)) {
                	return fcstInd = new TrueFalseIndicator();
                }
            }					
            else if ("BkTxCd".equals(localName)) {
                if (ep.allowChild(-1, 5)) {
                	return bkTxCd = new BankTransactionCodeStructure4();
                }
            }		
            else if ("Avlbty".equals(localName)) {
                // Avlbty is the only repeating child here. allowOrIsChild is called with position
                // 6 alone, unlike the two-argument calls above, and each accepted tag adds a new
                // item.
                if (ep.allowOrIsChild(6)) {
                	CashBalanceAvailability2 item = new CashBalanceAvailability2();
                	avlbtys.add(item);
                	return item;
                }
            }            	
		}
		
		return null;
	}
	
	@Override
	protected void endElement(final ElementParser parser) throws SAXException 
	{
		// Passes 5, the position createChild gives BkTxCd.
		parser.checkLastMandatory(5);
	}


	@Override
	protected void printValue(XmlWriter xw) 
	{
		 // The five scalar children come first, then BkTxCd and then every Avlbty item, matching
		 // positions 0 to 6.
		 xw.writeNamespacedElement(null, "NbOfNtries", nbOfNtries);
		 xw.writeNamespacedElement(null, "Sum", sum);
		 xw.writeNamespacedElement(null, "TtlNetNtryAmt", ttlNetNtryAmt);
		 xw.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
		 xw.writeNamespacedElement(null, "FcstInd", fcstInd);	
		 
		 xw.writeNamespacedElement(null, "BkTxCd", bkTxCd);
		 
		 xw.writeElements(null, "Avlbty", avlbtys);	
		
	}
	
	

}
