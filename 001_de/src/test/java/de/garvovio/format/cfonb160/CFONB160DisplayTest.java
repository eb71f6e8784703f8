/*
 * Reads a CFONB160 credit transfer sample through the CFONB160 display handlers and checks the
 * SigningInfo they build: total amount, currency, and the lines of the English dispatch note.
 * Parse failures reach the caller as a DisplayFileException whose cause holds the underlying
 * error. The tests therefore inspect getCause for a wrong operation code, an unknown block type, a
 * cut file and an amount that is not a number.
 */
package de.garvovio.format.cfonb160;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.transfer.cfonb.CFONB160CreditDisplayFileHandler;
import de.garvovio.banking.transfer.cfonb.CFONB160DebitDisplayFileHandler;

/**
 * Dispatch note of a CFONB160 credit transfer file as the display handler of pain.xxx.cfonb160.dct
 * builds it, and files the parser refuses.
 */
class CFONB160DisplayTest
{
    private static String sample() throws IOException
    {
        try (InputStream in = CFONB160DisplayTest.class.getResourceAsStream("/de/garvovio/format/sample.cfonb160"))
        {
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    /**
     * ISO-8859-1 maps each character to one byte, so the text turns back into the same bytes it
     * was read from.
     */
    private static InputStream stream(String text)
    {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    @Test
    void displaysCreditFile() throws Exception
    {
        SigningInfo info = new CFONB160CreditDisplayFileHandler().getSigningInfo(stream(sample()));
        assertEquals(new BigDecimal("2000.00"), info.getAmount());
        assertEquals("EUR", info.getCurrency().getCurrencyCode());
        String text = info.getText(Locale.ENGLISH);
        assertTrue(text.contains("Credit transfers\r\n"), text);
        assertTrue(text.contains("Bank code          : 30004\r\n"), text);
        assertTrue(text.contains("Branch code        : 00012\r\n"), text);
        assertTrue(text.contains("Account number     : 00012345678\r\n"), text);
        assertTrue(text.contains("Originator         : SOCIETE EXEMPLE SA\r\n"), text);
        assertTrue(text.contains("Sender ID          : 123456\r\n"), text);
        assertTrue(text.contains("Number of payments : 2\r\n"), text);
        // The expected total is formatted with DecimalFormat in the default locale, so the
        // expected text follows that locale's grouping and decimal signs.
        assertTrue(text.contains("Total amount (EUR) : " + new DecimalFormat("#,##0.00").format(2000) + "\r\n"), text);
        assertTrue(text.contains("Execution date     : 15.12.20"), text);
    }

    @Test
    void wrongOrMalformedFileIsRefused() throws Exception
    {
        String text = sample();
        // The same credit file, given to the debit handler, is refused because of its operation
        // code.
        DisplayFileException e = assertThrows(DisplayFileException.class,
                () -> new CFONB160DebitDisplayFileHandler().getSigningInfo(stream(text)));
        assertEquals("Operation code 02 is invalid for the selected file type", e.getCause().getMessage());

        // Replacing the record start 0602 with 0902 changes that record's two-digit type to 09,
        // which the parser does not know.
        String unknown = text.replace("0602        123456FACT-0002", "0902        123456FACT-0002");
        e = assertThrows(DisplayFileException.class,
                () -> new CFONB160CreditDisplayFileHandler().getSigningInfo(stream(unknown)));
        assertEquals("Unknown block type 09 in CFONB160 file", e.getCause().getMessage());

        e = assertThrows(DisplayFileException.class,
                () -> new CFONB160CreditDisplayFileHandler().getSigningInfo(stream(text.substring(0, 400))));
        assertInstanceOf(EOFException.class, e.getCause());

        // An X among the amount digits makes the amount unparsable, and the NumberFormatException
        // is kept as the cause.
        String badAmount = text.replace("0000000000074950", "00000000000749X0");
        e = assertThrows(DisplayFileException.class,
                () -> new CFONB160CreditDisplayFileHandler().getSigningInfo(stream(badAmount)));
        assertInstanceOf(NumberFormatException.class, e.getCause());
    }
}
