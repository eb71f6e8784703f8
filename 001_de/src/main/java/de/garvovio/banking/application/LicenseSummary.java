/*
 * Writes the license number on one line, then each license property as key=value on its own line,
 * in the order the Properties key set yields them.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.core.Util;

import java.io.PrintWriter;
import java.util.Properties;

import org.eclipse.ui.about.ISystemSummarySection;

public class LicenseSummary implements ISystemSummarySection {

	@Override
	public void write(PrintWriter writer) {
		writer.println(Util.getLicenseNumber());
		final Properties prop = Application.LICENSE.getProperties();
		for(Object key: prop.keySet()) {
			writer.print(key.toString());
			writer.print('=');
			writer.println(prop.get(key).toString());
		}
	}
}
