/*
 * A command-line check that runs PTKParser over files. Each argument may be a directory, which is
 * walked recursively, a zip archive optionally followed by a "*suffix" filter on entry names, or a
 * single file. testFile reads every entry from one stream and reports each entry whose action is
 * an UnparsedAction. Errors are printed with the file name, so one bad file does not stop the run.
 */
package de.garvovio.format.ptk2;

import de.garvovio.io.NoCloseInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Main {

    /**
     * Test mit allen Dateien aus dem uebergebenen Verzeichnis und Kind-Verzeichnissen.
     * 
     * @param args Verzeichnisse und/oder Dateien.
     *        Folgt auf eine Datei (*.zip) ein Argument "*Suffix", so wird dieses
     *        Suffix als Filter auf die enthaltenen Dateien angewendet.
     *        */
    public static void main(String[] args) {
        if (args == null || args.length == 0) {
            System.err.println("missing parameter");
            System.out.println("please give at least a file name.");
            return;
        }
        // i can move forward by two when a zip argument is followed by a suffix argument.
        for (int i = 0; i < args.length; ++i) {
            File file = new File(args[i]);
            if (file.isDirectory()) {
                doRecursive(file);
            }
            else if (args[i].toLowerCase().endsWith("zip")) {
                String suffix = "";
                // For example, "a.zip *.ptk" sets the suffix to ".ptk" and skips that argument.
                // Without a following "*" argument the suffix stays empty, and endsWith("")
                // matches every entry.
                if (args.length > i + 1 && args[i + 1].startsWith("*")) {
                    suffix = args[i + 1].substring(1);
                    ++i;
                }
                try {
                    doZip(file, suffix);
                }
                catch (IOException e) {
                    System.err.println("Error for file "
                            + file.getAbsolutePath());
                    e.printStackTrace(System.err);
                }
            }
            else {
                try {
                    testFile(new FileInputStream(file), file.getAbsolutePath());
                }
                catch (FileNotFoundException e) {
                    System.err.println("FileNotFound: " + args[i]);
                }
            }
        }
    }

    private static void doRecursive(File root) {
        // Files are tested in the order listFiles returns them, which is not sorted.
        File[] files = root.listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                doRecursive(file);
            }
            else {
                try {
                    testFile(new FileInputStream(file), file.getAbsolutePath());
                }
                catch (FileNotFoundException e) {
                    System.err.println("FileNotFound: "
                            + file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Catches Throwable, so any parser failure, including an Error, is reported for this file and
     * the run goes on. The heading goes to standard error and the stack trace to standard output.
     */
    private static void testFile(InputStream in, String filename) {
        try {
            PTKParser parser = new PTKParser(in);
            PTKEntry entry = parser.nextEntry();
            while (entry != null) {
                // Unparsed actions are only reported, not treated as errors. The loop ends when
                // nextEntry returns null.
                if (entry.getAction() instanceof UnparsedAction) {
                    System.err.println("ignore action in file " + filename);
                    System.out.println(entry.toString());
                }
                entry = parser.nextEntry();
            }
        }
        catch (Throwable t) {
            System.err.println("Error for file " + filename);
            t.printStackTrace(System.out);
        }
    }

    private static void doZip(File file, String suffix) throws IOException {
        ZipInputStream zin = new ZipInputStream(new FileInputStream(file));
        try {
            ZipEntry entry = zin.getNextEntry();
            while (entry != null) {
                if (entry.getName().endsWith(suffix)) {
                    // ZipInputStream signals end of stream at the end of the current entry, so
                    // each parse sees one entry's data. The shared stream then moves on with
                    // getNextEntry and is closed only in the finally block.
                    testFile(new NoCloseInputStream(zin), entry.getName());
                }
                entry = zin.getNextEntry();
            }
        }
        finally {
            zin.close();
        }
    }
}
