/*
 * Persists a token's uuid and origin for Realm and builds a new TokenModel from them on each
 * toModel call, with no caching; StoredHandle.release matches tokens by the value getOrigin
 * returns.
 */
package de.garbelio.trackmytime.storage.common;

import com.fenmevik.firestart.data.model.PersistentModel;
import com.fenmevik.firestart.storage.Deletable;
import com.fenmevik.firestart.storage.ModelStorage;

import de.garbelio.trackmytime.model.common.TokenModel;

import io.realm.Realm;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class StoredToken implements ModelStorage<TokenModel>, PersistentModel, Deletable
{

	@PrimaryKey
	private String uuid;

	private String origin;

	@Override
	public String getUuid()
	{
		return uuid;
	}

	@Override
	public void fromModel(TokenModel model)
	{
		this.uuid = model.getUuid();
		this.origin = model.getOrigin();
	}

	@Override
	public TokenModel toModel(Realm realm)
	{
		return new TokenModel(origin, uuid);
	}

	/**
	 * Owns no child records, so there is nothing to delete.
	 */
	@Override
	public void onDelete(Realm realm)
	{
	}

	public StoredToken()
	{
	}

	public String getOrigin()
	{
		return origin;
	}
}
