/*
 * Wraps a single direct debit initiation child named CstmrDrctDbtInitn. Parsing creates that child
 * in createChild and ends with a mandatory check on slot 0, and writing emits it as a named
 * element.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DocumentType extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	private CustomerDirectDebitInitiationV08 cstmrDrctDbtInitn;
	
	public CustomerDirectDebitInitiationV08 getCstmrDrctDbtInitn()
		{ return cstmrDrctDbtInitn; }
	
	public DocumentType(CustomerDirectDebitInitiationV08 cstmrDrctDbtInitn)
		{ super(); this.cstmrDrctDbtInitn = cstmrDrctDbtInitn; }
		
	public DocumentType()
		{ super(); }
    
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
    {
        // Accepted only in the parent's namespace, with this exact local name, and when
        // allowChild(0) permits. The new empty child is both stored and returned, and anything
        // else returns null.
        if (parser.isParentUri(uri) && "CstmrDrctDbtInitn".equals(localName) && parser.allowChild(0)) return cstmrDrctDbtInitn = new CustomerDirectDebitInitiationV08();
        return null;
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException
        { parser.checkLastMandatory(0); }
        
    @Override
    protected void printValue(XmlWriter xmlWriter) {
        // Passes null as the namespace argument and the stored child as content, so the field must
        // already hold a value from a constructor or from parsing.
        xmlWriter.writeNamespacedElement(null, "CstmrDrctDbtInitn", cstmrDrctDbtInitn);
   }
    
}
