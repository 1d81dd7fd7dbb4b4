/*
 * Reads and writes player settings in the libGDX preferences store named "settings". Each setter
 * flushes at once, so the value is written out right away. When a key is absent, the getters
 * supply defaults: score 0, tutorial shown, audio on.
 */
package com.allaria.running.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GameSettings {
    private Preferences preferences;

    public GameSettings() {
        preferences = Gdx.app.getPreferences("settings");
    }

    public void setLocalScore(float score) {
        // Overwrites the stored score with no comparison, so any check against the previous best
        // must happen in the caller.
        preferences.putFloat("localScore", score);
        preferences.flush();
    }

    public float getLocalScore() {
        return preferences.getFloat("localScore", 0);
    }

    public void setGlobalScoreDisabled(boolean disabled) {
        preferences.putBoolean("globalScoreDisabled", disabled);
        preferences.flush();
    }

    public void setShowTutorial(boolean show) {
        preferences.putBoolean("showTutorial", show);
        preferences.flush();
    }

    public boolean isShowTutorial() {
        return preferences.getBoolean("showTutorial", true);
    }
    
    public void setAudioEnabled(boolean enabled) {
        preferences.putBoolean("audioEnabled", enabled);
        preferences.flush();
    }

    public boolean isAudioEnabled() {
        return preferences.getBoolean("audioEnabled", true);
    }
}
