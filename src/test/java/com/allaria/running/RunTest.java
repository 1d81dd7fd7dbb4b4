/*
 * Plays runs end to end on the game screen and checks the physics world, the actors and the saved
 * settings. Most tests start with play, which clicks the menu's play button. They then advance
 * frames, move or add Box2D bodies, and read state back through the screen and through body, which
 * finds a body by its user data. Shared helpers make the ball fall behind the camera, place a
 * hazard in its path and check that it rests on the ground. Store purchases are made with
 * StoreSettings before a run, because the run reads them when it starts.
 */
package com.allaria.running;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.allaria.running.actors.Shield;
import com.allaria.running.c.Ball;
import com.allaria.running.c.Bee;
import com.allaria.running.c.Box;
import com.allaria.running.c.Coin;
import com.allaria.running.c.Hazard;
import com.allaria.running.c.a.Ground;
import com.allaria.running.screens.GameOverWindow;
import com.allaria.running.screens.GameScreen;
import com.allaria.running.screens.MainMenuScreen;
import com.allaria.running.screens.PauseDialog;
import com.allaria.running.settings.StoreSettings;
import com.allaria.running.store.StoreScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class RunTest extends GameTest {

    private GameScreen play() {
        // One frame first so the menu has laid out its buttons before the click.
        frames(1);
        click(button((MainMenuScreen) game.getScreen(), "playButton.png"));
        frames(1);
        return (GameScreen) game.getScreen();
    }

    private Body body(GameScreen screen, Object actor) {
        // Collects every body in the world and matches on identity; null means the actor's body is
        // no longer in the world.
        Array<Body> bodies = new Array<Body>();
        screen.getWorld().getBodies(bodies);
        for (Body body : bodies) {
            if (body.getUserData() == actor) {
                return body;
            }
        }
        return null;
    }

    /** Leaves the ball 60 units behind the camera, and lets the run end. */
    private void fallBehind(GameScreen screen) {
        Body ball = screen.getRunner().getBody();
        // Only x moves; keeping y means the ball falls behind at its current height.
        ball.setTransform(screen.getCamera().position.x - 60, ball.getPosition().y, 0);
        frames(3);
    }

    private GameOverWindow gameOver() {
        return find(inputStage().getRoot(), GameOverWindow.class);
    }

    /**
     * The ball lands and runs on the ground while its hazard collision is off, and still does well
     * after it comes back (a real-time Timer, 1.5 s).
     */
    private void runsOnTheGround(GameScreen screen) throws InterruptedException {
        // 45 frames give the ball time to drop onto the ground before the first check.
        frames(45);
        assertOnTheGround(screen);
        // Sleeps for real time longer than the 1.5 s timer, since frame counts do not advance it.
        Thread.sleep(2000);
        frames(30);
        assertTrue(screen.isPlaying());
        assertOnTheGround(screen);
    }

    private void assertOnTheGround(GameScreen screen) {
        Vector2 at = screen.getRunner().getBody().getPosition();
        // The ball rests 2.3 above the ground height at its x, within 0.5 either way.
        assertEquals(screen.getObstacles().heightAt(at.x) + 2.3f, at.y, 0.5f);
    }

    /** A hazard on the ground just ahead of the ball, and the frames that its hit takes. */
    private Hazard hit(GameScreen screen) {
        Vector2 at = screen.getRunner().getBody().getPosition();
        // 4.5 units ahead is close enough that the 5 frames below reach the hazard.
        float hx = at.x + 4.5f;
        Hazard hazard = new Hazard(screen.getWorld(), hx, screen.getObstacles().heightAt(hx));
        screen.addActor(hazard);
        frames(5);
        return hazard;
    }

    @Test
    public void aRunGoesRightOverGeneratedGroundAndLeavesWhatIsBehind() {
        // A fixed seed makes the generated ground and spawns the same on every run.
        MathUtils.random.setSeed(7);
        GameScreen screen = play();
        Ground first = find(screen.getRoot(), Ground.class);
        Body ball = screen.getRunner().getBody();
        // kept in the air, above all that is spawned, so it runs on without a jump
        ball.setGravityScale(0);
        ball.setTransform(40, 70, 0);
        ball.setLinearVelocity(ball.getLinearVelocity().x, 0);
        // Emptying the pool and zeroing peak means the final peak check counts only coins used
        // during this run.
        Coin.pool.clear();
        Coin.pool.peak = 0;

        Set<Class<?>> spawned = new HashSet<Class<?>>();
        // 60 rounds of 10 frames; actor classes are sampled between rounds, so a spawn that lives
        // under 10 frames may go unseen.
        for (int i = 0; i < 60; i++) {
            frames(10);
            for (Actor actor : screen.getActors()) {
                spawned.add(actor.getClass());
            }
        }
        float cameraX = screen.getCamera().position.x;
        assertTrue(ball.getPosition().x > 300);
        assertTrue(cameraX > ball.getPosition().x);
        assertTrue(spawned.containsAll(List.of(Coin.class, Box.class, Bee.class, Hazard.class)));

        // the ground reaches past the camera's view, its blocks apart by a gap that a jump clears
        Array<Body> grounds = new Array<Body>();
        for (Actor actor : screen.getActors()) {
            // Only blocks that start past the camera's x are checked, taken in the order they are
            // found among the screen's actors.
            if (actor instanceof Ground && body(screen, actor).getPosition().x > cameraX) {
                grounds.add(body(screen, actor));
            }
        }
        float end = -Float.MAX_VALUE;
        for (Body ground : grounds) {
            Vector2 corner = new Vector2();
            ((PolygonShape) ground.getFixtureList().first().getShape()).getVertex(2, corner);
            float start = ground.getPosition().x - corner.x;
            float top = ground.getPosition().y + corner.y;
            if (end > -Float.MAX_VALUE) {
                // The gap from the end of one block to the start of the next must be 8 to 16
                // units.
                assertTrue(start - end >= 8 && start - end <= 16);
            }
            // The ground's height function must agree with the block top one unit in from its left
            // edge.
            assertEquals(top, screen.getObstacles().heightAt(start + 1), 0.001f);
            // below a ball built at height 15, as every copy is
            assertTrue(top < 15 - 2.3f);
            end = ground.getPosition().x + corner.x;
        }
        // The ground must reach at least 50 units beyond the camera's x.
        assertTrue(end > cameraX + 50);

        // The first block must be gone from both the stage and the world.
        assertNull(first.getStage());
        assertNull(body(screen, first));
        assertTrue(Coin.pool.peak > 0);
    }

    /** How far the ball goes in 1 s of frames of the given length. */
    private float distance(GameScreen screen, float delta) {
        float x = screen.getRunner().getBody().getPosition().x;
        // Math.round(1 / delta) frames make one second: 60 at 1/60, 30 at 1/30 and 10 at 0.1.
        for (int i = 0; i < Math.round(1 / delta); i++) {
            screen.render(delta);
        }
        // The ball's position vector is read again after the frames, so the difference is the
        // distance covered.
        return screen.getRunner().getBody().getPosition().x - x;
    }

    @Test
    public void theGameKeepsItsSpeedAtAnyFrameRate() {
        GameScreen screen = play();
        Body ball = screen.getRunner().getBody();
        // in the air above all that is spawned, faster than the ball pushes itself
        ball.setGravityScale(0);
        ball.setTransform(40, 70, 0);
        ball.setLinearVelocity(20, 0);
        float second = distance(screen, 1 / 60f);
        // Expects 20 × 0.065 × 60 = 78 units in the second at 60 frames per second, within 1.5.
        assertEquals(20 * 0.065f * 60, second, 1.5f);
        assertEquals(second, distance(screen, 1 / 30f), 1.5f);
        // frames of 0.1 s run three steps each, and leave no time behind for later frames
        distance(screen, 0.1f);
        // If the 0.1 s frames had left time behind, this later 60 fps second would run extra steps
        // and go further than 78.
        assertEquals(second, distance(screen, 1 / 60f), 1.5f);
    }

    @Test
    public void theBallJumpsTwiceAndAThirdTimeWithThreeMaxJumps() {
        GameScreen screen = play();
        // 40 frames let the ball land, so the first input is a jump from the ground.
        frames(40);
        Body ball = screen.getRunner().getBody();
        float vy = ball.getLinearVelocity().y;
        input().touchDown(400, 450, 0, 0);
        assertTrue(ball.getLinearVelocity().y > vy + 10);
        vy = ball.getLinearVelocity().y;
        key(Input.Keys.UP);
        assertTrue(ball.getLinearVelocity().y > vy);
        vy = ball.getLinearVelocity().y;
        key(Input.Keys.UP);
        // With the default of two jumps the third press leaves the vertical speed unchanged.
        assertEquals(vy, ball.getLinearVelocity().y, 0.001f);
        verify(Assets.get().get("data/sound/jump.ogg", Sound.class), atLeastOnce()).play();

        // The new maximum is read when a run starts, so the game is restarted before it is tried.
        new StoreSettings().setMaxJumps(3);
        game.startGame();
        screen = (GameScreen) game.getScreen();
        frames(40);
        ball = screen.getRunner().getBody();
        key(Input.Keys.UP);
        key(Input.Keys.UP);
        vy = ball.getLinearVelocity().y;
        key(Input.Keys.UP);
        assertTrue(ball.getLinearVelocity().y > vy);
    }

    @Test
    public void coinsAreCountedAndBoxesPushed() {
        GameScreen screen = play();
        frames(40);
        Ball runner = screen.getRunner();
        // cpy is needed because Box2D's getPosition returns a vector that changes as the body
        // moves.
        Vector2 at = runner.getBody().getPosition().cpy();
        Coin coin = Coin.pool.obtain();
        // The coin is placed 1 unit ahead at the ball's height, so the ball runs into it within
        // the 20 frames.
        coin.init(screen.getWorld(), runner, at.x + 1, at.y);
        screen.addActor(coin);
        Box box = new Box(screen.getWorld(), 2, 2, at.x + 8, 7);
        screen.addActor(box);
        float score = runner.getScore();

        frames(20);
        assertEquals(1, runner.getCoins());
        assertTrue(runner.getScore() >= score + 5);
        assertNull(coin.getStage());
        // The box started at at.x + 8, so any x beyond that means the ball pushed it.
        assertTrue(body(screen, box).getPosition().x > at.x + 8);
        verify(Assets.get().get("data/sound/hit.ogg", Sound.class), atLeastOnce()).play(anyFloat());
    }

    @Test
    public void aBeeKillsTheBallWithAnExplosion() {
        GameScreen screen = play();
        frames(40);
        Vector2 at = screen.getRunner().getBody().getPosition();
        // The bee is created at height 0, and its body is then moved to the ball's height, 6 units
        // ahead.
        Bee bee = new Bee(screen.getWorld(), at.x + 6, 0);
        body(screen, bee).setTransform(at.x + 6, at.y, 0);
        screen.addActor(bee);
        frames(20);

        assertTrue(screen.isDead());
        verify(Assets.get().get("data/sound/explosion.ogg", Sound.class)).play();
        SpriteBatch batch = mock(SpriteBatch.class);
        // A render with a mock batch must draw a texture region, with position and size given.
        screen.renderer.render(batch, 0);
        verify(batch).draw(any(TextureRegion.class), anyFloat(), anyFloat(), anyFloat(), anyFloat());
        // That line shows only when the ball fell behind, not when it was killed.
        assertFalse(texts(gameOver()).contains("Don't stop running!"));
    }

    @Test
    public void fallingBehindTheCameraEndsTheRun() {
        GameScreen screen = play();
        fallBehind(screen);
        assertTrue(screen.isDead());
        assertTrue(texts(gameOver()).contains("Don't stop running!"));
    }

    @Test
    public void aShieldTakesOneHitAndIsSpent() throws InterruptedException {
        // The shield is bought before play, so the run starts with a Shield actor.
        new StoreSettings().addShield();
        GameScreen screen = play();
        Shield shield = find(screen.getRoot(), Shield.class);
        assertNotNull(shield);
        frames(20);
        Hazard hazard = hit(screen);
        // Copied so the later check compares against where the hazard was at the hit.
        Vector2 at = body(screen, hazard).getPosition().cpy();
        assertFalse(screen.isDead());
        assertEquals(0, new StoreSettings().getShields());
        // The spent shield leaves the stage.
        assertNull(shield.getStage());
        runsOnTheGround(screen);
        // the hit left the hazard where it was, behind the ball
        assertEquals(at.x, body(screen, hazard).getPosition().x, 1);

        // Without a shield the second hit ends the run.
        hit(screen);
        assertTrue(screen.isDead());
    }

    @Test
    public void theHudShowsScoreBestAndATutorialUntilAScoreOf100() {
        GameScreen screen = play();
        // The HUD starts at a score of 0.0 with a best of 0.0 and the tutorial line.
        assertEquals("Score: \n0.0\nBest: 0.0\n\nTap to jump!\n", texts(inputStage()));
        frames(30);
        assertFalse(texts(inputStage()).startsWith("Score: \n0.0\n"));
        for (int i = 0; i < 20; i++) {
            // Coins raise the score without waiting; the hit then ends the run and 220 frames pass
            // before the check.
            screen.getRunner().addCoin();
        }
        hit(screen);
        frames(220);
        assertFalse(texts(inputStage()).contains("Tap to jump!"));

        game.startGame();
        // The new run starts without the tutorial line.
        assertFalse(texts(inputStage()).contains("Tap to jump!"));
    }

    @Test
    public void pauseOpensADialogToResumeRestartOrLeave() {
        GameScreen screen = play();
        // B, MENU and BACK all open the pause dialog in this test.
        key(Input.Keys.B);
        assertTrue(screen.isPaused());
        float x = screen.getRunner().getBody().getPosition().x;
        frames(10);
        // The position must not change at all while paused.
        assertEquals(x, screen.getRunner().getBody().getPosition().x, 0);
        click(button(inputStage(), "closeButton.png"));
        assertFalse(screen.isPaused());
        assertNull(find(inputStage().getRoot(), PauseDialog.class));

        key(Input.Keys.MENU);
        click(button(inputStage(), "restartButton.png"));
        // Restart builds a new screen, not the same one reset.
        assertNotSame(screen, game.getScreen());
        screen = (GameScreen) game.getScreen();
        assertTrue(screen.isPlaying());

        key(Input.Keys.BACK);
        click(button(inputStage(), "menuButton.png"));
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void theGameOverButtonsShowScoresRestartOpenTheStoreOrTheMenu() {
        GameScreen screen = play();
        fallBehind(screen);
        // No chance is owned, so the game over window offers no continue text button.
        assertNull(find(gameOver(), TextButton.class));
        click(button(inputStage(), "leaderboardsButton.png"));
        verify(log).log("DefaultScoreManager", "showScores");
        // Showing scores keeps the game over window open.
        assertNotNull(gameOver());

        click(button(inputStage(), "restartButton.png"));
        assertNotSame(screen, game.getScreen());
        fallBehind((GameScreen) game.getScreen());
        click(button(inputStage(), "storeButton.png"));
        assertTrue(game.getScreen() instanceof StoreScreen);

        game.startGame();
        fallBehind((GameScreen) game.getScreen());
        click(button(inputStage(), "menuButton.png"));
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void continueGoesOnWithACopyOfTheBallAndSpendsAChance() throws InterruptedException {
        new StoreSettings().addAnotherChance();
        GameScreen screen = play();
        frames(20);
        fallBehind(screen);
        // The only text button in the window is continue.
        click(find(gameOver(), TextButton.class));
        assertEquals(0, new StoreSettings().getAnotherChance());
        verify(log).log("DefaultAnalytics", "Menu|continue|null|null");
        // Continuing keeps the same screen and puts a copy of the ball in the runner's place.
        assertSame(screen, game.getScreen());
        assertTrue(screen.getRunner().isCloned());
        assertTrue(screen.isPlaying());
        // the copy, built at height 15 where the ball fell behind, lands on the ground
        runsOnTheGround(screen);
        assertNull(gameOver());

        new StoreSettings().addAnotherChance();
        hit(screen);
        // A chance is in stock again, yet the copied ball's death offers no continue.
        assertNull(find(gameOver(), TextButton.class));
    }

    @Test
    public void aBetterScoreIsSavedAsBestAndEveryScoreAddsToTheTotal() {
        GameScreen screen = play();
        // 60 frames make sure the score is above 0 before the hit ends the run.
        frames(60);
        hit(screen);
        float score = screen.getRunner().getScore();
        assertTrue(score > 0);
        // On a fresh game the first score is the best and is saved under localScore.
        assertEquals(score, Gdx.app.getPreferences("settings").getFloat("localScore"), 0);
        float best = Gdx.app.getPreferences("settings").getFloat("localScore");
        // The total grows by the rounded score, so after one run it equals the rounded best.
        assertEquals(Math.round(best), new StoreSettings().getTotalScore(), 0);

        game.startGame();
        assertTrue(texts(inputStage()).contains("Best: " + best));
        // The hit comes right after the start, and the saved best must stay as it was.
        hit((GameScreen) game.getScreen());
        assertEquals(best, Gdx.app.getPreferences("settings").getFloat("localScore"), 0);
        // Every run adds to the total, so it cannot drop below the first run's amount.
        assertTrue(new StoreSettings().getTotalScore() >= Math.round(best));
    }
}
