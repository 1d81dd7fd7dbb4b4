/*
 * A pooled collectible: obtain a Coin from the pool, call init to give it a static sensor body and
 * a position, then add it to the stage. Each act compares the distance between the ball's centre
 * and the coin's centre with the sum of their radii. On overlap it adds a coin to the ball and
 * marks itself destroyed, which GameActor turns into leaving the stage, destroying the body and
 * returning to the pool.
 */
package com.allaria.running.c;

import com.allaria.running.Assets;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Pool;

/**
 * A coin that the ball collects by touching it. Its sensor body is category 4, which boxes ignore.
 * Coins come from the pool and go back to it when they leave the stage.
 */
public class Coin extends GameActor implements Pool.Poolable {
    public static final Pool<Coin> pool = new Pool<Coin>() {
        @Override
        protected Coin newObject() {
            return new Coin();
        }
    };

    private static final float RADIUS = 1f;
    /**
     * Set by init; act and draw use player, body and sprite, so init must come first.
     */
    private Ball player;

    public void init(World world, Ball player, float x, float y) {
        this.world = world;
        this.player = player;

        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(x, y);
        body = world.createBody(bodyDef);
        CircleShape circle = new CircleShape();
        circle.setRadius(RADIUS);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = circle;
        fixtureDef.isSensor = true;
        fixtureDef.filter.categoryBits = 4;
        body.createFixture(fixtureDef);
        circle.dispose();

        // The sprite survives pool cycles and is built once; only its position changes.
        if (sprite == null) {
            sprite = new Sprite(Assets.get().texture("coin"));
            sprite.setSize(RADIUS * 2, RADIUS * 2);
        }
        sprite.setPosition(x - RADIUS, y - RADIUS);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // A ball 4 wide collects when the centres are under 3 apart. isVisible stops a second
        // count in the frames before the posted release runs.
        if (isVisible() && player.isAlive()
                && player.getBody().getPosition().dst(body.getPosition()) < player.getWidth() / 2 + RADIUS) {
            player.addCoin();
            setDestroyed(true);
            setVisible(false);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        sprite.draw(batch);
    }

    @Override
    protected void release() {
        super.release();
        // libGDX's Pool calls reset() on a freed Poolable, clearing the flags before the next
        // init.
        pool.free(this);
    }

    @Override
    public void reset() {
        setDestroyed(false);
        setForceUpdate(false);
        setVisible(true);
    }
}
