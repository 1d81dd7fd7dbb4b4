/*
 * Configures an LWJGL3 window titled Running and starts a new RunningGame in it.
 */
package com.allaria.running.desktop;

import com.allaria.running.RunningGame;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in an 800x480 desktop window.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Running");
        config.setWindowedMode(800, 480);
        // the camera moves by the frame, so the frame rate is held where vsync can't hold it
        config.setForegroundFPS(60);
        // The application's constructor runs the game loop and returns only once that loop ends.
        new Lwjgl3Application(new RunningGame(), config);
    }
}
