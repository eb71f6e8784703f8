package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Remittance information related to the underlying referred document.
 */
public class RemittanceAmount1 extends BaseElement {
	private static final long serialVersionUID = 1L;
    
    /**
     * Amount of money to be paid for the referred document, before taking into account any discounts or remittance and tax details provided.
     */
    private ActiveOrHistoricCurrencyAndAmount duePyblAmt;
    
    /**
     * Total amount of discount to be applied to the referred document.
     */
    private ActiveOrHistoricCurrencyAndAmount dscntApldAmt;
    
    /**
     * Total credit note amount related to the referred document.
     */
    private ActiveOrHistoricCurrencyAndAmount cdtNoteAmt;
    
    /**
     * Total amount of tax applicable to the referred document.
     */
    private ActiveOrHistoricCurrencyAndAmount taxAmt;
    

    
    public ActiveOrHistoricCurrencyAndAmount getDuePyblAmt() {
		return duePyblAmt;
	}

	public void setDuePyblAmt(ActiveOrHistoricCurrencyAndAmount duePyblAmt) {
		this.duePyblAmt = duePyblAmt;
	}

	public ActiveOrHistoricCurrencyAndAmount getDscntApldAmt() {
		return dscntApldAmt;
	}

	public void setDscntApldAmt(ActiveOrHistoricCurrencyAndAmount dscntApldAmt) {
		this.dscntApldAmt = dscntApldAmt;
	}

	public ActiveOrHistoricCurrencyAndAmount getCdtNoteAmt() {
		return cdtNoteAmt;
	}

	public void setCdtNoteAmt(ActiveOrHistoricCurrencyAndAmount cdtNoteAmt) {
		this.cdtNoteAmt = cdtNoteAmt;
	}

	public ActiveOrHistoricCurrencyAndAmount getTaxAmt() {
		return taxAmt;
	}

	public void setTaxAmt(ActiveOrHistoricCurrencyAndAmount taxAmt) {
		this.taxAmt = taxAmt;
	}

	/**
    * Specifies details of the amount of the payment and the reason why the amount has changed.
    */
    private List<DocumentAdjustment1> adjstmntAmtAndRsns = new ArrayList<DocumentAdjustment1>(0);
    
    /**
     * Returns the list itself with no setter, so adjustments are added through it.
     */
    public List<DocumentAdjustment1> getAdjstmntAmtAndRsns() {
		return adjstmntAmtAndRsns;
	}

	/**
    * Total amount of money remitted by the debtor to the creditor for the referred document.
    */
    private ActiveOrHistoricCurrencyAndAmount rmtdAmt;
    
    public ActiveOrHistoricCurrencyAndAmount getRmtdAmt() {
		return rmtdAmt;
	}

	public void setRmtdAmt(ActiveOrHistoricCurrencyAndAmount rmtdAmt) {
		this.rmtdAmt = rmtdAmt;
	}

	/**
	 * Positions run from 0 to 5: DuePyblAmt, DscntApldAmt, CdtNoteAmt and TaxAmt take 0 to 3, the
	 * repeated adjustments take 4 and RmtdAmt takes 5. This holds even though rmtdAmt is declared
	 * after the list. Other names or namespaces yield null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if ( parser.isParentUri(uri) ) {
			if( "DuePyblAmt".equals(localName) && parser.allowChild(0)) {
				return duePyblAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
			
			if (  "DscntApldAmt".equals(localName) && parser.allowChild(-1,1) ) {
				return dscntApldAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
			
			if (  "CdtNoteAmt".equals(localName) && parser.allowChild(-1,2) ) {
				return cdtNoteAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
			
			if (  "TaxAmt".equals(localName) && parser.allowChild(-1,3) ) {
				return taxAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
			
			// Each AdjstmntAmtAndRsn appends a new DocumentAdjustment1, so repeated adjustments
			// keep document order.
			if (  "AdjstmntAmtAndRsn".equals(localName) && parser.allowOrIsChild(-1,4) ) {
				 DocumentAdjustment1 item= new DocumentAdjustment1();
				 adjstmntAmtAndRsns.add(item);
				 return item;
			}
			
			// RmtdAmt sits after all adjustments, at position 5.
			if (  "RmtdAmt".equals(localName) && parser.allowChild(-1,5) ) {
				return rmtdAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		
		// The amounts are written in positions 0 to 3; RmtdAmt is deliberately held back until
		// after the adjustments.
		writer.writeNamespacedElement(null, "DuePyblAmt", duePyblAmt);
		writer.writeNamespacedElement(null, "DscntApldAmt", dscntApldAmt);
		writer.writeNamespacedElement(null, "CdtNoteAmt", cdtNoteAmt);
		writer.writeNamespacedElement(null, "TaxAmt", taxAmt);
		
		// The adjustments go between TaxAmt and RmtdAmt. Moving this call would make the output
		// order differ from the positions createChild expects.
		writer.writeElements(null, "AdjstmntAmtAndRsn", adjstmntAmtAndRsns);
		
		writer.writeNamespacedElement(null, "RmtdAmt", rmtdAmt);
		
	}
	
}
