/*
 * Gives access to the player's settings and store data, built new on each call, and to the store
 * item registry registered with Game2.
 */
package com.allaria.running;

import com.allaria.running.settings.GameSettings;
import com.allaria.running.settings.StoreSettings;
import com.allaria.running.store.StoreItemRegistry;

/**
 * The player's stored data. Each call reads the application's current preferences.
 */
public class GameData {
    private static final GameData INSTANCE = new GameData();

    public static GameData getInstance() {
        return INSTANCE;
    }

    public GameSettings getSettings() {
        return new GameSettings();
    }

    public StoreSettings getStoreSettings() {
        return new StoreSettings();
    }

    public StoreItemRegistry getStoreItemRegistry() {
        // Null until one is registered.
        return Game2.instance().get(StoreItemRegistry.class);
    }
}
