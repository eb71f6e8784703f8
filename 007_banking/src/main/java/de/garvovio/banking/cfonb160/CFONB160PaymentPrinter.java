/*
 * Renders one CFONB160 payment as a four-column PDF table and appends it to the given document. A
 * header chosen from the payment type comes first, then optional order info. Next come the
 * originator and recipient names and RIB codes side by side, and finally the amount, execution
 * date and purpose.
 */
package de.garvovio.banking.cfonb160;

import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.payments.api.BankingPaymentPrinter;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.format.cfonb160.CFONB160;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import java.text.MessageFormat;
import java.util.Locale;

public class CFONB160PaymentPrinter extends BankingPaymentPrinter {

  public CFONB160PaymentPrinter( Locale locale ) {
    super( locale );
  }

  public void printPayment( BLDocument doc, Send order, CFONB160Payment payment, String accountDisplayString ) throws PDFException {
    BLTable table = PDFCreator.getInstance().createTable( 4 );
    table.setBorder( BLBorder.NO_BORDER );
    table.setWidth( 100 );
    // Percent widths that add up to 100: a label column and a value column for each half of the
    // table.
    int[] sizes = new int[] { 17, 33, 17, 33 };
    table.setWidths( sizes );
    boolean isCredit = payment.isCredit();
    String header = getHeaderText( payment.getLogicalFile().getPaymentType() );
    printHeaderLine( table, header );
    // Order details are printed only when an order is given; the rest of the table is the same
    // either way.
    if( order != null ) {
      printOrderInfo( table, order, payment.getReference() );
    }
    // A column span of 2 puts the originator heading over the left half and the recipient heading
    // over the right half.
    table.setDefaultColspan( 2 );
    table.addCell( getTextOriginatorData( isCredit ), BOLD_FONT );
    table.addCell( getTextRecipientData( isCredit ), BOLD_FONT );
    table.setDefaultColspan( 1 );
    String textName = getTextName();
    table.addCell( textName, FONT );
    table.addCell( payment.getOrigName(), FONT );
    table.addCell( textName, FONT );
    table.addCell( payment.getRecipient(), FONT );
    table.addCell( "RIB", FONT );
    table.addCell( payment.getOrigBankCode() + "/" + payment.getOrigBranchCode() + "/" + payment.getOrigAccNumber(), FONT );
    table.addCell( "RIB", FONT );
    table.addCell( payment.getRecipBankCode() + "/" + payment.getRecipBranchCode() + "/" + payment.getRecipAccNumber(), FONT );
    // A span of 4 makes the spacer and the payment-data heading each fill a whole row.
    table.setDefaultColspan( 4 );
    addEmptyCell( table );
    table.addCell( getTextPaymentData(), BOLD_FONT );
    table.setDefaultColspan( 1 );
    table.addCell( getTextAmount(), FONT );
    table.addCell( PaymentUtils.formatAmount( payment.getAmount(), payment.getCurrency(), locale ), FONT );
    // Two empty cells fill out the four-column row after the amount label and value.
    addEmptyCell( table );
    addEmptyCell( table );
    table.addCell( getTextExecutionDate( payment.isCredit() ), FONT );
    printDate( table, payment.getExecutionDate() );
    addEmptyCell( table );
    addEmptyCell( table );
    table.addCell( getTextPurpose(), FONT );
    // A span of 3 lets the purpose fill the rest of the row after its label.
    table.setDefaultColspan( 3 );
    table.addCell( payment.getPurpose(), FONT );
    doc.addTable( table );
  }

  /**
   * Checks the lists in order: urgent credit, credit, urgent debit, then debit. The first list
   * that contains the type wins, so a type found in an urgent list gets the urgent header, and an
   * unknown type gives an empty header.
   */
  private String getHeaderText( String paymentType ) {
    if( StringUtils.isContainedInArray( paymentType, CFONB160.URGENT_CREDIT_PAYMENT_TYPES ) ) {
      return MessageFormat.format( Messages.getString( "PaymentPrinter.urgentDomesticPayment" ), "CFONB160" );
    } else if( StringUtils.isContainedInArray( paymentType, CFONB160.CREDIT_PAYMENT_TYPES ) ) {
      return MessageFormat.format( Messages.getString( "PaymentPrinter.domesticPayment" ), "CFONB160" );
    } else if( StringUtils.isContainedInArray( paymentType, CFONB160.URGENT_DEBIT_PAYMENT_TYPES ) ) {
      return MessageFormat.format( Messages.getString( "PaymentPrinter.urgentDomesticDebit" ), "CFONB160" );
    } else if( StringUtils.isContainedInArray( paymentType, CFONB160.DEBIT_PAYMENT_TYPES ) ) {
      return MessageFormat.format( Messages.getString( "PaymentPrinter.domesticDebit" ), "CFONB160" );
    } else {
      return "";
    }
  }
}
