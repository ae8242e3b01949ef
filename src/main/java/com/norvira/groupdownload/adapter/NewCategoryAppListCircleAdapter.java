/*
 * Binds a list of items to rows built by the CircleAdapter base and shows each AppInfo item's
 * icon, name, size and summary, plus one action button. The button's label, colour and
 * clickability come from two checks: isAvilible compares the item with the installed packages, and
 * DownloadManager.selectIsInDb returns the stored download record. When tapped, the button runs
 * the same checks again. It then launches the installed package, starts a download or update
 * through the shared DownloadManager and shows a blocking progress dialog, or does nothing. The
 * constructor hands start_handler to NeoApplication; a what-3 message on it cancels that dialog
 * after 1.5 s and rebinds every row. Items that are not AppInfo get only the bottom-area
 * visibility handling.
 */
package com.norvira.groupdownload.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvira.groupdownload.NeoApplication;
import com.norvira.groupdownload.R;
import com.norvira.groupdownload.bean.AppInfo;
import com.norvira.groupdownload.bean.DownloadInfo;
import com.norvira.groupdownload.utils.CommonUtils;
import com.norvira.groupdownload.utils.LogUtil;
import com.norvira.groupdownload.utils.SPUtils;
import com.norvira.groupdownload.utils.download.DownloadManager;
import com.norvira.groupdownload.utils.download.DownloadState;
import com.norvira.groupdownload.widget.CircleLayout.CircleAdapter;
import com.norvira.groupdownload.widget.TableClick;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xutils.ex.DbException;

/**
 * 分类应用列表适配器
 */
public class NewCategoryAppListCircleAdapter extends CircleAdapter
{

    /**
     * Backing items, kept by reference from the caller; getCount reads its size and getView reads
     * its elements by position, so changes made by the caller show up on the next
     * notifyDataSetChanged.
     */
    private LinkedList<Object> mList = null;

    private LayoutInflater mInflater = null;

    private int index = 0;

    private List<View> viewList;

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the adapter. Only what 3 does anything: it rebinds the list at once and cancels
     * the progress dialog 1500 ms later. What 2 and all other codes are ignored.
     */
    Handler start_handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            if (msg.what == 3)
            {
                LogUtil.e("asdda", "接收消息");
                new Handler().postDelayed(new Runnable()
                {
                    public void run()
                    {
                        if (progressDialog != null)
                        {
                            progressDialog.cancel();
                        }
                    }
                }, 1500);
                // Runs before the delayed cancel, so rows call isAvilible and selectIsInDb again
                // and their buttons reflect the new download state while the dialog is still
                // showing.
                notifyDataSetChanged();
            }
            else if (msg.what == 2)
            {
            }

        };
    };

    private boolean isTyrMor = true;
    private boolean isFirst = true;

    /**
     * One shared field, reassigned on every getView call; the click listeners below capture
     * itemData rather than this holder, so they are not affected when it moves to another row.
     */
    private ViewHolder holder;

    ListView mListview;
    private Context mContext;
    private int layout_rund_long = 50;
    private int layout_item = 5;

    /**
     * Fetched once here and used for startDownload; the state checks instead call
     * NeoApplication.getDownloadManager() each time they run.
     */
    private DownloadManager downloadManager;

    public NewCategoryAppListCircleAdapter(LinkedList<Object> mList, Context context, ListView mListview)
    {
        super();
        this.mList = mList;
        this.mContext = context;
        this.mListview = mListview;
        downloadManager = NeoApplication.getDownloadManager();
        // Registers start_handler with the application object; that registration is the only way
        // shown for code outside this adapter to reach the handler and so dismiss the dialog.
        NeoApplication.getInstance().setStart_Handle(start_handler);
        Log.e("sda", "downloadManager1----" + downloadManager);
        viewList = new ArrayList<View>();
        viewList.clear();
        // The dialog is built only when a context is given; every later show and cancel checks
        // progressDialog for null for that reason.
        if (mContext != null)
        {
            progressDialog = new ProgressDialog(mContext, android.R.style.Theme_Material_Dialog);
            progressDialog.setMessage(mContext.getString(R.string.requre_download));
            // Not cancelable, so back and outside touches leave it up; the only dismissal shown
            // here is the delayed cancel in start_handler.
            progressDialog.setCancelable(false);
        }
    }

    @Override
    public int getCount()
    {
        return mList.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Always returns null and getItemId always returns 0, so callers must read positions from
        // mList directly.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Fetched before view inflation so the type check further down decides how much of the row
        // is bound.
        final Object obj = mList.get(position);

        if (convertView == null)
        {
            holder = new ViewHolder();

            convertView = getCircleView(mContext, R.layout.adapter_category_applist,
                    R.layout.adapter_category_applist_right, parent, 0);

            holder.tab_one = (TableClick) convertView.findViewById(R.id.tab_one);

            holder.tv_screen = (TextView) convertView.findViewById(R.id.tv_screen);

            holder.llyt_all_layout = (RelativeLayout) convertView.findViewById(R.id.llyt_all_layout);

            holder.iv_app_icon = (ImageView) convertView.findViewById(R.id.iv_app_pic);

            holder.tv_app_name = (TextView) convertView.findViewById(R.id.tv_app_name);

            holder.tv_app_size = (TextView) convertView.findViewById(R.id.tv_app_size);

            holder.tv_app_des = (TextView) convertView.findViewById(R.id.tv_app_des);

            holder.llyt_bottom = (LinearLayout) convertView.findViewById(R.id.llyt_bottom);

            holder.llyt_bottom_ttt = (LinearLayout) convertView.findViewById(R.id.llyt_bottom_ttt);

            holder.llyt_tyr_more = (LinearLayout) convertView.findViewById(R.id.llyt_tyr_more);

            // The holder is stored on the view so that a recycled convertView skips the
            // findViewById lookups in the else branch.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the last row shows the bottom blocks; for example, with 5 items only position 4
        // shows them. llyt_tyr_more is only ever set to GONE here, so once a view has been used as
        // the last row, that block stays hidden when the view is reused.
        if (position == mList.size() - 1)
        {
            holder.llyt_bottom.setVisibility(View.VISIBLE);

            holder.llyt_bottom_ttt.setVisibility(View.VISIBLE);

            holder.llyt_tyr_more.setVisibility(View.GONE);
        }
        else
        {
            holder.llyt_bottom.setVisibility(View.GONE);

            holder.llyt_bottom_ttt.setVisibility(View.GONE);
        }

        holder.llyt_bottom.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });

        if (obj instanceof AppInfo)
        {

            final AppInfo itemData = (AppInfo) obj;

            // Tags combine position and a suffix, e.g. position 3 gives "3tv_screen" and
            // "3tab_one", so each row's views carry distinct tags.
            holder.tv_screen.setTag(position + "tv_screen");

            holder.tab_one.setTag(position + "tab_one");

            // The string concatenation turns a null logo into the text "null" instead of passing
            // null; the last two arguments are the placeholder drawable and the size passed to
            // NeoApplication.displayImage.
            NeoApplication.displayImage("" + itemData.getLogo(), holder.iv_app_icon, R.drawable.img_circle_default, 100);

            // Each text view is set both visible and gone across the two branches because views
            // are recycled; if one branch were missing, a row could keep the visibility left by an
            // earlier item.
            if (CommonUtils.isNull(itemData.getName()))
            {
                holder.tv_app_name.setVisibility(View.GONE);
            }
            else
            {
                holder.tv_app_name.setVisibility(View.VISIBLE);
                holder.tv_app_name.setText("" + itemData.getName());
            }

            if (CommonUtils.isNull(itemData.getSize()))
            {
                holder.tv_app_size.setVisibility(View.GONE);
            }
            else
            {
                holder.tv_app_size.setVisibility(View.VISIBLE);
                holder.tv_app_size.setText("" + itemData.getSize());
            }

            if (CommonUtils.isNull(itemData.getSummary()))
            {
                holder.tv_app_des.setVisibility(View.GONE);
            }
            else
            {
                holder.tv_app_des.setVisibility(View.VISIBLE);
                holder.tv_app_des.setText("" + itemData.getSummary());
            }

            if (itemData != null)
            {
                // Resets the button to clickable, download background and main colour before the
                // branches below. Only the disabled cases override it, so a reused view never
                // keeps greyed styling from another row.
                holder.tab_one.setClickable(true);
                holder.tab_one.setBackgroundResource(R.drawable.shape_tv_download_click);
                holder.tv_screen.setTextColor(mContext.getResources().getColor(R.color.main));
                // isAvilible returns 0 for not installed, 1 for installed and current, and 2 for
                // installed but older. Each call scans every installed package, and this chain may
                // call it up to three times.
                if (this.isAvilible(mContext, itemData) == 1)
                {
                    holder.tv_screen.setText(mContext.getResources().getString(R.string.open_string));
                    holder.tab_one.setBackgroundResource(R.drawable.shape_open_tv);
                    holder.tv_screen.setTextColor(mContext.getResources().getColor(R.color.open_color));
                }
                else if (this.isAvilible(mContext, itemData) == 0)
                {
                    /**查询数据库中的下载状态**/
                    DownloadInfo downloadInfos = NeoApplication.getDownloadManager().selectIsInDb(itemData);

                    if (downloadInfos == null)
                    {
                        holder.tv_screen.setText(mContext.getString(R.string.detialed_download_string));
                    }
                    else if (downloadInfos != null)
                    {
                        if (downloadInfos.getState() == DownloadState.STARTED)
                        { // 正在下载
                            holder.tv_screen.setText(mContext.getString(R.string.downloading));
                            holder.tab_one.setClickable(false);
                            holder.tab_one.setBackgroundResource(R.drawable.shape_tv_download);
                            holder.tv_screen.setTextColor(mContext.getResources().getColor(R.color.detials_label_txt));
                        }
                        else if (downloadInfos.getState() == DownloadState.WAITING)
                        {
                            holder.tv_screen.setText(mContext.getString(R.string.download_wait));
                            holder.tab_one.setClickable(false);
                            holder.tab_one.setBackgroundResource(R.drawable.shape_tv_download);
                            holder.tv_screen.setTextColor(mContext.getResources().getColor(R.color.detials_label_txt));
                        }
                        else if (downloadInfos.getState() == DownloadState.FINISHED)
                        {
                            holder.tv_screen.setText(mContext.getString(R.string.update_on));
                            holder.tab_one.setClickable(false);
                            holder.tab_one.setBackgroundResource(R.drawable.shape_tv_download);
                            holder.tv_screen.setTextColor(mContext.getResources().getColor(R.color.detials_label_txt));
                        }
                        else
                        {
                            holder.tv_screen.setText(mContext.getString(R.string.detialed_download_string));
                        }
                    }

                }
                else if (this.isAvilible(mContext, itemData) == 2)
                {
                    /**查询数据库中的下载状态**/
                    DownloadInfo downloadInfos = NeoApplication.getDownloadManager().selectIsInDb(itemData);

                    if (downloadInfos == null)
                    {
                        holder.tv_screen.setText(mContext.getString(R.string.update_string));
                    }
                    else if (downloadInfos != null)
                    {
                        if (downloadInfos.getState() == DownloadState.STARTED)
                        { // 正在下载
                            holder.tv_screen.setText(mContext.getString(R.string.downloading));
                            holder.tab_one.setClickable(false);
                            holder.tab_one.setBackgroundResource(R.drawable.shape_tv_download);
                            holder.tv_screen.setTextColor(mContext.getResources().getColor(R.color.detials_label_txt));
                        }
                        else if (downloadInfos.getState() == DownloadState.WAITING)
                        {
                            holder.tv_screen.setText(mContext.getString(R.string.download_wait));
                            holder.tab_one.setClickable(false);
                            holder.tab_one.setBackgroundResource(R.drawable.shape_tv_download);
                            holder.tv_screen.setTextColor(mContext.getResources().getColor(R.color.detials_label_txt));
                        }
                        else if (downloadInfos.getState() == DownloadState.FINISHED)
                        {
                            holder.tv_screen.setText(mContext.getString(R.string.update_on));
                            holder.tab_one.setClickable(false);
                            holder.tab_one.setBackgroundResource(R.drawable.shape_tv_download);
                            holder.tv_screen.setTextColor(mContext.getResources().getColor(R.color.detials_label_txt));
                        }
                        else
                        {
                            holder.tv_screen.setText(mContext.getString(R.string.update_string));
                        }
                    }
                }

            }

            /**
             * 打开、下载或更新
             */
            holder.tab_one.setClickListener(new TableClick.onTableClickListener()
            {

                @Override
                public void onTableClick(View view)
                {
                    int state = 2;
                    if (NewCategoryAppListCircleAdapter.this.isAvilible(mContext, itemData) == 1)
                    {
                        state = 1;
                    }
                    else if (NewCategoryAppListCircleAdapter.this.isAvilible(mContext, itemData) == 0)
                    {
                        DownloadInfo downloadInfos = NeoApplication.getDownloadManager().selectIsInDb(itemData);
                        if (downloadInfos == null)
                        {
                            state = 2;
                        }
                        else if (downloadInfos != null)
                        {
                            if (downloadInfos.getState() == DownloadState.STARTED
                                    || downloadInfos.getState() == DownloadState.WAITING
                                    || downloadInfos.getState() == DownloadState.FINISHED)
                            {
                                state = 3;
                            }
                            else
                            {
                                state = 2;
                            }
                        }
                    }
                    else if (isAvilible(mContext, itemData) == 2)
                    {
                        /**查询数据库中的下载状态**/
                        DownloadInfo downloadInfos = NeoApplication.getDownloadManager().selectIsInDb(itemData);
                        if (downloadInfos == null)
                        {
                            state = 4;
                        }
                        else if (downloadInfos != null)
                        {
                            if (downloadInfos.getState() == DownloadState.STARTED
                                    || downloadInfos.getState() == DownloadState.WAITING
                                    || downloadInfos.getState() == DownloadState.FINISHED)
                            {
                                state = 3;
                            }
                            else
                            {
                                state = 4;
                            }
                        }
                    }

                    switch (state)
                    { //根据状态判断要执行的方法 1.打开 2.下载 3.正在下载 4.更新
                        case 1:
                            Log.e("sdadas", "列表状态-----打开");
                            // sourceurl holds the package name here; isAvilible matches it against
                            // PackageInfo.packageName, so the same value both detects the app and
                            // launches it.
                            NeoApplication.getDownloadManager().doStartApplicationWithPackageName(
                                    itemData.getSourceurl());
                            break;
                        case 2:
                            Log.e("sdadas", "列表状态-----下载");
                            // The list-start preference is set to "1" and isByService is set to 0
                            // on the item before the download is queued, so both values are in
                            // place when startDownload receives the item.
                            SPUtils.setParam(mContext, SPUtils.USER_list_start, "1");
                            itemData.setIsByService(0);

                            try
                            {
                                // A DbException from startDownload is caught here, and the method
                                // carries on to show the dialog.
                                downloadManager.startDownload(itemData, null);
                            }
                            catch (DbException e)
                            {
                            }
                            if (progressDialog != null)
                            {
                                // The dialog stays up until start_handler receives what 3 and
                                // cancels it 1.5 s later.
                                progressDialog.show();
                            }

                            break;
                        case 3:
                            Log.e("sdadas", "列表状态-----正在下载");
                            break;
                        case 4:
                            Log.e("sdadas", "列表状态-----+更新");
                            // The update path is the same as the download path; the
                            // installed-but-older case is told apart only by the state code and
                            // its log text.
                            SPUtils.setParam(mContext, SPUtils.USER_list_start, "1");
                            itemData.setIsByService(0);
                            try
                            {
                                downloadManager.startDownload(itemData, null);
                            }
                            catch (DbException e)
                            {
                            }
                            if (progressDialog != null)
                            {
                                progressDialog.show();
                            }

                            break;

                        default:
                            break;
                    }
                    Log.e("sdadas", "列表包名-----" + itemData.getSourceurl());
                }
            });
        }

        return convertView;
    }

    /**
     * Clears isTyrMor and rebinds every row.
     */
    public void changeTyrMore()
    {
        isTyrMor = false;
        this.notifyDataSetChanged();
    }

    /**
     * A non-static inner class that caches one row's child views; getView fills it once per
     * inflated view and then reads it back from the view's tag.
     */
    public class ViewHolder
    {

        public TextView tv_screen;

        public TextView tv_progress;

        private TableClick tab_one;

        private TableClick tab_two;

        private ImageView iv_app_icon;

        private ImageView iv_pause_two;

        private TextView tv_app_name;

        private TextView tv_app_size;

        private TextView tv_app_des;

        private RelativeLayout llyt_all_layout;

        private LinearLayout llyt_bottom;

        private LinearLayout llyt_bottom_ttt;

        private LinearLayout llyt_tyr_more;

    }

    private int isAvilible(Context context, AppInfo info)
    {
        /*
         * 判断程序是否已安装：0：未安装，1：已安装且为最新，2：已安装但有更新
         */
        int type = 0;
        // getInstalledPackages(0) asks for no extra flags; only packageName and versionCode are
        // read from each entry.
        PackageManager pManager = context.getPackageManager();
        // 获取手机内所有应用
        List<PackageInfo> paklist = pManager.getInstalledPackages(0);
        for (int i = 0; i < paklist.size(); i++)
        {

            // The match ignores case. The first package that matches decides the result, and the
            // loop returns at once.
            if (paklist.get(i).packageName.equalsIgnoreCase(info.getSourceurl()))
            {
                // An item with no versionCode counts as up to date once its package is found, so
                // it never gets the update state.
                if (CommonUtils.isNull(info.getVersionCode()))
                {
                    return 1;
                }

                // The installed versionCode is compared with the item's versionCode parsed as an
                // int: installed 12 with "15" gives 2 (update), and installed 15 with "15" or 16
                // with "15" gives 1. A versionCode that is not a number makes parseInt throw
                // NumberFormatException.
                if (paklist.get(i).versionCode >= Integer.parseInt(info.getVersionCode()))
                {
                    return 1;
                }
                else
                {
                    return 2;
                }
            }
        }
        // Reached only when no installed package matches, so type is still 0 (not installed).
        return type;
    }

    /**
     * Shared by the constructor that creates it, the click listener that shows it and
     * start_handler, which cancels it; it stays null when the adapter was built with a null
     * context.
     */
    ProgressDialog progressDialog;

}
