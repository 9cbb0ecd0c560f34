// Stand-in for the app's backend, which cannot be had here: the reading-preference paths.
package server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All tags (PreferenceTagsModel) and the account's preferred tag ids (PreferenceTagListModels).
 */
class PreferencePaths {
    private final State state;

    PreferencePaths(State state) {
        this.state = state;
    }

    void addTo(Map<String, MangaServer.Route> routes) {
        routes.put("nc-novel-service/categoryTag/listAllTag", this::allTags);
        routes.put("nc-user-service/account/get/preference", this::getPreference);
        routes.put("nc-user-service/account/set/preference", this::setPreference);
    }

    /** Every tag of the catalogue, none selected: the app marks the saved ones itself. */
    private Object allTags(Request request) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Catalogue.Tag tag : state.catalogue.tags) {
            Map<String, Object> item = new HashMap<>();
            item.put("id", tag.tagId);
            item.put("tagName", tag.tagName);
            item.put("isSelected", false);
            item.put("tagType", 1);
            item.put("state", 1);
            item.put("bookType", 0);
            items.add(item);
        }
        Map<String, Object> page = new HashMap<>();
        page.put("items", items);
        page.put("total", items.size());
        return page;
    }

    /** tagIdList is null until the account saved a preference. */
    private Object getPreference(Request request) {
        Map<String, Object> preference = new HashMap<>();
        preference.put("tagIdList", request.account.preferenceTagIds);
        return preference;
    }

    /** Keeps the catalogue's tag ids of the body's tagIdList, in their order, each once. */
    private Object setPreference(Request request) {
        JsonElement ids = request.body.get("tagIdList");
        if (ids == null || !ids.isJsonArray()) {
            throw new ApiError(400, "tagIdList is required");
        }
        List<Integer> kept = new ArrayList<>();
        for (JsonElement id : ids.getAsJsonArray()) {
            int tagId = id.getAsInt();
            boolean known = state.catalogue.tags.stream().anyMatch(tag -> tag.tagId == tagId);
            if (known && !kept.contains(tagId)) {
                kept.add(tagId);
            }
        }
        request.account.preferenceTagIds = kept;
        return null;
    }
}
