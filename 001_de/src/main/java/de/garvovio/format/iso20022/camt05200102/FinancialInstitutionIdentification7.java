package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Unique and unambiguous way to identify a financial institution. This can be either a BIC or the name and several optional elements to identify a financial institution in more detail.
 */
public class FinancialInstitutionIdentification7 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/*
	<xs:sequence>
		<xs:element name="BIC" type="BICIdentifier" minOccurs="0"/>
		<xs:element name="ClrSysMmbId" type="ClearingSystemMemberIdentification2" minOccurs="0"/>
		<xs:element name="Nm" type="Max140Text" minOccurs="0"/>
		<xs:element name="PstlAdr" type="PostalAddress6" minOccurs="0"/>
		<xs:element name="Othr" type="GenericFinancialIdentification1" minOccurs="0"/>
	</xs:sequence>
	*/

	/** Code allocated to a financial institution by the ISO 9362 Registration Authority as described in ISO 9362 Banking - Banking telecommunication messages - Bank identifier code (BIC). */
	private BICIdentifier bIC;
	/** Information used to identify a member within a clearing system. */
	private ClearingSystemMemberIdentification2 clrSysMmbId;
	/** Name by which an agent is known and which is usually used to identify that agent. */
	private Max140Text nm;
	/** Information that locates and identifies a specific address, as defined by postal services. */
	private PostalAddress6 pstlAdr;
	/** Other identification of the financial institution. */
	private GenericFinancialIdentification1 othr;

	/** Code allocated to a financial institution by the ISO 9362 Registration Authority as described in ISO 9362 Banking - Banking telecommunication messages - Bank identifier code (BIC). */
	public BICIdentifier getBIC() {
		return bIC;
	}

	/** Code allocated to a financial institution by the ISO 9362 Registration Authority as described in ISO 9362 Banking - Banking telecommunication messages - Bank identifier code (BIC). */
	public void setBIC(BICIdentifier bIC) {
		this.bIC = bIC;
	}
	/** Information used to identify a member within a clearing system. */
	public ClearingSystemMemberIdentification2 getClrSysMmbId() {
		return clrSysMmbId;
	}

	/** Information used to identify a member within a clearing system. */
	public void setClrSysMmbId(ClearingSystemMemberIdentification2 clrSysMmbId) {
		this.clrSysMmbId = clrSysMmbId;
	}
	/** Name by which an agent is known and which is usually used to identify that agent. */
	public Max140Text getNm() {
		return nm;
	}

	/** Name by which an agent is known and which is usually used to identify that agent. */
	public void setNm(Max140Text nm) {
		this.nm = nm;
	}
	/** Information that locates and identifies a specific address, as defined by postal services. */
	public PostalAddress6 getPstlAdr() {
		return pstlAdr;
	}

	/** Information that locates and identifies a specific address, as defined by postal services. */
	public void setPstlAdr(PostalAddress6 pstlAdr) {
		this.pstlAdr = pstlAdr;
	}
	/** Other identification of the financial institution. */
	public GenericFinancialIdentification1 getOthr() {
		return othr;
	}

	/** Other identification of the financial institution. */
	public void setOthr(GenericFinancialIdentification1 othr) {
		this.othr = othr;
	}
	/**
	 * The indices follow the order of the schema sequence above: BIC 0, ClrSysMmbId 1, Nm 2,
	 * PstlAdr 3, Othr 4. printValue writes in the same order, so a reorder must change both
	 * places.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String nsUri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(nsUri)) {
			// BIC passes index 0 alone. Each later element pairs -1 with its own position; keep
			// that form when adding elements after BIC.
			if ("BIC".equals(localName) && parser.allowChild(0))
				return bIC = new BICIdentifier();
			if ("ClrSysMmbId".equals(localName) && parser.allowChild(-1,1))
				return clrSysMmbId = new ClearingSystemMemberIdentification2();
			if ("Nm".equals(localName) && parser.allowChild(-1,2))
				return nm = new Max140Text();
			if ("PstlAdr".equals(localName) && parser.allowChild(-1,3))
				return pstlAdr = new PostalAddress6();
			if ("Othr".equals(localName) && parser.allowChild(-1,4))
				return othr = new GenericFinancialIdentification1();
		}
		// Names outside this sequence, or a different namespace, yield null.
		return null;
	}

	/**
	 * There is no endElement override and no mandatory-element check, since all five children are
	 * optional in the schema. For the same reason, every field has a setter and no constructor
	 * takes values.
	 */
	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "BIC", bIC);
		out.writeNamespacedElement(null, "ClrSysMmbId", clrSysMmbId);
		out.writeNamespacedElement(null, "Nm", nm);
		out.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		out.writeNamespacedElement(null, "Othr", othr);
	}
}
