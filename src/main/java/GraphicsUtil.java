/*
 * Static drawing and number helpers. loadImage returns null rather than throwing when an image
 * can't be read. drawRegion and drawMirrored copy one cell of a strip as it is or flipped,
 * drawRegionReversed counts the cell from the right edge, and drawClipped draws through a clip and
 * then resets it to a fixed 176 by 208 area. drawFrame picks one of five cells from frame
 * thresholds and passes it to drawRegion or drawRegionReversed. A single Random built in the
 * static block serves every randomInt call.
 */
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GraphicsUtil {
    public static final Font defaultFont;
    private static final Random random;
	private GraphicsUtil() {}
	public static Image loadImage(final String s) {
        Image image = null;
        try {
            image = Image.createImage(s);
        }
        catch (Exception e) {
            // On failure only the path is printed and null is returned, so callers get null for a
            // missing or unreadable image.
            System.out.println(new StringBuffer().append("path").append(s).toString());
        }
        return image;
    }

    public static final void drawClipped(Graphics g, Image img, int dx, int dy, int sx, int sy, int sw, int sh) {
        g.setClip(dx, dy, sw, sh);
        // Shifting by the source offset puts (sx, sy) at (dx, dy), and the clip keeps only an sw
        // by sh area.
        g.drawImage(img, dx - sx, dy - sy, Graphics.TOP | Graphics.LEFT);
        // The clip goes back to this fixed area, not to whatever clip the caller had set.
        g.setClip(0, 0, 176, 208);
    }
    public static final void drawRegion(Graphics g, Image img, int dx, int dy, int sx, int sy, int sw, int sh) {
        g.drawRegion(img, sx, sy, sw, sh, Sprite.TRANS_NONE, dx, dy, Graphics.TOP | Graphics.LEFT);
    }

    public static final void drawMirrored(Graphics g, Image img, int dx, int dy, int sx, int sy, int sw, int sh) {
        g.drawRegion(img, sx, sy, sw, sh, Sprite.TRANS_MIRROR, dx, dy, Graphics.TOP | Graphics.LEFT);
    }

    // Picks the frame counted from the image's right edge and draws it mirrored
    public static final void drawRegionReversed(Graphics g, Image img, int dx, int dy, int sx, int sy, int sw, int sh) {
        // With a 140 wide image and 28 wide cells, sx 0 gives (140 - 0) / 28 - 1 = 4, the cell at
        // x 112; sx 28 gives cell 3 at x 84.
        g.drawRegion(img, ((img.getWidth() - sx) / sw - 1) * sw, sy, sw, sh, Sprite.TRANS_MIRROR, dx, dy, Graphics.TOP | Graphics.LEFT);
    }

    public static final int randomInt(int min, int max) {
        // For min 2 and max 5 the divisor is 4, so the remainder lies in -3..3 and its absolute
        // value in 0..3, giving results from 2 to 5 inclusive; max equal to min - 1 makes the
        // divisor 0 and throws ArithmeticException.
        return Math.abs(random.nextInt() % (max - min + 1)) + min;
    }

    /**
     * Thresholds o1..o5 are tested in order, so they must ascend; the first one at or above frame
     * picks the cell, and a frame above o5 or any other direction draws nothing. Direction 2 runs
     * forward from offset - 1, direction 1 mirrored backward from offset1 - 1.
     */
    public static final void drawFrame(Graphics g, Image img, int direction, int x, int y, int offset, int offset1, int y2, int f_width, int f_height, int frame, int o1, int o2, int o3, int o4, int o5) {
        switch (direction) {
            case 2:
                if (frame <= o1) {
                    // With offset 3 and 20 wide cells, the five bands read x 40, 60, 80, 100 and
                    // 120.
                    drawRegion(g, img, x, y, (offset - 1) * f_width, y2, f_width, f_height);
                    break;
                }
                if (frame <= o2) {
                    drawRegion(g, img, x, y, offset * f_width, y2, f_width, f_height);
                    break;
                }
                if (frame <= o3) {
                    drawRegion(g, img, x, y, (offset + 1) * f_width, y2, f_width, f_height);
                    break;
                }
                if (frame <= o4) {
                    drawRegion(g, img, x, y, (offset + 2) * f_width, y2, f_width, f_height);
                    break;
                }
                if (frame <= o5) {
                    drawRegion(g, img, x, y, (offset + 3) * f_width, y2, f_width, f_height);
                    break;
                }
                break;
            case 1:
                if (frame <= o1) {
                    // Through drawRegionReversed this walks the strip from the left: on a 100 wide
                    // strip of 20 wide cells with offset1 5, the five bands draw cells 0 to 4
                    // mirrored.
                    drawRegionReversed(g, img, x, y, (offset1 - 1) * f_width, y2, f_width, f_height);
                    break;
                }
                if (frame <= o2) {
                    drawRegionReversed(g, img, x, y, (offset1 - 2) * f_width, y2, f_width, f_height);
                    break;
                }
                if (frame <= o3) {
                    drawRegionReversed(g, img, x, y, (offset1 - 3) * f_width, y2, f_width, f_height);
                    break;
                }
                if (frame <= o4) {
                    drawRegionReversed(g, img, x, y, (offset1 - 4) * f_width, y2, f_width, f_height);
                    break;
                }
                if (frame <= o5) {
                    drawRegionReversed(g, img, x, y, (offset1 - 5) * f_width, y2, f_width, f_height);
                    break;
                }
                break;
            default:
                break;
        }
    }

    static {
        defaultFont = Font.getDefaultFont();
        random = new Random();
    }
}
