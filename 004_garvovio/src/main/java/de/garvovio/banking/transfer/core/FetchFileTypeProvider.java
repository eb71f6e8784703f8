/*
 * Lazily creates one shared provider of fetch file types, with FrenchFileTypes.FETCH_FILE_TYPES as
 * the defaults and fetchFileType.properties as its file.
 */
package de.garvovio.banking.transfer.core;

import de.garvovio.format.FrenchFileTypes;

public class FetchFileTypeProvider extends TypeProvider {
	
	private static FetchFileTypeProvider myInstance = null;
	
	public static FetchFileTypeProvider getInstance() {
		if (myInstance == null) {
			myInstance = new FetchFileTypeProvider();
			myInstance.load();
		}
		return myInstance;
	}

	@Override
	protected String getFileName() {
		return "fetchFileType.properties";
	}

	@Override
	protected String[] getDefaultTypes() {
		return FrenchFileTypes.FETCH_FILE_TYPES;
	}

	@Override
	protected String getDescription(String description) {
		// A known type is shown as the type, " - " and its description; an unknown type is shown
		// as the type alone.
		String userDescription = FrenchFileTypes.getDescription(description);
		if (userDescription != null) {
			return description + " - " + userDescription;
		}
		return description;
	}
}
