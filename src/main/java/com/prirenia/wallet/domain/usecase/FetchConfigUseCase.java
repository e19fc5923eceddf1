/*
 * Wraps the Form returned by ChatApi.fetchChat as a success response.
 */
package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Form;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.ChatApi;

public class FetchConfigUseCase extends BaseUseCase<Void, Form> {

    private final ChatApi repository;

    /**
     * Unlike the other use cases here, the ChatApi comes from the caller rather than a
     * getInstance() call, so any ChatApi implementation can be supplied.
     */
    public FetchConfigUseCase(ChatApi repository) {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        this.repository = repository;
    }

    @Override
    protected io.reactivex.Flowable<ApiResponse<Form>> execute(Void request) {
        return repository.fetchChat()
                .map(ApiResponse::success);
    }
}
