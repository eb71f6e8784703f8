package de.garvovio.format.cfonb160;

import de.garvovio.util.StringUtils;

/**
 * Das Typ 06-Block stellt ein Zahlungsinstrument dar.
 */
public class CFONB160Block06 extends CFONB160Block {

    private static final long   serialVersionUID = 1L;

    private String              originatorReference;
    protected String            recipientName;
    protected String            recipientBankCode;
    protected String            recipientBranchCode;
    protected String            recipientAccountNumber;
    protected long              amount;
    private String              purpose;
    private String              domiciliation;
    protected CFONB160Block07   complementaryBlock;

    /**
     * Block type 06 is set here; the LCR subclass gets it through the implicit super call of its
     * own constructors.
     */
    public CFONB160Block06() {
        blockType = "06";
    }

    /**
     * Dekodiert die Daten eines Blocks vom Typ 06.
     */
    public CFONB160Block06(String data) {
        // Fixed offsets in a 160-character line: the general part ends at 18, offsets 78 to 86 are
        // not read and 154 to 160 are filler. Name and purpose are trimmed, but reference and
        // domiciliation keep their padding.
        parseGeneralPart(data);
        originatorReference    =       data.substring(18, 30);
        recipientName          =       data.substring(30, 54).trim();
        domiciliation          =       data.substring(54, 78);
        recipientBranchCode    =       data.substring(86, 91);
        recipientAccountNumber =       data.substring(91, 102);
        // Sixteen digits, e.g. "0000000000012345" gives 12345. Any non-digit other than a leading
        // sign makes parseLong throw NumberFormatException.
        amount                 = Long.parseLong(data.substring(102, 118));
        purpose                =       data.substring(118, 149).trim();
        recipientBankCode      =       data.substring(149, 154);
    }

    /**
     * Erstellt die Daten eines Blocks vom Typ 06 aus den Eigenschaften des
     * Bausteins.
     */
    @Override
    protected String buildBlock() {
        // The field widths after the general part add up to 142, so the general part must take 18
        // characters for a 160-character block, the same offset the parser starts at.
        StringBuilder builder = new StringBuilder(160);
        buildGeneralPart(builder);
        if (originatorReference != null) {
            builder.append(StringUtils.fillUpFromRight(originatorReference, ' ', 12));          // Referenz
        } else {
            appendSpaces(builder, 12);
        }
        // The name has no null branch, unlike reference, domiciliation and purpose, so it must be
        // set before building.
        builder.append(StringUtils.fillUpFromRight(recipientName, ' ', 24));                    // Name Empfänger
        if (domiciliation != null) {
            builder.append(StringUtils.fillUpFromRight(domiciliation, ' ', 24));                // Name Zahlstelle
        } else {
            appendSpaces(builder, 24);
        }
        // Offsets 78 to 86 are always written blank, and the parsing constructor does not read
        // them either.
        appendSpaces(builder, 8);                                                               // Domizilierungsidentifikator
        // Branch code, account number and bank code are appended unpadded. They must already be
        // exactly 5, 11 and 5 characters long, or every later field shifts.
        builder.append(recipientBranchCode);                                                    // Schalterkennung Empfänger
        builder.append(recipientAccountNumber);                                                 // Kontonummer Empfänger
        // Left-padded with zeros to 16, e.g. 12345 becomes "0000000000012345", which is the
        // inverse of the parse.
        builder.append(StringUtils.fillUpFromLeft(String.valueOf(amount), '0', 16));            // Betrag
        if (purpose != null) {
            builder.append(StringUtils.fillUpFromRight(purpose, ' ', 31));                      // Verwendungszweck
        } else {
            appendSpaces(builder, 31);
        }
        builder.append(recipientBankCode);                                                      // BLZ Empfänger
        // Six blanks fill the block to 160 characters.
        appendSpaces(builder, 6);
        return builder.toString();
    }

    public void setComplementaryBlock(CFONB160Block07 complementaryBlock) {
        this.complementaryBlock = complementaryBlock;
    }

    /**
     * Liefert den Wert des Feldes <code>recipientBankCode</code>.
     * @return the value of recipientBankCode
     */
    public String getRecipientBankCode() {
        return recipientBankCode;
    }

    /**
     * Setzt den Wert des Feldes <code>recipientBankCode</code>.
     * @param recipientBankCode the recipientBankCode to set
     */
    public void setRecipientBankCode(String recipientBankCode) {
        this.recipientBankCode = recipientBankCode;
    }

    /**
     * Liefert den Wert des Feldes <code>recipientBranchCode</code>.
     * @return the value of recipientBranchCode
     */
    public String getRecipientBranchCode() {
        return recipientBranchCode;
    }

    /**
     * Setzt den Wert des Feldes <code>recipientBranchCode</code>.
     * @param recipientBranchCode the recipientBranchCode to set
     */
    public void setRecipientBranchCode(String recipientBranchCode) {
        this.recipientBranchCode = recipientBranchCode;
    }

    /**
     * Liefert den Wert des Feldes <code>recipientAccountNumber</code>.
     * @return the value of recipientAccountNumber
     */
    public String getRecipientAccountNumber() {
        return recipientAccountNumber;
    }

    /**
     * Setzt den Wert des Feldes <code>recipientAccountNumber</code>.
     * @param recipientAccountNumber the recipientAccountNumber to set
     */
    public void setRecipientAccountNumber(String recipientAccountNumber) {
        this.recipientAccountNumber = recipientAccountNumber;
    }

    /**
     * Liefert den Wert des Feldes <code>recipientName</code>.
     * @return the value of recipientName
     */
    public String getRecipientName() {
        return recipientName;
    }

    /**
     * Setzt den Wert des Feldes <code>recipientName</code>.
     * @param recipientName the recipientName to set
     */
    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    /**
     * Liefert den Wert des Feldes <code>amount</code>.
     * @return the value of amount
     */
    public long getAmount() {
        return amount;
    }

    /**
     * Setzt den Wert des Feldes <code>amount</code>.
     * @param amount the amount to set
     */
    public void setAmount(long amount) {
        this.amount = amount;
    }

    /**
     * Liefert den Wert des Feldes <code>purpose</code>.
     * @return the value of purpose
     */
    public String getPurpose() {
        return purpose;
    }

    /**
     * Setzt den Wert des Feldes <code>purpose</code>.
     * @param purpose the purpose to set
     */
    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    /**
     * Liefert den Wert des Feldes <code>domiciliation</code>.
     * @return the value of domiciliation
     */
    public String getDomiciliation() {
        return domiciliation;
    }

    /**
     * Setzt den Wert des Feldes <code>domiciliation</code>.
     * @param domiciliation the domiciliation to set
     */
    public void setDomiciliation(String domiciliation) {
        this.domiciliation = domiciliation;
    }
}
