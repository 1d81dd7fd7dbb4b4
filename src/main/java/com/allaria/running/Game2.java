/*
 * Keeps a process-wide list of service objects looked up by class or interface, with shortcuts to
 * analytics, the store's score data and the Assets singleton. A lookup walks the list from the
 * newest entry, so a later registration of the same type shadows an earlier one.
 */
package com.allaria.running;

import com.allaria.running.b.Analytics;
import com.allaria.running.settings.StoreSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's services. Platform code registers them before create() calls init(); the game and the
 * store look them up here by type.
 */
public class Game2 {
    private static final Game2 INSTANCE = new Game2();

    /**
     * Newest first, so a service registered later takes the place of an earlier one of its type.
     */
    private final List<Object> services = new ArrayList<Object>();

    public static Game2 instance() {
        return INSTANCE;
    }

    public void register(Object service) {
        services.add(0, service);
    }

    /**
     * Returns null when nothing of that type is registered.
     */
    public <T> T get(Class<T> type) {
        for (Object service : services) {
            // isInstance also matches subclasses and implemented interfaces, so one object can
            // answer for several types.
            if (type.isInstance(service)) {
                return type.cast(service);
            }
        }
        return null;
    }

    /**
     * Runs once the assets are loaded: the menu music starts (it stays silent while muted).
     */
    public void init() {
        // Needs Assets.load() done first, because playMenuMusic runs update(), which reads the
        // loaded music.
        sound().playMenuMusic();
    }

    public Analytics analytics() {
        return get(Analytics.class);
    }

    /**
     * The store's totals and items, where a run's score is added.
     */
    public StoreSettings scores() {
        return GameData.getInstance().getStoreSettings();
    }

    public Assets sound() {
        return Assets.get();
    }
}
