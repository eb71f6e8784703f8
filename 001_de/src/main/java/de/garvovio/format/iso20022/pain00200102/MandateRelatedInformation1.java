/*
 * Holds mandate details made of eight optional children. They run from a mandate id and signature
 * date, through amendment data and an electronic signature, to first and final collection dates
 * and a frequency code. Parsing maps each child's local name to a field and to a slot number
 * handed to allowChild, and printValue writes the eight fields back in that order. The class
 * declares no constructor, so instances start empty and are filled through setters or parsing.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class MandateRelatedInformation1 extends NamespacedElement {
	private static final long serialVersionUID = 1L;

	@Override
	public String name() {
		return "MandateRelatedInformation1";
	}

	@Override
	protected void addNamespaceDecls(XmlWriter w) {
	}
	
	private Max35Text mndtId; //Optional
	private ISODate dtOfSgntr; //Optional
	private TrueFalseIndicator amdmntInd; //Optional
	private AmendmentInformationDetails1 amdmntInfDtls; //Optional
	private Max1025Text elctrncSgntr; //Optional
	private ISODate frstColltnDt; // Optional
	private ISODate fnlColltnDt; // Optional
	private Frequency1Code frqcy; // Optional

	public Max35Text getMndtId() {
		return mndtId;
	}

	public void setMndtId(Max35Text mndtId) {
		this.mndtId = mndtId;
	}
	
	public ISODate getDtOfSgntr() {
		return dtOfSgntr;
	}

	public void setDtOfSgntr(ISODate dtOfSgntr) {
		this.dtOfSgntr = dtOfSgntr;
	}

	public TrueFalseIndicator getAmdmntInd() {
		return amdmntInd;
	}

	public void setAmdmntInd(TrueFalseIndicator amdmntInd) {
		this.amdmntInd = amdmntInd;
	}

	public AmendmentInformationDetails1 getAmdmntInfDtls() {
		return amdmntInfDtls;
	}

	public void setAmdmntInfDtls(AmendmentInformationDetails1 amdmntInfDtls) {
		this.amdmntInfDtls = amdmntInfDtls;
	}

	public Max1025Text getElctrncSgntr() {
		return elctrncSgntr;
	}

	public void setElctrncSgntr(Max1025Text elctrncSgntr) {
		this.elctrncSgntr = elctrncSgntr;
	}

	public ISODate getFrstColltnDt() {
		return frstColltnDt;
	}

	public void setFrstColltnDt(ISODate frstColltnDt) {
		this.frstColltnDt = frstColltnDt;
	}

	public ISODate getFnlColltnDt() {
		return fnlColltnDt;
	}

	public void setFnlColltnDt(ISODate fnlColltnDt) {
		this.fnlColltnDt = fnlColltnDt;
	}

	public Frequency1Code getFrqcy() {
		return frqcy;
	}

	public void setFrqcy(Frequency1Code frqcy) {
		this.frqcy = frqcy;
	}
	
	/**
	 * MndtId passes slot 0 alone, while the other seven pass -1 before their slots 1 to 7; for
	 * example, Frqcy uses allowChild(-1,7). These slots follow printValue's order, so adding a
	 * child means updating both places. Each object is stored in its field before being returned
	 * so the getters see parsed content, and an unmatched name or foreign namespace yields null.
	 */
	@Override
	protected BaseElement createChild(ElementParser p, String uri, String local, String qName) throws SAXException {
		if (p.isParentUri(uri)) {
			if ("MndtId".equals(local) && p.allowChild(0)) {
				return this.mndtId = new Max35Text();
			} else if ("DtOfSgntr".equals(local) && p.allowChild(-1,1)) {
				return this.dtOfSgntr = new ISODate();
			} else if ("AmdmntInd".equals(local) && p.allowChild(-1,2)) {
				return this.amdmntInd = new TrueFalseIndicator();
			} else if ("AmdmntInfDtls".equals(local) && p.allowChild(-1,3)) {
				return this.amdmntInfDtls = new AmendmentInformationDetails1();
			} else if ("ElctrncSgntr".equals(local) && p.allowChild(-1,4)) {
				return this.elctrncSgntr = new Max1025Text();
			} else if ("FrstColltnDt".equals(local) && p.allowChild(-1,5)) {
				return this.frstColltnDt = new ISODate();
			} else if ("FnlColltnDt".equals(local) && p.allowChild(-1,6)) {
				return this.fnlColltnDt = new ISODate();
			} else if ("Frqcy".equals(local) && p.allowChild(-1,7)) {
				// Frequency1Code checks its text against its own code list when its element ends,
				// so an unknown frequency fails here.
				return this.frqcy = new Frequency1Code();
			} 
		}
		return null;
	}

	
	/**
	 * Writes all eight fields with a null namespace argument in the same order as the slots in
	 * createChild.
	 */
	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "MndtId", this.mndtId);
		w.writeNamespacedElement(null, "DtOfSgntr", this.dtOfSgntr);
		w.writeNamespacedElement(null, "AmdmntInd", this.amdmntInd);
		w.writeNamespacedElement(null, "AmdmntInfDtls", this.amdmntInfDtls);
		w.writeNamespacedElement(null, "ElctrncSgntr", this.elctrncSgntr);
		w.writeNamespacedElement(null, "FrstColltnDt", this.frstColltnDt);
		w.writeNamespacedElement(null, "FnlColltnDt", this.fnlColltnDt);
		w.writeNamespacedElement(null, "Frqcy", this.frqcy);
	}
	

}
