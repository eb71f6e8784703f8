/*
 * Wraps one choice between an OrgId and a PrvtId child. The outer element only recognises the two
 * names through matches and creates an empty PartySEPAChoice_C1 in choice1. The nested class's
 * createChild then builds the concrete child and stores it with setElement under its element name.
 * On output no wrapper tag is written for the choice: printValue hands straight to the nested
 * element.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartySEPAChoice extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * SingleElement subclass holding one named child; the name given to the constructor or to
	 * setElement is the key the typed getters look up.
	 */
	public static class PartySEPAChoice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		protected PartySEPAChoice_C1( String name, BaseElement element )
		{
			super( name, element );
		}
		
		public OrganisationIdentificationSEPAChoice getOrgId()
		{
			// Looks up the held element by the name OrgId and the class
			// OrganisationIdentificationSEPAChoice, so it fits only when OrgId was the branch
			// taken; getPrvtId does the same for PrvtId.
			return this.get( OrganisationIdentificationSEPAChoice.class, "OrgId" );
		}

		/**
		 * Builds the OrgId branch in code instead of by parsing; fromPrvtId does the same for
		 * PrvtId.
		 */
		public static PartySEPAChoice_C1 fromOrgId( OrganisationIdentificationSEPAChoice value )
		{
			return new PartySEPAChoice_C1( "OrgId", value );
		}

		public PersonIdentificationSEPA1Choice getPrvtId()
		{
			return this.get( PersonIdentificationSEPA1Choice.class, "PrvtId" );
		}

		public static PartySEPAChoice_C1 fromPrvtId( PersonIdentificationSEPA1Choice value )
		{
			return new PartySEPAChoice_C1( "PrvtId", value );
		}

		/**  Default constructor with empty properties.  */
		public PartySEPAChoice_C1(  )
		{
		}
		
		/**
		 * Tests names only, with no position check and no element creation, so the outer
		 * createChild can decide whether to open the choice before any child exists.
		 */
		static boolean matches( ElementParser parser, String uri, String localName )
		{
			if ( parser.isParentUri( uri ) )
			{
				if ( "OrgId".equals( localName ) )
					return true;

				if ( "PrvtId".equals( localName ) )
					return true;
			}

			return false;
		}

		@Override
		protected boolean isSubSequence()
		{
			return true;
		}

		@Override
		protected BaseElement createChild( ElementParser parser, String uri, String localName, String qName ) throws SAXException
		{
			if ( parser.isParentUri( uri ) )
			{
				// Both branches use position 0 because they are alternatives for the same single
				// slot.
				if ( "OrgId".equals( localName ) && parser.allowChild( 0 ) )
					return this.setElement( localName, new OrganisationIdentificationSEPAChoice() );

				if ( "PrvtId".equals( localName ) && parser.allowChild( 0 ) )
					return this.setElement( localName, new PersonIdentificationSEPA1Choice() );
			}

			return null;
		}


		@Override
		protected void endElement( ElementParser parser ) throws SAXException
		{
			// Check successors of mandatory element
			parser.checkLastMandatory( 0 );
		}


	}

	private PartySEPAChoice_C1 choice1;

	public PartySEPAChoice_C1 getChoice1()
	{
		return this.choice1;
	}

	public PartySEPAChoice( PartySEPAChoice_C1 choice1 )
	{
		this.choice1 = choice1;
	}

	/**  Default constructor with empty properties.  */
	public PartySEPAChoice(  )
	{
	}


	@Override
	protected BaseElement createChild( ElementParser parser, String uri, String localName, String qName ) throws SAXException
	{
		if ( PartySEPAChoice_C1.matches( parser, uri, localName ) && parser.allowChild( 0 ) )
			return this.choice1 = new PartySEPAChoice_C1();

		return null;
	}


	@Override
	protected void endElement( ElementParser parser ) throws SAXException
	{
		// Check successors of mandatory element
		parser.checkLastMandatory( 0 );
	}


	@Override
	protected void printValue( XmlWriter writer )
	{
		// choice1 must be set, by the constructor or by parsing, before printing; if it is null
		// this call throws NullPointerException.
		this.choice1.printValue( writer );
	}
}
