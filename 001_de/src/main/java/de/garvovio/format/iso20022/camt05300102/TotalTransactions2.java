/*
 * Holds transaction totals: an overall number-and-sum block, credit and debit blocks, and a list
 * of totals per bank transaction code. createChild fills these fields from tag names in the
 * parent's namespace, giving each one a position from 0 to 3 in schema order. printValue writes
 * them back in that same order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TotalTransactions2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private NumberAndSumOfTransactions2 ttlNtries;
	private NumberAndSumOfTransactions1 ttlCdtNtries;
	private NumberAndSumOfTransactions1 ttlDbtNtries;
	
	public NumberAndSumOfTransactions2 getTtlNtries() {
		return ttlNtries;
	}

	public void setTtlNtries(NumberAndSumOfTransactions2 ttlNtries) {
		this.ttlNtries = ttlNtries;
	}

	public NumberAndSumOfTransactions1 getTtlCdtNtries() {
		return ttlCdtNtries;
	}

	public void setTtlCdtNtries(NumberAndSumOfTransactions1 ttlCdtNtries) {
		this.ttlCdtNtries = ttlCdtNtries;
	}

	public NumberAndSumOfTransactions1 getTtlDbtNtries() {
		return ttlDbtNtries;
	}

	public void setTtlDbtNtries(NumberAndSumOfTransactions1 ttlDbtNtries) {
		this.ttlDbtNtries = ttlDbtNtries;
	}
	
	/**
	 * Starts empty, and the getter returns this list itself, so callers add items through it.
	 * Parsing appends one item per TtlNtriesPerBkTxCd tag.
	 */
	private List<TotalsPerBankTransactionCode2> ttlNtriesPerBkTxCds = new ArrayList<>(0);

	public List<TotalsPerBankTransactionCode2> getTtlNtriesPerBkTxCds() {
		return ttlNtriesPerBkTxCds;
	}



	/**
	 * Each new element is stored in its field before it is returned, so the parser fills the same
	 * object the getters later return. Unknown names, other namespaces or a refused position yield
	 * null.
	 */
	@Override
	protected BaseElement createChild(final ElementParser ep, final String namespaceURI, final String localName,
			final String qName) throws SAXException 
	{
		if (ep.isParentUri(namespaceURI)) {
            if ("TtlNtries".equals(localName)) {
                if (ep.allowChild(0)) {
                	return ttlNtries = new NumberAndSumOfTransactions2();
                }
            }
            else if ("TtlCdtNtries".equals(localName)) {
                if (ep.allowChild(-1, 1)) {
                	return ttlCdtNtries = new NumberAndSumOfTransactions1();
                }
            }
            else if ("TtlDbtNtries".equals(localName)) {
                if (ep.allowChild(-1, 2)) {
                	return ttlDbtNtries = new NumberAndSumOfTransactions1();
                }
            }		
            else if ("TtlNtriesPerBkTxCd".equals(localName)) {
                // Uses allowOrIsChild, the call this code uses for repeating tags. Each accepted
                // tag appends a fresh item rather than replacing an earlier one.
                if (ep.allowOrIsChild(-1, 3)) {
                	TotalsPerBankTransactionCode2 item = new TotalsPerBankTransactionCode2();
	            	ttlNtriesPerBkTxCds.add(item);
	            	return item;
                }
            }			
		}
		
		return null;
	}
	

	@Override
	protected void printValue(XmlWriter xw) 
	{
		 // The null first argument is passed for every element, whether single or repeating.
		 xw.writeNamespacedElement(null, "TtlNtries", ttlNtries);
		 xw.writeNamespacedElement(null, "TtlCdtNtries", ttlCdtNtries);
		 xw.writeNamespacedElement(null, "TtlDbtNtries", ttlDbtNtries);
		 
		 // Each list item is written under TtlNtriesPerBkTxCd, after the three single blocks, in
		 // the order the items were added.
		 xw.writeElements(null, "TtlNtriesPerBkTxCd", ttlNtriesPerBkTxCds);
	}

}
