/*
 * Maps ten child elements to fields of the same names, in both directions, with no constructor
 * logic and no checks in the getters or setters. While parsing, createChild matches each child tag
 * name, creates the matching empty object, stores it in its field and returns it to the parser.
 * printValue writes the same ten fields back out under the same tag names and in the same order.
 * endElement is not overridden, so no end-of-element check is added here.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AmendmentInformationDetails6 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Every field starts null and changes only through its setter or through createChild.
	 */
	private Max35Text orgnlMndtId;
	private PartyIdentification32 orgnlCdtrSchmeId;
	private BranchAndFinancialInstitutionIdentification4 orgnlCdtrAgt;
	private CashAccount16 orgnlCdtrAgtAcct;
	private PartyIdentification32 orgnlDbtr;
	private CashAccount16 orgnlDbtrAcct;
	private BranchAndFinancialInstitutionIdentification4 orgnlDbtrAgt;
	private CashAccount16 orgnlDbtrAgtAcct;
	private ISODate orgnlFnlColltnDt;
	private Frequency1Code orgnlFrqcy;

	public Max35Text getOrgnlMndtId() {
		return orgnlMndtId;
	}

	public void setOrgnlMndtId(Max35Text orgnlMndtId) {
		this.orgnlMndtId = orgnlMndtId;
	}

	public PartyIdentification32 getOrgnlCdtrSchmeId() {
		return orgnlCdtrSchmeId;
	}

	public void setOrgnlCdtrSchmeId(PartyIdentification32 orgnlCdtrSchmeId) {
		this.orgnlCdtrSchmeId = orgnlCdtrSchmeId;
	}

	public BranchAndFinancialInstitutionIdentification4 getOrgnlCdtrAgt() {
		return orgnlCdtrAgt;
	}

	public void setOrgnlCdtrAgt(
			BranchAndFinancialInstitutionIdentification4 orgnlCdtrAgt) {
		this.orgnlCdtrAgt = orgnlCdtrAgt;
	}

	public CashAccount16 getOrgnlCdtrAgtAcct() {
		return orgnlCdtrAgtAcct;
	}

	public void setOrgnlCdtrAgtAcct(CashAccount16 orgnlCdtrAgtAcct) {
		this.orgnlCdtrAgtAcct = orgnlCdtrAgtAcct;
	}

	public PartyIdentification32 getOrgnlDbtr() {
		return orgnlDbtr;
	}

	public void setOrgnlDbtr(PartyIdentification32 orgnlDbtr) {
		this.orgnlDbtr = orgnlDbtr;
	}

	public CashAccount16 getOrgnlDbtrAcct() {
		return orgnlDbtrAcct;
	}

	public void setOrgnlDbtrAcct(CashAccount16 orgnlDbtrAcct) {
		this.orgnlDbtrAcct = orgnlDbtrAcct;
	}

	public BranchAndFinancialInstitutionIdentification4 getOrgnlDbtrAgt() {
		return orgnlDbtrAgt;
	}

	public void setOrgnlDbtrAgt(
			BranchAndFinancialInstitutionIdentification4 orgnlDbtrAgt) {
		this.orgnlDbtrAgt = orgnlDbtrAgt;
	}

	public CashAccount16 getOrgnlDbtrAgtAcct() {
		return orgnlDbtrAgtAcct;
	}

	public void setOrgnlDbtrAgtAcct(CashAccount16 orgnlDbtrAgtAcct) {
		this.orgnlDbtrAgtAcct = orgnlDbtrAgtAcct;
	}

	public ISODate getOrgnlFnlColltnDt() {
		return orgnlFnlColltnDt;
	}

	public void setOrgnlFnlColltnDt(ISODate orgnlFnlColltnDt) {
		this.orgnlFnlColltnDt = orgnlFnlColltnDt;
	}

	public Frequency1Code getOrgnlFrqcy() {
		return orgnlFrqcy;
	}

	public void setOrgnlFrqcy(Frequency1Code orgnlFrqcy) {
		this.orgnlFrqcy = orgnlFrqcy;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// A child from a namespace that isParentUri rejects is never matched, and the method falls
		// through to null.
		if (parser.isParentUri(uri)) {
			// Only the first tag is checked with allowChild(0). Every later tag passes -1 and a
			// second argument that rises from 1 to 9, following the order in which printValue
			// writes them.
			if ("OrgnlMndtId".equals(localName) && parser.allowChild(0)) {
				// The value of the assignment is returned, so the parser gets the very object now
				// held in the field. A repeated tag that passes allowChild replaces the earlier
				// object.
				return this.orgnlMndtId = new Max35Text();
			} else if ("OrgnlCdtrSchmeId".equals(localName) && parser.allowChild(-1, 1)) {
				return this.orgnlCdtrSchmeId = new PartyIdentification32();
			} else if ("OrgnlCdtrAgt".equals(localName) && parser.allowChild(-1, 2)) {
				return this.orgnlCdtrAgt = new BranchAndFinancialInstitutionIdentification4();
			} else if ("OrgnlCdtrAgtAcct".equals(localName) && parser.allowChild(-1, 3)) {
				return this.orgnlCdtrAgtAcct = new CashAccount16();
			} else if ("OrgnlDbtr".equals(localName) && parser.allowChild(-1, 4)) {
				return this.orgnlDbtr = new PartyIdentification32();
			} else if ("OrgnlDbtrAcct".equals(localName) && parser.allowChild(-1, 5)) {
				return this.orgnlDbtrAcct = new CashAccount16();
			} else if ("OrgnlDbtrAgt".equals(localName) && parser.allowChild(-1, 6)) {
				return this.orgnlDbtrAgt = new BranchAndFinancialInstitutionIdentification4();
			} else if ("OrgnlDbtrAgtAcct".equals(localName) && parser.allowChild(-1, 7)) {
				return this.orgnlDbtrAgtAcct = new CashAccount16();
			} else if ("OrgnlFnlColltnDt".equals(localName) && parser.allowChild(-1, 8)) {
				return this.orgnlFnlColltnDt = new ISODate();
			} else if ("OrgnlFrqcy".equals(localName) && parser.allowChild(-1, 9)) {
				return this.orgnlFrqcy = new Frequency1Code();
			}

		}

		// Null is returned for an unknown tag, for a tag from another namespace, or for a tag that
		// allowChild refuses.
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// All ten fields are written whether set or not, each with a null namespace argument. How
		// an unset field comes out is decided inside XmlWriter.
		writer.writeNamespacedElement(null, "OrgnlMndtId", orgnlMndtId);
		writer.writeNamespacedElement(null, "OrgnlCdtrSchmeId", orgnlCdtrSchmeId);
		writer.writeNamespacedElement(null, "OrgnlCdtrAgt", orgnlCdtrAgt);
		writer.writeNamespacedElement(null, "OrgnlCdtrAgtAcct", orgnlCdtrAgtAcct);
		writer.writeNamespacedElement(null, "OrgnlDbtr", orgnlDbtr);
		writer.writeNamespacedElement(null, "OrgnlDbtrAcct", orgnlDbtrAcct);
		writer.writeNamespacedElement(null, "OrgnlDbtrAgt", orgnlDbtrAgt);
		writer.writeNamespacedElement(null, "OrgnlDbtrAgtAcct", orgnlDbtrAgtAcct);
		writer.writeNamespacedElement(null, "OrgnlFnlColltnDt", orgnlFnlColltnDt);
		writer.writeNamespacedElement(null, "OrgnlFrqcy", orgnlFrqcy);
	}

}
