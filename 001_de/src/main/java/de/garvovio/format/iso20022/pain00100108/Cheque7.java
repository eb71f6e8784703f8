/*
 * Holds a cheque instruction read from XML and written back. During parsing, createChild maps each
 * child tag to a field or list and to its position from 0 to 11, and printValue writes the same
 * tags in the same order. Single fields are replaced by assignment, while MemoFld and Sgntr
 * entries are appended to lists. Nothing is required by this class itself: the only constructor
 * takes no arguments, each single field has a setter, and there is no end-of-element check.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Cheque7 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ChequeType2Code chqTp;
	public ChequeType2Code getChqTp() {
		return chqTp;
	}
	public void setChqTp(ChequeType2Code chqTp) {
		this.chqTp = chqTp;
	}

	private Max35Text chqNb;
	public Max35Text getChqNb() {
		return chqNb;
	}
	public void setChqNb(Max35Text chqNb) {
		this.chqNb = chqNb;
	}

	private NameAndAddress10 chqFr;
	public NameAndAddress10 getChqFr() {
		return chqFr;
	}
	public void setChqFr(NameAndAddress10 chqFr) {
		this.chqFr = chqFr;
	}

	private ChequeDeliveryMethod1Choice dlvryMtd;
	public ChequeDeliveryMethod1Choice getDlvryMtd() {
		return dlvryMtd;
	}
	public void setDlvryMtd(ChequeDeliveryMethod1Choice dlvryMtd) {
		this.dlvryMtd = dlvryMtd;
	}

	private NameAndAddress10 dlvrTo;
	public NameAndAddress10 getDlvrTo() {
		return dlvrTo;
	}
	public void setDlvrTo(NameAndAddress10 dlvrTo) {
		this.dlvrTo = dlvrTo;
	}

	private Priority2Code instrPrty;
	public Priority2Code getInstrPrty() {
		return instrPrty;
	}
	public void setInstrPrty(Priority2Code instrPrty) {
		this.instrPrty = instrPrty;
	}

	private ISODate chqMtrtyDt;
	public ISODate getChqMtrtyDt() {
		return chqMtrtyDt;
	}
	public void setChqMtrtyDt(ISODate chqMtrtyDt) {
		this.chqMtrtyDt = chqMtrtyDt;
	}

	private Max35Text frmsCd;
	public Max35Text getFrmsCd() {
		return frmsCd;
	}
	public void setFrmsCd(Max35Text frmsCd) {
		this.frmsCd = frmsCd;
	}

	/**
	 * getMemoFlds returns this list itself and there is no setter, so callers add memo entries
	 * through it, and the parser appends here too.
	 */
	private java.util.List<Max35Text> memoFlds = new java.util.ArrayList<Max35Text>(0);
	public java.util.List<Max35Text> getMemoFlds() {
		return memoFlds;
	}

	private Max35Text rgnlClrZone;
	public Max35Text getRgnlClrZone() {
		return rgnlClrZone;
	}
	public void setRgnlClrZone(Max35Text rgnlClrZone) {
		this.rgnlClrZone = rgnlClrZone;
	}

	private Max35Text prtLctn;
	public Max35Text getPrtLctn() {
		return prtLctn;
	}
	public void setPrtLctn(Max35Text prtLctn) {
		this.prtLctn = prtLctn;
	}

	/**
	 * Same rule as memoFlds: signatures are added through the list that getSgntrs returns.
	 */
	private java.util.List<Max70Text> sgntrs = new java.util.ArrayList<Max70Text>(0);
	public java.util.List<Max70Text> getSgntrs() {
		return sgntrs;
	}

	public Cheque7() {
		super();
	}

	/**
	 * Tags it does not know, or tags from another namespace, return null. After ChqTp, each call
	 * passes -1 together with the tag's position, and the positions follow printValue's order.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("ChqTp".equals(localName) && parser.allowChild(0)) {
				return chqTp = new ChequeType2Code();
			} else if("ChqNb".equals(localName) && parser.allowChild(-1, 1)) {
				return chqNb = new Max35Text();
			} else if("ChqFr".equals(localName) && parser.allowChild(-1, 2)) {
				return chqFr = new NameAndAddress10();
			} else if("DlvryMtd".equals(localName) && parser.allowChild(-1, 3)) {
				return dlvryMtd = new ChequeDeliveryMethod1Choice();
			} else if("DlvrTo".equals(localName) && parser.allowChild(-1, 4)) {
				return dlvrTo = new NameAndAddress10();
			} else if("InstrPrty".equals(localName) && parser.allowChild(-1, 5)) {
				return instrPrty = new Priority2Code();
			} else if("ChqMtrtyDt".equals(localName) && parser.allowChild(-1, 6)) {
				return chqMtrtyDt = new ISODate();
			} else if("FrmsCd".equals(localName) && parser.allowChild(-1, 7)) {
				return frmsCd = new Max35Text();
			} else if("MemoFld".equals(localName) && parser.allowOrIsChild(-1, 8)) {
				Max35Text result = new Max35Text();
				memoFlds.add(result);
				return result;
			} else if("RgnlClrZone".equals(localName) && parser.allowChild(-1, 9)) {
				return rgnlClrZone = new Max35Text();
			} else if("PrtLctn".equals(localName) && parser.allowChild(-1, 10)) {
				return prtLctn = new Max35Text();
			} else if("Sgntr".equals(localName) && parser.allowOrIsChild(-1, 11)) {
				Max70Text result = new Max70Text();
				sgntrs.add(result);
				return result;
			}
		}
		return null;
	}

	/**
	 * The tag order here follows the positions used in createChild, so keep both in step when
	 * adding a field.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "ChqTp", chqTp);
		writer.writeNamespacedElement(null, "ChqNb", chqNb);
		writer.writeNamespacedElement(null, "ChqFr", chqFr);
		writer.writeNamespacedElement(null, "DlvryMtd", dlvryMtd);
		writer.writeNamespacedElement(null, "DlvrTo", dlvrTo);
		writer.writeNamespacedElement(null, "InstrPrty", instrPrty);
		writer.writeNamespacedElement(null, "ChqMtrtyDt", chqMtrtyDt);
		writer.writeNamespacedElement(null, "FrmsCd", frmsCd);
		writer.writeElements(null, "MemoFld", memoFlds);
		writer.writeNamespacedElement(null, "RgnlClrZone", rgnlClrZone);
		writer.writeNamespacedElement(null, "PrtLctn", prtLctn);
		writer.writeElements(null, "Sgntr", sgntrs);
	}
}
