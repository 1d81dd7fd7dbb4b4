/*
 * Builds one static box body whose top edge sits at the given height, with a sprite covering the
 * same rectangle. It sets the actor's width so GameActor can tell when the block is behind the
 * camera.
 */
package com.allaria.running.c.a;

import com.allaria.running.Assets;
import com.allaria.running.c.GameActor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * A static block of ground from start to end, its top at the given height, deep enough that a ball
 * fallen into a gap is stopped by the next block's side. It keeps Box2D's default category 1, so
 * every ball lands on it, also while it passes through hazards (category 8).
 */
public class Ground extends GameActor {
    static final float DEPTH = 400;

    final float start;
    final float end;
    final float height;

    public Ground(World world, float start, float end, float height) {
        this.world = world;
        this.start = start;
        this.end = end;
        this.height = height;
        setWidth(end - start);

        BodyDef bodyDef = new BodyDef();
        // The centre lies half the depth below the top: start 0, end 50 and height 5 give a centre
        // of (25, -195) and half extents of 25 and 200, so the box spans y from -395 to 5.
        bodyDef.position.set((start + end) / 2, height - DEPTH / 2);
        body = world.createBody(bodyDef);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox((end - start) / 2, DEPTH / 2);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        // High friction, so bodies resting on top resist sliding.
        fixtureDef.friction = 1f;
        body.createFixture(fixtureDef).setUserData(this);
        shape.dispose();
        body.setUserData(this);

        sprite = new Sprite(Assets.get().texture("ground"));
        sprite.setBounds(start, height - DEPTH, end - start, DEPTH);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        sprite.draw(batch);
    }
}
