/*
 * Wraps a PersonIdentification4 as a private party's identification and moves it between objects
 * and XML. printValue delegates to that object under a PrvtId tag. The Parser builds one from a
 * PrvtId child that PersonIdentification4.Parser reads.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyPrivate1 extends BaseElement{
	
	private static final long serialVersionUID = 1L;
	private PersonIdentification4 prvtId;
	
	private PartyPrivate1() {
	    super();
	}

	public PartyPrivate1(PersonIdentification4 prvtId) {
		this.prvtId = prvtId;
	}
	
	public PersonIdentification4 getPrvtId() {
        return prvtId;
    }
	
	@Override
	public void printValue(XmlWriter writer) {
		// prvtId must be set here; an instance made with a null argument throws a
		// NullPointerException when printed.
		this.prvtId.printOut("PrvtId", writer);
	}
	
public static class Parser extends ElementParser{
        
        private final PartyPrivate1 toReturn = new PartyPrivate1();

        private final String parentUri;
        
        public Parser(String parentUri){
        	super(0);
            this.parentUri = parentUri;
        }

        @Override
        protected ElementParser createChild(String namespaceUri, String localName, String qName)
                throws SAXException {
            if (parentUri.equals(namespaceUri) && "PrvtId".equals(localName) && allowChild(0)){
                // The namespace is passed down so the nested parser is built with the same
                // namespace as PrvtId.
                return new PersonIdentification4.Parser(namespaceUri);
            }
            return null;
        }

        @Override
        protected void endChild(BaseElement child) {
            // No switch on currentChild is needed: createChild only ever returns
            // PersonIdentification4.Parser, so every finished child has that type.
            toReturn.prvtId = (PersonIdentification4) child;
        }

        @Override
        protected BaseElement endElement() throws SAXException {
            checkLastMandatory(0);
            return toReturn;
        }
        
    }

}
