package com.allaria.running.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.allaria.running.Haptics;
import com.allaria.running.RunningGame;

class GameOverMenuListener extends ClickListener {

    final GameOverWindow window;
    final RunningGame game;

    GameOverMenuListener(GameOverWindow window, RunningGame game) {
        this.window = window;
        this.game = game;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Closes the game-over window before switching to the main menu, so it does not stay
        // on the HUD.
        Haptics.vibrate();
        window.close();
        game.showMainMenu();
    }
}
