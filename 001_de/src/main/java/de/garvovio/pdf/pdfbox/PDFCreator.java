/*
 * A pdfbox-backed factory that builds documents, paragraphs, headlines, tables, images and boxes,
 * and post-processes saved PDF files. The file operations load a PDF, wrap each page in a dummy
 * Page with an appending content stream, render reused elements onto it and save. Footers and
 * logos go to a new file, while watermarks overwrite the input; concatPDFs merges two files into a
 * third.
 */
package de.garvovio.pdf.pdfbox;

import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.PDFException;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.io.IOUtils;
import org.apache.pdfbox.multipdf.PDFMergerUtility;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDPageTree;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureTreeRoot;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

public class PDFCreator extends de.garvovio.pdf.PDFCreator {
	public static final ConcurrentHashMap<Standard14Fonts.FontName, PDFont> MISSING_FONTS_MAP = new ConcurrentHashMap<>();
	
	@Override
	public BLDocument createDocument(de.garvovio.pdf.BLDocument.PageLayout layout) {
		return this.createDocument(layout, Locale.getDefault());
	}
	
	@Override
	public BLDocument createDocument(de.garvovio.pdf.BLDocument.PageLayout layout, Locale locale) {
		return new BLDocument(layout, locale);
	}
	
	@Override
	public BLDocument createDocument(de.garvovio.pdf.BLDocument.PageLayout layout, float marginLeft, float marginRight, float marginTop, float marginBottom) {
		return this.createDocument(layout, Locale.getDefault(), marginLeft, marginRight, marginTop, marginBottom);
	}
	
	@Override
	public BLDocument createDocument(de.garvovio.pdf.BLDocument.PageLayout layout, Locale locale, float marginLeft, float marginRight, float marginTop, float marginBottom) {
		return new BLDocument(layout, locale, marginLeft, marginRight, marginTop, marginBottom);
	}
	
	@Override
	public File addPageNumbersFootersAndLogo(File inputFile, de.garvovio.pdf.BLDocument.Footer footer, String listName, byte[] logoData, String fileName, String responsiblePerson) throws PDFException, IOException {
		// An empty input file yields null instead of a file, so callers must handle a null result.
		if (inputFile.length() == 0)
			return null;
		// The result is written beside the input as its absolute path plus "-tmp.pdf"; the input
		// file itself is left unchanged.
		File outputFile = new File(inputFile.getAbsoluteFile() + "-tmp.pdf");
		Image logo = logoData != null ? new Image(logoData,"Logo") : null;
		if (logo != null) {
			logo.setAlignment(Alignment.ALIGN_LEFT);
			logo.scaleToFitSize(125, 40);
			logo.setMarginLeft(15);
			// The top margin places the scaled logo's bottom edge 50 points down: a logo scaled to
			// 30 points high gets a 20-point top margin.
			logo.setMarginTop(50 - logo.getHeight());
			logo.setRenderedOnEachPage(true);
		}
		if (footer == null) {
			// A footer built from nulls stands in for a missing one, so getStartPage and footer
			// creation below still have an object to work with.
			footer = new de.garvovio.pdf.BLDocument.Footer(null, null, null);
		}
		try (PDDocument document = Loader.loadPDF(inputFile)) {
			PDStructureTreeRoot structureTreeRoot = document.getDocumentCatalog().getStructureTreeRoot();
			// The casts need the parent tree's NUMS array to hold a COSArray at index 1 and the
			// structure root's first kid to be a structure element; otherwise a ClassCastException
			// is thrown.
			COSArray parentTree = (COSArray) structureTreeRoot.getParentTree().getCOSObject().getCOSArray(COSName.NUMS).getObject(1);
			PDStructureElement markedContent = (PDStructureElement) structureTreeRoot.getKids().get(0);
			PDPageTree pageTree = document.getDocumentCatalog().getPages();
			int pageCounter = 1;
			Page page = null;
			Document root = null;
			for (PDPage pdPage: pageTree) {
				// The first page creates a fresh root Document, and later pages reuse that root so
				// per-document state carries across pages.
				if (page == null) {
					page = Page.getDummy(pdPage.getMediaBox());
					root = page.root;
				} else {
					page = Page.getDummy(pdPage.getMediaBox(), root);
				}
				page.page = pdPage;
				// Appends without compression, so the new drawing lands on top of the existing
				// page content.
				page.contentStream = new PDPageContentStream(document, pdPage, PDPageContentStream.AppendMode.APPEND, false);

				// Add logo
				if (logo != null) {
					logo.setParent(page);
					logo.setRoot(page.root);
					// Passing null recomputes the start point from the current page, which matters
					// because the same logo instance is reused on every page.
					logo.setStartPoint((PDFElement)null);
					logo.renderTo(page, 50.0f, markedContent, parentTree);
				}
				// pageCounter is 1-based, so a footer start page of 2 leaves page 1 without a
				// footer; the total page count is passed for the footer table.
				if (pageCounter >= footer.getStartPage()) {
					Table pageFooter = BLDocument.createFooterTableForPage(page, footer, listName, pageCounter, pageTree.getCount(), fileName, responsiblePerson);
					pageFooter.setStartPoint((PDFElement)null);
					pageFooter.setRoot(page.root);
					// The allowed height is the table height plus its vertical margins, so the
					// whole footer fits in one pass.
					pageFooter.renderTo(page, pageFooter.getHeight() + pageFooter.getMarginVertical(), markedContent, parentTree);
				}
				
				// Each page's stream must be closed before moving on and before the document is
				// saved.
				page.contentStream.close();
				pageCounter++;
			}
			document.save(outputFile);
		} catch (IOException e) {
			throw new PDFException(e);
		}
		return outputFile;
	}
	
	@Override
	public void addWatermark(File inputFile, byte[] imageData) throws IOException {
		// Returns silently when the file is empty or no image data is given.
		if (inputFile.length() == 0 || imageData == null)
			return;
		
		Image image = new Image(imageData,"Watermark");
		image.setAlignment(Alignment.ALIGN_CENTER);
		image.setRenderedOnEachPage(true);

		try (PDDocument document = Loader.loadPDF(inputFile)) {
			PDPageTree pageTree = document.getDocumentCatalog().getPages();
			PDStructureElement markedContent = (PDStructureElement) document.getDocumentCatalog().getStructureTreeRoot().getKids().get(0);
			for (PDPage pdPage: pageTree) {
				// Unlike the footer pass, every page gets its own root, and marked content is
				// linked into that root's own structure rather than the document's parent tree.
				Page page = Page.getDummy(pdPage.getMediaBox());
				page.contentStream = new PDPageContentStream(document, pdPage, PDPageContentStream.AppendMode.APPEND, true);
				image.setParent(page);
				image.setRoot(page.root);
				image.setStartPoint((PDFElement)null);
				image.renderTo(page, 50.0f, markedContent, page.root.markedContent);
				page.contentStream.close();
			}
			// Saves over the input file in place instead of writing a separate output.
			document.save(inputFile);
		}
	}
	
	@Override
	public void concatPDFs(File leftPDFFile, File rightPDFFile, File outputFile, boolean deleteSourceFiles) throws IOException, PDFException {
		PDFMergerUtility PDFmerger = new PDFMergerUtility();
		try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile);) {
			PDFmerger.setDestinationStream(fileOutputStream);
			PDFmerger.addSource(leftPDFFile);
			PDFmerger.addSource(rightPDFFile);
			// The merge uses an in-memory stream cache, so both sources are held in memory while
			// merging.
			PDFmerger.mergeDocuments(IOUtils.createMemoryOnlyStreamCache());
		}
		if (deleteSourceFiles) {
			// A source that cannot be deleted now is scheduled for deletion when the JVM exits.
			if (!leftPDFFile.delete()) {
				leftPDFFile.deleteOnExit();
			}
			if (!rightPDFFile.delete()) {
				rightPDFFile.deleteOnExit();
			}
		}
	}
	
	@Override
	public BLParagraph createParagraph(float lineSpacing) {
		return new BLParagraph(lineSpacing);
	}
	
	@Override
	public BLParagraph createParagraph(String text) throws PDFException {
		return new BLParagraph(text);
	}
	
	@Override
	public BLParagraph createParagraph(String text, BLFont font) throws PDFException {
		return new BLParagraph(text,font);
	}
	
	@Override
	public BLParagraph createParagraph(String pText, boolean containsHTML) throws PDFException {
		//TODO: Work with containsHTML
		return this.createParagraph(pText);
	}
	
	@Override
	public BLParagraph createParagraph(String text, BLFont font, boolean containsHTML) throws PDFException {
		//TODO: Work with containsHTML
		return this.createParagraph(text, font);
	}
	
	@Override
	public BLParagraph createParagraph(String text, BLFont font, float lineSpacing, Color color) throws PDFException {
		return new BLParagraph(text, font, lineSpacing, color);
	}
	
	@Override
	public BLTable createTable(int numberOfColumns) {
		return new BLTable(numberOfColumns);
	}
	
	@Override
	public BLTable createTable(int numberOfColumns, de.garvovio.pdf.Alignment alignment) {
		return new BLTable(numberOfColumns, alignment);
	}
	
	@Override
	public BLImage renderImage(byte[] imageData,	String mcText) throws PDFException, IOException {
		return new BLImage(imageData, mcText);
	}

	@Override
	public BLBox createBox() {
		return new BLBox();
	}

	@Override
	public de.garvovio.pdf.BLParagraph<?> createHeadline(String text, BLFont font, de.garvovio.pdf.Alignment align, float pPaddingTop) throws PDFException {
		return this.createHeadline(text, font, align, pPaddingTop, 0);
	}

	@Override
	public de.garvovio.pdf.BLParagraph<?> createHeadline(String text, BLFont font, de.garvovio.pdf.Alignment align, float pPaddingTop,	float pPaddingBottom) throws PDFException {
		// A positive top padding is handed to the one-float constructor; otherwise the no-argument
		// constructor is used.
		BLParagraph paragraph = new BLParagraph();
		if (pPaddingTop > 0) {
			paragraph = new BLParagraph(pPaddingTop);
		}
		paragraph.setTextAlignment(align);
		paragraph.setSpacingAfter(pPaddingBottom);
		paragraph.addText(text, font);
		return paragraph;
	}

	@Override
	public de.garvovio.pdf.BLParagraph<?> createHeadline(String text, BLFont font, de.garvovio.pdf.Alignment textAlign,
															 float headlineHeight, float paddingBottom,
															 float fixedHeight) throws PDFException {
		// The fixed height is passed as the constructor's fourth argument, after the headline
		// height.
		BLParagraph paragraph = new BLParagraph(text, font, headlineHeight, fixedHeight);
		paragraph.setTextAlignment(textAlign);
		paragraph.setSpacingAfter(paddingBottom);
		return paragraph;
	}

	@Override
	public BLTable createSignatureFileds(de.garvovio.pdf.BLDocument.PageLayout pageLayout, String ... names) throws PDFException {
		int columns = names.length;
		// The gutter is 10 points for more than two columns and 20 otherwise.
		float gutterSpace = columns > 2 ? 10f : 20f;
		
		BLTable table = new BLTable(columns);
		table.setSpacingBefore(50.0f);
		table.setCellspacing(gutterSpace);
		if (columns > 2) {
			// Widens the table by the gutter's share of the page width: three columns on a
			// 595-point-wide page give 100 × (1 + 10/595) ≈ 101.68.
			table.setWidth(100f * (1.0f + gutterSpace / PageLayout.getLayout(pageLayout).getWidth()));
		}
		table.setBorder(BLBorder.TOP);
		for (String name: names) {
			table.addCell(name, BLFont.FONT_NORMAL);
		}
			
		return table;
	}
	
}
