package de.garvovio.format.sepa;

import de.garvovio.ebics.TextValue;

/**
 * The structured reference (ISO 11649 creditor reference) a payment can carry in place of the
 * unstructured purpose text.
 */
public class ISOReference extends TextValue {
	private static final long serialVersionUID = 1L;
}
