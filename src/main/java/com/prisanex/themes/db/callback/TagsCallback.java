/*
 * Binds the generic paginated-list flow to tags for one filter id. Items are read and saved
 * through TagRepository and the server total through TagCounterRepository, with every call scoped
 * by filterId.
 */
package com.prisanex.themes.db.callback;

import com.prisanex.themes.api.model.ApiTag;
import com.prisanex.themes.api.response.ApiTagsResponse;
import com.prisanex.themes.db.model.Tag;
import com.prisanex.themes.db.repository.TagCounterRepository;
import com.prisanex.themes.db.repository.TagRepository;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public abstract class TagsCallback extends PaginatedListCallback<ApiTag, Tag, ApiTagsResponse> {

    private TagRepository tagRepository;
    private TagCounterRepository tagCounterRepository;

    /**
     * Scopes every stored read, count, save and clear, so each filter keeps its own tags and
     * total.
     */
    private int filterId;

    public TagsCallback(TagRepository tagRepository, TagCounterRepository tagCounterRepository, int filterId) {
        this.tagRepository = tagRepository;
        this.tagCounterRepository = tagCounterRepository;
        this.filterId = filterId;
    }

    @Override
    public int getStoredTotalCount() {
        // Used on a first page to decide whether this filter's stored tags are out of date and
        // must be cleared.
        return tagCounterRepository.getItemTotalCount(filterId);
    }

    @Override
    protected RealmResults<Tag> getStoredItems() {
        return tagRepository.getItems(filterId);
    }

    @Override
    protected void saveTotalCount(int totalCount, Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        tagCounterRepository.save(totalCount, filterId, onSuccess, onError);
    }

    @Override
    protected void saveData(List<ApiTag> items, int totalCount, Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        // The total is passed along with the page so the repository can store both in the same
        // call.
        tagRepository.saveFromApi(items, totalCount, filterId, onSuccess, onError);
    }

    @Override
    protected void clearData(Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        // Drops only this filter's feed; PaginatedListCallback saves the new page once this
        // succeeds.
        tagRepository.clearFeed(filterId, onSuccess, onError);
    }
}
