/*
 * Wraps a category purpose that holds exactly one of two alternatives, a code (Cd) or a free
 * proprietary text (Prtry). The outer element keeps a single C1 holder. During parsing, its
 * createChild returns an empty C1 once matches accepts Cd or Prtry in the parent's namespace. C1's
 * createChild then creates an ExternalCategoryPurpose1Code or a Max35Text and stores it under that
 * name with setElement. In code, fromCd or fromPrtry builds the holder for the public constructor,
 * and writing delegates wholly to it.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CategoryPurpose1Choice extends BaseElement {
    //Choice
    private static final long serialVersionUID = 1L;
    /**
     * The chosen alternative. It is null on a parser-made instance until Cd or Prtry arrives, and
     * printValue needs it set.
     */
    private CategoryPurpose1Choice_C1 choice1;

    /**
     * Choice #1 (class CategoryPurpose1Choice_C1)
     */
    public static class CategoryPurpose1Choice_C1 extends SingleElement {
        private static final long serialVersionUID = 1L;

        protected CategoryPurpose1Choice_C1(String elementName, BaseElement element) {
            super(elementName, element);
        }

        /**
         * Single Element Cd
         *
         * @return ExternalCategoryPurpose1Code
         */
        public ExternalCategoryPurpose1Code getCd() {
            return get(ExternalCategoryPurpose1Code.class, "Cd");
        }

        /**
         * The name given here is the one createChild and matches recognize, so a built Cd can be
         * written and read back into the same slot.
         */
        public static CategoryPurpose1Choice_C1 fromCd(ExternalCategoryPurpose1Code element) {
            return new CategoryPurpose1Choice_C1("Cd", element);
        }

        /**
         * Single Element Prtry
         *
         * @return Max35Text
         */
        public Max35Text getPrtry() {
            return get(Max35Text.class, "Prtry");
        }

        public static CategoryPurpose1Choice_C1 fromPrtry(Max35Text element) {
            return new CategoryPurpose1Choice_C1("Prtry", element);
        }

        public CategoryPurpose1Choice_C1() {
        }

        /**
         * Must list the same names as C1's createChild. Otherwise the outer element would create a
         * holder that then finds nothing it can build.
         */
        static boolean matches(ElementParser par, String namespaceURI, String localName) {
            if (par.isParentUri(namespaceURI)) {
                if ("Cd".equals(localName)) {
                    return true;
                }
                if ("Prtry".equals(localName)) {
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
        protected BaseElement createChild(ElementParser par, String namespaceURI, String localName, String qName) throws SAXException {
            // The label lets a refused allowChild jump to return null, the same result as an
            // unrecognized name.
            k:
            if (par.isParentUri(namespaceURI)) {
                if ("Cd".equals(localName)) {
                    // Cd and Prtry both use index 0 because they are alternatives for one
                    // position.
                    if (!par.allowChild(0)) {
                        break k;
                    }
                    return setElement(localName, new ExternalCategoryPurpose1Code());
                }
                if ("Prtry".equals(localName)) {
                    if (!par.allowChild(0)) {
                        break k;
                    }
                    return setElement(localName, new Max35Text());
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser par) throws SAXException {
            par.checkLastMandatory(0);
        }
    }

    public CategoryPurpose1Choice_C1 getChoice1() {
        return choice1;
    }

    public CategoryPurpose1Choice(CategoryPurpose1Choice_C1 choice1) {
        this.choice1 = choice1;
    }

    /**
     * For Parser internal use
     */
    public CategoryPurpose1Choice() {
    }

    @Override
    protected BaseElement createChild(ElementParser par, String namespaceURI, String localName, String qName) throws SAXException {
        k:
        if (CategoryPurpose1Choice_C1.matches(par, namespaceURI, localName)) {
            if (!par.allowChild(0)) {
                break k;
            }
            // Each accepted child gets a new holder, overwriting any earlier one in the field.
            choice1 = new CategoryPurpose1Choice_C1();
            return choice1;
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser par) throws SAXException {
        par.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // An instance from the no-argument constructor that was never parsed throws
        // NullPointerException here, since choice1 is not checked.
        choice1.printValue(writer);
    }

}
