package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Five single children, each with a setter. createChild accepts InstrPrty, SvcLvl, LclInstrm,
 * SeqTp and CtgyPurp at positions 0 to 4, and printValue repeats that order.
 */
public class PaymentTypeInformationSEPA extends BaseElement {

    private static final long serialVersionUID = 1L;

    /** <h3>InstrPrty - PaymentTypeInformationSEPA/InstrPrty</h3>
        <p>Indicator for the urgency or order of importance that the instructing party requests for the instructed party to apply to the processing of the instruction.</p>
    */
    private Priority2Code instrPrty;
    public Priority2Code getInstrPrty() {
        return instrPrty;
    }

    /** <h3>SvcLvl - PaymentTypeInformationSEPA/SvcLvl</h3>
        <p>Agreement under which or rules under which the transaction should be processed.</p>
    */
    private ServiceLevel svcLvl;
    public ServiceLevel getSvcLvl() {
        return svcLvl;
    }

    /** <h3>LclInstrm - PaymentTypeInformationSEPA/LclInstrm</h3>
        <p>User community specific instrument. Usage: This element is used to specify a local instrument, local to an organisation or community.</p>
    */
    private LocalInstrumentSEPA lclInstrm;
    public LocalInstrumentSEPA getLclInstrm() {
        return lclInstrm;
    }

    /** <h3>SeqTp - PaymentTypeInformationSEPA/SeqTp</h3>
        <p>Identifies the direct debit sequence, such as first, recurrent, final or one-off.</p>
    */
    private SequenceType1Code seqTp;
    public SequenceType1Code getSeqTp() {
        return seqTp;
    }

    /** <h3>CtgyPurp - PaymentTypeInformationSEPA/CtgyPurp</h3>
        <p>Specifies the category purpose of the payment transaction, as a means of further purpose differentiation.</p>
    */
    private CategoryPurposeSEPA ctgyPurp;
    public CategoryPurposeSEPA getCtgyPurp() {
        return ctgyPurp;
    }

    public void setInstrPrty(Priority2Code instrPrty) {
        this.instrPrty = instrPrty;
    }
    public void setSvcLvl(ServiceLevel svcLvl) {
        this.svcLvl = svcLvl;
    }
    public void setLclInstrm(LocalInstrumentSEPA lclInstrm) {
        this.lclInstrm = lclInstrm;
    }
    public void setSeqTp(SequenceType1Code seqTp) {
        this.seqTp = seqTp;
    }
    public void setCtgyPurp(CategoryPurposeSEPA ctgyPurp) {
        this.ctgyPurp = ctgyPurp;
    }

    public PaymentTypeInformationSEPA() {}
    
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
            throws SAXException {
        if (parser.isParentUri(uri)) {
            // Only InstrPrty passes the bare index 0. The others pass -1 and their position from 1
            // to 4.
            if ("InstrPrty".equals(name) && parser.allowChild(0)) {
                 instrPrty = new Priority2Code();
                return instrPrty;
            }
            // Keep the position numbers matching the order in printValue when a child is added or
            // moved.
            if ("SvcLvl".equals(name) && parser.allowChild(-1,1)) {
                 svcLvl = new ServiceLevel();
                return svcLvl;
            }
            if ("LclInstrm".equals(name) && parser.allowChild(-1,2)) {
                 lclInstrm = new LocalInstrumentSEPA();
                return lclInstrm;
            }
            if ("SeqTp".equals(name) && parser.allowChild(-1,3)) {
                 seqTp = new SequenceType1Code();
                return seqTp;
            }
            if ("CtgyPurp".equals(name) && parser.allowChild(-1,4)) {
                 ctgyPurp = new CategoryPurposeSEPA();
                return ctgyPurp;
            }
        }
        // Unknown names and foreign namespaces give null.
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // The writing order must stay the same as the parse order in createChild.
        writer.writeNamespacedElement(null, "InstrPrty", instrPrty);
        writer.writeNamespacedElement(null, "SvcLvl", svcLvl);
        writer.writeNamespacedElement(null, "LclInstrm", lclInstrm);
        writer.writeNamespacedElement(null, "SeqTp", seqTp);
        writer.writeNamespacedElement(null, "CtgyPurp", ctgyPurp);
    }

}
