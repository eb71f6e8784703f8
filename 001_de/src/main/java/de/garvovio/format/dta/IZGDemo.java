/*
 * Writes a sample payment file to IZG.dat in the working directory: one logical file holding two
 * transfer items, each with name lines, the UEBERWEISUNG key, an amount and purpose lines.
 */
package de.garvovio.format.dta;

import java.io.FileOutputStream;
import java.util.Date;

/**
 * Demo for "Interne Zahlungsverkehr"
 */
public class IZGDemo
{
    public static void main(String[] args) throws Exception
    {

        FileOutputStream out = new FileOutputStream("IZG.dat");

        DTAUSWriter writer = new DTAUSWriter(out);
        // The finally block closes the writer even when building or writing an item throws.
        try
        {
            DTAUSLogicalFile file = new DTAUSLogicalFile(true, 10020030,
                    1234567890L, "Beispiel GmbH", new Date());
            writer.startLogicalFile(file);

            DTAUSItem item = new DTAUSItem(file, null, 88866622, 512256128L,
                    new String[] { "METZGEREI MUSTER", "WURSTWAREN" },
                    FieldC7.UEBERWEISUNG, 15020L, new String[] {
                            "/INV345-2005", "100 METTW\u00dcRSTE",
                            "SOMMERFEST KUNDERGARTEN" });

            writer.write(item);

            item = new DTAUSItem(file, null, 77755511, 5678987654L,
                    new String[] { "B\u00c4CKEREI BEISPIEL" }, FieldC7.UEBERWEISUNG,
                    3000L, new String[] { "RECHNUNG 2005-06-11",
                            "300 BR\u00d6TCHEN", "SOMMERFEST KINDERGARTEN",
                            "3% SKONTO" });

            writer.write(item);
            // Called once after the last item; every item must be written between startLogicalFile
            // and this call.
            writer.closeLogicalFile();

        } finally
        {
            writer.close();
        }

    }

}
