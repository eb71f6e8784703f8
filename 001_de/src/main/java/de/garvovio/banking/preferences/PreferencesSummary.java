/*
 * Writes each preference stored for the current user into the workbench system summary, one line
 * per entry.
 */
package de.garvovio.banking.preferences;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Preference;

import java.io.PrintWriter;
import java.util.List;

import org.eclipse.ui.about.ISystemSummarySection;

public class PreferencesSummary implements ISystemSummarySection {

	public PreferencesSummary() {
		super();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void write(PrintWriter writer) {
		List<Preference> preferences = Preference.getAllByUser(Util.getCurrentUser());
		for (Preference preference:preferences) {
			// Line format is the application id's name(), a slash, then key=value.
			writer.println(preference.getApplicationId().name() + "/" + preference.getKey() + "=" + preference.getValue());
		}
	}
}
