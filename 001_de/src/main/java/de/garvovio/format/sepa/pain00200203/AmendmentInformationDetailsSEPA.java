package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Details of changes to a mandate. All four children are optional, because this class adds no
 * mandatory-child check when it ends.
 */
public class AmendmentInformationDetailsSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text orgnlMndtId;
	public Max35Text getOrgnlMndtId() {
		return orgnlMndtId;
	}
	public void setOrgnlMndtId(final Max35Text orgnlMndtId) {
		this.orgnlMndtId = orgnlMndtId;
	}

	private PartyIdentificationSEPA4 orgnlCdtrSchmeId;
	public PartyIdentificationSEPA4 getOrgnlCdtrSchmeId() {
		return orgnlCdtrSchmeId;
	}
	public void setOrgnlCdtrSchmeId(final PartyIdentificationSEPA4 orgnlCdtrSchmeId) {
		this.orgnlCdtrSchmeId = orgnlCdtrSchmeId;
	}

	private CashAccountSEPA2 orgnlDbtrAcct;
	public CashAccountSEPA2 getOrgnlDbtrAcct() {
		return orgnlDbtrAcct;
	}
	public void setOrgnlDbtrAcct(final CashAccountSEPA2 orgnlDbtrAcct) {
		this.orgnlDbtrAcct = orgnlDbtrAcct;
	}

	private BranchAndFinancialInstitutionIdentificationSEPA2 orgnlDbtrAgt;
	public BranchAndFinancialInstitutionIdentificationSEPA2 getOrgnlDbtrAgt() {
		return orgnlDbtrAgt;
	}
	public void setOrgnlDbtrAgt(final BranchAndFinancialInstitutionIdentificationSEPA2 orgnlDbtrAgt) {
		this.orgnlDbtrAgt = orgnlDbtrAgt;
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String uri, final String localName, final String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			// OrgnlMndtId is only allowed at position 0. The later children pass -1 together with
			// their own position. How allowChild treats that pair decides which orders are
			// accepted, so keep the numbers in step with the schema sequence.
			if ("OrgnlMndtId".equals(localName) && parser.allowChild(0)) {
				orgnlMndtId = new Max35Text();
				return orgnlMndtId;
			} else if ("OrgnlCdtrSchmeId".equals(localName) && parser.allowChild(-1, 1)) {
				orgnlCdtrSchmeId = new PartyIdentificationSEPA4();
				return orgnlCdtrSchmeId;
			} else if ("OrgnlDbtrAcct".equals(localName) && parser.allowChild(-1, 2)) {
				orgnlDbtrAcct = new CashAccountSEPA2();
				return orgnlDbtrAcct;
			} else if ("OrgnlDbtrAgt".equals(localName) && parser.allowChild(-1, 3)) {
				orgnlDbtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA2();
				return orgnlDbtrAgt;
			}
		}
		return null;
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		// Output follows the same sequence as the parse positions. Reordering these calls reorders
		// the written elements.
		writer.writeNamespacedElement(null, "OrgnlMndtId", orgnlMndtId);
		writer.writeNamespacedElement(null, "OrgnlCdtrSchmeId", orgnlCdtrSchmeId);
		writer.writeNamespacedElement(null, "OrgnlDbtrAcct", orgnlDbtrAcct);
		writer.writeNamespacedElement(null, "OrgnlDbtrAgt", orgnlDbtrAgt);
	}
}
