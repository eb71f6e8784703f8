/*
 * Identifies a user by a fixed user id, with an optional customer id and long name set later, and
 * builds a one-line display form from them.
 */
package de.garvovio.format.ptk2;

import java.io.Serializable;

public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String customerId = null;
	private final String userId;
	private String longName;

	public UserInfo(String userId) {
		this.userId = userId;
	}

	public String getCustomerId() {
		return this.customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getLongName() {
		return longName;
	}

	public void setLongName(String longName) {
		this.longName = longName;
	}

	public String getUserId() {
		return this.userId;
	}

	/**
	 * Joins the parts with single spaces in the order customer id, user id, long name, skipping
	 * null optional parts. For example, customer "C1", user "U2" and no long name give "C1 U2".
	 */
	public String toString() {
		StringBuilder b = new StringBuilder();
		if (customerId != null) {
			b.append(customerId);
			b.append(" ");
		}
		b.append(userId);
		if (longName != null) {
			b.append(" ");
			b.append(longName);
		}
		return b.toString();
	}
}
