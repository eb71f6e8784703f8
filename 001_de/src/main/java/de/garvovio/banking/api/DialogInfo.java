package de.garvovio.banking.api;

/**
 * Title and message of a dialog to be shown later.
 */
public class DialogInfo {

    private final String title;

    private final String message;

    public DialogInfo(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
