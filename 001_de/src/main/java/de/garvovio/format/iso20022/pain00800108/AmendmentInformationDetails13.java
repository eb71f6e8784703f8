/*
 * Holds twelve child elements whose names begin with Orgnl, each with its own field, getter and
 * setter. Parsing maps each child name to a new object of the field's type and assigns it to that
 * field. Writing emits all twelve in a fixed order, passing a null namespace. The fields are the
 * shared state between the two paths: parsing or the setters fill them, and printValue reads them.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AmendmentInformationDetails13 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	/**
	 * This is the first child in the order, and it alone is checked with allowChild(0); the later
	 * children use allowChild(-1, n).
	 */
	private Max35Text orgnlMndtId;
	public Max35Text getOrgnlMndtId() { return orgnlMndtId; }
	public void setOrgnlMndtId(Max35Text value) { this.orgnlMndtId = value; }
	
	private PartyIdentification135 orgnlCdtrSchmeId;
	public PartyIdentification135 getOrgnlCdtrSchmeId() { return orgnlCdtrSchmeId; }
	public void setOrgnlCdtrSchmeId(PartyIdentification135 value) { this.orgnlCdtrSchmeId = value; }
	
	private BranchAndFinancialInstitutionIdentification6 orgnlCdtrAgt;
	public BranchAndFinancialInstitutionIdentification6 getOrgnlCdtrAgt() { return orgnlCdtrAgt; }
	public void setOrgnlCdtrAgt(BranchAndFinancialInstitutionIdentification6 value) { this.orgnlCdtrAgt = value; }
	
	private CashAccount38 orgnlCdtrAgtAcct;
	public CashAccount38 getOrgnlCdtrAgtAcct() { return orgnlCdtrAgtAcct; }
	public void setOrgnlCdtrAgtAcct(CashAccount38 value) { this.orgnlCdtrAgtAcct = value; }
	
	private PartyIdentification135 orgnlDbtr;
	public PartyIdentification135 getOrgnlDbtr() { return orgnlDbtr; }
	public void setOrgnlDbtr(PartyIdentification135 value) { this.orgnlDbtr = value; }
	
	private CashAccount38 orgnlDbtrAcct;
	public CashAccount38 getOrgnlDbtrAcct() { return orgnlDbtrAcct; }
	public void setOrgnlDbtrAcct(CashAccount38 value) { this.orgnlDbtrAcct = value; }
	
	private BranchAndFinancialInstitutionIdentification6 orgnlDbtrAgt;
	public BranchAndFinancialInstitutionIdentification6 getOrgnlDbtrAgt() { return orgnlDbtrAgt; }
	public void setOrgnlDbtrAgt(BranchAndFinancialInstitutionIdentification6 value) { this.orgnlDbtrAgt = value; }
	
	private CashAccount38 orgnlDbtrAgtAcct;
	public CashAccount38 getOrgnlDbtrAgtAcct() { return orgnlDbtrAgtAcct; }
	public void setOrgnlDbtrAgtAcct(CashAccount38 value) { this.orgnlDbtrAgtAcct = value; }
	
	private ISODate orgnlFnlColltnDt;
	public ISODate getOrgnlFnlColltnDt() { return orgnlFnlColltnDt; }
	public void setOrgnlFnlColltnDt(ISODate value) { this.orgnlFnlColltnDt = value; }
	
	private Frequency36Choice orgnlFrqcy;
	public Frequency36Choice getOrgnlFrqcy() { return orgnlFrqcy; }
	public void setOrgnlFrqcy(Frequency36Choice value) { this.orgnlFrqcy = value; }
	
	private MandateSetupReason1Choice orgnlRsn;
	public MandateSetupReason1Choice getOrgnlRsn() { return orgnlRsn; }
	public void setOrgnlRsn(MandateSetupReason1Choice value) { this.orgnlRsn = value; }
	
	private Exact2NumericText orgnlTrckgDays;
	public Exact2NumericText getOrgnlTrckgDays() { return orgnlTrckgDays; }
	public void setOrgnlTrckgDays(Exact2NumericText value) { this.orgnlTrckgDays = value; }
	
	
	@Override
	protected BaseElement createChild(ElementParser ep, String uri, String localName, String value) throws SAXException {
		// A child in another namespace, or a name not listed below, falls through to null.
		if (ep.isParentUri(uri)) {
			// Each match creates the field's object and returns it in one step, so the parser
			// fills the same instance that the getter later returns.
			if ("OrgnlMndtId".equals(localName) && ep.allowChild(0)) return orgnlMndtId = new Max35Text();
			// Indices 1 to 11 follow the declaration order of the fields and the order in
			// printValue; a new child must be inserted at its place in both, with the indices
			// after it renumbered.
			if ("OrgnlCdtrSchmeId".equals(localName) && ep.allowChild(-1, 1)) return orgnlCdtrSchmeId = new PartyIdentification135();
			if ("OrgnlCdtrAgt".equals(localName) && ep.allowChild(-1, 2)) return orgnlCdtrAgt = new BranchAndFinancialInstitutionIdentification6();
			if ("OrgnlCdtrAgtAcct".equals(localName) && ep.allowChild(-1, 3)) return orgnlCdtrAgtAcct = new CashAccount38();
			// OrgnlDbtr reuses PartyIdentification135 like OrgnlCdtrSchmeId, and the three account
			// fields all use CashAccount38, so a change to those types affects several fields
			// here.
			if ("OrgnlDbtr".equals(localName) && ep.allowChild(-1, 4)) return orgnlDbtr = new PartyIdentification135();
			if ("OrgnlDbtrAcct".equals(localName) && ep.allowChild(-1, 5)) return orgnlDbtrAcct = new CashAccount38();
			if ("OrgnlDbtrAgt".equals(localName) && ep.allowChild(-1, 6)) return orgnlDbtrAgt = new BranchAndFinancialInstitutionIdentification6();
			if ("OrgnlDbtrAgtAcct".equals(localName) && ep.allowChild(-1, 7)) return orgnlDbtrAgtAcct = new CashAccount38();
			if ("OrgnlFnlColltnDt".equals(localName) && ep.allowChild(-1, 8)) return orgnlFnlColltnDt = new ISODate();
			if ("OrgnlFrqcy".equals(localName) && ep.allowChild(-1, 9)) return orgnlFrqcy = new Frequency36Choice();
			if ("OrgnlRsn".equals(localName) && ep.allowChild(-1, 10)) return orgnlRsn = new MandateSetupReason1Choice();
			if ("OrgnlTrckgDays".equals(localName) && ep.allowChild(-1, 11)) return orgnlTrckgDays = new Exact2NumericText();
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter xw) {
		// Writes the children in the order that matches the allowChild indices in createChild,
		// passing null as the namespace argument for each.
		xw.writeNamespacedElement(null, "OrgnlMndtId", orgnlMndtId);
		xw.writeNamespacedElement(null, "OrgnlCdtrSchmeId", orgnlCdtrSchmeId);
		xw.writeNamespacedElement(null, "OrgnlCdtrAgt", orgnlCdtrAgt);
		xw.writeNamespacedElement(null, "OrgnlCdtrAgtAcct", orgnlCdtrAgtAcct);
		xw.writeNamespacedElement(null, "OrgnlDbtr", orgnlDbtr);
		xw.writeNamespacedElement(null, "OrgnlDbtrAcct", orgnlDbtrAcct);
		xw.writeNamespacedElement(null, "OrgnlDbtrAgt", orgnlDbtrAgt);
		xw.writeNamespacedElement(null, "OrgnlDbtrAgtAcct", orgnlDbtrAgtAcct);
		xw.writeNamespacedElement(null, "OrgnlFnlColltnDt", orgnlFnlColltnDt);
		xw.writeNamespacedElement(null, "OrgnlFrqcy", orgnlFrqcy);
		xw.writeNamespacedElement(null, "OrgnlRsn", orgnlRsn);
		xw.writeNamespacedElement(null, "OrgnlTrckgDays", orgnlTrckgDays);
	}
}
