/*
 * Wraps one account report from a parsed camt.052 document together with the group header it came
 * from, and exposes its identifiers, sequence numbers, dates and balances as plain values.
 * Instances come from loadStatements, which builds one per report and gives all of them the same
 * header, or from the deprecated stream loaders, which first parse XML through DocumentParser with
 * a ChildResolver primed on Document. Balance getters pick balances by list position and leave
 * sign and date handling to Camt052Util. The getters expect header and statement to be set, and
 * the public no-arg constructor leaves both null until load runs.
 */
package de.garvovio.format.camt052;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.ebics.ChildResolver;
import de.garvovio.format.iso20022.camt05200102.AccountIdentification4Choice;
import de.garvovio.format.iso20022.camt05200102.AccountReport11;
import de.garvovio.format.iso20022.camt05200102.BankToCustomerAccountReportV02;
import de.garvovio.format.iso20022.camt05200102.CashBalance3;
import de.garvovio.format.iso20022.camt05200102.Document;
import de.garvovio.format.iso20022.camt05200102.GroupHeader42;
import de.garvovio.format.iso20022.camt05200102.Pagination;
import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

public class Camt052Statement {
   
   /**
    * Shared group header: several instances built from the same document hold this same object.
    */
   private GroupHeader42 header;
   private AccountReport11 statement;
   
   /**
    * Both fields start null here, so load must run before any getter is used.
    */
   public Camt052Statement() {
      
   }
   
   private Camt052Statement(GroupHeader42 header, AccountReport11 statement) {
      this.header = header;
      this.statement = statement;
   }
   
   public String getAccountIdentifier() {
      // Takes the IBAN when present, otherwise the id from the other-identification branch.
      AccountIdentification4Choice.AccountIdentification4Choice_C1 ibanChoise = statement.getAcct().getId().getChoice1();
      if (ibanChoise.getIBAN() != null) {
         return ibanChoise.getIBAN().getValue();
      }
      return ibanChoise.getOthr().getId().getValue();
   }
   
   public Currency getCurrency(){
      // Currency comes only from the first entry's amount; a report with no entries falls back to
      // EUR.
      if(statement.getNtrys().size() > 0){
         return Currency.getInstance(statement.getNtrys().get(0).getAmt().getCcy().getValue());
      }
      return Currency.getInstance("EUR");
   }
   
   public String getNumber() {
      // Prefers the electronic sequence number and falls back to the legal one, so the result is
      // null when neither is present; toPlainString turns a value such as 1E+2 into "100".
      if(statement.getElctrncSeqNb() != null){
         return statement.getElctrncSeqNb().getValue().toPlainString();
      }
      return getLegalNumber();
   }
   
   public String getLegalNumber() {
      if(statement.getLglSeqNb() != null){
         return statement.getLglSeqNb().getValue().toPlainString();
      }
      return null;
   }
   
   /**
    * Returns 0 when there is no pagination, when the message is a single page (page "1" flagged as
    * last), or when the page number is not an integer; e.g. page "2" not last gives 2, page "1"
    * last gives 0, and page "1" not last gives 1.
    */
   public int getPageNumber() {
      Pagination pageInfo = header.getMsgPgntn();
      if (pageInfo != null) {
         String pageNumber = pageInfo.getPgNb().getValue();
         boolean lastPageInd = pageInfo.getLastPgInd().booleanValue();
         if ("1".equals(pageNumber) && lastPageInd) {
            return 0;
         }
         try {
            return Integer.parseInt(pageNumber);
         } catch (Exception ex) {
            //ignore, return 0
         }
      }
      return 0;
   }
   
   public String getMessageId() {
      return header.getMsgId().getValue();
   }
   
   public String getReference() {
      return statement.getId().getValue();
   }
   
   public Date getCreationDateFromHeader() {
      return header.getCreDtTm().getDate();
   }
   
   public Date getCreationDate() {
      return statement.getCreDtTm().getDate();
   }
   
   public String getAdditionalInfo() {
      if(statement.getAddtlRptInf() != null){
         return statement.getAddtlRptInf().getValue();
      }
      return null;
   }
   
   public GroupHeader42 getHeader() {
      return header;
   }
   
   public AccountReport11 getStatement() {
      return statement;
   }
   
   /**
    * The second balance in the list counts as the closing one, by position only; with fewer than
    * two balances the result is null.
    */
   public Date getClosingDate() {
      if(statement.getBals() != null){
         if(statement.getBals().size() > 1){
            return Camt052Util.getDateFromChoice(statement.getBals().get(1).getDt());
         }
      }
      return null;
   }
   
   public BigDecimal getClosingBalance(){
      if(statement.getBals() != null){
         if(statement.getBals().size() > 1){
            CashBalance3 balance = statement.getBals().get(1);
            return Camt052Util.getAmount(balance.getAmt(), balance.getCdtDbtInd());
         }
      }
      return null;
   }
   
   /**
    * The first balance in the list counts as the opening one, by position only.
    */
   public Date getOpeningDate() {
      if(statement.getBals() != null){
         if(!statement.getBals().isEmpty()){
            return Camt052Util.getDateFromChoice(statement.getBals().get(0).getDt());
         }
      }
      return null;
   }
   
   public BigDecimal getOpeningBalance() {
      if(statement.getBals() != null){
         if(!statement.getBals().isEmpty()){
            CashBalance3 balance = statement.getBals().get(0);
            return Camt052Util.getAmount(balance.getAmt(), balance.getCdtDbtInd());
         }
      }
      return null;
   }
   
   /**
    * Wraps each report of the document in order; an empty report list yields an empty result.
    */
   public static List<Camt052Statement> loadStatements(Document camtDocument) throws IOException, SAXException{
      List<Camt052Statement> result = new ArrayList<Camt052Statement>();
      BankToCustomerAccountReportV02 report = camtDocument.getBkToCstmrAcctRpt();
      GroupHeader42 header = report.getGrpHdr();
      for(AccountReport11 s : report.getRpts()){
         result.add(new Camt052Statement(header, s));
      }
      return result;
   }
   
   @Deprecated
   public void load (InputStream inputStream) throws IOException, SAXException {
      // The resolver is primed with Document so the parser can map the root element to that type.
      ChildResolver c = new ChildResolver();
      c.addChildDescriptorFromClass(Document.class);
      BaseElement elem = DocumentParser.parse(inputStream, c);
      // If the root is not a Document, nothing is assigned and the fields keep their previous
      // values.
      if (elem instanceof Document) {
         Document d = (Document) elem;
         BankToCustomerAccountReportV02 report = d.getBkToCstmrAcctRpt();
         header = report.getGrpHdr();
         List<AccountReport11> rpts = report.getRpts();         
         // Only single-report files are accepted here, and header has already been overwritten
         // when this throws.
         if(rpts.size() != 1){
            throw new IOException("Camt052 file contains " + rpts.size() + " messages. Only 1 is allowed !");
         }
         statement = rpts.get(0);
      }
   }
   
   @Deprecated
   public static List<Camt052Statement> loadCamt052Statements(InputStream inputStream) throws IOException, SAXException{
      List<Camt052Statement> result = new ArrayList<Camt052Statement>();
      ChildResolver c = new ChildResolver();
      c.addChildDescriptorFromClass(Document.class);
      BaseElement elem = DocumentParser.parse(inputStream, c);
      // Unlike load, this accepts any number of reports, and a root that is not a Document yields
      // an empty list.
      if (elem instanceof Document) {
         Document camtDocument = (Document) elem;
         BankToCustomerAccountReportV02 report = camtDocument.getBkToCstmrAcctRpt();
         GroupHeader42 header = report.getGrpHdr();
         for(AccountReport11 s : report.getRpts()){
            result.add(new Camt052Statement(header, s));
         }
      }
      return result;
   }

}
