package app.sticker.presenter2;

/**
 * Marker for the presenter's view; implementations are cast to StickerFragment.
 */
public interface StickerView {
}
