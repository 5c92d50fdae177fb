/*
 * Extends ScreenAnimalListener with a photoClicked hook whose body does nothing.
 */
package com.telletro.showvideo.callback;

public class ScreenSvgAnimalListener extends ScreenAnimalListener{
    public void photoClicked(String svgUrl, String title) {

    }
}
