/*
 * Models an account type that can only be given as a proprietary Prtry text, held inside the
 * nested CashAccountType2Choice_C1. The outer element asks matches whether a tag belongs to the
 * choice, then creates the C1 holder, which parses the Prtry text in its own createChild. On
 * output the outer element delegates straight to the holder's printValue and writes no wrapper tag
 * of its own.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CashAccountType2Choice extends BaseElement {
private static final long serialVersionUID = 1L;

public static class CashAccountType2Choice_C1 extends SingleElement {
    private static final long serialVersionUID = 1L;

    protected CashAccountType2Choice_C1(String name, BaseElement element) {
        super(name, element);
    }

    /**
     * Looks the value up by the Prtry name it was stored under, either through setElement while
     * parsing or through fromPrtry.
     */
    public Max35TextSWIFT getPrtry() {
        return get(Max35TextSWIFT.class, "Prtry");
    }

    public static CashAccountType2Choice_C1 fromPrtry(Max35TextSWIFT value) {
        return new CashAccountType2Choice_C1("Prtry", value);
    }

    public CashAccountType2Choice_C1(){
    }

    static boolean matches(ElementParser parser, String uri, String name) {
        // Only the parent's namespace and the Prtry name decide here, while the inner createChild
        // also checks against the fixed namespace string.
        if (parser.isParentUri(uri) && "Prtry".equals(name)) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isSubSequence() {
        return true;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
        if ("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01".equals(uri)) {
            if ("Prtry".equals(name) && parser.allowChild(0)) {
                return setElement(name, new Max35TextSWIFT());
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }
}

private CashAccountType2Choice_C1 choice1;

public CashAccountType2Choice_C1 getChoice1() {
    return choice1;
}

public CashAccountType2Choice(CashAccountType2Choice_C1 choice1){
    this.choice1 = choice1;
}

public CashAccountType2Choice(){
}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
    if (CashAccountType2Choice_C1.matches(parser, uri, name) && parser.allowChild(0)) {
        return choice1 = new CashAccountType2Choice_C1();
    }
    return null;
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
}

@Override
protected void printValue(XmlWriter xml){
    // choice1 is dereferenced without a check, so it must be set by the one-argument constructor
    // or by parsing before output runs.
    choice1.printValue(xml);
}
}
