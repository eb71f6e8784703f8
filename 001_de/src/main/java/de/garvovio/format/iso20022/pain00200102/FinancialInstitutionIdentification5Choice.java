/*
 * Models a choice element whose content is one of five alternative children: BIC, ClrSysMmbId,
 * NmAndAdr, PrtryId or CmbndId. While parsing, the outer createChild first runs the nested
 * holder's static matches test on the incoming name. On a hit it creates an empty holder, keeps it
 * in choice1 and returns it. The holder's own createChild recognises the same five names, builds
 * the typed child and records it with setElement under its local name. For writing, the outer
 * printValue calls the holder's printValue directly, and programmatic callers build a holder with
 * a from factory and pass it to the one-argument constructor.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification5Choice extends NamespacedElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds the chosen alternative as a name and element pair through SingleElement; each fromX
	 * factory stores the literal name that the matching getX passes to get, so a value built with
	 * fromBIC is looked up under "BIC".
	 */
	public static class FinancialInstitutionIdentification5Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		/**
		 * The from factories call this with the element name that their paired getter reads back.
		 */
		protected FinancialInstitutionIdentification5Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		public BICIdentifier getBIC() {
			return get(BICIdentifier.class, "BIC");
		}
		
		public static FinancialInstitutionIdentification5Choice_C1 fromBIC(BICIdentifier e){
			return new FinancialInstitutionIdentification5Choice_C1("BIC", e);
		}
		
		public ClearingSystemMemberIdentification3Choice getClrSysMmbId() {
			return get(ClearingSystemMemberIdentification3Choice.class, "ClrSysMmbId");
		}
		
		public static FinancialInstitutionIdentification5Choice_C1 fromClrSysMmbId(ClearingSystemMemberIdentification3Choice e){
			return new FinancialInstitutionIdentification5Choice_C1("ClrSysMmbId", e);
		}
		
		public NameAndAddress7 getNmAndAdr() {
			return get(NameAndAddress7.class, "NmAndAdr");
		}
		
		public static FinancialInstitutionIdentification5Choice_C1 fromNmAndAdr(NameAndAddress7 e){
			return new FinancialInstitutionIdentification5Choice_C1("NmAndAdr", e);
		}
		
		public GenericIdentification3 getPrtryId() {
			return get(GenericIdentification3.class, "PrtryId");
		}
		
		public static FinancialInstitutionIdentification5Choice_C1 fromPrtryId(GenericIdentification3 e){
			return new FinancialInstitutionIdentification5Choice_C1("PrtryId", e);
		}
		
		public FinancialInstitutionIdentification3 getCmbndId() {
			return get(FinancialInstitutionIdentification3.class, "CmbndId");
		}
		
		public static FinancialInstitutionIdentification5Choice_C1 fromCmbndId(FinancialInstitutionIdentification3 e){
			return new FinancialInstitutionIdentification5Choice_C1("CmbndId", e);
		}
		

		/**
		 * Empty holder used during parsing; createChild fills it through setElement.
		 */
		public FinancialInstitutionIdentification5Choice_C1() {
		}

		/**
		 * Pure name test with no side effects, run by the outer createChild before any object is
		 * created; for example "BIC" in the parent namespace gives true and "Id" gives false. The
		 * list must stay in step with the names in createChild below.
		 */
		static boolean matches(ElementParser p, String uri, String local) {
			if (p.isParentUri(uri)) {
				if ("BIC".equals(local)) {
					return true;
				} else if ("ClrSysMmbId".equals(local)) {
					return true;
				} else if ("NmAndAdr".equals(local)) {
					return true;
				} else if ("PrtryId".equals(local)) {
					return true;
				} else if ("CmbndId".equals(local)) {
					return true;
				}
			}
			return false;
		}

		/**
		 * All five alternatives ask allowChild for the same slot 0 because they compete for one
		 * position. setElement records the local name with the new object, which is then returned
		 * so it can receive the child's content. Unknown names or a foreign namespace fall through
		 * to null.
		 */
		@Override
		protected BaseElement createChild(ElementParser p, String uri, String local, String qName) throws SAXException {
			if (p.isParentUri(uri)) {
				if ("BIC".equals(local) && p.allowChild(0)) {
					return setElement(local, new BICIdentifier());
				} else if ("ClrSysMmbId".equals(local) && p.allowChild(0)) {
					return setElement(local, new ClearingSystemMemberIdentification3Choice());
				} else if ("NmAndAdr".equals(local) && p.allowChild(0)) {
					return setElement(local, new NameAndAddress7());
				} else if ("PrtryId".equals(local) && p.allowChild(0)) {
					return setElement(local, new GenericIdentification3());
				} else if ("CmbndId".equals(local) && p.allowChild(0)) {
					return setElement(local, new FinancialInstitutionIdentification3());
				}
			}
			return null;
		}


		@Override
		protected void endElement(ElementParser p) throws SAXException {
			p.checkLastMandatory(0);
		}
	}

	@Override
	public String name() {
		return "FinancialInstitutionIdentification5Choice";
	}

	@Override
	protected void addNamespaceDecls(XmlWriter w) {

	}


	/**
	 * Set either by createChild while parsing or by the one-argument constructor, and null before
	 * that; printValue dereferences it.
	 */
	private FinancialInstitutionIdentification5Choice_C1 choice1;

	public FinancialInstitutionIdentification5Choice_C1 getChoice1() {
		return choice1;
	}

	public FinancialInstitutionIdentification5Choice(FinancialInstitutionIdentification5Choice_C1 c) {
		this.choice1 = c;
	}

	public FinancialInstitutionIdentification5Choice() {
	};

	/**
	 * Claims slot 0 only after the holder's matches accepts the name, and stores the returned
	 * holder in choice1 so getChoice1 and printValue see it.
	 */
	@Override
	protected BaseElement createChild(ElementParser p, String uri, String local, String qName) throws SAXException {
		if (FinancialInstitutionIdentification5Choice_C1.matches(p, uri, local) && p.allowChild(0)) {
			return choice1 = new FinancialInstitutionIdentification5Choice_C1();
		}
		return null;
	}


	@Override
	protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(0);
	}


	@Override
	protected void printValue(XmlWriter w) {
		this.choice1.printValue(w);
	}

}
