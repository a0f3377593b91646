/*
 * Starts the application under AppRunner and waits until its topic changes appear in the shared
 * preferences queue, then checks the exact string stored.
 */
package com.cydadex.uknews.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.cydadex.uknews.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class MyApplicationTest {
    @Test
    public void launchQueuesTheTopicChanges() throws InterruptedException {
        SharedPreferences queue = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.google.android.gms.appid", 0);
        // The whole stored value, including its order, must match.
        String expected = ",S!uknewsnotification,U!wpnewsnotification";
        // The queue is written asynchronously, so the test polls up to 100 times at 50 ms each,
        // about five seconds. It idles the main looper on each pass so that posted work can run.
        for (int i = 0; i < 100 && !expected.equals(queue.getString("topic_operation_queue", "")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(expected, queue.getString("topic_operation_queue", ""));
    }
}
