/*
 * Builds a tagged, accessible PDF on top of a PDFBox PDDocument. The constructor fixes page size
 * and margins and prepares the catalog: AcroForm, viewer preferences, structure tree root, mark
 * info and language. Callers open pages with newPage, add elements to the current page and
 * optionally set document information. They then call render to lay out the pages, build the
 * structure and parent trees and attach XMP metadata, and finally call close to save. Fonts are
 * loaded once per document through loadFont, cached and registered in the AcroForm default
 * resources, and getCurrentMCID hands out increasing marked-content ids.
 */
package de.garvovio.pdf.pdfbox;

import de.garvovio.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import javax.xml.transform.TransformerException;

import org.apache.jempbox.xmp.XMPMetadata;
import org.apache.jempbox.xmp.XMPSchema;
import org.apache.jempbox.xmp.XMPSchemaBasic;
import org.apache.jempbox.xmp.XMPSchemaDublinCore;
import org.apache.jempbox.xmp.XMPSchemaPDF;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSInteger;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDMetadata;
import org.apache.pdfbox.pdmodel.common.PDNumberTreeNode;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDMarkInfo;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureTreeRoot;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDTrueTypeFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.viewerpreferences.PDViewerPreferences;

public class Document extends PDFBaseElement {
    private final PDDocument PDF = new PDDocument();
    private PDAcroForm acroForm;
    private Page currentPage;
    private PDRectangle currentPageSize = new PDRectangle();
    private boolean hasFooter;
    private List<Page> pages = new ArrayList<Page>();
    /**
     * Cache of PDFont per standard font name; the null key holds the default Unicode font that
     * loadFont loads when it is passed null.
     */
    private final Map<Standard14Fonts.FontName, PDFont> documentFonts = new HashMap<Standard14Fonts.FontName, PDFont>();
    PDStructureElement currentSection;
    /**
     * Counter behind getCurrentMCID; starts at 0 and only grows.
     */
    private int currentMCID = 0;
    /**
     * Number-tree dictionary that render turns into the structure tree's parent tree.
     */
    final COSDictionary dict = new COSDictionary();
    /**
     * Structure elements in marked-content order. Image uses this array's size as its MCID before
     * appending, so entry n belongs to MCID n; render stores the array under key 0 of dict.
     */
    final COSArray markedContent = new COSArray();

    public Document(PDRectangle pageSize) {
        this(pageSize, Locale.getDefault());
    }

    public Document(PDRectangle pageSize, Locale language) {
        // The default margin is 36 points on each side, which is half an inch at 72 points per
        // inch.
        this(pageSize, language, 36f, 36f, 36f, 36f);
    }

    public Document(PDRectangle pageSize, float marginLeft, float marginRight, float marginTop, float marginBottom) {
        this(pageSize, Locale.getDefault(), marginLeft, marginRight, marginTop, marginBottom);
    }

    public Document(PDRectangle pageSize, Locale language, float marginLeft, float marginRight, float marginTop, float marginBottom) {
        this.currentPageSize = pageSize;
        this.width = this.currentPageSize.getWidth();
        this.height = this.currentPageSize.getHeight();
        setMargins(marginLeft, marginRight, marginTop, marginBottom);
        initDocument(language);
    }

    /**
     * currentPage stays null until newPage runs, so at least one newPage call must come before
     * add. The element gets this document as its root.
     */
    public void add(PDFElement pdfElement) {
        currentPage.addElement(pdfElement);
        pdfElement.setRoot(this);
    }

    public void addDocumentAuthor(String author) {
        getPDF().getDocumentInformation().setAuthor(author);
    }

    /**
     * Both dates are set to the current time, taken from two separate Calendar.getInstance calls.
     */
    public void addDocumentCreationDate() {
        getPDF().getDocumentInformation().setCreationDate(Calendar.getInstance());
        getPDF().getDocumentInformation().setModificationDate(Calendar.getInstance());
    }

    public void addDocumentCreator(String creator) {
        getPDF().getDocumentInformation().setCreator(creator);
    }

    public void addDocumentKeywords(String keywords) {
        getPDF().getDocumentInformation().setKeywords(keywords);
    }

    public void addDocumentProducer() {
        getPDF().getDocumentInformation().setProducer("Apache PDF Box");
    }

    public void addDocumentSubject(String subject) {
        getPDF().getDocumentInformation().setSubject(subject);
    }

    public void addDocumentTitle(String title) {
        getPDF().getDocumentInformation().setTitle(title);
    }

    public void addLogo(byte[] imageFile, Alignment alignment) throws IOException {
        addLogo(imageFile, alignment, 0f, null);
    }

    /**
     * The image is scaled into a 225 x 72 box only when it exceeds either bound, keeping its
     * aspect ratio, so 450 x 72 becomes 225 x 36. Smaller images keep their natural size. Only the
     * top and right margins are set.
     */
    public void addLogo(byte[] imageFile, Alignment alignment, float margin, String altText) throws IOException {
        Image img = new Image(getPDF(), imageFile, "Logo");
        img.setMarginTop(margin);
        img.setMarginRight(margin);
        if (img.getHeight() > 72.0f || img.getWidth() > 225.0f)
            img.scaleToFitSize(225.0f, 72.0f);
        img.setAlignment(alignment);
        add(img);
    }

    /**
     * Add a logo scaled to fit the specified width and height
     *
     * @param imageFile   image
     * @param scaleWithHw maximum width
     * @param scaleWithHh maximum height
     * @param alignment   left, right, center
     * @param margin      margin around the image
     */
    public void addLogo(byte[] imageFile, float scaleWithHw, float scaleWithHh, Alignment alignment, float margin) throws IOException {
        // Unlike the overloads above, this one always scales, so a smaller image is enlarged until
        // one side meets its bound.
        Image img = new Image(getPDF(), imageFile, "Logo");
        img.setMarginTop(margin);
        img.setMarginRight(margin);
        img.scaleToFitSize(scaleWithHw, scaleWithHh);
        img.setAlignment(alignment);
        add(img);
    }

    /**
     * Creates one table column per label, and each cell has only a top border to serve as the
     * signature line. More than two labels get spacing 10 and a widened table: with a current page
     * width of 500 the width is 100 * (1 + 10/500) = 102. This method needs a current page.
     */
    public void addSignatureFields(Font font, Alignment alignment, String... args) throws IOException {
        int anz = args.length;
        float spacing = anz > 2 ? 10.0f : 20.0f;
        Table table = new Table(args.length);
        table.setMarginTop(50.0f);
        table.setSpacing(spacing);
        if (anz > 2)
            table.setWidth(100.0f * (1.0f + spacing / getCurrentPage().getWidth()));
        table.setDefaultCellBorder(Border.TOP);
        for (String arg : args) table.addCell(new Text(arg, font, alignment));
        add(table);
    }

    public void addTitle(String text) throws IOException {
        addTitle(text, Font.H1_BOLD, Alignment.ALIGN_TOP_LEFT, 0.0f, 0.0f, 0.0f, false);
    }

    /**
     * The indentation constructor is used only for a positive indentationLeft. The paragraph is
     * tagged as H1 in the structure tree.
     */
    public void addTitle(String text, Font font, Alignment align, float indentationLeft, float marginBottom, float marginLeft, boolean underline) throws IOException {
        Paragraph pd = new Paragraph();
        if (indentationLeft > 0) pd = new Paragraph(indentationLeft);
        pd.setTextAlignment(align);
        pd.setMarginBottom(marginBottom);
        pd.setMarginLeft(marginLeft);
        pd.addText(text, font, null, underline);
        pd.setStructuredType("H1");
        add(pd);
    }

    /**
     * Saves whatever render has added to the PDDocument, then closes that document and the stream.
     * The PDDocument cannot be saved again after it is closed.
     */
    public void close(OutputStream output) throws IOException {
        getPDF().save(output);
        getPDF().close();
        output.close();
    }

    public Page getCurrentPage() {
        return currentPage;
    }

    /**
     * Returns the current value and then increments it, so successive calls yield 0, 1, 2 and so
     * on.
     */
    @Override
    public int getCurrentMCID() {
        return currentMCID++;
    }

    public PDRectangle getPageSize() {
        return currentPageSize;
    }

    public PDDocument getPDF() {
        return PDF;
    }

    /**
     * A null font stands for the bundled Unicode font, which is registered in the AcroForm default
     * resources under the name Uni.
     */
    public PDFont loadFont(Font pdffont) {
        Standard14Fonts.FontName fn = pdffont != null ? pdffont.getFontname() : null;
        if (!documentFonts.containsKey(fn))
            if (pdffont == null) {
                PDFont font = Font.loadDefaultFontToDocument(this);
                documentFonts.put(fn, font);
                acroForm.getDefaultResources().put(COSName.getPDFName("Uni"), font);
            } else {
                // MISSING_FONTS_MAP holds fonts whose embedding failed earlier, so the conversion
                // below is not tried again for them.
                PDFont font = PDFCreator.MISSING_FONTS_MAP.get(fn);
                if (font == null) {
                    PDType1Font type1Font = new PDType1Font(fn);
                    // Tries to embed the standard font as a Type0 font through its TrueType data.
                    // On IOException the plain Type1 font is used instead and cached in
                    // MISSING_FONTS_MAP.
                    try {
                        PDTrueTypeFont ttf = new PDTrueTypeFont(type1Font.getCOSObject());
                        font = PDType0Font.load(getPDF(), ttf.getTrueTypeFont(), true);
                    } catch (IOException e) {
                        font = type1Font;
                        PDFCreator.MISSING_FONTS_MAP.put(fn, type1Font);
                    }
                }
                // Each font is registered in the AcroForm default resources under its standard
                // font name, next to the document cache entry.
                acroForm.getDefaultResources().put(COSName.getPDFName(fn.getName()), font);
                documentFonts.put(fn, font);
            }
        return documentFonts.get(fn);
    }

    public void newPage() throws IOException {
        // No new page is opened while the current one is still empty, so repeated calls leave no
        // blank pages.
        if (currentPage == null || !currentPage.isEmpty())
            newPage(marginLeft, marginRight, marginTop, marginBottom);
    }

    public void newPage(float marginLeft, float marginRight, float marginTop, float marginBottom) throws IOException {
        Page page = new Page(this, marginLeft, marginRight, marginTop, marginBottom);
        pages.add(page);
        currentPage = page;
    }

    public void render() throws IOException {
        // Every structure element produced while rendering hangs below this single Document
        // element.
        PDStructureElement rootElement = new PDStructureElement("Document", getPDF().getDocumentCatalog().getStructureTreeRoot());
        getPDF().getDocumentCatalog().getStructureTreeRoot().appendKid(rootElement);
        // The parent tree maps key 0 to markedContent, which the pages fill while rendering.
        dict.setItem(COSName.NUMS, new COSArray());
        dict.getCOSArray(COSName.NUMS).add(COSInteger.get(0));
        dict.getCOSArray(COSName.NUMS).add(markedContent);
        PDResources resources = acroForm.getDefaultResources();
        // i is the 1-based position of the page; the last page is the only one skipped when it is
        // empty.
        int i = 1;
        for (Page page : pages) {
            if (i == pages.size() && page.isEmpty()) break;
            if (hasFooter)
                page.setMarginBottom(Math.max(this.marginBottom, 20.0f + 1.5f * Font.FONT_NORMAL.getSize()));
            page.calculateSize();
            // Each pass adds page.page to the document and renders into it. When render reports
            // that the content did not fit, pageBreak is called, sizes are recomputed and the loop
            // runs again while isRenderedOnce is false. The content stream is closed only after a
            // successful render.
            while (!page.isRenderedOnce) {
                page.page.setResources(resources);
                getPDF().addPage(page.page);
                if (!page.render(rootElement, markedContent, this)) {
                    page.pageBreak();
                    page.calculateSize();
                    continue;
                }
                page.contentStream.close();
            }

            i++;
        }

        // The parent tree wraps dict, whose NUMS array holds markedContent by reference, so
        // entries appended during rendering are part of it.
        getPDF().getDocumentCatalog().getStructureTreeRoot().setParentTree(new PDNumberTreeNode(dict, dict.getClass()));
        // Metadata is built last so it reads the document information set by the add methods.
        addMetadata();
    }

    public void setHasFooter(boolean footer) {
        this.hasFooter = footer;
    }

    public void setMargins(float marginLeft, float marginRight, float marginTop, float marginBottom) {
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
    }

    /**
     * Only the stored rectangle changes; the width and height set by the constructor keep their
     * values.
     */
    public void setPageSize(PDRectangle rectangle) {
        this.currentPageSize = rectangle;
    }

    public void setLanguage(String language) {
        getPDF().getDocumentCatalog().setLanguage(language);
    }

    @Override
    protected PDPage getCurrentPDPage() {
        return getCurrentPage().page;
    }

    /**
     * Builds XMP from the document information: a pdfuaid schema with part 1 marks the file as
     * PDF/UA, followed by PDF, basic and Dublin Core schemas. Values are read as they stand at
     * render time. A TransformerException is logged, and the catalog then gets no metadata stream.
     */
    private void addMetadata() throws IOException {
        try {
            XMPMetadata metadata = new XMPMetadata();
            org.apache.jempbox.xmp.XMPSchema pdfaid = new org.apache.jempbox.xmp.XMPSchema(metadata, "pdfuaid", "http://www.aiim.org/pdfua/ns/id/");
            pdfaid.setIntegerProperty("pdfuaid:part", 1);
            metadata.addSchema(pdfaid);
            XMPSchemaPDF pdfMetadata = metadata.addPDFSchema();
            pdfMetadata.setKeywords(getPDF().getDocumentInformation().getKeywords());
            pdfMetadata.setProducer(getPDF().getDocumentInformation().getProducer());
            pdfMetadata.setPDFVersion(String.valueOf(PDF.getVersion()));
            XMPSchemaBasic xmpSchemaBasic = metadata.addBasicSchema();
            xmpSchemaBasic.setModifyDate(getPDF().getDocumentInformation().getModificationDate());
            xmpSchemaBasic.setCreateDate(getPDF().getDocumentInformation().getCreationDate());
            xmpSchemaBasic.setCreatorTool(getPDF().getDocumentInformation().getCreator());
            xmpSchemaBasic.setMetadataDate(new GregorianCalendar());
            XMPSchemaDublinCore dc = metadata.addDublinCoreSchema();
            dc.setTitle(getPDF().getDocumentInformation().getTitle());
            dc.addCreator("PDFBox");
            dc.setDescription(getPDF().getDocumentInformation().getSubject());
            ByteArrayOutputStream metaStream = new ByteArrayOutputStream();
            metadata.save(metaStream);
            PDMetadata metadataStream = new PDMetadata(getPDF(), new ByteArrayInputStream(metaStream.toByteArray()));
            getPDF().getDocumentCatalog().setMetadata(metadataStream);
        } catch (TransformerException e) {
            LogUtils.logp(Document.class, Level.WARNING, "close", "Could not add XMP Metadata", e);
        }
    }

    /**
     * The viewer is told to show the document title, and MarkInfo Marked is set to true. The
     * language is the locale's language code, for example de for Locale.GERMANY.
     */
    private void initDocument(Locale language) {
        setupAcroForm();
        getPDF().getDocumentCatalog().setAcroForm(acroForm);
        getPDF().getDocumentCatalog().setViewerPreferences(new PDViewerPreferences(new COSDictionary()));
        getPDF().getDocumentCatalog().getViewerPreferences().setDisplayDocTitle(true);
        PDStructureTreeRoot treeRoot = new PDStructureTreeRoot();
        getPDF().getDocumentCatalog().setStructureTreeRoot(treeRoot);
        PDMarkInfo markInfo = new PDMarkInfo();
        markInfo.setMarked(true);
        getPDF().getDocumentCatalog().setMarkInfo(markInfo);
        setLanguage(language.getLanguage());
    }

    /**
     * NeedAppearances asks viewers to build field appearances. The form starts with no fields and
     * with default resources carrying a ProcSet of PDF and Text, into which loadFont later
     * registers fonts.
     */
    private void setupAcroForm() {
        acroForm = new PDAcroForm(PDF);
        COSArray defaultProcSet = new COSArray();
        defaultProcSet.add(COSName.getPDFName("PDF"));
        defaultProcSet.add(COSName.getPDFName("Text"));
        acroForm.setNeedAppearances(true);
        acroForm.setXFA(null);
        acroForm.setFields(Collections.emptyList());
        acroForm.setDefaultResources(new PDResources());
        acroForm.getDefaultResources().getCOSObject().setItem(COSName.PROC_SET, defaultProcSet);
    }
}
