/*
 * Drives the main menu through the shared game test harness and checks what it draws and what its
 * buttons do. The images helper flattens the stage's actor tree into the file names of the
 * textures it shows, so a test can compare the whole menu layout with one list. Tests also check
 * the sound toggle, which writes the audioEnabled preference and swaps its icon. They check the
 * score buttons and the exit key through the mocked log.
 */
package com.allaria.running;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.allaria.running.screens.GameScreen;
import com.allaria.running.screens.MainMenuScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MainMenuTest extends GameTest {

    /** The image file of each image and image button on the stage, in the order drawn. */
    static List<String> images(Group group) {
        // Walks the children in order and goes depth first, so the list follows draw order across
        // nested groups.
        List<String> names = new ArrayList<String>();
        for (Actor actor : group.getChildren()) {
            // ImageButton is itself a Group, so it is tested first and gives one name from its up
            // image instead of recursing into its inner image.
            Object drawable = actor instanceof ImageButton ? ((ImageButton) actor).getStyle().imageUp
                    : actor instanceof Image ? ((Image) actor).getDrawable() : null;
            if (drawable != null) {
                // Any drawable other than a TextureRegionDrawable fails this cast, so every image
                // on the stage is expected to be backed by a texture region.
                Texture texture = ((TextureRegionDrawable) drawable).getRegion().getTexture();
                // The greedy pattern removes everything up to the last slash of the texture's
                // path, so a/b/menuBg.jpg becomes menuBg.jpg.
                names.add(texture.toString().replaceAll(".*/", ""));
            } else if (actor instanceof Group) {
                names.addAll(images((Group) actor));
            }
        }
        return names;
    }

    private Stage menu() {
        // The cast fails if the game has left the main menu, so callers must still be on it.
        return (MainMenuScreen) game.getScreen();
    }

    @Test
    public void theMenuShowsItsBackgroundAndButtons() {
        frames(1);
        // The list is ordered, so moving a button or adding an image changes the result.
        assertEquals(List.of("menuBg.jpg", "playButton.png", "storeButton.png", "leaderboardsButton.png",
                "achievementsButton.png", "soundButton.png"), images(menu().getRoot()));
    }

    @Test
    public void theSoundButtonMutesAndTheMuteButtonUnmutes() {
        Music music = Assets.get().get("data/sound/music.ogg", Music.class);
        frames(1);
        verify(music, atLeastOnce()).play();

        click(button(menu(), "soundButton.png"));
        assertFalse(Gdx.app.getPreferences("settings").getBoolean("audioEnabled"));
        assertTrue(images(menu().getRoot()).contains("muteButton.png"));
        assertFalse(images(menu().getRoot()).contains("soundButton.png"));

        // muted: no music, and the ball's sounds are silent
        clearInvocations(music);
        frames(3);
        verify(music, never()).play();
        game.startGame();
        frames(30);
        GameScreen screen = (GameScreen) game.getScreen();
        float before = screen.getRunner().getBody().getLinearVelocity().y;
        key(Input.Keys.UP);
        // A change of more than 1 shows that the jump really happened, so the silence below is not
        // just a missed jump.
        assertNotEquals(before, screen.getRunner().getBody().getLinearVelocity().y, 1);
        verify(Assets.get().get("data/sound/jump.ogg", Sound.class), never()).play();

        game.showMainMenu();
        frames(1);
        click(button(menu(), "muteButton.png"));
        assertTrue(Gdx.app.getPreferences("settings").getBoolean("audioEnabled"));
        assertTrue(images(menu().getRoot()).contains("soundButton.png"));
        clearInvocations(music);
        // Initialising again plays music only because the preference is back on.
        Game2.instance().init();
        verify(music, atLeastOnce()).play();
    }

    @Test
    public void leaderboardsAndAchievementsReachTheScoreManager() {
        frames(1);
        click(button(menu(), "leaderboardsButton.png"));
        verify(log).log("DefaultScoreManager", "showScores");
        click(button(menu(), "achievementsButton.png"));
        verify(log).log("DefaultScoreManager", "showAchievements");
    }

    @Test
    public void backOrBOnTheMenuExits() {
        frames(1);
        // The B key is handled like back here.
        key(Input.Keys.B);
        verify(log).log("DefaultAnalytics", "Menu|exit|null|null");
        assertTrue(exited());
    }
}
