package lib.vk.dto.fave;

/** An item the user can add to bookmarks. */
public interface Favable {
    void setFavorite(boolean isFavorite);
}
