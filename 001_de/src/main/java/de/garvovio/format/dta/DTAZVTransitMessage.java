/*
 * Holds one V message record of the DTAZV format, which has a purchase side and a sale side, and
 * maps it to fixed-width fields. DTAZVTransaction selects this class when a message prefix equals
 * V_HEADER, and it has already read that prefix before readFrom runs. Some positions are skipped
 * on read and are not stored. writeTo fills those positions with zeros and with a value from
 * getCountry derived from the country field, so the read skips and the write calls must cover the
 * same widths.
 */
package de.garvovio.format.dta;

import java.io.IOException;
import java.util.Date;

/**
 * An {@link DTAZVMessage} that represents transfers to and from countries that
 * are not part of a European Monetary Union. It is used in the context of
 * foreign trade and payment law.
 */
public class DTAZVTransitMessage extends DTAZVMessage {

    /**
     * Compared with each message prefix in DTAZVTransaction.readFrom, and written first by
     * writeTo.
     */
    protected static byte[] V_HEADER = "0256V".getBytes();

    /**
     * Its length is the trailing space that readFrom skips and writeTo emits.
     */
    private static byte[] V_RESERVE = "                                                                                       "
            .getBytes();

    private byte buyCategory;
    private long buyPrice;
    private String buyCountry;
    private String buyDesciption;
    private byte soldCategory;
    /**
     * Defaults to the time of construction, so writeTo writes a month unless the date is set to
     * null, in which case it writes four blanks.
     */
    private Date soldDate = new Date();
    private String soldCountry;
    private String soldDecription;
    private long soldPrice;
    private String soldTo;
    private boolean soldNonResident;
    private boolean soldResident;
    private boolean store;

    public void setBuyCategory(byte buyCategory) {
        this.buyCategory = buyCategory;
    }

    public byte getBuyCategory() {
        return buyCategory;
    }

    public void setBuyCountry(String buyCountry) {
        this.buyCountry = buyCountry;
    }

    public String getBuyCountry() {
        return buyCountry;
    }

    public void setBuyDesciption(String buyDesciption) {
        this.buyDesciption = buyDesciption;
    }

    public String getBuyDesciption() {
        return buyDesciption;
    }

    public void setBuyPrice(long buyPrice) {
        this.buyPrice = buyPrice;
    }

    public long getBuyPrice() {
        return buyPrice;
    }

    public void setSoldCategory(byte soldCategory) {
        this.soldCategory = soldCategory;
    }

    public byte getSoldCategory() {
        return soldCategory;
    }

    public void setSoldCountry(String soldCountry) {
        this.soldCountry = soldCountry;
    }

    public String getSoldCountry() {
        return soldCountry;
    }

    public void setSoldDate(Date soldDate) {
        this.soldDate = soldDate;
    }

    public Date getSoldDate() {
        return soldDate;
    }

    public void setSoldDecription(String soldDecription) {
        this.soldDecription = soldDecription;
    }

    public String getSoldDecription() {
        return soldDecription;
    }

    public void setSoldNonResident(boolean soldNonResident) {
        this.soldNonResident = soldNonResident;
    }

    public boolean isSoldNonResident() {
        return soldNonResident;
    }

    public void setSoldPrice(long soldPrice) {
        this.soldPrice = soldPrice;
    }

    public long getSoldPrice() {
        return soldPrice;
    }

    public void setSoldResident(boolean soldResident) {
        this.soldResident = soldResident;
    }

    public boolean isSoldResident() {
        return soldResident;
    }

    public void setSoldTo(String soldTo) {
        this.soldTo = soldTo;
    }

    public String getSoldTo() {
        return soldTo;
    }

    public void setStore(boolean store) {
        this.store = store;
    }

    public boolean isStore() {
        return store;
    }

    public static DTAZVTransitMessage readFrom(DTAReader reader)
            throws IOException {
        // Fields are read in the exact sequence that writeTo writes them, minus the header.
        DTAZVTransitMessage m = new DTAZVTransitMessage();
        m.buyDesciption = reader.readString(27);
        m.buyCategory = reader.readByte(2);

        // The 14 skipped bytes are the seven zeros and the seven getCountry positions that writeTo
        // puts before buyCountry.
        reader.skip(14);

        m.buyCountry = reader.readString(3);
        m.buyPrice = reader.readLong(12);

        m.soldNonResident = reader.readBoolean();
        m.soldResident = reader.readBoolean();
        // The single position that writeTo fills with a blank.
        reader.skip(1);

        m.store = reader.readBoolean();
        m.soldDecription = reader.readString(27);
        m.soldCategory = reader.readByte(2);

        // Matches the seven zeros that writeTo writes before the sale date.
        reader.skip(7);

        m.soldDate = reader.readYYMMDate();

        // Matches the seven getCountry(soldCountry) positions, which are derived on write and not
        // stored.
        reader.skip(7);

        m.soldCountry = reader.readString(3);
        m.soldPrice = reader.readLong(12);
        m.soldTo = reader.readString(40);

        // Skips the trailing reserve so that the reader ends at the next record.
        reader.skip(V_RESERVE.length);
        return m;
    }

    public void writeTo(DTAWriter writer) throws IOException {
        writer.write(DTAZVTransitMessage.V_HEADER);
        writer.write(buyDesciption, 27);
        writer.write(buyCategory, 2);

        // Seven zeros, then the seven-position value that getCountry derives from buyCountry.
        // readFrom skips all 14 of these positions.
        writer.write(0, 7);
        writer.write(getCountry(buyCountry), 7);
        writer.write(buyCountry, 3);

        writer.write(buyPrice, 12);

        // The two resident flags and the store flag are encoded by DTAWriter, with one blank
        // between them that readFrom skips.
        writer.write(soldNonResident);
        writer.write(soldResident);
        writer.write(' ');

        writer.write(store);
        writer.write(soldDecription, 27);
        writer.write(soldCategory, 2);

        writer.write(0, 7);
        // A null date becomes four blanks, so the field keeps the width of a YYMM value.
        if (soldDate != null) {
            writer.writeYYMM(soldDate);
        } else {
            writer.writeBlanks(4);
        }

        writer.write(getCountry(soldCountry), 7);
        writer.write(soldCountry, 3);
        writer.write(soldPrice, 12);

        writer.write(soldTo, 40);

        writer.write(DTAZVTransitMessage.V_RESERVE);
    }
}
