package com.allaria.running.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.allaria.running.Haptics;
import com.allaria.running.RunningGame;

class GameOverLeaderboardsListener extends ClickListener {

    final GameOverWindow window;
    final RunningGame game;

    GameOverLeaderboardsListener(GameOverWindow window, RunningGame game) {
        this.window = window;
        this.game = game;
    }
    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Unlike the other game-over buttons, this one leaves the window open and only calls
        // showScores.
        Haptics.vibrate();
        game.showScores();
    }
}
