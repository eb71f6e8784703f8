/*
 * Offers the category-purpose codes as shared instances of an EnumValue subclass, and getCode
 * turns a string into an instance. VALUES is the map that getValues hands to the EnumValue base,
 * and getCode looks strings up in it. A string that is not found still yields an instance, so
 * unknown codes are accepted rather than rejected.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.EnumValue;

import java.util.HashMap;
import java.util.Map;

public class PaymentCategoryPurpose1Code extends EnumValue<PaymentCategoryPurpose1Code> {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Declared before the constants because static fields initialize in textual order, so anything
	 * that reaches getValues() while the constants are being built sees this map and not null.
	 * There are 22 constants. A capacity of 30 rounds up to a 32-slot table, whose resize
	 * threshold at HashMap's default 0.75 load factor is 24, so all 22 fit without a resize if
	 * they are entered.
	 */
	private static final Map<String,PaymentCategoryPurpose1Code> VALUES = new HashMap<String,PaymentCategoryPurpose1Code>(30);

    public static final PaymentCategoryPurpose1Code CORT  = new PaymentCategoryPurpose1Code("CORT");
    /** SalaryPayment */
    public static final PaymentCategoryPurpose1Code SALA  = new PaymentCategoryPurpose1Code("SALA");
    /** TreasuryPayment */
    public static final PaymentCategoryPurpose1Code TREA  = new PaymentCategoryPurpose1Code("TREA");

    public static final PaymentCategoryPurpose1Code CASH  = new PaymentCategoryPurpose1Code("CASH");
    public static final PaymentCategoryPurpose1Code DIVI  = new PaymentCategoryPurpose1Code("DIVI");
    public static final PaymentCategoryPurpose1Code GOVT  = new PaymentCategoryPurpose1Code("GOVT");
    public static final PaymentCategoryPurpose1Code INTE  = new PaymentCategoryPurpose1Code("INTE");
    public static final PaymentCategoryPurpose1Code LOAN  = new PaymentCategoryPurpose1Code("LOAN");
    public static final PaymentCategoryPurpose1Code PENS  = new PaymentCategoryPurpose1Code("PENS");
    public static final PaymentCategoryPurpose1Code SECU  = new PaymentCategoryPurpose1Code("SECU");
    public static final PaymentCategoryPurpose1Code SSBE  = new PaymentCategoryPurpose1Code("SSBE");
    public static final PaymentCategoryPurpose1Code SUPP  = new PaymentCategoryPurpose1Code("SUPP");
    public static final PaymentCategoryPurpose1Code TAXS  = new PaymentCategoryPurpose1Code("TAXS");
    public static final PaymentCategoryPurpose1Code TRAD  = new PaymentCategoryPurpose1Code("TRAD");
    public static final PaymentCategoryPurpose1Code VATX  = new PaymentCategoryPurpose1Code("VATX");
    public static final PaymentCategoryPurpose1Code HEDG  = new PaymentCategoryPurpose1Code("HEDG");
    public static final PaymentCategoryPurpose1Code INTC  = new PaymentCategoryPurpose1Code("INTC");
    public static final PaymentCategoryPurpose1Code WHLD  = new PaymentCategoryPurpose1Code("WHLD");
    public static final PaymentCategoryPurpose1Code CCRD  = new PaymentCategoryPurpose1Code("CCRD");
    public static final PaymentCategoryPurpose1Code DCRD  = new PaymentCategoryPurpose1Code("DCRD");
    public static final PaymentCategoryPurpose1Code ICCP  = new PaymentCategoryPurpose1Code("ICCP");
    public static final PaymentCategoryPurpose1Code IDCP  = new PaymentCategoryPurpose1Code("IDCP");
    

    private PaymentCategoryPurpose1Code(String value) {
    	super(value);
    }
    
    /**
     * A value not found in VALUES, null included, gets a new instance from the private constructor
     * instead of an exception; getCode itself does not store that instance in the map.
     */
    public static PaymentCategoryPurpose1Code getCode(String value){
    	PaymentCategoryPurpose1Code code = VALUES.get(value);
    	if (code != null) return code;
    	else return new PaymentCategoryPurpose1Code(value);
    }

    @Override
    protected Map<String, PaymentCategoryPurpose1Code> getValues() {
        return VALUES;
    }
    
}
