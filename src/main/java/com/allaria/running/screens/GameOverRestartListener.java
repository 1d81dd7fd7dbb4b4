/*
 * Handles the restart button of the game-over window. It vibrates, removes the window from its
 * stage with close, and then calls startGame on the game, so the window is gone before the new run
 * is set up.
 */
package com.allaria.running.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.allaria.running.Haptics;
import com.allaria.running.RunningGame;

class GameOverRestartListener extends ClickListener {

    final GameOverWindow window;
    final RunningGame game;

    GameOverRestartListener(GameOverWindow window, RunningGame game) {
        this.window = window;
        this.game = game;
    }
    @Override
    public void clicked(InputEvent event, float x, float y) {
        Haptics.vibrate();
        window.close();
        game.startGame();
    }
}
