package de.garvovio.banking.imports;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.core.AbstractOriginator;
import de.garvovio.banking.payments.core.AbstractRecipient;
import de.garvovio.banking.payments.core.OriginatorContentProvider;
import de.garvovio.banking.payments.core.RecipientContentProvider;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.Properties;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

/**
 * This class runs the import of the multiweb files in background.
 * 
 */
public final class MultiwebImportRunner implements IRunnableWithProgress {

    /**
     * The encoding of the multiweb files.
     */
    private static final String FILE_ENCODING = "ISO-8859-1";

    /**
     * A simple interface for recipients and originators with their multiweb section identifiers.
     * 
     */
    private static interface OriginatorOrRecipientType {

        /**
         * Gets the identification string for elements in the multiweb ini file.
         */
        String getIniFileIdentification();

        /**
         * Gets the index of the plugin or -1, if the plugin is not enabled.
         */
        int  getPluginIndex();

        /**
         * Gets the identification string for elements. See the handler plugin for the
         * attribute "format".
         */
        String getFormatIdentification();

        /**
         * Returns true only if the element was stored. It returns false when no handler plugin is
         * active for the format or the handler could not be created.
         */
        boolean saveElementInstance(final String displayName, final Properties multiwebProperties, final Tenant tenant);

    }

    /**
     * The all active recipient plugins.
     */
    private final static IConfigurationElement[] ACTIVE_RECIPIENT_PLUGINS =
      Platform.getExtensionRegistry().getConfigurationElementsFor("de.garvovio.banking.payments", "recipientHandler"); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * The enum for the several identification strings for recipient in a multiweb file.
     * 
     */
    private static enum RecipientType implements OriginatorOrRecipientType {
        DTAUS("DTAUS", "RECIPIENT"), //$NON-NLS-1$ //$NON-NLS-2$
        DTAZV("DTAZV", "FOREIGN"), //$NON-NLS-1$ //$NON-NLS-2$
        SEPA("SEPA", "SEPABENEFICIARY") ; //$NON-NLS-1$ //$NON-NLS-2$

        private final int pluginIndex;
        private final String iniFileIdentification;
        private final String formatIdentification;

        /** Default constructor.               */
        RecipientType(final String formatIdentification, final String iniFileIdentification) {
            int pluginIndex = -1;
            // The loop stops at the first plugin whose "format" attribute matches, so later
            // duplicates are never used. The index is fixed once, when the enum is initialised;
            // plugins registered later are not seen.
            for (int i = 0; i < ACTIVE_RECIPIENT_PLUGINS.length && pluginIndex < 0; i++) {
                final String groupAttribute = ACTIVE_RECIPIENT_PLUGINS[i].getAttribute("format"); //$NON-NLS-1$

                if (formatIdentification.equals(groupAttribute)) {
                    pluginIndex = i;
                }
            }

            this.pluginIndex = pluginIndex;
            this.formatIdentification = formatIdentification;
            this.iniFileIdentification = iniFileIdentification;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String getIniFileIdentification() {
            return iniFileIdentification;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int getPluginIndex() {
            return pluginIndex;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String getFormatIdentification() {
            return formatIdentification;
        }

        @Override
        public boolean saveElementInstance(final String displayName, final Properties multiwebProperties, final Tenant tenant) {
            // A negative index means no handler plugin for this format was found, so nothing is
            // saved.
            if (pluginIndex >= 0 && pluginIndex < ACTIVE_RECIPIENT_PLUGINS.length) {
                try {
                    // A new handler instance is created for each imported element. Only
                    // CoreException is caught here. Other exceptions reach the Throwable handler
                    // in run and stop the remaining sections.
                    final AbstractRecipient recipient = (AbstractRecipient) (ACTIVE_RECIPIENT_PLUGINS[pluginIndex].createExecutableExtension("class")); //$NON-NLS-1$
                    recipient.setDisplayName(displayName);
                    recipient.setTenant(tenant);
                    recipient.loadFromMultiwebProperties(multiwebProperties);
                    recipient.save(false);
                    return true;
                } catch (final CoreException e) {
                    logError("Error instantiating a recipient!", e);
                    return false;
                }
            }

            return false;
        }
    }

    /**
     * The all active originator plugins.
     */
    private final static IConfigurationElement[] ACTIVE_ORIGINATOR_PLUGINS =
      Platform.getExtensionRegistry().getConfigurationElementsFor("de.garvovio.banking.payments", "originatorHandler"); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * The enum for the several identification strings for originators in a multiweb file.
     * 
     */
    private static enum OriginatorType implements OriginatorOrRecipientType {
        DTAUS("DTAUS", "ORIGINATORIZV"), //$NON-NLS-1$ //$NON-NLS-2$
        DTAZV("DTAZV", "ORIGINATORAZV"), //$NON-NLS-1$ //$NON-NLS-2$
        SEPA("SEPA", "SEPAREMITTER"); //$NON-NLS-1$ //$NON-NLS-2$

        private final int pluginIndex;
        private final String iniFileIdentification;
        private final String formatIdentification;

        /** Default constructor.               */
        OriginatorType(final String formatIdentification, final String iniFileIdentification) {
            int pluginIndex = -1;
            // The first matching plugin wins, and the index is fixed once when the enum is
            // initialised.
            for (int i = 0; i < ACTIVE_ORIGINATOR_PLUGINS.length && pluginIndex < 0; i++) {
                final String groupAttribute = ACTIVE_ORIGINATOR_PLUGINS[i].getAttribute("format"); //$NON-NLS-1$

                if (formatIdentification.equals(groupAttribute)) {
                    pluginIndex = i;
                }
            }

            this.pluginIndex = pluginIndex;
            this.formatIdentification = formatIdentification;
            this.iniFileIdentification = iniFileIdentification;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String getIniFileIdentification() {
            return iniFileIdentification;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int getPluginIndex() {
            return pluginIndex;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String getFormatIdentification() {
            return formatIdentification;
        }

        @Override
        public boolean saveElementInstance(final String displayName, final Properties multiwebProperties, final Tenant tenant) {
            if (pluginIndex >= 0 && pluginIndex < ACTIVE_ORIGINATOR_PLUGINS.length) {
                try {
                    // A new handler instance is created for each element. Only CoreException is
                    // caught, so other exceptions abort the whole import in run.
                    final AbstractOriginator originator = (AbstractOriginator) (ACTIVE_ORIGINATOR_PLUGINS[pluginIndex].createExecutableExtension("class")); //$NON-NLS-1$
                    originator.setName(displayName);
                    originator.setTenant(tenant);
                    originator.loadFromMultiwebProperties(multiwebProperties);
                    originator.save(false);
                    return true;
                } catch (final CoreException e) {
                    logError("Error instantiating a originator!", e);
                    return false;
                }
            }

            return false;
        }
    }

    private final File importFile;
    private final ImportPage.ImportMode importMode;
    private final Tenant tenant;

    private int countIgnored;
    private int countImportedRecipients;
    private int countImportedOriginators;

    /**
     * Default constructor.
     *
     * @param importFile The file name to import from. It may be <code>null</code>, then an error dialog is shown.
     * @param importMode The import mode: overwrite, create additional or skip already existing elements. Not
     *          <code>null</code>!
     * @param tenant The tenant to create the elements for. Not <code>null</code>!
     */
    public MultiwebImportRunner(final File importFile, final ImportPage.ImportMode importMode, final Tenant tenant) {
        this.importFile = importFile;
        this.importMode = importMode;

        this.tenant = tenant;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {

        try {
            if (importFile == null) {
                showDialog(true, "MultiwebImportRunner.errorTitle", "MultiwebImportRunner.errorFile");
                return;
            }

            // Counters are reset on each run, so a reused runner reports only the current file.
            // This happens after the null check, which does not need them.
            countIgnored = 0;
            countImportedRecipients = 0;
            countImportedOriginators = 0;

            // try to load the file
            final IniFile iniFile;
            try {
                iniFile = new IniFile(importFile, FILE_ENCODING);
            } catch (final IOException e) {
                logError("Error reading the file " + importFile.getAbsolutePath(), e);
                showDialog(true, "MultiwebImportRunner.errorTitle", "MultiwebImportRunner.errorFile");
                return;
            }

            // Sections are handled in the order the file yields them. With ADDITIONAL mode, an
            // earlier section can therefore claim a name and push a later one to a numbered
            // suffix.
            for (final String section : iniFile.getSections()) {
                importOriginatorOrRecipient(section, iniFile.getSectionProperties(section));
            }

            // Message parameters in order: the file path, then the recipient, originator and
            // ignored counts.
            showDialog(false, "MultiwebImportRunner.importInfo", "MultiwebImportRunner.importSuccess", importFile.getAbsolutePath(),
                countImportedRecipients, countImportedOriginators, countIgnored);

        } catch (final Throwable e) {
            logError("Unhandled error in file import!", e);
            showDialog(true, "MultiwebImportRunner.errorTitle", "ImportWizard.errorImport", e.getLocalizedMessage());
        } finally {
            // Runs on every exit, including the early returns for a missing or unreadable file, so
            // both tables always reflect any partial import.
            OriginatorContentProvider.refreshTable();
            RecipientContentProvider.refreshTable();
        }

    }

    /**
     * Imports the given originator or recipient.
     */
    private void importOriginatorOrRecipient(final String section, final Properties properties) {

        final OriginatorOrRecipientType originatorOrRecipientTypeFromSection = getOriginatorOrRecipientTypeFromSection(section);
        if (originatorOrRecipientTypeFromSection == null) {
            // ignored type
            countIgnored++;
            return;
        }

        final String displayName = readDisplayNameFromSection(originatorOrRecipientTypeFromSection, section,
            importMode == ImportPage.ImportMode.ADDITIONAL);
        if (displayName == null) {
            // possibly invalid section identification string
            logError("Could not create new display name!", null);
            countIgnored++;
            return;
        }

        // In ADDITIONAL mode the name was already made unique, so this is false. In OVERWRITE mode
        // the existing element is deleted here, before the save below, and this is also false.
        // Only in the remaining mode does an existing name cause the section to be skipped.
        if (checkIfDisplayNameAlreadyExists(originatorOrRecipientTypeFromSection, displayName, importMode == ImportPage.ImportMode.OVERWRITE)) {
            // the name exists and it is not allowed to add additionally
            countIgnored++;
            return;
        }

        // finally save the instance
        if (originatorOrRecipientTypeFromSection.saveElementInstance(displayName, properties, tenant)) {
            // Every saved type that is not a recipient is counted as an originator.
            if (originatorOrRecipientTypeFromSection instanceof RecipientType) {
                countImportedRecipients++;
            } else {
                countImportedOriginators++;
            }
        } else {
            countIgnored++;
        }
    }

    /**
     * Reads the display name of an element and ensures that a unique display name is given, if requested.
     *
     * @param type The originator or recipient type
     * @param section The ini file section name (contains the identification string and the display name).
     * @param makeUnique Whether an existing display name is appended by some count identification.
     * @return The display name of the creating element, or <code>null</code>.
     */
    private String readDisplayNameFromSection(final OriginatorOrRecipientType type, final String section, final boolean makeUnique) {

        // A section whose format has no active handler plugin returns null here, so it is logged
        // as a failed display name and counted as ignored. A section that equals the
        // identification string alone yields an empty display name, not null.
        if (section == null || section.length() < type.getIniFileIdentification().length() || type.getPluginIndex() < 0) {
            return null;
        }

        String displayName = section.substring(type.getIniFileIdentification().length()).trim();
        // Only DTAZV originator names are cut to 35 characters. The cut is trimmed again because
        // it may end on a blank.
        if (type == OriginatorType.DTAZV && displayName.length() > 35) {
            displayName = displayName.substring(0, 35).trim();
        }

        // Counting starts at 1 and takes the first free suffix. For example, if "Meier" and
        // "Meier.1" exist, the result is "Meier.2". In DTAZV originators the suffix is added after
        // the 35-character cut, so the name can grow beyond it.
        if (makeUnique && checkIfDisplayNameAlreadyExists(type, displayName, false)) {
            int iCount = 1;

            while (true) {
                final String newDisplayName = displayName + '.' + iCount++;
                if (checkIfDisplayNameAlreadyExists(type, newDisplayName, false)) {
                    continue;
                }

                displayName = newDisplayName;
                break;
            }
        }

        return displayName;
    }

    /**
     * Checks if a payment element (originator or recipient) with the given display name already exists.
     *
     * @param type The identification of the originator or recipient type.
     * @param displayName The display name to test.
     * @param deleteExisting Wheter then the existing element should be deleted.
     * @return <code>true</code> if the an existing element exists (and it was not deleted) and the bank account should be
     *         ignored, <code>false</code> if the bank account may be added.
     */
    private boolean checkIfDisplayNameAlreadyExists(final OriginatorOrRecipientType type, final String displayName, final boolean deleteExisting) {

        if (type instanceof RecipientType) {
            final PaymentType paymentType;
            // The format identification is mapped to the stored payment type. An unknown format is
            // treated as not existing.
            if (type.getFormatIdentification().equals(RecipientType.DTAUS.getFormatIdentification())) {
                paymentType = PaymentType.DTAUS;
            } else if (type.getFormatIdentification().equals(RecipientType.DTAZV.getFormatIdentification())) {
                paymentType = PaymentType.DTAZV;
            } else if (type.getFormatIdentification().equals(RecipientType.SEPA.getFormatIdentification())) {
                paymentType = PaymentType.SEPA;
            } else {
                return false;
            }

            // Only non-historic recipients count as existing; historic ones neither block the name
            // nor get deleted.
            final PaymentRecipient paymentRecipient = PaymentRecipient.findNonHistoricRecipientByDisplayName(paymentType, displayName, tenant);
            if (paymentRecipient != null) {
                if (deleteExisting) {
                    DB.delete(paymentRecipient);
                    return false;
                }

                return true;
            }
        } else {
            final PaymentType paymentType;
            if (type.getFormatIdentification().equals(OriginatorType.DTAUS.getFormatIdentification())) {
                paymentType = PaymentType.DTAUS;
            } else if (type.getFormatIdentification().equals(OriginatorType.DTAZV.getFormatIdentification())) {
                paymentType = PaymentType.DTAZV;
            } else if (type.getFormatIdentification().equals(OriginatorType.SEPA.getFormatIdentification())) {
                paymentType = PaymentType.SEPA;
            } else {
                return false;
            }

            final PaymentOriginator paymentOriginator = PaymentOriginator.findOriginatorByName(paymentType, displayName, tenant);
            if (paymentOriginator != null) {
                if (deleteExisting) {
                    DB.delete(paymentOriginator);
                    return false;
                }

                return true;
            }
        }
        return false;
    }

    /**
     * Shows an information or error dialog inside the UI thread.
     */
    private void showDialog(final boolean error, final String titleKey, final String messageKey, final Object... messageParameters) {
        // run executes off the UI thread, so dialogs must go through the display. syncExec makes
        // the import thread wait until the modal dialog is closed.
        Display.getDefault().syncExec(new Runnable() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void run() {
                if (error) {
                    MessageDialog.openError(null, Messages.getString(titleKey), MessageFormat.format(Messages.getString(messageKey), messageParameters));
                } else {
                    MessageDialog.openInformation(null, Messages.getString(titleKey), MessageFormat.format(Messages.getString(messageKey),
                        messageParameters));
                }
            }
        });
    }

    /**
     * Tests if the given section matches to a originator or recipient and gets the type.
     *
     * @param section The ini section name to inspect. It may be <code>null</code>.
     * @return The type of the section or <code>null</code>.
     */
    private static OriginatorOrRecipientType getOriginatorOrRecipientTypeFromSection(final String section) {
        if (section == null) {
            return null;
        }

        // Recipients are tested before originators, and the first prefix match wins. No current
        // identification string is a prefix of another; a new one that is would change which type
        // matches. For example, "RECIPIENT Meier" gives DTAUS with display name "Meier".
        for (final RecipientType typeToCheck : RecipientType.values()) {
            if (section.startsWith(typeToCheck.getIniFileIdentification())) {
                return typeToCheck;
            }
        }

        for (final OriginatorType typeToCheck : OriginatorType.values()) {
            if (section.startsWith(typeToCheck.getIniFileIdentification())) {
                return typeToCheck;
            }
        }

        return null;
    }

    /**
     * Writes an error message into the plugin log file.
     */
    private static void logError(final String message, final Throwable exception) {
        // The entry is written with WARNING severity. The exception may be null, as when a display
        // name cannot be built.
        Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.imports", 0, message, exception));
    }

}
