/*
 * Holds the fields of one DTAZV T record and converts it to and from fixed-width bytes through
 * DTAReader and DTAWriter. readFrom expects the reader to be already past the five-byte record
 * header, and fills the fields in a fixed order of widths. It then reads a two-digit count of
 * attached message records and hands each one, chosen by its five-byte prefix, to
 * DTAZVCapitalMessage or DTAZVTransitMessage. writeTo emits the header and then the same fields in
 * the same order and widths, followed by the count and the messages. The field sequences in
 * readFrom and writeTo must stay in step, or the byte positions after the first mismatch shift.
 */
package de.garvovio.format.dta;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * A transaction within a {@link DTAZVFile}. Apart from accessors and mutators
 * it also offers {@link #readFrom(DTAReader)} and {@link #writeTo(DTAWriter)}
 * (corresponding to the DTAZV format). A single transaction relates to several
 * {@link DTAZVMessage}s.
 */
public class DTAZVTransaction implements Cloneable {

    /**
     * The class id within the DTAZV format.
     */
    protected static byte[] T_HEADER = "0768T".getBytes();

    /**
     * Filling for reserved space in DTAZV definition.
     */
    private static byte[] T_RESERVE = "                                                   "
            .getBytes();

    /**
     * The ordering bank code, account currency and account number, read and written as 8, 3 and 10
     * positions right after the header.
     */
    private long account;
    private int blz;
    private String accountCurrency;
    private String currency;

    /**
     * The IBAN is read and written after the two order-comment lines and before the currency and
     * amount, not next to the bank fields.
     */
    private String iban;
    /**
     * Kept at scale 3 when set through setAmount, matching the (14, 3) arguments used to read and
     * write it.
     */
    private BigDecimal amount;
    private Date executionDate;

    /**
     * The recipient bank's BIC, country and four 35-character name and address lines, read and
     * written in that order.
     */
    private String bic;
    private String bankCountry;
    private String bank;
    private String bank2;
    private String bank3;
    private String bank4;

    private String recipientCountry;
    private String recipient;
    private String recipient2;
    private String recipient3;
    private String recipient4;

    private String purpose;
    private String purpose2;
    private String purpose3;
    private String purpose4;

    /**
     * A two-digit code that is the last value before reference and contact in the record layout.
     */
    private byte paymentType;

    private String orderComment;
    private String orderComment2;

    /**
     * Four two-digit instruction codes, followed in the record by the 25-character instructions
     * text.
     */
    private byte instructionCode;
    private byte instructionCode2;
    private byte instructionCode3;
    private byte instructionCode4;
    private String instructions;

    /**
     * The fee account uses the same 8, 3 and 10 widths as the ordering account and follows the
     * execution date in the record.
     */
    private long feeAccount;
    private int feeBlz;
    private String feeCurrency;
    private byte feeType;

    private String reference;
    /**
     * The default false is written as '0' by writeTo.
     */
    private boolean bundesbankReport = false;
    private String contact;
    /**
     * Starts as an empty list so that readFrom can append parsed messages to it directly.
     */
    private List<DTAZVMessage> messages = new ArrayList<DTAZVMessage>();

    public void setAccount(long account) {
        this.account = account;
    }

    public long getAccount() {
        return account;
    }

    public void setAccountCurrency(String accountCurrency) {
        this.accountCurrency = accountCurrency;
    }

    public String getAccountCurrency() {
        return accountCurrency;
    }

    public void setAmount(BigDecimal amount) {
        // Rescales to three decimals with half-up rounding, for example 12.3456 becomes 12.346 and
        // 5 becomes 5.000. A null argument throws NullPointerException here.
        this.amount = (amount.divide(BigDecimal.ONE, 3, BigDecimal.ROUND_HALF_UP));
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBank() {
        return bank;
    }

    public void setBank2(String bank2) {
        this.bank2 = bank2;
    }

    public String getBank2() {
        return bank2;
    }

    public void setBank3(String bank3) {
        this.bank3 = bank3;
    }

    public String getBank3() {
        return bank3;
    }

    public void setBank4(String bank4) {
        this.bank4 = bank4;
    }

    public String getBank4() {
        return bank4;
    }

    public void setBankCountry(String bankCountry) {
        this.bankCountry = bankCountry;
    }

    public String getBankCountry() {
        return bankCountry;
    }

    public void setBic(String bic) {
        this.bic = bic;
    }

    public String getBic() {
        return bic;
    }

    public void setBlz(int blz) {
        this.blz = blz;
    }

    public int getBlz() {
        return blz;
    }

    public void setBundesbankReport(boolean bundesbankReport) {
        this.bundesbankReport = bundesbankReport;
    }

    public boolean isBundesbankReport() {
        return bundesbankReport;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact() {
        return contact;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }

    public void setExecutionDate(Date executionDate) {
        this.executionDate = executionDate;
    }

    public Date getExecutionDate() {
        return executionDate;
    }

    public void setFeeAccount(long feeAccount) {
        this.feeAccount = feeAccount;
    }

    public long getFeeAccount() {
        return feeAccount;
    }

    public void setFeeBlz(int feeBlz) {
        this.feeBlz = feeBlz;
    }

    public int getFeeBlz() {
        return feeBlz;
    }

    public void setFeeCurrency(String feeCurrency) {
        this.feeCurrency = feeCurrency;
    }

    public String getFeeCurrency() {
        return feeCurrency;
    }

    public void setFeeType(byte feeType) {
        this.feeType = feeType;
    }

    public byte getFeeType() {
        return feeType;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public String getIban() {
        return iban;
    }

    public void setInstructionCode(byte instructionCode) {
        this.instructionCode = instructionCode;
    }

    public byte getInstructionCode() {
        return instructionCode;
    }

    public void setInstructionCode2(byte instructionCode2) {
        this.instructionCode2 = instructionCode2;
    }

    public byte getInstructionCode2() {
        return instructionCode2;
    }

    public void setInstructionCode3(byte instructionCode3) {
        this.instructionCode3 = instructionCode3;
    }

    public byte getInstructionCode3() {
        return instructionCode3;
    }

    public void setInstructionCode4(byte instructionCode4) {
        this.instructionCode4 = instructionCode4;
    }

    public byte getInstructionCode4() {
        return instructionCode4;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setMessages(List<DTAZVMessage> messages) {
        // The list is stored as given, so later changes by the caller show up in writeTo. A null
        // list makes writeTo throw when it asks for the size.
        this.messages = messages;
    }

    public List<DTAZVMessage> getMessages() {
        return messages;
    }

    public void setOrderComment(String orderComment) {
        this.orderComment = orderComment;
    }

    public String getOrderComment() {
        return orderComment;
    }

    public void setOrderComment2(String orderComment2) {
        this.orderComment2 = orderComment2;
    }

    public String getOrderComment2() {
        return orderComment2;
    }

    /**
     * Set the dta code for payment type, i.e. 01 (SEPA-Credit Transfer) or 03
     * (Transfer).
     */
    public void setPaymentType(byte paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Get the dta code for payment type, i.e. 01 (SEPA-Credit Transfer) or 03
     * (Transfer).
     */
    public byte getPaymentType() {
        return paymentType;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose2(String purpose2) {
        this.purpose2 = purpose2;
    }

    public String getPurpose2() {
        return purpose2;
    }

    public void setPurpose3(String purpose3) {
        this.purpose3 = purpose3;
    }

    public String getPurpose3() {
        return purpose3;
    }

    public void setPurpose4(String purpose4) {
        this.purpose4 = purpose4;
    }

    public String getPurpose4() {
        return purpose4;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient2(String recipient2) {
        this.recipient2 = recipient2;
    }

    public String getRecipient2() {
        return recipient2;
    }

    public void setRecipient3(String recipient3) {
        this.recipient3 = recipient3;
    }

    public String getRecipient3() {
        return recipient3;
    }

    public void setRecipient4(String recipient4) {
        this.recipient4 = recipient4;
    }

    public String getRecipient4() {
        return recipient4;
    }

    public void setRecipientCountry(String recipientCountry) {
        this.recipientCountry = recipientCountry;
    }

    public String getRecipientCountry() {
        return recipientCountry;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getReference() {
        return reference;
    }

    public static DTAZVTransaction readFrom(DTAReader reader)
            throws IOException {
        // Fields are assigned directly, not through the setters, so the amount keeps whatever
        // scale readBigDecimal returns.
        DTAZVTransaction t = new DTAZVTransaction();
        // Each read advances the reader by its width. The order and widths below must mirror
        // writeTo one for one.
        t.blz = reader.readInt(8);
        t.accountCurrency = reader.readString(3);
        t.account = reader.readLong(10);
        // The six YYMMDD positions here are the ones writeTo fills with "000000" when no date is
        // set.
        t.executionDate = reader.readYYMMDDDate();
        t.feeBlz = reader.readInt(8);
        t.feeCurrency = reader.readString(3);
        t.feeAccount = reader.readLong(10);

        t.bic = reader.readString(11);
        t.bankCountry = reader.readString(3);
        t.bank = reader.readString(35);
        t.bank2 = reader.readString(35);
        t.bank3 = reader.readString(35);
        t.bank4 = reader.readString(35);

        t.recipientCountry = reader.readString(3);
        t.recipient = reader.readString(35);
        t.recipient2 = reader.readString(35);
        t.recipient3 = reader.readString(35);
        t.recipient4 = reader.readString(35);

        t.orderComment = reader.readString(35);
        t.orderComment2 = reader.readString(35);

        t.iban = reader.readString(35);
        t.currency = reader.readString(3);
        // Read with the same 14 and 3 arguments that writeTo passes for the amount.
        t.amount = reader.readBigDecimal(14, 3);

        t.purpose = reader.readString(35);
        t.purpose2 = reader.readString(35);
        t.purpose3 = reader.readString(35);
        t.purpose4 = reader.readString(35);

        t.instructionCode = reader.readByte(2);
        t.instructionCode2 = reader.readByte(2);
        t.instructionCode3 = reader.readByte(2);
        t.instructionCode4 = reader.readByte(2);
        t.instructions = reader.readString(25);
        t.feeType = reader.readByte(2);
        t.paymentType = reader.readByte(2);

        t.reference = reader.readString(27);
        t.contact = reader.readString(35);
        // Any character other than '0' counts as true, so a blank byte also sets the flag. writeTo
        // only ever emits '0' or '1'.
        if (reader.readChar() == '0') {
            t.bundesbankReport = false;
        } else {
            t.bundesbankReport = true;
        }

        // Skips exactly as many bytes as the space filler that writeTo emits, which keeps the
        // message count at its expected position.
        reader.skip(DTAZVTransaction.T_RESERVE.length);
        // The two-digit count of message records that follow. A count of zero leaves the messages
        // list empty.
        int m = reader.readByte(2);

        // Each message's five-byte prefix is consumed here, so the message readFrom methods start
        // just after their own header.
        byte[] prefix = new byte[5];
        for (int i = 0; i < m; i++) {
            reader.readFully(prefix);
            if (Arrays
                    .equals(prefix, DTAZVCapitalMessage.W_HEADER)) {
                DTAZVCapitalMessage message = DTAZVCapitalMessage
                        .readFrom(reader);
                t.messages.add(message);
            } else if (Arrays
                    .equals(prefix, DTAZVTransitMessage.V_HEADER)) {
                DTAZVTransitMessage message = DTAZVTransitMessage
                        .readFrom(reader);
                t.messages.add(message);
            } else {
                // A message with an unrecognised prefix is not kept. The reader skips 256 bytes
                // and moves on to the next prefix.
                reader.skip(256);
            }
        }

        return t;
    }

    public void writeTo(DTAWriter writer) throws IOException {
        // The header is written here, although readFrom never reads it, so a caller reading the
        // record must consume those five bytes first.
        writer.write(DTAZVTransaction.T_HEADER);
        writer.write(blz, 8);
        writer.write(accountCurrency, 3);
        writer.write(account, 10);
        // A missing date is written as six zeros so that the record keeps its width.
        if (executionDate == null) {
            writer.write("000000", 6);
        } else {
            writer.writeYYMMDD(executionDate);
        }
        writer.write(feeBlz, 8);
        writer.write(feeCurrency, 3);
        writer.write(feeAccount, 10);

        writer.write(bic, 11);
        writer.write(bankCountry, 3);
        writer.write(bank, 35);
        writer.write(bank2, 35);
        writer.write(bank3, 35);
        writer.write(bank4, 35);

        writer.write(recipientCountry, 3);
        writer.write(recipient, 35);
        writer.write(recipient2, 35);
        writer.write(recipient3, 35);
        writer.write(recipient4, 35);

        writer.write(orderComment, 35);
        writer.write(orderComment2, 35);

        writer.write(iban, 35);
        writer.write(currency, 3);
        writer.write(amount, 14, 3);

        writer.write(purpose, 35);
        writer.write(purpose2, 35);
        writer.write(purpose3, 35);
        writer.write(purpose4, 35);

        writer.write(instructionCode, 2);
        writer.write(instructionCode2, 2);
        writer.write(instructionCode3, 2);
        writer.write(instructionCode4, 2);
        writer.write(instructions, 25);
        writer.write(feeType, 2);
        writer.write(paymentType, 2);

        writer.write(reference, 27);
        writer.write(contact, 35);
        // The flag takes a single position, '1' or '0', matching the one character that readFrom
        // checks.
        if (bundesbankReport) {
            writer.write('1');
        } else {
            writer.write('0');
        }

        // The reserved space is written from the filler constant, whose length readFrom skips.
        writer.write(DTAZVTransaction.T_RESERVE);
        // Writes the full list size as the two-digit count.
        writer.write(messages.size(), 2);
        Iterator<DTAZVMessage> iterator = messages.iterator();
        // The loop stops after eight messages even if the list holds more. Each message writes its
        // own five-byte header.
        for (int i = 0; iterator.hasNext() && i < 8; i++) {
            iterator.next().writeTo(writer);
        }
    }

    /**
     * Object.clone is shallow, so the copy shares the messages list, the amount and the mutable
     * executionDate with the original.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
