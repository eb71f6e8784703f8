/*
 * Maps one XML element onto a Java object in both directions. During a SAX-style parse,
 * createChild builds a typed object for each recognised child name, stores it in a field or in the
 * avlbtys list, and returns it for the parser to fill. printValue later writes the stored values
 * out in the same fixed order as the parse indices 0 to 5. BkTxCd has a getter but no setter, so
 * only the one-argument constructor or parsing sets it. When the element closes, endElement calls
 * checkLastMandatory with 4, the index under which BkTxCd is accepted.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TotalsPerBankTransactionCode3 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private Max15NumericText  nbOfNtries;
	private DecimalNumber     sum;
	private AmountAndDirection35 ttlNetNtry;
	private TrueFalseIndicator fcstInd;
	private BankTransactionCodeStructure4 bkTxCd;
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
	public AmountAndDirection35 getTtlNetNtry() {
		return ttlNetNtry;
	}
	public void setTtlNetNtry(AmountAndDirection35 ttlNetNtry) {
		this.ttlNetNtry = ttlNetNtry;
	}
	public TrueFalseIndicator getFcstInd() {
		return fcstInd;
	}
	public void setFcstInd(TrueFalseIndicator fcstInd) {
		this.fcstInd = fcstInd;
	}
	public BankTransactionCodeStructure4 getBkTxCd() {
		return bkTxCd;
	}
	/**
	 * Starts empty and has no setter; the getter returns this same list, so entries a caller adds
	 * are printed along with those created during parsing.
	 */
	private List<CashBalanceAvailability2> avlbtys = new ArrayList<>(0);
	public List<CashBalanceAvailability2> getAvlbtys()
	{
		return avlbtys;
	}
	public TotalsPerBankTransactionCode3(BankTransactionCodeStructure4 bkTxCd)
	{
		this.bkTxCd = bkTxCd;
	}
	public TotalsPerBankTransactionCode3()
	{
	}
	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName,
			final String qName) throws SAXException
	{
		if(parser.isParentUri(uri))
		{
			// Each name is paired with its position: 0 alone here, then -1 with 1 to 4 for the
			// later single children. When isParentUri rejects the uri, no name is tested and the
			// method returns null.
			if("NbOfNtries".equals(localName) && parser.allowChild(0))
				return this.nbOfNtries = new Max15NumericText();
			if("Sum".equals(localName) && parser.allowChild(-1,1))
				return this.sum = new DecimalNumber();
			if("TtlNetNtry".equals(localName) && parser.allowChild(-1,2))
				return this.ttlNetNtry = new AmountAndDirection35();
			if("FcstInd".equals(localName) && parser.allowChild(-1,3))
				return this.fcstInd = new TrueFalseIndicator();
			if("BkTxCd".equals(localName) && parser.allowChild(-1,4))
				return this.bkTxCd = new BankTransactionCodeStructure4();
			// Avlbty goes through allowOrIsChild rather than allowChild and appends a new entry on
			// each match, so three Avlbty elements leave avlbtys with size 3, in document order.
			if("Avlbty".equals(localName) && parser.allowOrIsChild(5))
			{
				CashBalanceAvailability2 child;
				avlbtys.add(child = new CashBalanceAvailability2());
				return child;
			}
		}
		return null;
	}
	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(4);
	}
	@Override
	protected void printValue(final XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "NbOfNtries", this.nbOfNtries);
		writer.writeNamespacedElement(null, "Sum", this.sum);
		writer.writeNamespacedElement(null, "TtlNetNtry", this.ttlNetNtry);
		writer.writeNamespacedElement(null, "FcstInd", this.fcstInd);
		writer.writeNamespacedElement(null, "BkTxCd", this.bkTxCd);
		writer.writeElements(null, "Avlbty",avlbtys);
	}
}
