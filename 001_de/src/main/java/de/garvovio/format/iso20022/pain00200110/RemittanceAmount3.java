package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Same sequence of amounts as RemittanceAmount2: three single amounts with three repeating lists
 * between them.
 */
public class RemittanceAmount3 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**Amount specified is the amount due for payment. The relevant tax amount and remittance amounts are deducted from the gross amount in order to arrive at the net due payable amount.
     */
    private ActiveOrHistoricCurrencyAndAmount duePyblAmt;
    /**Amount specified is the amount due for payment. The relevant tax amount and remittance amounts are deducted from the gross amount in order to arrive at the net due payable amount.
     */
    public ActiveOrHistoricCurrencyAndAmount getDuePyblAmt() {
		return duePyblAmt;
	}

	/**Amount specified is the amount due for payment. The relevant tax amount and remittance amounts are deducted from the gross amount in order to arrive at the net due payable amount.
     */
	public void setDuePyblAmt(ActiveOrHistoricCurrencyAndAmount duePyblAmt) {
		this.duePyblAmt = duePyblAmt;
	}

	/**Specifies the discount details and amount of the discount applied.
     */
    private List<DiscountAmountAndType1> dscntApldAmts = new ArrayList<DiscountAmountAndType1>(0);
    /**Specifies the discount details and amount of the discount applied.
     */
    public List<DiscountAmountAndType1> getDscntApldAmts() {
    	return dscntApldAmts;
    }
    /**Amount specified is the amount of the credit note to be applied.
     */
    private ActiveOrHistoricCurrencyAndAmount cdtNoteAmt;
    /**Amount specified is the amount of the credit note to be applied.
     */
    public ActiveOrHistoricCurrencyAndAmount getCdtNoteAmt() {
		return cdtNoteAmt;
	}

	/**Amount specified is the amount of the credit note to be applied.
     */
	public void setCdtNoteAmt(ActiveOrHistoricCurrencyAndAmount cdtNoteAmt) {
		this.cdtNoteAmt = cdtNoteAmt;
	}

	/**Specifies the amount and type of tax for which the payment is intended.
     */
    private List<TaxAmountAndType1> taxAmts = new ArrayList<TaxAmountAndType1>(0);
    /**Specifies the amount and type of tax for which the payment is intended.
     */
    public List<TaxAmountAndType1> getTaxAmts() {
    	return taxAmts;
    }
    /**Details about the document adjustment amount.
     */
    private List<DocumentAdjustment1> adjstmntAmtAndRsns = new ArrayList<DocumentAdjustment1>(0);
    /**Details about the document adjustment amount.
     */
    public List<DocumentAdjustment1> getAdjstmntAmtAndRsns() {
    	return adjstmntAmtAndRsns;
    }
    /**Amount specified is the remitted amount of the payment.
     */
    private ActiveOrHistoricCurrencyAndAmount rmtdAmt;
    /**Amount specified is the remitted amount of the payment.
     */
    public ActiveOrHistoricCurrencyAndAmount getRmtdAmt() {
		return rmtdAmt;
	}

	/**Amount specified is the remitted amount of the payment.
     */
	public void setRmtdAmt(ActiveOrHistoricCurrencyAndAmount rmtdAmt) {
		this.rmtdAmt = rmtdAmt;
	}

	public RemittanceAmount3() {
	}
	/**
	 * Positions 0 to 5 match the order printValue uses: DuePyblAmt, DscntApldAmt, CdtNoteAmt,
	 * TaxAmt, AdjstmntAmtAndRsn, RmtdAmt. Both places must change together.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String lName, String name) throws SAXException {
		if ( parser.isParentUri(uri)) {
			if ( "DuePyblAmt".equals(lName) && parser.allowChild(0)) {
				duePyblAmt = new ActiveOrHistoricCurrencyAndAmount();
				return duePyblAmt;
			} else if ( "DscntApldAmt".equals(lName) && parser.allowOrIsChild(-1,1)) {
				DiscountAmountAndType1 value = new DiscountAmountAndType1();
				dscntApldAmts.add(value);
				return value;
			} else if ( "CdtNoteAmt".equals(lName) && parser.allowChild(-1,2)) {
				// A single amount is replaced by a new object on parse, overwriting anything set
				// beforehand.
				cdtNoteAmt = new ActiveOrHistoricCurrencyAndAmount();
				return cdtNoteAmt;
			} else if ( "TaxAmt".equals(lName) && parser.allowOrIsChild(-1,3)) {
				TaxAmountAndType1 value = new TaxAmountAndType1();
				taxAmts.add(value);
				return value;
			} else if ( "AdjstmntAmtAndRsn".equals(lName) && parser.allowOrIsChild(-1,4)) {
				DocumentAdjustment1 value = new DocumentAdjustment1();
				adjstmntAmtAndRsns.add(value);
				return value;
			} else if ( "RmtdAmt".equals(lName) && parser.allowChild(-1,5)) {
				rmtdAmt = new ActiveOrHistoricCurrencyAndAmount();
				return rmtdAmt;
			}
		}
		return null;
	}
	/**
	 * Write order follows the parse positions. Each list is emitted whole at its place, in list
	 * order.
	 */
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "DuePyblAmt", duePyblAmt);
		writer.writeElements(null, "DscntApldAmt", dscntApldAmts);
		writer.writeNamespacedElement(null, "CdtNoteAmt", cdtNoteAmt);
		writer.writeElements(null, "TaxAmt", taxAmts);
		writer.writeElements(null, "AdjstmntAmtAndRsn", adjstmntAmtAndRsns);
		writer.writeNamespacedElement(null, "RmtdAmt", rmtdAmt);
	}

}
