/*
 * Parses an MT103 file with MT103Parser, which calls handle for each message, and writes each
 * message's text form to standard output through one shared writer that is flushed after parsing.
 */
package de.garvovio.format.swift.mt103;

import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.TokenMgrError;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * This class parses a file containing a MT103 payment record and prints the
 * content to {@link System#out}.
 */
public class MT103Demo implements MT103Listener {
    /** Output to write to */
    private final Writer out;

    /**
     * The caller owns the writer and must flush it; handle only writes to it.
     */
    public MT103Demo(Writer out) {
        this.out = out;
    }

    /**
     * I/O failures are rethrown unchecked because the listener method declares no checked
     * exception.
     */
    @Override
    public void handle(MT103Message message) {
        try {
            message.writeTo(out);
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) throws Exception {
    	String testDataPath = "C:\\testdata\\EBCDIC\\Sample_Customer\\ForeignSwift\\SwiftMessage.mt103";
        // Parse and token errors print the path and the message, then exit with status 1; any
        // other exception propagates out of main.
        try {
            Writer out = new OutputStreamWriter(System.out);
            MT103Demo demo = new MT103Demo(out);
            MT103Parser parser = new MT103Parser(demo);
            parser.parse(new FileInputStream(testDataPath));
            out.flush();            
        }
        catch (ParseException e) {
            e.printStackTrace();
            System.err.println("Error parsing file: " + testDataPath);
            System.err.println(e.getMessage());
            System.exit(1);
        }
        catch (TokenMgrError e) {
            e.printStackTrace();
            System.err.println("Error parsing file: "  + testDataPath);
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
