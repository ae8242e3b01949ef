/*
 * Holds one app record as a plain serializable bean: each value sits in a private field reached
 * only through its own getter and setter, and no code links one field to another. Nearly all
 * values are kept as text, including counts, sizes, prices, percentages, flags and version codes,
 * so any parsing, comparing or checking is left to the caller. The exceptions are a list of
 * arbitrary objects, an int selection, a boolean select flag and two int flags. Unset fields keep
 * Java defaults: null, 0 or false.
 */
package com.norvira.groupdownload.bean;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Default Java serialization writes every non-transient field, so an AppInfo serializes only if
 * each object stored in appLabelList is itself serializable; otherwise writing it throws
 * NotSerializableException.
 */
public class AppInfo implements Serializable {

	/**
	 * 排序的时候用到
	 */
	private String orderString;

	/**
	 * Nothing in this class fills orderString from name, label or any other field, so anything
	 * sorting on it sees null until a caller sets it.
	 */
	public String getOrderString() {
		return orderString;
	}

	public void setOrderString(String orderString) {
		this.orderString = orderString;
	}
	/**
	 * A free-standing display string with no tie to name, boxLabel or appLabelList; setting one
	 * never changes the others.
	 */
	private String label;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	
	/**
	 * The element type is Object, so any mix of values can be stored and readers must cast each
	 * element themselves.
	 */
	private LinkedList<Object> appLabelList;



	/**
	 * Returns the stored list itself, not a copy, so adding or removing through the result changes
	 * this bean; returns null if no list was ever set.
	 */
	public LinkedList<Object> getAppLabelList() {
		return appLabelList;
	}

	/**
	 * Keeps the caller's reference, so later edits to the passed list show up here too, and
	 * passing null clears the field.
	 */
	public void setAppLabelList(LinkedList<Object> appLabelList) {
		this.appLabelList = appLabelList;
	}

	/**
	 * An int defaulting to 0, so a record whose selection was never set reads the same as one set
	 * to 0.
	 */
	private int selection;

	public int getSelection() {
		return selection;
	}

	public void setSelection(int selection) {
		this.selection = selection;
	}

	// 年龄分组
	private String agegroup;

	public String getAgegroup() {
		return agegroup;
	}

	public void setAgegroup(String agegroup) {
		this.agegroup = agegroup;
	}

	// 喜欢度
	private String likes;

	public String getLikes() {
		return likes;
	}

	public void setLikes(String likes) {
		this.likes = likes;
	}

	// 喜欢人数
	private String likeNum;

	/**
	 * Counts are text here; Integer.parseInt throws NumberFormatException on null or on text such
	 * as "abc", so callers must guard before doing arithmetic.
	 */
	public String getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(String likeNum) {
		this.likeNum = likeNum;
	}

	// 不喜欢的人数
	private String nolikeNum;

	public String getNolikeNum() {
		return nolikeNum;
	}

	public void setNolikeNum(String nolikeNum) {
		this.nolikeNum = nolikeNum;
	}

	// 喜欢百分比
	private String likePercent;

	/**
	 * The four like fields are independent: setting likeNum to "3" and nolikeNum to "1" leaves
	 * likePercent untouched, and no check makes the two percentages add up to 100.
	 */
	public String getLikePercent() {
		return likePercent;
	}

	public void setLikePercent(String likePercent) {
		this.likePercent = likePercent;
	}

	// 不喜欢百分比
	private String nolikePercent;

	public String getNolikePercent() {
		return nolikePercent;
	}

	public void setNolikePercent(String nolikePercent) {
		this.nolikePercent = nolikePercent;
	}

	// apk文件id
	private String id;
	// apk文件name
	private String name;
	// apk分类id
	private String categoryid;
	// 父ID
	private String categorypid;
	// apklogo
	private String logo;
	// apk文件大小
	private String size;
	// 评分
	private String score;
	// apk简介
	private String briefsummary;
	// 下载计数
	private String downloadcount;
	// 上架时间
	private String dateline;
	// 更新时间
	private String updatetime;
	// 价格
	private String price;
	// 下降价格
	private String dropprice;
	// 广告图片url
	private String adpictureurl;
	// 是否有广告
	private String haveadvertising;
	// 开发者
	private String developer;
	// 是否收费
	private String havecharge;
	// 语言
	private String language;
	// 版本号
	private String version;
	// 限时免费
	private String limitfree;
	// 是否适合手机
	private String isphone;
	// 是否适合平板
	private String ispad;
	// 类型
	private String type;
	// 查看次数
	private String viewnum;
	// 周查看次数
	private String weeknum;
	// 日查看次数
	private String daynum;
	// 是否认证
	private String isverify;
	// 是否推荐
	private String isrecommend;
	// 排列顺序
	private String displayorder;
	// 应用类型
	private String apptype;
	// 评论数量
	private String commentnum;
	// 资源ID
	private String sourceid;
	// 星级
	private String star;
	// 服务ID
	private String serverid;
	// 推荐主题
	private String recomsubject;
	// 下载Logo
	private String isdownloadlogo;
	// 下载图片
	private String isdownloadimg;
	// 昨日查看次数
	private String lastview;
	// 上一个星期次数
	private String lastweekview;
	// 二维码
	private String erweima;
	// 是否更新
	private String isupdate;
	// 登录key
	private String loginkey;
	// paykey
	private String paykey;
	// appkey
	private String appkey;
	// notifyurl
	private String notify_url;
	// 返回消息
	private String message;
	// 是否为广告
	private String isAd;
	// 最小版本名称
	private String minVersion;
	// 最小版本号
	private String minVersionCode;

	/**
	 * Ids are Strings, so two records match only through equals; comparing with == tests object
	 * identity, not content.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public String getCategorypid() {
		return categorypid;
	}

	public void setCategorypid(String categorypid) {
		this.categorypid = categorypid;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	/**
	 * Size is stored exactly as supplied, with no unit fixed or converted in this class.
	 */
	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getBriefsummary() {
		return briefsummary;
	}

	public void setBriefsummary(String briefsummary) {
		this.briefsummary = briefsummary;
	}

	public String getDownloadcount() {
		return downloadcount;
	}

	public void setDownloadcount(String downloadcount) {
		this.downloadcount = downloadcount;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	/**
	 * Price and dropprice are separate text values; nothing here checks that the dropped price is
	 * lower or that either is numeric.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDropprice() {
		return dropprice;
	}

	public void setDropprice(String dropprice) {
		this.dropprice = dropprice;
	}

	public String getAdpictureurl() {
		return adpictureurl;
	}

	public void setAdpictureurl(String adpictureurl) {
		this.adpictureurl = adpictureurl;
	}

	public String getHaveadvertising() {
		return haveadvertising;
	}

	public void setHaveadvertising(String haveadvertising) {
		this.haveadvertising = haveadvertising;
	}

	/**
	 * Yes/no flags such as havecharge are text, and this class defines no value that means true,
	 * so callers compare with equals against whatever the data source sends.
	 */
	public String getHavecharge() {
		return havecharge;
	}

	public void setHavecharge(String havecharge) {
		this.havecharge = havecharge;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getLimitfree() {
		return limitfree;
	}

	public void setLimitfree(String limitfree) {
		this.limitfree = limitfree;
	}

	/**
	 * The phone and pad flags are set separately, so a record may carry both, either or neither.
	 */
	public String getIsphone() {
		return isphone;
	}

	public void setIsphone(String isphone) {
		this.isphone = isphone;
	}

	public String getIspad() {
		return ispad;
	}

	public void setIspad(String ispad) {
		this.ispad = ispad;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getViewnum() {
		return viewnum;
	}

	public void setViewnum(String viewnum) {
		this.viewnum = viewnum;
	}

	public String getWeeknum() {
		return weeknum;
	}

	public void setWeeknum(String weeknum) {
		this.weeknum = weeknum;
	}

	public String getDaynum() {
		return daynum;
	}

	public void setDaynum(String daynum) {
		this.daynum = daynum;
	}

	public String getIsverify() {
		return isverify;
	}

	public void setIsverify(String isverify) {
		this.isverify = isverify;
	}

	public String getIsrecommend() {
		return isrecommend;
	}

	public void setIsrecommend(String isrecommend) {
		this.isrecommend = isrecommend;
	}

	public String getDisplayorder() {
		return displayorder;
	}

	public void setDisplayorder(String displayorder) {
		this.displayorder = displayorder;
	}

	public String getApptype() {
		return apptype;
	}

	public void setApptype(String apptype) {
		this.apptype = apptype;
	}

	public String getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(String commentnum) {
		this.commentnum = commentnum;
	}

	public String getSourceid() {
		return sourceid;
	}

	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public String getRecomsubject() {
		return recomsubject;
	}

	public void setRecomsubject(String recomsubject) {
		this.recomsubject = recomsubject;
	}

	public String getIsdownloadlogo() {
		return isdownloadlogo;
	}

	public void setIsdownloadlogo(String isdownloadlogo) {
		this.isdownloadlogo = isdownloadlogo;
	}

	public String getIsdownloadimg() {
		return isdownloadimg;
	}

	public void setIsdownloadimg(String isdownloadimg) {
		this.isdownloadimg = isdownloadimg;
	}

	public String getLastview() {
		return lastview;
	}

	public void setLastview(String lastview) {
		this.lastview = lastview;
	}

	public String getLastweekview() {
		return lastweekview;
	}

	public void setLastweekview(String lastweekview) {
		this.lastweekview = lastweekview;
	}

	public String getErweima() {
		return erweima;
	}

	public void setErweima(String erweima) {
		this.erweima = erweima;
	}

	public String getIsupdate() {
		return isupdate;
	}

	public void setIsupdate(String isupdate) {
		this.isupdate = isupdate;
	}

	/**
	 * These key fields are ordinary non-transient Strings, so default serialization writes them
	 * out along with every other field.
	 */
	public String getLoginkey() {
		return loginkey;
	}

	public void setLoginkey(String loginkey) {
		this.loginkey = loginkey;
	}

	public String getPaykey() {
		return paykey;
	}

	public void setPaykey(String paykey) {
		this.paykey = paykey;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	/**
	 * By bean naming the property here is notify_url, underscore included, which is the name any
	 * accessor-based mapper will use.
	 */
	public String getNotify_url() {
		return notify_url;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Unlike isSelect, this ad flag is a String, so its accessor pair is getIsAd and setIsAd and
	 * the property name is isAd.
	 */
	public String getIsAd() {
		return isAd;
	}

	public void setIsAd(String isAd) {
		this.isAd = isAd;
	}

	public String getMinVersion() {
		return minVersion;
	}

	public void setMinVersion(String minVersion) {
		this.minVersion = minVersion;
	}

	/**
	 * Version codes are text, so String.compareTo puts "10" before "9"; a correct minimum-version
	 * check must parse both minVersionCode and versionCode to numbers first.
	 */
	public String getMinVersionCode() {
		return minVersionCode;
	}

	public void setMinVersionCode(String minVersionCode) {
		this.minVersionCode = minVersionCode;
	}
	
	/**
	 * Kept separately from version and minVersionCode; setting one never derives another.
	 */
	private String versionCode;

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * A second label kept apart from label; the two are never synchronised.
	 */
	private String boxLabel;
	
	
	
	public String getBoxLabel() {
		return boxLabel;
	}

	public void setBoxLabel(String boxLabel) {
		this.boxLabel = boxLabel;
	}

	public String getDeveloper() {
		return developer;
	}

	public void setDeveloper(String developer) {
		this.developer = developer;
	}

	// 收益分成
	private String incomeShare;

	public String getIncomeShare() {
		return incomeShare;
	}

	public void setIncomeShare(String incomeShare) {
		this.incomeShare = incomeShare;
	}

	// appid
	private String appid;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	// 摘要
	private String summary;

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	//图片url
	private String imgurl;

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	/**
	 * sourceurl, downurl and appdownurl are three independent URL fields, and nothing here chooses
	 * among them or falls back from one to another.
	 */
	private String sourceurl;

	public String getSourceurl() {
		return sourceurl;
	}

	public void setSourceurl(String sourceurl) {
		this.sourceurl = sourceurl;
	}

	//下载url
	private String downurl;
	public String getDownurl() {
		return downurl;
	}

	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}

	private String seotitle;

	public String getSeotitle() {
		return seotitle;
	}

	public void setSeotitle(String seotitle) {
		this.seotitle = seotitle;
	}

	private String seokeyword;

	public String getSeokeyword() {
		return seokeyword;
	}

	public void setSeokeyword(String seokeyword) {
		this.seokeyword = seokeyword;
	}

	private String seodescription;

	public String getSeodescription() {
		return seodescription;
	}

	public void setSeodescription(String seodescription) {
		this.seodescription = seodescription;
	}

	/**
	 * Stored apart from imgurl; neither image URL is derived from the other.
	 */
	private String smallimgurl;

	public String getSmallimgurl() {
		return smallimgurl;
	}

	public void setSmallimgurl(String smallimgurl) {
		this.smallimgurl = smallimgurl;
	}

	//权限
	private String permission;

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	//升级信息
	private String updateinfo;

	public String getUpdateinfo() {
		return updateinfo;
	}

	public void setUpdateinfo(String updateinfo) {
		this.updateinfo = updateinfo;
	}
	//价格信息
	private String priceinfo;

	public String getPriceinfo() {
		return priceinfo;
	}

	public void setPriceinfo(String priceinfo) {
		this.priceinfo = priceinfo;
	}

	// 下载链接
	private String appdownurl;

	public String getAppdownurl() {
		return appdownurl;
	}

	public void setAppdownurl(String appdownurl) {
		this.appdownurl = appdownurl;
	}


	
	/**
	 * Defaults to false; because the accessors are isSelect and setSelect, bean naming sees a
	 * property called select rather than isSelect.
	 */
	private boolean isSelect;
	
	
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	
	private int isForce;
	
	//强制升级
	public int getIsForce() {
		return isForce;
	}

	public void setIsForce(int isForce) {
		this.isForce = isForce;
	}
	
	/**
	 * Also an int defaulting to 0, so an unset value cannot be told apart from an explicit 0.
	 */
	private int isByService;
	
	public int getIsByService() {
		return isByService;
	}

	public void setIsByService(int isByService) {
		this.isByService = isByService;
	}
	
	//是否确认升级
	private String sureupdate;

	public String getSureupdate() {
		return sureupdate;
	}

	public void setSureupdate(String sureupdate) {
		this.sureupdate = sureupdate;
	}



}
