/*
 * Describes a party by name, postal address, an Id choice, country of residence and contact
 * details. Each of these has a getter and a setter, and there is no constructor with arguments.
 * createChild maps each child name to a new object, stores it in its field and returns it for the
 * parser to fill. printValue writes the five fields back in that same order.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentification135 extends BaseElement {
    private static final long serialVersionUID = 1L;
    private Max140Text nm;

    public Max140Text getNm() { return nm; }

    public void setNm(Max140Text nm) {
        this.nm = nm;
    }
    private PostalAddress24 pstlAdr;

    public PostalAddress24 getPstlAdr() { return pstlAdr; }

    public void setPstlAdr(PostalAddress24 pstlAdr) {
        this.pstlAdr = pstlAdr;
    }
    /**
     * Holds a Party38Choice. Because that class's printValue dereferences its wrapper, a value set
     * here needs its wrapper set before writing.
     */
    private Party38Choice id;

    public Party38Choice getId() { return id; }

    public void setId(Party38Choice id) {
        this.id = id;
    }
    private CountryCode ctryOfRes;

    public CountryCode getCtryOfRes() { return ctryOfRes; }

    public void setCtryOfRes(CountryCode ctryOfRes) {
        this.ctryOfRes = ctryOfRes;
    }
    private Contact4 ctctDtls;

    public Contact4 getCtctDtls() { return ctctDtls; }

    public void setCtctDtls(Contact4 ctctDtls) {
        this.ctctDtls = ctctDtls;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
        if (parser.isParentUri(namespaceURI)) {
            // Positions 0 to 4 passed in these checks follow the order printValue writes. Every
            // check after Nm also passes -1 as its first argument.
            if ("Nm".equals(localName)&&parser.allowChild(0)) {
                nm = new Max140Text();
                return nm;
            }
            if ("PstlAdr".equals(localName)&&parser.allowChild(-1,1)) {
                pstlAdr = new PostalAddress24();
                return pstlAdr;
            }
            // This only creates an empty Party38Choice. Its own createChild later builds the OrgId
            // or PrvtId wrapper from the next element.
            if ("Id".equals(localName)&&parser.allowChild(-1,2)) {
                id = new Party38Choice();
                return id;
            }
            if ("CtryOfRes".equals(localName)&&parser.allowChild(-1,3)) {
                ctryOfRes = new CountryCode();
                return ctryOfRes;
            }
            if ("CtctDtls".equals(localName)&&parser.allowChild(-1,4)) {
                ctctDtls = new Contact4();
                return ctctDtls;
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Keep this order in step with the positions used in createChild when adding or moving a
        // child.
        writer.writeChild(null,"Nm",nm);
        writer.writeChild(null,"PstlAdr",pstlAdr);
        writer.writeChild(null,"Id",id);
        writer.writeChild(null,"CtryOfRes",ctryOfRes);
        writer.writeChild(null,"CtctDtls",ctctDtls);
    }

}
