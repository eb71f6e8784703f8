/*
 * Models a choice of four alternatives: a confirmation code, a list of RjctdMod codes, a DplctOf
 * case, or an AssgnmtCxlConf yes/no indicator. The choice is held in a nested SingleElement
 * wrapper that stores one key and one element. While parsing, the outer createChild uses matches
 * to spot any of the four names and, when allowChild(0) agrees, creates an empty wrapper. The
 * wrapper's createChild then stores the real child under its element name. The from* factories
 * build the same keyed shape by hand, and printValue hands writing to the wrapper.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.ElementList;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class InvestigationStatus3Choice
	extends
		BaseElement
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Null until set by the constructor or by parsing; printValue needs it set.
	 */
	private InvestigationStatus3Choice_C1 choice1;
	
	/**
	 * Every getter reads the same key its matching factory and the parser write, for example
	 * "DplctOf" for getDplctOf and fromDplctOf.
	 */
	public static class InvestigationStatus3Choice_C1
		extends
			SingleElement
	{
		private static final long serialVersionUID = 1L;
		
		protected InvestigationStatus3Choice_C1(final String key, final BaseElement element) {
			super(key, element);
		}
		public InvestigationExecutionConfirmation3Code getConf() {
			return get(InvestigationExecutionConfirmation3Code.class, "Conf");
		}
		public static InvestigationStatus3Choice_C1 fromConf(final InvestigationExecutionConfirmation3Code value) {
			return new InvestigationStatus3Choice_C1("Conf", value);
		}
		/**
		 * The key is the singular "RjctdMod" even though the accessor is plural; the list is
		 * fetched through the raw ElementList class and returned as ElementList of
		 * ModificationRejection2Code.
		 */
		public ElementList<ModificationRejection2Code> getRjctdMods() {
			return get(ElementList.class, "RjctdMod");
		}
		public static InvestigationStatus3Choice_C1 fromRjctdMods(final ElementList<ModificationRejection2Code> value) {
			return new InvestigationStatus3Choice_C1("RjctdMod", value);
		}
		public Case3 getDplctOf() {
			return get(Case3.class, "DplctOf");
		}
		public static InvestigationStatus3Choice_C1 fromDplctOf(final Case3 value) {
			return new InvestigationStatus3Choice_C1("DplctOf", value);
		}
		public YesNoIndicator getAssgnmtCxlConf() {
			return get(YesNoIndicator.class, "AssgnmtCxlConf");
		}
		public static InvestigationStatus3Choice_C1 fromAssgnmtCxlConf(final YesNoIndicator value) {
			return new InvestigationStatus3Choice_C1("AssgnmtCxlConf", value);
		}
		
		public InvestigationStatus3Choice_C1() {
		}
		/**
		 * Recognises the four alternative names in the parent namespace without checking position;
		 * position is checked by the caller with allowChild(0).
		 */
		static boolean matches(final ElementParser result, final String parentUri, final String localName)
		{
			if (result.isParentUri(parentUri)) {
				if ("Conf".equals(localName)) {
					return true;
				}
				if ("RjctdMod".equals(localName)) {
					return true;
				}
				if ("DplctOf".equals(localName)) {
					return true;
				}
				if ("AssgnmtCxlConf".equals(localName)) {
					return true;
				}
			}
			return false;
		}
		@Override
		protected boolean isSubSequence() {
			return true;
		}
		@Override
		protected BaseElement createChild(final ElementParser result, final String parentUri, final String localName, final String qualifiedName)
			throws	SAXException
		{
			if (result.isParentUri(parentUri)) {
				if ("Conf".equals(localName) && (result.allowChild(0))) {
					return setElement(localName, new InvestigationExecutionConfirmation3Code());
				}
				// RjctdMod is the only branch that calls allowOrIsChild instead of allowChild, and
				// it stores an ElementList built with the item class and the element name rather
				// than a single value.
				if ("RjctdMod".equals(localName) && (result.allowOrIsChild(0))) {
					// setElement is keyed by localName, which equals "RjctdMod" here, matching the
					// key used by getRjctdMods and fromRjctdMods.
					return setElement(localName, new ElementList<ModificationRejection2Code>(ModificationRejection2Code.class, localName));
				}
				if ("DplctOf".equals(localName) && (result.allowChild(0))) {
					return setElement(localName, new Case3());
				}
				if ("AssgnmtCxlConf".equals(localName) && (result.allowChild(0))) {
					return setElement(localName, new YesNoIndicator());
				}
			}
			return null;
		}

		@Override
		protected void endElement(final ElementParser result)
			throws	SAXException
		{
			result.checkLastMandatory(0);
		}
	}
	public InvestigationStatus3Choice_C1 getChoice1() {
		return choice1;
	}
	
	public InvestigationStatus3Choice(final InvestigationStatus3Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	public InvestigationStatus3Choice() {
	}
	
	@Override
	protected BaseElement createChild(final ElementParser result, final String parentUri, final String localName, final String qualifiedName)
		throws	SAXException
	{
		// Every name accepted by matches creates a new wrapper; a later accepted match replaces
		// the previous one.
		if (InvestigationStatus3Choice_C1.matches(result, parentUri, localName) && (result.allowChild(0))) {
			return choice1 = new InvestigationStatus3Choice_C1();
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser result)
		throws	SAXException
	{
		result.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(final XmlWriter writer) {
		// choice1 is dereferenced without a check, so a choice built with the no-argument
		// constructor and never parsed cannot be written.
		choice1.printValue(writer);
	}
}
