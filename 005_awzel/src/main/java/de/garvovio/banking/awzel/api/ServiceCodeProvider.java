package de.garvovio.banking.awzel.api;

import de.garvovio.banking.database.vo.AwzelEntry.EntryType;
import de.garvovio.util.BLLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

/**
 * Service code provider class.<br>
 * The service codes are read from the resource file <code>de.garvovio.banking.awzel.api.servicecode.properties</code>.
 */
public final class ServiceCodeProvider {

	/**
	 * Cache keyed by language only, shared by all instances. Locales that differ only by country
	 * share one map.
	 */
	private static final Map<String, Map<ServiceCodeDetails, String>> SERVICE_CODES_MAP = new HashMap<>();
	private static final int MAX_LENGTH_LABEL = 50;

	private final EntryType entryType;
	private final BLLogger logger;
	private final Locale locale;
	private Map<ServiceCodeDetails, String> serviceCodes;
	/**
	 * 0 means no category is selected and disables category filtering.
	 */
	private int category;

	/**
	 * Constructor.
	 * @param type The <code>EntryType</code> of the (new) entry.
	 * @param logger Logger instance.
	 * @param locale The current locale.
	 */
	public ServiceCodeProvider(final EntryType type, final BLLogger logger, final Locale locale) {
		this.entryType = type;
		this.logger = logger;
		this.locale = locale;
	}

	/**
	 * Returns a list of proposals for the given input.
	 * @param input The user's input.
	 * @return A list of applicable proposals.
	 */
	public List<ServiceCodeDetails> getProposals(final String input) {
		if (this.serviceCodes == null) {
			loadServiceCodes();
		}
		final List<ServiceCodeDetails> list = new ArrayList<>();
		for (final ServiceCodeDetails scd: this.serviceCodes.keySet()) {
			if (scd.doesMatchEntryType(this.entryType) && scd.isCategorySupported(this.category) && scd.doesMatchContents(input)) {
				list.add(scd);
			}
		}
		return list;
	}

	/**
	 * Returns the description for the given service code.
	 * @param serviceCode A service code
	 * @return a string description for the code or an empty string if nothing could be found.
	 */
	public String getServiceDescription(final String serviceCode) {
		if (this.serviceCodes == null) {
			loadServiceCodes();
		}
		// Service codes are exactly three characters long. Anything else has no description.
		if (serviceCode == null || serviceCode.length() != 3) {
			return "";
		}
		for (final ServiceCodeDetails scd: this.serviceCodes.keySet()) {
			if (scd.serviceCode.equals(serviceCode) && scd.doesMatchEntryType(this.entryType) && scd.isCategorySupported(this.category)) {
				// Returns the first match in the map's order, which follows hashCode.
				return this.serviceCodes.get(scd);
			}
		}
		return "";
	}

	/**
	 * Sets the category field.
	 * @param category The new category.
	 */
	public void setCategory(final int category) {
		this.category = category;
	}

	/**
	 * Reads the service code resource bundle and stores all codes and groups into the {@link #serviceCodes} map.
	 */
	private synchronized void loadServiceCodes() {
		if (this.serviceCodes != null) {
			return;
		}
		this.serviceCodes = SERVICE_CODES_MAP.get(this.locale.getLanguage());
		if (this.serviceCodes != null) {
			return;
		}
		// A TreeMap ordered by compareTo, i.e. by the packed hashCode of code, type and
		// categories.
		this.serviceCodes = new TreeMap<>();
		SERVICE_CODES_MAP.put(this.locale.getLanguage(), this.serviceCodes);
		final ResourceBundle bundle = ResourceBundle.getBundle("de.garvovio.banking.awzel.api.servicecode", this.locale);
		final Set<String> keys = bundle.keySet();
		for (final String k : keys) {
			// Key format is "code", "code.digits" or "code.type.digits". Example: "123.dirinv.25"
			// gives code "123", type DIRINV and categories {2, 5}. A first dot anywhere other than
			// index 3 is ignored.
			final int idxEntryType = k.indexOf('.');
			int idxCategories;
			String key;
			if (idxEntryType < 0 && k.length() == 3) {
				// no separator -> entry type is "both"
				key = k;
				idxCategories = -1;
			} else if (idxEntryType == 3) {
				// first separator -> entry type available or categories only
				key = k.substring(0, 3);
				idxCategories = 4;
			} else {
				this.logger.logWarning("Ignoring bundle key: " + k);
				continue;
			}
			EntryType entryType;
			int idxTemp;
			if (idxCategories <= 0 || k.length() <= idxCategories + 1) {
				// no entry type
				entryType = null;
			} else {
				// entry type available
				idxTemp = k.indexOf('.', idxCategories);
				String s;
				// With no second dot, the whole remainder is tried as a type name. For "123.34" it
				// is not a type name, so it is kept as categories {3, 4}.
				if (idxTemp < idxCategories) {
					s = k.substring(idxCategories).toUpperCase();
				} else {
					s = k.substring(idxCategories, idxTemp).toUpperCase();
					idxCategories = idxTemp + 1;
				}
				if ("DIKA".equals(s)) {
					entryType = EntryType.DIKA;
				} else if ("TRANSIT".equals(s)) {
					entryType = EntryType.TRANSIT;
				} else if ("DIRINV".equals(s)) {
					entryType = EntryType.DIRINV;
				} else {
					entryType = null;
				}
			}
			int[] categories;
			if (idxCategories <= 0 || k.length() <= idxCategories) {
				// no categories available
				categories = null;
			} else {
				// categories available
				categories = new int[k.length() - idxCategories];
				for (int i = 0; i < categories.length; i++) {
					// Each character is one category digit. Values outside 1..6 are logged but
					// still stored.
					categories[i] = k.charAt(idxCategories + i) - '0';
					if (categories[i] < 1 || categories[i] > 6) {
						this.logger.logWarning("Invalid category in key: " + k);
					}
				}
			}
			this.serviceCodes.put(new ServiceCodeDetails(key, entryType, categories), bundle.getString(k));
			// DIRINV codes are also registered under DIKA, so they are also offered for DIKA
			// entries.
			if (EntryType.DIRINV.equals(entryType)) {
				this.serviceCodes.put(new ServiceCodeDetails(key, EntryType.DIKA, categories), bundle.getString(k));
			}
		}
	}


	/**
	 * This class holds all information of a service code.
	 */
	public final class ServiceCodeDetails implements Comparable<ServiceCodeDetails> {

		private final String serviceCode;
		private final EntryType entryType;
		private final int[] categories;
		private String label;
		private boolean labelShortened;
		/**
		 * 0 means not yet computed.
		 */
		private int hashCode;

		/**
		 * Constructor.
		 * @param serviceCode The associated service code.
		 * @param type The type of (new) entries that use the service code.
		 * @param categories The categories that matches the attached service code.
		 */
		private ServiceCodeDetails(final String serviceCode, final EntryType type, final int[] categories) {
			this.serviceCode = serviceCode;
			this.categories = categories;
			this.entryType = type;
			this.hashCode = 0;
		}

		/**
		 * Returns the service code.
		 */
		public String getServiceCode() {
			return this.serviceCode;
		}

		/**
		 * @param type The desired entry type.
		 * @return Returns <code>true</code> if this object matches the given <code>type</code>.
		 */
		public boolean doesMatchEntryType(final EntryType type) {
			if (this.entryType == null) {
				return true;
			}
			return this.entryType == type;
		}

		/**
		 * @param category The desired category.
		 * @return Returns <code>true</code> if this object is applicable for <code>category</code>.
		 */
		public boolean isCategorySupported(final int category) {
			if (this.categories == null || this.categories.length == 0 || category == 0) {
				// no categories available or no category selected
				return true;
			}
			for (final int c : this.categories) {
				if (category == c) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Checks the service code as a string.
		 * @param input The user's input contents.
		 * @return Returns <code>true</code> if the ID starts with the given string.
		 */
		public boolean doesMatchContents(final String input) {
			if (input == null || input.length() == 0) {
				return true;
			}
			return this.serviceCode.startsWith(input);
		}

		/**
		 * Returns a string usable as label in a proposal list.
		 */
		public String getLabel() {
			if (this.label == null) {
				// Label example: "123 - " plus the description. At 50 or more characters it is cut
				// to 50 and "..." is appended.
				final StringBuilder sb = new StringBuilder(this.serviceCode).append(" - ").append(ServiceCodeProvider.this.serviceCodes.get(this));
				if (sb.length() >= MAX_LENGTH_LABEL) {
					this.label = sb.substring(0, MAX_LENGTH_LABEL) + "...";
					this.labelShortened = true;
				} else {
					this.label = sb.toString();
					this.labelShortened = false;
				}
			}
			return this.label;
		}

		/**
		 * Returns the description (additional information) for the service code if the label had to be shortened,
		 * or <code>null</code> otherwise.
		 */
		public String getDescription() {
			if (this.label == null) {
				getLabel();
			}
			if (this.labelShortened) {
				return ServiceCodeProvider.this.serviceCodes.get(this);
			}
			return null;
		}

		@Override
		public int hashCode() {
			if (this.hashCode != 0) {
				return this.hashCode;
			}
			for (int i = 0; this.serviceCode != null && i < this.serviceCode.length(); i++) {
				// Packs 4 bits per code character, then 2 bits for the type (ordinal + 1, or 0 for
				// none), then a 6-bit category mask. Example: "123", no type, categories {2, 5}
				// give 0x123, then 0x48C, then 0x12300 + 0x12 = 0x12312.
				this.hashCode = (this.hashCode << 4) + ((this.serviceCode.charAt(i) - '0') & 15);
			}
			if (this.entryType != null) {
				this.hashCode = (this.hashCode << 2) + ((this.entryType.ordinal() + 1) & 3);
			} else {
				this.hashCode <<= 2;
			}
			int h = 0;
			for (int i = 0; this.categories != null && i < this.categories.length; i++) {
				h |= 1 << (this.categories[i] - 1);
			}
			this.hashCode = (this.hashCode << 6) + h;
			return this.hashCode;
		}

		@Override
		public boolean equals(final Object other) {
			if (other == null || !(other instanceof ServiceCodeDetails)) {
				return false;
			}
			// Equality is defined by the packed hash, so details with equal hashes are the same
			// map key.
			return compareTo((ServiceCodeDetails)other) == 0;
		}

		@Override
		public int compareTo(final ServiceCodeDetails o) {
			if (o == null) {
				return 1;
			}
			// With three-character codes the hash fits in 20 bits, so this subtraction cannot
			// overflow.
			return this.hashCode() - o.hashCode();
		}

	}

}
