package de.garvovio.banking.transfer.api;

/**
 * Tells the print actions which question to ask before a notification is printed.
 */
public class PrintDialogInfo {

	/**
	 * PRINT_OR_CANCEL asks whether to print at all; PRINT_REJECTED_OR_ALL offers to print only the
	 * rejected payments.
	 */
	public static enum Type {
		PRINT_OR_CANCEL, PRINT_REJECTED_OR_ALL
	}

	private final Type dialogType;
	private final String title;
	private final String message;

	public PrintDialogInfo(Type dialogType, String title, String message) {
		this.dialogType = dialogType;
		this.title = title;
		this.message = message;
	}

	public Type getDialogType() {
		return dialogType;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}
}
