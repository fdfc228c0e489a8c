/*
 * Binds the generic paginated-list flow to images. Items live in ImageRepository and the server
 * total in ImageCounterRepository, and every read, count, save and clear is scoped by the
 * DetailIntent given at construction, so separate feeds keep their own data.
 */
package com.prisanex.themes.db.callback;

import com.prisanex.themes.api.model.ApiImage;
import com.prisanex.themes.api.response.ApiImagesResponse;
import com.prisanex.themes.db.model.Image;
import com.prisanex.themes.db.repository.ImageCounterRepository;
import com.prisanex.themes.db.repository.ImageRepository;
import com.prisanex.themes.lib.model.DetailIntent;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public abstract class ImagesCallback extends PaginatedListCallback<ApiImage, Image, ApiImagesResponse> {

    private ImageRepository imageRepository;
    private ImageCounterRepository imageCounterRepository;

    /**
     * Selects which feed the stored items and counter belong to; the same value goes to every
     * repository call.
     */
    private DetailIntent detailIntent;

    public ImagesCallback(ImageRepository imageRepository, ImageCounterRepository imageCounterRepository, DetailIntent detailIntent) {
        this.imageRepository = imageRepository;
        this.imageCounterRepository = imageCounterRepository;
        this.detailIntent = detailIntent;
    }

    @Override
    public int getStoredTotalCount() {
        // PaginatedListCallback compares this with the server total on a first page to decide
        // whether the feed must be cleared.
        return imageCounterRepository.getItemTotalCount(detailIntent);
    }

    @Override
    protected RealmResults<Image> getStoredItems() {
        // Its size is checked against the server total to choose between saving only the count and
        // saving the page.
        return imageRepository.getItems(detailIntent);
    }

    @Override
    protected void saveTotalCount(int totalCount, Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        imageCounterRepository.save(totalCount, detailIntent, onSuccess, onError);
    }

    @Override
    protected void saveData(List<ApiImage> items, int totalCount, Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        imageRepository.saveFromApi(items, totalCount, detailIntent, onSuccess, onError);
    }

    @Override
    protected void clearData(Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        // Clears only this intent's feed; the new page is saved in the success callback.
        imageRepository.clearFeed(detailIntent, onSuccess, onError);
    }
}
