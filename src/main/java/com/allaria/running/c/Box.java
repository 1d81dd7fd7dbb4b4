/*
 * Dynamic Box2D crate whose sprite follows its body's position and rotation. The texture is static
 * and shared, so loadTexture must run before the first Box is built. Filtering makes boxes always
 * collide with each other, and their mask excludes only category 4.
 */
package com.allaria.running.c;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.allaria.running.Assets;

public class Box extends GameActor {
    private static TextureRegion texture;

    private float halfWidth;
    private float halfHeight;
    private Fixture fixture;

    public static void loadTexture() {
        texture = Assets.get().texture("box");
    }

    public Box(World world, float halfWidth, float halfHeight, float x, float y) {
        this.halfWidth = halfWidth;
        this.halfHeight = halfHeight;
        this.world = world;

        PolygonShape box = new PolygonShape();
        // setAsBox takes half extents, so the body is 2*halfWidth by 2*halfHeight.
        box.setAsBox(halfWidth, halfHeight);

        BodyDef boxBodyDef = new BodyDef();
        boxBodyDef.type = BodyDef.BodyType.DynamicBody;
        boxBodyDef.position.x = x;
        boxBodyDef.position.y = y;
        body = world.createBody(boxBodyDef);

        FixtureDef boxFixtureDef = new FixtureDef();
        boxFixtureDef.shape = box;
        boxFixtureDef.density = 0.2f;
        boxFixtureDef.friction = 0.9f;
        boxFixtureDef.restitution = 0.3f;
        fixture = body.createFixture(boxFixtureDef);
        // Box2D copies the shape into the fixture, so the shape can be disposed here.
        box.dispose();

        fixture.getBody().setUserData(this);
        fixture.setUserData(this);

        Filter filter = new Filter();
        // Fixtures that share a positive group index always collide, so every pair of boxes
        // collides whatever their masks say.
        filter.groupIndex = 3;
        // -5 has every bit set except the one with value 4, so only category 4 fixtures are
        // ignored.
        filter.maskBits = -5;
        fixture.setFilterData(filter);

        sprite = new Sprite(texture);
        // The sprite is the full size, scaled 1.1 about its centre.
        sprite.setSize(halfWidth * 2, halfHeight * 2);
        sprite.setOrigin(halfWidth, halfHeight);
        sprite.setScale(1.1f);
    }

    /**
     * Returns the half extent given at construction, not the full width the sprite draws.
     * getHeight does the same.
     */
    @Override
    public float getWidth() {
        return halfWidth;
    }

    @Override
    public float getHeight() {
        return halfHeight;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The body is read through the fixture each frame. Subtracting the half extents turns the
        // body centre into the sprite's lower-left corner.
        Body body = fixture.getBody();
        Vector2 position = body.getPosition();
        float angle = body.getAngle() * MathUtils.radiansToDegrees;

        sprite.setPosition(position.x - halfWidth, position.y - halfHeight);
        sprite.setRotation(angle);
        sprite.draw(batch);
    }
}
