package app.offers.core.model.type;

/**
 * Where an offer comes from. The id is the API's monetization_tool number for the source. The
 * URL builders in app.offerwall.url and the requests share this one type.
 */
public enum OfferSource {
    SDK_WALL(1),
    NON_INCENT_WALL(2),
    SURVEYS(3),
    REWARDED_VIDEO(4);

    private final int id;

    OfferSource(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
