/*
 * Describes a restriction by its type, a start date-time and an end date-time. It is built by the
 * two-argument constructor or by parsing the children RstrctnTp, VldFr and VldUntil at positions 0
 * to 2, and is printed back in that order.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Restriction1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private CodeOrProprietary1Choice rstrctnTp;
    public CodeOrProprietary1Choice getRstrctnTp() { return rstrctnTp; }

    /**
     * vldFr and rstrctnTp have no setters and change only through the constructor or parsing;
     * vldUntil alone has a setter.
     */
    private ISODateTime vldFr;
    public ISODateTime getVldFr() { return vldFr; }

    private ISODateTime vldUntil;
    public ISODateTime getVldUntil() { return vldUntil; }
    public void setVldUntil(ISODateTime vldUntil) {this.vldUntil = vldUntil;}

    public Restriction1(CodeOrProprietary1Choice rstrctnTp, ISODateTime vldFr) {
        this.rstrctnTp = rstrctnTp;
        this.vldFr = vldFr;
    }

    public Restriction1() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {

            if ("RstrctnTp".equals(localName) && parser.allowChild(0))  return rstrctnTp = new CodeOrProprietary1Choice();

            if ("VldFr".equals(localName) && parser.allowChild(1))  return vldFr = new ISODateTime();

            if ("VldUntil".equals(localName) && parser.allowChild(2))  return vldUntil = new ISODateTime();

        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Passes 1, the VldFr position, so the index refers to the last child before VldUntil.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter xmlWriter) {
        xmlWriter.writeNamespacedElement(null, "RstrctnTp", rstrctnTp);
        xmlWriter.writeNamespacedElement(null, "VldFr", vldFr);
        xmlWriter.writeNamespacedElement(null, "VldUntil", vldUntil);
    }

}
