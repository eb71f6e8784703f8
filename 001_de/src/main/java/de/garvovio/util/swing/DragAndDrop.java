/*
 * Fills a path text field and a file chooser's current directory from an item dropped onto a
 * component. Only drop does any work. It scans the offered data flavors in order, accepts either a
 * text URI list or a Java file list, and passes candidate files to handleDrop until one of them is
 * readable. The Boolean given to the constructor decides whether files, directories or both are
 * taken. An item of the wrong kind is logged with a localized message from the nested Messages
 * bundle, and the drop still ends as complete.
 */
package de.garvovio.util.swing;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.net.URI;
import java.text.MessageFormat;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * Use this drop listener to implement a drop target. This listener adjusts an
 * associated JFileChooser plus update an associated text field.
 * <p>
 * Multi language support. See
 * {@code DragAndDrop.properties} for details about I18N and the keys used.
 * </p>
 */
public class DragAndDrop implements DropTargetListener {

    private static final String CLASSNAME = DragAndDrop.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLASSNAME);

    /**
     * Three states: true accepts only files, false only directories, null both; handleDrop
     * branches on it.
     */
    private final Boolean fileField;
    private final JTextField textField;
    private final JFileChooser fileChooser;

    /**
     * Create a new instance of {@link DragAndDrop}.
     *
     * @param textField
     *            The destination text field.
     * @param fileChooser
     *            The destination file chooser.
     * @param fileField <br>
     * Only file support = true<br>
     * Only directory support = false<br>
     * To support file and directory = null<br>
     */
    public DragAndDrop(JTextField textField, JFileChooser fileChooser, Boolean fileField) {
        this.textField = textField;
        this.fileChooser = fileChooser;
        this.fileField = fileField;
    }

    /**
     * The drag callbacks do nothing, so the component gives no drag-over feedback and never
     * rejects a drag before the drop.
     */
    @Override
    public void dragExit(DropTargetEvent dte) {
    }

    @Override
    public void dragEnter(DropTargetDragEvent event) {
    }

    @Override
    public void dragOver(DropTargetDragEvent event) {
    }

    @Override
    public void dropActionChanged(DropTargetDragEvent event) {
    }

    @Override
    public void drop(DropTargetDropEvent event) {
        try {
            Transferable tr = event.getTransferable();
            DataFlavor[] flavors = tr.getTransferDataFlavors();
            // Flavors are tried in the order the Transferable lists them; the first readable file
            // from any flavor ends the method.
            for (int i = 0; i < flavors.length; i++) {
                DataFlavor flavor = flavors[i];

                // URI list
                if (flavor.isMimeTypeEqual("text/uri-list") && String.class.equals(flavor.getRepresentationClass())) {
                    event.acceptDrop(DnDConstants.ACTION_COPY);
                    String data = (String) tr.getTransferData(flavor);
                    // StringTokenizer splits on whitespace, so each CR LF separated entry of the
                    // URI list becomes one token.
                    StringTokenizer tokenizer = new StringTokenizer(data);
                    while (tokenizer.hasMoreElements()) {
                        String uri = tokenizer.nextToken();
                        if (!uri.startsWith("file://")) {
                            continue; // only file URIs
                        }
                        File file = new File(new URI(uri));
                        // handleDrop returns false only for an unreadable file, in which case the
                        // next URI is tried.
                        if (handleDrop(event, file)) {
                            return;
                        }
                    }
                }

                // Java file list
                if (flavor.isFlavorJavaFileListType()) {
                    event.acceptDrop(DnDConstants.ACTION_COPY);
                    @SuppressWarnings("unchecked")
                    List<File> data = (List<File>) tr.getTransferData(flavor);
                    // Only the first file of the list is considered; an empty list moves on to the
                    // next flavor.
                    if (!data.isEmpty()) {
                        if (handleDrop(event, data.get(0))) {
                            return;
                        }
                    }
                }
            }
            // we reach this place -> no success
        } catch (Exception e) {
            LOGGER.warning("Drag&Drop failed for " + event + "." + e.getMessage());
            event.rejectDrop();
        }
    }

    /**
     * Returns false only if the file cannot be read. In every other case it completes the drop as
     * successful and returns true, even when the item is of the wrong kind and only a warning is
     * logged.
     */
    private boolean handleDrop(DropTargetDropEvent event, File file) {
        if (file.canRead()) {
            if (fileField == null) {
                // support both
                fileChooser.setCurrentDirectory(file.isDirectory() ? file : file.getParentFile());
                textField.setText(file.getAbsolutePath());
                event.dropComplete(true);
                return true;
            }
            // Unboxing happens only after the null case has returned above.
            if (fileField) {
                // file only
                if (!file.isFile()) {
                    LOGGER.warning(MessageFormat.format(Messages.getString("DragAndDrop.noFileSelected"), file.getAbsolutePath()));
                    event.dropComplete(true);
                    return true;
                }
                File parent = file.getParentFile();
                fileChooser.setCurrentDirectory(parent);
                textField.setText(file.getAbsolutePath());
                event.dropComplete(true);
                return true;
            }
            // directory only
            if (!file.isDirectory()) {
                LOGGER.warning(MessageFormat.format(Messages.getString("DragAndDrop.noDirSelected"), file.getAbsolutePath()));
                event.dropComplete(true);
                return true;
            }
            fileChooser.setCurrentDirectory(file);
            textField.setText(file.getAbsolutePath());
            event.dropComplete(true);
            return true;
        }
        return false;
    }

    /**
     * Loads the DragAndDrop properties bundle from the de.garvovio.util.swing package when this
     * class is first used, which is when the first warning is logged.
     */
    private static class Messages {

        private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle("de.garvovio.util.swing.DragAndDrop");

        public static String getString(String key) {
            try {
                return RESOURCE_BUNDLE.getString(key);
            } catch (MissingResourceException e) {
                // A missing key yields the key wrapped in exclamation marks, e.g.
                // "!DragAndDrop.noDirSelected!", so the log message is still produced.
                return '!' + key + '!';
            }
        }

    }
}
