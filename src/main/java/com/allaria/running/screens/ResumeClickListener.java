/*
 * Handles a click on the pause dialog's close button: it vibrates, removes the dialog, then
 * unpauses the current screen.
 */
package com.allaria.running.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.allaria.running.Haptics;
import com.allaria.running.RunningGame;

class ResumeClickListener extends ClickListener {
    final PauseDialog dialog;
    final RunningGame game;

    ResumeClickListener(PauseDialog dialog, RunningGame game) {
        this.dialog = dialog;
        this.game = game;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Haptics.vibrate();
        // The game's current screen must be a GameScreen when this runs, or the cast on the next
        // line throws ClassCastException.
        dialog.dismiss();
        ((GameScreen) game.getScreen()).unpause();
    }
}
