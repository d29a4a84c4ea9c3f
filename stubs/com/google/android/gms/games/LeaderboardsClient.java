/*
 * Stand-in for LeaderboardsClient of Play Games Services (play-services-games), which no registry
 * here serves: the player's score on each leaderboard is kept in memory for the whole process.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {

    /** The player's score by leaderboard id, shared by all clients (one score whatever the span). */
    public static final Map<String, Long> scores = new HashMap<>();

    LeaderboardsClient() {
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"));
    }

    /** Answers the stored score, or data holding null when this leaderboard has none. */
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String id, int span, int collection) {
        Long score = scores.get(id);
        return Tasks.forResult(new AnnotatedData<>(score == null ? null : new LeaderboardScore(score)));
    }

    public Task<ScoreSubmissionData> submitScoreImmediate(String id, long score) {
        // The stored score is overwritten even by a lower one, unlike Play Games, which keeps the
        // player's best score.
        scores.put(id, score);
        return Tasks.forResult(new ScoreSubmissionData(id, score));
    }
}
