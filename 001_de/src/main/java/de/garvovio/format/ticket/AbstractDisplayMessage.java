/*
 * Base for plain-text display messages. appendText binds the target buffer, locale and localized
 * bundle and then calls the subclass's append. The helpers indent each line by five spaces, end it
 * with CRLF and pad labels to keyWidth. These transient fields are set only by appendText, so
 * calling a helper before it hits a null buffer.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.ptk2.DisplayMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

public abstract class AbstractDisplayMessage implements DisplayMessage {
    public static final long serialVersionUID = 1L;

    protected transient StringBuilder buffer;
    protected transient ResourceBundle bundle;
    protected transient Locale locale;
    protected transient int keyWidth;

    @Override
    public void appendText(Locale locale, StringBuilder buffer) {
        this.buffer = buffer;
        this.locale = locale;
        this.bundle = ResourceBundle.getBundle(AbstractDisplayMessage.class.getName(), locale);
        append();
    }

    protected abstract void append();


    public void mainSeparator() {
        this.buffer.append("    ================================================================").append("\r\n");
    }


    public void minorSeparator() {
        this.buffer.append("    ----------------------------------------------------------------").append("\r\n");
    }


    public void writeLine(String key) {
        this.buffer.append("     ").append(this.bundle.getString(key)).append("\r\n");
    }
    

    public void writeKeyValue(String key, String value) {
        // A null value writes nothing, not even the label.
        if (value == null)
            return;
        writeRawKeyValue(this.bundle.getString(key), value);
    }

    public void writeRawKeyValue(String key, String value) {
        if (value == null)
            return;
        this.buffer.append("     ").append(key);
        int l = key.length();
        assert (l <= this.keyWidth);

        // Example: keyWidth 10 and a four-character key append six spaces and leave l at 11, so
        // spaceLeft is 59 and the value is cut to 59 characters.
        while (l++ < this.keyWidth) {
            this.buffer.append(' ');
        }
        int spaceLeft = 70 - l;
        this.buffer.append(": ").append(value, 0, spaceLeft < value.length() ? spaceLeft : value.length()).append("\r\n");
    }

    protected void calculateKeyWidth(String... keys) {
        this.keyWidth = 0;
        for (String key : keys) {
            enlargeKeyWidth(key);
        }
    }

    protected void enlargeKeyWidth(String key) {
        enlargeRawKeyWidth(this.bundle.getString(key));
    }

    protected void enlargeRawKeyWidth(String key) {
        int l = key.length();
        // The width becomes one more than the longest key, so at least one space comes before the
        // colon; a seven-character key gives a width of 8.
        if (l >= this.keyWidth)
            this.keyWidth = l + 1;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendText(Locale.getDefault(), sb);
        return sb.toString();
    }

    public void writeDate(String labelId, String dateFormatId, Date date) {
        if (date == null)
            return;
        // The date pattern also comes from the bundle, so the format follows the locale.
        writeKeyValue(labelId, new SimpleDateFormat(this.bundle.getString(dateFormatId)).format(date));
    }

}
