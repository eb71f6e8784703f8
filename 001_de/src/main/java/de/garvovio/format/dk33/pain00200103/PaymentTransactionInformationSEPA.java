package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Status of one transaction. createChild accepts StsId, OrgnlInstrId, OrgnlEndToEndId, TxSts,
 * StsRsnInf and OrgnlTxRef at positions 0 to 5. printValue writes them in the same order.
 */
public class PaymentTransactionInformationSEPA extends BaseElement {

    private static final long serialVersionUID = 1L;

    /** <h3>StsId - PaymentTransactionInformationSEPA/StsId</h3>
        <p>Unique identification as assigned by the initiating party to unambiguously identify the status message.</p>
    */
    private RestrictedIdentificationSEPA1 stsId;
    public RestrictedIdentificationSEPA1 getStsId() {
        return stsId;
    }

    /** <h3>OrgnlInstrId - PaymentTransactionInformationSEPA/OrgnlInstrId</h3>
        <p>Unique identification, as assigned by the initiating party for the initiating party to unambiguously identify the instruction.</p>
    */
    private Max35Text orgnlInstrId;
    public Max35Text getOrgnlInstrId() {
        return orgnlInstrId;
    }

    /** <h3>OrgnlEndToEndId - PaymentTransactionInformationSEPA/OrgnlEndToEndId</h3>
        <p>Unique identification, as assigned by the initiating party for the instructed party to unambiguously identify the instruction.</p>
    */
    private Max35Text orgnlEndToEndId;
    public Max35Text getOrgnlEndToEndId() {
        return orgnlEndToEndId;
    }

    /** <h3>TxSts - PaymentTransactionInformationSEPA/TxSts</h3>
        <p>Specifies the status of the transaction.</p>
    */
    private TransactionIndividualStatus3Code txSts;
    public TransactionIndividualStatus3Code getTxSts() {
        return txSts;
    }

    /** <h3>StsRsnInf - PaymentTransactionInformationSEPA/StsRsnInf</h3>
        <p>Set of elements used to provide more information on the status of an individual transaction, normally if the status is Rejected.</p>
    */
    private List<StatusReasonInformationSEPA> stsRsnInfs = new ArrayList<StatusReasonInformationSEPA>(0);
    /**
     * Returns the field itself, not a copy, so entries added to this list are written by
     * printValue. The list starts empty and has no setter.
     */
    public List<StatusReasonInformationSEPA> getStsRsnInfs() {
        return stsRsnInfs;
    }

    /** <h3>OrgnlTxRef - PaymentTransactionInformationSEPA/OrgnlTxRef</h3>
        <p>Specifies the transaction that is the subject of the status message.</p>
    */
    private OriginalTransactionReferenceSEPA orgnlTxRef;
    public OriginalTransactionReferenceSEPA getOrgnlTxRef() {
        return orgnlTxRef;
    }

    public void setStsId(RestrictedIdentificationSEPA1 stsId) {
        this.stsId = stsId;
    }
    public void setOrgnlInstrId(Max35Text orgnlInstrId) {
        this.orgnlInstrId = orgnlInstrId;
    }
    public void setOrgnlEndToEndId(Max35Text orgnlEndToEndId) {
        this.orgnlEndToEndId = orgnlEndToEndId;
    }
    public void setTxSts(TransactionIndividualStatus3Code txSts) {
        this.txSts = txSts;
    }
    public void setOrgnlTxRef(OriginalTransactionReferenceSEPA orgnlTxRef) {
        this.orgnlTxRef = orgnlTxRef;
    }

    public PaymentTransactionInformationSEPA() {}
    
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
            throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("StsId".equals(name) && parser.allowChild(0)) {
                 stsId = new RestrictedIdentificationSEPA1();
                return stsId;
            }
            // The second argument rises from 1 to 5 with each element's position in the order
            // above. Keep these numbers in step with printValue when an element is added or moved.
            if ("OrgnlInstrId".equals(name) && parser.allowChild(-1,1)) {
                 orgnlInstrId = new Max35Text();
                return orgnlInstrId;
            }
            if ("OrgnlEndToEndId".equals(name) && parser.allowChild(-1,2)) {
                 orgnlEndToEndId = new Max35Text();
                return orgnlEndToEndId;
            }
            if ("TxSts".equals(name) && parser.allowChild(-1,3)) {
                 txSts = new TransactionIndividualStatus3Code();
                return txSts;
            }
            // StsRsnInf may occur several times. Each occurrence appends a new entry instead of
            // replacing a field, and it uses allowOrIsChild where the single elements use
            // allowChild.
            if ("StsRsnInf".equals(name) && parser.allowOrIsChild(-1,4)) {
                StatusReasonInformationSEPA value = new StatusReasonInformationSEPA();
                stsRsnInfs.add(value);
                return value;
            }
            if ("OrgnlTxRef".equals(name) && parser.allowChild(-1,5)) {
                 orgnlTxRef = new OriginalTransactionReferenceSEPA();
                return orgnlTxRef;
            }
        }
        // A name in another namespace, or one not listed above, gives null.
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // This order must match the positions checked in createChild.
        writer.writeNamespacedElement(null, "StsId", stsId);
        writer.writeNamespacedElement(null, "OrgnlInstrId", orgnlInstrId);
        writer.writeNamespacedElement(null, "OrgnlEndToEndId", orgnlEndToEndId);
        writer.writeNamespacedElement(null, "TxSts", txSts);
        writer.writeElements(null, "StsRsnInf", stsRsnInfs);
        writer.writeNamespacedElement(null, "OrgnlTxRef", orgnlTxRef);
    }

}
