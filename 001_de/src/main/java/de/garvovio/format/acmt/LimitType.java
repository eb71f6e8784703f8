package de.garvovio.format.acmt;

/**
 * The kind of limit an account management message sets or reports for an account.
 */
public enum LimitType {
	NO_LIMIT, DAY_LIMIT, TRANSACTION_LIMIT;
}
