/*
 * Analytics that writes every event or error to the libGDX log.
 */
package com.allaria.running.b;

import com.badlogic.gdx.Gdx;

public class DefaultAnalytics implements Analytics {
    @Override
    public void logEvent(String category, String action) {
        logEvent(category, action, null, null);
    }

    @Override
    public void logEvent(String category, String action, String label) {
        logEvent(category, action, label, null);
    }

    /**
     * Fields are joined with "|", and a missing label or value prints as null. For example, a
     * two-argument call gives "Menu|play|null|null".
     */
    public void logEvent(String category, String action, String label, Long value) {
        Gdx.app.log("DefaultAnalytics", category + "|" + action + "|" + label + "|" + value);
    }

    @Override
    public void logError(String description, Throwable error) {
        // The error must be non-null, because its message is read.
        Gdx.app.log("DefaultAnalytics", description + ": " + error.getMessage());
    }
}
