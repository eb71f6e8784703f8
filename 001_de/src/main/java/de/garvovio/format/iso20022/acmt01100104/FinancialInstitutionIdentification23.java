package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Provides the coordinates of a financial institution.
 */
public class FinancialInstitutionIdentification23 extends BaseElement {
	/**
	 * Coordinates of a financial institution. Every child element is optional.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 *  Code allocated to a financial institution by the ISO 9362 Registration
	 *  Authority as described in ISO 9362 "Banking - Banking telecommunication
	 *  messages - Business identifier code (BIC)".
	 */
	private BICFIDec2014Identifier bICFI; 
	
	public BICFIDec2014Identifier getBICFI() {
		return bICFI;
	}
	public void setBICFI(BICFIDec2014Identifier bICFI) {
		this.bICFI = bICFI;
	}
	
	/**
	 * Unique and unambiguous identification of a member within a clearing system.
	 */
	private ClearingSystemMemberIdentification2 clrSysMmbId;
	
	public ClearingSystemMemberIdentification2 getClrSysMmbId() {
		return clrSysMmbId;
	}
	public void setClrSysMmbId(ClearingSystemMemberIdentification2 clrSysMmbId) {
		this.clrSysMmbId = clrSysMmbId;
	}
	
	/**
	 * The LEI is the unique and unambiguous identification code that meets the ISO
     * 17442 standard.
	 */
	private LEIIdentifier lEI;
	
	public LEIIdentifier getLEI() {
		return lEI;
	}
	public void setLEI(LEIIdentifier lEI) {
		this.lEI = lEI;
	}
	
	/**
	 * Name by which a party is known and which is usually used to identify that
	 * party.
	 */
	private Max140Text nm;
	
	public Max140Text getNm() {
		return nm;
	}
	public void setNm(Max140Text nm) {
		this.nm = nm;
	}
	
	/**
	 * Information that locates and identifies a specific address, as defined by
	 * postal services or in free format text.
	 */
	private PostalAddress27 pstlAdr;
	
	public PostalAddress27 getPstlAdr() {
		return pstlAdr;
	}
	public void setPstlAdr(PostalAddress27 pstlAdr) {
		this.pstlAdr = pstlAdr;
	}
	
	/**
	 * Other identification of the financial institution, using an identification
     * scheme.
	 */
	private GenericFinancialIdentification1 othr; 
	
	public GenericFinancialIdentification1 getOthr() {
		return othr;
	}
	public void setOthr(GenericFinancialIdentification1 othr) {
		this.othr = othr;
	}

	/**
	 * Each numeric argument is the element's position in the sequence written by printValue, from
	 * BICFI at 0 to Othr at 5. A new element must keep these positions and the write order in
	 * step.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String local, String qName)
	        throws SAXException {
		// Elements from another namespace, or with an unknown name, return null.
		if(parser.isParentUri(uri)) {
			if("BICFI".equals(local) && parser.allowChild(0)) return bICFI = new BICFIDec2014Identifier();
			if("ClrSysMmbId".equals(local) && parser.allowChild(-1,1)) return clrSysMmbId = new ClearingSystemMemberIdentification2();
			if("LEI".equals(local) && parser.allowChild(-1,2)) return lEI = new LEIIdentifier();
			if("Nm".equals(local) && parser.allowChild(-1,3)) return nm = new Max140Text();
			if("PstlAdr".equals(local) && parser.allowChild(-1,4)) return pstlAdr = new PostalAddress27();
			// Othr is single-valued here. A later Othr replaces the reference held in the field
			// instead of being added to a list.
			if("Othr".equals(local) && parser.allowChild(-1,5)) return othr = new GenericFinancialIdentification1();			
		}
		return null;
	}
	
	/**
	 * The write order must match the positions used in createChild.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "BICFI", bICFI);
		writer.writeNamespacedElement(null, "ClrSysMmbId", clrSysMmbId);
		writer.writeNamespacedElement(null, "LEI", lEI);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		writer.writeNamespacedElement(null, "Othr", othr);
	}
}
