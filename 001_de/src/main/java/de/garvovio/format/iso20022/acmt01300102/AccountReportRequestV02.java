/*
 * Models an account report request: references, optional sender, one or more accounts, servicer,
 * organisation, optional signatures and supplementary data. createChild stores each incoming child
 * in a field or list according to a fixed index. endElement hands the parser the index of the last
 * required field. printValue writes the fields in the same order the parser counts them.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Class model for 'AccountReportRequestV02'
 */
public class AccountReportRequestV02 extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * 1..1
     */
    private References4 refs;

    public References4 getRefs() {
        return refs;
    }

    /**
     * 0..1
     */
    private OrganisationIdentification8 fr;

    public OrganisationIdentification8 getFr() {
        return fr;
    }

    /**
     * Fr is the only single field with a setter; the required ones come from the constructor or
     * from parsing.
     */
    public void setFr(OrganisationIdentification8 fr) {
        this.fr = fr;
    }

    /**
     * 1..n
     */
    private List<AccountForAction1> acctIds = new ArrayList<AccountForAction1>(1);

    public List<AccountForAction1> getAcctIds() {
        return acctIds;
    }

    /**
     * 1..1
     */
    private BranchAndFinancialInstitutionIdentification5 acctSvcrId;

    public BranchAndFinancialInstitutionIdentification5 getAcctSvcrId() {
        return acctSvcrId;
    }

    /**
     * 1..1
     */
    private OrganisationIdentification8 orgId;

    public OrganisationIdentification8 getOrgId() {
        return orgId;
    }

    /**
     * 0..n
     */
    private List<PartyAndSignature2> dgtlSgntrs = new ArrayList<PartyAndSignature2>(0);

    public List<PartyAndSignature2> getDgtlSgntrs() {
        return dgtlSgntrs;
    }

    /**
     * 0..n
     */
    private List<SupplementaryData1> splmtryDatas = new ArrayList<SupplementaryData1>(0);

    public List<SupplementaryData1> getSplmtryDatas() {
        return splmtryDatas;
    }

    /**
     * Constructor
     */
    public AccountReportRequestV02(References4 refs, BranchAndFinancialInstitutionIdentification5 acctSvcrId, OrganisationIdentification8 orgId) {
        this.refs = refs;
        this.acctSvcrId = acctSvcrId;
        this.orgId = orgId;
    }

    /**
     * Zero constructor
     */
    public AccountReportRequestV02() {
    }

    /**
     * The indexes are Refs 0, Fr 1, AcctId 2, AcctSvcrId 3, OrgId 4, DgtlSgntr 5, SplmtryData 6.
     * For example, "DgtlSgntr" is tested after five increments, with pos 5.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            int pos = 0;
            if ("Refs".equals(localName)) {
                if (parser.allowChild(pos)) {
                    this.refs = new References4();
                    return this.refs;
                } else return null;
            }
            pos++;
            if ("Fr".equals(localName)) {
                if (parser.allowChild(pos)) {
                    this.fr = new OrganisationIdentification8();
                    return this.fr;
                } else return null;
            }
            pos++;
            if ("AcctId".equals(localName)) {
                // This repeating field uses the two-argument allowOrIsChild with 0 before its
                // index 2, whereas DgtlSgntr passes only its index.
                if (parser.allowOrIsChild(0, pos)) {
                    AccountForAction1 sub = new AccountForAction1();
                    this.acctIds.add(sub);
                    return sub;
                } else return null;
            }
            pos++;
            if ("AcctSvcrId".equals(localName)) {
                if (parser.allowChild(pos)) {
                    this.acctSvcrId = new BranchAndFinancialInstitutionIdentification5();
                    return this.acctSvcrId;
                } else return null;
            }
            pos++;
            if ("OrgId".equals(localName)) {
                if (parser.allowChild(pos)) {
                    this.orgId = new OrganisationIdentification8();
                    return this.orgId;
                } else return null;
            }
            pos++;
            if ("DgtlSgntr".equals(localName)) {
                if (parser.allowOrIsChild(pos)) {
                    PartyAndSignature2 sub = new PartyAndSignature2();
                    this.dgtlSgntrs.add(sub);
                    return sub;
                } else return null;
            }
            pos++;
            if ("SplmtryData".equals(localName)) {
                // This call passes 4 before index 6; 4 is also OrgId's index.
                if (parser.allowOrIsChild(4, pos)) {
                    SupplementaryData1 sub = new SupplementaryData1();
                    this.splmtryDatas.add(sub);
                    return sub;
                } else return null;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The 4 passed here is OrgId's index, the last required single field before the optional
        // lists.
        parser.checkLastMandatory(4);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // The write order mirrors the createChild indexes so that output keeps the element
        // sequence the parser accepts.
        writer.writeNamespacedElement(null, "Refs", this.refs);
        writer.writeNamespacedElement(null, "Fr", this.fr);
        writer.writeElements(null, "AcctId", this.acctIds);
        writer.writeNamespacedElement(null, "AcctSvcrId", this.acctSvcrId);
        writer.writeNamespacedElement(null, "OrgId", this.orgId);
        writer.writeElements(null, "DgtlSgntr", this.dgtlSgntrs);
        writer.writeElements(null, "SplmtryData", this.splmtryDatas);
    }
}
