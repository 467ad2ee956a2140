package app.core.market.events;

/** Posted on the app bus when goods of ownerId changed (e.g. got a comment). */
public class MarketEvents {
    public final int ownerId;

    public MarketEvents(int ownerId) {
        this.ownerId = ownerId;
    }
}
