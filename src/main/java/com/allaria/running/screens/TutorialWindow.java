/*
 * Shows a non-modal "Tap to jump!" window that fades out linearly over four seconds and then
 * removes itself. act adds up the elapsed time, and draw derives the alpha from that same field.
 */
package com.allaria.running.screens;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.allaria.running.Assets;

public class TutorialWindow extends Window {

    private float elapsed = 0;

    public TutorialWindow(float width, float height) {
        super("", Assets.getInstance().getSkin().get(WindowStyle.class));

        Label title = new Label("Tap to jump!", Assets.getInstance().getSkin().get(Label.LabelStyle.class));
        setWidth(width / 2.5f);
        setHeight(height / 3);
        // Non-modal, so touches outside the window still reach the actors behind it while the hint
        // is shown.
        setModal(false);
        setMovable(false);
        setX(width / 2 - getWidth() / 2);
        setY(height / 2 - getHeight() / 3);

        Table titleTable = new Table();
        titleTable.row().expandX();
        titleTable.add(title).center();
        titleTable.pack();
        add(titleTable);

    }

    @Override
    public void act(float delta) {
        super.act(delta);

        elapsed += delta;
        if (elapsed >= 4f) {
            dismiss();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Alpha falls from 1 at the start to 0 at four seconds; after one second it is 0.75. The
        // parentAlpha argument is replaced, not multiplied in.
        float alpha = (4f - elapsed) / 4f;
        super.draw(batch, alpha);
    }

    private void dismiss() {
        remove();
    }
}
