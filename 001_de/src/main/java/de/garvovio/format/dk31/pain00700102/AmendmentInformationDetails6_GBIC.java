/*
 * Same optional amendment group as AmendmentInformationDetails6, but the creditor scheme id,
 * debtor account and debtor agent use restricted types. createChild matches each local name in the
 * parent's namespace and checks its sequence position with allowChild. It then assigns a new empty
 * object to the matching field and returns it for filling. printValue writes the four children in
 * sequence order, and setters allow filling by hand.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Element Group:
 * 
 * <xs:group name="AmendmentInformationDetails6_GBIC">
 * <xs:sequence>
 * <xs:element name="OrgnlMndtId" type="Max35Text" minOccurs="0"/>
 * <xs:element name="OrgnlCdtrSchmeId" type="PartyIdentification32_GBIC_3" minOccurs="0"/>
 * <xs:element name="OrgnlDbtrAcct" type="CashAccount16_GBIC" minOccurs="0"/>
 * <xs:element name="OrgnlDbtrAgt" type="BranchAndFinancialInstitutionIdentification4_GBIC" minOccurs="0"/>
 * </xs:sequence>
 * </xs:group>
 */
public class AmendmentInformationDetails6_GBIC extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Each field is null until a setter or createChild assigns it, since every child may be
	 * omitted.
	 */
	private Max35Text orgnlMndtId;
	private PartyIdentification32_GBIC_3 orgnlCdtrSchmeId;
	private CashAccount16_GBIC orgnlDbtrAcct;
	private BranchAndFinancialInstitutionIdentification4_GBIC orgnlDbtrAgt;

	/**
	 * Element:
	 * 
	 * <xs:element name="OrgnlMndtId" type="Max35Text" minOccurs="0"/>
	 */
	public Max35Text getOrgnlMndtId() {
		return orgnlMndtId;
	}

	public void setOrgnlMndtId(Max35Text orgnlMndtId) {
		this.orgnlMndtId = orgnlMndtId;
	}

	/**
	 * Element:
	 * 
	 * <xs:element name="OrgnlCdtrSchmeId" type="PartyIdentification32_GBIC_3"
	 * minOccurs="0"/>
	 */
	public PartyIdentification32_GBIC_3 getOrgnlCdtrSchmeId() {
		return orgnlCdtrSchmeId;
	}

	public void setOrgnlCdtrSchmeId(PartyIdentification32_GBIC_3 orgnlCdtrSchmeId) {
		this.orgnlCdtrSchmeId = orgnlCdtrSchmeId;
	}

	/**
	 * Element:
	 * 
	 * <xs:element name="OrgnlDbtrAcct" type="CashAccount16_GBIC" minOccurs="0"/>
	 */
	public CashAccount16_GBIC getOrgnlDbtrAcct() {
		return orgnlDbtrAcct;
	}

	public void setOrgnlDbtrAcct(CashAccount16_GBIC orgnlDbtrAcct) {
		this.orgnlDbtrAcct = orgnlDbtrAcct;
	}

	/**
	 * Element:
	 * 
	 * <xs:element name="OrgnlDbtrAgt" type=
	 * "BranchAndFinancialInstitutionIdentification4_GBIC" minOccurs="0"/>
	 */
	public BranchAndFinancialInstitutionIdentification4_GBIC getOrgnlDbtrAgt() {
		return orgnlDbtrAgt;
	}

	public void setOrgnlDbtrAgt(
			BranchAndFinancialInstitutionIdentification4_GBIC orgnlDbtrAgt) {
		this.orgnlDbtrAgt = orgnlDbtrAgt;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// Names in another namespace or not listed below yield null, so nothing is created for
		// them.
		if (parser.isParentUri(uri)) {
			if ("OrgnlMndtId".equals(localName)) {
				// The first element of the sequence is checked at position 0 alone.
				if (parser.allowChild(0)) {
					return this.orgnlMndtId = new Max35Text();
				}
			} else if ("OrgnlCdtrSchmeId".equals(localName)) {
				// Positions 1, 2 and 3 are each passed with -1 and must track the order of the
				// schema sequence. Creating the restricted type here is what gives parsed input
				// the narrower rules of those classes.
				if (parser.allowChild(-1, 1)) {
					return this.orgnlCdtrSchmeId = new PartyIdentification32_GBIC_3();
				}
			} else if ("OrgnlDbtrAcct".equals(localName)) {
				if (parser.allowChild(-1, 2)) {
					return this.orgnlDbtrAcct = new CashAccount16_GBIC();
				}
			} else if ("OrgnlDbtrAgt".equals(localName)) {
				if (parser.allowChild(-1, 3)) {
					return this.orgnlDbtrAgt = new BranchAndFinancialInstitutionIdentification4_GBIC();
				}
			}
		}

		return null;
	}

	/**
	 * The output order mirrors the schema sequence and the position numbers used in createChild.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		// Element OrgnlMndtId
		writer.writeNamespacedElement(null, "OrgnlMndtId", orgnlMndtId);
		// Element OrgnlCdtrSchmeId
		writer.writeNamespacedElement(null, "OrgnlCdtrSchmeId", orgnlCdtrSchmeId);
		// Element OrgnlDbtrAcct
		writer.writeNamespacedElement(null, "OrgnlDbtrAcct", orgnlDbtrAcct);
		// Element OrgnlDbtrAgt
		writer.writeNamespacedElement(null, "OrgnlDbtrAgt", orgnlDbtrAgt);
	}

}
