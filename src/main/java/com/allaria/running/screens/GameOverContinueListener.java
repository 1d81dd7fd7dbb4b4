/*
 * Handles the Continue button of the game-over window. After a vibration it removes the window
 * from its stage with close, then calls continueGame on the game, so the window does not stay on
 * the HUD.
 */
package com.allaria.running.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.allaria.running.Haptics;
import com.allaria.running.RunningGame;

class GameOverContinueListener extends ClickListener {

    final GameOverWindow window;
    final RunningGame game;

    GameOverContinueListener(GameOverWindow window, RunningGame game) {
        this.window = window;
        this.game = game;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Haptics.vibrate();
        window.close();
        game.continueGame();
    }
}
