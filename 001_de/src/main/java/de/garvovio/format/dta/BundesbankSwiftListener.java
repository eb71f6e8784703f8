package de.garvovio.format.dta;

/**
 * Used by extractors for Bundesbank SWIFT files ({@link BundesbankSwiftExtractor},
 * {@link BundesbankPackedSwiftExtractor}): besides the logical files it gets each SWIFT item.
 */
public interface BundesbankSwiftListener extends DTAUSExtractor.DTAUSListener {

	/**
	 * Handles a SWIFT item (H, I, N or EMZ block).
	 * 
	 * @param item The extracted item.
	 */
	public void handleSwiftItem(BundesbankSwiftItem item);

}
