/*
 * When the app starts, subscribes this device to the uknewsnotification messaging topic, drops the
 * wpnewsnotification topic and requests the instance ID token, discarding the value returned.
 */
package com.cydadex.uknews.app;

import android.app.Application;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseMessaging.getInstance().subscribeToTopic("uknewsnotification");

        FirebaseMessaging.getInstance().unsubscribeFromTopic("wpnewsnotification");

        FirebaseInstanceId.getInstance().getToken();
    }
}
