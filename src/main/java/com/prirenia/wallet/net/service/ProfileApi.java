package com.prirenia.wallet.net.service;

import com.prirenia.wallet.data.models.Config;
import com.prirenia.wallet.data.models.Interest;
import com.prirenia.wallet.data.models.Permission;
import com.prirenia.wallet.data.models.Progress;
import com.prirenia.wallet.data.models.Signature;
import com.prirenia.wallet.request.NamedItems;

import e.c.b_2;
import e.c.e_2;
import e.c.l;

import java.util.List;

/**
 * fetchQuestions is keyed by an int category. submitAnswers sends back a list of Config, the same
 * element type that fetchQuestions returns.
 */
public interface ProfileApi {

    e_2<Boolean> updateStatuses(List<Signature> changed);
    e_2<List<Progress>> fetchCategories();
    e_2<List<Config>> fetchQuestions(int category);
    b_2 updateProfile(NamedItems request);
    l<List<Interest>> fetchSurveys();
    b_2 submitAnswers(List<Config> request);
    /**
     * Takes a Permission.Mode and returns the resulting Permission.
     */
    e_2<Permission> submitRequest(Permission.Mode type);
}
