/*
 * Holds four children, NbOfNtries, Sum, TtlNetNtryAmt and CdtDbtInd, each with a getter and setter
 * and none taken by a constructor. createChild maps each name in the parent namespace to a new
 * empty child, stores it in its field and returns it for the parser to fill. printValue writes the
 * fields in that same order.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class NumberAndSumOfTransactions2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max15NumericText nbOfNtries;
	public Max15NumericText getNbOfNtries() {
		return nbOfNtries;
	}
	public void setNbOfNtries(Max15NumericText nbOfNtries) {
		this.nbOfNtries = nbOfNtries;
	}

	private DecimalNumber sum;
	public DecimalNumber getSum() {
		return sum;
	}
	public void setSum(DecimalNumber sum) {
		this.sum = sum;
	}

	private DecimalNumber ttlNetNtryAmt;
	public DecimalNumber getTtlNetNtryAmt() {
		return ttlNetNtryAmt;
	}
	public void setTtlNetNtryAmt(DecimalNumber ttlNetNtryAmt) {
		this.ttlNetNtryAmt = ttlNetNtryAmt;
	}

	private CreditDebitCode cdtDbtInd;
	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}
	public void setCdtDbtInd(CreditDebitCode cdtDbtInd) {
		this.cdtDbtInd = cdtDbtInd;
	}

	public NumberAndSumOfTransactions2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// NbOfNtries passes only position 0, and the later three pass -1 before their own
		// positions 1, 2 and 3. No endElement override follows, so this class checks no last
		// mandatory position.
		if(parser.isParentUri(uri)) {
			if("NbOfNtries".equals(localName) && parser.allowChild(0)) {
				return nbOfNtries = new Max15NumericText();
			} else if("Sum".equals(localName) && parser.allowChild(-1, 1)) {
				return sum = new DecimalNumber();
			} else if("TtlNetNtryAmt".equals(localName) && parser.allowChild(-1, 2)) {
				return ttlNetNtryAmt = new DecimalNumber();
			} else if("CdtDbtInd".equals(localName) && parser.allowChild(-1, 3)) {
				return cdtDbtInd = new CreditDebitCode();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "NbOfNtries", nbOfNtries);
		writer.writeNamespacedElement(null, "Sum", sum);
		writer.writeNamespacedElement(null, "TtlNetNtryAmt", ttlNetNtryAmt);
		writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
	}
}
