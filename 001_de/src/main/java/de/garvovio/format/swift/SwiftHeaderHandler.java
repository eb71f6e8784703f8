package de.garvovio.format.swift;

import java.util.List;

/**
 * Gets the beginning part of a SWIFT message (block 1 and maybe block 2).
 * Only the recipient and sender BICs are set in this class.
 */
public class SwiftHeaderHandler extends SwiftHandler {

    /* crate values and methods -------------------------------------------- */

    protected String senderBIC;
    protected String recipientBIC;
    
    /* getters and setters -------------------------------------------- */

    /**
     * @return the maxBlockLength in this case only 1.
     */
    @Override
    public final int getMaxBlockLength() {
        return 1;
    }
    
    /* logic ---------------------------------------------------------- */
    
    @Override
    public void handle(List<String> list) {
        // Only the recipient is reset. The sender keeps its previous value when block 1 is absent
        // or too short.
        this.recipientBIC = null;
        String start = list.get(0);
        int index = start.indexOf("{1:F");
        if ((index >= 0) && (index + 18 <= start.length())) {
            // Skips "{1:F" plus two characters, then joins 8 characters with the 3 that follow the
            // skipped ninth, giving an 11-character BIC.
            this.senderBIC = start.substring(index + 6, index + 14) + start.substring(index + 15, index + 18);
        }
        index = start.indexOf("{2:");
        if (index >= 0) {
            if ((index + 29 <= start.length()) && (start.charAt(index + 3) == 'O')) {
                // In an output block 2, the address at offset 17 is the sender, so the block 1
                // address becomes the recipient.
                this.recipientBIC = this.senderBIC;
                this.senderBIC = start.substring(index + 17, index + 25) + start.substring(index + 26, index + 29);
            } else if ((index + 19 <= start.length()) && (start.charAt(index + 3) == 'I')) {
                this.recipientBIC = start.substring(index + 7, index + 15) + start.substring(index + 16, index + 19);
            }
        }
    }
    
    @Override
    public String willHandle(String firstLine) {
        return (firstLine.startsWith("{")) ? firstLine : null;
    }

}
