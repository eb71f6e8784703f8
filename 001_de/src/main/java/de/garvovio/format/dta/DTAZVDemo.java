package de.garvovio.format.dta;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * This class demonstrates the usage of DTAZV and especially
 * of the class DTAZVPayment.
 */
public class DTAZVDemo {

/**
 * Writes to or reads from a DTA file demonstrating how to use DTAZVPayment.
 * @param args No arguments expected.
 */
public static void main(String[] args) throws IOException {
  //create a payment with helper values
    DTAZVPayment record = new DTAZVPayment();
    // These are sample values only. The bank code and customer number form the originator account.
    record.setBlz(12345678);
    record.setCustomerNumber(987654321L);
    record.setOriginator("Auftraggeber Name 1");
    record.setOriginator2("Auftraggeber Name 2");
    record.setOriginator3("Auftraggeber Strasse");
    record.setOriginator4("Auftraggeber Ort");
  //create one transaction
    DTAZVTransaction rt = new DTAZVTransaction();
    rt.setAccount(1234567890L);
    rt.setBlz(12345678);
    rt.setAccountCurrency("EUR");
    rt.setRecipient("Empfaenger Name 1");
    rt.setRecipient2("Empfaenger Name 2");
    rt.setRecipient3("Empfaenger Strasse");
    rt.setRecipient4("Empfaenger Ort");
    // The recipient country is given as a name here. The cheque check in the Swift conversion
    // compares it with the 2-letter country code of a BIC.
    rt.setRecipientCountry("Frankreich");
    rt.setIban("FR12345678901234567890");
    rt.setBic("BICODE00");
    rt.setCurrency("EUR");
    rt.setAmount(new BigDecimal("123.45"));
    rt.setPurpose("Verwendungszweck Zeile 1");
    rt.setPurpose2("Verwendungszweck Zeile 2");
    rt.setPurpose3("Verwendungszweck Zeile 3");
    rt.setPurpose4("Verwendungszweck Zeile 4");
    // This reference is 23 characters long. The Swift conversion keeps only the first 16.
    rt.setReference("Dies ist meine Referenz");
    record.getTransactions().add(rt);
  //write DTA payment to a file
    FileOutputStream out = new FileOutputStream("DTAZV.dat");
    record.writeTo(new DTAWriter(out));
    out.close();
  //readback payments from a file
    FileInputStream in = new FileInputStream("DTAZV.dat");
    // This reads only the first payment in the file back. The execution date was never set, so the
    // default value is printed.
    record = DTAZVPayment.readFrom(new DTAReader(in));
    System.out.println("Execution Date (Ausfuehrungsdatum): "+record.getExecutionDate());
    System.out.println("Anzahl der Zahlungen: "+record.getTransactions().size());
}

}
