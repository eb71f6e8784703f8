/*
 * Writes a SEPA credit-transfer payment as an XML root element named "Document" and reads one
 * back. The boolean flag decides which of two default namespaces is declared on output, while
 * printing is handed to the held payment object. The nested Parser accepts one child "Document"
 * element and picks its child parser by namespace, passing the listener down so parsed data
 * reaches it.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.format.sepa.pain00100202.Document;

import org.xml.sax.SAXException;

public class CCTWrapperDocument extends NamespacedElement {
    private static final long serialVersionUID = 1L;
    public static final String URI = "urn:sepade:xsd:pain.001.001.02.grp";
    public static final String URI_PAIN00100202 = "urn:swift:xsd:$pain.001.002.02";

    private Pain00100x02I pain00100x02;

    /**
     * True declares URI as the default namespace; false declares URI_PAIN00100202.
     */
    boolean pain00100102 = false;

    
    public CCTWrapperDocument(boolean pain00100102) {
        this.pain00100102 = pain00100102;
    }
    
    /**
     * Only this constructor sets the payment object that printValue writes and getPain00100102
     * returns.
     */
    public CCTWrapperDocument(Pain00100x02I pain00100xy2, boolean pain00100102) {
        this.pain00100102 = pain00100102;
        this.pain00100x02=pain00100xy2;
    }

    @Override
    public void addNamespaceDecls(XmlWriter out) {
        if(pain00100102) {
            out.addNamespace("", URI);
            out.addNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
        } else {
            out.addNamespace("", URI_PAIN00100202);
            out.addNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
        }
    }
    
    
    public Pain00100x02I getPain00100102() {
		return this.pain00100x02;
	}

    @Override
    public String name() {
        return "Document";
    }

    @Override
	public void printValue(XmlWriter out) {
        // The same message tag is passed whichever namespace the flag selected.
        pain00100x02.printOut(
        		"pain.001.001.02",
        		out);


    }


    public static class Parser extends ElementParser {
        final CCTListener listener;

        public Parser(CCTListener listener) {
            super(0);
            this.listener = listener;
        }

        @Override
        protected BaseElement endElement() throws SAXException {
            checkLastMandatory(0);
            // No element is built here; parsed results go to the listener through the child
            // parsers.
            return null;
        }

        @Override
		protected ElementParser createChild(String namespaceURI, String localName,
                String qName) throws SAXException {
        	// Both branches check allowChild(0), the slot that checkLastMandatory(0) checks at the
        	// end; a name or namespace that matches neither branch yields null.
        	if ("Document".equals(localName)
                    && URI.equals(namespaceURI) && allowChild(0)) {
                return new Pain00100102GrpDocument.MyParser(listener);
            }
        	else if ("Document".equals(localName)
                    && URI_PAIN00100202.equals(namespaceURI) && allowChild(0)) {

                return new Document.MyParser(listener);
            }

            return null;
        }

    }

}
