/*
 * Loads every image, sound, the menu music and the UI skin into one AssetManager held by a lazily
 * built singleton, then hands them out by name. load() must finish before any getter or update(),
 * because AssetManager.get throws for an asset that is not loaded. update() also starts or stops
 * the menu music, joining the flag set by playMenuMusic and stopMenuMusic with the audio setting
 * read on every call. The static dispose() frees everything and drops the singleton, so a later
 * get() returns a fresh, empty instance that needs load() again.
 */
package com.allaria.running;

import com.allaria.running.audio.NullSound;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

/**
 * Images, sounds, the menu music and the skin, all loaded by load() before any screen is built.
 * Images are data/image/NAME.png, but for the .jpg backgrounds read with getTexture.
 */
public class Assets {
    private static final String IMAGES = "data/image/";
    private static final String MENU_BG = IMAGES + "menuBg.jpg";
    private static final String MUSIC = "data/sound/music.ogg";
    private static final String SKIN = "data/skin/uiskin.json";
    private static final String[] PNGS = {"bg", "pig", "trail", "box", "bee1", "bee2", "bee3", "coin", "hazard",
            "ground", "shield", "explosion", "playButton", "storeButton", "leaderboardsButton", "achievementsButton",
            "soundButton", "muteButton", "restartButton", "menuButton", "closeButton"};
    private static final String[] SOUNDS = {"data/sound/explosion.ogg", "data/sound/jump.ogg", "data/sound/hit.ogg"};

    /**
     * Created on the first get() and set back to null by dispose().
     */
    private static Assets instance;

    private final AssetManager manager = new AssetManager();
    /**
     * Whether a screen wants the menu music; the audio setting can still keep it silent.
     */
    private boolean menuMusicOn;

    public static Assets get() {
        if (instance == null) {
            instance = new Assets();
        }
        return instance;
    }

    public static Assets getInstance() {
        return get();
    }

    /**
     * Waits until every file is loaded; a file loaded before is kept.
     */
    public void load() {
        manager.load(MENU_BG, Texture.class);
        for (String name : PNGS) {
            manager.load(IMAGES + name + ".png", Texture.class);
        }
        for (String path : SOUNDS) {
            manager.load(path, Sound.class);
        }
        manager.load(MUSIC, Music.class);
        manager.load(SKIN, Skin.class);
        // Blocks until the whole queue is loaded, so the call returns only with every asset ready.
        manager.finishLoading();
    }

    public static void dispose() {
        if (instance != null) {
            // Disposing the manager unloads its assets, so regions handed out earlier by texture()
            // lose their texture too.
            instance.manager.dispose();
            instance = null;
        }
    }

    /**
     * Goes on with any loading and keeps the menu music in line with the audio setting.
     */
    public void update() {
        manager.update();
        Music music = get(MUSIC, Music.class);
        // Read on each call, so muting in the settings stops the music at the next update even
        // while menuMusicOn stays true.
        boolean play = menuMusicOn && GameData.getInstance().getSettings().isAudioEnabled();
        if (play && !music.isPlaying()) {
            music.setLooping(true);
            music.play();
        } else if (!play && music.isPlaying()) {
            // stop, not pause, so music turned back on starts again from the beginning.
            music.stop();
        }
    }

    public void playMenuMusic() {
        menuMusicOn = true;
        update();
    }

    public void stopMenuMusic() {
        menuMusicOn = false;
        update();
    }

    public <T> T get(String path, Class<T> type) {
        return manager.get(path, type);
    }

    /**
     * Like get, but a sound is a NullSound while the audio is off.
     */
    public <T> T asset(String path, Class<T> type) {
        if (type == Sound.class && !GameData.getInstance().getSettings().isAudioEnabled()) {
            // A new NullSound on each call; only Sound is swapped here, and music is silenced by
            // update() instead.
            return type.cast(new NullSound());
        }
        return get(path, type);
    }

    public TextureRegion texture(String name) {
        // A fresh region over the whole shared texture on each call, while the Texture stays owned
        // by the manager; a name not in PNGS was never loaded, so get throws.
        return new TextureRegion(get(IMAGES + name + ".png", Texture.class));
    }

    /**
     * Frames NAME1 to NAMEn.
     */
    public Array<TextureRegion> frames(String name, int count) {
        Array<TextureRegion> frames = new Array<TextureRegion>();
        for (int i = 1; i <= count; i++) {
            // frames("bee", 3) asks for bee1, bee2 and bee3 in that order; a count of 0 gives an
            // empty array.
            frames.add(texture(name + i));
        }
        return frames;
    }

    public TextureRegion getRegion(String name) {
        return texture(name);
    }

    public TextureRegion getMenuRegion(String name) {
        return texture(name);
    }

    public Texture getTexture(String name) {
        // Only menuBg is loaded as a .jpg, so it is the one name this can return.
        return get(IMAGES + name + ".jpg", Texture.class);
    }

    public Skin getSkin() {
        return get(SKIN, Skin.class);
    }
}
