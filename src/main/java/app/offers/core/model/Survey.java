package app.offers.core.model;

/**
 * One survey of the user's survey list: its id, title, reward and the link that opens it.
 */
public class Survey {

    public final String id;
    public final String title;
    public final double reward;
    public final String link;

    public Survey(String id, String title, double reward, String link) {
        this.id = id;
        this.title = title;
        this.reward = reward;
        this.link = link;
    }
}
