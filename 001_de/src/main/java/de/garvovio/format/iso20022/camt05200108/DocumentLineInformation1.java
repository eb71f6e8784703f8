/*
 * Gathers information on a document line: a list of identifications, a description and an amount.
 * Each Id element read during parsing is appended to the ids list, while Desc and Amt each fill a
 * single field. Writing emits every id first, then Desc, then Amt.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class DocumentLineInformation1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
    /**
     * The list starts empty and getIds returns the list itself, so callers add identifications in
     * place. Its order is the order in which the Id elements are written.
     */
    private List<DocumentLineIdentification1> ids = new ArrayList<>(1);
    public List<DocumentLineIdentification1> getIds() {
        return ids;
    }
    
    
    private Max2048Text desc;
    public Max2048Text getDesc() {
        return desc;
    }
    public void setDesc(Max2048Text desc) {
        this.desc = desc;
    }


    private RemittanceAmount3 amt;
    public RemittanceAmount3 getAmt() {
        return amt;
    }
    public void setAmt(RemittanceAmount3 amt) {
        this.amt = amt;
    }
    
    
    
    public DocumentLineInformation1()
    {
    }




    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String local) throws SAXException {
        if(parser.isParentUri(uri))
        {
            // Id uses allowOrIsChild rather than allowChild, and each accepted Id becomes a new
            // entry, so three Id elements give three list entries in document order.
            if("Id".equals(name) && parser.allowOrIsChild(0))
            {
                DocumentLineIdentification1 e = new DocumentLineIdentification1();
                ids.add(e);
                return e;
            }
            if("Desc".equals(name) && parser.allowChild(1))
                return desc = new Max2048Text();
            if("Amt".equals(name) && parser.allowChild(0, 2))
                return amt = new RemittanceAmount3();
        }
        return null;
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {


        writer.writeElements(null, "Id", ids);
        writer.writeNamespacedElement(null, "Desc", desc);
        writer.writeNamespacedElement(null, "Amt", amt);
    }



    
}
