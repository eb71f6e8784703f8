/*
 * Identifies a financial institution through six possible parts: a BIC, a clearing system member
 * id, an LEI, a name, a postal address and another generic identification. While parsing, each
 * recognised child tag creates an empty value, stores it in the matching field and returns it.
 * printValue writes the fields back in that same fixed order, handing each one to the writer with
 * a null first argument. The setters let code build an instance directly instead of parsing one.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification18 extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Each field stays null until a setter or createChild assigns it.
	 */
	private BICFIDec2014Identifier bICFI;
	private ClearingSystemMemberIdentification2 clrSysMmbId;
	private LEIIdentifier lEI;
	private Max140Text nm;
	private PostalAddress24 pstlAdr;
	private GenericFinancialIdentification1 othr;
	
	public BICFIDec2014Identifier getBICFI() { return bICFI; }
	public void setBICFI(BICFIDec2014Identifier bICFI) { this.bICFI=bICFI; }	
	
	public ClearingSystemMemberIdentification2 getClrSysMmbId() { return clrSysMmbId; }
	public void setClrSysMmbId(ClearingSystemMemberIdentification2 clrSysMmbId) { this.clrSysMmbId=clrSysMmbId; }	
	
	public LEIIdentifier getLEI() { return lEI; }
	public void setLEI(LEIIdentifier LEI) { this.lEI=LEI; }	
	
	public Max140Text getNm() { return nm; }
	public void setNm(Max140Text nm) { this.nm=nm; }	
	
	public PostalAddress24 getPstlAdr() { return pstlAdr; }
	public void setPstlAdr(PostalAddress24 pstlAdr) { this.pstlAdr=pstlAdr; }	
	
	public GenericFinancialIdentification1 getOthr() { return othr; }
	public void setOthr(GenericFinancialIdentification1 othr) { this.othr=othr; }	

	@Override
	protected BaseElement createChild(ElementParser parser, String parent, String name, String qName)
	    throws SAXException {
	  if (parser.isParentUri(parent)) {
	    // BICFI passes index 0 to allowChild, while each later child passes -1 plus its position 1
	    // to 5. These positions follow the order that printValue writes.
	    if ("BICFI".equals(name) && parser.allowChild(0)) { return bICFI = new BICFIDec2014Identifier(); }
	    if ("ClrSysMmbId".equals(name) && parser.allowChild(-1, 1)) { return clrSysMmbId = new ClearingSystemMemberIdentification2(); }
	    if ("LEI".equals(name) && parser.allowChild(-1, 2)) { return lEI = new LEIIdentifier();}
	    if ("Nm".equals(name) && parser.allowChild(-1, 3)) { return nm = new Max140Text(); }
	    if ("PstlAdr".equals(name) && parser.allowChild(-1,4)) { return pstlAdr= new PostalAddress24(); }
	    if ("Othr".equals(name) && parser.allowChild(-1, 5)) { return othr = new GenericFinancialIdentification1(); }
	  }
	  // Reached for unknown names, or when isParentUri rejects the parent.
	  return null;
	}
		
	@Override
	protected void printValue(XmlWriter writer) {
		// The writer is called for all six fields, whether they are set or not, in the same order
		// as the allowChild positions.
		writer.writeNamespacedElement(null, "BICFI", bICFI);
		writer.writeNamespacedElement(null, "ClrSysMmbId", clrSysMmbId);
		writer.writeNamespacedElement(null, "LEI", lEI);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		writer.writeNamespacedElement(null, "Othr", othr);
	}
	
}
