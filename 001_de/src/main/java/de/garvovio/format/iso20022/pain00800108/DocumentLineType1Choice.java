/*
 * Models a choice element that carries either a code under "Cd" or a proprietary text under
 * "Prtry", both for parsing and for writing. During parsing, the outer element hands any matching
 * child to a freshly created DocumentLineType1Choice_C1 kept in choice1. That holder then stores
 * the single chosen value under its element name. When writing, the outer element prints nothing
 * of its own and delegates to choice1's printValue.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DocumentLineType1Choice extends BaseElement
{
    public static class DocumentLineType1Choice_C1 extends SingleElement
    {
        private static final long serialVersionUID = 1L;
    
        public ExternalDocumentLineType1Code getCd()
            { return get(ExternalDocumentLineType1Code.class, "Cd"); }
        /**
         * fromCd and getCd both use the name "Cd", and fromPrtry and getPrtry both use "Prtry", so
         * keep each pair in step when changing one.
         */
        public static DocumentLineType1Choice_C1 fromCd(ExternalDocumentLineType1Code v)
            { return new DocumentLineType1Choice_C1("Cd", v); }
    
        public Max35Text getPrtry()
            { return get(Max35Text.class, "Prtry"); }
        public static DocumentLineType1Choice_C1 fromPrtry(Max35Text v)
            { return new DocumentLineType1Choice_C1("Prtry", v); }
    
        public DocumentLineType1Choice_C1()
            { super(); }
        protected DocumentLineType1Choice_C1(String n, BaseElement v)
            { super(n, v); }
        
        /**
         * Called by the outer createChild before any holder exists. It is true only for the local
         * name "Cd" or "Prtry" in the parent's namespace URI, and it never consults allowChild,
         * leaving that to the caller.
         */
        static boolean matches(ElementParser parser, String uri, String localName)
        {
            if (parser.isParentUri(uri)) {
                if ("Cd".equals(localName)) return true;
                if ("Prtry".equals(localName)) return true;
            }
            return false;
        }
        
        @Override
        protected boolean isSubSequence() { return true; }
        
        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
        {
            if (parser.isParentUri(uri)) {
                // Both alternatives are gated by allowChild with the same index 0, and the new
                // empty value is stored through setElement under its local name. Any other name or
                // URI returns null.
                if ("Cd".equals(localName) && parser.allowChild(0)) return setElement(localName, new ExternalDocumentLineType1Code());
                if ("Prtry".equals(localName) && parser.allowChild(0)) return setElement(localName, new Max35Text());
            }
            return null;
        }
        
        @Override
        protected void endElement(ElementParser parser) throws SAXException
            { parser.checkLastMandatory(0); }
            
    }
    
    private static final long serialVersionUID = 1L;
    /**
     * Null until it is set by the one-argument constructor or by createChild during parsing.
     */
    private DocumentLineType1Choice_C1 choice1;
    
    public DocumentLineType1Choice_C1 getChoice1()
        { return choice1; }
	
	public DocumentLineType1Choice(DocumentLineType1Choice_C1 choice1)
		{ super(); this.choice1 = choice1; }
		
	public DocumentLineType1Choice()
		{ super(); }
    
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
    {
        // The new holder is both kept in choice1 and returned, so parsing continues inside it.
        if (DocumentLineType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) return choice1 = new DocumentLineType1Choice_C1();
        return null;
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException
        { parser.checkLastMandatory(0); }
        
    @Override
    protected void printValue(XmlWriter xmlWriter) {
        // Requires choice1 to be non-null, set either by a constructor or by parsing.
        choice1.printValue(xmlWriter);
   }
    
}
