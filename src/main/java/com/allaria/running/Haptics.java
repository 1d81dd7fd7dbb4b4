/*
 * Gives one short vibration of 50 milliseconds through libGDX input.
 */
package com.allaria.running;

import com.badlogic.gdx.Gdx;

public class Haptics {
    /** Pequena vibração curta */
    public static void vibrate() {
        Gdx.input.vibrate(50);
    }
}
