/*
 * Holds a bank transaction code structure, an originator party, a reason choice and a list of
 * additional texts. The three single children are parsed into their own fields at positions 0 to
 * 2. AddtlInf at position 3 collects into a list, and printValue writes everything back in that
 * order.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentReturnReason2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private BankTransactionCodeStructure4 orgnlBkTxCd;
	public BankTransactionCodeStructure4 getOrgnlBkTxCd() {
		return orgnlBkTxCd;
	}
	public void setOrgnlBkTxCd(BankTransactionCodeStructure4 orgnlBkTxCd) {
		this.orgnlBkTxCd = orgnlBkTxCd;
	}

	private PartyIdentification43 orgtr;
	public PartyIdentification43 getOrgtr() {
		return orgtr;
	}
	public void setOrgtr(PartyIdentification43 orgtr) {
		this.orgtr = orgtr;
	}

	private ReturnReason5Choice rsn;
	public ReturnReason5Choice getRsn() {
		return rsn;
	}
	public void setRsn(ReturnReason5Choice rsn) {
		this.rsn = rsn;
	}

	/**
	 * Starts empty and has no setter, so callers add lines through the list returned by
	 * getAddtlInfs.
	 */
	private java.util.List<Max105Text> addtlInfs = new java.util.ArrayList<Max105Text>(0);
	public java.util.List<Max105Text> getAddtlInfs() {
		return addtlInfs;
	}

	public PaymentReturnReason2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("OrgnlBkTxCd".equals(localName) && parser.allowChild(0)) {
				return orgnlBkTxCd = new BankTransactionCodeStructure4();
			} else if("Orgtr".equals(localName) && parser.allowChild(-1, 1)) {
				return orgtr = new PartyIdentification43();
			} else if("Rsn".equals(localName) && parser.allowChild(-1, 2)) {
				return rsn = new ReturnReason5Choice();
			} else if("AddtlInf".equals(localName) && parser.allowOrIsChild(-1, 3)) {
				Max105Text result = new Max105Text();
				addtlInfs.add(result);
				return result;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "OrgnlBkTxCd", orgnlBkTxCd);
		writer.writeNamespacedElement(null, "Orgtr", orgtr);
		writer.writeNamespacedElement(null, "Rsn", rsn);
		// writeElements writes the whole list under the AddtlInf name, after the three single
		// children.
		writer.writeElements(null, "AddtlInf", addtlInfs);
	}
}
