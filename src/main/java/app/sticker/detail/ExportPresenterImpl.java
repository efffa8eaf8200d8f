package app.sticker.detail;

import android.app.Activity;

import app.preferences.AppPreferences;
import app.preferences.PreferencesProvider;
import app.sticker.repository.StickerPackRepository;
import app.util.AppUtils;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;

import java.io.File;

/**
 * StickerExporter casts every ExportPresenter it receives to this class, so presenters passed to
 * it must be instances of it. It holds the view, the repository and the cloud database and storage
 * handles.
 */
public class ExportPresenterImpl implements  StickerExporter.ExportPresenter {

	/**
	 * Every callback checks this for null. Clearing it stops view updates and the later export
	 * steps that check it.
	 */
	public ExportView view;
	public AppPreferences preferences;
	public StickerPackRepository repository;
	public StickerExporter exporter;
	public Activity activity;
	public FirebaseDatabase database;
	public FirebaseStorage storage;

	public ExportPresenterImpl(StickerExporter stickerExporter,
							   ExportView packsView,
							   Activity activity,
							   FirebaseDatabase firebaseDatabase,
							   FirebaseStorage storage) {
		this.exporter = stickerExporter;
		this.view = packsView;
		this.activity = activity;
		this.database = firebaseDatabase;
		this.storage = storage;
		preferences = PreferencesProvider.getInstance(activity);
		this.repository = new StickerPackRepository(activity);
	}

	/**
	 * The sticker's row is cleared before its file is deleted. filePath is appended to the
	 * directory path as a plain string, so it needs a leading separator, for example
	 * "/Packages/Cats/Stickers".
	 */
	public void removeSticker(int stickerId, String filePath, String fileName, int position) {
		if(view != null) {
			//clear the sticker's image in the database
			exporter.removeStickerImage(this, stickerId, position, repository);


			//remove the sticker's file
			File stickerFile = new File(new File(activity.getExternalFilesDir(null) + filePath), fileName);
			if (stickerFile.exists()) {
				stickerFile.delete();
			}



		}
	}

	public void pickStickerImage(int stickerId, int position) {
		//check if the view is null
		if(view != null) {
			// A lost connection shows the no-internet state instead of the gallery.
			if (AppUtils.isNetworkAvailable(activity)) {
				view.pickStickerImage(stickerId, position);
			} else {
				view.showNoInternet();
			}
		}
	}

	public void loadPack(final long packId) {
		if(view != null) {
			view.showLoading();
			// The pack is read in the language stored in the preferences.
			exporter.loadPack(this, packId, repository, preferences.getLanguage());
		}
	}

	/**
	 * Called after the cloud record is written, with the key actually used. It marks the pack
	 * public locally.
	 */
	public void finishPackSubmission(long packId, String firebaseKey, int totalDownloads, String dynamicLink) {
		if(view != null) {
			exporter.publishPack(this, repository, packId, firebaseKey, totalDownloads, dynamicLink);
		}
	}


	public void showMessage(String message) {
		if(view != null) {
			view.onUploadError(message);
		}
	}
}
