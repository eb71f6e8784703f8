package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Provides the remittance location details.
 *
 */
public class RemittanceLocationData1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Specifies the means of transport by which the remittance advice is sent.
	 * <br/>Value is one of:
	 * <table><tr><td>EDIC</td><td>ElectronicData Interchange</td></tr>
	 * <tr><td>EMAL</td><td>EMail</td></tr>
	 * <tr><td>FAXI</td><td>Fax</td></tr>
	 * <tr><td>POST</td><td>Postal</td></tr>
	 * <tr><td>SMSM</td><td>SMS</td></tr>
	 * <tr><td>URID</td><td>URI</td></tr></table>
	 */
	private RemittanceLocationMethod2Code mtd;
	/**
	 * There is no setter. Mtd is set only by the one-argument constructor or by parsing.
	 */
	public RemittanceLocationMethod2Code getMtd() { return mtd; }
	/**
	 * Free format string providing the electronic remittance advice address details.
	 */
	private Max2048Text elctrncAdr;
	public Max2048Text getElctrncAdr() { return elctrncAdr; }
	public void setElctrncAdr(Max2048Text elctrncAdr) { this.elctrncAdr = elctrncAdr; }
	/**
	 * Specifies the details of the remittance location specified as postal address.
	 */
	private NameAndAddress16 pstlAdr;
	public NameAndAddress16 getPstlAdr() { return pstlAdr; }
	public void setPstlAdr(NameAndAddress16 pstlAdr) { this.pstlAdr = pstlAdr; }
	
	public RemittanceLocationData1(RemittanceLocationMethod2Code mtd) {
		this.mtd = mtd;
	}
	
	/**
	 * Leaves every field null until parsing fills them.
	 */
	public RemittanceLocationData1() {
		
	}

    /**
     * Positions are Mtd 0, ElctrncAdr 1 and PstlAdr 2. The PstlAdr call also passes 0, which is
     * Mtd's position and the same index endElement hands to checkLastMandatory.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName)
            throws SAXException {
        if (parser.isParentUri(parentUri)) {
            if ("Mtd".equals(localName) && parser.allowChild(0)) {
                return mtd = new RemittanceLocationMethod2Code();
            }
            if ("ElctrncAdr".equals(localName) && parser.allowChild(1)) {
                return elctrncAdr = new Max2048Text();
            }
            if ("PstlAdr".equals(localName) && parser.allowChild(0, 2)) {
                return pstlAdr = new NameAndAddress16();
            }
        }
        return null;
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
    	// 0 is Mtd's position in createChild.
    	parser.checkLastMandatory(0);
    }
    
    @Override
    protected void printValue(XmlWriter writer) {
    	// Written in position order: Mtd, ElctrncAdr, then PstlAdr.
    	writer.writeNamespacedElement(null, "Mtd", mtd);
    	writer.writeNamespacedElement(null, "ElctrncAdr", elctrncAdr);
    	writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
    }
}
