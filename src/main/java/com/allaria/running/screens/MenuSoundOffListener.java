/*
 * Handles the mute icon that the menu shows while audio is off. A click vibrates, turns audio on
 * in the settings, and has the menu swap in the sound icon.
 */
package com.allaria.running.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.allaria.running.GameData;
import com.allaria.running.Haptics;

class MenuSoundOffListener extends ClickListener {

    final MainMenuScreen menu;

    MenuSoundOffListener(MainMenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Haptics.vibrate();
        GameData.getInstance().getSettings().setAudioEnabled(true);
        menu.refreshSoundButton();
    }

}
