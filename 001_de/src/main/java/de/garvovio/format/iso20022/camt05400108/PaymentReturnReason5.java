/*
 * Holds a return reason as three single child elements, an original bank transaction code, an
 * originator party and a reason choice, followed by any number of AddtlInf text entries kept in a
 * list. createChild fills the single fields and appends each AddtlInf to the list in document
 * order. printValue writes them back in that order, with the list last.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PaymentReturnReason5 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private BankTransactionCodeStructure4 orgnlBkTxCd;
	private PartyIdentification135 orgtr;
	private ReturnReason5Choice rsn;
	
	public BankTransactionCodeStructure4 getOrgnlBkTxCd() {
		return orgnlBkTxCd;
	}

	public void setOrgnlBkTxCd(BankTransactionCodeStructure4 orgnlBkTxCd) {
		this.orgnlBkTxCd = orgnlBkTxCd;
	}

	public PartyIdentification135 getOrgtr() {
		return orgtr;
	}

	public void setOrgtr(PartyIdentification135 orgtr) {
		this.orgtr = orgtr;
	}

	public ReturnReason5Choice getRsn() {
		return rsn;
	}

	public void setRsn(ReturnReason5Choice rsn) {
		this.rsn = rsn;
	}

	/**
	 * Created empty in the constructor and reachable only through getAddtlInfs, which returns this
	 * same list, so callers add entries by modifying it and it is never null.
	 */
	private List<Max105Text> addtlInfs;

	public PaymentReturnReason5() {
		super();
		this.addtlInfs = new ArrayList<Max105Text>(0);
	}

	public List<Max105Text> getAddtlInfs() {
		return addtlInfs;
	}

	protected BaseElement createChild(ElementParser parser, String uri, String qName, String preName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("OrgnlBkTxCd".equals(qName)) {
				if (parser.allowChild(0))
					return this.orgnlBkTxCd = new BankTransactionCodeStructure4();
			} else if ("Orgtr".equals(qName)) {
				if (parser.allowChild(-1, 1))
					return this.orgtr = new PartyIdentification135();
			} else if ("Rsn".equals(qName)) {
				if (parser.allowChild(-1, 2))
					return this.rsn = new ReturnReason5Choice();
			} else if ("AddtlInf".equals(qName)) {
				// Each AddtlInf that allowOrIsChild admits becomes a new list entry, so two
				// admitted tags give two entries in the order they appeared.
				if (parser.allowOrIsChild(-1, 3)) {
					Max105Text element = new Max105Text();
					addtlInfs.add(element);
					return element;
				}
			}
		}
		return null;
	}

	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "OrgnlBkTxCd", orgnlBkTxCd);
		writer.writeNamespacedElement(null, "Orgtr", orgtr);
		writer.writeNamespacedElement(null, "Rsn", rsn);
		writer.writeElements(null, "AddtlInf", addtlInfs);
	}
}
