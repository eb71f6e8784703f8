/*
 * Maps each name of BLDocument.PageLayout to a PDFBox page size; landscape A4 swaps the width and
 * height of A4.
 */
package de.garvovio.pdf.pdfbox;

import org.apache.pdfbox.pdmodel.common.PDRectangle;

/**
 * Page sizes of the layouts in de.garvovio.pdf.BLDocument.PageLayout, looked up by name.
 */
public enum PageLayout {
	A4(PDRectangle.A4),
	A4_LANDSCAPE(new PDRectangle(PDRectangle.A4.getHeight(), PDRectangle.A4.getWidth()));

	final PDRectangle pageSize;

	PageLayout(PDRectangle pageSize) {
		this.pageSize = pageSize;
	}

	public PDRectangle getLayout() {
		return pageSize;
	}

	public static PDRectangle getLayout(de.garvovio.pdf.BLDocument.PageLayout layout) {
		// valueOf throws IllegalArgumentException if layout.toString() names no constant here.
		return PageLayout.valueOf(layout.toString()).pageSize;
	}
}
