/*
 * Holds slider group names and a ratio string as reassignable public static strings, with no
 * logic.
 */
package app.keys;

public class SliderKeys {

    public static String defaultSliders = "DefaultSliders";
    public static String extraSliders = "ExtraSliders";
    public static String relatedSlider = "RelatedSlider";

    public static String sliderRatio = "1ratio1";
}
