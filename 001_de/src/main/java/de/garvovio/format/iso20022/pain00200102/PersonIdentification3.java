/*
 * Models the identification of a person as one of ten identifiers, such as a passport number or a
 * date and place of birth, held in a choice holder and followed by an issuer text. The outer
 * createChild maps Issr to a field and maps any of the ten alternative names to a new holder. That
 * holder's own createChild creates the typed alternative and stores it by name. Printing writes
 * the holder's alternative first and the issuer second, which is the same order as positions 0 and
 * 1 given to the parser.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentification3 extends NamespacedElement
	{
	private static final long serialVersionUID = 1L;

	@Override
	public String name ()
		{
		return "PersonIdentification3";
		}

	@Override
	protected void addNamespaceDecls (XmlWriter writer)
		{
		}

	/**
	 * Has no setter; it comes only from the one-argument constructor or from parsing.
	 */
	private PersonIdentification3_C1 choice1;

	public PersonIdentification3_C1 getChoice1 ()
		{
		return choice1;
		}

	private Max35Text issr;

	public Max35Text getIssr ()
		{
		return issr;
		}

	public void setIssr (Max35Text issr)
		{
		this.issr = issr;
		}

	/**
	 * Needed when building a value in code, because printValue reads choice1 directly.
	 */
	public PersonIdentification3 (PersonIdentification3_C1 choice1)
		{
		this.choice1 = choice1;
		}

	public PersonIdentification3 ()
		{
		}

	@Override
	protected BaseElement createChild (ElementParser parser, String uri, String name, String qName)
		throws SAXException
		{
		if ( parser.isParentUri (uri) )
			{
			if ( "Issr".equals (name) )
				{
				// Issr takes position 1, after the identifier group at position 0.
				if ( parser.allowChild (1) )
					{
					issr = new Max35Text ();
					return issr;
					}
				}
			}
		// any element of the choice group opens the choice holder
		if ( PersonIdentification3_C1.matches (parser, uri, name) )
			{
			// The holder occupies position 0, and a fresh empty holder replaces any earlier one
			// each time an alternative name is accepted.
			if ( parser.allowChild (0) )
				{
				choice1 = new PersonIdentification3_C1 ();
				return choice1;
				}
			}
		// Returned for names outside both groups, for foreign namespaces, or when the parser
		// refuses the position.
		return null;
		}

	/**
	 * Holds one identifier chosen from ten alternatives: eight Max35Text numbers, a
	 * date-and-place-of-birth element and a generic identification. Each is kept under its element
	 * name in the inherited single slot. Each getter reads the value back by that name, and each
	 * from factory wraps a value under its name for code that builds documents.
	 */
	public static class PersonIdentification3_C1 extends SingleElement
		{
		private static final long serialVersionUID = 1L;

		/**
		 * Protected so that outside code goes through the named factories, which keep the stored
		 * name and value type paired; for example, fromPsptNb always stores a Max35Text under
		 * PsptNb.
		 */
		protected PersonIdentification3_C1 (String name, BaseElement value)
			{
			super (name, value);
			}

		public Max35Text getDrvrsLicNb ()
			{
			return this.get (Max35Text.class, "DrvrsLicNb");
			}

		public static PersonIdentification3_C1 fromDrvrsLicNb (Max35Text value)
			{
			return new PersonIdentification3_C1 ("DrvrsLicNb", value);
			}

		public Max35Text getCstmrNb ()
			{
			return this.get (Max35Text.class, "CstmrNb");
			}

		public static PersonIdentification3_C1 fromCstmrNb (Max35Text value)
			{
			return new PersonIdentification3_C1 ("CstmrNb", value);
			}

		public Max35Text getSclSctyNb ()
			{
			return this.get (Max35Text.class, "SclSctyNb");
			}

		public static PersonIdentification3_C1 fromSclSctyNb (Max35Text value)
			{
			return new PersonIdentification3_C1 ("SclSctyNb", value);
			}

		public Max35Text getAlnRegnNb ()
			{
			return this.get (Max35Text.class, "AlnRegnNb");
			}

		public static PersonIdentification3_C1 fromAlnRegnNb (Max35Text value)
			{
			return new PersonIdentification3_C1 ("AlnRegnNb", value);
			}

		public Max35Text getPsptNb ()
			{
			return this.get (Max35Text.class, "PsptNb");
			}

		public static PersonIdentification3_C1 fromPsptNb (Max35Text value)
			{
			return new PersonIdentification3_C1 ("PsptNb", value);
			}

		public Max35Text getTaxIdNb ()
			{
			return this.get (Max35Text.class, "TaxIdNb");
			}

		public static PersonIdentification3_C1 fromTaxIdNb (Max35Text value)
			{
			return new PersonIdentification3_C1 ("TaxIdNb", value);
			}

		public Max35Text getIdntyCardNb ()
			{
			return this.get (Max35Text.class, "IdntyCardNb");
			}

		public static PersonIdentification3_C1 fromIdntyCardNb (Max35Text value)
			{
			return new PersonIdentification3_C1 ("IdntyCardNb", value);
			}

		public Max35Text getMplyrIdNb ()
			{
			return this.get (Max35Text.class, "MplyrIdNb");
			}

		public static PersonIdentification3_C1 fromMplyrIdNb (Max35Text value)
			{
			return new PersonIdentification3_C1 ("MplyrIdNb", value);
			}

		public DateAndPlaceOfBirth getDtAndPlcOfBirth ()
			{
			return this.get (DateAndPlaceOfBirth.class, "DtAndPlcOfBirth");
			}

		public static PersonIdentification3_C1 fromDtAndPlcOfBirth (DateAndPlaceOfBirth value)
			{
			return new PersonIdentification3_C1 ("DtAndPlcOfBirth", value);
			}

		public GenericIdentification4 getOthrId ()
			{
			return this.get (GenericIdentification4.class, "OthrId");
			}

		public static PersonIdentification3_C1 fromOthrId (GenericIdentification4 value)
			{
			return new PersonIdentification3_C1 ("OthrId", value);
			}

		public PersonIdentification3_C1 ()
			{
			}

		/**
		 * Lets the outer createChild decide, before creating a holder, whether a name belongs to
		 * this group; keep this list and the branches in createChild below in step.
		 */
		static boolean matches (ElementParser parser, String uri, String name)
			{
			// Uses the same namespace test as createChild, so an alternative name from a foreign
			// namespace is not matched.
			if ( parser.isParentUri (uri) )
				{
				if ( "DrvrsLicNb".equals (name) )
					{
					return true;
					}
				if ( "CstmrNb".equals (name) )
					{
					return true;
					}
				if ( "SclSctyNb".equals (name) )
					{
					return true;
					}
				if ( "AlnRegnNb".equals (name) )
					{
					return true;
					}
				if ( "PsptNb".equals (name) )
					{
					return true;
					}
				if ( "TaxIdNb".equals (name) )
					{
					return true;
					}
				if ( "IdntyCardNb".equals (name) )
					{
					return true;
					}
				if ( "MplyrIdNb".equals (name) )
					{
					return true;
					}
				if ( "DtAndPlcOfBirth".equals (name) )
					{
					return true;
					}
				if ( "OthrId".equals (name) )
					{
					return true;
					}
				}
			return false;
			}

		@Override
		protected BaseElement createChild (ElementParser parser, String uri, String name,
			String qName) throws SAXException
			{
			if ( parser.isParentUri (uri) )
				{
				if ( "DrvrsLicNb".equals (name) )
					{
					// Every alternative passes position 0, because the holder has one slot for
					// whichever alternative is chosen.
					if ( parser.allowChild (0) )
						{
						Max35Text drvrsLicNb = new Max35Text ();
						// Stored under the element name, which is the same key that getDrvrsLicNb
						// passes to get.
						return setElement (name, drvrsLicNb);
						}
					}
				else if ( "CstmrNb".equals (name) )
					{
					if ( parser.allowChild (0) )
						{
						Max35Text cstmrNb = new Max35Text ();
						return setElement (name, cstmrNb);
						}
					}
				else if ( "SclSctyNb".equals (name) )
					{
					if ( parser.allowChild (0) )
						{
						Max35Text sclSctyNb = new Max35Text ();
						return setElement (name, sclSctyNb);
						}
					}
				else if ( "AlnRegnNb".equals (name) )
					{
					if ( parser.allowChild (0) )
						{
						Max35Text alnRegnNb = new Max35Text ();
						return setElement (name, alnRegnNb);
						}
					}
				else if ( "PsptNb".equals (name) )
					{
					if ( parser.allowChild (0) )
						{
						Max35Text psptNb = new Max35Text ();
						return setElement (name, psptNb);
						}
					}
				else if ( "TaxIdNb".equals (name) )
					{
					if ( parser.allowChild (0) )
						{
						Max35Text taxIdNb = new Max35Text ();
						return setElement (name, taxIdNb);
						}
					}
				else if ( "IdntyCardNb".equals (name) )
					{
					if ( parser.allowChild (0) )
						{
						Max35Text idntyCardNb = new Max35Text ();
						return setElement (name, idntyCardNb);
						}
					}
				else if ( "MplyrIdNb".equals (name) )
					{
					if ( parser.allowChild (0) )
						{
						Max35Text mplyrIdNb = new Max35Text ();
						return setElement (name, mplyrIdNb);
						}
					}
				else if ( "DtAndPlcOfBirth".equals (name) )
					{
					if ( parser.allowChild (0) )
						{
						// These are the only alternatives that are not plain text: a structured
						// date-and-place element here and a generic identification below.
						DateAndPlaceOfBirth dtAndPlcOfBirth = new DateAndPlaceOfBirth ();
						return setElement (name, dtAndPlcOfBirth);
						}
					}
				else if ( "OthrId".equals (name) )
					{
					if ( parser.allowChild (0) )
						{
						GenericIdentification4 othrId = new GenericIdentification4 ();
						return setElement (name, othrId);
						}
					}
				}
			return null;
			}

		@Override
		protected void endElement (ElementParser parser) throws SAXException
			{
			// The single slot is position 0, so the holder is checked at its only position when it
			// ends.
			parser.checkLastMandatory (0);
			}
		}

	@Override
	protected void endElement (ElementParser parser) throws SAXException
		{
		// Also position 0, because the outer check names the holder's place rather than the issuer
		// at position 1.
		parser.checkLastMandatory (0);
		}

	@Override
	protected void printValue (XmlWriter writer)
		{
		// choice1 is dereferenced without a test, so it must be set by construction or parsing
		// before printing; its alternative is written ahead of Issr.
		choice1.printValue (writer);
		writer.writeNamespacedElement (null, "Issr", issr);
		}
	}
