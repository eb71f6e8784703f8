/*
 * Holds a name and a creditor id, both stored exactly as given without any validation.
 */
package de.garvovio.format.sepa;

/**
 * Represents OUR information in SEPA payments.
 */
@SuppressWarnings("javadoc")
public class Creditor {

    private String name;
    private String creditorId;

    public Creditor(String name, String creditorId) {
	this.name = name;
	this.creditorId = creditorId;
    }

    public String getName() {
	return this.name;
    }

    public String getCreditorId() {
	return this.creditorId;
    }
}
