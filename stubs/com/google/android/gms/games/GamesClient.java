/*
 * Stand-in for GamesClient of Play Games Services (play-services-games), which no registry here
 * serves: keeps where popups would show; it shows none.
 */
package com.google.android.gms.games;

import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesClient {

    View popupView;
    int popupGravity;

    GamesClient() {
    }

    public Task<Void> setViewForPopups(View view) {
        popupView = view;
        return Tasks.forResult(null);
    }

    public Task<Void> setGravityForPopups(int gravity) {
        popupGravity = gravity;
        return Tasks.forResult(null);
    }
}
