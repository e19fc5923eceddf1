/*
 * Holds the current Promotion and publishes each new value to a BehaviorSubject, which replays the
 * latest one to new subscribers.
 */
package com.prirenia.wallet.net.service.cache;

import com.prirenia.wallet.data.models.Promotion;
import com.prirenia.wallet.common.state.ProfileStatus;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

public class CurrentItemHolder {
    private Promotion current;
    private final Subject<Promotion> subject = BehaviorSubject.create();

    public Promotion getCurrent() {
        return current;
    }

    public void clear() {
        // clear resets only the field and emits nothing, so the subject still holds the last
        // Promotion.
        current = null;
    }

    public boolean isEmpty() {
        return current == null;
    }

    public void set(Promotion wallet) {
        current = wallet;
        subject.onNext(current);
    }

    public void update(ProfileStatus category) {
        // update does nothing while the holder is empty. Otherwise it rebuilds the Promotion with
        // the new category and emits the result.
        if (current != null) {
            Promotion.Builder builder = current.toBuilder();
            builder.withCategory(category);
            current = builder.build();
            subject.onNext(current);
        }
    }
}
