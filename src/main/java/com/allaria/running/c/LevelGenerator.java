/*
 * Spawns coins, boxes and obstacles ahead of the runner as it moves. Once more than half a second
 * has built up, each spawner checks whether the runner has passed its own trigger point. If so, it
 * places a group 70 units ahead of the ball and sets a new random trigger further on. Group sizes
 * come from rollCount over cumulative probability tables, and the obstacle count cap grows with
 * progress.
 */
package com.allaria.running.c;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.allaria.running.c.a.ObstacleSpawner;
import com.allaria.running.screens.GameScreen;

public class LevelGenerator {

    /**
     * Cumulative thresholds: 1 row at 50%, 2 at 35% and 3 at 15%.
     */
    private static final float[] coinChances = new float[] { 0.5f, 0.85f, 1 };
    /**
     * Stack heights 1 to 5 with chances of 10%, 20%, 30%, 30% and 10%.
     */
    private static final float[] boxChances = new float[] { 0.1f, 0.3f, 0.6f, 0.9f, 1 };
    /**
     * Obstacle counts 1 to 3 with chances of 30%, 50% and 20%, before the progress cap is applied.
     */
    private static final float[] obstacleChances = new float[] { 0.3f, 0.8f, 1 };

    private float nextObstacleX = 100;
    private float nextCoinX = 0;
    private float nextBoxX = 0;
    private float spawnDelay = 0;
    private float elapsed = 0;

    private Ball player;
    private GameScreen screen;
    private World world;
    private ObstacleSpawner terrain;

    /**
     * The runner, world and terrain are read once here, so the screen must have them set before
     * this constructor runs.
     */
    public LevelGenerator(GameScreen screen) {
        this.screen = screen;
        this.player = screen.getRunner();
        this.world = screen.getWorld();
        this.terrain = screen.getObstacles();

        nextBoxX = MathUtils.random(100, 200);
        spawnDelay = 10;
    }

    public void update(float delta) {
        elapsed += delta;

        if (elapsed > 0.5f) {
            // elapsed resets to 0 rather than being reduced by 0.5, so time past the half second
            // is dropped.
            elapsed = 0;
            spawnCoins(delta);
            spawnObstacles(delta);
            spawnBoxes(delta);
        }
    }

    private void spawnObstacles(float delta) {
        float playerProgress = player.getProgress();
        // This trigger uses progress (x - 40), while coins and boxes compare the raw body x.
        if (playerProgress >= nextObstacleX) {
            float x = 70 + player.getBody().getPosition().x;
            // The cap is 1 below progress 500, 2 below 2500, and 3 after that.
            int maxSpawn = playerProgress < 500 ? 1 : playerProgress < 2500 ? 2 : 3;
            int num = Math.min(maxSpawn, rollCount(obstacleChances));

            int bees = MathUtils.random(0, num);
            // spawn bees
            for (int i = 0; i < bees; i++) {
                addToStage(new Bee(world, x, terrain.heightAt(x)));
                // Gaps grow within each loop. With 1 bee and 2 hazards from x0, the bee sits at x0
                // and the hazards at x0+8 and x0+16.
                x += (i + 1) * 8;
            }
            // spawn hazards
            num = num - bees;
            for (int i = 0; i < num; i++) {
                addToStage(new Hazard(world, x, terrain.heightAt(x)));
                x += (i + 1) * 8;
            }

            // The next obstacle group comes 110 to 160 units of progress later.
            nextObstacleX = playerProgress + MathUtils.random(110, 160);
        }
    }

    private void spawnCoins(float delta) {
        float playerX = player.getBody().getPosition().x;
        if (playerX >= nextCoinX) {
            float x = 70 + playerX;
            float y = MathUtils.random(5, 25);
            // Coins form 5 to 10 columns 3 units apart, starting at x+3, with rows 3 units apart
            // above a base of 5 to 25 over the terrain.
            int size = MathUtils.random(5, 10);
            int height = rollCount(coinChances);

            for (int i = 0; i < size; i++) {
                x += 3;
                for (int j = 0; j < height; j++) {
                    Coin coin = Coin.pool.obtain();
                    coin.init(world, player, x, y + j * 3 + terrain.heightAt(x));
                    addToStage(coin);
                }
            }
            // The next coin group starts 50 to 200 units after the last column.
            nextCoinX = x + MathUtils.random(50, 200);
        }
    }

    private void spawnBoxes(float delta) {
        float playerX = player.getBody().getPosition().x;
        if (playerX >= nextBoxX) {
            float x = 70 + playerX;
            // Adding 2, the half height of the boxes made below, puts the lowest box's bottom on
            // the terrain.
            float y = terrain.heightAt(x) + 2;
            int height = rollCount(boxChances);
            for (int i = 0; i < height; i++) {
                // Boxes are 4 units tall and stacked 4 units apart, so each one rests on the one
                // below.
                addToStage(new Box(world, 2, 2, x, y + i * 4));
            }
            nextBoxX = x + MathUtils.random(100, 250);
        }
    }

    /**
     * Returns one more than the index of the first threshold above a random value in [0, 1). Since
     * every table ends at 1, the result is at least 1. For example, with coinChances a value of
     * 0.6 gives 2.
     */
    private int rollCount(float[] chance) {
        int count = 0;
        float r = MathUtils.random();
        for (int i = 0; i < chance.length; i++) {
            if (r < chance[i]) {
                count = i + 1;
                break;
            }
        }
        return count;
    }

    private void addToStage(Actor actor) {
        screen.addActor(actor);
    }

}
