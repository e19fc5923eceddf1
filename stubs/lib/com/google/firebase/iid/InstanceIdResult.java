package com.google.firebase.iid;

/**
 * Stand-in for Firebase IID's InstanceIdResult (the served firebase-iid needs a configured
 * FirebaseApp and Google's servers; see FirebaseInstanceId): the push token of this app instance.
 */
public interface InstanceIdResult {

    String getToken();
}
