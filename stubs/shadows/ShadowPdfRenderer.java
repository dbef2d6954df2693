/*
 * Robolectric shadow of android.graphics.pdf.PdfRenderer and PdfRenderer.Page, standing in for the
 * platform's PDF renderer, which fails under Robolectric (its PdfProcessor calls a FileDescriptor
 * method that Robolectric's runtime lacks). The document is read from the ParcelFileDescriptor and
 * rendered with Apache PDFBox into a java.awt image whose pixels are drawn over the Bitmap's.
 * Registered for the tests and the start in src/test/resources/robolectric.properties.
 */
package shadows;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    @RealObject
    private PdfRenderer realRenderer;

    private ParcelFileDescriptor descriptor;
    private PDDocument document;
    private PDFRenderer pdfRenderer;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // the renderer owns the descriptor: read the file from its start, close it in close()
        this.descriptor = input;
        FileChannel channel = new FileInputStream(input.getFileDescriptor()).getChannel();
        ByteBuffer bytes = ByteBuffer.allocate((int) channel.size());
        while (bytes.hasRemaining() && channel.read(bytes, bytes.position()) > 0) {
            // read until the buffer is full
        }
        try {
            // A file that needs a password fails here with IOException, where the platform's
            // renderer throws SecurityException.
            document = PDDocument.load(bytes.array());
        } catch (IOException e) {
            throw new IOException("file not in PDF format or corrupted", e);
        }
        pdfRenderer = new PDFRenderer(document);
    }

    @Implementation
    protected int getPageCount() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Only the index is checked: the platform also throws IllegalStateException when another
        // page is still open or the renderer is closed, which this shadow never does.
        if (index < 0 || index >= document.getNumberOfPages()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        try {
            Constructor<PdfRenderer.Page> constructor =
                    PdfRenderer.Page.class.getDeclaredConstructor(PdfRenderer.class, int.class);
            constructor.setAccessible(true);
            return constructor.newInstance(realRenderer, index);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Closes the document and the descriptor it was given, as the platform's renderer does (a descriptor left open
     * is closed by its finalizer on the JVM's finalizer thread, where Robolectric's native runtime can abort).
     * ParcelFileDescriptor.close() reaches into java.io.FileDescriptor: the tests' JVM opens java.base/java.io.
     */
    @Implementation
    protected void close() {
        // No check for an open page: the platform's close throws IllegalStateException while a
        // page is still open.
        try {
            document.close();
            descriptor.close();
        } catch (IOException e) {
            // closing releases only memory and the descriptor
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {

        private ShadowPdfRenderer renderer;
        private int index;

        @Implementation
        protected void __constructor__(PdfRenderer outer, int index) {
            this.renderer = Shadow.extract(outer);
            this.index = index;
        }

        /** Width in points of the page as shown (its crop box, turned by its rotation). */
        @Implementation
        protected int getWidth() {
            PDPage page = renderer.document.getPage(index);
            PDRectangle box = page.getCropBox();
            return (int) (page.getRotation() % 180 == 0 ? box.getWidth() : box.getHeight());
        }

        @Implementation
        protected int getHeight() {
            PDPage page = renderer.document.getPage(index);
            PDRectangle box = page.getCropBox();
            return (int) (page.getRotation() % 180 == 0 ? box.getHeight() : box.getWidth());
        }

        /**
         * Draws the page over the bitmap's pixels. transform maps page points (origin top left) to
         * bitmap pixels; when null, the page is stretched over destClip, or over the whole bitmap.
         */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            // renderMode and the bitmap's config are not checked; the platform throws
            // IllegalArgumentException for a mode other than display or print and for a bitmap
            // that is not ARGB_8888.
            int width = destination.getWidth();
            int height = destination.getHeight();
            Rect clip = destClip != null ? destClip : new Rect(0, 0, width, height);
            AffineTransform pageToBitmap;
            if (transform != null) {
                float[] m = new float[9];
                transform.getValues(m);
                pageToBitmap = new AffineTransform(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y],
                        m[Matrix.MSKEW_X], m[Matrix.MSCALE_Y], m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]);
            } else {
                pageToBitmap = new AffineTransform();
                pageToBitmap.translate(clip.left, clip.top);
                pageToBitmap.scale((double) clip.width() / getWidth(), (double) clip.height() / getHeight());
            }

            BufferedImage layer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D graphics = layer.createGraphics();
            graphics.setBackground(new Color(0, 0, 0, 0));
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            graphics.clipRect(clip.left, clip.top, clip.width(), clip.height());
            graphics.transform(pageToBitmap);
            try {
                renderer.pdfRenderer.renderPageToGraphics(index, graphics);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot render page " + index, e);
            } finally {
                graphics.dispose();
            }

            int[] pixels = new int[width * height];
            destination.getPixels(pixels, 0, width, 0, 0, width, height);
            BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            result.setRGB(0, 0, width, height, pixels, 0, width);
            Graphics2D over = result.createGraphics();
            over.setComposite(AlphaComposite.SrcOver);
            over.drawImage(layer, 0, 0, null);
            over.dispose();
            result.getRGB(0, 0, width, height, pixels, 0, width);
            destination.setPixels(pixels, 0, width, 0, 0, width, height);
        }

        @Implementation
        protected void close() {
            // After close, calls on the page fail with NullPointerException rather than the
            // platform's IllegalStateException.
            renderer = null;
        }
    }
}
