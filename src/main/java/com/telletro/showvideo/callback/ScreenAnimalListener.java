package com.telletro.showvideo.callback;

/**
 * Base of the screen animation listeners.
 */
public class ScreenAnimalListener {
}
