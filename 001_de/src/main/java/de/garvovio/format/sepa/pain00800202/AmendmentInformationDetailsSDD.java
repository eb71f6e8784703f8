/*
 * Carries up to four original-mandate details and takes part in parsing by answering the parser's
 * callbacks directly. createChild matches each child name in the parent's namespace and checks it
 * with allowChild. It then both stores and returns a new element of the matching type. printValue
 * writes the four fields back in a fixed order. There is no endElement override, so no child is
 * checked as mandatory here, unlike the single-child wrappers in this package.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Details of an amended direct debit mandate.
 */
public class AmendmentInformationDetailsSDD extends BaseElement {

	private static final long serialVersionUID = 1L;

	/** Original mandate id. */
	private RestrictedIdentificationSEPA2 orgnlMndtId;
	/** Original Creditor Scheme identification. */
	private PartyIdentificationSEPA4 orgnlCdtrSchmeId;
	/** Original debtor account. */
	private CashAccountSEPA2 orgnlDbtrAcct;
	/** Original debtor agent. */
	private BranchAndFinancialInstitutionIdentificationSEPA2 orgnlDbtrAgt;

	public RestrictedIdentificationSEPA2 getOrgnlMndtId() {
		return orgnlMndtId;
	}
	public void setOrgnlMndtId(RestrictedIdentificationSEPA2 orgnlMndtId) {
		this.orgnlMndtId = orgnlMndtId;
	}

	public PartyIdentificationSEPA4 getOrgnlCdtrSchmeId() {
		return orgnlCdtrSchmeId;
	}
	public void setOrgnlCdtrSchmeId(PartyIdentificationSEPA4 orgnlCdtrSchmeId) {
		this.orgnlCdtrSchmeId = orgnlCdtrSchmeId;
	}

	public CashAccountSEPA2 getOrgnlDbtrAcct() {
		return orgnlDbtrAcct;
	}
	public void setOrgnlDbtrAcct(CashAccountSEPA2 orgnlDbtrAcct) {
		this.orgnlDbtrAcct = orgnlDbtrAcct;
	}

	public BranchAndFinancialInstitutionIdentificationSEPA2 getOrgnlDbtrAgt() {
		return orgnlDbtrAgt;
	}
	public void setOrgnlDbtrAgt(
			BranchAndFinancialInstitutionIdentificationSEPA2 orgnlDbtrAgt) {
		this.orgnlDbtrAgt = orgnlDbtrAgt;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String name, String rawName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// The names are distinct, so the else chain only saves further string comparisons once
			// one matches. An unknown name, another namespace, or a refused allowChild falls
			// through to null.
			if ("OrgnlMndtId".equals(name) && parser.allowChild(0)) {
				return orgnlMndtId = new RestrictedIdentificationSEPA2();
			} else
			if ("OrgnlCdtrSchmeId".equals(name) && parser.allowChild(-1, 1)) {
				return orgnlCdtrSchmeId = new PartyIdentificationSEPA4();
			} else
			if ("OrgnlDbtrAcct".equals(name) && parser.allowChild(-1, 2)) {
				return orgnlDbtrAcct = new CashAccountSEPA2();
			} else
			if ("OrgnlDbtrAgt".equals(name) && parser.allowChild(-1, 3)) {
				return orgnlDbtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA2();
			}
		}
		return null;
	}

	@Override
	protected void printValue(final XmlWriter out) {
		// The calls follow the same order as indexes 0 to 3 in createChild, so output order
		// matches the order the parser admits.
		out.writeNamespacedElement(null, "OrgnlMndtId", orgnlMndtId);
		out.writeNamespacedElement(null, "OrgnlCdtrSchmeId", orgnlCdtrSchmeId);
		out.writeNamespacedElement(null, "OrgnlDbtrAcct", orgnlDbtrAcct);
		out.writeNamespacedElement(null, "OrgnlDbtrAgt", orgnlDbtrAgt);
	}
}
