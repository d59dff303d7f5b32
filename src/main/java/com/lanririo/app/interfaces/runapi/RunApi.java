/*
 * Contract for a deferred API task that runs with a given Context.
 */
package com.lanririo.app.interfaces.runapi;

import android.content.Context;

public interface RunApi {
    void run(Context context);
}
