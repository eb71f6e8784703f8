/*
 * Holds optional mandate amendment details: an original mandate id, creditor scheme id, debtor
 * account and debtor agent, any of which may be absent. During parsing, createChild picks the
 * field by local name and asks the parser whether that element may appear at its sequence
 * position. It then stores a new empty object in the field and returns it for the parser to fill.
 * The setters populate the same fields by hand, and printValue writes them in schema order.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Element Group:
 * 
 * <xs:group name="AmendmentInformationDetails6">
 * <xs:sequence>
 * <xs:element name="OrgnlMndtId" type="Max35Text" minOccurs="0"/>
 * <xs:element name="OrgnlCdtrSchmeId" type="PartyIdentification32"
 * minOccurs="0"/>
 * <xs:element name="OrgnlDbtrAcct" type="CashAccount16" minOccurs="0"/>
 * <xs:element name="OrgnlDbtrAgt" type=
 * "BranchAndFinancialInstitutionIdentification4" minOccurs="0"/>
 * </xs:sequence>
 * </xs:group>
 */
public class AmendmentInformationDetails6 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * All four start null and stay so unless a setter or createChild assigns them.
	 */
	private Max35Text orgnlMndtId;
	private PartyIdentification32 orgnlCdtrSchmeId;
	private CashAccount16 orgnlDbtrAcct;
	private BranchAndFinancialInstitutionIdentification4 orgnlDbtrAgt;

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
	 * <xs:element name="OrgnlCdtrSchmeId" type="PartyIdentification32"
	 * minOccurs="0"/>
	 */
	public PartyIdentification32 getOrgnlCdtrSchmeId() {
		return orgnlCdtrSchmeId;
	}

	public void setOrgnlCdtrSchmeId(PartyIdentification32 orgnlCdtrSchmeId) {
		this.orgnlCdtrSchmeId = orgnlCdtrSchmeId;
	}

	/**
	 * Element:
	 * 
	 * <xs:element name="OrgnlDbtrAcct" type="CashAccount16" minOccurs="0"/>
	 */
	public CashAccount16 getOrgnlDbtrAcct() {
		return orgnlDbtrAcct;
	}

	public void setOrgnlDbtrAcct(CashAccount16 orgnlDbtrAcct) {
		this.orgnlDbtrAcct = orgnlDbtrAcct;
	}

	/**
	 * Element:
	 * 
	 * <xs:element name="OrgnlDbtrAgt" type=
	 * "BranchAndFinancialInstitutionIdentification4" minOccurs="0"/>
	 */
	public BranchAndFinancialInstitutionIdentification4 getOrgnlDbtrAgt() {
		return orgnlDbtrAgt;
	}

	public void setOrgnlDbtrAgt(
			BranchAndFinancialInstitutionIdentification4 orgnlDbtrAgt) {
		this.orgnlDbtrAgt = orgnlDbtrAgt;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// Tags outside the parent's namespace, or with names not listed here, fall through to
		// return null and create nothing.
		if (parser.isParentUri(uri)) {
			if ("OrgnlMndtId".equals(localName)) {
				// OrgnlMndtId is first in the sequence, so it is checked at position 0 with the
				// one-argument allowChild.
				if (parser.allowChild(0)) {
					return this.orgnlMndtId = new Max35Text();
				}
			} else if ("OrgnlCdtrSchmeId".equals(localName)) {
				// The later children pass -1 with their sequence positions 1, 2 and 3. If the
				// schema sequence changes, these numbers must stay aligned with it and with the
				// write order in printValue.
				if (parser.allowChild(-1, 1)) {
					return this.orgnlCdtrSchmeId = new PartyIdentification32();
				}
			} else if ("OrgnlDbtrAcct".equals(localName)) {
				if (parser.allowChild(-1, 2)) {
					return this.orgnlDbtrAcct = new CashAccount16();
				}
			} else if ("OrgnlDbtrAgt".equals(localName)) {
				if (parser.allowChild(-1, 3)) {
					return this.orgnlDbtrAgt = new BranchAndFinancialInstitutionIdentification4();
				}
			}
		}

		return null;
	}

	/**
	 * The order of these calls fixes the order of elements in the output and follows the schema
	 * sequence; null fields are handed to the writer as they are.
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
