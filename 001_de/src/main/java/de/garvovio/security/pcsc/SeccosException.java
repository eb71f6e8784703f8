/*
 * Signals a card command that did not end in 90 00, and can keep the command and response bytes
 * for status checks and for the message.
 */
package de.garvovio.security.pcsc;

import de.garvovio.util.HexTool;

public class SeccosException extends Exception {
    private static final long serialVersionUID = 1L;

    private byte[] request;
    private byte[] response;

    public SeccosException(String text) {
        super(text);
    }

    public SeccosException(String text, byte[] request, byte[] response) {
        super(text);
        this.request = request;
        this.response = response;
    }

    public boolean isError(int sw1, int sw2) {
        // An exception built from text alone has no response, so every status query on it returns
        // false.
        if (response == null || response.length < 2)
            return false;
        return response[response.length - 2] == (byte) sw1 && response[response.length - 1] == (byte) sw2;
    }

    public boolean isFileNotFound() {
        return isError(0x6A, 0x82);
    }

    public boolean isRecordNotFound() {
        return isError(0x6A, 0x83);
    }

    @Override
    public String getMessage() {
        StringBuilder s = new StringBuilder(super.getMessage());
        // Both arrays are appended as hex and joined by =>.
        if (request != null && response != null) {
            s.append("\n");
            s.append(HexTool.toHex(request));
            s.append("=>");
            s.append(HexTool.toHex(response));
        }
        return s.toString();
    }

}
