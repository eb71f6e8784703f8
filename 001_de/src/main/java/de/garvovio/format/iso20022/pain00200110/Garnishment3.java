/*
 * Parses and writes an element with eight children, from Tp at position 0 to MplyeeTermntnInd at
 * position 7. While parsing, each start tag reaches createChild, which fills the matching field
 * with a fresh object for the parser to populate, and endElement runs when the element closes.
 * printValue writes the fields in the same order as their positions. Tp has no setter, so only the
 * one-argument constructor or parsing sets it.
 */
package de.garvovio.format.iso20022.pain00200110;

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
	public GarnishmentType1 getTp() {return tp;}

	public PartyIdentification135 getGrnshee() {return grnshee;}
	public void setGrnshee(PartyIdentification135 value) {this.grnshee=value;}

	public PartyIdentification135 getGrnshmtAdmstr() {return grnshmtAdmstr;}
	public void setGrnshmtAdmstr(PartyIdentification135 value) {this.grnshmtAdmstr=value;}

	public Max140Text getRefNb() {return refNb;}
	public void setRefNb(Max140Text value) {this.refNb=value;}

	public ISODate getDt() {return dt;}
	public void setDt(ISODate value) {this.dt=value;}

	public ActiveOrHistoricCurrencyAndAmount getRmtdAmt() {return rmtdAmt;}
	public void setRmtdAmt(ActiveOrHistoricCurrencyAndAmount value) {this.rmtdAmt=value;}

	public TrueFalseIndicator getFmlyMdclInsrncInd() {return fmlyMdclInsrncInd;}
	public void setFmlyMdclInsrncInd(TrueFalseIndicator value) {this.fmlyMdclInsrncInd=value;}

	public TrueFalseIndicator getMplyeeTermntnInd() {return mplyeeTermntnInd;}
	public void setMplyeeTermntnInd(TrueFalseIndicator value) {this.mplyeeTermntnInd=value;}

	public Garnishment3(GarnishmentType1 tp) {this.tp=tp;}
	public Garnishment3() {}

	/**
	 * Other namespaces, unknown names and names that allowChild rejects all fall through to null.
	 * Each accepted name stores and returns the same new object, so the object the parser fills is
	 * the one this class holds. A repeated name that allowChild accepts replaces the earlier
	 * object. Tp and Grnshee pass one index to allowChild; the others pass 0 and then their own
	 * position.
	 */
	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Tp".equals(localName) && parser.allowChild(0)) return this.tp=new GarnishmentType1();
			if("Grnshee".equals(localName) && parser.allowChild(1)) return this.grnshee=new PartyIdentification135();
			if("GrnshmtAdmstr".equals(localName) && parser.allowChild(0,2)) return this.grnshmtAdmstr=new PartyIdentification135();
			if("RefNb".equals(localName) && parser.allowChild(0,3)) return this.refNb=new Max140Text();
			if("Dt".equals(localName) && parser.allowChild(0,4)) return this.dt=new ISODate();
			if("RmtdAmt".equals(localName) && parser.allowChild(0,5)) return this.rmtdAmt=new ActiveOrHistoricCurrencyAndAmount();
			if("FmlyMdclInsrncInd".equals(localName) && parser.allowChild(0,6)) return this.fmlyMdclInsrncInd=new TrueFalseIndicator();
			if("MplyeeTermntnInd".equals(localName) && parser.allowChild(0,7)) return this.mplyeeTermntnInd=new TrueFalseIndicator();
		}
		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException {
		// 0 is the position of Tp, the only field the constructor takes.
		parser.checkLastMandatory(0);
	}

	/**
	 * The call order fixes the child order in the output XML.
	 */
	@Override protected void printValue(XmlWriter writer) {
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
