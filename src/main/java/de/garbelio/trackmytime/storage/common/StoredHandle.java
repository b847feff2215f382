/*
 * Maps a HandleModel to a Realm record made of its uuid and a list of StoredToken rows, and back
 * again. fromModel copies the model's tokens in. toModel asks a ModelCache shared by the whole
 * class for the model under uuid, passing one lambda that builds a new HandleModel and one that
 * refreshes a cached one; both fill the tokens through update. onDelete and the static notify and
 * clear methods keep that cache in step with the stored records, and release takes out one token
 * by its origin.
 */
package de.garbelio.trackmytime.storage.common;

import com.fenmevik.firestart.data.model.PersistentModel;
import com.fenmevik.firestart.storage.Deletable;
import com.fenmevik.firestart.storage.ModelStorage;
import com.fenmevik.firestart.storage.ModelUpdater;
import com.fenmevik.firestart.storage.StorageDeleter;
import com.fenmevik.firestart.storage.StorageLists;

import de.garbelio.trackmytime.model.common.HandleModel;
import de.garbelio.trackmytime.storage.ModelCache;
import de.garbelio.trackmytime.storage.palette.PaletteRefStorage;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.lang.ref.WeakReference;

@RealmClass
public class StoredHandle implements ModelStorage<HandleModel>, PersistentModel, Deletable, ModelUpdater<HandleModel>
{

	@Ignore
	private static final ModelCache<HandleModel> cache = new ModelCache<>();

	@PrimaryKey
	private String uuid;

	private RealmList<StoredToken> tokens = new RealmList<>();

	@Override
	public String getUuid()
	{
		return uuid;
	}

	@Override
	public void fromModel(HandleModel model)
	{
		uuid = model.getUuid();

		StorageLists.fromModels(model.getTokens(), tokens, StoredToken::new);
	}

	public StoredHandle(HandleModel model)
	{
		this.fromModel(model);
	}

	public boolean isEmpty()
	{
		return tokens.isEmpty();
	}

	@Override
	public HandleModel toModel(Realm realm)
	{
		return cache.getOrCreate(
				uuid,
				() -> this.newModel(realm),
				(m) -> this.refreshModel(realm, m)
		);
	}

	private HandleModel newModel(Realm realm)
	{
		return update(new HandleModel(uuid), realm);
	}

	private HandleModel refreshModel(Realm realm, HandleModel model)
	{
		return update(model, realm);
	}

	@Override
	public HandleModel update(HandleModel model, Realm realm)
	{
		// Clearing first makes update replace the tokens rather than append to them: a cached
		// model holding 2 tokens, refreshed from 3 stored tokens, ends with 3, not 5.
		model.getTokens().clear();
		StorageLists.toModels(tokens, model.getTokens(), realm);

		return model;
	}

	@Override
	public void onDelete(Realm realm)
	{
		// The tokens belong to this handle, so deleting the handle deletes them as well.
		cache.remove(uuid);
		StorageDeleter.deleteAll(tokens, realm);
	}

	public static void notifyCreated(HandleModel model)
	{
		cache.add(model);
	}

	public static void notifyDeleted(StoredHandle storedType)
	{
		cache.remove(storedType.getUuid());
	}

	public static void clearAllCaches()
	{
		cache.clear();
	}

	public static void notifyReleased(StoredHandle storedHandle, PaletteRefStorage refStorage)
	{
		// Nothing happens when the cache has no entry for the uuid or the weakly held model has
		// already been collected.
		WeakReference<HandleModel> handleModelWeakReference = cache.get(storedHandle.getUuid());
		if (handleModelWeakReference == null)
		{
			return;
		}

		HandleModel handleModel = handleModelWeakReference.get();
		if (handleModel == null)
		{
			return;
		}

		handleModel.onReleased(refStorage);
	}

	public StoredToken release(String ref)
	{
		for (StoredToken token : tokens)
		{
			// Returns right after removing, so the loop never goes on over the list it has just
			// changed; a null result means no token had that origin.
			if (token.getOrigin().equals(ref))
			{
				tokens.remove(token);
				return token;
			}
		}

		return null;
	}

	public StoredHandle()
	{
	}
}
