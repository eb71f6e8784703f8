/*
 * Holds a party identification that is exactly one of two alternatives, an organisation
 * identification (OrgId) or a private one (PrvtId). When parsing, the outer createChild asks the
 * nested wrapper's matches whether a child name belongs to the choice and, if so, stores a fresh
 * wrapper in choice1. The wrapper's own createChild then builds the concrete element and records
 * it with setElement under its name. On output the outer printValue hands straight over to the
 * wrapper.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartySEPAChoice
	extends BaseElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * Carries whichever alternative was chosen, keyed by its element name; each getter asks get
	 * for the expected class under the matching name.
	 */
	public static class PartySEPAChoice_C1
		extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		protected PartySEPAChoice_C1(String name, BaseElement value)
		{
			super(name, value);
		}

		public OrganisationIdentificationSEPAChoice getOrgId()
		{
			return get(OrganisationIdentificationSEPAChoice.class, "OrgId");
		}

		/**
		 * The factories tie the element name to the value's type, so fromOrgId(x) stores x under
		 * OrgId and getOrgId later finds it there.
		 */
		public static PartySEPAChoice_C1 fromOrgId(OrganisationIdentificationSEPAChoice value)
		{
			return new PartySEPAChoice_C1("OrgId", value);
		}

		public PersonIdentificationSEPA1Choice getPrvtId()
		{
			return get(PersonIdentificationSEPA1Choice.class, "PrvtId");
		}

		public static PartySEPAChoice_C1 fromPrvtId(PersonIdentificationSEPA1Choice value)
		{
			return new PartySEPAChoice_C1("PrvtId", value);
		}

		public PartySEPAChoice_C1()
		{
		}

		/**
		 * Must accept the same names that createChild below handles: a name added there but not
		 * here would never reach the wrapper, because the outer class only creates one when this
		 * returns true.
		 */
		static boolean matches(ElementParser p, String ns, String lName)
		{
			if (p.isParentUri(ns))
			{
				if ("OrgId".equals(lName))
				{
					return true;
				}
				if ("PrvtId".equals(lName))
				{
					return true;
				}
			}
			return false;
		}

		@Override
		protected boolean isSubSequence()
		{
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser p, String ns, String lName, String qName)
			throws SAXException
		{
			if (p.isParentUri(ns))
			{
				if ("OrgId".equals(lName) && p.allowChild(0))
				{
					return setElement(lName, new OrganisationIdentificationSEPAChoice());
				}
				if ("PrvtId".equals(lName) && p.allowChild(0))
				{
					return setElement(lName, new PersonIdentificationSEPA1Choice());
				}
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser p)
			throws SAXException
		{
			p.checkLastMandatory(0);
		}
	}

	private PartySEPAChoice_C1 choice1;

	public PartySEPAChoice_C1 getChoice1()
	{
		return choice1;
	}

	public PartySEPAChoice(PartySEPAChoice_C1 choice1)
	{
		this.choice1 = choice1;
	}

	public PartySEPAChoice()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser p, String ns, String lName, String qName)
		throws SAXException
	{
		// Only names the wrapper recognises get a wrapper; anything else, including a matching
		// name from another namespace, returns null.
		if (PartySEPAChoice_C1.matches(p, ns, lName))
		{
			if (p.allowChild(0))
			{
				// Assigns and returns the same object, so choice1 is the wrapper the parser goes
				// on to fill.
				return choice1 = new PartySEPAChoice_C1();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser p)
		throws SAXException
	{
		p.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter p)
	{
		// choice1 is dereferenced directly, so an instance made with the no-argument constructor
		// must have been parsed or given a wrapper before it is printed.
		choice1.printValue(p);
	}
}
