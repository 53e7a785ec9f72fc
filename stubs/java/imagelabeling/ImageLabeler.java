/*
 * Stand-in for an on-device image labelling SDK, which can't be had here: it names what a picture shows, most
 * likely first. This one names the picture's main colours: each colour that covers at least a tenth of it.
 */
package imagelabeling;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;

public final class ImageLabeler {
    private static final String[] COLOURS = {"Black", "White", "Grey", "Red", "Orange", "Yellow", "Green", "Blue", "Purple", "Pink"};
    /** Where each hue from Red to Pink ends, in degrees; red starts again after the last. */
    private static final float[] HUE_ENDS = {15, 45, 70, 170, 260, 290, 345};

    private ImageLabeler() {
    }

    /** The labels of the picture, most likely first. */
    public static ArrayList<String> label(Bitmap picture) {
        int[] counts = new int[COLOURS.length];
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                counts[colour(picture.getPixel(x, y))]++;
            }
        }
        ArrayList<String> labels = new ArrayList<>();
        int pixels = picture.getWidth() * picture.getHeight();
        while (true) {
            int most = 0;
            for (int i = 1; i < counts.length; i++) {
                most = counts[i] > counts[most] ? i : most;
            }
            if (counts[most] * 10 < pixels || counts[most] == 0) {
                return labels;
            }
            labels.add(COLOURS[most]);
            counts[most] = 0;
        }
    }

    private static int colour(int pixel) {
        float[] hsv = new float[3];
        Color.colorToHSV(pixel, hsv);
        if (hsv[2] < 0.2f) {
            return 0;
        }
        if (hsv[1] < 0.15f) {
            return hsv[2] > 0.8f ? 1 : 2;
        }
        int hue = 0;
        while (hue < HUE_ENDS.length && hsv[0] >= HUE_ENDS[hue]) {
            hue++;
        }
        return hue == HUE_ENDS.length ? 3 : 3 + hue;
    }
}
