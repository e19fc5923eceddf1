package com.google.firebase.iid;

import android.os.Handler;
import android.util.Base64;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;

/**
 * Stand-in for Firebase IID's FirebaseInstanceId. The served firebase-iid 20.2.3 cannot run here:
 * getInstance() throws IllegalStateException because no FirebaseApp is configured (the app has no
 * google-services configuration), and with one it still needs a real Firebase API key and Google's
 * instance-ID servers. This one makes an instance id and a push token for it from random bytes,
 * once per process, and hands them back through a real Task completed on the main thread.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token;

    private FirebaseInstanceId() {
        SecureRandom random = new SecureRandom();
        byte[] id = new byte[8];
        byte[] secret = new byte[32];
        random.nextBytes(id);
        random.nextBytes(secret);
        token = encode(id) + ":" + encode(secret);
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        TaskCompletionSource<InstanceIdResult> source = new TaskCompletionSource<>();
        InstanceIdResult result = () -> token;
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(result));
        return source.getTask();
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
