/*
 * Reads IZG.dat, as written by IZGDemo, and copies its bytes into a DTAUSExtractor, which reports
 * what it parses to the anonymous listener. The listener prints the originator data of each
 * logical file, the accounts, amount and purpose lines of each item, and the payment count and
 * amount sum when a logical file ends. Warnings and errors are printed to standard error.
 */
package de.garvovio.format.dta;

import de.garvovio.io.Streams;

import java.io.FileInputStream;

/**
 * Demo for "Interne Zahlungsverkehr"
 */
public class IZGDemo2
{
    public static void main(String[] args) throws Exception
    {

        FileInputStream in = new FileInputStream("IZG.dat");

        Streams.copy(in, new DTAUSExtractor(new DTAUSExtractor.DTAUSListener()
        {
            private DTAUSLogicalFile logicalFile;

            // Prints the problem and returns normally instead of throwing it back to the
            // extractor; consumeError below does the same.
            public void handleWarning(InvalidFileException exception)
                    throws InvalidFileException
            {
                System.err.println("found a warning: " + exception.toString());
            }

            public void consumeError(InvalidFileException exception)
                    throws InvalidFileException
            {
                System.err.println("found an error: " + exception.toString());
            }

            public void startLogicalFile(DTAUSLogicalFile logicalFile)
            {
                System.out.println("Payment-File starts");
                System.out.println("originator account is "
                        + logicalFile.getOrigAccount());
                System.out.println("originator bankcode is "
                        + logicalFile.getOrigBankcode());
                System.out.println("originator name is "
                        + logicalFile.getOriginator());
                System.out.println("file-creation date is "
                        + logicalFile.getCreationDate());
                this.logicalFile = logicalFile;
            }

            public void handleItem(DTAUSItem item)
            {
                System.out.println("recipient account is "
                        + item.getRecipientAccount());
                System.out.println("recipient bankcode is "
                        + item.getRecipientBankcode());
                System.out.println("Amount is " + item.getAmount());
                String[] purpose = item.getPurpose();
                // Purpose lines are numbered from 1 in the output.
                int i = 1;
                for (String line : purpose)
                {
                    System.out.println("Purpose line " + (i++) + " is " + line);
                }
            }

            public void endLogicalFile(DTAUSLogicalFile logicalFile)
            {
                // Any exception from the two getters is caught and ignored, so one or both total
                // lines can be missing from the output.
                try
                {
                    System.out.println("number of payments: "
                            + logicalFile.getNumberOfPayments());
                    System.out.println("sum of amount: "
                            + logicalFile.getSumAmount());
                } catch (Exception e)
                {
                }
            }

        }));

    }

}
