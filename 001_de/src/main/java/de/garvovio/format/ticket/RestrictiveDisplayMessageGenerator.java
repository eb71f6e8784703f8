/*
 * Builds the schema-location string used to validate SEPA XML, with one pair of namespace and
 * bundled schema per enabled ISO 20022 version. Eleven flags select pain.001.001.02 to .09 and
 * pain.008.001.02, .03 and .08. The constructors set the flags one by one or all alike, and
 * setValidateScheme overwrites all of them. getNamespaceSchemaLocations reads the flags each time
 * it is called, so changes take effect at the next call.
 */
package de.garvovio.format.ticket;

/**
 * SEPA eabs xml Version Validator.
 */
public class RestrictiveDisplayMessageGenerator extends OmniscientXmlDisplayMessageGenerator {

    boolean p112 = false,
	    p113 = false,
	    p114 = false,
	    p115 = false,
	    p116 = false,
	    p117 = false,
	    p118 = false,
	    p119 = false,
	    p812 = false,
	    p813 = false,
	    p818 = false;

    /**
     * The arguments map in order onto the flags: the pain.001 versions first, then the three
     * pain.008 ones.
     */
    public RestrictiveDisplayMessageGenerator(boolean validate11_2, boolean validate11_3, boolean validate11_4, boolean validate11_5, boolean validate11_6, boolean validate11_7, boolean validate11_8, boolean validate11_9, boolean validate12_2, boolean validate12_3, boolean validate12_8) {
	this.p112 = validate11_2;
	this.p113 = validate11_3;
	this.p114 = validate11_4;
	this.p115 = validate11_5;
	this.p116 = validate11_6;
	this.p117 = validate11_7;
	this.p118 = validate11_8;
	this.p119 = validate11_9;
	this.p812 = validate12_2;
	this.p813 = validate12_3;
	this.p818 = validate12_8;
    }

    /**
     * Applies one value to all eleven flags.
     */
    public RestrictiveDisplayMessageGenerator(boolean validateScheme) {
	this(validateScheme, validateScheme, validateScheme, validateScheme, validateScheme, validateScheme, validateScheme, validateScheme, validateScheme, validateScheme, validateScheme);
    }

    /**
     * The default enables every version.
     */
    public RestrictiveDisplayMessageGenerator() {
	this(true);
    }

    /**
     * Replaces any per-version choice made in the constructor.
     */
    public void setValidateScheme(boolean validateScheme) {
	p119 = p118 = p117 = p116 = p115 = p114 = p113 = p112 = p818 = p813 = p812 = validateScheme;
    }

    protected String getNamespaceSchemaLocations() {
	StringBuilder namespaceSchemaLocations = new StringBuilder();
	// Pairs are appended in a fixed order, pain.001 before pain.008, whatever order the flags were
	// set in.
	if (p112) {
	    addNamespaceSchemaLocation(namespaceSchemaLocations, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.02", "pain.001.001.02.xsd");
	}
	if (p113) {
	    addNamespaceSchemaLocation(namespaceSchemaLocations, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03", "pain.001.001.03.xsd");
	}
	if (p114) {
	    addNamespaceSchemaLocation(namespaceSchemaLocations, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.04", "pain.001.001.04.xsd");
	}
	if (p115) {
	    addNamespaceSchemaLocation(namespaceSchemaLocations, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.05", "pain.001.001.05.xsd");
	}
	if (p116) {
	    addNamespaceSchemaLocation(namespaceSchemaLocations, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.06", "pain.001.001.06.xsd");
	}
	if (p117) {
	    addNamespaceSchemaLocation(namespaceSchemaLocations, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.07", "pain.001.001.07.xsd");
	}
	if (p118) {
	    addNamespaceSchemaLocation(namespaceSchemaLocations, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.08", "pain.001.001.08.xsd");
	}
	if (p119) {
	    addNamespaceSchemaLocation(namespaceSchemaLocations, "urn:iso:std:iso:20022:tech:xsd:pain.001.001.09", "pain.001.001.09.xsd");
	}

	if (p812) {
	    addNamespaceSchemaLocation(namespaceSchemaLocations, "urn:iso:std:iso:20022:tech:xsd:pain.008.001.02", "pain.008.001.02.xsd");
	}
	if (p813) {
	    addNamespaceSchemaLocation(namespaceSchemaLocations, "urn:iso:std:iso:20022:tech:xsd:pain.008.001.03", "pain.008.001.03.xsd");
	}
	if (p818) {
	    addNamespaceSchemaLocation(namespaceSchemaLocations, "urn:iso:std:iso:20022:tech:xsd:pain.008.001.08", "pain.008.001.08.xsd");
	}

	// An empty builder means every flag is false, and in that case null is returned instead of an
	// empty string.
	return namespaceSchemaLocations.length() == 0 ? null : namespaceSchemaLocations.toString();
    }

    private static final void addNamespaceSchemaLocation(StringBuilder namespaceSchemaLocations, String namespace, String schemaLocation) {
	// Pairs are separated by spaces, giving the schemaLocation form "ns1 path1 ns2 path2". With
	// only p112 and p113 set, the result is the .02 namespace and its resource, then the .03
	// namespace and its resource.
	if (namespaceSchemaLocations.length() != 0) {
	    namespaceSchemaLocations.append(' ');
	}
	namespaceSchemaLocations.append(namespace).append(" /de/garvovio/format/iso20022/").append(schemaLocation);
    }
}
