/*
 * Models the message body: a References5, an OrganisationIdentification8, a
 * BranchAndFinancialInstitutionIdentification5 and an Organisation12, followed by repeating
 * AccountReport15, PartyAndSignature2 and SupplementaryData1 entries. For each start tag in its
 * namespace, createChild creates the child, stores or appends it, and returns it for the
 * ElementParser to fill. Each AccountReport15 then parses its own children the same way.
 * printValue walks the fields and lists in parsing order, and nested elements write their own
 * content.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class AccountReportV02 extends BaseElement {

        private static final long serialVersionUID = 1L;


        /**
         * refs, acctSvcrId and org have no setters and come from the three-argument constructor or
         * from parsing. fr is the only single field with a setter.
         */
        private References5 refs;

        public References5 getRefs() {
            return refs;
        }


        private OrganisationIdentification8 fr;

        public OrganisationIdentification8 getFr() {
            return fr;
        }

        public void setFr(final OrganisationIdentification8 fr) {
            this.fr = fr;
        }

        private BranchAndFinancialInstitutionIdentification5 acctSvcrId;

        public BranchAndFinancialInstitutionIdentification5 getAcctSvcrId() {
            return acctSvcrId;
        }


        private Organisation12 org;

        public Organisation12 getOrg() {
            return org;
        }


        /**
         * Each list starts empty and is returned live by its getter, so reports, signatures and
         * supplementary data are added to these lists directly.
         */
        private List<AccountReport15> rpts = new ArrayList<AccountReport15>(0);

        public List<AccountReport15> getRpts() {
            return rpts;
        }

        private List<PartyAndSignature2> dgtlSgntrs = new ArrayList<PartyAndSignature2>(0);

        public List<PartyAndSignature2> getDgtlSgntrs() {
            return dgtlSgntrs;
        }

        private List<SupplementaryData1> splmtryDatas = new ArrayList<SupplementaryData1>(0);

        public List<SupplementaryData1> getSplmtryDatas() {
            return splmtryDatas;
        }


    	/**
    	 * Constructor for class AccountReportV02
    	 * @param refs
    	 * @param acctSvcrId
    	 * @param org
    	 */

        public  AccountReportV02(final References5 refs, final BranchAndFinancialInstitutionIdentification5 acctSvcrId, final Organisation12 org) {
            this.refs = refs;
            this.acctSvcrId = acctSvcrId;
            this.org = org;
        }

    	/**
    	 * Constructor for class AccountReportV02
    	 */
        public  AccountReportV02() {
        }

		/**
		 * @return subelement or null if no further subelement according to schema is allowed
		 */

        @Override
        protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException
        {
            if (parser.isParentUri(uri)) {
                // Refs, Fr, Org and Rpt pass one index and the others pass two. In every case the
                // last argument equals the element's position, 0 to 6, in this list and in
                // printValue.
                if ("Refs" .equals(localName) && parser.allowChild(0)) {
                    return refs = new References5();
                }
                if ("Fr" .equals(localName) && parser.allowChild(1)) {
                    return fr = new OrganisationIdentification8();
                }
                if ("AcctSvcrId" .equals(localName) && parser.allowChild(0, 2)) {
                    return acctSvcrId = new BranchAndFinancialInstitutionIdentification5();
                }
                if ("Org" .equals(localName) && parser.allowChild(3)) {
                    return org = new Organisation12();
                }
                // Each accepted Rpt appends a fresh AccountReport15 that the parser then fills, so
                // two Rpt tags leave rpts with two entries, in document order.
                if ("Rpt" .equals(localName) && parser.allowOrIsChild(4)) {
                    final AccountReport15 newElement = new AccountReport15();
                    rpts.add(newElement);
                    return newElement;
                }
                // DgtlSgntr and SplmtryData append in the same way at positions 5 and 6. They
                // never replace earlier entries.
                if ("DgtlSgntr" .equals(localName) && parser.allowOrIsChild(3, 5)) {
                    final PartyAndSignature2 newElement = new PartyAndSignature2();
                    dgtlSgntrs.add(newElement);
                    return newElement;
                }
                if ("SplmtryData" .equals(localName) && parser.allowOrIsChild(3, 6)) {
                    final SupplementaryData1 newElement = new SupplementaryData1();
                    splmtryDatas.add(newElement);
                    return newElement;
                }
            }

            return null;
        }

        /**
		 * validate current element for schema requirements and pass on to
		 * ElementParser for parsing remaining elements.
		 *
		 * @throws SAXException if data does not correspond to schema
		 */
        @Override
        protected void endElement(final ElementParser parser) throws SAXException
        {
			// Called once the closing tag is reached, with the fixed value 3 handed to the parser.
			parser.checkLastMandatory(3);
        }

        @Override
        protected void printValue(final XmlWriter writer)
        {
            // Written in the index order from createChild, so keep both sides in step when adding,
            // removing or moving an element.
            writer.writeElement(null, "Refs", refs);
            writer.writeElement(null, "Fr", fr);
            writer.writeElement(null, "AcctSvcrId", acctSvcrId);
            writer.writeElement(null, "Org", org);
            writer.writeElements(null, "Rpt", rpts);
            writer.writeElements(null, "DgtlSgntr", dgtlSgntrs);
            writer.writeElements(null, "SplmtryData", splmtryDatas);

        }
    }
