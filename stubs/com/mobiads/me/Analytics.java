// Stand-in for the ad/analytics service, which is not rebuilt here: it only lets the screens start.
package com.mobiads.me;

import android.content.Context;

/**
 * Plain stand-in for the ad/analytics service: initialising it sends nothing anywhere.
 */
public class Analytics {

    /**
     * Initialises the service for the given application id; the stand-in does nothing.
     *
     * @param context context of the caller
     * @param appId   application id given by the service
     */
    public static void init(Context context, String appId) {
    }
}
