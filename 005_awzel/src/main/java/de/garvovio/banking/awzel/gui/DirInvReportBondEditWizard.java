package de.garvovio.banking.awzel.gui;

import de.garvovio.banking.awzel.Messages;
import de.garvovio.banking.database.vo.AwzelDirInvEntry;
import de.garvovio.banking.database.vo.AwzelEntry;

import org.eclipse.jface.wizard.Wizard;

/**
 * Wizard with a single DirInvReportBondEditPage, used both to create a new bond and to edit an
 * existing one.
 */
public final class DirInvReportBondEditWizard extends Wizard {
    
    private AwzelDirInvEntry editedDirInvEntry;
    private AwzelEntry abstractEntry;
    
    /**
     * Constructor for creating a new {@link AwzelDirInvEntry} entry.
     * The user is guided by a {@link Wizard} which will return the created
     * entry when calling {@link #getEditedBondData()}
     * after the wizard has been opened in a wizard dialog.
     * @param entry The entry the new bond is added to.
     */
    public DirInvReportBondEditWizard(final AwzelEntry entry) {
        super();
        setWindowTitle(Messages.getString("DirInvReportBondEditWizard.newBond"));
        final AwzelDirInvEntry dirInv = new AwzelDirInvEntry();
        // Only this constructor sets abstractEntry, so only a new bond is added to an entry on
        // finish.
        abstractEntry = entry;
        addPage(new DirInvReportBondEditPage(dirInv));
    }

    /**
     * Constructor for creating a editing an existing {@link AwzelDirInvEntry} entry.
     * @param dirInvEntry The object to edit.
     */
    public DirInvReportBondEditWizard(final AwzelDirInvEntry dirInvEntry) {
        super();
        setWindowTitle(Messages.getString("DirInvReportBondEditPage.title"));
        addPage(new DirInvReportBondEditPage(dirInvEntry));
    }

    /**
     * Just get the modified data and return.
     * @return <code>true</code> if calling {@link #getEditedBondData()} will
     *   not return <code>null</code>.
     */
    public boolean performFinish() {
        // The page is looked up by its ID, which DirInvReportBondEditPage also passes as its page
        // name.
        editedDirInvEntry = ((DirInvReportBondEditPage)getPage(
                DirInvReportBondEditPage.ID)).getDirInvEntry();
        // Only a newly created bond has an entry to be added to
        if (abstractEntry != null) {
            abstractEntry.addDirInvEntry(editedDirInvEntry);
        }
        // Returning false keeps the wizard dialog open, so the user can correct the input.
        return (editedDirInvEntry != null);
    }
    
    /**
     * @return the edited instance of the given {@link AwzelDirInvEntry} or
     *   <code>null</code> if the user cancelled the {@link DirInvReportBondEditWizard}.
     * @see DirInvReportBondEditWizard#DirInvReportBondEditWizard(AwzelDirInvEntry)
     */
    public AwzelDirInvEntry getEditedBondData() {
        return editedDirInvEntry;
    }
}
