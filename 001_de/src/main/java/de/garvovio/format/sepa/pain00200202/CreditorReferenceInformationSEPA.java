/*
 * Holds two children, CdtrRefTp and CdtrRef, each with a setter and no constructor argument, and
 * maps them to and from XML. createChild stores each new child in its field and returns it for the
 * parser to fill, and printValue writes them in that order. Unlike CreditorReferenceTypeSEPA, the
 * class adds no endElement check.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceInformationSEPA extends NamespacedElement {

private static final long serialVersionUID = 1L;

@Override
public String name() { return "CreditorReferenceInformationSEPA"; }

@Override
protected void addNamespaceDecls(XmlWriter writer) {}

private CreditorReferenceTypeSEPA cdtrRefTp;

public CreditorReferenceTypeSEPA getCdtrRefTp() { return cdtrRefTp; }

public void setCdtrRefTp(CreditorReferenceTypeSEPA cdtrRefTp) {
    this.cdtrRefTp = cdtrRefTp;
}

private Max35Text cdtrRef;

public Max35Text getCdtrRef() { return cdtrRef; }

public void setCdtrRef(Max35Text cdtrRef) {
    this.cdtrRef = cdtrRef;
}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    // CdtrRefTp passes index 0 alone, while CdtrRef passes -1 with its position 1, the same
    // pattern AmendmentInformationDetailsSEPA uses for its later children.
    if (parser.isParentUri(uri)) {
        if ("CdtrRefTp".equals(localName)) {
            if (parser.allowChild(0)) {
                return cdtrRefTp = new CreditorReferenceTypeSEPA();
            }
        } else
        if ("CdtrRef".equals(localName)) {
            if (parser.allowChild(-1, 1)) {
                return cdtrRef = new Max35Text();
            }
        }
    }
    // Reached for other names, for URIs that fail isParentUri, or when allowChild refuses.
    return null;
}

@Override
protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "CdtrRefTp", cdtrRefTp);
    writer.writeNamespacedElement(null, "CdtrRef", cdtrRef);
}

}
