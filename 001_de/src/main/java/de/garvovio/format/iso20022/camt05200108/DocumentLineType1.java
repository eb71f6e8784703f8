/*
 * Gives the type of a document line as a code-or-proprietary choice plus an issuer. Parsing reads
 * them from CdOrPrtry and Issr, and writing emits them in that order.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DocumentLineType1 extends BaseElement {
    private static final long serialVersionUID = 1L;
    
    
    /**
     * Set only by the one-argument constructor or by parsing, since it has no setter, whereas Issr
     * has one.
     */
    private DocumentLineType1Choice cdOrPrtry;

    public DocumentLineType1Choice getCdOrPrtry() {
        return cdOrPrtry;
    }
    
    private Max35Text issr;

    public Max35Text getIssr() {
        return issr;
    }
    public void setIssr(Max35Text issr) {
        this.issr = issr;
    }
    
    
    
    
    public DocumentLineType1(DocumentLineType1Choice cdOrPrtry)
    {
        this.cdOrPrtry = cdOrPrtry;
    }


    public DocumentLineType1()
    {
    }






    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String local) throws SAXException {
        if(parser.isParentUri(uri))
        {
            if("CdOrPrtry".equals(name) && parser.allowChild(0))
                return cdOrPrtry = new DocumentLineType1Choice();
            if("Issr".equals(name) && parser.allowChild(1))
                return issr = new Max35Text();
        }
        return null;
    }




    @Override
    protected void endElement(ElementParser parser) throws SAXException {

        // Index 0 is the position of CdOrPrtry, so this end check is given the choice element
        // rather than Issr.
        parser.checkLastMandatory(0);
    }




    @Override
    protected void printValue(XmlWriter writer) {

        // Writes the choice first and Issr second, matching positions 0 and 1 as checked in
        // createChild.
        writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
        writer.writeNamespacedElement(null, "Issr", issr);
    }
    
    
    

    
}
