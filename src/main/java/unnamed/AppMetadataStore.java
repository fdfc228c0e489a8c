/*
 * Holds one package's metadata record in memory: several identifier, version, installer and
 * consent strings, a bundle sequence counter, two flags and a set of timestamps and counts. Every
 * getter and setter first calls zzve() on the object returned by measurementService.zzawx(), and
 * all are marked @WorkerThread. Each setter compares the new value with the stored one and ORs the
 * result into the dirty flag. Only markClean resets that flag, so it records whether any field
 * changed since the last markClean. incrementBundleSequence and takeConsentString build on the
 * same fields, the latter through its setter.
 */
package unnamed;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.google.android.gms.common.internal.zzbq;
import com.google.android.gms.internal.zzchm;
import com.google.android.gms.internal.zzcim;
import com.google.android.gms.internal.zzclq;

public final class AppMetadataStore {
    /**
     * Supplies, through zzawx(), the object whose zzve() every method calls before it touches a
     * field. It also supplies, through zzawy(), the chain that receives the bundle index overflow
     * message.
     */
    private final zzcim measurementService;
    /**
     * Fixed at construction and the only field without a setter; it is also sent, through
     * zzchm.zzjk, with the overflow message.
     */
    private final String packageName;
    /**
     * Starts false. Any setter that stores a different value sets it, and incrementBundleSequence
     * sets it unconditionally; only markClean clears it.
     */
    private boolean dirty;
    private String gmpAppId;
    private String appInstanceId;
    private String firebaseInstanceId;
    private long lastAppOpenTime;
    private long lastSessionStart;
    private long lastUploadTime;
    private long lastCollectionTime;
    /**
     * Starts at 0. setBundleSequence refuses negative values, and incrementBundleSequence wraps
     * the counter to 0 rather than let it pass 2147483647.
     */
    private long bundleSequence;
    private boolean dataCollectionEnabled;
    private long firstOpenTime;
    private boolean adIdEnabled;
    private String adWordsCid;
    private String installerPackage;
    private String appVersion;
    private long lastLaunchTime;
    private long sessionCount;
    private long lastStartTime;
    private long lastPauseTime;
    private long lastEndTime;
    private String consentString;
    private long lastResumeTime;
    private long lastNotificationTime;
    private long lastTimeMeasured;
    private long lastStopTime;

    /**
     * The service and package name are passed to zzbq.checkNotNull and zzbq.zzgm before either
     * field is assigned. The remaining fields keep their Java defaults (null, 0, false) until
     * their setters run.
     */
    @WorkerThread
    public AppMetadataStore(zzcim service, String packageName) {
        zzbq.checkNotNull(service);
        zzbq.zzgm(packageName);
        this.measurementService = service;
        this.packageName = packageName;
        this.measurementService.zzawx().zzve();
    }

    @WorkerThread
    public final String getPackageName() {
        this.measurementService.zzawx().zzve();
        return this.packageName;
    }

    @WorkerThread
    public final String getGmpAppId() {
        this.measurementService.zzawx().zzve();
        return this.gmpAppId;
    }

    /**
     * The dirty flag is OR-ed with the negation of zzclq.zzas(old, new). A value that zzas matches
     * to the current one leaves the flag as it was, and a flag that is already true is never
     * turned back to false here.
     */
    @WorkerThread
    public final void setGmpAppId(String gmpAppId) {
        this.measurementService.zzawx().zzve();
        this.dirty |= !zzclq.zzas(this.gmpAppId, gmpAppId);
        this.gmpAppId = gmpAppId;
    }

    @WorkerThread
    public final String getAppInstanceId() {
        this.measurementService.zzawx().zzve();
        return this.appInstanceId;
    }

    /**
     * Unlike the other string setters, this one turns an empty argument into null first. An empty
     * string and null are therefore stored the same way, and the change test compares them both as
     * null.
     */
    @WorkerThread
    public final void setAppInstanceId(String appInstanceId) {
        this.measurementService.zzawx().zzve();
        if (TextUtils.isEmpty(appInstanceId)) {
            appInstanceId = null;
        }

        this.dirty |= !zzclq.zzas(this.appInstanceId, appInstanceId);
        this.appInstanceId = appInstanceId;
    }

    @WorkerThread
    public final String getFirebaseInstanceId() {
        this.measurementService.zzawx().zzve();
        return this.firebaseInstanceId;
    }

    /**
     * Uses the same change test as setGmpAppId. There is no empty-to-null step, so an empty string
     * is stored as given.
     */
    @WorkerThread
    public final void setFirebaseInstanceId(String firebaseInstanceId) {
        this.measurementService.zzawx().zzve();
        this.dirty |= !zzclq.zzas(this.firebaseInstanceId, firebaseInstanceId);
        this.firebaseInstanceId = firebaseInstanceId;
    }

    @WorkerThread
    public final long getLastAppOpenTime() {
        this.measurementService.zzawx().zzve();
        return this.lastAppOpenTime;
    }

    /**
     * Long setters compare with !=: storing 1000 over a stored 1000 leaves dirty untouched, while
     * storing 1000 over 999 sets it.
     */
    @WorkerThread
    public final void setLastAppOpenTime(long lastAppOpenTime) {
        this.measurementService.zzawx().zzve();
        this.dirty |= this.lastAppOpenTime != lastAppOpenTime;
        this.lastAppOpenTime = lastAppOpenTime;
    }

    @WorkerThread
    public final long getLastSessionStart() {
        this.measurementService.zzawx().zzve();
        return this.lastSessionStart;
    }

    @WorkerThread
    public final void setLastSessionStart(long lastSessionStart) {
        this.measurementService.zzawx().zzve();
        this.dirty |= this.lastSessionStart != lastSessionStart;
        this.lastSessionStart = lastSessionStart;
    }

    @WorkerThread
    public final long getLastUploadTime() {
        this.measurementService.zzawx().zzve();
        return this.lastUploadTime;
    }

    @WorkerThread
    public final void setLastUploadTime(long lastUploadTime) {
        this.measurementService.zzawx().zzve();
        this.dirty |= this.lastUploadTime != lastUploadTime;
        this.lastUploadTime = lastUploadTime;
    }

    /**
     * Uses the same != test as the other long setters; the operands are only swapped, which gives
     * the same result.
     */
    @WorkerThread
    public final void setLastCollectionTime(long lastCollectionTime) {
        this.measurementService.zzawx().zzve();
        this.dirty |= lastCollectionTime != this.lastCollectionTime;
        this.lastCollectionTime = lastCollectionTime;
    }

    @WorkerThread
    public final String getAppVersion() {
        this.measurementService.zzawx().zzve();
        return this.appVersion;
    }

    /**
     * Uses the same zzclq.zzas change test as setGmpAppId.
     */
    @WorkerThread
    public final void setAppVersion(String appVersion) {
        this.measurementService.zzawx().zzve();
        this.dirty |= !zzclq.zzas(this.appVersion, appVersion);
        this.appVersion = appVersion;
    }

    @WorkerThread
    public final long getLastLaunchTime() {
        this.measurementService.zzawx().zzve();
        return this.lastLaunchTime;
    }

    @WorkerThread
    public final void setLastLaunchTime(long lastLaunchTime) {
        this.measurementService.zzawx().zzve();
        this.dirty |= this.lastLaunchTime != lastLaunchTime;
        this.lastLaunchTime = lastLaunchTime;
    }

    @WorkerThread
    public final String getInstallerPackage() {
        this.measurementService.zzawx().zzve();
        return this.installerPackage;
    }

    /**
     * Same change test as the other string setters; null is stored as given.
     */
    @WorkerThread
    public final void setInstallerPackage(String installerPackage) {
        this.measurementService.zzawx().zzve();
        this.dirty |= !zzclq.zzas(this.installerPackage, installerPackage);
        this.installerPackage = installerPackage;
    }

    @WorkerThread
    public final long getFirstOpenTime() {
        this.measurementService.zzawx().zzve();
        return this.firstOpenTime;
    }

    @WorkerThread
    public final void setFirstOpenTime(long firstOpenTime) {
        this.measurementService.zzawx().zzve();
        this.dirty |= this.firstOpenTime != firstOpenTime;
        this.firstOpenTime = firstOpenTime;
    }

    @WorkerThread
    public final long getLastCollectionTime() {
        this.measurementService.zzawx().zzve();
        return this.lastCollectionTime;
    }

    /**
     * Returns false until setDataCollectionEnabled stores true, because the field starts at the
     * Java default.
     */
    @WorkerThread
    public final boolean getDataCollectionEnabled() {
        this.measurementService.zzawx().zzve();
        return this.dataCollectionEnabled;
    }

    /**
     * Booleans use != too: storing true over false marks dirty, and storing false over false does
     * not.
     */
    @WorkerThread
    public final void setDataCollectionEnabled(boolean dataCollectionEnabled) {
        this.measurementService.zzawx().zzve();
        this.dirty |= this.dataCollectionEnabled != dataCollectionEnabled;
        this.dataCollectionEnabled = dataCollectionEnabled;
    }

    @WorkerThread
    public final boolean getAdIdEnabled() {
        this.measurementService.zzawx().zzve();
        return this.adIdEnabled;
    }

    @WorkerThread
    public final void setAdIdEnabled(boolean adIdEnabled) {
        this.measurementService.zzawx().zzve();
        this.dirty |= this.adIdEnabled != adIdEnabled;
        this.adIdEnabled = adIdEnabled;
    }

    @WorkerThread
    public final String getAdWordsCid() {
        this.measurementService.zzawx().zzve();
        return this.adWordsCid;
    }

    /**
     * Same change test as the other string setters, without normalising empty values.
     */
    @WorkerThread
    public final void setAdWordsCid(String adWordsCid) {
        this.measurementService.zzawx().zzve();
        this.dirty |= !zzclq.zzas(this.adWordsCid, adWordsCid);
        this.adWordsCid = adWordsCid;
    }

    @WorkerThread
    public final long getLastNotificationTime() {
        this.measurementService.zzawx().zzve();
        return this.lastNotificationTime;
    }

    @WorkerThread
    public final void setLastNotificationTime(long lastNotificationTime) {
        this.measurementService.zzawx().zzve();
        this.dirty |= this.lastNotificationTime != lastNotificationTime;
        this.lastNotificationTime = lastNotificationTime;
    }

    @WorkerThread
    public final long getBundleSequence() {
        this.measurementService.zzawx().zzve();
        return this.bundleSequence;
    }

    /**
     * The non-negative condition goes to zzbq.checkArgument before zzve() runs or any field
     * changes. Positive values are stored with no upper bound.
     */
    @WorkerThread
    public final void setBundleSequence(long bundleSequence) {
        zzbq.checkArgument(bundleSequence >= 0L);
        this.measurementService.zzawx().zzve();
        this.dirty |= this.bundleSequence != bundleSequence;
        this.bundleSequence = bundleSequence;
    }

    /**
     * Adds 1 in long arithmetic, so the bound test sees the true successor. At 2147483647 the next
     * value is 2147483648, the message is sent and 0 is stored. Dirty is set directly, without the
     * usual comparison.
     */
    @WorkerThread
    public final void incrementBundleSequence() {
        this.measurementService.zzawx().zzve();
        long next = this.bundleSequence + 1L;
        // Wraps back to zero once the index no longer fits in an int
        if(next > 2147483647L) {
            // The message carries the package name after passing it through zzchm.zzjk.
            this.measurementService.zzawy().zzazf().zzj("Bundle index overflow. appId", zzchm.zzjk(this.packageName));
            next = 0L;
        }

        this.dirty = true;
        this.bundleSequence = next;
    }

    @WorkerThread
    public final long getLastStartTime() {
        this.measurementService.zzawx().zzve();
        return this.lastStartTime;
    }

    /**
     * Like the other timestamp setters, it stores any long, including 0 or negative values, and
     * marks dirty only when the value differs.
     */
    @WorkerThread
    public final void setLastStartTime(long lastStartTime) {
        this.measurementService.zzawx().zzve();
        this.dirty |= this.lastStartTime != lastStartTime;
        this.lastStartTime = lastStartTime;
    }

    @WorkerThread
    public final long getLastPauseTime() {
        this.measurementService.zzawx().zzve();
        return this.lastPauseTime;
    }

    @WorkerThread
    public final void setLastPauseTime(long lastPauseTime) {
        this.measurementService.zzawx().zzve();
        this.dirty |= this.lastPauseTime != lastPauseTime;
        this.lastPauseTime = lastPauseTime;
    }

    @WorkerThread
    public final long getLastEndTime() {
        this.measurementService.zzawx().zzve();
        return this.lastEndTime;
    }

    @WorkerThread
    public final void setLastEndTime(long lastEndTime) {
        this.measurementService.zzawx().zzve();
        this.dirty |= this.lastEndTime != lastEndTime;
        this.lastEndTime = lastEndTime;
    }

    @WorkerThread
    public final long getLastResumeTime() {
        this.measurementService.zzawx().zzve();
        return this.lastResumeTime;
    }

    @WorkerThread
    public final void setLastResumeTime(long lastResumeTime) {
        this.measurementService.zzawx().zzve();
        this.dirty |= this.lastResumeTime != lastResumeTime;
        this.lastResumeTime = lastResumeTime;
    }

    @WorkerThread
    public final long getLastTimeMeasured() {
        this.measurementService.zzawx().zzve();
        return this.lastTimeMeasured;
    }

    @WorkerThread
    public final void setLastTimeMeasured(long lastTimeMeasured) {
        this.measurementService.zzawx().zzve();
        this.dirty |= this.lastTimeMeasured != lastTimeMeasured;
        this.lastTimeMeasured = lastTimeMeasured;
    }

    @WorkerThread
    public final long getLastStopTime() {
        this.measurementService.zzawx().zzve();
        return this.lastStopTime;
    }

    @WorkerThread
    public final void setLastStopTime(long lastStopTime) {
        this.measurementService.zzawx().zzve();
        this.dirty |= this.lastStopTime != lastStopTime;
        this.lastStopTime = lastStopTime;
    }

    @WorkerThread
    public final long getSessionCount() {
        this.measurementService.zzawx().zzve();
        return this.sessionCount;
    }

    /**
     * Stored as given, with no range check, unlike setBundleSequence.
     */
    @WorkerThread
    public final void setSessionCount(long sessionCount) {
        this.measurementService.zzawx().zzve();
        this.dirty |= this.sessionCount != sessionCount;
        this.sessionCount = sessionCount;
    }

    @WorkerThread
    public final String getConsentString() {
        this.measurementService.zzawx().zzve();
        return this.consentString;
    }

    /**
     * Null is accepted here, and it is the value takeConsentString stores.
     */
    @WorkerThread
    public final void setConsentString(String consentString) {
        this.measurementService.zzawx().zzve();
        this.dirty |= !zzclq.zzas(this.consentString, consentString);
        this.consentString = consentString;
    }

    /**
     * Reads the value, then clears it through setConsentString(null), so clearing gets the same
     * zzve() call and change test as any other update. A second call right after this one returns
     * null.
     */
    @WorkerThread
    public final String takeConsentString() {
        this.measurementService.zzawx().zzve();
        String consent = this.consentString;
        this.setConsentString(null);
        return consent;
    }

    /**
     * The only place dirty goes back to false; no other field is touched.
     */
    @WorkerThread
    public final void markClean() {
        this.measurementService.zzawx().zzve();
        this.dirty = false;
    }
}
