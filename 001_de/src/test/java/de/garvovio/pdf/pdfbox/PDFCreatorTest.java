/*
 * Prints a headline, a text line and a two-column table into an A4 document made by the PDFCreator
 * factory and writes it to memory. PDFBox then reads the bytes back, and the test checks that
 * there is one page and that each string appears.
 */
package de.garvovio.pdf.pdfbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;

/**
 * Prints a small document through the PDFBox implementation and reads its text back.
 */
class PDFCreatorTest {

	@Test
	void printsHeadlineTextAndTable() throws Exception {
		BLDocument document = PDFCreator.getInstance().createDocument(BLDocument.PageLayout.A4);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The document writes into this stream, and open comes before any content is added.
		document.open(out);
		document.addHeadline("Kontoauszug", BLFont.H1_BOLD);
		document.addTextln("Buchungen vom 14.12.2026", BLFont.FONT_NORMAL, Alignment.ALIGN_LEFT);
		// With two columns the four cells fill two rows: the bold header row, then the values.
		BLTable<?> table = PDFCreator.getInstance().createTable(2);
		table.setBorder(BLBorder.BOX);
		table.addCell("Empfaenger", BLFont.FONT_BOLD);
		table.addCell("Betrag", BLFont.FONT_BOLD, Alignment.ALIGN_RIGHT, Alignment.ALIGN_MIDDLE);
		table.addCell("Muster GmbH");
		table.addCell("1.234,50 EUR", BLFont.FONT_NORMAL, Alignment.ALIGN_RIGHT, Alignment.ALIGN_MIDDLE);
		document.addTable(table);
		// Closing finishes the PDF, so the bytes are complete only after this call.
		document.close();

		try (PDDocument pdf = Loader.loadPDF(out.toByteArray())) {
			assertEquals(1, pdf.getNumberOfPages());
			String text = new PDFTextStripper().getText(pdf);
			// Each string only has to occur somewhere, so the order and line breaks of the
			// extracted text do not matter.
			for (String expected : new String[] { "Kontoauszug", "Buchungen vom 14.12.2026", "Empfaenger", "Betrag",
					"Muster GmbH", "1.234,50 EUR" })
				assertTrue(text.contains(expected), expected + " missing in: " + text);
		}
	}
}
