/*
 * Represents one comma-separated payment line, split into fields once in the constructor. The
 * constructor requires at least 15 fields and checks that field 4 (index 3) equals the bank code
 * embedded in field 6. Each getter parses its field on the first call and caches the result, using
 * -1 or null to mean not yet computed. Only some fields are unquoted.
 */
package de.garvovio.format.pl;

import de.garvovio.format.swift.ParseException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DomesticPayment implements Serializable {
    public static final long serialVersionUID = 1L;
    
    private final String payment;
    private final String[] fields;
    
    private int transactionType = -1;
    
    static final SimpleDateFormat YYYYMMDD = new SimpleDateFormat("yyyyMMdd");
    private Date executionDate;
    
    private BigDecimal amount;
    
    private String orderingBankCode;
    
    private String orderingAccountNumber;
    private String orderingIBAN;
    
    private String beneficiaryBankCode;
    
    private String beneficiaryAccountNumber;
    
    private String[] orderingPartyInformation;
    private String[] beneficiaryPartyInformation;
    
    private int transactionCode = -1;
    
    /*
     * Optional 16th field of the transaction line.
     */
    private String referenceNumber;

    public DomesticPayment(String payment, int lineNumber) throws ParseException {
        this.payment = payment;
        // String.split drops trailing empty strings, so a line that ends in commas can yield fewer
        // fields than it has commas.
        fields = this.payment.split(",");
        if (fields.length < 15) {
            throw new ParseException("In line " + lineNumber + ": Not enough fields are given in transaction (15 to 16 are expected).");
        }
        // Takes eight characters after a four-character PL prefix, or after two characters
        // otherwise; e.g. "PL1234567890123" gives "34567890". The value needs at least 12 (or 10)
        // characters.
        String orderingPartyAccountNo = unquote(fields[5]).startsWith("PL") ? unquote(fields[5]).substring(4, 12) : unquote(fields[5]).substring(2, 10);
        // Exact string match, and field 3 is not unquoted, so it must hold the bare eight
        // characters.
        if (!getOrderingBankCode().equals(orderingPartyAccountNo)) {
            throw new ParseException("In line " + lineNumber + ": Bank code in field 4 does not match bank code in field 6.");
        }
    }
    
    public int getTransactionType() {
        if (transactionType == -1) {
            // Parsed on the first call, so a non-numeric field throws NumberFormatException here
            // rather than in the constructor.
            transactionType = Integer.parseInt(fields[0]);
        }
        
        return transactionType;
    }
    
    public Date getExecutionDate() {
        if (executionDate == null) {
            try {
                // A date that cannot be parsed falls back to the current time instead of failing.
                executionDate = YYYYMMDD.parse(fields[1]);
            } catch (java.text.ParseException e) {
                executionDate = new Date();
            }
        }
        
        return executionDate;
    }
    
    public BigDecimal getAmount() {
        if (amount == null) {
            // Field 2 holds minor units: "12345" becomes 123.45 through scale 2.
            amount = new BigDecimal(new BigInteger(fields[2]), 2);
        }
        
        return amount;
    }
    
    public String getOrderingBankCode() {
        if (orderingBankCode == null) {
            orderingBankCode = fields[3];
        }
        
        return orderingBankCode;
    }
    
    public String getOrderingAccountNumber() {
        if (orderingAccountNumber == null) {
            String accountNo = unquote(fields[5]);
            // The account number is the tail after the bank code; e.g. "PL1234567890123" gives
            // "123" from index 12.
            if (accountNo.startsWith("PL")) {
                orderingAccountNumber = accountNo.substring(12);
            } else {
                orderingAccountNumber = accountNo.substring(10);
            }
        }
        
        return orderingAccountNumber;
    }
    
    public String getOrderingIBAN() {
        if (orderingIBAN == null) {
            String accountNo = unquote(fields[5]);
            
            // The value is kept as is when it already starts with PL; otherwise PL is prepended.
            if (accountNo.startsWith("PL")) {
                orderingIBAN = accountNo;
            } else {
                orderingIBAN = "PL" + accountNo;
            }
        }
        
        return orderingIBAN;
    }
    
    public String getBeneficiaryBankCode() {
        if (beneficiaryBankCode == null) {
            // Taken raw from field 10, unlike the account in field 6, which is unquoted.
            beneficiaryBankCode = fields[10];
        }
        
        return beneficiaryBankCode;
    }
    
    public String getBeneficiaryAccountNumber() {
        if (beneficiaryAccountNumber == null) {
            beneficiaryAccountNumber = unquote(fields[6]);
        }
        
        return beneficiaryAccountNumber;
    }
    
    public String[] getOrderingPartyInformation() {
        if (orderingPartyInformation == null) {
            // The pipe is escaped because split takes a regex; e.g. "A|B" gives ["A","B"].
            orderingPartyInformation = unquote(fields[7]).split("\\|");
        }
        
        return orderingPartyInformation;
    }
    
    public String[] getBeneficiaryPartyInformation() {
        if (beneficiaryPartyInformation == null) {
            beneficiaryPartyInformation = unquote(fields[8]).split("\\|");
        }
        
        return beneficiaryPartyInformation;
    }
    
    public int getTransactionCode() {
        if (transactionCode == -1) {
            // Field 14 is unquoted before it is parsed as an int.
            transactionCode = Integer.parseInt(unquote(fields[14]));
        }
        
        return transactionCode;
    }
    
    public String getReferenceNumber() {
        // Stays null when the line has only 15 fields; the value is taken raw, without unquoting.
        if (referenceNumber == null && fields.length > 15) {
            referenceNumber = fields[15];
        }
        
        return referenceNumber;
    }

    private String unquote(String string) {
        // Removes every double quote, including quotes inside the value, not only the ones around
        // it.
        return string.replaceAll("\"", "");
    }
}
