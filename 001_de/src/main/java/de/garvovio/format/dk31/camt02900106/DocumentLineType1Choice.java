/*
 * Represents the choice between a code (Cd) and a proprietary text (Prtry) for a document line
 * type. Neither name has a wrapper tag of its own. The outer createChild uses the nested class's
 * matches to recognise either name and creates a DocumentLineType1Choice_C1, which parses and
 * stores the chosen value under its name. printValue then hands writing straight to that holder.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Character identifying the type of reference to the 
 *             underlying reported event.
 */
public class DocumentLineType1Choice extends BaseElement  {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Choice between a code ("Cd") and a proprietary value ("Prtry").
	 */
	public static class DocumentLineType1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;
		
		
		/**
		 * The name is the tag, Cd or Prtry, under which the element is stored and later looked up
		 * by the typed getters.
		 */
		protected DocumentLineType1Choice_C1(String name, BaseElement element)
		{
			super(name, element);
		}
		
		
		public ExternalDocumentLineType1Code getCd() { return get(ExternalDocumentLineType1Code.class, "Cd"); }
		/**
		 * The factories pair each value with the tag it belongs to, so a caller cannot build a Cd
		 * entry from a Max35Text.
		 */
		public static DocumentLineType1Choice_C1 fromCd(ExternalDocumentLineType1Code cd) { return new DocumentLineType1Choice_C1("Cd", cd); }
		
		
		public Max35Text getPrtry() { return get(Max35Text.class, "Prtry"); }
		public static DocumentLineType1Choice_C1 fromPrtry(Max35Text prtry) { return new DocumentLineType1Choice_C1("Prtry", prtry); }
		
		
		public DocumentLineType1Choice_C1()
		{}
			
		
		/**
		 * Lets the outer element decide, before it creates the holder, whether an incoming tag
		 * belongs to this choice; other namespaces or names give false.
		 */
		static boolean matches(ElementParser parser, String uri, String name)
		{
			if (parser.isParentUri(uri))
			{
				if ("Cd".equals(name)) return true;
				if ("Prtry".equals(name)) return true;
			}
			return false;
		}
		
		
		@Override
		protected boolean isSubSequence()
		{
			return true;
		}


		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
			if (parser.isParentUri(uri))
			{
				// Both alternatives pass index 0, since Cd and Prtry fill one and the same
				// position.
				if ("Cd".equals(name) && parser.allowChild(0))
				{
					return setElement(name, new ExternalDocumentLineType1Code());
				}
				else if ("Prtry".equals(name) && parser.allowChild(0))
				{
					return setElement(name, new Max35Text());
				}
			}
			return null;
		}
	

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
		
	}
	
	
	private DocumentLineType1Choice_C1 choice1;

	
	/**
	 * Character identifying the type of reference to the underlying reported event.
	 * @return choice1
	 */

	public DocumentLineType1Choice_C1 getChoice1() {
		return choice1;
	}	
	

	/**
	 * Creates an instance with mandatory fields set.
	 * @param cdOrPrtry Character identifying the type of reference to the 
	 *             underlying reported event.
	 */
	public DocumentLineType1Choice(DocumentLineType1Choice_C1 cdOrPrtry) {
		super();
		this.choice1 = cdOrPrtry;
	}	


	/**
	 * Creates an instance.
	 */
	public DocumentLineType1Choice() {
		super();
	}


	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		if (DocumentLineType1Choice_C1.matches(parser, uri, name) && parser.allowChild(0))
		{
			return choice1 = new DocumentLineType1Choice_C1();
		}
		return null;
	}


	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	

	@Override
	protected void printValue(XmlWriter temp) {
		// No tag is written here; the output comes from the holder alone.
		choice1.printValue(temp);
	}	
}
