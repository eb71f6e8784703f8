/*
 * Models a rejected account request holding seven children in a fixed order: three required single
 * values (Refs, AcctSvcrId, OrgId), one optional single value (Fr) and three lists that start
 * empty. createChild maps each child start tag to its field or appends to its list, handing the
 * parser a fresh element to fill. endElement reports the last required slot, and printValue writes
 * the children back in the same order as the slot numbers used in createChild.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Account request rejection with the child elements Refs, Fr, AcctSvcrId,
 * AcctId, OrgId, DgtlSgntr and SplmtryData.
 */
public class AccountRequestRejectionV04 extends BaseElement {

   private static final long serialVersionUID = 1L;

   private References6 refs;

   public References6 getRefs() {
      return refs;
   }

   private OrganisationIdentification39 fr;

   public OrganisationIdentification39 getFr() {
      return fr;
   }

   public void setFr(final OrganisationIdentification39 fr) {
      this.fr = fr;
   }

   private BranchAndFinancialInstitutionIdentification8 acctSvcrId;

   public BranchAndFinancialInstitutionIdentification8 getAcctSvcrId() {
      return acctSvcrId;
   }

   /**
    * Starts empty with capacity 0; parsing appends one entry per AcctId in document order, and the
    * getter returns this same list, so changes made by callers show up when printing.
    */
   private List<AccountForAction1> acctIds = new ArrayList<AccountForAction1>(0);

   public List<AccountForAction1> getAcctIds() {
      return acctIds;
   }

   private OrganisationIdentification39 orgId;

   public OrganisationIdentification39 getOrgId() {
      return orgId;
   }

   private List<PartyAndSignature4> dgtlSgntrs = new ArrayList<PartyAndSignature4>(0);

   public List<PartyAndSignature4> getDgtlSgntrs() {
      return dgtlSgntrs;
   }

   private List<SupplementaryData1> splmtryDatas = new ArrayList<SupplementaryData1>(0);

   public List<SupplementaryData1> getSplmtryDatas() {
      return splmtryDatas;
   }

   public AccountRequestRejectionV04(final References6 refs, final BranchAndFinancialInstitutionIdentification8 acctSvcrId, final OrganisationIdentification39 orgId) {
      this.refs = refs;
      this.acctSvcrId = acctSvcrId;
      this.orgId = orgId;
   }

   public AccountRequestRejectionV04() {
   }

   @Override
   protected BaseElement createChild(final ElementParser ctx, final String uri, final String localName, final String qName) throws SAXException {
      if (ctx.isParentUri(uri)) {
         // Slot 0 is Refs, the first of the three children that the constructor requires.
         if ("Refs".equals(localName) && ctx.allowChild(0))
            return refs = new References6();
         if ("Fr".equals(localName) && ctx.allowChild(1))
            return fr = new OrganisationIdentification39();
         // The first argument, 0, is Refs, the nearest earlier required child, because the
         // optional Fr at slot 1 lies between; 2 is this element's own slot. Children that
         // directly follow a required one pass only their own slot.
         if ("AcctSvcrId".equals(localName) && ctx.allowChild(0, 2))
            return acctSvcrId = new BranchAndFinancialInstitutionIdentification8();
         // List-valued children use allowOrIsChild and append a new element on each match, so
         // repeated AcctId tags collect in order.
         if ("AcctId".equals(localName) && ctx.allowOrIsChild(3)) {
            final AccountForAction1 element = new AccountForAction1();
            acctIds.add(element);
            return element;
         }
         // 2 is AcctSvcrId, the required child before the AcctId list at slot 3, and 4 is OrgId's
         // own slot.
         if ("OrgId".equals(localName) && ctx.allowChild(2, 4))
            return orgId = new OrganisationIdentification39();
         if ("DgtlSgntr".equals(localName) && ctx.allowOrIsChild(5)) {
            final PartyAndSignature4 element = new PartyAndSignature4();
            dgtlSgntrs.add(element);
            return element;
         }
         // 4 is OrgId, the last required child, since the DgtlSgntr list at slot 5 lies between; 6
         // is this list's slot.
         if ("SplmtryData".equals(localName) && ctx.allowOrIsChild(4, 6)) {
            final SupplementaryData1 element = new SupplementaryData1();
            splmtryDatas.add(element);
            return element;
         }
      }
      return null;
   }

   @Override
   protected void endElement(final ElementParser ctx) throws SAXException {
      // Slot 4 is OrgId, the last of the three required children in the sequence.
      ctx.checkLastMandatory(4);
   }

   @Override
   protected void printValue(final XmlWriter ctx) {
      // The write order follows slots 0 to 6 from createChild, so keep both lists in step when
      // adding or moving a child.
      ctx.writeNamespacedElement(null, "Refs", refs);
      ctx.writeNamespacedElement(null, "Fr", fr);
      ctx.writeNamespacedElement(null, "AcctSvcrId", acctSvcrId);
      ctx.writeElements(null, "AcctId", acctIds);
      ctx.writeNamespacedElement(null, "OrgId", orgId);
      ctx.writeElements(null, "DgtlSgntr", dgtlSgntrs);
      ctx.writeElements(null, "SplmtryData", splmtryDatas);
   }
}
