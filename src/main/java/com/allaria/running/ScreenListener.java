/*
 * Callback that receives the class of each screen RunningGame switches to.
 */
package com.allaria.running;

public interface ScreenListener {
    void onScreenChanged(Class<?> screen);
}
