/*
 * Supplies the names of all ClearingSystem constants as default types, each described by its
 * constant's own description, with clearingSystem.properties as the file name.
 */
package de.garvovio.banking.transfer.core;

import de.garvovio.format.ClearingSystem;

public class ClearingSystemProvider extends TypeProvider {
	
	private final String[] clearingSystemIDs; 
	
	public ClearingSystemProvider() {
		ClearingSystem[] clearingSystems = ClearingSystem.values();
		clearingSystemIDs = new String[clearingSystems.length];
		for (int i = 0; i < clearingSystemIDs.length; i++) {
			clearingSystemIDs[i] = clearingSystems[i].name();
		}
		// The names are filled in before load() so that getDefaultTypes already returns them.
		load();
	}

	@Override
	protected String getFileName() {
		return "clearingSystem.properties";
	}

	@Override
	protected String[] getDefaultTypes() {
		return clearingSystemIDs;
	}

	@Override
	protected String getDescription(String type) {
		// A name that is not a ClearingSystem constant makes valueOf throw, and the method then
		// returns null.
		try {
			ClearingSystem clearingSystem = ClearingSystem.valueOf(type); 
			if (clearingSystem == null)
				return null;
			return clearingSystem.getDescription();
		} catch (Exception e) {
			return null;
		}
	}


}
