/*
 * Has the same five-child layout and parse and write flow as FinancialInstitutionIdentification7,
 * but with narrower child types. The name is a Max70Text instead of a Max140Text, the address is
 * PostalAddress6_CH, and the other identification is GenericFinancialIdentification1_CH, whose
 * only child is Id. Children are stored in their fields while parsing and written in the fixed
 * order BIC, ClrSysMmbId, Nm, PstlAdr, Othr.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification7_CH extends BaseElement{
    private static final long serialVersionUID = 1L;

    private BICIdentifier bIC;
    public BICIdentifier getBIC(){
        return bIC;
    }
    public void setBIC(BICIdentifier bIC){
        this.bIC=bIC;
    }
    private ClearingSystemMemberIdentification2 clrSysMmbId;
    public ClearingSystemMemberIdentification2 getClrSysMmbId(){
        return clrSysMmbId;
    }
    public void setClrSysMmbId(ClearingSystemMemberIdentification2 clrSysMmbId){
        this.clrSysMmbId=clrSysMmbId;
    }
    /**
     * Max70Text here, where the non-_CH variant uses Max140Text, so the name field is a different
     * type in the two classes.
     */
    private Max70Text nm;
    public Max70Text getNm(){
        return nm;
    }
    public void setNm(Max70Text nm){
        this.nm=nm;
    }
    private PostalAddress6_CH pstlAdr;
    public PostalAddress6_CH getPstlAdr(){
        return pstlAdr;
    }
    public void setPstlAdr(PostalAddress6_CH pstlAdr){
        this.pstlAdr=pstlAdr;
    }
    private GenericFinancialIdentification1_CH othr;
    public GenericFinancialIdentification1_CH getOthr(){
        return othr;
    }
    public void setOthr(GenericFinancialIdentification1_CH othr){
        this.othr=othr;
    }
    public FinancialInstitutionIdentification7_CH(){
        super();
    }

    /**
     * Uses the same indices as the other variant: 0 for BIC, then -1 paired with 1 through 4. Only
     * the types created for Nm, PstlAdr and Othr differ. Names that match nothing, or that
     * allowChild refuses, give null.
     */
    protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
        if(parser.isParentUri(nsUri)) {
            if ("BIC".equals(localName)) {
                if(parser.allowChild(0)) return bIC = new BICIdentifier();
            }if ("ClrSysMmbId".equals(localName)) {
                if(parser.allowChild(-1,1)) return clrSysMmbId = new ClearingSystemMemberIdentification2();
            }if ("Nm".equals(localName)) {
                if(parser.allowChild(-1,2)) return nm = new Max70Text();
            }if ("PstlAdr".equals(localName)) {
                if(parser.allowChild(-1,3)) return pstlAdr = new PostalAddress6_CH();
            }if ("Othr".equals(localName)) {
                if(parser.allowChild(-1,4)) return othr = new GenericFinancialIdentification1_CH();
            }
        }
        return null;
    }
    /**
     * Writes the children in the same order as the indices in createChild.
     */
    protected void printValue(XmlWriter writer){
        writer.writeNamespacedElement(null, "BIC", bIC);
        writer.writeNamespacedElement(null, "ClrSysMmbId", clrSysMmbId);
        writer.writeNamespacedElement(null, "Nm", nm);
        writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
        writer.writeNamespacedElement(null, "Othr", othr);
    }
}
