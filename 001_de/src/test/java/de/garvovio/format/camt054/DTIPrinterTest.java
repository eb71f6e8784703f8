/*
 * Writes a DTAUS file holding one logical file and two credit transfers, runs DTIPrinter.main on
 * it with System.out captured, and checks the printed header, one C record and the trailer. The
 * trailer lines are control values over the items: the record count and the sums of account
 * numbers, bank codes and amounts.
 */
package de.garvovio.format.camt054;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.DTAUSWriter;
import de.garvovio.format.dta.FieldC7;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Prints the records of a DTAUS file with two credit transfers through DTIPrinter.main.
 */
class DTIPrinterTest
{
    @Test
    void printsHeaderItemsAndTrailer(@TempDir Path dir) throws Exception
    {
        Path file = dir.resolve("payments.dta");
        // The stream is closed before printing starts, so the whole file, including what
        // closeLogicalFile writes, is on disk when DTIPrinter reads it.
        try (OutputStream out = Files.newOutputStream(file))
        {
            DTAUSWriter writer = new DTAUSWriter(out);
            DTAUSLogicalFile lf = new DTAUSLogicalFile(true, 10020030, 1234567890L, "BEISPIEL GMBH", new Date());
            writer.startLogicalFile(lf);
            writer.write(new DTAUSItem(lf, null, 88866622, 512256128L, new String[] { "METZGEREI MUSTER" },
                    FieldC7.UEBERWEISUNG, 15020L, new String[] { "RECHNUNG 4711" }));
            writer.write(new DTAUSItem(lf, null, 77755511, 5678987654L, new String[] { "BAECKEREI BEISPIEL" },
                    FieldC7.UEBERWEISUNG, 3000L, new String[] { "RECHNUNG 4712" }));
            writer.closeLogicalFile();
        }

        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // System.out is swapped for a UTF-8 buffer and put back in finally, so a failing main
        // cannot leave later tests writing into the buffer.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try
        {
            DTIPrinter.main(new String[] { file.toString() });
        }
        finally
        {
            System.setOut(stdout);
        }
        // Line separators are normalised to \n so the expected text holds on any platform.
        String text = printed.toString(StandardCharsets.UTF_8).replace(System.lineSeparator(), "\n");
        assertTrue(text.startsWith("Header\nA3 (Kennzeichen): GK\nA4 (Bankleitzahl): 10020030\nA6 (Kundenname): BEISPIEL GMBH\n"), text);
        assertTrue(text.contains("A9 (Kontonummer): 1234567890\n"), text);
        assertTrue(text.contains("C-Satz\nC4 (Bankleitzahl): 77755511\nC5 (Kontonummer): 5678987654\nC7 (Textschluessel): 51000\n"
                + "C10 (Bankleitzahl): 10020030\nC11 (Kontonummer): 1234567890\nC12 (Betrag): 3000\n"), text);
        // Control sums: 512256128 + 5678987654 = 6191243782, 88866622 + 77755511 = 166622133, and
        // 15020 + 3000 = 18020.
        assertTrue(text.endsWith("Trailer\nE4 (Anzahl der Datensaetze): 2\nE6 (Summe der Kontonummern): 6191243782\n"
                + "E7 (Summe der Bankleitzahlen): 166622133\nE8 (Summe der Betraege): 18020\n"), text);
    }
}
