/*
 * Maps one garnishment XML element to an object tree in both directions. While parsing,
 * createChild is called for each child tag and returns a new, empty child object for the parser to
 * fill, and endElement runs when the element closes. For output, printValue writes the stored
 * children back in a fixed order. Both paths use the same eight fields, so a parsed instance can
 * be printed again with the same structure.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Garnishment3 extends BaseElement {
	private static final long serialVersionUID = 1;
	/**
	 * Set only by the one-argument constructor or by parsing, because it has no setter, unlike
	 * every other field here.
	 */
	private GarnishmentType1 tp;
	private PartyIdentification135 grnshee;
	private PartyIdentification135 grnshmtAdmstr;
	private Max140Text refNb;
	private ISODate dt;
	private ActiveOrHistoricCurrencyAndAmount rmtdAmt;
	private TrueFalseIndicator fmlyMdclInsrncInd;
	private TrueFalseIndicator mplyeeTermntnInd;

	public GarnishmentType1 getTp() {
		return this.tp;
	}

	public PartyIdentification135 getGrnshee() {
		return this.grnshee;
	}

	public void setGrnshee(PartyIdentification135 grnshee) {
		this.grnshee = grnshee;
	}

	public PartyIdentification135 getGrnshmtAdmstr() {
		return this.grnshmtAdmstr;
	}

	public void setGrnshmtAdmstr(PartyIdentification135 grnshmtAdmstr) {
		this.grnshmtAdmstr = grnshmtAdmstr;
	}

	public Max140Text getRefNb() {
		return this.refNb;
	}

	public void setRefNb(Max140Text refNb) {
		this.refNb = refNb;
	}

	public ISODate getDt() {
		return this.dt;
	}

	public void setDt(ISODate dt) {
		this.dt = dt;
	}

	public ActiveOrHistoricCurrencyAndAmount getRmtdAmt() {
		return this.rmtdAmt;
	}

	public void setRmtdAmt(ActiveOrHistoricCurrencyAndAmount rmtdAmt) {
		this.rmtdAmt = rmtdAmt;
	}

	public TrueFalseIndicator getFmlyMdclInsrncInd() {
		return this.fmlyMdclInsrncInd;
	}

	public void setFmlyMdclInsrncInd(TrueFalseIndicator fmlyMdclInsrncInd) {
		this.fmlyMdclInsrncInd = fmlyMdclInsrncInd;
	}

	public TrueFalseIndicator getMplyeeTermntnInd() {
		return this.mplyeeTermntnInd;
	}

	public void setMplyeeTermntnInd(TrueFalseIndicator mplyeeTermntnInd) {
		this.mplyeeTermntnInd = mplyeeTermntnInd;
	}

	/**
	 * Builds an instance with only Tp filled; every other field stays null until its setter is
	 * called or a parse fills it.
	 */
	public Garnishment3(GarnishmentType1 tp) {
		this.tp = tp;
	}

	public Garnishment3() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String raw) throws SAXException {
		// Children from any other namespace fall through to the null return, as do local names
		// that match no branch.
		if (parser.isParentUri(uri)) {
			// Each branch assigns the new child to its field before returning it, so the field
			// already refers to the object the parser goes on to fill. The last argument passed to
			// allowChild rises from 0 for Tp to 7 for MplyeeTermntnInd, in the same order the
			// children are printed.
			if ("Tp".equals(localName) && parser.allowChild(0))
				return this.tp = new GarnishmentType1();
			if ("Grnshee".equals(localName) && parser.allowChild(1))
				return this.grnshee = new PartyIdentification135();
			if ("GrnshmtAdmstr".equals(localName) && parser.allowChild(0, 2))
				return this.grnshmtAdmstr = new PartyIdentification135();
			if ("RefNb".equals(localName) && parser.allowChild(0, 3))
				return this.refNb = new Max140Text();
			if ("Dt".equals(localName) && parser.allowChild(0, 4))
				return this.dt = new ISODate();
			if ("RmtdAmt".equals(localName) && parser.allowChild(0, 5))
				return this.rmtdAmt = new ActiveOrHistoricCurrencyAndAmount();
			if ("FmlyMdclInsrncInd".equals(localName) && parser.allowChild(0, 6))
				return this.fmlyMdclInsrncInd = new TrueFalseIndicator();
			if ("MplyeeTermntnInd".equals(localName) && parser.allowChild(0, 7))
				return this.mplyeeTermntnInd = new TrueFalseIndicator();
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Null fields are handed to the writer unchanged. The order of these calls fixes the
		// element order in the output and matches the order of the branches in createChild.
		writer.writeNamespacedElement(null, "Tp", this.tp);
		writer.writeNamespacedElement(null, "Grnshee", this.grnshee);
		writer.writeNamespacedElement(null, "GrnshmtAdmstr", this.grnshmtAdmstr);
		writer.writeNamespacedElement(null, "RefNb", this.refNb);
		writer.writeNamespacedElement(null, "Dt", this.dt);
		writer.writeNamespacedElement(null, "RmtdAmt", this.rmtdAmt);
		writer.writeNamespacedElement(null, "FmlyMdclInsrncInd", this.fmlyMdclInsrncInd);
		writer.writeNamespacedElement(null, "MplyeeTermntnInd", this.mplyeeTermntnInd);
	}
}
