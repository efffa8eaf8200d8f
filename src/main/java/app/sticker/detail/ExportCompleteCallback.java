/*
 * Carries the details of one sticker upload until that upload succeeds. Firebase calls onSuccess,
 * which passes the shared list of finished positions, the sticker's position, the expected total,
 * the objects needed to write the pack record and the upload snapshot to
 * StickerExporter.onStickerImageUploaded. That method decides whether the last image is done.
 */
package app.sticker.detail;

import android.content.Context;

import com.dev.stickermaker.data.model.StickerPackAllSticker;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;

import java.util.ArrayList;

public final class ExportCompleteCallback implements OnSuccessListener<Object> {
  private final ArrayList uploadedIndexes;
  private final int index;
  private final int count;
  private final StickerExporter.ExportPresenter presenter;
  private final FirebaseStorage storageRef;
  private final Context context;
  private final StickerPackAllSticker pack;

  public ExportCompleteCallback(
      ArrayList uploadedIndexes,
      int index,
      int count,
      StickerExporter.ExportPresenter presenter,
      FirebaseStorage storageRef,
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
  public final void onSuccess(Object result) {
    // The result is cast to UploadTask.TaskSnapshot, so this listener must only be attached to
    // upload tasks.
    StickerExporter.onStickerImageUploaded(
        this.uploadedIndexes,
        this.index,
        this.count,
        this.presenter,
        this.storageRef,
        this.context,
        this.pack,
        (UploadTask.TaskSnapshot) result);
  }
}
