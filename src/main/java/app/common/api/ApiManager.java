/*
 * Exposes one shared MangaApi proxy, built in the constructor from the ApiClientFactory client
 * when InstanceHolder is first loaded.
 */
package app.common.api;

public class ApiManager {
	
	public MangaApi api = null;

	public static class InstanceHolder {
		public static final ApiManager instance = new ApiManager();
	}

	public static ApiManager getInstance() {
		return InstanceHolder.instance;
	}
	public ApiManager() {
		initApi();
	}
	public MangaApi getApi() {
		return api;
	}
	public void initApi() {
		api = ApiClientFactory.getInstance().getClient().create(MangaApi.class);
	}
	
}
