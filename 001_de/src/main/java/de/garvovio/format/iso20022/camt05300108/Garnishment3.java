/*
 * Carries one garnishment record. The only required-looking field, Tp, is given to the constructor
 * or parsed, and it has no setter. The other seven fields have setters. createChild maps the eight
 * child names to fields and returns the new object to the parser. endElement runs the mandatory
 * check once the element closes. printValue writes all eight fields in declaration order.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Garnishment3 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private GarnishmentType1 tp;
	private PartyIdentification135 grnshee;
	private PartyIdentification135 grnshmtAdmstr;
	private Max140Text refNb;
	private ISODate dt;
	private ActiveOrHistoricCurrencyAndAmount rmtdAmt;
	private TrueFalseIndicator fmlyMdclInsrncInd;
	private TrueFalseIndicator mplyeeTermntnInd;
	
	/**
	 * Tp has only a getter, so after construction it can change only through parsing.
	 */
	public GarnishmentType1 getTp() { return tp; }
	public PartyIdentification135 getGrnshee() { return grnshee; }
	public void setGrnshee(PartyIdentification135 value) { this.grnshee = value; }
	public PartyIdentification135 getGrnshmtAdmstr() { return grnshmtAdmstr; }
	public void setGrnshmtAdmstr(PartyIdentification135 value) { this.grnshmtAdmstr = value; }
	public Max140Text getRefNb() { return refNb; }
	public void setRefNb(Max140Text value) { this.refNb = value; }
	public ISODate getDt() { return dt; }
	public void setDt(ISODate value) { this.dt = value; }
	public ActiveOrHistoricCurrencyAndAmount getRmtdAmt() { return rmtdAmt; }
	public void setRmtdAmt(ActiveOrHistoricCurrencyAndAmount value) { this.rmtdAmt = value; }
	public TrueFalseIndicator getFmlyMdclInsrncInd() { return fmlyMdclInsrncInd; }
	public void setFmlyMdclInsrncInd(TrueFalseIndicator value) { this.fmlyMdclInsrncInd = value; }
	public TrueFalseIndicator getMplyeeTermntnInd() { return mplyeeTermntnInd; }
	public void setMplyeeTermntnInd(TrueFalseIndicator value) { this.mplyeeTermntnInd = value; }
	
	public Garnishment3(GarnishmentType1 tp) {
		this.tp = tp;
	}
	public Garnishment3() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			// Tp is slot 0 and Grnshee slot 1, each with a single argument. The remaining six pass
			// 0 plus their position 2 through 7, which matches their place in printValue.
			if ("Tp".equals(localName) && parser.allowChild(0))
				return tp = new GarnishmentType1();
			if ("Grnshee".equals(localName) && parser.allowChild(1))
				return grnshee = new PartyIdentification135();
			if ("GrnshmtAdmstr".equals(localName) && parser.allowChild(0, 2))
				return grnshmtAdmstr = new PartyIdentification135();
			if ("RefNb".equals(localName) && parser.allowChild(0, 3))
				return refNb = new Max140Text();
			if ("Dt".equals(localName) && parser.allowChild(0, 4))
				return dt = new ISODate();
			if ("RmtdAmt".equals(localName) && parser.allowChild(0, 5))
				return rmtdAmt = new ActiveOrHistoricCurrencyAndAmount();
			if ("FmlyMdclInsrncInd".equals(localName) && parser.allowChild(0, 6))
				return fmlyMdclInsrncInd = new TrueFalseIndicator();
			if ("MplyeeTermntnInd".equals(localName) && parser.allowChild(0, 7))
				return mplyeeTermntnInd = new TrueFalseIndicator();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }
	
	@Override
	protected void printValue(XmlWriter xmlOut) {
		// Element order on output is fixed by the order of these calls, not by the order the
		// children were parsed in.
		xmlOut.writeNamespacedElement(null, "Tp", tp);
		xmlOut.writeNamespacedElement(null, "Grnshee", grnshee);
		xmlOut.writeNamespacedElement(null, "GrnshmtAdmstr", grnshmtAdmstr);
		xmlOut.writeNamespacedElement(null, "RefNb", refNb);
		xmlOut.writeNamespacedElement(null, "Dt", dt);
		xmlOut.writeNamespacedElement(null, "RmtdAmt", rmtdAmt);
		xmlOut.writeNamespacedElement(null, "FmlyMdclInsrncInd", fmlyMdclInsrncInd);
		xmlOut.writeNamespacedElement(null, "MplyeeTermntnInd", mplyeeTermntnInd);
	}
	}
