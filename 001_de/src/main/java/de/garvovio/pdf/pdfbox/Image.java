/*
 * Places a raster image as a tagged Figure element, optionally wrapped in an invisible URI link
 * annotation. The constructor decodes the bytes into a PDImageXObject and takes its pixel size as
 * the initial width and height, which scaleToFitSize may shrink or enlarge. renderTo draws the
 * image once the base class has placed it and wraps the drawing in marked content. It then records
 * structure elements in markedContent so the document's parent tree can map each MCID back to
 * them.
 */
package de.garvovio.pdf.pdfbox;

import java.io.IOException;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSFloat;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDObjectReference;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.documentinterchange.markedcontent.PDMarkedContent;
import org.apache.pdfbox.pdmodel.documentinterchange.markedcontent.PDPropertyList;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary;

public class Image extends PDFElement implements Linkable {
    PDImageXObject image;
    PDAnnotationLink link;
    String alternativeText;

    private Image() {
        structureElementType = "Figure";
    }

    public Image(byte[] image, String alternativeText) throws IOException {
        // The image object is created in a new PDDocument of its own, not in the document it will
        // be drawn into.
        this(new PDDocument(), image, alternativeText);
    }

    public Image(PDDocument pdf, byte[] image, String alternativeText) throws IOException {
        this();
        this.image = PDImageXObject.createFromByteArray(pdf, image, "image");
        width = this.image.getWidth();
        height = this.image.getHeight();
        this.alternativeText = alternativeText;
    }

    @Override
    public void addLink(String destination, Page currentPage) throws IOException {
        link = new PDAnnotationLink();
        PDBorderStyleDictionary border = new PDBorderStyleDictionary();
        border.setWidth(0);
        link.setBorderStyle(border);
        PDActionURI action = new PDActionURI();
        action.setURI(destination);
        link.setAction(action);
    }

    @Override
    public void calculateSize() {
    }

    public PDImageXObject getImage() {
        return image;
    }

    @Override
    public boolean renderTo(Page page, float indentationLeft, PDStructureElement parent, COSArray markedContent) throws IOException {
        if (super.renderTo(page, indentationLeft)) {
            // The cursor marks the top edge, so the lower-left corner is at y minus the height.
            PDRectangle rect = new PDRectangle(getCursor().getX(), getCursor().getY() - getHeight(), getWidth(), getHeight());
            PDStructureElement child = new PDStructureElement(structureElementType, parent);
            child.setAlternateDescription(alternativeText);
            child.setPage(getCurrentPDPage());
            COSDictionary attributes = getAttributes();
            child.getCOSObject().setItem(COSName.A, attributes);
            COSDictionary properties = new COSDictionary();
            // The MCID is the current array size: with three entries already present, the image
            // gets MCID 3 and its element is appended as entry 3.
            properties.setInt(COSName.MCID, markedContent.size());
            // Alt goes on the marked content only when there is no link. With a link the sequence
            // is tagged Link, otherwise Image.
            if (link == null)
                properties.setString(COSName.ALT, alternativeText);
            page.contentStream.beginMarkedContent(link != null ? COSName.getPDFName("Link") : COSName.IMAGE, PDPropertyList.create(properties));
            page.contentStream.drawImage(image, getCursor().getX(), getCursor().getY() - getHeight(), getWidth(), getHeight());
            renderStyle(page, indentationLeft);
            isRenderedOnce = true;
            page.contentStream.endMarkedContent();
            PDMarkedContent mcid = new PDMarkedContent(COSName.IMAGE, properties);
            mcid.addXObject(image);

            // With a link, the Figure holds a Link element that owns both the marked content and
            // an object reference to the annotation. That Link element, not the Figure, is what
            // markedContent records.
            if (link != null) {
                link.setRectangle(rect);
                PDStructureElement linkElem = new PDStructureElement("Link", parent);
                linkElem.setPage(getCurrentPDPage());
                PDObjectReference linkDictionary = new PDObjectReference();
                linkDictionary.setReferencedObject(link);
                linkElem.appendKid(mcid);
                linkElem.appendKid(linkDictionary);
                markedContent.add(linkElem.getCOSObject());
                child.appendKid(linkElem);
                page.page.getAnnotations().add(link);
            } else {
                child.appendKid(mcid);
                markedContent.add(child.getCOSObject());
            }
            parent.appendKid(child);
        }
        // isRenderedOnce is set only on the placement path above.
        return isRenderedOnce;
    }

    public void scaleToFitSize(float maxWidth, float maxHeigth) {
        // One ratio for both axes keeps the aspect ratio: fitting 300 x 100 into 225 x 72 gives
        // min(0.72, 0.75) = 0.72, so the result is 216 x 72.
        float initialRatio = Math.min(maxHeigth / height, maxWidth / width);
        width = initialRatio * width;
        height = initialRatio * height;
    }

    /**
     * These attributes read the cursor, so they are valid only after placement. BBox holds x,
     * lower y, width and height, in that order.
     */
    protected COSDictionary getAttributes() {
        COSArray bbox = new COSArray();
        bbox.add(new COSFloat(getCursor().getX()));
        bbox.add(new COSFloat(getCursor().getY() - getHeight()));
        bbox.add(new COSFloat(getWidth()));
        bbox.add(new COSFloat(getHeight()));
        COSDictionary attributes = new COSDictionary();
        attributes.setItem(COSName.BBOX, bbox);
        attributes.setFloat(COSName.HEIGHT, height);
        attributes.setFloat(COSName.WIDTH, width);
        attributes.setItem(COSName.O, COSName.getPDFName("Layout"));
        attributes.setItem(COSName.getPDFName("Placement"), COSName.getPDFName("Block"));
        return attributes;
    }
}
