package cn.seltetia.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import cn.seltetia.R;
import cn.seltetia.download.ApkDownloadManager;
import cn.seltetia.state.AppConfig;
import cn.seltetia.utils.AppUtils;
import cn.seltetia.utils.IntentUtils;
import cn.seltetia.view.ViewPicExample;
import com.brasarel.util.ToastHelper;

final class TaskInfoClickListener implements View.OnClickListener {
    final PicTaskInforActivity activity;

    TaskInfoClickListener(PicTaskInforActivity picTaskInforActivity) {
        this.activity = picTaskInforActivity;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.downStatus) {
            switch (((Integer) v.getTag()).intValue()) {
                case 1:
                case 6:
                    ApkDownloadManager.getInstance().startTask(this.activity.taskInfo.IDTask, false);
                    if (this.activity.downloadProgressView.getVisibility() == 4) {
                        this.activity.downloadProgressView.setVisibility(View.VISIBLE);
                    }
                    this.activity.downloadButton.setClickable(false);
                    this.activity.downloadButton.setBackgroundResource(0);
                    return;
                case 3:
                    ApkDownloadManager.getInstance().installTask(this.activity.taskInfo.IDTask);
                    this.activity.downloadButton.setTag(Integer.valueOf(-1));
                    return;
                default:
                    return;
            }
        } else if (v.getId() == R.id.open) {
            if (this.activity.downloader != null) {
                char apkStatus = this.activity.downloader.refreshState();
                if (apkStatus == '\u0003') {
                    ToastHelper.getInstance().showText("请先安装应用", Toast.LENGTH_LONG);
                } else if (apkStatus == '\u0005') {
                    PicTaskInforActivity.onAppLaunching(this.activity);
                    AppUtils.launchApp(this.activity, this.activity.taskInfo.CredentialID);
                    AppConfig.checkStep = 0;
                    this.activity.targetPackage = this.activity.taskInfo.CredentialID;
                    this.activity.handler.postDelayed(new StartShotRunnable(this), 1000);
                } else {
                    ToastHelper.getInstance().showText("请先下载并安装应用", Toast.LENGTH_SHORT);
                }
            }
        } else if (v.getId() == R.id.help) {
            Bundle mBundle = new Bundle();
            mBundle.putString("url", this.activity.taskInfo.HelpUrl);
            mBundle.putString("title", "如何完成截图任务");
            IntentUtils.startActivity(this.activity, WebActivity.class, mBundle);
        } else if (v.getId() == R.id.example) {
            if (this.activity.picExampleView == null) {
                this.activity.picExampleView = new ViewPicExample(this.activity, this.activity.taskInfo.DemoPic);
            }
            this.activity.picExampleView.show();
            this.activity.picExampleView.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.activity_zoom_in));
        }
    }
}
