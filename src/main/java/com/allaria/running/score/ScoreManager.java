/*
 * Lists the score operations the game uses: boards, achievements, submissions and a local best.
 */
package com.allaria.running.score;

public interface ScoreManager {

    void showScores();

    void showAchievements();

    void submitScore(float score, int board);

    float getLocalBest();

    void saveLocalScore(float score);

    void startGame();
    
}
