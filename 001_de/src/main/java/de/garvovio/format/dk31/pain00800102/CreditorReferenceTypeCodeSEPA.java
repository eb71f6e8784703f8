/*
 * Holds the one Cd child of a creditor reference type as a DocumentType3CodeSEPA. While parsing,
 * createChild builds it, endElement checks the mandatory position, and printValue writes it back
 * under the name Cd.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceTypeCodeSEPA extends BaseElement{

    private static final long serialVersionUID = 1;

    /**
     * Type alfa-numerico
     * <br>
     * Descricao tag: Cd
     */
    private DocumentType3CodeSEPA cd;
    
    /**
     * Type alfa-numerico
     * <br>
     * Descricao tag: Cd
     */
    public DocumentType3CodeSEPA getCd() {
        return cd;
    }

    /**
	 * Constrói um objeto CreditorReferenceTypeCodeSEPA
	 * com as tags obrigatórias Cd.
	 */
    public CreditorReferenceTypeCodeSEPA(DocumentType3CodeSEPA cd) {
        this.cd = cd;
    }
    
    public CreditorReferenceTypeCodeSEPA()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String local, String raw) throws SAXException {
		if(parser.isParentUri(uri)) {

			if("Cd".equals(local))
			{
				// Cd has position 0, its only slot. A Cd outside the parent namespace, or one
				// refused at this point, makes createChild return null and leaves cd unchanged.
				if(parser.allowChild(0))
				{
					cd = new DocumentType3CodeSEPA();
					
					return cd;
				}
			}

		}
		
		return null;
	}	
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 0 because Cd is both the first and the last mandatory child.
		parser.checkLastMandatory(0);
	}	

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Cd", cd);
    }


}
