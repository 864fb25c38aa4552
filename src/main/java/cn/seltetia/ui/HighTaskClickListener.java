/*
 * Handles clicks on the high task detail screen of HighTaskInforActivity. The download button's
 * tag chooses download, install or resume, and the open button launches the installed app and
 * starts the screenshot flow. Help opens a web help page, and example shows a demo picture. It
 * works directly on the activity's fields, so taskInfo and the views must be set before any click
 * arrives.
 */
package cn.seltetia.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import cn.seltetia.R;
import cn.seltetia.download.ApkDownloadManager;
import cn.seltetia.state.AppConfig;
import cn.seltetia.utils.AppUtils;
import cn.seltetia.utils.IntentUtils;
import cn.seltetia.view.ViewPicExample;
import com.brasarel.util.ToastHelper;

final class HighTaskClickListener implements View.OnClickListener {

    final HighTaskInforActivity activity;

    HighTaskClickListener(HighTaskInforActivity act) {
        activity = act;
    }

    /**
     * Dispatches by view id. downStatus acts on its Integer tag, which must be set or the cast
     * fails.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.downStatus) {

            // Tag 1 starts a fresh download and tells the activity it started, and tag 6 resumes
            // one. Both show the progress bar if it is hidden and disable the button with its
            // background removed, so it cannot be pressed twice. Tag 3 installs the downloaded
            // file.
            switch (((Integer) v.getTag()).intValue()) {

                case 1:

                    //下载
                    ApkDownloadManager.getInstance().startTask(activity.taskInfo.IDTask, false);

                    activity.onDownloadStarted();

                    if (activity.downloadProgress.getVisibility() == View.INVISIBLE) {

                        activity.downloadProgress.setVisibility(View.VISIBLE);
                    }

                    //禁止点击并灰显
                    activity.downloadButton.setClickable(false);
                    activity.downloadButton.setBackgroundResource(0);
                    break;

                case 3:
                    ApkDownloadManager.getInstance().installTask(activity.taskInfo.IDTask);
                    // After install the tag becomes -1, which matches no case, so further presses
                    // do nothing while it stays -1.
                    activity.downloadButton.setTag(Integer.valueOf(-1));
                    break;

                case 6:
                    //断点续传
                    ApkDownloadManager.getInstance().startTask(activity.taskInfo.IDTask, false);

                    if (activity.downloadProgress.getVisibility() == View.INVISIBLE) {

                        activity.downloadProgress.setVisibility(View.VISIBLE);
                    }
                    //重新将按钮禁用
                    activity.downloadButton.setClickable(false);
                    activity.downloadButton.setBackgroundResource(0);
                    
                    break;
            }

        } else if (v.getId() == R.id.open) {

            if (activity.downloader != null) {
                // refreshState reports the app's state: 3 means not installed, 5 means installed
                // and ready to open, and any other value asks the user to download and install
                // first. With no downloader the click does nothing.
                char c = activity.downloader.refreshState();
                if (c == 3) {
                    //没有安装

                    ToastHelper.getInstance().showText("请先安装应用", Toast.LENGTH_LONG);

                } else if(c == 5) {
                    //已经安装，就点击了
                    if (activity.countDownTimer != null) {
                        // Sets timerState to 3 and cancels the countdown so it stops while the
                        // target app runs.
                        activity.timerState = 3;
                        activity.countDownTimer.cancel();
                    }

                    //临时记录被禁用的应用列表
                    activity.addDisabledApp(activity.taskInfo.CredentialID);

                    //标记任务为错误状态，跨天后可重新启动任务
                    ApkDownloadManager.getInstance().markTaskError(activity.taskInfo.IDTask);

                    activity.onAppLaunching();

                    //打开菜单应用
                    AppUtils.launchApp(activity, activity.taskInfo.CredentialID);

                    // Resetting checkStep to 0 and setting launchPackage lets a running
                    // HighTaskCheckThread start watching this package. OpenAppRunnable follows one
                    // second later to begin screenshot capture.
                    AppConfig.checkStep = 0;
                    activity.launchPackage = activity.taskInfo.CredentialID;
                    activity.taskHandler.postDelayed(new OpenAppRunnable(this), 1000);
                    
                } else {
                    
                    ToastHelper.getInstance().showText("请先下载并安装应用", Toast.LENGTH_SHORT);
                }

            }

        } else if (v.getId() == R.id.help) {

            Bundle b2 = new Bundle();
            b2.putString("url", activity.taskInfo.HelpUrl);
            b2.putString("title", "如何完成高额任务");
            IntentUtils.startActivity(activity, WebActivity.class, b2);

        } else if (v.getId() == R.id.example) {

            // The example view is built once from DemoPic and reused on later clicks; each click
            // shows it and replays the zoom-in animation.
            if (activity.picExample == null) {
                activity.picExample = new ViewPicExample(activity, activity.taskInfo.DemoPic);
            }
            activity.picExample.show(); //显示控件，刷新组件
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.activity_zoom_in);
            activity.picExample.startAnimation(anim);

        } 
    }
}
