/*
 * Holds one report entry as a tree of child elements, built by hand through the constructors and
 * setters or piece by piece while XML is parsed. During parsing, createChild runs for each child
 * start tag. It matches the local name, asks the parser whether that child may come at its
 * position, then stores a new empty object in the matching field or appends one to a list, and
 * returns it to be filled. endElement runs one check when the element closes, and printValue
 * writes every field back out in a fixed order.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class ReportEntry2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35Text ntryRef;
	public Max35Text getNtryRef() { return ntryRef; }
	public void setNtryRef(Max35Text ntryRef) { this.ntryRef = ntryRef; }

	private ActiveOrHistoricCurrencyAndAmount amt;
	public ActiveOrHistoricCurrencyAndAmount getAmt() { return amt; }

	private CreditDebitCode cdtDbtInd;
	public CreditDebitCode getCdtDbtInd() { return cdtDbtInd; }

	private TrueFalseIndicator rvslInd;
	public TrueFalseIndicator getRvslInd() { return rvslInd; }
	public void setRvslInd(TrueFalseIndicator rvslInd) { this.rvslInd = rvslInd; }

	private EntryStatus2Code sts;
	public EntryStatus2Code getSts() { return sts; }

	private DateAndDateTimeChoice bookgDt;
	public DateAndDateTimeChoice getBookgDt() { return bookgDt; }
	public void setBookgDt(DateAndDateTimeChoice bookgDt) { this.bookgDt = bookgDt; }

	private DateAndDateTimeChoice valDt;
	public DateAndDateTimeChoice getValDt() { return valDt; }
	public void setValDt(DateAndDateTimeChoice valDt) { this.valDt = valDt; }

	private Max35Text acctSvcrRef;
	public Max35Text getAcctSvcrRef() { return acctSvcrRef; }
	public void setAcctSvcrRef(Max35Text acctSvcrRef) { this.acctSvcrRef = acctSvcrRef; }

	/**
	 * Starts empty and only grows, either when createChild appends an entry or when a caller adds
	 * to the list the getter returns; there is no setter.
	 */
	private List<CashBalanceAvailability2> avlbtys = new ArrayList<CashBalanceAvailability2>(0);
	public List<CashBalanceAvailability2> getAvlbtys() { return avlbtys; }

	private BankTransactionCodeStructure4 bkTxCd;
	public BankTransactionCodeStructure4 getBkTxCd() { return bkTxCd; }

	private YesNoIndicator comssnWvrInd;
	public YesNoIndicator getComssnWvrInd() { return comssnWvrInd; }
	public void setComssnWvrInd(YesNoIndicator comssnWvrInd) { this.comssnWvrInd = comssnWvrInd; }

	private MessageIdentification2 addtlInfInd;
	public MessageIdentification2 getAddtlInfInd() { return addtlInfInd; }
	public void setAddtlInfInd(MessageIdentification2 addtlInfInd) { this.addtlInfInd = addtlInfInd; }

	private AmountAndCurrencyExchange3 amtDtls;
	public AmountAndCurrencyExchange3 getAmtDtls() { return amtDtls; }
	public void setAmtDtls(AmountAndCurrencyExchange3 amtDtls) { this.amtDtls = amtDtls; }

	/**
	 * A repeating child like avlbtys: each accepted Chrgs tag adds one entry, kept in the order
	 * read.
	 */
	private List<ChargesInformation6> chrgss = new ArrayList<ChargesInformation6>(0);
	public List<ChargesInformation6> getChrgss() { return chrgss; }

	private TechnicalInputChannel1Choice techInptChanl;
	public TechnicalInputChannel1Choice getTechInptChanl() { return techInptChanl; }
	public void setTechInptChanl(TechnicalInputChannel1Choice techInptChanl) { this.techInptChanl = techInptChanl; }

	private List<TransactionInterest2> intrsts = new ArrayList<TransactionInterest2>(0);
	public List<TransactionInterest2> getIntrsts() { return intrsts; }

	private List<EntryDetails1> ntryDtlss = new ArrayList<EntryDetails1>(0);
	public List<EntryDetails1> getNtryDtlss() { return ntryDtlss; }

	private Max500Text addtlNtryInf;
	public Max500Text getAddtlNtryInf() { return addtlNtryInf; }
	public void setAddtlNtryInf(Max500Text addtlNtryInf) { this.addtlNtryInf = addtlNtryInf; }


	/**
	 * Sets the four children at positions Amt 1, CdtDbtInd 2, Sts 4 and BkTxCd 9, which are the
	 * positions createChild passes as the earlier anchor. Every other field stays null and every
	 * list empty.
	 */
	public ReportEntry2(final ActiveOrHistoricCurrencyAndAmount amt, final CreditDebitCode cdtDbtInd, final EntryStatus2Code sts, final BankTransactionCodeStructure4 bkTxCd) {
		this.amt = amt;
		this.cdtDbtInd = cdtDbtInd;
		this.sts = sts;
		this.bkTxCd = bkTxCd;
	}

	/**
	 * Leaves all single fields null and all lists empty, to be filled later through createChild or
	 * the setters.
	 */
	public ReportEntry2() {
	}

	/**
	 * The last integer passed to the parser is the child's position in the order printValue
	 * writes, from NtryRef 0 to AddtlNtryInf 17. Where two integers are passed, the first is the
	 * nearest earlier position among the constructor's four children, or -1 if none comes before.
	 * For example, ValDt passes 4 and 6 because Sts at 4 is the closest of those before 6. A
	 * single integer appears where that child sits directly before, or at position 0. An unmatched
	 * name, another namespace or a refused child returns null.
	 */
	@Override
	protected BaseElement createChild(final ElementParser parser, final String parentUri, final String localName, final String qName) throws SAXException {
		if (parser.isParentUri(parentUri)) {
			if ("NtryRef".equals(localName)) {
				if (parser.allowChild(0)) {
					ntryRef = new Max35Text();
					return ntryRef;
				}
			} else
			if ("Amt".equals(localName)) {
				// Amt sits at position 1 with none of the constructor's four children before it,
				// hence -1.
				if (parser.allowChild(-1, 1)) {
					amt = new ActiveOrHistoricCurrencyAndAmount();
					return amt;
				}
			} else
			if ("CdtDbtInd".equals(localName)) {
				if (parser.allowChild(2)) {
					cdtDbtInd = new CreditDebitCode();
					return cdtDbtInd;
				}
			} else
			if ("RvslInd".equals(localName)) {
				if (parser.allowChild(3)) {
					rvslInd = new TrueFalseIndicator();
					return rvslInd;
				}
			} else
			if ("Sts".equals(localName)) {
				if (parser.allowChild(2, 4)) {
					sts = new EntryStatus2Code();
					return sts;
				}
			} else
			if ("BookgDt".equals(localName)) {
				if (parser.allowChild(5)) {
					bookgDt = new DateAndDateTimeChoice();
					return bookgDt;
				}
			} else
			if ("ValDt".equals(localName)) {
				if (parser.allowChild(4, 6)) {
					valDt = new DateAndDateTimeChoice();
					return valDt;
				}
			} else
			if ("AcctSvcrRef".equals(localName)) {
				if (parser.allowChild(4, 7)) {
					acctSvcrRef = new Max35Text();
					return acctSvcrRef;
				}
			} else
			if ("Avlbty".equals(localName)) {
				// Repeating children call allowOrIsChild rather than allowChild, and each accepted
				// tag appends a fresh object. Two Avlbty tags in a row therefore give a list of
				// size two, in document order.
				if (parser.allowOrIsChild(4, 8)) {
					final CashBalanceAvailability2 avlbty = new CashBalanceAvailability2();
					avlbtys.add(avlbty);
					return avlbty;
				}
			} else
			if ("BkTxCd".equals(localName)) {
				if (parser.allowChild(4, 9)) {
					bkTxCd = new BankTransactionCodeStructure4();
					return bkTxCd;
				}
			} else
			if ("ComssnWvrInd".equals(localName)) {
				if (parser.allowChild(10)) {
					comssnWvrInd = new YesNoIndicator();
					return comssnWvrInd;
				}
			} else
			if ("AddtlInfInd".equals(localName)) {
				// From here on the earlier anchor is 9, BkTxCd's position and the last of the
				// constructor's four.
				if (parser.allowChild(9, 11)) {
					addtlInfInd = new MessageIdentification2();
					return addtlInfInd;
				}
			} else
			if ("AmtDtls".equals(localName)) {
				if (parser.allowChild(9, 12)) {
					amtDtls = new AmountAndCurrencyExchange3();
					return amtDtls;
				}
			} else
			if ("Chrgs".equals(localName)) {
				if (parser.allowOrIsChild(9, 13)) {
					final ChargesInformation6 chrgs = new ChargesInformation6();
					chrgss.add(chrgs);
					return chrgs;
				}
			} else
			if ("TechInptChanl".equals(localName)) {
				if (parser.allowChild(9, 14)) {
					techInptChanl = new TechnicalInputChannel1Choice();
					return techInptChanl;
				}
			} else
			if ("Intrst".equals(localName)) {
				if (parser.allowOrIsChild(9, 15)) {
					final TransactionInterest2 intrst = new TransactionInterest2();
					intrsts.add(intrst);
					return intrst;
				}
			} else
			if ("NtryDtls".equals(localName)) {
				if (parser.allowOrIsChild(9, 16)) {
					final EntryDetails1 ntryDtls = new EntryDetails1();
					ntryDtlss.add(ntryDtls);
					return ntryDtls;
				}
			} else
			if ("AddtlNtryInf".equals(localName)) {
				if (parser.allowChild(9, 17)) {
					addtlNtryInf = new Max500Text();
					return addtlNtryInf;
				}
			}
		}
		return null;
	}

	/**
	 * Passes 9, the position of BkTxCd, the last of the four children the full constructor takes,
	 * as the final check when the element closes.
	 */
	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(9);
	}

	/**
	 * The call order sets the order of child elements in the output and must agree with the
	 * positions createChild checks. Lists go through writeElements under the tag name of a single
	 * entry.
	 */
	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "NtryRef", ntryRef);
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
		writer.writeNamespacedElement(null, "RvslInd", rvslInd);
		writer.writeNamespacedElement(null, "Sts", sts);
		writer.writeNamespacedElement(null, "BookgDt", bookgDt);
		writer.writeNamespacedElement(null, "ValDt", valDt);
		writer.writeNamespacedElement(null, "AcctSvcrRef", acctSvcrRef);
		writer.writeElements(null, "Avlbty", avlbtys);
		writer.writeNamespacedElement(null, "BkTxCd", bkTxCd);
		writer.writeNamespacedElement(null, "ComssnWvrInd", comssnWvrInd);
		writer.writeNamespacedElement(null, "AddtlInfInd", addtlInfInd);
		writer.writeNamespacedElement(null, "AmtDtls", amtDtls);
		writer.writeElements(null, "Chrgs", chrgss);
		writer.writeNamespacedElement(null, "TechInptChanl", techInptChanl);
		writer.writeElements(null, "Intrst", intrsts);
		writer.writeElements(null, "NtryDtls", ntryDtlss);
		writer.writeNamespacedElement(null, "AddtlNtryInf", addtlNtryInf);
	}
}
