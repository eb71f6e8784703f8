package de.garvovio.format.sepa;

import de.garvovio.ebics.EnumValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Sequence type codes for direct debits. The constructor is private, so the four constants below
 * are the only instances.
 */
public class SequenceType1Code extends EnumValue<SequenceType1Code> {

	private static final long serialVersionUID = 1L;

	/**
	 * Handed to the EnumValue base through getValues. It is declared before the constants, so it
	 * is already assigned while they are constructed.
	 */
	private static final Map<String, SequenceType1Code> VALUES = new HashMap<String, SequenceType1Code>(1);

	private SequenceType1Code(String value) {
		super(value);
	}

	@Override
	protected Map<String, SequenceType1Code> getValues() {
		return VALUES;
	}

	/**
	 * First Collection of a series of recurring Direct Debit Transactions
	 */
	public static final SequenceType1Code FRST = new SequenceType1Code("FRST");

	/**
	 * Any Subsequent Direct Debit Transaction in a series of recurring Direct Debit Transactions
	 */
	public static final SequenceType1Code RCUR = new SequenceType1Code("RCUR");

	/**
	 * Last Collection of a series of recurring Direct Debit Transactions.
	 */
	public static final SequenceType1Code FNAL = new SequenceType1Code("FNAL");

	/**
	 * Distinct Direct Debit Transaction, Collection of a Distinct Direct Debit Transaction or Direct Collection in a series of recurring Direct Debit Transactions
	 */
	public static final SequenceType1Code OOFF = new SequenceType1Code("OOFF");

}
