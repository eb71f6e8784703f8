package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Identification of a financial institution.
 * 
 */
public class FinancialInstitutionIdentification7 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private BICIdentifier bIC;

    private ClearingSystemMemberIdentification2 clrSysMmbId;

    private Max140Text nm;

    private PostalAddress6 pstlAdr;

    private GenericFinancialIdentification1 othr;

    /**
     * Code allocated to a financial institution by the ISO 9362 Registration Authority as described in ISO 9362:
     * "Banking - Banking telecommunication messages - Business identifier code (BIC)".
     */
    public BICIdentifier getBIC() {
        return bIC;
    }

    public void setBIC(BICIdentifier value) {
        this.bIC = value;
    }

    /**
     * Information used to identify a member within a clearing system.
     */
    public ClearingSystemMemberIdentification2 getClrSysMmbId() {
        return clrSysMmbId;
    }

    public void setClrSysMmbId(ClearingSystemMemberIdentification2 value) {
        this.clrSysMmbId = value;
    }

    /**
     * Name by which an agent is known and which is usually used to identify that agent.
     */
    public Max140Text getNm() {
        return nm;
    }

    public void setNm(Max140Text value) {
        this.nm = value;
    }

    /**
     * Information that locates and identifies a specific address, as defined by postal services.
     */
    public PostalAddress6 getPstlAdr() {
        return pstlAdr;
    }

    public void setPstlAdr(PostalAddress6 value) {
        this.pstlAdr = value;
    }

    /**
     * Unique and unambiguous identification of a financial institution, as assigned under an international identification scheme.
     */
    public GenericFinancialIdentification1 getOthr() {
        return othr;
    }

    public void setOthr(GenericFinancialIdentification1 value) {
        this.othr = value;
    }

    /**
     * There is no endElement override, so unlike the generic identification types no child is
     * checked as mandatory when this element ends.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
        // Child indices 0 to 4 follow the order BIC, ClrSysMmbId, Nm, PstlAdr, Othr, and
        // printValue writes in that same order; a new child needs its index and its write call
        // placed to match.
        if (parser.isParentUri(parentUri)) {
            if ("BIC".equals(localName) && parser.allowChild(0)) {
                return bIC = new BICIdentifier();
            } else if ("ClrSysMmbId".equals(localName) && parser.allowChild(-1, 1)) {
                return clrSysMmbId = new ClearingSystemMemberIdentification2();
            } else if ("Nm".equals(localName) && parser.allowChild(-1, 2)) {
                return nm = new Max140Text();
            } else if ("PstlAdr".equals(localName) && parser.allowChild(-1, 3)) {
                return pstlAdr = new PostalAddress6();
            } else if ("Othr".equals(localName) && parser.allowChild(-1, 4)) {
                return othr = new GenericFinancialIdentification1();
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // The write order must stay aligned with the child indices used while parsing.
        writer.writeNamespacedElement(null, "BIC", bIC);
        writer.writeNamespacedElement(null, "ClrSysMmbId", clrSysMmbId);
        writer.writeNamespacedElement(null, "Nm", nm);
        writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
        writer.writeNamespacedElement(null, "Othr", othr);
    }
}
