package com.prirenia.wallet.presentation.help;

/**
 * Supplies the help screen with its support address and version; the view decides how to display
 * and send them.
 */
public class HelpPresenterImpl implements HelpPresenter {

    private HelpView view;

    /**
     * The constructor registers itself with the view, so creating the presenter is enough to
     * connect the pair.
     */
    public HelpPresenterImpl(HelpView view) {
        this.view = view;
        view.attachPresenter(this);
    }

    @Override
    public void start() {
        // The same address is repeated in onEmailClicked, so the two values must stay in step.
        String helpEmail = "support@contact.example";

        view.showDescription(helpEmail);
    }

    @Override
    public void onEmailClicked() {
        String email = "support@contact.example";

        String version = "2.29.0";

        view.openEmail(email, version);
    }

    @Override
    public void stop() {
        // Nothing to release: this presenter holds no subscriptions.
    }
}
