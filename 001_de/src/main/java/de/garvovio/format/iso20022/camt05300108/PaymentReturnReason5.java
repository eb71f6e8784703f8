package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Specifies the reason for the return of the transfer.
 */
public class PaymentReturnReason5 extends BaseElement {
	private static final long serialVersionUID = 1L;

/**
 * Set of elements used to fully identify the type of underlying transaction that was returned.
 */
	private BankTransactionCodeStructure4 orgnlBkTxCd;
	public BankTransactionCodeStructure4 getOrgnlBkTxCd() {
		return orgnlBkTxCd;
	}
	public void setOrgnlBkTxCd(BankTransactionCodeStructure4 orgnlBkTxCd) {
		this.orgnlBkTxCd = orgnlBkTxCd;
	}

/**
 * Party that initiated the return.
 */
	private PartyIdentification135 orgtr;
	public PartyIdentification135 getOrgtr() {
		return orgtr;
	}
	public void setOrgtr(PartyIdentification135 orgtr) {
		this.orgtr = orgtr;
	}

/**
 * Specifies the reason for which the payment is returned.
 */
	private ReturnReason5Choice rsn;
	public ReturnReason5Choice getRsn() {
		return rsn;
	}
	public void setRsn(ReturnReason5Choice rsn) {
		this.rsn = rsn;
	}

/**
 * Provides information further specifying the reason for return.
 */
	private List<Max105Text> addtlInfs = new ArrayList<Max105Text>(0);
	public List<Max105Text> getAddtlInfs() {
		return addtlInfs;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(parentUri)) {
			if("OrgnlBkTxCd".equals(localName) && parser.allowChild(0))
				return orgnlBkTxCd = new BankTransactionCodeStructure4();
			if("Orgtr".equals(localName) && parser.allowChild(-1, 1))
				return orgtr = new PartyIdentification135();
			if("Rsn".equals(localName) && parser.allowChild(-1, 2))
				return rsn = new ReturnReason5Choice();
			// Unlike the single children, AddtlInf goes through allowOrIsChild and each occurrence
			// is appended to the list, so repeated elements are kept in document order.
			if("AddtlInf".equals(localName) && parser.allowOrIsChild(-1, 3)) {
				Max105Text item = new Max105Text();
				addtlInfs.add(item);
				return item;
			}
		}
		// Any unknown name or out-of-order child gets null here, and no endElement check runs
		// afterwards.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.printElement(null, "OrgnlBkTxCd", orgnlBkTxCd);
		writer.printElement(null, "Orgtr", orgtr);
		writer.printElement(null, "Rsn", rsn);
		// AddtlInf entries are written last, after Rsn, matching their parse position 3.
		writer.printElements(null, "AddtlInf", addtlInfs);
	}
}
