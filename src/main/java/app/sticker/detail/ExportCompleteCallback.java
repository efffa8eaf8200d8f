package app.sticker.detail;

import android.content.Context;

import com.dev.stickermaker.data.model.StickerPackAllSticker;

import d.d.b.b.k.f_2;
import d.d.c.x.c_2;
import d.d.c.x.i0;

import java.util.ArrayList;

/**
 * One instance is created per sticker upload. All instances of a pack share uploadedIndexes, which
 * collects the finished positions.
 */
public final class ExportCompleteCallback implements f_2 {
  private final ArrayList uploadedIndexes;
  private final int index;
  private final int count;
  private final StickerExporter.ExportPresenter presenter;
  private final c_2 storageRef;
  private final Context context;
  private final StickerPackAllSticker pack;

  public ExportCompleteCallback(
      ArrayList uploadedIndexes,
      int index,
      int count,
      StickerExporter.ExportPresenter presenter,
      c_2 storageRef,
      Context context,
      StickerPackAllSticker pack) {
    this.uploadedIndexes = uploadedIndexes;
    this.index = index;
    this.count = count;
    this.presenter = presenter;
    this.storageRef = storageRef;
    this.context = context;
    this.pack = pack;
  }

  @Override
  public final void a(Object result) {
    StickerExporter.onStickerImageUploaded(
        this.uploadedIndexes,
        this.index,
        this.count,
        this.presenter,
        this.storageRef,
        this.context,
        this.pack,
        (i0.b_2) result);
  }
}
