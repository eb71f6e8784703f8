package de.garvovio.format.cfonb160;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CFONB160LogicalFileHandler implements CFONB160Listener {

    private List<CFONB160LogicalFile>   logicalFiles;
    private CFONB160Block03             header;
    private CFONB160Block06             item;
    private List<CFONB160Block06>       items;
    private final boolean               handleCredits;
    private final boolean               handleLCR;

    /**
     * Erzeugt einen Handler für Zahlungen.
     *
     * @param isCredit
     *            true, falls nur Gutschriften bearbeitet werden sollen, false, falls nur Lastschriften bearbeitet
     *            werden sollen.
     */
    public CFONB160LogicalFileHandler(boolean isCredit) {
        // Credit mode accepts only credit payment types, and debit mode rejects only credit
        // payment types. The LCR constructor ignores this flag.
        handleCredits = isCredit;
        handleLCR = false;
    }

    /**
     * Erzeugt einen Handler für Zahlungen aufgrund von Lettres de Change Relevés.
     */
    public CFONB160LogicalFileHandler() {
        handleCredits = false;
        handleLCR = true;
    }

    /**
     * Liefert eine Liste logischer Dateien, die alle Daten logischer Dateien aus der
     * Eingabe enthalten.
     *
     * @throws IOException
     *             wenn ein Fehler bei der Verarbeitung aufgetreten ist.
     */
    public List<CFONB160LogicalFile> getLogicalFiles(InputStream in) throws IOException {
        // The result list is reset on each call. Parse state lives in fields, so one instance
        // serves one parse at a time.
        logicalFiles = new ArrayList<>();
        new CFONB160Parser(this).parse(in);
        return logicalFiles;
    }

    @Override
    public void handleHeader(CFONB160Block03 block) throws IOException {
        // A mismatching header throws and stops the whole parse, not just this logical file.
        if (handleLCR) {
            // we handle only LCRs
            if (!CFONB160.isLCRPaymentType(block.getPaymentType())) {
                throw new IOException("Operation code " + block.getPaymentType() +
                                      " does not fit to a LCR");
            }
        } else if (handleCredits) {
            if (!CFONB160.isCreditPaymentType(block.getPaymentType())) {
                // reject debit operations when we handle only credits
                throw new IOException("Operation code " + block.getPaymentType() +
                                      " does not fit to a credit payment");
            }
        } else if (CFONB160.isCreditPaymentType(block.getPaymentType())) {
            // reject credit operations when we handle only debits
            throw new IOException("Operation code " + block.getPaymentType() +
                                  " does not fit to a debit payment");
        }
        header = block;
        items = new ArrayList<>();
    }

    @Override
    public void handleItem(CFONB160Block06 block) {
        // Items before any header or after a trailer are dropped. They still become the target for
        // a following 07 block.
        item = block;
        if (items != null) {
            items.add(item);
        }
    }

    @Override
    public void handleComplementaryItem(CFONB160Block07 block) {
        if (item != null) {
            item.setComplementaryBlock(block);
        }
    }

    @Override
    public void handleTrailer(CFONB160Block08 block) {
        // A header and trailer without items yield no logical file. Clearing the list drops items
        // until the next header.
        if ((items != null) && (items.size() > 0)) {
            logicalFiles.add(new CFONB160LogicalFile(header, block, items));
        }
        items = null;
    }
}
