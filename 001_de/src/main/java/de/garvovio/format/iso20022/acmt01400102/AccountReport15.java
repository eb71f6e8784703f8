/*
 * Models a report entry: a CustomerAccount5, then an optional ContractDocument1 and
 * AccountContract3, repeating OperationMandate2 and Group1 entries, and further account and
 * institution identifications. For each start tag in its namespace, createChild stores a new child
 * in a field or appends it to a list, then returns it for the parser to fill. endElement runs when
 * the element closes. printValue later writes every field and list through an XmlWriter in the
 * same order as the parsing indices.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class AccountReport15 extends BaseElement {

        private static final long serialVersionUID = 1L;


        /**
         * There is no setter, so acct comes only from the one-argument constructor or from
         * parsing. Every other single field has a setter.
         */
        private CustomerAccount5 acct;

        public CustomerAccount5 getAcct() {
            return acct;
        }


        private ContractDocument1 undrlygMstrAgrmt;

        public ContractDocument1 getUndrlygMstrAgrmt() {
            return undrlygMstrAgrmt;
        }

        public void setUndrlygMstrAgrmt(final ContractDocument1 undrlygMstrAgrmt) {
            this.undrlygMstrAgrmt = undrlygMstrAgrmt;
        }

        private AccountContract3 ctrctDts;

        public AccountContract3 getCtrctDts() {
            return ctrctDts;
        }

        public void setCtrctDts(final AccountContract3 ctrctDts) {
            this.ctrctDts = ctrctDts;
        }

        /**
         * Both lists start with capacity 0 and are returned live by their getters, so mandates and
         * groups are added to them directly rather than through a setter.
         */
        private List<OperationMandate2> mndts = new ArrayList<OperationMandate2>(0);

        public List<OperationMandate2> getMndts() {
            return mndts;
        }

        private List<Group1> grps = new ArrayList<Group1>(0);

        public List<Group1> getGrps() {
            return grps;
        }

        private CashAccount24 refAcct;

        public CashAccount24 getRefAcct() {
            return refAcct;
        }

        public void setRefAcct(final CashAccount24 refAcct) {
            this.refAcct = refAcct;
        }

        private AccountForAction1 balTrfAcct;

        public AccountForAction1 getBalTrfAcct() {
            return balTrfAcct;
        }

        public void setBalTrfAcct(final AccountForAction1 balTrfAcct) {
            this.balTrfAcct = balTrfAcct;
        }

        private BranchAndFinancialInstitutionIdentification5 trfAcctSvcrId;

        public BranchAndFinancialInstitutionIdentification5 getTrfAcctSvcrId() {
            return trfAcctSvcrId;
        }

        public void setTrfAcctSvcrId(final BranchAndFinancialInstitutionIdentification5 trfAcctSvcrId) {
            this.trfAcctSvcrId = trfAcctSvcrId;
        }


    	/**
    	 * Constructor for class AccountReport15
    	 * @param acct
    	 */

        public  AccountReport15(final CustomerAccount5 acct) {
            this.acct = acct;
        }

    	/**
    	 * Constructor for class AccountReport15
    	 */
        public  AccountReport15() {
        }

		/**
		 * @return subelement or null if no further subelement according to schema is allowed
		 */

        @Override
        protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException
        {
            if (parser.isParentUri(uri)) {
                // Acct and UndrlygMstrAgrmt pass one index. The later elements pass two, and the
                // second is the element's position, 2 to 7, in this list.
                if ("Acct" .equals(localName) && parser.allowChild(0)) {
                    return acct = new CustomerAccount5();
                }
                if ("UndrlygMstrAgrmt" .equals(localName) && parser.allowChild(1)) {
                    return undrlygMstrAgrmt = new ContractDocument1();
                }
                if ("CtrctDts" .equals(localName) && parser.allowChild(0, 2)) {
                    return ctrctDts = new AccountContract3();
                }
                // The two list elements use allowOrIsChild instead of allowChild. Each accepted
                // Mndt appends a new OperationMandate2, so two Mndt tags give two entries, in
                // document order.
                if ("Mndt" .equals(localName) && parser.allowOrIsChild(0, 3)) {
                    final OperationMandate2 newElement = new OperationMandate2();
                    mndts.add(newElement);
                    return newElement;
                }
                // Works like Mndt, but for Group1 entries at position 4. The list is appended to,
                // never replaced.
                if ("Grp" .equals(localName) && parser.allowOrIsChild(0, 4)) {
                    final Group1 newElement = new Group1();
                    grps.add(newElement);
                    return newElement;
                }
                if ("RefAcct" .equals(localName) && parser.allowChild(0, 5)) {
                    // As with the other single fields, accepting RefAcct again replaces the
                    // earlier CashAccount24.
                    return refAcct = new CashAccount24();
                }
                if ("BalTrfAcct" .equals(localName) && parser.allowChild(0, 6)) {
                    return balTrfAcct = new AccountForAction1();
                }
                if ("TrfAcctSvcrId" .equals(localName) && parser.allowChild(0, 7)) {
                    return trfAcctSvcrId = new BranchAndFinancialInstitutionIdentification5();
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
			// The fixed value 0 is handed to the parser as this element's check when it closes,
			// after all children have gone through createChild.
			parser.checkLastMandatory(0);
        }

        @Override
        protected void printValue(final XmlWriter writer)
        {
            // Single fields go through writeElement and the two lists through writeElements, in
            // the order of indices 0 to 7 from createChild. Keep both sides aligned when adding or
            // moving an element.
            writer.writeElement(null, "Acct", acct);
            writer.writeElement(null, "UndrlygMstrAgrmt", undrlygMstrAgrmt);
            writer.writeElement(null, "CtrctDts", ctrctDts);
            writer.writeElements(null, "Mndt", mndts);
            writer.writeElements(null, "Grp", grps);
            writer.writeElement(null, "RefAcct", refAcct);
            writer.writeElement(null, "BalTrfAcct", balTrfAcct);
            writer.writeElement(null, "TrfAcctSvcrId", trfAcctSvcrId);

        }
    }
