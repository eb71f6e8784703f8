/*
 * Models garnishment data: a Tp type, a garnishee and an administrator party, a reference number,
 * a date, a remitted amount and two true/false indicators. Tp has no setter, so only the
 * one-argument constructor or parsing can set it; each of the other seven fields has a setter.
 * createChild maps each child name in the parent's namespace to a new object of that field's type.
 * printValue writes all eight fields in declaration order with a null namespace.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Garnishment1 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private GarnishmentType1 tp;
	/**
	 * Grnshee and GrnshmtAdmstr share the PartyIdentification43 type, so only their element names
	 * tell them apart, both in createChild and in printValue.
	 */
	private PartyIdentification43 grnshee;
	private PartyIdentification43 grnshmtAdmstr;
	private Max140Text refNb;
	private ISODate dt;
	private ActiveOrHistoricCurrencyAndAmount rmtdAmt;
	private TrueFalseIndicator fmlyMdclInsrncInd;
	private TrueFalseIndicator mplyeeTermntnInd;

	public GarnishmentType1 getTp() {
		return tp;
	}

	public PartyIdentification43 getGrnshee() {
		return grnshee;
	}

	public void setGrnshee(PartyIdentification43 grnshee) {
		this.grnshee = grnshee;
	}

	public PartyIdentification43 getGrnshmtAdmstr() {
		return grnshmtAdmstr;
	}

	public void setGrnshmtAdmstr(PartyIdentification43 grnshmtAdmstr) {
		this.grnshmtAdmstr = grnshmtAdmstr;
	}

	public Max140Text getRefNb() {
		return refNb;
	}

	public void setRefNb(Max140Text refNb) {
		this.refNb = refNb;
	}

	public ISODate getDt() {
		return dt;
	}

	public void setDt(ISODate dt) {
		this.dt = dt;
	}

	public ActiveOrHistoricCurrencyAndAmount getRmtdAmt() {
		return rmtdAmt;
	}

	public void setRmtdAmt(ActiveOrHistoricCurrencyAndAmount rmtdAmt) {
		this.rmtdAmt = rmtdAmt;
	}

	public TrueFalseIndicator getFmlyMdclInsrncInd() {
		return fmlyMdclInsrncInd;
	}

	public void setFmlyMdclInsrncInd(TrueFalseIndicator fmlyMdclInsrncInd) {
		this.fmlyMdclInsrncInd = fmlyMdclInsrncInd;
	}

	public TrueFalseIndicator getMplyeeTermntnInd() {
		return mplyeeTermntnInd;
	}

	public void setMplyeeTermntnInd(TrueFalseIndicator mplyeeTermntnInd) {
		this.mplyeeTermntnInd = mplyeeTermntnInd;
	}

	public Garnishment1(GarnishmentType1 tp) {
		this.tp = tp;
	}

	public Garnishment1() {
		super();
	}

	/**
	 * Tp and Grnshee use the one-argument allowChild with positions 0 and 1. The six later fields
	 * use allowChild(0, n), where n runs from 2 to 7 in printing order.
	 */
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceUri)) {
			if ("Tp".equals(localName)) {
				if (parser.allowChild(0))
					return tp = new GarnishmentType1();
			} else if ("Grnshee".equals(localName)) {
				if (parser.allowChild(1))
					return grnshee = new PartyIdentification43();
			} else if ("GrnshmtAdmstr".equals(localName)) {
				if (parser.allowChild(0, 2))
					return grnshmtAdmstr = new PartyIdentification43();
			} else if ("RefNb".equals(localName)) {
				if (parser.allowChild(0, 3))
					return refNb = new Max140Text();
			} else if ("Dt".equals(localName)) {
				if (parser.allowChild(0, 4))
					return dt = new ISODate();
			} else if ("RmtdAmt".equals(localName)) {
				if (parser.allowChild(0, 5))
					return rmtdAmt = new ActiveOrHistoricCurrencyAndAmount();
			} else if ("FmlyMdclInsrncInd".equals(localName)) {
				if (parser.allowChild(0, 6))
					return fmlyMdclInsrncInd = new TrueFalseIndicator();
			} else if ("MplyeeTermntnInd".equals(localName)) {
				if (parser.allowChild(0, 7))
					return mplyeeTermntnInd = new TrueFalseIndicator();
			}
		}

		// Names not listed above, or names from another namespace, return null.
		return null;
	}

	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 0, the position that createChild gives to Tp.
		parser.checkLastMandatory(0);
	}

	/**
	 * All eight fields are passed to the writer whether or not they are set, in the same order as
	 * their positions in createChild.
	 */
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Grnshee", grnshee);
		writer.writeNamespacedElement(null, "GrnshmtAdmstr", grnshmtAdmstr);
		writer.writeNamespacedElement(null, "RefNb", refNb);
		writer.writeNamespacedElement(null, "Dt", dt);
		writer.writeNamespacedElement(null, "RmtdAmt", rmtdAmt);
		writer.writeNamespacedElement(null, "FmlyMdclInsrncInd", fmlyMdclInsrncInd);
		writer.writeNamespacedElement(null, "MplyeeTermntnInd", mplyeeTermntnInd);
	}

}
