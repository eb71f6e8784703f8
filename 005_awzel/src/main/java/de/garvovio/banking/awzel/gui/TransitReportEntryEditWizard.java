package de.garvovio.banking.awzel.gui;

import de.garvovio.banking.awzel.Messages;
import de.garvovio.banking.database.vo.AwzelEntry;
import de.garvovio.banking.database.vo.AwzelTransitEntry;

import org.eclipse.jface.wizard.Wizard;

/**
 * Wizard zum Bearbeiten eine Zeitzusammenschlußverkehrseintrags einer Meldung.
 * 
 */
public final class TransitReportEntryEditWizard extends Wizard {
	/**
	 * Bearbeiteter Eintrag
	 */
	private AwzelTransitEntry editedTransitData;

	/**
	 * Erzeugt einen neuen ZV-Eintrag
	 * 
	 * @param reportEntry
	 *            MeldungsEintrag
	 */
	public TransitReportEntryEditWizard(final AwzelEntry reportEntry) {
		setWindowTitle(Messages.getString("TransitReportEntryEditWizard.newEntry"));
		AwzelTransitEntry transitEntry = new AwzelTransitEntry();
		// The new entry is added to reportEntry as soon as the wizard is constructed, before any
		// input.
		reportEntry.addTransitEntry(transitEntry);
		addPage(new TransitReportEntryEditPage(transitEntry));
	}
	
	/**
	 * Bearbeitet einen ZV-Eintrag
	 * 
	 * @param transitEntry
	 *            Bearbeiteter ZV-Eintrag
	 */
	public TransitReportEntryEditWizard(final AwzelTransitEntry transitEntry) {
		setWindowTitle(Messages.getString("TransitReportEntryEditPage.title"));
		addPage(new TransitReportEntryEditPage(transitEntry));
	}

	@Override
	public boolean performFinish() {
		// Returning false when the data is invalid keeps the wizard open.
		editedTransitData = ((TransitReportEntryEditPage) getPage(TransitReportEntryEditPage.ID)).getTransitData();
		return editedTransitData != null;
	}

	/**
	 * Liefert den bearbeiteten Eintrag zurück.
	 * 
	 * @return Bearbeiteter Eintrag oder null, falls nichts bearbeitet wurde.
	 */
	public AwzelTransitEntry getEditedTransitData() {
		// Null before finish or when the page data was invalid.
		return editedTransitData;
	}

}
