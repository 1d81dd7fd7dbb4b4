package com.allaria.running.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.allaria.running.Haptics;
import com.allaria.running.RunningGame;

class MenuClickListener extends ClickListener {
    final PauseDialog dialog;
    final RunningGame game;

    MenuClickListener(PauseDialog dialog, RunningGame game) {
        this.dialog = dialog;
        this.game = game;
    }

    /**
     * The dialog is removed first, then the main menu is requested, so the pause window does
     * not stay on the old stage.
     */
    @Override
    public void clicked(InputEvent event, float x, float y) {
        Haptics.vibrate();
        dialog.dismiss();
        game.showMainMenu();
    }
}
