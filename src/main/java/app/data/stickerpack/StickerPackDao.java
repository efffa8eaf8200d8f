package app.data.stickerpack;

/**
 * Declares no methods; callers cast it to StickerPackDaoImpl to use it.
 */
public interface StickerPackDao {
}
