/*
 * Represents payment type information in which one of two alternatives, service level or clearing
 * channel, sits in a nested choice holder between the instruction priority and the local
 * instrument. Parsing routes plain children to typed fields and routes either alternative name to
 * a new holder, whose own createChild builds the chosen element. Printing writes priority, holder,
 * local instrument, sequence type and category purpose in that order, which matches the last
 * position numbers 0 to 4 given to the parser.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentTypeInformation6 extends NamespacedElement
	{
	private static final long serialVersionUID = 1L;

	@Override
	public String name ()
		{
		return "PaymentTypeInformation6";
		}

	@Override
	protected void addNamespaceDecls (XmlWriter writer)
		{
		}

	private Priority2Code instrPrty;

	public Priority2Code getInstrPrty ()
		{
		return instrPrty;
		}

	public void setInstrPrty (Priority2Code instrPrty)
		{
		this.instrPrty = instrPrty;
		}

	/**
	 * Has no setter; it is set only by the one-argument constructor or by parsing.
	 */
	private PaymentTypeInformation6_C1 choice1;

	public PaymentTypeInformation6_C1 getChoice1 ()
		{
		return choice1;
		}

	private LocalInstrument1Choice lclInstrm;

	public LocalInstrument1Choice getLclInstrm ()
		{
		return lclInstrm;
		}

	public void setLclInstrm (LocalInstrument1Choice lclInstrm)
		{
		this.lclInstrm = lclInstrm;
		}

	private SequenceType1Code seqTp;

	public SequenceType1Code getSeqTp ()
		{
		return seqTp;
		}

	public void setSeqTp (SequenceType1Code seqTp)
		{
		this.seqTp = seqTp;
		}

	private PaymentCategoryPurpose1Code ctgyPurp;

	public PaymentCategoryPurpose1Code getCtgyPurp ()
		{
		return ctgyPurp;
		}

	public void setCtgyPurp (PaymentCategoryPurpose1Code ctgyPurp)
		{
		this.ctgyPurp = ctgyPurp;
		}

	/**
	 * Use this constructor when building a value in code, because printValue needs choice1 and
	 * nothing outside parsing sets it.
	 */
	public PaymentTypeInformation6 (PaymentTypeInformation6_C1 choice1)
		{
		this.choice1 = choice1;
		}

	public PaymentTypeInformation6 ()
		{
		}

	@Override
	protected BaseElement createChild (ElementParser parser, String uri, String name, String qName)
		throws SAXException
		{
		if ( parser.isParentUri (uri) )
			{
			if ( "InstrPrty".equals (name) )
				{
				if ( parser.allowChild (0) )
					{
					instrPrty = new Priority2Code ();
					return instrPrty;
					}
				}
			else if ( "LclInstrm".equals (name) )
				{
				if ( parser.allowChild (2) )
					{
					lclInstrm = new LocalInstrument1Choice ();
					return lclInstrm;
					}
				}
			else if ( "SeqTp".equals (name) )
				{
				if ( parser.allowChild (1, 3) )
					{
					seqTp = new SequenceType1Code ();
					return seqTp;
					}
				}
			else if ( "CtgyPurp".equals (name) )
				{
				if ( parser.allowChild (1, 4) )
					{
					ctgyPurp = new PaymentCategoryPurpose1Code ();
					return ctgyPurp;
					}
				}
			}
		// any element of the choice group opens the choice holder
		if ( PaymentTypeInformation6_C1.matches (parser, uri, name) )
			{
			if ( parser.allowChild (-1, 1) )
				{
				// Only the empty holder is made here; it gains its alternative through its own
				// createChild.
				choice1 = new PaymentTypeInformation6_C1 ();
				return choice1;
				}
			}
		return null;
		}

	/**
	 * Holds one of SvcLvl or ClrChanl, stored by name in the inherited single-element slot. The
	 * from factories build a filled holder for code that creates documents rather than parsing
	 * them.
	 */
	public static class PaymentTypeInformation6_C1 extends SingleElement
		{
		private static final long serialVersionUID = 1L;

		protected PaymentTypeInformation6_C1 (String name, BaseElement value)
			{
			super (name, value);
			}

		public ServiceLevel2Choice getSvcLvl ()
			{
			return this.get (ServiceLevel2Choice.class, "SvcLvl");
			}

		public static PaymentTypeInformation6_C1 fromSvcLvl (ServiceLevel2Choice value)
			{
			return new PaymentTypeInformation6_C1 ("SvcLvl", value);
			}

		public ClearingChannel2Code getClrChanl ()
			{
			return this.get (ClearingChannel2Code.class, "ClrChanl");
			}

		public static PaymentTypeInformation6_C1 fromClrChanl (ClearingChannel2Code value)
			{
			return new PaymentTypeInformation6_C1 ("ClrChanl", value);
			}

		public PaymentTypeInformation6_C1 ()
			{
			}

		static boolean matches (ElementParser parser, String uri, String name)
			{
			if ( parser.isParentUri (uri) )
				{
				if ( "SvcLvl".equals (name) )
					{
					return true;
					}
				if ( "ClrChanl".equals (name) )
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
				if ( "SvcLvl".equals (name) )
					{
					if ( parser.allowChild (0) )
						{
						ServiceLevel2Choice svcLvl = new ServiceLevel2Choice ();
						return setElement (name, svcLvl);
						}
					}
				else if ( "ClrChanl".equals (name) )
					{
					// Both alternatives use position 0, the single slot inside the holder.
					if ( parser.allowChild (-1, 0) )
						{
						ClearingChannel2Code clrChanl = new ClearingChannel2Code ();
						return setElement (name, clrChanl);
						}
					}
				}
			return null;
			}
		}

	@Override
	protected void endElement (ElementParser parser) throws SAXException
		{
		// Passes position 1, which is the choice holder's place in the printed order.
		parser.checkLastMandatory (1);
		}

	@Override
	protected void printValue (XmlWriter writer)
		{
		writer.writeNamespacedElement (null, "InstrPrty", instrPrty);
		// Called directly, so choice1 must be set before printing; the holder writes its own
		// alternative in second place.
		choice1.printValue (writer);
		writer.writeNamespacedElement (null, "LclInstrm", lclInstrm);
		writer.writeNamespacedElement (null, "SeqTp", seqTp);
		writer.writeNamespacedElement (null, "CtgyPurp", ctgyPurp);
		}
	}
