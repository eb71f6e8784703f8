/*
 * Maps a type text and an agent identification to an XML element that is parsed and written back.
 * While parsing, createChild makes a new Max35Text for a Tp child or a new
 * BranchAndFinancialInstitutionIdentification5 for an Agt child. It stores that object in the
 * matching field and returns it for the parser to fill. endElement then runs the parser's
 * mandatory check, and printValue writes the fields in the same Tp-then-Agt order.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryAgent3 
extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private Max35Text tp; // Type of agent.
    private BranchAndFinancialInstitutionIdentification5 agt; // Agent identification.
    
	// getters
    public Max35Text getTp()
    {
    	return this.tp;
    }
    
    public BranchAndFinancialInstitutionIdentification5 getAgt()
    {
    	return this.agt;
    }
    
    // constructors
    public ProprietaryAgent3(Max35Text tp, BranchAndFinancialInstitutionIdentification5 agt)
    {
    	this.tp = tp;
    	this.agt = agt;
    }
    
    public ProprietaryAgent3()
    {
    }
    
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String name)
		throws SAXException 
	{
		// A child outside the parent's namespace is not taken here and yields null.
		if (!parser.isParentUri(uri)) 
		{
			return null;
		}
		if ("Tp".equals(localName) && parser.allowChild(0)) 
		{
			this.tp = new Max35Text();
			return this.tp;
		}
		if ("Agt".equals(localName) && parser.allowChild(1)) 
		{
			this.agt = new BranchAndFinancialInstitutionIdentification5();
			return this.agt;
		}
		return null;
	}
	 
	@Override
	protected void endElement(ElementParser parser)
		throws SAXException 
	{
		// Index 1 is the slot that Agt uses in createChild.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xw) 
	{
		xw.writeNamespacedElement(null, "Tp", this.tp);
		xw.writeNamespacedElement(null, "Agt", this.agt);
	}
}
