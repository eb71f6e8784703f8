/*
 * Checked I/O exception for an invalid file that carries a position, an error code and string
 * arguments alongside its message.
 */
package de.garvovio.format.hu;

import java.io.IOException;

public class InvalidFileException extends IOException {
    private static final long serialVersionUID = 1L;

    private final int position;

    private final ErrorCode code;

    private final String[] args;

    /**
     * Package-private, so only classes in this package can create it. When no args are passed,
     * args is an empty array.
     */
    InvalidFileException(final String msg, final int position,
                         final ErrorCode code, final String... args) {
        super(msg);
        this.position = position;
        this.code = code;
        this.args = args;
    }

    public int getPosition() {
        return this.position;
    }

    public ErrorCode getCode() {
        return this.code;
    }

    public String[] getArgs() {
        return this.args;
    }
}
