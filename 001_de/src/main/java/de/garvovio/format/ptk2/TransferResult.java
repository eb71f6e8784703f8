/*
 * Holds the outcome of one transfer order with its order reference, customer id, user and
 * encryption and compression flags, and renders it as localized text. getResults and appendText
 * list the same things in the same order: the main result, then the encryption and compression
 * states unless hideComEnc is set, then the optional additional result. The Boolean constructor
 * sets hideComEnc when both flags are null, and setHideComEnc can change it later. The filename,
 * ticket and additional result appear in the text only if their setters ran before appendText.
 */
package de.garvovio.format.ptk2;

import java.util.Locale;
import java.util.ResourceBundle;

public class TransferResult implements ResultInfo {

	private static final long serialVersionUID = 1L;

	private final Result result;
	private Result additionalResult = null;
	private final OrderInfo reference;
	private final String customerId;
	private final UserInfo userInfo;
	private final boolean encryption;
	private final boolean compression;
	private String filename = null;
	private DisplayMessage ticket;
	/**
	 * When true, the encryption and compression states are left out of both getResults and
	 * appendText.
	 */
	private boolean hideComEnc = false;

	public TransferResult(Result result, OrderInfo reference, String customerId, UserInfo userInfo, boolean enc, boolean comp) {
		this.result = result;
		this.reference = reference;
		this.customerId = customerId;
		this.userInfo = userInfo;
		this.encryption = enc;
		this.compression = comp;
	}

	/**
	 * A null flag counts as false, and the states are hidden only when both flags are null. For
	 * example, enc=TRUE and comp=null gives encrypted and uncompressed, and both states are still
	 * shown.
	 */
	public TransferResult(Result result, OrderInfo reference, String customerId, UserInfo userInfo, Boolean enc, Boolean comp) {
		this.result = result;
		this.reference = reference;
		this.customerId = customerId;
		this.userInfo = userInfo;
		this.encryption = enc == null ? false : enc.booleanValue();
		this.compression = comp == null ? false : comp.booleanValue();
		this.hideComEnc = comp == null && enc == null;
	}

	public boolean isSuccess() {
		return this.result == Result.OK;
	}

	public Result getResult() {
		return this.result;
	}

	public Result getAdditionalResult() {
		return this.additionalResult;
	}

	public void setAdditionalResult(Result result) {
		this.additionalResult = result;
	}

	public DisplayMessage getTicket() {
		return this.ticket;
	}

	public void setTicket(DisplayMessage ticket) {
		this.ticket = ticket;
	}

	public OrderInfo getReference() {
		return this.reference;
	}

	/**
	 * The array holds 1 or 2 entries when the states are hidden and 3 or 4 otherwise, with the
	 * additional result always last. For example, when the states are shown and there is no
	 * additional result, the array is [result, ENCRYPTED or UNENCRYPTED, COMPRESSED or
	 * UNCOMPRESSED].
	 */
	public Result[] getResults() {
		Result[] results;
		if (hideComEnc) {
			results = new Result[additionalResult == null ? 1 : 2];
			results[0] = this.result;
			if (additionalResult != null) {
				results[1] = this.additionalResult;
			}
		} else {
			results = new Result[additionalResult == null ? 3 : 4];
			results[0] = this.result;
			results[1] = (this.encryption ? Result.ENCRYPTED : Result.UNENCRYPTED);
			results[2] = (this.compression ? Result.COMPRESSED : Result.UNCOMPRESSED);
			if (additionalResult != null) {
				results[3] = this.additionalResult;
			}
		}
		return results;
	}

	/**
	 * Needs both an OK main result and FINISHED_MANUAL_RELEASE as the additional result. Because
	 * equals is called on the constant, a null additional result gives false.
	 */
	public boolean isFinalSuccess() {
		return this.isSuccess() && Result.FINISHED_MANUAL_RELEASE.equals(additionalResult);
	}

	public boolean isEncrypted() {
		return encryption;
	}

	public boolean isCompressed() {
		return compression;
	}

	public UserInfo getUserInfo() {
		return this.userInfo;
	}

	public String getCustomerId() {
		return this.customerId;
	}

	public String getFilename() {
		return this.filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	/**
	 * Lines are separated by CRLF. The state and additional-result lines are indented by a fixed
	 * run of spaces so that they sit under the result text. The reference and customer lines are
	 * skipped when null, and the user line is skipped when the user's string form is empty.
	 * userInfo must be non-null here, because its toString is called.
	 */
	public void appendText(StringBuilder b, ResourceBundle bundle) {
		Locale locale = bundle.getLocale();
		if (reference != null) {
			b.append(bundle.getString("REFERENCE"));
			reference.append(b);
			b.append("\r\n");
		}
		if (customerId != null) {
			b.append(bundle.getString("CUSTOMER"));
			b.append(customerId);
			b.append("\r\n");
		}
		if (userInfo.toString().length() > 0) {
			b.append(bundle.getString("USER"));
			b.append(userInfo);
			b.append("\r\n");
		}
		b.append(bundle.getString("RESULT"));
		b.append(result.toString(bundle.getLocale()));
		if (!hideComEnc) {
			b.append("\r\n                      ");
			b.append((encryption ? Result.ENCRYPTED : Result.UNENCRYPTED).toString(locale));
			b.append("\r\n                      ");
			b.append((compression ? Result.COMPRESSED : Result.UNCOMPRESSED).toString(locale));
		}
		if (additionalResult != null) {
			b.append("\r\n                      ");
			b.append(additionalResult.toString(locale));
		}
		if (filename != null) {
			b.append("\r\n");
			b.append(bundle.getString("FILENAME"));
			DisplayResult.appendFilename(b, filename);
		}
		// A blank line sets the ticket text apart from the result block.
		if (ticket != null) {
			b.append("\r\n");
			b.append("\r\n");
			ticket.appendText(bundle.getLocale(), b);
		}
	}

	public void setHideComEnc(boolean hideComEnc) {
		this.hideComEnc = hideComEnc;
	}
}
