/*
 * Sends a message about a form for every Promotion from fetchWallet(false) on the AppApi
 * singleton, using the caller-supplied ChatApi, and reports each send as an ApiResponse carrying
 * the form title. It first makes sure the form has a title, loading the form by its description if
 * needed.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Form;
import com.prirenia.wallet.data.models.FormRef;
import com.prirenia.wallet.data.models.Promotion;
import com.prirenia.wallet.data.models.UserSummary;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.AppApi;
import com.prirenia.wallet.net.service.ChatApi;
import com.prirenia.wallet.repository.WalletRepository;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class RequestSession extends BaseUseCase<FormRef, String> {

    private final ChatApi service;
    private final AppApi client;

    public RequestSession(final ChatApi service) {
        super(Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        this.service = service;
        client = WalletRepository.getInstance();
    }

    private org.reactivestreams.Publisher<Boolean> createEntry(final Form form, final FormRef ref, final Promotion entry) throws Exception {
        // The entry's subtitle fills both of the first two UserSummary fields, with its image URL
        // third; the key comes from the FormRef.
        return service.sendMessage(form, ref.getKey(),
                new UserSummary(entry.getSubtitle(), entry.getSubtitle(), entry.getImageUrl())).toFlowable();
    }

    // Reuses the given form when it already has a title, otherwise loads it by its description.
    private org.reactivestreams.Publisher<Form> fetchIfMissing(final FormRef ref) throws Exception {
        // A null title and an empty title both count as missing.
        final boolean hasTitle = ref.getForm().getTitle() != null && !ref.getForm().getTitle().isEmpty();
        return hasTitle ? Flowable.just(ref.getForm()) : service.fetchConversation(ref.getForm().getDescription()).toFlowable();
    }

    private org.reactivestreams.Publisher buildResult(final FormRef ref, final Form form) throws Exception {
        // concatMap sends one entry at a time, in emission order; if the first send returns true
        // and the second false, the stream emits code 200 then -1, both with the form title.
        return client.fetchWallet(false)
                .concatMap(entry -> createEntry(form, ref, entry))
                .map(result -> ApiResponse.of(result ? 200 : -1, form.getTitle(), ""));
    }

    @Override
    protected Flowable<ApiResponse<String>> execute(final FormRef request) {
        // buildResult gets the original request for its key and the resolved form for its title.
        return Flowable.just(request)
                .concatMap(ref -> fetchIfMissing(ref))
                .concatMap(form -> buildResult(request, form));
    }
}
