/*
 * Models a person identification as exactly one of several identifier kinds plus an optional
 * issuer. The nested choice class has no XML element of its own. The outer createChild creates it
 * when an incoming element name matches one of the alternatives, and printValue writes its content
 * directly in place. Each alternative is built through a static factory that records its element
 * name with the value, and the getters look the value up by that name and type.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PersonIdentification3 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * Holds a single named alternative; the name given to the constructor is the element name that
     * is written and looked up later.
     */
    public static class PersonIdentification3_C1 extends SingleElement
    {
        private static final long serialVersionUID = 1L;

        /**
         * The constructor is protected, so outside code picks an alternative through the from...
         * factories, each of which fixes the matching element name.
         */
        protected PersonIdentification3_C1(String name, BaseElement value)
        {
            super(name, value);
        }

        public Max35Text getDrvrsLicNb()
        {
            // Eight of the alternatives share the type Max35Text, so the name argument, not the
            // type, tells them apart.
            return get(Max35Text.class, "DrvrsLicNb");
        }

        public static PersonIdentification3_C1 fromDrvrsLicNb(Max35Text value)
        {
            return new PersonIdentification3_C1("DrvrsLicNb", value);
        }

        public Max35Text getCstmrNb()
        {
            return get(Max35Text.class, "CstmrNb");
        }

        public static PersonIdentification3_C1 fromCstmrNb(Max35Text value)
        {
            return new PersonIdentification3_C1("CstmrNb", value);
        }

        public Max35Text getSclSctyNb()
        {
            return get(Max35Text.class, "SclSctyNb");
        }

        public static PersonIdentification3_C1 fromSclSctyNb(Max35Text value)
        {
            return new PersonIdentification3_C1("SclSctyNb", value);
        }

        public Max35Text getAlnRegnNb()
        {
            return get(Max35Text.class, "AlnRegnNb");
        }

        public static PersonIdentification3_C1 fromAlnRegnNb(Max35Text value)
        {
            return new PersonIdentification3_C1("AlnRegnNb", value);
        }

        public Max35Text getPsptNb()
        {
            return get(Max35Text.class, "PsptNb");
        }

        public static PersonIdentification3_C1 fromPsptNb(Max35Text value)
        {
            return new PersonIdentification3_C1("PsptNb", value);
        }

        public Max35Text getTaxIdNb()
        {
            return get(Max35Text.class, "TaxIdNb");
        }

        public static PersonIdentification3_C1 fromTaxIdNb(Max35Text value)
        {
            return new PersonIdentification3_C1("TaxIdNb", value);
        }

        public Max35Text getIdntyCardNb()
        {
            return get(Max35Text.class, "IdntyCardNb");
        }

        public static PersonIdentification3_C1 fromIdntyCardNb(Max35Text value)
        {
            return new PersonIdentification3_C1("IdntyCardNb", value);
        }

        public Max35Text getMplyrIdNb()
        {
            return get(Max35Text.class, "MplyrIdNb");
        }

        public static PersonIdentification3_C1 fromMplyrIdNb(Max35Text value)
        {
            return new PersonIdentification3_C1("MplyrIdNb", value);
        }

        public DateAndPlaceOfBirth getDtAndPlcOfBirth()
        {
            return get(DateAndPlaceOfBirth.class, "DtAndPlcOfBirth");
        }

        public static PersonIdentification3_C1 fromDtAndPlcOfBirth(DateAndPlaceOfBirth value)
        {
            return new PersonIdentification3_C1("DtAndPlcOfBirth", value);
        }

        public GenericIdentification4 getOthrId()
        {
            return get(GenericIdentification4.class, "OthrId");
        }

        public static PersonIdentification3_C1 fromOthrId(GenericIdentification4 value)
        {
            return new PersonIdentification3_C1("OthrId", value);
        }

        public PersonIdentification3_C1()
        {
        }

        /**
         * Lets the outer class test an element name before any choice object exists. It must list
         * the same ten names that createChild below handles, or a name would be recognised by one
         * method and not the other.
         */
        static boolean matches(ElementParser parser, String uri, String localName)
        {
            if (parser.isParentUri(uri))
            {
                if ("DrvrsLicNb".equals(localName))
                    return true;
                if ("CstmrNb".equals(localName))
                    return true;
                if ("SclSctyNb".equals(localName))
                    return true;
                if ("AlnRegnNb".equals(localName))
                    return true;
                if ("PsptNb".equals(localName))
                    return true;
                if ("TaxIdNb".equals(localName))
                    return true;
                if ("IdntyCardNb".equals(localName))
                    return true;
                if ("MplyrIdNb".equals(localName))
                    return true;
                if ("DtAndPlcOfBirth".equals(localName))
                    return true;
                if ("OthrId".equals(localName))
                    return true;
            }
            return false;
        }

        @Override
        protected boolean isSubSequence()
        {
            return true;
        }

        /**
         * Every alternative uses ordinal 0, since only one of them may occur. setElement stores
         * the new object under the local name and returns it for the parser to fill.
         */
        @Override
        protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException
        {
            if (parser.isParentUri(uri))
            {
                if ("DrvrsLicNb".equals(localName))
                {
                    if (parser.allowChild(0))
                        return setElement(localName, new Max35Text());
                }
                else if ("CstmrNb".equals(localName))
                {
                    if (parser.allowChild(0))
                        return setElement(localName, new Max35Text());
                }
                else if ("SclSctyNb".equals(localName))
                {
                    if (parser.allowChild(0))
                        return setElement(localName, new Max35Text());
                }
                else if ("AlnRegnNb".equals(localName))
                {
                    if (parser.allowChild(0))
                        return setElement(localName, new Max35Text());
                }
                else if ("PsptNb".equals(localName))
                {
                    if (parser.allowChild(0))
                        return setElement(localName, new Max35Text());
                }
                else if ("TaxIdNb".equals(localName))
                {
                    if (parser.allowChild(0))
                        return setElement(localName, new Max35Text());
                }
                else if ("IdntyCardNb".equals(localName))
                {
                    if (parser.allowChild(0))
                        return setElement(localName, new Max35Text());
                }
                else if ("MplyrIdNb".equals(localName))
                {
                    if (parser.allowChild(0))
                        return setElement(localName, new Max35Text());
                }
                else if ("DtAndPlcOfBirth".equals(localName))
                {
                    if (parser.allowChild(0))
                        return setElement(localName, new DateAndPlaceOfBirth());
                }
                else if ("OthrId".equals(localName))
                {
                    if (parser.allowChild(0))
                        return setElement(localName, new GenericIdentification4());
                }
            }
            return null;
        }

        @Override
        protected void endElement(ElementParser parser) throws SAXException
        {
            // Checks ordinal 0, the slot shared by all the alternatives, when the choice closes.
            parser.checkLastMandatory(0);
        }
    }

    /**
     * Set by the one-argument constructor or created during parsing; there is no setter.
     */
    private PersonIdentification3_C1 choice1;
    public PersonIdentification3_C1 getChoice1() {
        return choice1;
    }

    private Max35Text issr;
    public Max35Text getIssr() {
        return issr;
    }
    public void setIssr(Max35Text value) {
        this.issr = value;
    }

    public PersonIdentification3(PersonIdentification3_C1 choice1)
    {
        this.choice1 = choice1;
    }

    public PersonIdentification3()
    {
    }

    /**
     * Issr is tested first by name and sits at ordinal 1. Any other name in the choice list
     * creates the choice object at ordinal 0.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException
    {
        if (parser.isParentUri(uri) && "Issr".equals(localName))
        {
            if (parser.allowChild(1))
                return issr = new Max35Text();
        }
        else if (PersonIdentification3_C1.matches(parser, uri, localName))
        {
            if (parser.allowChild(0))
                return choice1 = new PersonIdentification3_C1();
        }

        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Ordinal 0, the choice, is what gets checked when the element closes.
        parser.checkLastMandatory(0);
    }

    /**
     * choice1 is dereferenced without a check, so it must be set, by the constructor or by
     * parsing, before writing. The chosen alternative is written first, then Issr.
     */
    @Override
    protected void printValue(XmlWriter writer)
    {
        choice1.printValue(writer);
        writer.writeNamespacedElement(null, "Issr", issr);
    }
}
