package com.allaria.running.screens;

import com.badlogic.gdx.utils.Timer;

class RestartTask extends Timer.Task {

    final GameScreen screen;

    RestartTask(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Reads screen.runner when the task fires, so whichever runner is current regains hazard
        // collision.
        screen.runner.enableHazardCollision();
    }
}
