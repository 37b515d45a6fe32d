/*
 * Bundles an int imageResource with a main text and a sub text, all set once by the constructor
 * and exposed only through getters.
 */
package com.valmerix.datamodels;

public class Slider {
    private int imageResource;
    private String mainText, subText;

    public Slider(int imageResource, String mainText, String subText) {
        this.imageResource = imageResource;
        this.mainText = mainText;
        this.subText = subText;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getMainText() {
        return mainText;
    }

    public String getSubText() {
        return subText;
    }
}
