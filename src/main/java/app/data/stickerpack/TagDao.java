package app.data.stickerpack;

import com.dev.stickermaker.data.model.Tag;

import io.reactivex.Completable;

import java.util.ArrayList;

/**
 * Writes the tags in CMM_Tag; TagDaoImpl implements it.
 */
public interface TagDao {

    Completable insertTags(ArrayList<Tag> tags);
}
