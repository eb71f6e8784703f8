/*
 * Optional batch-level payment type information: instruction priority, service level and category
 * purpose, each with a setter. createChild fills the matching field at ordinals 0 to 2, and
 * printValue writes the fields in that order.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class RB32_Batch_PaymentTypeInformation1 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    private Priority2Code instrPrty;
    public Priority2Code getInstrPrty() {
        return instrPrty;
    }
    public void setInstrPrty(Priority2Code value) {
        this.instrPrty = value;
    }

    private ServiceLevel2Choice svcLvl;
    public ServiceLevel2Choice getSvcLvl() {
        return svcLvl;
    }
    public void setSvcLvl(ServiceLevel2Choice value) {
        this.svcLvl = value;
    }

    private PaymentCategoryPurpose1Code ctgyPurp;
    public PaymentCategoryPurpose1Code getCtgyPurp() {
        return ctgyPurp;
    }
    public void setCtgyPurp(PaymentCategoryPurpose1Code value) {
        this.ctgyPurp = value;
    }

    /**
     * This class has no endElement override and no explicit constructor, so all three fields may
     * stay null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            if ("InstrPrty".equals(localName))
            {
                if (parser.allowChild(0))
                    return instrPrty = new Priority2Code();
            }
            else if ("SvcLvl".equals(localName))
            {
                // SvcLvl and CtgyPurp pass -1 as their first argument, while InstrPrty passes only
                // its ordinal.
                if (parser.allowChild(-1, 1))
                    return svcLvl = new ServiceLevel2Choice();
            }
            else if ("CtgyPurp".equals(localName))
            {
                if (parser.allowChild(-1, 2))
                    return ctgyPurp = new PaymentCategoryPurpose1Code();
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "InstrPrty", instrPrty);
        writer.writeNamespacedElement(null, "SvcLvl", svcLvl);
        writer.writeNamespacedElement(null, "CtgyPurp", ctgyPurp);
    }
}
