package de.garvovio.banking.mt940.api;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.camt052.Camt05200104Statement;
import de.garvovio.format.iso20022.camt05200104.BankToCustomerAccountReportV04;
import de.garvovio.format.iso20022.camt05200104.Document;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a camt.052 version 04 account report containing a single statement.
 */
public class Camt05200104Writer {

    /**
     * Write booking statement to the given OutputStream
     * 
     * @param statement
     *            Statement to write
     * @param outputStream
     *            OutputStream to write it to
     * @throws IOException
     *             Thrown by system on writing
     */
    public void write(Camt05200104Statement statement, OutputStream outputStream) throws IOException {
        // No file name is passed; getDocument does not use it.
        BaseElement document = getDocument(null, statement);
        new XmlWriter(outputStream).writeDocument(document);
    }

    private BaseElement getDocument(String fileName, Camt05200104Statement statement) {
        // The report takes the statement header, and the statement becomes its only report entry.
        BankToCustomerAccountReportV04 rpt = new BankToCustomerAccountReportV04(statement.getHeader());
        rpt.getRpts().add(statement.getStatement());
        return new Document(rpt);
    }
}
