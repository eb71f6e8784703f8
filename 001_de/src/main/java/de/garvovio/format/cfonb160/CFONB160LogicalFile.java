/*
 * Holds one header, the items belonging to it and one trailer, and writes them out in that order.
 * The constructors either create empty LCR or plain blocks, adopt blocks that were already parsed,
 * or derive the trailer total from the given items. Originator accessors delegate to the header,
 * while the recipient, amount and purpose accessors act only when the item list holds exactly one
 * item. After header fields or item amounts change, setDependentFields copies the payment type and
 * sender id down and recomputes the trailer total, and it has to run before write.
 */
package de.garvovio.format.cfonb160;

import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A CFONB file may contain several operation blocks each with a common originator. A
 * LogicalFile then contains all data related and including one operation block.
 */
public class CFONB160LogicalFile implements Serializable {

    private static final long       serialVersionUID = 1L;

    /**
     * The currency is kept only as the header flag: a space means XPF and anything else means EUR.
     */
    private static final Currency   XPF              = Currency.getInstance("XPF");
    private static final Currency   EUR              = Currency.getInstance("EUR");

    private CFONB160Block03         header;
    private CFONB160Block08         trailer;
    private List<CFONB160Block06>   items;
    /**
     * Item count for the constructor that keeps no item list; it is ignored whenever items is set.
     */
    private int                     countItems;

    /**
     * Starts with one empty item so the single-item accessors work. The LCR trailer then keeps
     * seqNumber 0 and writes its default 00000003, which is the number one item implies.
     */
    public CFONB160LogicalFile(boolean isLCR) {
        if (isLCR) {
            header = new CFONB160Block03LCR();
            trailer = new CFONB160Block08LCR();
            items = new ArrayList<>();
            items.add(new CFONB160Block06LCR());
        } else {
            header = new CFONB160Block03();
            trailer = new CFONB160Block08();
            items = new ArrayList<>();
            items.add(new CFONB160Block06());
        }
    }

    /**
     * Erzeugt eine neue CFONB-Datei aus den korrespondierenden Kopf-, Trailer- und
     * Transaktionsdaten.
     */
    public CFONB160LogicalFile(CFONB160Block03 header, CFONB160Block08 trailer, List<CFONB160Block06> items) {
        // The given list itself is stored, so later changes to it show up in write and
        // getCountItems.
        this.header = header;
        this.trailer = trailer;
        this.items = items;
    }

    /**
     * Chooses the LCR trailer from the header's payment type and sums the item amounts once, at
     * construction. Later changes to the amounts need setDependentFields or setTotalAmount.
     */
    public CFONB160LogicalFile(CFONB160Block03 header, List<CFONB160Block06> items) {
        this.header = header;
        this.items = items;
        if (CFONB160.isLCRPaymentType(header.getPaymentType())) {
            this.trailer = new CFONB160Block08LCR(header, items);
        } else {
            this.trailer = new CFONB160Block08(header, items);
        }
    }

    public CFONB160LogicalFile(CFONB160Block03 header, CFONB160Block06 item) {
        this.header = header;
        this.items = new ArrayList<>();
        this.items.add(item);
        // Builds a plain type 08 trailer whatever the header's payment type, with this single
        // item's amount as the total.
        this.trailer = new CFONB160Block08(header, items);
    }

    public CFONB160LogicalFile(CFONB160Block03 header, CFONB160Block08 trailer, int countTransactions) {
        this.header = header;
        this.trailer = trailer;
        // Without a list, write and setDependentFields have no items to iterate, so they need one
        // of the other constructors; getCountItems returns countTransactions instead.
        this.items = null;
        this.countItems = countTransactions;
    }

    /**
     * Schreibt alle Daten der Datei gemäß der Spezifikation formatiert in den
     * übergebenen Ausgabestrom.
     */
    public void write(OutputStream out) throws IOException {
        // The order is required: header first, then every item, then the trailer.
        header.write(out);
        for (CFONB160Block06 block : items) {
            block.write(out);
        }
        trailer.write(out);
    }

    /**
     * Übernimmt bei Änderungen Felder aus dem Kopfsatz in die übrigen Elemente
     * und setzt die Summe der Beträge im Trailer (abhängige Felder).
     */
    public void setDependentFields() {
        // For example, items of 1500 and 2500 give a trailer total of 4000, and every item takes
        // over the header's payment type and sender id.
        long totalAmount = 0;
        for (CFONB160Block06 block : items) {
            block.paymentType = header.paymentType;
            block.senderId = header.senderId;
            totalAmount += block.getAmount();
        }
        trailer.paymentType = header.paymentType;
        trailer.senderId = header.senderId;
        trailer.setTotalAmount(totalAmount);
    }

    public CFONB160Block03 getHeader() {
        return header;
    }

    public List<CFONB160Block06> getItems() {
        return items;
    }

    /**
     * The list size takes precedence; countItems is only used when there is no list.
     */
    public int getCountItems() {
        if (items != null) {
            return items.size();
        } else {
            return countItems;
        }
    }

    public String getPaymentType() {
        return header.getPaymentType();
    }

    public void setPaymentType(String paymentType) {
        header.setPaymentType(paymentType);
    }

    public String getOrigName() {
        return header.getOriginator();
    }

    public void setOrigName(String originatorName) {
        header.setOriginator(originatorName);
    }

    public String getOrigId() {
        return header.getSenderId();
    }

    public void setOrigId(String originatorID) {
        header.setSenderId(originatorID);
    }

    public String getOrigBankCode() {
        return header.getBankCode();
    }

    public void setOrigBankCode(String bankCode) {
        header.setBankCode(bankCode);
    }

    public String getOrigBranchCode() {
        return header.getBranchCode();
    }

    public void setOrigBranchCode(String branchCode) {
        header.setBranchCode(branchCode);
    }

    public String getOrigAccNumber() {
        return header.getAccountNumber();
    }

    public void setOrigAccNumber(String accountNumber) {
        header.setAccountNumber(accountNumber);
    }

    public String getOrigSiren() {
        // Only LCR headers carry a creditor SIREN; other headers give null, and the setter does
        // nothing for them.
        if (header instanceof CFONB160Block03LCR) {
            return ((CFONB160Block03LCR) header).getCreditorSIREN();
        }
        return null;
    }

    public void setOrigSiren(String siren) {
        if (header instanceof CFONB160Block03LCR) {
            ((CFONB160Block03LCR) header).setCreditorSIREN(siren);
        }
    }

    public String getRecipName() {
        // This and the following recipient accessors read or write the only item. With no list or
        // with more than one item, the getters return null (0 for getAmount) and the setters
        // change nothing.
        if ((items != null) && (items.size() == 1)) {
            return items.get(0).getRecipientName();
        }
        return null;
    }

    public void setRecipName(String recipName) {
        if ((items != null) && (items.size() == 1)) {
            items.get(0).setRecipientName(recipName);
        }
    }

    public String getRecipBankCode() {
        if ((items != null) && (items.size() == 1)) {
            return items.get(0).getRecipientBankCode();
        }
        return null;
    }

    public void setRecipBankCode(String bankCode) {
        if ((items != null) && (items.size() == 1)) {
            items.get(0).setRecipientBankCode(bankCode);
        }
    }

    public String getRecipBranchCode() {
        if ((items != null) && (items.size() == 1)) {
            return items.get(0).getRecipientBranchCode();
        }
        return null;
    }

    public void setRecipBranchCode(String branchCode) {
        if ((items != null) && (items.size() == 1)) {
            items.get(0).setRecipientBranchCode(branchCode);
        }
    }

    public String getRecipAccNumber() {
        if ((items != null) && (items.size() == 1)) {
            return items.get(0).getRecipientAccountNumber();
        }
        return null;
    }

    public void setRecipAccNumber(String accountNumber) {
        if ((items != null) && (items.size() == 1)) {
            items.get(0).setRecipientAccountNumber(accountNumber);
        }
    }

    public String getRecipSiren() {
        // Also requires the item to be an LCR item, since only those carry a drawee SIREN.
        if ((items != null) && (items.size() == 1) && (items.get(0) instanceof CFONB160Block06LCR)) {
            return ((CFONB160Block06LCR) items.get(0)).getDraweeSiren();
        }
        return null;
    }

    public void setRecipSiren(String siren) {
        if ((items != null) && (items.size() == 1) && (items.get(0) instanceof CFONB160Block06LCR)) {
            ((CFONB160Block06LCR) items.get(0)).setDraweeSiren(siren);
        }
    }

    public String getDomiciliation() {
        if ((items != null) && (items.size() == 1)) {
            return items.get(0).getDomiciliation();
        }
        return null;
    }

    public void setDomiciliation(String domiciliation) {
        if ((items != null) && (items.size() == 1)) {
            items.get(0).setDomiciliation(domiciliation);
        }
    }

    public long getAmount() {
        if ((items != null) && (items.size() == 1)) {
            return items.get(0).getAmount();
        }
        return 0;
    }

    public void setAmount(long amount) {
        if ((items != null) && (items.size() == 1)) {
            items.get(0).setAmount(amount);
        }
    }

    public String getPurpose() {
        if ((items != null) && (items.size() == 1)) {
            return items.get(0).getPurpose();
        }
        return null;
    }

    public void setPurpose(String purpose) {
        if ((items != null) && (items.size() == 1)) {
            items.get(0).setPurpose(purpose);
        }
    }

    public Date getExecutionDate() {
        // For LCR files without a header date, the earliest item due date is used; items due on
        // the 10th and the 5th give the 5th. The cast assumes every item is an LCR item.
        Date executionDate = header.getExecutionDate();
        if ((executionDate == null) && (items != null) && CFONB160.isLCRPaymentType(header.getPaymentType())) {
            for (CFONB160Block06 block : items) {
                Date expirationDate = ((CFONB160Block06LCR) block).getExpirationDate();
                if ((executionDate == null) || expirationDate.before((executionDate))) {
                    executionDate = expirationDate;
                }
            }
        }
        return executionDate;
    }

    public void setExecutionDate(Date date) {
        // For LCR files the date goes to the single item's due date, not to the header; with
        // several items nothing is set.
        if (CFONB160.isLCRPaymentType(header.getPaymentType())) {
            if ((items != null) && (items.size() == 1)) {
                ((CFONB160Block06LCR) items.get(0)).setExpirationDate(date);
            }
        } else {
            header.setExecutionDate(date);
        }
    }

    public long getTotalAmount() {
        return trailer.getTotalAmount();
    }

    public void setTotalAmount(long totalAmount) {
        trailer.setTotalAmount(totalAmount);
    }

    public void setCurrency(Currency currency) {
        // null and every currency code except XPF set flag 'E', and XPF sets a space.
        if ((currency == null) || !XPF.getCurrencyCode().equals(currency.getCurrencyCode())) {
            header.setCurrencyFlag('E');
        } else {
            header.setCurrencyFlag(' ');
        }
    }

    public Currency getCurrency() {
        // Any flag other than a space maps to EUR.
        return header.getCurrencyFlag() == ' ' ? XPF : EUR;
    }

    public boolean hasCurrencyXPF() {
        return header.getCurrencyFlag() == ' ';
    }

    public boolean isCredit() {
        return CFONB160.isCreditPaymentType(header.getPaymentType());
    }

    public boolean isLCR() {
        return CFONB160.isLCRPaymentType(header.getPaymentType());
    }
}
