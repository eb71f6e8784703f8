/*
 * Groups up to four kinds of child: OrgnlBkTxCd, Orgtr, Rsn and a repeating AddtlInf. createChild
 * fills them during parsing and printValue writes them back in that same order. For each child,
 * createChild checks the name and the position with the parser, stores a new empty object in the
 * field or appends one to addtlInfs, and returns it to be filled.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class ReturnReasonInformation10 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private BankTransactionCodeStructure4 orgnlBkTxCd;
	public BankTransactionCodeStructure4 getOrgnlBkTxCd() { return orgnlBkTxCd; }
	public void setOrgnlBkTxCd(BankTransactionCodeStructure4 orgnlBkTxCd) { this.orgnlBkTxCd = orgnlBkTxCd; }

	private PartyIdentification32 orgtr;
	public PartyIdentification32 getOrgtr() { return orgtr; }
	public void setOrgtr(PartyIdentification32 orgtr) { this.orgtr = orgtr; }

	private ReturnReason5Choice rsn;
	public ReturnReason5Choice getRsn() { return rsn; }
	public void setRsn(ReturnReason5Choice rsn) { this.rsn = rsn; }

	/**
	 * Only grows: each accepted AddtlInf tag appends an entry, and the getter returns the list
	 * itself for callers that build by hand.
	 */
	private List<Max105Text> addtlInfs = new ArrayList<Max105Text>(0);
	public List<Max105Text> getAddtlInfs() { return addtlInfs; }


	/**
	 * Positions run 0 to 3 in write order, and every child after the first passes -1 as the
	 * earlier position. Unlike ReportEntry2, this class has no constructor with arguments and does
	 * not override endElement, so no checkLastMandatory call runs on close.
	 */
	@Override
	protected BaseElement createChild(final ElementParser parser, final String parentUri, final String localName, final String qName) throws SAXException {
		if (parser.isParentUri(parentUri)) {
			if ("OrgnlBkTxCd".equals(localName)) {
				if (parser.allowChild(0)) {
					orgnlBkTxCd = new BankTransactionCodeStructure4();
					return orgnlBkTxCd;
				}
			} else
			if ("Orgtr".equals(localName)) {
				if (parser.allowChild(-1, 1)) {
					orgtr = new PartyIdentification32();
					return orgtr;
				}
			} else
			if ("Rsn".equals(localName)) {
				if (parser.allowChild(-1, 2)) {
					rsn = new ReturnReason5Choice();
					return rsn;
				}
			} else
			if ("AddtlInf".equals(localName)) {
				if (parser.allowOrIsChild(-1, 3)) {
					final Max105Text addtlInf = new Max105Text();
					addtlInfs.add(addtlInf);
					return addtlInf;
				}
			}
		}
		return null;
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "OrgnlBkTxCd", orgnlBkTxCd);
		writer.writeNamespacedElement(null, "Orgtr", orgtr);
		writer.writeNamespacedElement(null, "Rsn", rsn);
		writer.writeElements(null, "AddtlInf", addtlInfs);
	}
}
