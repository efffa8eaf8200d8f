package app.data.stickerpack;

/**
 * Declares no methods; only the implementation carries the insert logic.
 */
public interface TagDao {
}
