/*
 * Maps a reference type and its reference value, both Max35Text, to an XML element. createChild
 * makes a new Max35Text for a Tp or Ref child, stores it in the field and returns it for the
 * parser to fill. endElement then runs the parser's mandatory check, and printValue writes Tp
 * followed by Ref.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 * Specifies the reference that identifies the transaction.
 */
public class ProprietaryReference1 
extends BaseElement
{
	private static final long serialVersionUID = 1L;
   private Max35Text tp; // Type of reference.
   private Max35Text ref; // Reference.
   
   // getters
   public Max35Text getTp()
   {
	   return this.tp;
   }
   
   public Max35Text getRef()
   {
	   return this.ref;
   }
   
   // constructors
   public ProprietaryReference1(Max35Text tp, Max35Text ref)
   {
	   this.tp = tp;
	   this.ref = ref;		
   }
   
   public ProprietaryReference1()
   {
   }
   
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String name)
		throws SAXException 
	{
		// A child whose namespace differs from the parent's is not taken and yields null.
		if (!parser.isParentUri(uri)) 
		{
			return null;
		}
		if ("Tp".equals(localName) && parser.allowChild(0)) 
		{
			this.tp = new Max35Text();
			return this.tp;
		}
		// Ref uses slot 1, after Tp at slot 0.
		if ("Ref".equals(localName) && parser.allowChild(1)) 
		{
			this.ref = new Max35Text();
			return this.ref;
		}
		return null;
	}
	 
	@Override
	protected void endElement(ElementParser parser)
		throws SAXException 
	{
		// Index 1 is the Ref slot from createChild.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xw) 
	{
		xw.writeNamespacedElement(null, "Tp", this.tp);
		xw.writeNamespacedElement(null, "Ref", this.ref);
	}
}
