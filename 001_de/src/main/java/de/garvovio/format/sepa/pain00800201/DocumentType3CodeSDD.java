/*
 * Defines an enumerated code type with the single value SCOR, backed by its own lookup map.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.EnumValue;

import java.util.HashMap;
import java.util.Map;

public class DocumentType3CodeSDD extends EnumValue<DocumentType3CodeSDD> {
    private static final long serialVersionUID = 1L;
    /**
     * Declared before SCOR, so the map already exists when SCOR's constructor runs during class
     * initialisation.
     */
    private static final Map<String, DocumentType3CodeSDD> VALUES = new HashMap<>(1);

    public static final DocumentType3CodeSDD SCOR = new DocumentType3CodeSDD("SCOR");

    private DocumentType3CodeSDD(String code) {
        super(code);
    }

    @Override
    protected Map<String, DocumentType3CodeSDD> getValues() {
        return VALUES;
    }


}
