/*
 * Handles the store button of the game-over window. It vibrates, removes the window from its stage
 * with close, and then calls showStore on the game, so the window is not left on the HUD.
 */
package com.allaria.running.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.allaria.running.Haptics;
import com.allaria.running.RunningGame;

class GameOverStoreListener extends ClickListener {

    final GameOverWindow window;
    final RunningGame game;

    GameOverStoreListener(GameOverWindow window, RunningGame game) {
        this.window = window;
        this.game = game;
    }
    @Override
    public void clicked(InputEvent event, float x, float y) {
        Haptics.vibrate();
        window.close();
        game.showStore();
    }
}
