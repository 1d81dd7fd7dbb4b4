/*
 * Persists the store's currency and owned items in the libGDX preferences store named "store":
 * total score, ad flag, maximum jumps, shield count and another-chance count. Every setter flushes
 * at once, and the score, jump, shield and another-chance writers also log the new value. Spending
 * reuses addScore with a negated amount. The shield and another-chance counters change through
 * read, adjust and write steps on the stored value.
 */
package com.allaria.running.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;

public class StoreSettings {
    private Preferences preferences;

    public StoreSettings() {
        preferences = Gdx.app.getPreferences("store");
    }
    
    public void addScore(float score) {
        // The sum is rounded to a whole number before it is stored, so fractions are lost: a total
        // of 10 plus 2.6 stores 13.
        preferences.putFloat("totalScore", MathUtils.round(getTotalScore() + score));
        preferences.flush();
        Gdx.app.log("StoreSettings", "total score: " + getTotalScore());
    }
    
    public void spendScore(float score) {
        // Spending more than the stored total throws and leaves the total unchanged: with 50
        // stored, spending 60 fails, while spending 50 leaves 0.
        if (getTotalScore() < score) {
            throw new IllegalArgumentException("score greater than total score " + score + ">" + getTotalScore());
        }
        addScore(-score);
    }
    
    public float getTotalScore() {
        return preferences.getFloat("totalScore", 0);
    }
    
    public boolean isAdsEnabled() {
        return preferences.getBoolean("adsEnabled", true);
    }
    
    public int getMaxJumps() {
        return preferences.getInteger("maxJumps", 2);
    }
    
    public void setMaxJumps(int maxJumps) {
        preferences.putInteger("maxJumps", maxJumps);
        preferences.flush();
        Gdx.app.log("StoreSettings", "maxJumps: " + maxJumps);
    }
    
    public int getShields() {
        return preferences.getInteger("shields", 0);
    }
    
    public void addShields(int count) {
        setShields(getShields() + count);
    }
    
    public void addShield() {
        addShields(1);
    }
    
    public void useShield() {
        // There is no lower bound here: calling this with zero shields stores -1.
        setShields(getShields() - 1);
    }
    
    private void setShields(int shields) {
        preferences.putInteger("shields", shields);
        preferences.flush();
        Gdx.app.log("StoreSettings", "shields: " + shields);
    }
    
    public void addAnotherChance() {
        preferences.putInteger("anotherChance", getAnotherChance() + 1);
        preferences.flush();
        Gdx.app.log("StoreSettings", "anotherChance " + getAnotherChance());
    }
    
    public int getAnotherChance() {
        return preferences.getInteger("anotherChance", 0);
    }
    
    private void setAnotherChance(int chance) {
        preferences.putInteger("anotherChance", chance);
        preferences.flush();
        Gdx.app.log("StoreSettings", "anotherChance: " + chance);
    }
    
    public void useAnotherChance() {
        setAnotherChance(getAnotherChance() - 1);
    }
}
