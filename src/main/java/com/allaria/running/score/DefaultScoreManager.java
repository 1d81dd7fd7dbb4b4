/*
 * Stands in for an online score service by writing each call to the libGDX log, while keeping the
 * local best in the game settings. saveLocalScore reads the stored best through getLocalBest and
 * writes the new score only when it is strictly greater.
 */
package com.allaria.running.score;

import com.badlogic.gdx.Gdx;
import com.allaria.running.GameData;

import java.util.HashMap;
import java.util.Map;

public class DefaultScoreManager implements ScoreManager {

    private Map<Integer, Boolean> flags = new HashMap<>();

    public DefaultScoreManager() {
        // The constructor puts key 1 with the value false into this map.
        flags.put(1, false);
    }

    @Override
    public void showScores() {
        Gdx.app.log("DefaultScoreManager", "showScores");
    }

    @Override
    public void showAchievements() {
        Gdx.app.log("DefaultScoreManager", "showAchievements");
    }

    @Override
    public void submitScore(float score, int board) {
        Gdx.app.log("DefaultScoreManager", "submitScore: " + score);
    }

    @Override
    public float getLocalBest() {
        Gdx.app.debug("DefaultScoreManager", "getLocalBest");
        return GameData.getInstance().getSettings().getLocalScore();
    }

    @Override
    public void saveLocalScore(float score) {
        Gdx.app.log("DefaultScoreManager", "local score: " + score);
        // Only a strictly greater score is stored, so a score of 12.0 against a stored best of
        // 12.0 leaves the settings untouched.
        if (score > getLocalBest()) {
            GameData.getInstance().getSettings().setLocalScore(score);
        }
    }

    @Override
    public void startGame() {
        Gdx.app.log("DefaultScoreManager", "startGame");
    }

}
