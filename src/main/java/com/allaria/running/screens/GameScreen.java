/*
 * Runs one play session: a Box2D world with a runner ball, obstacles, a background and level
 * generation, drawn on this stage with a HUD stage on top. show must run before act or draw,
 * because it creates the runner, spawner, HUD and level that both use. Each frame render clears
 * the screen, then act advances physics in fixed steps and scrolls the camera, and draw renders
 * the stage, the world renderer and then the HUD. The runner counts as dead once it is off the
 * stage; onDeath saves the score and opens the game-over window, and restart puts a copy of the
 * runner back.
 */
package com.allaria.running.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.allaria.running.GameData;
import com.allaria.running.RunningGame;
import com.allaria.running.WorldRenderer;
import com.allaria.running.actors.ActorState;
import com.allaria.running.c.Background;
import com.allaria.running.c.Ball;
import com.allaria.running.c.GameActor;
import com.allaria.running.c.LevelGenerator;
import com.allaria.running.actors.Shield;
import com.allaria.running.c.a.ObstacleSpawner;
import com.allaria.running.store.items.ExtraJumpItem;
import com.allaria.running.settings.StoreSettings;

public class GameScreen extends Stage implements InputProcessor, Screen {

    public WorldRenderer renderer;
    Ball runner;
    private ObstacleSpawner obstacles;
    private Background background;
    private HudStage hud;
    private LevelGenerator level;
    /**
     * Gravity is 10 downward. The same world serves every runner that show and restart create.
     */
    private World world = new World(new Vector2(0.0f, -10.0f), true);
    private boolean paused = false;
    private float accumulator = 0f;

    private GameData gameData = GameData.getInstance();
    /**
     * True only while restart runs; act and draw skip all their work while it is set.
     */
    private boolean restarting = false;
    private RunningGame app;
    private StoreSettings playerData;
    private float aspectRatio;

    public GameScreen(RunningGame app) {
        super(new ExtendViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
        this.app = app;
        playerData = gameData.getStoreSettings();
        // Height over width of the viewport. act adds it to the runner's y to place the camera
        // vertically.
        aspectRatio = getHeight() / getWidth();
    }

    @Override
    public void show() {
        ActorState.reset();
        runner = new Ball(this, world);
        // act clears forces once after all the physics steps of a frame, not after each step.
        world.setAutoClearForces(false);
        runner.setMaxJumps(playerData.getMaxJumps());

        // The camera shows 40 world units across, with its height scaled by the screen's aspect.
        // Zoom 2.5 widens the view to 100 units across.
        getViewport().setCamera(new OrthographicCamera(40, (float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth() * 40f));
        ((OrthographicCamera) getCamera()).zoom = 2.5f;
        getCamera().position.set(48, 20f, 0);

        renderer = new WorldRenderer(this);
        background = new Background(this);
        addActor(background);
        addActor(runner);

        obstacles = new ObstacleSpawner(this, world);

        if (playerData.getShields() > 0) {
            addActor(new Shield(this, runner));
        }

        hud = new HudStage(app);
        // The HUD comes first in the multiplexer, so its windows get input before this stage's
        // jump handling.
        Gdx.input.setInputProcessor(new InputMultiplexer(hud, this));
        level = new LevelGenerator(this);
        hud.showTutorial();
    }

    /**
     * The runner is replaced by a copy and given an extra jump. Hazard collision stays off until
     * RestartTask runs 1.5 s later.
     */
    public void restart() {
        restarting = true;
        runner = runner.copy();
        addActor(runner);
        // The camera stopped at the death, up to 48 ahead of it: it comes back to lead the copy by
        // 18, as in a run, so that the copy isn't left behind it once its grace ends.
        getCamera().position.x = runner.getBody().getPosition().x + 18;

        level = new LevelGenerator(this);

        new ExtraJumpItem().apply();
        runner.disableHazardCollision();
        Timer.schedule(new RestartTask(this), 1.5f);
        restarting = false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (isPlaying()) {
            runner.jump();
            return true;
        } else {
            return super.touchDown(screenX, screenY, pointer, button);
        }
    }

    @Override
    public boolean keyUp(int keycode) {
        // Releasing the up arrow jumps only while playing, but the key is consumed even when
        // paused or dead.
        switch (keycode) {
            case Input.Keys.UP:
                if (isPlaying()) {
                    runner.jump();
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back, menu and B toggle pause. Once the runner is dead, pause and unpause do nothing, so
        // the key only gets consumed.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.MENU || keycode == Input.Keys.B) {
            if (!paused) {
                pause();
            } else {
                unpause();
            }
            return true;
        }
        return false;
    }

    @Override
    public void act(float delta) {
        // While paused or restarting, neither actors nor physics advance, and the accumulator
        // keeps its value.
        if (paused || restarting) {
            return;
        }
        super.act(delta);

        // Fixed time step: each step of 0.065 stands for 1/60 s, so the game keeps its speed at
        // any frame rate. At most three steps run per frame, so a frame counts for 1/20 s at most;
        // time left in the accumulator carries over.
        accumulator += Math.min(delta, 0.05f);

        int steps = 0;

        // A delta of 0.04 gives two steps and leaves about 0.0067 for the next frame, since 0.04 -
        // 2 × 0.0167 = 0.0067, which is below 0.016.
        while (accumulator >= 0.016f && steps++ < 3) {
            world.step(0.065f, 3, 2);
            accumulator -= 1 / 60f;
        }

        world.clearForces();
        level.update(delta);
        hud.act(delta);
        // After death, obstacles, the score and the camera stop, while level and HUD still act.
        if (!isDead()) {
            obstacles.update(getCamera().position.x);
            hud.updateScore(runner, delta);
            // The camera moves 0.75 each frame, plus up to 2 more to catch up with a point 18
            // ahead of the runner. With the runner at x 100 and the camera at 116 it adds 2, so it
            // moves 2.75. With the camera at 120 or beyond it moves only 0.75.
            float nextX = 0.75f;
            nextX += Math.min(2, Math.max(0.0f, (runner.getBody().getPosition().x + 18) - getCamera().position.x));
            getCamera().translate(nextX, 0, 0);
            getCamera().position.y = aspectRatio + (runner.getBody().getPosition().y);
        }
    }

    @Override
    public void draw() {
        if (restarting) {
            return;
        }
        super.draw();
        // The batch projection is reset to screen pixels, so the renderer draws in screen
        // coordinates after the stage has drawn in world units.
        getBatch().getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        getBatch().begin();
        // A delta of zero while paused holds the renderer's timing still.
        renderer.render((SpriteBatch) getBatch(), (!paused) ? Gdx.graphics.getDeltaTime() : 0.0f);
        getBatch().end();
        hud.draw();
    }

    @Override
    public void render(float delta) {
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
        act(delta);
        draw();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void hide() {
        // let every actor update once more before the screen is left
        for (Actor actor : getActors()) {
            if (actor instanceof GameActor) {
                ((GameActor) actor).setForceUpdate(true);
            }
            actor.act(0);
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // The HUD is a separate stage created by show, so it is disposed here along with this
        // stage.
        super.dispose();
        hud.dispose();
    }

    @Override
    public void pause() {
        // Pausing is ignored after death, so the pause menu never opens over the game-over window.
        if (!isDead()) {
            paused = true;
            hud.showPauseMenu();
        }
    }

    public void unpause() {
        if (!isDead()) {
            paused = false;
            hud.hidePauseMenu();
        }
    }

    public boolean isDead() {
        // The runner is dead once it has no parent, meaning it has been removed from the stage.
        // restart adds the copy back, which makes this false again.
        return runner.getParent() == null;
    }

    public void onDeath() {
        // app.saveScore gets the score before the HUD reports it and shows the game-over window.
        app.saveScore(runner.getScore());
        hud.onGameOver(runner);
    }

    public Ball getRunner() {
        return runner;
    }

    public World getWorld() {
        return world;
    }

    public ObstacleSpawner getObstacles() {
        return obstacles;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isPlaying() {
        return !isPaused() && !isDead();
    }

    public void startRunning() {
        runner.addBox();
    }

    public float getAspectRatio() {
        return aspectRatio;
    }
}
