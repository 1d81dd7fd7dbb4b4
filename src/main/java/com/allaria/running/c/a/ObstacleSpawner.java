/*
 * Keeps a list of ground blocks, in x order, that reaches 120 units past the camera. update adds
 * random blocks at the right end and drops from the list those that end more than 120 units
 * behind. heightAt looks up the surface height in that list.
 */
package com.allaria.running.c.a;

import com.allaria.running.screens.GameScreen;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

/**
 * Lays the ground ahead of the camera: blocks 30 to 90 units long, each a little higher or lower
 * than the last, with gaps of 8 to 16 units between them that a jump clears. The first block is
 * flat ground under the ball's start. No top is above 10, so a ball built at height 15 (radius 2.3),
 * a continued copy too, starts above the ground.
 */
public class ObstacleSpawner {
    private static final float AHEAD = 120;

    private final GameScreen screen;
    private final World world;
    private final Array<Ground> grounds = new Array<Ground>();

    public ObstacleSpawner(GameScreen screen, World world) {
        this.screen = screen;
        this.world = world;
        add(new Ground(world, -100, 150, 5));
        update(screen.getCamera().position.x);
    }

    public void update(float cameraX) {
        Ground last = grounds.peek();
        // With the last block ending at 150 and the camera at 100: 150 < 220, so a block starts 8
        // to 16 past 150, and this repeats until an end reaches 220.
        while (last.end < cameraX + AHEAD) {
            float start = last.end + MathUtils.random(8f, 16f);
            // Each step moves the top by up to 4, clamped to the range -10 to 10.
            float height = MathUtils.clamp(last.height + MathUtils.random(-4f, 4f), -10, 10);
            last = new Ground(world, start, start + MathUtils.random(30f, 90f), height);
            add(last);
        }
        // blocks far behind are left to themselves: they leave the stage on their own
        while (grounds.first().end < cameraX - AHEAD) {
            grounds.removeIndex(0);
        }
    }

    private void add(Ground ground) {
        grounds.add(ground);
        screen.addActor(ground);
    }

    /**
     * The top of the ground at x; over a gap, that of the block after it, and past the last block,
     * that of the last.
     */
    public float heightAt(float x) {
        for (Ground ground : grounds) {
            if (x < ground.end) {
                return ground.height;
            }
        }
        return grounds.peek().height;
    }
}
