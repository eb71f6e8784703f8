/*
 * Maps a party made of name, postal address, identification, country of residence and contact
 * details onto five optional-looking fields. Each field has a plain getter and setter. Parsing
 * fills exactly one field per recognised child name, and generation writes the five in a fixed
 * order. The Id field holds a Party38Choice, which chooses between organisation and private
 * identification.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentification135 extends BaseElement {
    
    private static final long serialVersionUID = 1L;

    // Getters and Setters
    private Max140Text nm;

    public Max140Text getNm() { return nm; }
    public void setNm(Max140Text nm) { this.nm = nm; }
    private PostalAddress24 pstlAdr;

    public PostalAddress24 getPstlAdr() { return pstlAdr; }
    public void setPstlAdr(PostalAddress24 pstlAdr) { this.pstlAdr = pstlAdr; }
    private Party38Choice id;

    /**
     * Holds the Party38Choice that picks OrgId or PrvtId.
     */
    public Party38Choice getId() { return id; }
    public void setId(Party38Choice id) { this.id = id; }
    private CountryCode ctryOfRes;

    public CountryCode getCtryOfRes() { return ctryOfRes; }
    public void setCtryOfRes(CountryCode ctryOfRes) { this.ctryOfRes = ctryOfRes; }
    private Contact4 ctctDtls;

    public Contact4 getCtctDtls() { return ctctDtls; }
    public void setCtctDtls(Contact4 ctctDtls) { this.ctctDtls = ctctDtls; }
    
    // Parsing
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
        // Children from another namespace are ignored, and the method returns null for them.
        if (parser.isParentUri(uri)) {
            // Nm checks allowChild(0). Each later child passes -1 with its position 1 to 4, and
            // printValue uses the same order.
            if ("Nm".equals(localName) && parser.allowChild(0))
                return nm = new Max140Text();
            if ("PstlAdr".equals(localName) && parser.allowChild(-1, 1))
                return pstlAdr = new PostalAddress24();
            if ("Id".equals(localName) && parser.allowChild(-1, 2))
                return id = new Party38Choice();
            if ("CtryOfRes".equals(localName) && parser.allowChild(-1, 3))
                return ctryOfRes = new CountryCode();
            if ("CtctDtls".equals(localName) && parser.allowChild(-1, 4))
                return ctctDtls = new Contact4();
        }
        return null;
    }

    // Generation
    @Override
    protected void printValue(XmlWriter writer) {
        // Writes in the fixed order Nm, PstlAdr, Id, CtryOfRes, CtctDtls. Every field is passed
        // even when null, and writeNamespacedElement is left to handle unset fields.
        writer.writeNamespacedElement(null, "Nm", nm);
        writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
        writer.writeNamespacedElement(null, "Id", id);
        writer.writeNamespacedElement(null, "CtryOfRes", ctryOfRes);
        writer.writeNamespacedElement(null, "CtctDtls", ctctDtls);
    }
}
