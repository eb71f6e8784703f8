/*
 * Wraps one FinInstnId child of type FinancialInstitutionIdentificationSEPA2 and maps it to and
 * from XML. It is laid out like its SEPA1 sibling and differs only in that child type. During
 * parsing, createChild stores a fresh child in the field and returns it for the parser to fill.
 * endElement runs checkLastMandatory on index 0, and printValue writes the field back.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentificationSEPA2 extends NamespacedElement {

private static final long serialVersionUID = 1L;

@Override
public String name() { return "BranchAndFinancialInstitutionIdentificationSEPA2"; }

@Override
protected void addNamespaceDecls(XmlWriter writer) {}

private FinancialInstitutionIdentificationSEPA2 finInstnId;

public FinancialInstitutionIdentificationSEPA2 getFinInstnId() { return finInstnId; }

/**
 * Builds the element for writing, with the child supplied up front.
 */
public BranchAndFinancialInstitutionIdentificationSEPA2(FinancialInstitutionIdentificationSEPA2 finInstnId) {
    this.finInstnId = finInstnId;
}

public BranchAndFinancialInstitutionIdentificationSEPA2() {}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    // A name other than FinInstnId, a URI that fails isParentUri, or a refusal by allowChild(0)
    // all give null.
    if (parser.isParentUri(uri)) {
        if ("FinInstnId".equals(localName)) {
            if (parser.allowChild(0)) {
                return finInstnId = new FinancialInstitutionIdentificationSEPA2();
            }
        }
    }
    return null;
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
    // Index 0 matches the FinInstnId position passed to allowChild.
    parser.checkLastMandatory(0);
}

@Override
protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
}

}
