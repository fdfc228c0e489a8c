// Stand-in for the accessor interface Realm's annotation processor generates for Task.
package io.realm;

/**
 * Pairs a getter and setter for eleven values; only id uses a boxed Long.
 */
public interface TaskRealmProxyInterface {
    int realmGet$action();
    long realmGet$bytesTotal();
    String realmGet$date();
    int realmGet$height();
    Long realmGet$id();
    int realmGet$imageId();
    int realmGet$status();
    String realmGet$taskPreviewUrl();
    String realmGet$taskUrl();
    int realmGet$type();
    int realmGet$width();
    void realmSet$action(int action);
    void realmSet$bytesTotal(long bytesTotal);
    void realmSet$date(String date);
    void realmSet$height(int height);
    void realmSet$id(Long id);
    void realmSet$imageId(int imageId);
    void realmSet$status(int status);
    void realmSet$taskPreviewUrl(String taskPreviewUrl);
    void realmSet$taskUrl(String taskUrl);
    void realmSet$type(int type);
    void realmSet$width(int width);
}
