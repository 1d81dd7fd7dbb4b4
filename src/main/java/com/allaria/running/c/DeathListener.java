/*
 * A single callback, implemented by Shield to absorb a death and spend a stored shield.
 */
package com.allaria.running.c;

/**
 * Takes the ball's death in its place.
 */
public interface DeathListener {
    void onDeath();
}
