/*
 * Models the direct debit initiation body as one GrpHdr followed by a list of PmtInf entries.
 * While parsing, createChild creates each child in turn, stores it and returns it to the parser.
 * GrpHdr replaces the single field, and each PmtInf is appended to the list, so the list keeps
 * document order. printValue writes the header and then every list entry, in the order the parser
 * accepted them.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class CustomerDirectDebitInitiationV02 extends BaseElement{

    private static final long serialVersionUID = 1;

    /**
     * Type GroupHeaderSDD
     * <br>
     * Descrição tag: GrpHdr
     */
    private GroupHeaderSDD grpHdr;

    /**
     * Type GroupHeaderSDD
     * <br>
     * Descrição: GrpHdr
     */
    public GroupHeaderSDD getGrpHdr() {
        return grpHdr;
    }

    /**
     * The getter returns this list itself, not a copy. A caller building a message adds PmtInf
     * entries through it, and printValue writes whatever the list holds when it runs.
     */
    private List<PaymentInstructionInformationSDD> pmtInfs = new ArrayList<PaymentInstructionInformationSDD>(1);

    /**
     * Type PaymentInstructionInformationSDD
     * <br>
     * Descrição: PmtInf
     */
    public  List<PaymentInstructionInformationSDD> getPmtInfs() {
        return pmtInfs ;
    }


    /**
     * Constrói um objeto CustomerDirectDebitInitiationV02
     * com as tags obrigatórias GroupHeaderSDD grpHdr
     */
    public CustomerDirectDebitInitiationV02(GroupHeaderSDD grpHdr) {
        this.grpHdr = grpHdr;
    }

    public CustomerDirectDebitInitiationV02() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String local, String raw) throws SAXException {
        if(parser.isParentUri(uri)) {

            if("GrpHdr".equals(local))
            {
                if(parser.allowChild(0))
                {
                    grpHdr = new GroupHeaderSDD();

                    return grpHdr;
                }
            }
            else if("PmtInf".equals(local))
            {
                // Uses the allowOrIsChild check at position 1, unlike the single-use GrpHdr check.
                // Because PmtInf repeats, each accepted occurrence creates a new entry instead of
                // overwriting one.
                if(parser.allowOrIsChild(1))
                {
                    PaymentInstructionInformationSDD pmtInf = new PaymentInstructionInformationSDD();

                    pmtInfs.add(pmtInf);

                    return pmtInf;
                }
            }

        }

        return null;
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Passes 1, PmtInf's position, rather than 0. This treats PmtInf, not GrpHdr, as the last
        // mandatory child, even though the constructor only fills GrpHdr.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
        writer.writeElements(null, "PmtInf", pmtInfs);
    }


}
