/*
 * Declares profile calls for statuses, categories, per-category questions, profile updates,
 * surveys, answers and permission requests. updateProfile and submitAnswers return Completable,
 * fetchSurveys is the only Single, and the rest return Flowable.
 */
package com.prirenia.wallet.net.service;

import com.prirenia.wallet.data.models.Config;
import com.prirenia.wallet.data.models.Interest;
import com.prirenia.wallet.data.models.Permission;
import com.prirenia.wallet.data.models.Progress;
import com.prirenia.wallet.data.models.Signature;
import com.prirenia.wallet.request.NamedItems;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public interface ProfileApi {

    Flowable<Boolean> updateStatuses(List<Signature> changed);
    Flowable<List<Progress>> fetchCategories();
    Flowable<List<Config>> fetchQuestions(int category);
    Completable updateProfile(NamedItems request);
    Single<List<Interest>> fetchSurveys();
    Completable submitAnswers(List<Config> request);
    /**
     * The kind of request is passed as a Permission.Mode value.
     */
    Flowable<Permission> submitRequest(Permission.Mode type);
}
