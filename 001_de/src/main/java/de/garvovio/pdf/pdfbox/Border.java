/*
 * Lists which sides of a cell get a stroke and draws them onto a PDFBox page content stream. Each
 * constant holds four flags in top, bottom, left, right order. draw turns the set flags into line
 * segments measured from a top-left start point.
 */
package de.garvovio.pdf.pdfbox;

import de.garvovio.pdf.BLBorder;

import java.awt.Color;
import java.io.IOException;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPageContentStream;

/**
 * Internal use.
 */
public enum Border {

	BOTTOM(false,true,false,false),
	BOX(true,true,true,true),
	LEFT(false,false,true,false),
	NO_BORDER(false,false,false,false),
	TOP(true,false,false,false);
	
	private boolean top;
	private boolean bottom;
	private boolean left;
	private boolean right;
	
	Border( boolean top, boolean bottom, boolean left, boolean right ) {
		this.top = top;
		this.bottom = bottom;
		this.left = left;
		this.right = right;
	}
	
	/**
	 * The point is the top-left corner, and since PDF y grows upward, the bottom edge lies
	 * bottomMargin below it. Lines are lengthened by half the stroke width: with borderWidth 2 the
	 * offset is 1, so a top line runs from x-1 to x+width+1 and the corners close fully. The
	 * strokes are marked as an artifact, which keeps them out of the tagged structure.
	 */
	public void draw ( PDPageContentStream contentStream, PDFBaseElement.Point point, float width, float bottomMargin, float borderWidth, Color borderColor ) throws IOException {
		contentStream.beginMarkedContent( COSName.ARTIFACT );
		contentStream.setStrokingColor( borderColor );
		contentStream.setLineWidth( borderWidth );
		float offset = borderWidth / 2f;
		if ( top ) {
			contentStream.moveTo( point.getX()-offset, point.getY() );
			contentStream.lineTo( point.getX()+width+offset, point.getY() );
		}
		if ( bottom ) {
			float y = point.getY() - bottomMargin;
			contentStream.moveTo( point.getX()-offset, y );
			contentStream.lineTo( point.getX()+width+offset, y );
		}
		if ( left ) {
			contentStream.moveTo( point.getX(), point.getY()+offset );
			contentStream.lineTo( point.getX(), point.getY() - bottomMargin -offset);
		}
		if ( right ) {
			contentStream.moveTo( point.getX()+width, point.getY()+offset );
			contentStream.lineTo( point.getX()+width, point.getY() - bottomMargin -offset);
		}
		contentStream.closeAndStroke();
		contentStream.endMarkedContent();
	}

	public static Border getBorder(BLBorder border) {
		return Border.valueOf(border.toString());
	}
	
}
