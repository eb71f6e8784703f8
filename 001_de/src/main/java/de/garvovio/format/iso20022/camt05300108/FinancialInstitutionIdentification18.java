/*
 * Maps a financial institution identification between XML and objects. While parsing, createChild
 * turns each recognised child element in the parent's namespace into a new object, stores it in
 * the field of the same name and returns it. printValue writes those fields back under the same
 * element names. All six fields have setters, so an instance can also be built in code and then
 * written.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification18 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private BICFIDec2014Identifier bICFI;
	private ClearingSystemMemberIdentification2 clrSysMmbId;
	private LEIIdentifier lEI;
	private Max140Text nm;
	private PostalAddress24 pstlAdr;
	private GenericFinancialIdentification1 othr;
	
	public BICFIDec2014Identifier getBICFI() { return bICFI; }
	public void setBICFI(BICFIDec2014Identifier value) { this.bICFI = value; }
	public ClearingSystemMemberIdentification2 getClrSysMmbId() { return clrSysMmbId; }
	public void setClrSysMmbId(ClearingSystemMemberIdentification2 value) { this.clrSysMmbId = value; }
	public LEIIdentifier getLEI() { return lEI; }
	public void setLEI(LEIIdentifier value) { this.lEI = value; }
	public Max140Text getNm() { return nm; }
	public void setNm(Max140Text value) { this.nm = value; }
	public PostalAddress24 getPstlAdr() { return pstlAdr; }
	public void setPstlAdr(PostalAddress24 value) { this.pstlAdr = value; }
	public GenericFinancialIdentification1 getOthr() { return othr; }
	public void setOthr(GenericFinancialIdentification1 value) { this.othr = value; }
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			// BICFI is the only child checked with allowChild(0). Each later child passes -1
			// together with its position, 1 through 5, and those positions follow the order
			// printValue writes in.
			if ("BICFI".equals(localName) && parser.allowChild(0))
				return bICFI = new BICFIDec2014Identifier();
			if ("ClrSysMmbId".equals(localName) && parser.allowChild(-1, 1))
				return clrSysMmbId = new ClearingSystemMemberIdentification2();
			if ("LEI".equals(localName) && parser.allowChild(-1, 2))
				return lEI = new LEIIdentifier();
			if ("Nm".equals(localName) && parser.allowChild(-1, 3))
				return nm = new Max140Text();
			if ("PstlAdr".equals(localName) && parser.allowChild(-1, 4))
				return pstlAdr = new PostalAddress24();
			if ("Othr".equals(localName) && parser.allowChild(-1, 5))
				return othr = new GenericFinancialIdentification1();
		}
		// An unknown local name, or a name from another namespace, gets null here; what the parser
		// does with a null result is up to the parser.
		return null;
	}

	@Override
	protected void printValue(XmlWriter xmlOut) {
		// Fields are written in declaration order whether or not they are set, so an unset child
		// reaches writeNamespacedElement as null.
		xmlOut.writeNamespacedElement(null, "BICFI", bICFI);
		xmlOut.writeNamespacedElement(null, "ClrSysMmbId", clrSysMmbId);
		xmlOut.writeNamespacedElement(null, "LEI", lEI);
		xmlOut.writeNamespacedElement(null, "Nm", nm);
		xmlOut.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		xmlOut.writeNamespacedElement(null, "Othr", othr);
	}

	}
