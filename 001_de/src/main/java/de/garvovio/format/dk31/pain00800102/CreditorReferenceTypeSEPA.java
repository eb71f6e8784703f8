package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Reference type with a mandatory CdOrPrtry at position 0 and an optional Issr at position 1.
 */
public class CreditorReferenceTypeSEPA extends BaseElement{

    private static final long serialVersionUID = 1;

    /**
     * Type CreditorReferenceTypeCodeSEPA
     * <br>
     * Descricao tag: Cd ou Prtry
     */
    private CreditorReferenceTypeCodeSEPA cdOrPrtry;
    
    /**
     * Type CreditorReferenceTypeCodeSEPA
     * <br>
     * Descricao tag: Cd ou Prtry
     */
    public CreditorReferenceTypeCodeSEPA getCdOrPrtry() {
        return cdOrPrtry;
    }

    private Max35Text issr;
    
    /**
     * Type String 35
     * <br>
     * Descricao tag: Issr
     */
	
	public Max35Text getIssr() {
		return issr;
	}

	/**
	 * Define um objeto CreditorReferenceTypeSEPA Issr(Opcional).
	 */
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}	



    /**
     * Constrói um objeto CreditorReferenceTypeSEPA
     * com as tags obrigatórias Cd ou Prtry.
     */
    public CreditorReferenceTypeSEPA(CreditorReferenceTypeCodeSEPA cdOrPrtry) {
        this.cdOrPrtry  = cdOrPrtry ;
    }
    
    public CreditorReferenceTypeSEPA()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String local, String raw) throws SAXException {
		
    	if(parser.isParentUri(uri)) {
			
			// The name "CdOrPrtry" matched here is also the name written in printValue, so both
			// must change together.
			if("CdOrPrtry".equals(local))
			{
				if(parser.allowChild(0))
				{
					cdOrPrtry = new CreditorReferenceTypeCodeSEPA();
					
					return cdOrPrtry ;
				}
			}
			else if("Issr".equals(local))
			{
				// Issr takes position 1 and comes after CdOrPrtry.
				if(parser.allowChild(1))
				{
					issr = new Max35Text();
					
					return issr;
				}
			}
			

		}
		
		return null;
	}	
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Only CdOrPrtry at position 0 is mandatory, so Issr may be missing.
		parser.checkLastMandatory(0);
	}	

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry );
        writer.writeNamespacedElement(null, "Issr", issr);
    }


}
