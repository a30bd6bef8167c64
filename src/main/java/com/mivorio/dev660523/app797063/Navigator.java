/*
 * Single path through which screens start one another; it passes the intent to startActivity as
 * is.
 */
package com.mivorio.dev660523.app797063;

import android.app.Activity;
import android.content.Intent;

public final class Navigator {
    private Navigator() {
    }

    public static void navigate(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
