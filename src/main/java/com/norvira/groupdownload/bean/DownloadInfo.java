/*
 * Maps one download to a row of the xUtils table "download": each annotated field is a column, id
 * is the primary key, and the two delete flags carry no annotation and so are not stored.
 * DownloadCallback moves state and progress while the transfer runs and saves the record through
 * DownloadManager. The list screen reads and sets the delete flags. Identity rests on id alone, in
 * both equals and hashCode.
 */
package com.norvira.groupdownload.bean;

import com.norvira.groupdownload.utils.download.DownloadState;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One queued download, kept in xUtils' database. Two records are the same when their ids are
 * equal, since DownloadManager keys its map and finds its list entries by them.
 */
@Table(name = "download")
public class DownloadInfo {

    /**
     * Primary key, and the only field that equals and hashCode look at. Two records that differ in
     * every other field but share an id count as one. Two records whose id is still the default 0
     * also compare equal.
     */
    @Column(name = "id", isId = true)
    private long id;

    @Column(name = "appId")
    private String appId;

    @Column(name = "url")
    private String url;

    @Column(name = "label")
    private String label;

    @Column(name = "fileSavePath")
    private String fileSavePath;

    /**
     * A record that was never started reads as STOPPED, not WAITING, until DownloadCallback gives
     * it another state.
     */
    @Column(name = "state")
    private DownloadState state = DownloadState.STOPPED;

    /**
     * DownloadCallback sets this as a whole percent, current * 100 / total, so 250 of 1000 bytes
     * gives 25. When the reported total is 0 or less, it is set to 0.
     */
    @Column(name = "progress")
    private int progress;

    /**
     * Total bytes as the transfer reports them. It has a setter but no getter here.
     */
    @Column(name = "fileLength")
    private long fileLength;

    @Column(name = "autoResume")
    private boolean autoResume;

    @Column(name = "autoRename")
    private boolean autoRename;

    @Column(name = "packageName")
    private String packageName;

    @Column(name = "version")
    private String version;

    @Column(name = "versionCode")
    private String versionCode;

    @Column(name = "isForce")
    private String isForce;

    @Column(name = "logo")
    private String logo;

    @Column(name = "isByService")
    private int isByService;

    @Column(name = "ext5")
    private String ext5;

    // 下载管理界面的编辑开关与选中状态, not stored
    private boolean delete_switch;

    private boolean delete;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public DownloadState getState() {
        return state;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getIsByService() {
        return isByService;
    }

    public void setIsByService(int isByService) {
        this.isByService = isByService;
    }

    public String getExt5() {
        return ext5;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }

    public void setDelete_switch(boolean delete_switch) {
        this.delete_switch = delete_switch;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    @Override
    public boolean equals(Object o) {
        // Checks for the same object first, then accepts any DownloadInfo, subclasses included,
        // that has the same id.
        return this == o || (o instanceof DownloadInfo && id == ((DownloadInfo) o).id);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its two halves, so equal ids always give
        // equal hashes. For example, id 0x100000002 gives 1 ^ 2 = 3.
        return (int) (id ^ (id >>> 32));
    }
}
