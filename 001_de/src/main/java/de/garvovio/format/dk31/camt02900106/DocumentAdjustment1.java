package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Provides further details on such items as adjustments 
 *             to the total gross amount of the documents paid, total net amount,
 *             taxes, discounts, penalties, and other amounts. This information is
 *             provided when an amount related to a comment or structured remittance information is needed, such 
 *             as the amount of a credit, including debit and credit indicator.
 */
public class DocumentAdjustment1 extends BaseElement  {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Amt has no setter; it is set only through the mandatory-field constructor or while parsing.
	 */
	private ActiveOrHistoricCurrencyAndAmount amt;
	private CreditDebitCode cdtDbtInd;
	private Max4Text rsn;
	private Max140Text addtlInf;

	
	/**
	 * Amount of money to be paid.
	 * @return amt
	 */
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}					


	/**
	 * Specifies whether the amount is to be credited
	 *                or debited to the account of the creditor.
	 * @return cdtDbtInd
	 */
	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}
	
	
	/**
	 * Specifies whether the amount is to be credited
	 *                or debited to the account of the creditor.
	 * @param cdtDbtInd cdtDbtInd
	 */
	public void setCdtDbtInd(CreditDebitCode cdtDbtInd) {
		this.cdtDbtInd = cdtDbtInd;
	}
	
	
	/**
	 * Specifies the nature of the adjustment.
	 * @return rsn
	 */
	public Max4Text getRsn() {
		return rsn;
	}
	

	/**
	 * Specifies the nature of the adjustment.
	 * @param rsn rsn
	 */
	public void setRsn(Max4Text rsn) {
		this.rsn = rsn;
	}
	
	
	/**
	 * Further information complementing the amount and type of adjustment.
	 * @return addtlInf
	 */
	public Max140Text getAddtlInf() {
		return addtlInf;
	}	
	

	/**
	 * Further information complementing the amount and type of adjustment.
	 * @param addtlInf addtlInf
	 */
	public void setAddtlInf(Max140Text addtlInf) {
		this.addtlInf = addtlInf;
	}
	

	/**
	 * Creates an instance with mandatory fields set.
	 * @param amt Amount of money to be paid.
	 */
	public DocumentAdjustment1(ActiveOrHistoricCurrencyAndAmount amt) {
		super();
		this.amt = amt;
	}	


	/**
	 * Creates an instance.
	 */
	public DocumentAdjustment1() {
		super();
	}	
	

	/**
	 * Children are matched by local name in the parent's namespace; anything else returns null.
	 * The indices 0 to 3 follow the order Amt, CdtDbtInd, Rsn, AddtlInf, which is also the order
	 * printValue writes them in.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Each branch stores the new child in its field and returns it, so the parser fills
			// the same object the getter hands out.
			if ("Amt".equals(name) && parser.allowChild(0))
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			else if ("CdtDbtInd".equals(name) && parser.allowChild(1))
				return cdtDbtInd = new CreditDebitCode();
			else if ("Rsn".equals(name) && parser.allowChild(0, 2))
				return rsn = new Max4Text();
			else if ("AddtlInf".equals(name) && parser.allowChild(0, 3))
				return addtlInf = new Max140Text();
		}
		return null;
	}


	/**
	 * Index 0 is the Amt position, the field taken by the mandatory-field constructor.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	

	/**
	 * The call order fixes the element order in the written XML and has to stay in step with
	 * createChild.
	 */
	@Override
	protected void printValue(XmlWriter temp) {
		temp.writeElement(null, "Amt", amt);
		temp.writeElement(null, "CdtDbtInd", cdtDbtInd);
		temp.writeElement(null, "Rsn", rsn);
		temp.writeElement(null, "AddtlInf", addtlInf);
	}	
	
	
}
