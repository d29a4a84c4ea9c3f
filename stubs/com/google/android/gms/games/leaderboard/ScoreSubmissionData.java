/*
 * Stand-in for ScoreSubmissionData of Play Games Services (play-services-games), which no registry
 * here serves: what a score submission stored.
 */
package com.google.android.gms.games.leaderboard;

public class ScoreSubmissionData {

    private final String leaderboardId;
    private final long score;

    public ScoreSubmissionData(String leaderboardId, long score) {
        this.leaderboardId = leaderboardId;
        this.score = score;
    }

    /** The stand-in keeps one score per leaderboard, so every span answers the same result. */
    public Result getScoreResult(int span) {
        return new Result(leaderboardId, score);
    }

    public static final class Result {
        private final String leaderboardId;
        private final long rawScore;

        Result(String leaderboardId, long rawScore) {
            this.leaderboardId = leaderboardId;
            this.rawScore = rawScore;
        }

        @Override
        public String toString() {
            return "Result{" + leaderboardId + ": " + rawScore + "}";
        }
    }
}
