package de.garbelio.trackmytime.storage.tracking;

import com.fenmevik.firestart.storage.Deletable;
import com.fenmevik.firestart.storage.ModelStorage;
import com.fenmevik.firestart.storage.StorageDeleter;
import com.fenmevik.firestart.storage.StorageLists;

import de.garbelio.trackmytime.model.common.TodoProgress;
import de.garbelio.trackmytime.model.tracking.TodoModel;
import de.garbelio.trackmytime.storage.common.CommentStorage;
import de.garbelio.trackmytime.storage.common.ImageStorage;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.annotations.PrimaryKey;

public class TodoStorage implements ModelStorage<TodoModel>, Deletable
{

	@PrimaryKey
	private String uuid;

	private String title;

	private String progress;

	private RealmList<CommentStorage> comments = new RealmList<>();

	private RealmList<ImageStorage> images = new RealmList<>();

	@Override
	public String getUuid()
	{
		return uuid;
	}

	@Override
	public void onDelete(Realm realm)
	{
		StorageDeleter.deleteAll(comments, realm);
		StorageDeleter.deleteAll(images, realm);
	}

	@Override
	public void fromModel(TodoModel model)
	{
		uuid = model.getUuid();
		title = model.getTitle();
		progress = model.getProgress().name();

		StorageLists.fromModels(model.getComments(), comments, CommentStorage::new);
		StorageLists.fromModels(model.getImages(), images, ImageStorage::new);
	}

	@Override
	public TodoModel toModel(Realm realm)
	{
		TodoModel todoModel = new TodoModel(uuid);
		todoModel.setTitle(title);
		todoModel.setProgress(TodoProgress.valueOf(progress));

		StorageLists.toModels(comments, todoModel.getComments(), realm);
		StorageLists.toModels(images, todoModel.getImages(), realm);

		return todoModel;
	}

	/**
	 * Builds a storage object ready to persist by copying every field from the model.
	 */
	public TodoStorage(TodoModel model)
	{
		this.fromModel(model);
	}

	public TodoStorage()
	{
	}
}
