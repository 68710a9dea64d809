/*
 * Dagger members injector that fills NetEaseManager's two package-private fields, realmProvider
 * and userApi, from their providers each time injectMembers or injectFields runs.
 */
package com.zennetro.kay.youchat.thirdplatform.netease;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetEaseManagerMembersInjector implements MembersInjector {
	private final Provider<RealmManager> dataStoreProvider;

	private final Provider<YouChatApi> userApiProvider;

	@Override
	public void injectMembers(Object instance) {
		injectFields((NetEaseManager)instance);
	}

	public NetEaseManagerMembersInjector(Provider<RealmManager> dataStoreProvider, Provider<YouChatApi> userApiProvider) {
		// These asserts run only when the JVM has assertions enabled; otherwise null providers are
		// accepted here.
		assert (dataStoreProvider != null);
		this.dataStoreProvider = dataStoreProvider;
		assert (userApiProvider != null);
		this.userApiProvider = userApiProvider;
	}

	public void injectFields(NetEaseManager instance) {
		if (instance == null) {
			// A null target fails fast here instead of at the first field assignment.
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Each injection calls get() on the providers, so what an instance receives depends on the
		// providers' scoping.
		instance.realmProvider = dataStoreProvider.get();
		instance.userApi = userApiProvider.get();
	}

	public static MembersInjector<NetEaseManager> create(Provider<RealmManager> dataStoreProvider, Provider<YouChatApi> userApiProvider) {
		return new NetEaseManagerMembersInjector(dataStoreProvider, userApiProvider);
	}
}
