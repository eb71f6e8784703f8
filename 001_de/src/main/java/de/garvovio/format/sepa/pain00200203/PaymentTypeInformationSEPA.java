/*
 * Describes a payment's type information as five child elements at fixed positions 0 to 4. Each
 * field can be set through its setter, or filled by createChild during parsing. createChild
 * creates the matching object only when the name is in the parent's namespace and the parser
 * allows that position. printValue writes the five names back in the same order. Unlike
 * PaymentTransactionInformationSEPA, this class does not override endElement, so no
 * checkLastMandatory call runs when the element closes.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <code>PaymentTypeInformationSEPA</code>
 */
public class PaymentTypeInformationSEPA extends BaseElement {


    private static final long serialVersionUID = 1L;

    // Instruction priority: HIGH or NORM
    private Priority2Code instrPrty;
    public Priority2Code getInstrPrty() {
        return instrPrty;
    }

    public void setInstrPrty(Priority2Code instrPrty) {
        this.instrPrty = instrPrty;
    }

    // Service level
    private ServiceLevelSEPA svcLvl;
    public ServiceLevelSEPA getSvcLvl() {
        return svcLvl;
    }

    public void setSvcLvl(ServiceLevelSEPA svcLvl) {
        this.svcLvl = svcLvl;
    }

    // Local instrument
    private LocalInstrumentSEPA lclInstrm;
    public LocalInstrumentSEPA getLclInstrm() {
        return lclInstrm;
    }

    public void setLclInstrm(LocalInstrumentSEPA lclInstrm) {
        this.lclInstrm = lclInstrm;
    }

    // Sequence type
    private SequenceType1Code seqTp;

    public SequenceType1Code getSeqTp() {
        return seqTp;
    }

    public void setSeqTp(SequenceType1Code seqTp) {
        this.seqTp = seqTp;
    }

    // Category purpose
    private CategoryPurposeSEPA ctgyPurp;
    public CategoryPurposeSEPA getCtgyPurp() {
        return ctgyPurp;
    }

    public void setCtgyPurp(CategoryPurposeSEPA ctgyPurp) {
        this.ctgyPurp = ctgyPurp;
    }

    /**
     * This is the only constructor, so all five parts are set through setters or by parsing.
     */
    public PaymentTypeInformationSEPA() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
            throws SAXException {
        if (parser.isParentUri( namespaceURI)) {
            // InstrPrty is the only name checked with allowChild(0) alone. The others pass -1 and
            // their positions 1 to 4, which match the field order and the write order.
            if ( "InstrPrty".equals(localName) && parser.allowChild( 0)) {
                return instrPrty = new Priority2Code();
            } else if ( "SvcLvl".equals(localName) && parser.allowChild( -1, 1)) {
                return svcLvl = new ServiceLevelSEPA();
            } else if ( "LclInstrm".equals(localName) && parser.allowChild( -1, 2)) {
                return lclInstrm = new LocalInstrumentSEPA();
            } else if ( "SeqTp".equals(localName) && parser.allowChild( -1, 3)) {
                // The new object is both stored and returned, so the code read into it is kept in
                // seqTp.
                return seqTp = new SequenceType1Code();
            } else if ( "CtgyPurp".equals(localName) && parser.allowChild( -1, 4)) {
                return ctgyPurp = new CategoryPurposeSEPA();
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // The write order matches positions 0 to 4 used when parsing, so written output lists the
        // children in the sequence that createChild expects.
        writer.writeNamespacedElement(null,"InstrPrty", instrPrty);
        writer.writeNamespacedElement(null,"SvcLvl", svcLvl);
        writer.writeNamespacedElement(null,"LclInstrm", lclInstrm);
        writer.writeNamespacedElement(null,"SeqTp", seqTp);
        writer.writeNamespacedElement(null,"CtgyPurp", ctgyPurp);
    }
}
