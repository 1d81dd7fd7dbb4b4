/*
 * Shared base for game tests. A static block sets up one headless application for the whole JVM,
 * replacing its graphics, input, audio and GL with mocks. Each test gets a newly created
 * RunningGame with empty preferences. Tests then step frames themselves, send taps and keys to the
 * input processor the screen installed, and search stages for buttons and labels.
 */
package com.allaria.running;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;

import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;

/**
 * Runs the game as the launcher builds it, on a headless application whose frames the test steps:
 * an 800x480 screen, 60 frames a second, a mocked GL20, and preferences under target/.
 */
public abstract class GameTest {
    /**
     * Built once in the static block and shared by every test; exited() resets its running flag
     * between uses.
     */
    private static TestApplication app;
    /** The screen's size, 800x480 unless a test sets another. */
    protected static int screenWidth = 800, screenHeight = 480;
    protected RunningGame game;
    protected ApplicationLogger log;

    static {
        // Shader and program handles are 1 and every status query writes 1, so compile and link
        // checks pass; the attribute and uniform names are those the default SpriteBatch shader
        // looks up.
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        when(gl.glGetActiveAttrib(anyInt(), anyInt(), any(), any())).thenReturn("a_position");
        when(gl.glGetActiveUniform(anyInt(), anyInt(), any(), any())).thenReturn("u_projTrans");
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // Negative, so the headless loop does not render, and frames() drives every frame.
        config.updatesPerSecond = -1;
        // The headless backend resolves the preferences directory under the user's home, so the
        // path to target/prefs is written relative to it.
        config.preferencesDirectory = Paths.get(System.getProperty("user.home"))
                .relativize(Paths.get("target/prefs").toAbsolutePath()) + "/";
        app = new TestApplication(config);
        // Set after the application is built, because its constructor installs its own graphics,
        // audio and input, which these replace.
        Gdx.gl = Gdx.gl20 = gl;
        Audio audio = mock(Audio.class);
        // A fresh mock per file, so loading succeeds; a mocked Music always reports isPlaying as
        // false, and play does nothing.
        when(audio.newSound(any())).thenAnswer(i -> mock(Sound.class));
        when(audio.newMusic(any())).thenAnswer(i -> mock(Music.class));
        Gdx.audio = audio;
        // Width and height are read from the static fields on every call, so a test can set
        // another size before the game is created; the fixed delta makes 60 frames one second.
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return screenWidth;
            }

            @Override
            public int getHeight() {
                return screenHeight;
            }

            @Override
            public GL20 getGL20() {
                return Gdx.gl20;
            }

            @Override
            public float getDeltaTime() {
                return 1 / 60f;
            }
        };
        // Keeps the processor a screen sets, so input() can send touches and keys to it.
        Gdx.input = new MockInput() {
            private InputProcessor processor;

            @Override
            public void setInputProcessor(InputProcessor processor) {
                this.processor = processor;
            }

            @Override
            public InputProcessor getInputProcessor() {
                return processor;
            }
        };
    }

    /** Its loop stops at once, so the test runs the frames and can tell whether the game exited. */
    static class TestApplication extends HeadlessApplication {
        TestApplication(HeadlessApplicationConfiguration config) {
            super(new ApplicationAdapter() {
            }, config);
        }

        boolean exited() {
            // exit() posts its shutdown as a runnable, so running is false only after the
            // runnables run; it is set back to true so the shared application works for later
            // tests.
            executeRunnables();
            boolean exited = !running;
            running = true;
            return exited;
        }
    }

    /**
     * Whether Gdx.app.exit() was called, after the runnables of one frame.
     */
    protected boolean exited() {
        return app.exited();
    }

    @Before
    public void startGame() {
        // Clearing and flushing both preference files gives every test default settings and an
        // empty store.
        Gdx.app.getPreferences("settings").clear();
        Gdx.app.getPreferences("settings").flush();
        Gdx.app.getPreferences("store").clear();
        Gdx.app.getPreferences("store").flush();
        log = mock(ApplicationLogger.class);
        Gdx.app.setApplicationLogger(log);
        // Built through newGame so a subclass can supply a different game before create runs.
        game = newGame();
        game.create();
    }

    protected RunningGame newGame() {
        return new RunningGame();
    }

    @After
    public void stopGame() {
        // Drops tasks scheduled on the shared Timer so they cannot fire during the next test.
        Timer.instance().clear();
        game.dispose();
        screenWidth = 800;
        screenHeight = 480;
    }

    /**
     * Runs frames of 1/60 s: the runnables posted to the application, then the game's render.
     */
    protected void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Runnables come first, so a release that GameActor posts in one frame's act happens
            // at the start of the next frame.
            app.executeRunnables();
            game.render();
        }
    }

    protected InputProcessor input() {
        return Gdx.input.getInputProcessor();
    }

    /**
     * A tap in the middle of the actor, through the input processor that the screen set, once a
     * frame has laid it out.
     */
    protected void click(Actor actor) {
        // One frame first, so the actor has been laid out and its size and position are current.
        frames(1);
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        // Turns stage coordinates into y-down screen pixels, which touchDown expects; they are
        // then truncated to whole pixels.
        actor.getStage().stageToScreenCoordinates(at);
        input().touchDown((int) at.x, (int) at.y, 0, 0);
        input().touchUp((int) at.x, (int) at.y, 0, 0);
    }

    /**
     * The first stage that takes input: the HUD during a run.
     */
    protected Stage inputStage() {
        InputProcessor processor = input();
        // A multiplexer's first entry is taken; otherwise the processor itself must be a Stage, or
        // the cast fails.
        return (Stage) (processor instanceof InputMultiplexer ? ((InputMultiplexer) processor).getProcessors().first() : processor);
    }

    protected static ImageButton button(Stage stage, String image) {
        // Matches on the string form of the up image's texture, so "playButton.png" finds the
        // button whose texture ends in /playButton.png; the up image must be a
        // TextureRegionDrawable.
        return find(stage.getRoot(), ImageButton.class, button -> ((TextureRegionDrawable) button.getStyle().imageUp)
                .getRegion().getTexture().toString().endsWith("/" + image));
    }

    protected void key(int keycode) {
        input().keyDown(keycode);
        input().keyUp(keycode);
    }

    /**
     * The first actor of the type under the group that passes the test, depth first.
     */
    protected static <T extends Actor> T find(Group group, Class<T> type, Predicate<T> test) {
        for (Actor actor : group.getChildren()) {
            // An actor is tested before its children, and the search returns null when nothing
            // matches.
            if (type.isInstance(actor) && test.test(type.cast(actor))) {
                return type.cast(actor);
            }
            if (actor instanceof Group) {
                T found = find((Group) actor, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static <T extends Actor> T find(Group group, Class<T> type) {
        return find(group, type, actor -> true);
    }

    protected static Label label(Group group, String text) {
        return find(group, Label.class, label -> label.textEquals(text));
    }

    /**
     * The texts of every label under the group, joined by new lines.
     */
    protected static String texts(Group group) {
        StringBuilder text = new StringBuilder();
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label) {
                // One line per label, in child order, with labels of nested groups included where
                // they stand.
                text.append(((Label) actor).getText()).append('\n');
            } else if (actor instanceof Group) {
                text.append(texts((Group) actor));
            }
        }
        return text.toString();
    }

    protected static String texts(Stage stage) {
        return texts(stage.getRoot());
    }
}
