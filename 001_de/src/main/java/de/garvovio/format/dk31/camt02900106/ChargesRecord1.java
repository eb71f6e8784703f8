/*
 * Holds one charge entry and converts it between XML and objects. While parsing, createChild
 * matches each child by local name in the parent's namespace. It then creates the value object,
 * stores it in its field and returns it for the parser to fill. Once the element closes,
 * endElement asks the parser to check the fields up to index 0. For output, printValue writes the
 * seven fields back, Amt through Tax, in the same order as the indexes createChild gives them.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * This data block identifies the type, the amount, the currency and the bearer of the charge, the rate used to calculate the charge and the agent who has received the charge.
 */
public class ChargesRecord1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyAndAmount amt;
	private CreditDebitCode cdtDbtInd;
	private ChargeType3Choice tp;
	private PercentageRate rate;
	private ChargeBearerType1Code br;
	private BranchAndFinancialInstitutionIdentification5 agt;
	private TaxCharges2 tax;

	/* Getters */
	public ActiveOrHistoricCurrencyAndAmount getAmt() { return amt; }
	public CreditDebitCode getCdtDbtInd() { return cdtDbtInd; }
	public ChargeType3Choice getTp() { return tp; }
	public void setTp(ChargeType3Choice tp) { this.tp = tp; }
	public PercentageRate getRate() { return rate; }
	public void setRate(PercentageRate rate) { this.rate = rate; }
	public ChargeBearerType1Code getBr() { return br; }
	public void setBr(ChargeBearerType1Code br) { this.br = br; }
	public BranchAndFinancialInstitutionIdentification5 getAgt() { return agt; }
	public void setAgt(BranchAndFinancialInstitutionIdentification5 agt) { this.agt = agt; }
	public TaxCharges2 getTax() { return tax; }
	public void setTax(TaxCharges2 tax) { this.tax = tax; }
	public void setCdtDbtInd(CreditDebitCode cdtDbtInd) { this.cdtDbtInd = cdtDbtInd; }

	/* Constructors */
	public ChargesRecord1(ActiveOrHistoricCurrencyAndAmount amt) {
		// Amt is the only field this constructor takes, and it sits at index 0, the same index
		// endElement passes to checkLastMandatory.
		this.amt = amt;
	}
	/**
	 * Leaves every field null, to be filled through createChild or the setters.
	 */
	public ChargesRecord1() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// Indexes 0 to 6 follow the order printValue writes. The single-argument form is used
			// for Amt and for CdtDbtInd, which directly follows Amt. Later children pass 0 first,
			// the index of Amt, the nearest earlier constructor field.
			if("Amt".equals(localName) && parser.allowChild(0)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			}
			if("CdtDbtInd".equals(localName) && parser.allowChild(1)) {
				return cdtDbtInd = new CreditDebitCode();
			}
			if("Tp".equals(localName) && parser.allowChild(0, 2)) {
				return tp = new ChargeType3Choice();
			}
			if("Rate".equals(localName) && parser.allowChild(0, 3)) {
				return rate = new PercentageRate();
			}
			if("Br".equals(localName) && parser.allowChild(0, 4)) {
				return br = new ChargeBearerType1Code();
			}
			if("Agt".equals(localName) && parser.allowChild(0, 5)) {
				return agt = new BranchAndFinancialInstitutionIdentification5();
			}
			if("Tax".equals(localName) && parser.allowChild(0, 6)) {
				return tax = new TaxCharges2();
			}
		}

		// Reached for any other local name, for a namespace other than the parent's, or when
		// allowChild refuses the child.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is Amt, the last field the constructor takes.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Every child is written with a null namespace argument, in the same order as the indexes
		// used in createChild.
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Rate", rate);
		writer.writeNamespacedElement(null, "Br", br);
		writer.writeNamespacedElement(null, "Agt", agt);
		writer.writeNamespacedElement(null, "Tax", tax);
	}
}
