/*
 * Application subclass that holds static access to itself and its context, sets up the xUtils and
 * Universal Image Loader libraries, and starts the download service at launch. onCreate calls
 * init, which fills the static instance and context before initImageCache, whose configuration is
 * built from that context. It also shares mutable state across screens: Handler fields, a view
 * list, a map of view states, and two static activity lists that exit and exitdetials use to
 * finish whole groups at once. Static helpers load images into ImageViews through either library,
 * and ToDBC turns full-width characters into their ASCII forms.
 */
package com.norvira.groupdownload;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.norvira.groupdownload.utils.CommonUtils;
import com.norvira.groupdownload.utils.LogUtil;
import com.norvira.groupdownload.utils.download.DownloadManager;
import com.norvira.groupdownload.utils.download.DownloadService;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class NeoApplication extends Application {

	/**
	 * Set in initApplication during onCreate; getInstance returns null before that.
	 */
	private static NeoApplication mApplication;
	/**
	 * Set only once, to the application context, by the first initApplication call.
	 */
	private static Context mContext;
	public long First_time = 0;
	public List<View> viewList = new ArrayList<View>();
	public Handler mhandler, khandler,service_handler,start_Handle;
	public Handler handler;
	public HashMap<String, Integer> updateView_map = new HashMap<String, Integer>();

	public static synchronized NeoApplication getInstance() {
		return mApplication;
	}

	public static Context getApplication() {
		return mContext;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}


	public Handler getMhandler() {
		return mhandler;
	}

	public void setMhandler(Handler mhandler) {
		this.mhandler = mhandler;
	}

	public Handler getKhandler() {
		return khandler;
	}

	public Handler getStart_Handle() {
		return start_Handle;
	}

	public void setStart_Handle(Handler start_Handle) {
		this.start_Handle = start_Handle;
	}

	public long getFirst_time() {
		return First_time;
	}

	public void setFirst_time(long first_time) {
		First_time = first_time;
	}

	public void setKhandler(Handler khandler) {
		this.khandler = khandler;
	}

	public Handler getService_handler() {
		return service_handler;
	}

	public void setService_handler(Handler service_handler) {
		this.service_handler = service_handler;
	}

	public List<View> getViewList() {
		return viewList;
	}

	public void setViewList(List<View> viewList) {
		this.viewList = viewList;
	}

	public static void showImageXUtils(String imageUrl, ImageView imageView, int LoadingImageId, Callback.CommonCallback<Drawable> commonCallback) {
		// Requests a 120 dp square with 5 dp rounded corners, centre-cropped; LoadingImageId
		// serves both as placeholder and as the failure image.
		ImageOptions imageOptions = new ImageOptions.Builder()
				.setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
				.setRadius(DensityUtil.dip2px(5))
				// 如果ImageView的大小不是定义为wrap_content, 不要crop.
				.setCrop(true) // 很多时候设置了合适的scaleType也不需要它.
				.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
				.setLoadingDrawableId(LoadingImageId)
				.setFailureDrawableId(LoadingImageId).build();

		x.image().bind(imageView, imageUrl, imageOptions, commonCallback);
	}


	public static void displayImage(String imageUrl, ImageView imageView, int LoadingImageId, int mRoundSize) {
		// Caches in memory and decodes as RGB_565, which takes 2 bytes per pixel instead of 4 for
		// ARGB_8888; IN_SAMPLE_INT scales down by whole-number factors, and LoadingImageId is used
		// for loading, empty URI and failure.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(LoadingImageId)
				.showImageForEmptyUri(LoadingImageId)
				.showImageOnFail(LoadingImageId).cacheInMemory(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(mRoundSize))

				.build();
		ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
	}

	public static void displayImage(String imageUrl, ImageView imageView, int LoadingImageId, int mRoundSize,
									ImageLoadingListener imageLoadingListener, ImageLoadingProgressListener imageLoadingProgressListener) {
		// Unlike the shorter overload, this one sets neither a loading image nor cacheInMemory,
		// and it passes both listeners on to the loader.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(LoadingImageId).showImageOnFail(LoadingImageId)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(mRoundSize))
				.build();

		ImageLoader.getInstance().displayImage(imageUrl, imageView, options, imageLoadingListener, imageLoadingProgressListener);
	}

	/**
	 * exit() finishes every activity registered here; one already finished leaves the list when the
	 * next registers.
	 */
	public static List<Activity> list_activity = new ArrayList<Activity>();

	/**
	 * Walks from the end so that each removal cannot shift entries that are still to be checked; a
	 * null activity leaves the list untouched.
	 */
	public static void addActivity(Activity activity) {
		if (activity != null) {
			for (int i = list_activity.size() - 1; i >= 0; i--) {
				if (list_activity.get(i).isFinishing()) {
					list_activity.remove(i);
				}
			}
			list_activity.add(activity);
		}
	}

	public static void exit() {
		// Finishes each entry but leaves the list as it is; entries go away only as later
		// addActivity calls prune finishing activities.
		for (Activity activity : list_activity) {
			if (null != activity) {
				activity.finish();
			}
		}
	}

	public static List<Activity> list_detials_activity = new ArrayList<Activity>();

	/**
	 * Unlike addActivity, nothing is ever removed from this list here.
	 */
	public static void adddetialActivity(Activity activity) {
		if (activity != null) {
			list_detials_activity.add(activity);
		}
	}

	public static void exitdetials() {
		for (Activity activity : list_detials_activity) {
			if (null != activity) {
				activity.finish();
			}
		}
	}

	/**
	 * Maps the ideographic space U+3000 to ' ' and shifts characters strictly between U+FF00 and
	 * U+FF5F down by 65248 (0xFEE0); for example full-width 'A' U+FF21 (65313) becomes 65, 'A'.
	 * Every other character is kept, and null returns null.
	 */
	public static String ToDBC(String input) {
		if (input == null )
			return null ;
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uff00' && c[i] < '\uff5f') {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	//================================================以下是队列下载=====================================================
	private static DownloadManager downloadManager;
	/**
	 * Built in init and aimed at DownloadService with an explicit action; the start and stop
	 * methods do nothing while it is still null.
	 */
	Intent downloadSvr;

	public static DownloadManager getDownloadManager() {
		return downloadManager;
	}

	public static void setDownloadManager(DownloadManager downloadMgr) {
		downloadManager = downloadMgr;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		init();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	private void init() {
		initApplication();
		initXutils();
		initImageCache();
		downloadSvr= new Intent(getApplicationContext(), DownloadService.class);
		downloadSvr.setAction("download.service.action");
		// The service is started only when CommonUtils.isWorked returns false for the service's
		// full class name; otherwise the running state is only logged.
		if(!CommonUtils.isWorked("com.norvira.groupdownload.utils.download.DownloadService")){
			startrDownloadService();
		}else{
			LogUtil.e("info","------------------服务已经启动了！！");
		}
	}
    /*启动下载服务*/
	public void startrDownloadService(){
		if(downloadSvr!=null){
			startService(downloadSvr);
		}
	}
	/*停止下载服务*/
	public void stopDownloadService(){
		if(downloadSvr!=null){
			stopService(downloadSvr);
		}
	}
	private void initApplication() {
		// Only the first call stores the context; mApplication is replaced on every call.
		if (mContext == null) {
			mContext = getApplicationContext();
		}
		mApplication = this;
	}

	private void initXutils() {
		x.Ext.init(this);
		x.Ext.setDebug(BuildConfig.DEBUG);
	}

	private void initImageCache() {
		StorageUtils.getOwnCacheDirectory(getApplicationContext(), "imageloader/Cache");

		// Four loader threads at one below normal priority, a memory cache of 2 * 1024 * 1024 =
		// 2,097,152 bytes, newest requests served first (LIFO), and a 10 s connect and 30 s read
		// timeout for downloads.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				mContext).threadPoolSize(4).threadPriority(
				Thread.NORM_PRIORITY - 1).denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).tasksProcessingOrder(
						QueueProcessingType.LIFO).defaultDisplayImageOptions(
						DisplayImageOptions.createSimple()).imageDownloader(
						new BaseImageDownloader(mContext, 10 * 1000, 30 * 1000)).build();
		// Must run before any displayImage call, because ImageLoader.getInstance() works only
		// after init.
		ImageLoader.getInstance().init(config);
	}

}
