/*
 * Moves locally stored DS order files from the ds folder of the platform location into the
 * database at workbench startup, but only while the migration preference key has never been
 * stored. earlyStartup marks that key and schedules MigrationJob. For each bank, the job walks the
 * signed and rejected subfolders and turns each XML order file into a DS order through
 * LocalDSUtil.createDsOrder. It hands any PTK and HAC files to the bank, deletes the files and
 * then removes the emptied folders. OrderDetailsElement parses one XML file into its order details
 * and response data.
 */
package de.garvovio.banking.ds;

import de.garvovio.banking.Messages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.EbicsVersion;
import de.garvovio.ebics.HvdResponseOrderData;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.SingleChildParser;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.util.HexTool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.preference.IPersistentPreferenceStore;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IStartup;
import org.xml.sax.SAXException;

/**
 * Migration of older content based on the Store API.
 */
public final class LocalDSContentMigration implements IStartup {

    /**
     * Holds the string running while the job is pending and true after a complete run; once the
     * key is present, no further run is scheduled.
     */
    private static final String PREF_DS_MIGRATION_DONE = "dsMigrationExecuted";

    @Override
    public void earlyStartup() {
        IPreferenceStore prefStore = Activator.getDefault().getEclipsePreferenceStore();

        // check if migration has been already run
        if (!prefStore.getBoolean(PREF_DS_MIGRATION_DONE) && !prefStore.contains(PREF_DS_MIGRATION_DONE)) {
            // Writing the key before scheduling makes contains return true from now on, so later
            // startups skip the job even if this run is cancelled or fails; the store is saved
            // right away when it supports saving.
            prefStore.setValue(PREF_DS_MIGRATION_DONE, "running");
            if (prefStore instanceof IPersistentPreferenceStore) {
                try {
                    ((IPersistentPreferenceStore)prefStore).save();
                } catch (IOException ex) {
                    // A failed save ends earlyStartup with an unchecked exception before the job
                    // is scheduled.
                    throw new RuntimeException(ex);
                }
            }

            MigrationJob job = new MigrationJob();
            job.schedule();
        }
    }

    /**
     * Performs the migration of the content of the DS directory.
     */
    private static class MigrationJob extends Job {

        /**
         * Root ds folder below the platform location, set when run starts and used for the final
         * cleanup.
         */
        private IFileStore mainDir;

        public MigrationJob() {
            super(Messages.getString("DSDatabaseMigration.job"));
            // As a user job its progress is shown to the user, and the scheduling rule keeps it
            // from running at the same time as jobs holding a conflicting rule.
            setUser(true);
            setRule(Util.DATABASE_MIRGRATION_RULE);
        }

        @Override
        protected IStatus run(IProgressMonitor monitor) {
            mainDir = EFS.getLocalFileSystem().getStore(Platform.getLocation().append("ds"));
            IFileStore signed = mainDir.getChild("signed");
            IFileStore rejected = mainDir.getChild("rejected");

            Bank[] banks = Bank.getBanks();
            // Each bank gets 10000 units, which migrateBank splits into two 5000-unit halves for
            // signed and rejected; three banks give 30000 units in total.
            monitor.beginTask("", banks.length * 10000);
            for (Bank bank : banks) {
                monitor.subTask(bank.getName());

                SubProgressMonitor progress = new SubProgressMonitor(monitor, 10000);
                progress.beginTask(bank.getName(), 10000);
                try {
                    // Cancellation is checked before each half; a cancel returns CANCEL_STATUS
                    // with no folder cleanup and without setting the key to true, so it keeps its
                    // running value.
                    if (progress.isCanceled()) {
                        return Status.CANCEL_STATUS;
                    } else {
                        migrateBank(progress, bank, signed, DsOrderDetails.Type.SIGNED);
                    }
                    if (progress.isCanceled()) {
                        return Status.CANCEL_STATUS;
                    } else {
                        migrateBank(progress, bank, rejected, DsOrderDetails.Type.REJECTED);
                    }
                } catch (CoreException ex) {
                    // A file system or parse error stops the whole job with that status, and later
                    // orders and banks are not processed.
                    return ex.getStatus();
                }
                progress.done();
            }

            // Child folders are cleaned first so the ds folder itself can be empty by the time it
            // is checked.
            deleteDirectoryIfEmpty(signed);
            deleteDirectoryIfEmpty(rejected);
            deleteDirectoryIfEmpty(mainDir);

            // Replaces the running marker with true; this is reached only when no bank was
            // cancelled or failed.
            Activator.getDefault().getEclipsePreferenceStore().setValue(PREF_DS_MIGRATION_DONE, true);
            return Status.OK_STATUS;
        }

        /**
         * Tries to read all order details files for a single bank.
         * 
         * @param monitor progress monitor
         * @param bank the bank object
         * @param rootDirectory the directory, either "signed" or "rejected"
         * @param type type of the orders
         * @throws CoreException on File System errors
         */
        private void migrateBank(IProgressMonitor monitor, Bank bank, IFileStore rootDirectory, DsOrderDetails.Type type) throws CoreException {
            // A bank's orders lie in a folder named by its unique key below signed or rejected; a
            // bank without such a folder is skipped without consuming its progress share.
            IFileStore bankPath = rootDirectory.getChild(bank.getUniqueKey());
            if (!bankPath.fetchInfo().isDirectory()) {
                return;
            }

            IFileStore[] children = bankPath.childStores(EFS.NONE, null);
            if (children == null || children.length == 0) {
                return;
            }

            // Half of the bank's 10000 units, spread one unit per child entry.
            SubProgressMonitor progress = new SubProgressMonitor(monitor, 5000);
            progress.beginTask(type.name(), children.length);
            for (int i = 0; i < children.length; i++) {
                if (progress.isCanceled()) {
                    // Returns without deleting the bank folder; run then sees the cancel through
                    // the shared parent monitor.
                    return;
                } else {
                    progress.subTask(children[i].getName());
                    // Only XML files start a migration; the matching data, PTK and HAC files are
                    // handled and deleted together with their XML file.
                    if (children[i].getName().endsWith(".xml")) {
                        this.migrateOrderDetails(bank, children[i], type);
                    }
                }
                progress.worked(1);
            }
            progress.done();

            // remove the bank directory if it is empty now
            this.deleteDirectoryIfEmpty(bankPath);
        }

        /**
         * Migrates a single stored order into the database and parses the PTK and HAC files belonging to it.
         * <p>
         * Afterwards the old files (XML, DATA, PTK and HAC) are removed.
         * 
         * @param bank the bank object
         * @param xmlFile the XML file containing {@link OrderDetailsElement order details}
         * @param type type of the order
         * @throws CoreException on File System or parsing errors
         */
        private void migrateOrderDetails(Bank bank, IFileStore xmlFile, DsOrderDetails.Type type) throws CoreException {
            OrderDetailsElement orderDetails = new OrderDetailsElement(xmlFile);
            // Companion files are found by name: order.xml goes with order.data, order.xml.PTK and
            // order.xml.HAC in the same folder.
            IFileStore orderDataFile = xmlFile.getParent().getChild(xmlFile.getName().replace(".xml", ".data"));
            File osOrderDataFile = null;
            if (orderDataFile.fetchInfo().exists()) {
                try {
                    // A data file that cannot be mapped to a local file is logged, and the order
                    // is then created with no data file.
                    osOrderDataFile = orderDataFile.toLocalFile(EFS.NONE, null);
                } catch (CoreException ex) {
                    Activator.getDefault().getLog().log(ex.getStatus());
                }
            }

            try {
                // A missing digest becomes an empty string; otherwise the digest bytes are stored
                // as hex.
                String digest = orderDetails.getOrderData().getDataDigest() == null ? "" : HexTool.toHex(orderDetails
                        .getOrderData().getDataDigest().getValue());
                // The migrated order is created with forced set to false.
                LocalDSUtil.createDsOrder(bank.getBankSettings(), Application.CURRENT_USER, orderDetails.getOrderDetails(),
                        orderDetails.getOrderData().getDisplayFile().getValue(), digest, osOrderDataFile, null, type, false, null);

            } catch (IOException ex) {
                // Wrapping the IOException makes run return its status; the XML and companion
                // files stay in place.
                throw new CoreException(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
                        "Failed to create DS order!", ex));
            }

            // parse PTK for this order
            IFileStore ptkFile = xmlFile.getParent().getChild(xmlFile.getName() + ".PTK");
            if (ptkFile.fetchInfo().exists()) {
                InputStream inputStream = null;
                try {
                    inputStream = Util.openInputStream(ptkFile, EFS.NONE, null);
                    // The PTK file, and the HAC file below, are parsed into the bank; a parse
                    // failure becomes a CoreException that stops the job before any file is
                    // deleted.
                    bank.parsePTK(inputStream);
                } catch (IOException ex) {
                    throw new CoreException(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
                            "Failed to parse PTK file " + ptkFile, ex));
                } catch (ParseException ex) {
                    throw new CoreException(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
                            "Failed to parse PTK file " + ptkFile, ex));
                } finally {
                    // Closes the stream in every case, including after a parse failure.
                    Util.closeStream(inputStream);
                }
            }

            // parse HAC for this order
            IFileStore hacFile = xmlFile.getParent().getChild(xmlFile.getName() + ".HAC");
            if (hacFile.fetchInfo().exists()) {
                InputStream inputStream = null;
                try {
                    inputStream = Util.openInputStream(hacFile, EFS.NONE, null);
                    bank.parseHAC(inputStream);
                } catch (IOException ex) {
                    throw new CoreException(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
                            "Failed to parse HAC file " + hacFile, ex));
                } catch (SAXException ex) {
                    throw new CoreException(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
                            "Failed to parse HAC file " + hacFile, ex));
                } finally {
                    Util.closeStream(inputStream);
                }
            }

            // remove old files and conclude migration
            ptkFile.delete(EFS.NONE, null);
            // The deletions are reached only when creation and both parses succeeded, since every
            // earlier failure throws.
            hacFile.delete(EFS.NONE, null);
            orderDataFile.delete(EFS.NONE, null);
            xmlFile.delete(EFS.NONE, null);
        }

        /**
         * Removes the given directory if it is empty.
         * 
         * @param directory a directory
         */
        private void deleteDirectoryIfEmpty(IFileStore directory) {
            try {
                // Only an existing directory with no children is removed; errors are logged rather
                // than thrown, so cleanup cannot fail the job.
                if (directory.fetchInfo().isDirectory()) {
                    IFileStore[] children = directory.childStores(EFS.NONE, null);
                    if (children == null || children.length == 0) {
                        directory.delete(EFS.NONE, null);
                    }
                }
            } catch (CoreException ex) {
                Activator.getDefault().getLog().log(ex.getStatus());
            }
        }
    }

    /**
     * The old representation of the local ds order details on file system based store API.
     */
    private static class OrderDetailsElement extends NamespacedElement {

        private static final long serialVersionUID = 7505887982918451439L;

        /**
         * Filled by createChild while the XML is parsed; it stays null when the DETAILS element is
         * absent.
         */
        private FlexibleOrderDetails orderDetails;

        /**
         * Filled by createChild for the DATA element; it stays null when that element is absent.
         */
        private HvdResponseOrderData orderData;

        /**
         * Base constructor.
         * 
         * @param xmlFile XML resource with already existing LOCALDS root element
         * @throws CoreException on parsing/reading errors the status is already logged
         */
        public OrderDetailsElement(IFileStore xmlFile) throws CoreException {
            InputStream inputStream = null;
            try {
                inputStream = Util.openInputStream(xmlFile, EFS.NONE, null);
                // This element is the single root for the parser, which calls createChild back for
                // its children so that the two fields get filled.
                DocumentParser.parse(inputStream, new SingleChildParser(null, this));
            } catch (SAXException ex) {
                Activator.getDefault().getLog().log(
                        new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
                                "Failed to read the DS order details information from file: " + xmlFile.getName(),
                                ex));
                // Both read failures are logged here and turned into a CoreException carrying
                // CANCEL_STATUS, so run returns a cancel status instead of the underlying error.
                throw new CoreException(Status.CANCEL_STATUS);
            } catch (IOException ex) {
                Activator.getDefault().getLog().log(
                        new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
                                "Failed to read the DS order details information from file: " + xmlFile.getName(),
                                ex));
                throw new CoreException(Status.CANCEL_STATUS);
            } finally {
                // A close failure is only logged as a warning and does not fail the read.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ex) {
                        Activator.getDefault().getLog().log(
                                new Status(IStatus.WARNING, "de.garvovio.banking.application", 0,
                                        "Failed to close input stream on order details file!", ex));
                    }
                }
            }
        }

        @Override
        protected void addNamespaceDecls(XmlWriter xw) {
            // none
        }

        @Override
        public String name() {
            // Name of the root element this class represents in the stored XML.
            return "LOCALDS";
        }

        @Override
        protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String name)
                throws SAXException {
            // DETAILS is accepted only when parser.allowChild(0) allows it and DATA only when
            // parser.allowChild(1) does; any other child yields null.
            if ("DETAILS".equals(localName) && parser.allowChild(0)) {
                orderDetails = new FlexibleOrderDetails();
                return orderDetails;
            } else if ("DATA".equals(localName) && parser.allowChild(1)) {
                // The response data starts out for EBICS version H003 with its other constructor
                // arguments null, and it is returned as the child element for DATA.
                orderData = new HvdResponseOrderData(EbicsVersion.VERSION_H003, null, null, null, null, null);
                return orderData;
            }
            return null;
        }

        /**
         * @return the orderDetails
         */
        public FlexibleOrderDetails getOrderDetails() {
            return orderDetails;
        }

        /**
         * @return the orderData
         */
        public HvdResponseOrderData getOrderData() {
            return orderData;
        }

    }

}
