/*
 * Describes one user's signature outcome in a protocol, with an optional user, bank code and
 * account number set after construction. appendText renders it as localized CRLF-separated lines.
 */
package de.garvovio.format.ptk2;

import java.util.ResourceBundle;

public class UserSignatureMessage implements ProtocolMessage {

	private static final long serialVersionUID = 1L;

	private Result result;
	private String user;
	private UserInfo userInfo;
	private String bankcode;
	private String accountNumber;

	/**
	 * Pad source: a user name shorter than 8 characters takes the missing count of these blanks.
	 */
	private static final char[] BLANKS = "        ".toCharArray();

	public UserSignatureMessage(String user, Result result) {
		this.user = user;
		this.result = result;
	}

	/**
	 * Starts with a CRLF so the message begins on its own line after earlier text. The user name
	 * is padded to 8 columns so that the colons line up; for example, "ab" gets six spaces, and
	 * names of 8 or more characters are written unpadded. user must be non-null because its length
	 * is read. A null result prints as "UNKNOWN", and each non-null optional field adds a line
	 * with its bundle label.
	 */
	public void appendText(StringBuilder b, ResourceBundle bundle) {
		b.append("\r\n");
		b.append(bundle.getString("EU_OF"));
		b.append(user);
		if (user.length() < 8) {
			b.append(BLANKS, 0, 8 - user.length());
		}
		b.append(": ");
		if (result != null) {
			b.append(result.toString(bundle.getLocale()));
		} else {
			b.append("UNKNOWN");
		}
		if (userInfo != null) {
			b.append("\r\n");
			b.append(bundle.getString("USER"));
			b.append(userInfo);
		}
		if (bankcode != null) {
			b.append("\r\n");
			b.append(bundle.getString("BANKCODE"));
			b.append(bankcode);
		}
		if (accountNumber != null) {
			b.append("\r\n");
			b.append(bundle.getString("ACCOUNTNUMBER"));
			b.append(accountNumber);
		}
	}

	public Result getResult() {
		return result;
	}

	public String getUser() {
		return user;
	}

	public UserInfo getUserInfo() {
		return this.userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public String getBankcode() {
		return this.bankcode;
	}

	public void setBankcode(String bankcode) {
		this.bankcode = bankcode;
	}

	public String getAccountNumber() {
		return this.accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
}
