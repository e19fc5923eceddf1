package com.prirenia.wallet.domain.usecase;

import com.prirenia.wallet.data.models.Form;
import com.prirenia.wallet.net.response.ApiResponse;
import com.prirenia.wallet.net.service.ChatApi;

public class FetchConfigUseCase extends BaseUseCase<Void, Form> {

    private final ChatApi repository;

    /**
     * The repository comes from the caller rather than a singleton, so the caller decides which
     * ChatApi is used.
     */
    public FetchConfigUseCase(ChatApi repository) {
        super(e.c.u.a_2.b(), e.c.o.b.a_2.b());
        this.repository = repository;
    }

    @Override
    protected e.c.e_2<ApiResponse<Form>> buildObservable(Void request) {
        return repository.fetchChat()
                .J(ApiResponse::success);
    }
}
