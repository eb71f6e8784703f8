/*
 * Holds the eleven child values of a cheque element and moves them between XML and Java fields.
 * While parsing, createChild matches each child tag's local name within the parent namespace,
 * creates the value object for that tag, stores it in its field and returns it so the parser can
 * fill it. When writing, printValue passes every field to the XmlWriter in one fixed order. The
 * getters and setters expose the same fields, so an element can also be built in code and then
 * printed.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Cheque5 extends BaseElement {

	private static final long serialVersionUID = 1L;
	/**
	 * The fields are filled either by createChild during parsing or by the setters; each is
	 * written under its own tag by printValue.
	 */
	private ChequeType2Code chqTp;
	private Max35Text chqNb;
	private NameAndAddress3 chqFr;
	private ChequeDeliveryMethod1Choice dlvryMtd;
	private NameAndAddress3 dlvrTo;
	private Priority2Code instrPrty;
	private ISODate chqMtrtyDt;
	private Max35Text frmsCd;
	private Max35Text memoFld;
	private Max35Text rgnlClrZone;
	private Max35Text prtLctn;

	public ChequeType2Code getChqTp() {
		return chqTp;
	}

	public void setChqTp(ChequeType2Code chqTp) {
		this.chqTp = chqTp;
	}

	public Max35Text getChqNb() {
		return chqNb;
	}

	public void setChqNb(Max35Text chqNb) {
		this.chqNb = chqNb;
	}

	public NameAndAddress3 getChqFr() {
		return chqFr;
	}

	public void setChqFr(NameAndAddress3 chqFr) {
		this.chqFr = chqFr;
	}

	public ChequeDeliveryMethod1Choice getDlvryMtd() {
		return dlvryMtd;
	}

	public void setDlvryMtd(ChequeDeliveryMethod1Choice dlvryMtd) {
		this.dlvryMtd = dlvryMtd;
	}

	public NameAndAddress3 getDlvrTo() {
		return dlvrTo;
	}

	public void setDlvrTo(NameAndAddress3 dlvrTo) {
		this.dlvrTo = dlvrTo;
	}

	public Priority2Code getInstrPrty() {
		return instrPrty;
	}

	public void setInstrPrty(Priority2Code instrPrty) {
		this.instrPrty = instrPrty;
	}

	public ISODate getChqMtrtyDt() {
		return chqMtrtyDt;
	}

	public void setChqMtrtyDt(ISODate chqMtrtyDt) {
		this.chqMtrtyDt = chqMtrtyDt;
	}

	public Max35Text getFrmsCd() {
		return frmsCd;
	}

	public void setFrmsCd(Max35Text frmsCd) {
		this.frmsCd = frmsCd;
	}

	public Max35Text getMemoFld() {
		return memoFld;
	}

	public void setMemoFld(Max35Text memoFld) {
		this.memoFld = memoFld;
	}

	public Max35Text getRgnlClrZone() {
		return rgnlClrZone;
	}

	public void setRgnlClrZone(Max35Text rgnlClrZone) {
		this.rgnlClrZone = rgnlClrZone;
	}

	public Max35Text getPrtLctn() {
		return prtLctn;
	}

	public void setPrtLctn(Max35Text prtLctn) {
		this.prtLctn = prtLctn;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
			throws SAXException {
		// A tag from another namespace or with an unknown local name falls through to the final
		// null return.
		if(parser.isParentUri(namespaceUri))
		{
			// Each branch assigns the new object to its field before returning it, so the field
			// refers to the same instance the parser goes on to fill; a repeated tag replaces the
			// earlier instance whenever allowChild admits it.
			if("ChqTp".equals(localName) && parser.allowChild(0))
				return chqTp = new ChequeType2Code();
			// Apart from ChqTp, which calls allowChild(0), each tag passes -1 and a second number;
			// these numbers run from 1 for ChqNb to 10 for PrtLctn, in the same order as the
			// fields.
			if("ChqNb".equals(localName) && parser.allowChild(-1, 1))
				return chqNb = new Max35Text();
			if("ChqFr".equals(localName) && parser.allowChild(-1, 2))
				return chqFr = new NameAndAddress3();
			if("DlvryMtd".equals(localName) && parser.allowChild(-1, 3))
				return dlvryMtd = new ChequeDeliveryMethod1Choice();
			if("DlvrTo".equals(localName) && parser.allowChild(-1, 4))
				return dlvrTo = new NameAndAddress3();
			if("InstrPrty".equals(localName) && parser.allowChild(-1, 5))
				return instrPrty = new Priority2Code();
			if("ChqMtrtyDt".equals(localName) && parser.allowChild(-1, 6))
				return chqMtrtyDt = new ISODate();
			if("FrmsCd".equals(localName) && parser.allowChild(-1, 7))
				return frmsCd = new Max35Text();
			if("MemoFld".equals(localName) && parser.allowChild(-1, 8))
				return memoFld = new Max35Text();
			if("RgnlClrZone".equals(localName) && parser.allowChild(-1, 9))
				return rgnlClrZone = new Max35Text();
			if("PrtLctn".equals(localName) && parser.allowChild(-1, 10))
				return prtLctn = new Max35Text();
		}
		// Returning null means no child object was created for this tag here.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The tags are written in the same order as the fields and the createChild checks, so a
		// new child needs a line in all three places; null is passed as the namespace argument for
		// every child.
		writer.writeNamespacedElement(null, "ChqTp", chqTp);
		writer.writeNamespacedElement(null, "ChqNb", chqNb);
		writer.writeNamespacedElement(null, "ChqFr", chqFr);
		writer.writeNamespacedElement(null, "DlvryMtd", dlvryMtd);
		writer.writeNamespacedElement(null, "DlvrTo", dlvrTo);
		writer.writeNamespacedElement(null, "InstrPrty", instrPrty);
		writer.writeNamespacedElement(null, "ChqMtrtyDt", chqMtrtyDt);
		writer.writeNamespacedElement(null, "FrmsCd", frmsCd);
		writer.writeNamespacedElement(null, "MemoFld", memoFld);
		writer.writeNamespacedElement(null, "RgnlClrZone", rgnlClrZone);
		writer.writeNamespacedElement(null, "PrtLctn", prtLctn);
	}

}
