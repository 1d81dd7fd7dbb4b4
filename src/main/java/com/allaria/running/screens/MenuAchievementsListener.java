package com.allaria.running.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.allaria.running.Haptics;

class MenuAchievementsListener extends ClickListener {

    final MainMenuScreen menu;

    MenuAchievementsListener(MainMenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The achievements button calls showAchievements on the game, after haptic feedback.
        Haptics.vibrate();
        menu.game.showAchievements();
    }

}
