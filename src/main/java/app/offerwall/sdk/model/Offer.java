package app.offerwall.sdk.model;

/**
 * One offer of a wall: title and description (they may hold HTML), image address and the reward
 * it pays. The wall requests and the list adapters share this one type; filtering matches its
 * title.
 */
public class Offer {

    private String title;
    private String description;
    private String imageUrl;
    private double price;

    public Offer(String title, String description, String imageUrl, double price) {
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return title;
    }
}
