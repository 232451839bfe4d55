// Server stand-ins: label recognition by picture content, shared by the v3 and the legacy stand-in.
package stubs.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class Pictures {

    private Pictures() {
    }

    /** A picture's look: the mean colour of each cell of a 4 x 4 grid over it; null when it is no picture. */
    public static int[] look(byte[] picture) {
        BufferedImage img;
        try {
            img = picture == null ? null : ImageIO.read(new ByteArrayInputStream(picture));
        } catch (IOException e) {
            return null;
        }
        if (img == null) {
            return null;
        }
        int[] sum = new int[48];
        int[] n = new int[16];
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int cell = y * 4 / img.getHeight() * 4 + x * 4 / img.getWidth();
                int rgb = img.getRGB(x, y);
                sum[cell * 3] += rgb >> 16 & 0xff;
                sum[cell * 3 + 1] += rgb >> 8 & 0xff;
                sum[cell * 3 + 2] += rgb & 0xff;
                n[cell]++;
            }
        }
        for (int i = 0; i < sum.length; i++) {
            sum[i] /= Math.max(1, n[i / 3]);
        }
        return sum;
    }

    /** Two looks are of one label when their cells' colours differ by less than 4 levels on average (a photo's light and its JPEG's loss). */
    public static boolean alike(int[] a, int[] b) {
        if (a == null || b == null) {
            return false;
        }
        int d = 0;
        for (int i = 0; i < a.length; i++) {
            d += Math.abs(a[i] - b[i]);
        }
        return d < 4 * a.length;
    }
}
