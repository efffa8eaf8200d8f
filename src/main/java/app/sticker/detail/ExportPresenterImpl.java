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
	public AppPreferences configuration;
	public StickerPackRepository downloader;
	public StickerExporter exporter;
	public Activity activity;
	public FirebaseDatabase database;
	public FirebaseStorage storage;
	/** The same objects under the names the detail screen uses. */
	public StickerPackRepository localRepository;
	public FirebaseDatabase packagesReference;
	public Activity storageReference;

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
		configuration = PreferencesProvider.getInstance(activity);
		this.downloader = new StickerPackRepository(activity);
		this.localRepository = downloader;
		this.packagesReference = firebaseDatabase;
		this.storageReference = activity;
	}

	/**
	 * The list is refreshed before the zip is deleted. FOLDER is appended to the directory path as
	 * a plain string, so it needs a leading separator, for example "/exports".
	 */
	public void removeExportedFile(int viewPosition, String FOLDER, String shortname, int previousPackCount) {
		if(view != null) {
			//refresh exporter after complete
			exporter.fetchStickerList(this, viewPosition, previousPackCount, downloader);


			//remove the exported file
			String ZIPNAME = shortname;
			File zipFile = new File(new File(activity.getExternalFilesDir(null) + FOLDER), ZIPNAME);
			if (zipFile.exists()) {
				zipFile.delete();
			}



		}
	}

	public void reportProgress(int progress, int total) {
		//check if the view is null
		if(view != null) {
			// A lost connection shows the no-internet state instead of progress.
			if (AppUtils.isNetworkAvailable(activity)) {
				view.pickStickerImage(progress, total);
			} else {
				view.showNoInternet();
			}
		}
	}

	public void startExport(final long packId) {
		if(view != null) {
			view.showLoading();
			// The sticker count comes from preferences and is passed through to the pack delete.
			exporter.deleteStickerRecord(this, packId, downloader, configuration.getLanguage());
		}
	}

	/**
	 * Called after the cloud record is written, with the key actually used. It marks the pack
	 * public locally.
	 */
	public void finishPackSubmission(long packId, String firebaseKey, int totalDownloads, String dynamicLink) {
		if(view != null) {
			exporter.publishPack(this, downloader, packId, firebaseKey, totalDownloads, dynamicLink);
		}
	}


	public void showMessage(String message) {
		if(view != null) {
			view.onUploadError(message);
		}
	}
}
