/*
 * Parses a :59: block into a Field59. It works like the :59F: handler, but the tag is one
 * character shorter, so 4 and 5 characters are cut instead of 5 and 6.
 */
package de.garvovio.format.swift;

import java.util.List;

/**
 * Handler für :59: Statement.
 */
public abstract class Field59Handler extends SwiftHandler {
    private int offset;
    protected Field59 field59;

    @Override
    public int getMaxBlockLength() {
        return 4 + offset;
    }

    @Override
    public void handle(List<String> lines) throws ParseException {
        String[] address = new String[lines.size() - offset];
        if (address.length == 0) {
            throw new ParseException("Name and address missing");
        }
        // With offset 1, lines ":59:/123" and "NAME" give address {"NAME"} and account 123. With
        // offset 0, the tag is cut from the first line, which becomes the first address entry.
        for (int i = offset; i < lines.size(); i++) {
            String line = lines.get(i);
            if (i == 0) {
                line = line.substring(4);
            }
            address[i - offset] = line;
        }
        field59 = new Field59(address);
        if (offset != 0) {
            field59.setAccount(lines.get(0).substring(5));
        }

    }



    @Override
    public String willHandle(String result) {
        if (result.startsWith(":59:") && result.length() > 4) {
            offset = result.charAt(4)=='/' ? 1 : 0;
            return result;
        }
        return null;
    }

}
