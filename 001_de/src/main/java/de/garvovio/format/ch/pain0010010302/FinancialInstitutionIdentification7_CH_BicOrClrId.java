/*
 * Identifies a financial institution by only two children, BIC and ClrSysMmbId, each with a getter
 * and setter. Parsing stores each child in its field as it is created, and printValue writes BIC
 * before ClrSysMmbId.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification7_CH_BicOrClrId extends BaseElement{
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
    public FinancialInstitutionIdentification7_CH_BicOrClrId(){
        super();
    }

    /**
     * BIC is offered at index 0 and ClrSysMmbId with -1 and 1, the same indices these two have in
     * the larger variants. Any other name in the namespace is not accepted and gives null.
     */
    protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
        if(parser.isParentUri(nsUri)) {
            if ("BIC".equals(localName)) {
                if(parser.allowChild(0)) return bIC = new BICIdentifier();
            }if ("ClrSysMmbId".equals(localName)) {
                if(parser.allowChild(-1,1)) return clrSysMmbId = new ClearingSystemMemberIdentification2();
            }
        }
        return null;
    }
    protected void printValue(XmlWriter writer){
        writer.writeNamespacedElement(null, "BIC", bIC);
        writer.writeNamespacedElement(null, "ClrSysMmbId", clrSysMmbId);
    }
}
