/*
 * Calls the static loaders of Box and Bee together, so one reset before a run refreshes both.
 */
package com.allaria.running.actors;

import com.allaria.running.c.Bee;
import com.allaria.running.c.Box;

/**
 * The state that all actors of a kind share, set anew for each run.
 */
public class ActorState {
    public static void reset() {
        Box.loadTexture();
        Bee.loadAnimation();
    }
}
