/*
 * Handles the sound icon that the menu shows while audio is on. A click vibrates, turns audio off
 * in the settings, and has the menu swap in the mute icon.
 */
package com.allaria.running.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.allaria.running.GameData;
import com.allaria.running.Haptics;

class MenuSoundOnListener extends ClickListener {

    final MainMenuScreen menu;

    MenuSoundOnListener(MainMenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Haptics.vibrate();
        GameData.getInstance().getSettings().setAudioEnabled(false);
        menu.refreshSoundButton();
    }
}
