package app.data.stickerpack;

/**
 * Declares no methods; callers cast it to StickerDaoImpl to use it.
 */
public interface StickerDao {
}
