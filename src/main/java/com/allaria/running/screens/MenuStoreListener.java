/*
 * Handles the main menu's store button: after a vibration it calls showStore on the game held by
 * the menu screen.
 */
package com.allaria.running.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.allaria.running.Haptics;

class MenuStoreListener extends ClickListener {

    final MainMenuScreen menu;

    MenuStoreListener(MainMenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Haptics.vibrate();
        menu.game.showStore();
    }
    
}
