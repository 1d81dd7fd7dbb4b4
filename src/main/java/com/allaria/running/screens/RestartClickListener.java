/*
 * Handles a click on the pause dialog's restart button: it vibrates, removes the dialog from its
 * stage, then asks the game to start a new run.
 */
package com.allaria.running.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.allaria.running.Haptics;
import com.allaria.running.RunningGame;

class RestartClickListener extends ClickListener {
    final PauseDialog dialog;
    final RunningGame game;

    RestartClickListener(PauseDialog dialog, RunningGame game) {
        this.dialog = dialog;
        this.game = game;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Haptics.vibrate();
        dialog.dismiss();
        game.startGame();
    }
}
