/*
 * Collects a status reason block: an originator, a reason choice and any number of additional text
 * lines. createChild builds each child as its start tag arrives and appends every AddtlStsRsnInf
 * to the list in document order. printValue writes the three parts back in that same order,
 * passing the list to writeElements.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class StatusReasonInformation1
    extends NamespacedElement
{
    private static final long serialVersionUID = 1L;

    private PartyIdentification8 stsOrgtr;

    private StatusReason1Choice stsRsn;

    private List<Max105Text> addtlStsRsnInfs;

    @Override
    public String name() {
        return "StatusReasonInformation1";
    }

    @Override
    protected void addNamespaceDecls(XmlWriter xmlWriter) {
    }

    public PartyIdentification8 getStsOrgtr() {
        return stsOrgtr;
    }

    public void setStsOrgtr(PartyIdentification8 stsOrgtr) {
        this.stsOrgtr = stsOrgtr;
    }

    public StatusReason1Choice getStsRsn() {
        return stsRsn;
    }

    public void setStsRsn(StatusReason1Choice stsRsn) {
        this.stsRsn = stsRsn;
    }

    /**
     * Returns the list itself, not a copy. Since there is no setter, callers supply extra reason
     * lines by adding to it.
     */
    public List<Max105Text> getAddtlStsRsnInfs() {
        return addtlStsRsnInfs;
    }

    /**
     * Starts with an empty list, so the field is not null after construction, and writing with no
     * extra lines passes an empty list.
     */
    public StatusReasonInformation1() {
        addtlStsRsnInfs = new ArrayList<>(0);
    }

    @Override
    protected BaseElement createChild(
        ElementParser parser, String uri, String localName, String qName)
        throws SAXException
    {
        if(!parser.isParentUri(uri)) {
            return null;
        }
        if("StsOrgtr".equals(localName) && parser.allowChild(0)) {
            stsOrgtr = new PartyIdentification8();
            return stsOrgtr;
        } else if("StsRsn".equals(localName) && parser.allowChild(-1, 1)) {
            stsRsn = new StatusReason1Choice();
            return stsRsn;
        } else if("AddtlStsRsnInf".equals(localName) && parser.allowOrIsChild(-1, 2)) {
            Max105Text addtlStsRsnInf = new Max105Text();
            addtlStsRsnInfs.add(addtlStsRsnInf);
            return addtlStsRsnInf;
        } else {
            return null;
        }
    }
    
    @Override
    protected void printValue(XmlWriter xmlWriter) {
        xmlWriter.writeNamespacedElement(null, "StsOrgtr", stsOrgtr);
        xmlWriter.writeNamespacedElement(null, "StsRsn", stsRsn);
        xmlWriter.writeElements(null, "AddtlStsRsnInf", addtlStsRsnInfs);
    }
}
