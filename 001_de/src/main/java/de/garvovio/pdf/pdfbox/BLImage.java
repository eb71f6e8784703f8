/*
 * Wraps an Image built from a byte array and an encoding string, and forwards scaling and
 * alignment to it; getElement hands the same Image to the layout code.
 */
package de.garvovio.pdf.pdfbox;

import de.garvovio.pdf.PDFException;

import java.io.IOException;

public class BLImage implements de.garvovio.pdf.BLImage<Image> {
	private final Image image;

	public BLImage(byte[] url, String encoding) throws PDFException, IOException {
		image = new Image(url, encoding);
	}

	@Override
	public Image getElement() {
		return image;
	}

	@Override
	public void scaleToFit(int width, int height) {
		image.scaleToFitSize(width, height);
	}

	@Override
	public void setAlignment(de.garvovio.pdf.Alignment align) {
		image.setAlignment(de.garvovio.pdf.pdfbox.Alignment.getValue(align));
	}
}
