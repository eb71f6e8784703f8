/*
 * Splits Bundesbank notification files into separate encrypted data files and hands each one, with
 * its logical file's creation value, to checkNotification. parse pushes the input through a
 * BundesbankMessageExtractor for this message type, which calls back this listener:
 * startLogicalFile resets the message list, handleMessage collects messages, and endLogicalFile
 * writes the A block, D blocks and E block, converted to EBCDIC, into files from createDataFile.
 * M6 messages of one logical file go into a single file; every other type gets one file per
 * message. The messages field is shared across these callbacks, so one logical file must finish
 * before the next starts. Errors and warnings from the extractor are ignored.
 */
package de.garvovio.banking.bundesbank.notifications;

import de.garvovio.banking.bundesbank.Activator;
import de.garvovio.banking.core.EclipseLogger;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.transfer.api.BaseNotificationProcessing;
import de.garvovio.format.dta.BundesbankMessage;
import de.garvovio.format.dta.BundesbankMessageExtractor;
import de.garvovio.format.dta.BundesbankMessageListener;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.EBCDICConverter;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.io.Streams;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public abstract class BundesbankNotificationProcessing extends BaseNotificationProcessing implements BundesbankMessageListener {

    /**
     * Name of the notification type, such as "M6". It is both the extractor's type argument and
     * the switch between single-file and per-message splitting.
     */
    private final String messageType;
    /**
     * Stays null until the first startLogicalFile, which is why endLogicalFile checks for null.
     */
    private List<BundesbankMessage> messages;

    protected BundesbankNotificationProcessing(Notification.Type type) {
        super(type, new EclipseLogger(Activator.getDefault().getLog(), Activator.PLUGIN_ID), Util.getLocalEncryptInstance());
        this.messageType = type.name();
    }

    /**
     * The copy drives every callback below; once it returns, every logical file in the stream has
     * been handled.
     */
    public void parse(InputStream is) throws IOException, CoreException {
        Streams.copy(is, new BundesbankMessageExtractor(this, this.messageType));
    }

    @Override
    public void startLogicalFile(DTAUSLogicalFile logicalFile) {
        // A fresh list per logical file, so messages from an earlier logical file are never
        // written again.
        this.messages = new ArrayList<BundesbankMessage>();
    }

    @Override
    public void handleMessage(BundesbankMessage message) {
        this.messages.add(message);
    }

    @Override
    public void handleItem(DTAUSItem item) {
        // Nothing to do
    }

    @Override
    public void endLogicalFile(DTAUSLogicalFile logicalFile) {
        // Both blocks are converted once and reused for every file written from this logical file.
        byte[] aBlock = EBCDICConverter.convertToEbcdic(logicalFile.getABlock());
        byte[] eBlock = EBCDICConverter.convertToEbcdic(logicalFile.getEBlock());
        // A logical file with no collected messages produces no data file at all.
        if (this.messages != null && this.messages.size() > 0) {
            // M6: one file holding A, every D block in arrival order, then E. For example, three
            // messages give one file of five blocks.
            if ("M6".equals(this.messageType)) {
                try {
                    File f = createDataFile();
                    // try-with-resources closes the encrypted stream, so the file is fully written
                    // before it is passed to checkNotification.
                    try (OutputStream out = this.encryptData.openOutputStream(f)) {
                        out.write(aBlock);
                        for (BundesbankMessage message : this.messages) {
                            out.write(EBCDICConverter.convertToEbcdic(message.getDBlock()));
                        }
                        out.write(eBlock);
                    }
                    checkNotification(f, logicalFile.getCreation());
                } catch (ParseException e) {
                    Activator.getDefault().getLog().log(new Status(IStatus.ERROR, Activator.PLUGIN_ID, 0,
                            "ParseException while splitting BBK notification", e));
                } catch (IOException e) {
                    Activator.getDefault().getLog().log(new Status(IStatus.ERROR, Activator.PLUGIN_ID, 0,
                            "IOException while splitting BBK notification", e));
                }
            } else {
                // Every other type gets one file per message, each with its own copy of A and E;
                // three messages give three three-block files. The try sits inside the loop, so a
                // failure on one message is logged and the rest are still written.
                for (BundesbankMessage message : this.messages) {
                    try {
                        File f = createDataFile();
                        try (OutputStream out = this.encryptData.openOutputStream(f)) {
                            out.write(aBlock);
                            out.write(EBCDICConverter.convertToEbcdic(message.getDBlock()));
                            out.write(eBlock);
                        }
                        checkNotification(f, logicalFile.getCreation());
                    } catch (ParseException e) {
                        Activator.getDefault().getLog().log(new Status(IStatus.ERROR, Activator.PLUGIN_ID, 0,
                                "ParseException while splitting BBK notification", e));
                    } catch (IOException e) {
                        Activator.getDefault().getLog().log(new Status(IStatus.ERROR, Activator.PLUGIN_ID, 0,
                                "IOException while splitting BBK notification", e));
                    }
                }
            }
        }
    }

    @Override
    public void consumeError(InvalidFileException exception) throws InvalidFileException {
        // Nothing to do
    }

    @Override
    public void handleWarning(InvalidFileException exception) throws InvalidFileException {
        // Nothing to do
    }

    @Override
    public String getDescription() {
        return Messages.getString("BundesbankNoticationProcessing.description");
    }
}
