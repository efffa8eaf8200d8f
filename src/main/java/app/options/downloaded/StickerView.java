package app.options.downloaded;

/**
 * Code casts the view to DownloadedFragment, so other implementations fail.
 */
public interface StickerView {


}
