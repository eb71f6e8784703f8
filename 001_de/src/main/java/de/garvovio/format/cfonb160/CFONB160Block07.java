/*
 * Type 07 complementary record: parsing keeps only the text at positions 118-149, and buildBlock
 * writes just the block type and payment type.
 */
package de.garvovio.format.cfonb160;

public class CFONB160Block07 extends CFONB160Block {

    private static final long serialVersionUID = 1L;

    private String            purpose2;

    public CFONB160Block07() {
        blockType = "07";
    }

    public CFONB160Block07(String data) {
        purpose2 = data.substring(118, 149);
    }

    @Override
    protected String buildBlock() {
        StringBuilder builder = new StringBuilder(160);
        builder.append("07");
        builder.append(paymentType);
        return builder.toString();
    }

}
