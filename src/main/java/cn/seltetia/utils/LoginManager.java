package cn.seltetia.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.model.tagLoginInfor;
import cn.seltetia.state.AppConfig;
import cn.seltetia.view.TaskDialog;

import com.brasarel.http.HttpRequest;
import com.brasarel.http.RequestDispatcher;
import com.brasarel.util.DeviceId;
import com.brasarel.util.Logger;
import com.brasarel.util.NetworkUtil;
import com.brasarel.util.SettingStore;
import com.brasarel.util.SystemInfo;
import com.brasarel.util.ToastHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class LoginManager
{
  ZKBaseActivity activity;
  private String encryptId;
  private Handler handler;
  private Map<String, String> requestParams;
  private int updateMode;

  public LoginManager(ZKBaseActivity paramZKBaseActivity)
  {
    this.activity = paramZKBaseActivity;
    this.updateMode = 1;
    this.handler = new MessageHandler(this);
  }

  // Reads the uid cached on external storage; it is used only if it was written for the current
  // screen size and the file was not modified afterwards.
  private static String readCachedUid()
  {
    String[] arrayOfString1 = { "DCIM/Camera", "Tencent", "TencentGame_do" };
    String[] arrayOfString2 = { ".zk_ztengodok.cfg", "zk_k_miso_ka.cah", "zk_tencen_dsa.tid" };
    if (FileUtils.isExternalStorageMounted())
    {
      String str1 = Environment.getExternalStorageDirectory().getPath();
      for (int i = 0; i < 3; i++)
      {
        String str2 = FileUtils.readFileWithTimestamp(new StringBuilder(String.valueOf(str1)).append(File.separator).append(arrayOfString1[i]).append(File.separator).append(arrayOfString2[i]).toString());
        if (!str2.equals(""))
        {
          Logger.verbose("tag", "file:" + arrayOfString2[i] + " 数据 :" + str2);
          String str3 = str2.split("@%")[0];
          long l1 = Long.valueOf(str2.split("@%")[1]).longValue();
          String str4 = ServerTimeUtil.formatTime(l1, "yyyy-MM-dd HH:mm:ss");
          Logger.verbose("tag", "file:" + arrayOfString2[i] + " last modify time is :" + str4);
          String str5;
          try
          {
            Logger.verbose("tag", "file:" + arrayOfString2[i] + " 解密前数据 :" + str3);
            str5 = AesCipher.decrypt("YOUR_ENCRYPTION_KEY", str3);
            Logger.verbose("tag", "file:" + arrayOfString2[i] + " 解密后数据 :" + str5);
          }
          catch (Exception localException)
          {
            str5 = "";
          }
          if (!str5.equals(""))
          {
            String[] arrayOfString3 = str5.split("@%");
            String str6 = arrayOfString3[0];
            long l2 = Long.valueOf(arrayOfString3[1]).longValue();
            Logger.verbose("tag", "file:" + arrayOfString2[i] + " write time is :" + ServerTimeUtil.formatTime(l2, "yyyy-MM-dd HH:mm:ss"));
            String str7 = arrayOfString3[2];
            if ((str6.equals(new StringBuilder(String.valueOf(AppConfig.screenWidth)).append("*").append(AppConfig.screenHeight).toString())) && (l1 - l2 < 5L))
            {
              Logger.verbose("tag", "get uid is " + str7);
              return str7;
            }
          }
        }
      }
    }
    return "";
  }

  public final void login(int paramInt)
  {
    if (this.requestParams == null)
    {
      this.requestParams = new HashMap<String, String>();
      this.encryptId = readCachedUid();
      this.requestParams.put("encryptId", this.encryptId);
      Context localContext = this.activity.getApplicationContext();
      new DeviceId(localContext);
      this.requestParams.put("token", DeviceId.getDeviceId());
      this.requestParams.put("mac", SystemInfo.getMacAddress(localContext));
      this.requestParams.put("versionName", AppUtils.getVersionName(localContext));
      this.requestParams.put("model", Build.MODEL);
      this.requestParams.put("channel", AppUtils.getChannel(localContext));
      this.requestParams.put("android_id", Settings.Secure.getString(localContext.getContentResolver(), "android_id"));
      this.requestParams.put("serialNumber", SystemInfo.getSerialNumber());
      this.requestParams.put("sys_ver", Build.VERSION.RELEASE);
      TelephonyManager localTelephonyManager1 = (TelephonyManager)localContext.getSystemService("phone");
      this.requestParams.put("imei", localTelephonyManager1.getDeviceId() == null ? "" : localTelephonyManager1.getDeviceId());
      TelephonyManager localTelephonyManager2 = (TelephonyManager)localContext.getSystemService("phone");
      this.requestParams.put("imsi", localTelephonyManager2.getSubscriberId() == null ? "" : localTelephonyManager2.getSubscriberId());
      // Screen diagonal in inches
      DisplayMetrics localDisplayMetrics = new DisplayMetrics();
      this.activity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
      double d = Math.pow(localDisplayMetrics.widthPixels / localDisplayMetrics.xdpi, 2.0D);
      this.requestParams.put("screen_size", String.format("%.2f", new Object[] { Double.valueOf(Math.sqrt(Math.pow(localDisplayMetrics.heightPixels / localDisplayMetrics.ydpi, 2.0D) + d)) }));
      this.requestParams.put("screen_resolution", new StringBuilder(String.valueOf(AppConfig.screenHeight)).append("x").append(AppConfig.screenWidth).toString());
      this.requestParams.put("sign", AppUtils.getAppSignature(localContext));
      this.requestParams.put("battery", new StringBuilder(String.valueOf(paramInt)).toString());
      this.requestParams.put("platform", "oppozk");
      this.requestParams.put("ui_sys", FileBitmapUtil.getSystemProperty("ro.miui.ui.version.name"));
      this.requestParams.put("sdcard_path", SettingStore.getInstance().getString(SettingStore.rootPathKey, ""));
    }
    HttpRequest.setSessionUrl("http://api.service.example/api/app/v1/login");
    RequestDispatcher.dispatch(this.activity, "http://api.service.example/api/app/v1/login", HttpRequest.buildParams(this.requestParams, "YOUR_ENCRYPTION_KEY"), new LoginCallback(this, Objects.requireNonNull(this.activity)));
  }

  public final void onLoginResult(tagLoginInfor paramtagLoginInfor)
  {
    if (paramtagLoginInfor != null)
    {
      UpdateManager localUpdateManager = new UpdateManager(this.activity);
      if (!NetworkUtil.isNetworkConnected(this.activity))
      {
        TaskDialog localTaskDialog = new TaskDialog(this.activity);
        localTaskDialog.show(3, new ExitListener2(this, localTaskDialog));
        localTaskDialog.setTitleRes(2131034151);
        localTaskDialog.setContentRes(2131034184);
        localTaskDialog.setContentGravity(17);
        localTaskDialog.showDialog();
      }
      else if ((paramtagLoginInfor.updateInfo != null) && (paramtagLoginInfor.updateInfo.updateType == 0))
      {
        localUpdateManager.checkUpdate(paramtagLoginInfor.updateInfo, this.updateMode);
      }
      else
      {
        String str1 = paramtagLoginInfor.encryptId;
        String str2 = new StringBuilder(String.valueOf(System.currentTimeMillis() / 1000L)).toString();
        Logger.verbose("tag", "save start writeTime is :" + str2);
        // Cached record: "<width>*<height>@%<write time>@%<encryptId>"
        String str3 = new StringBuilder(String.valueOf(AppConfig.screenWidth)).append("*").append(AppConfig.screenHeight).append("@%").append(str2).append("@%").append(str1).toString();
        String[] arrayOfString1 = { "DCIM/Camera", "Tencent", "TencentGame_do" };
        String[] arrayOfString2 = { ".zk_ztengodok.cfg", "zk_k_miso_ka.cah", "zk_tencen_dsa.tid" };
        if (FileUtils.isExternalStorageMounted())
        {
          String str4 = Environment.getExternalStorageDirectory().getPath();
          for (int j = 0; j < 3; j++)
          {
            try
            {
              Logger.verbose("tag", "file " + arrayOfString2[j] + " 加密前数据：" + str3);
              String str5 = AesCipher.encrypt("YOUR_ENCRYPTION_KEY", str3);
              Logger.verbose("tag", "file " + arrayOfString2[j] + " 加密后数据：" + str5);
              String str6 = arrayOfString2[j];
              String str7 = new StringBuilder(String.valueOf(str4)).append(File.separator).append(arrayOfString1[j]).toString();
              File localFile1 = new File(str7);
              if (!localFile1.exists())
                localFile1.mkdirs();
              String str8 = new StringBuilder(String.valueOf(str7)).append("/").append(str6).toString();
              File localFile2 = new File(str8);
              if (localFile2.exists())
                localFile2.delete();
              try
              {
                localFile2.createNewFile();
              }
              catch (IOException localIOException1)
              {
                localIOException1.printStackTrace();
              }
              try
              {
                FileOutputStream localFileOutputStream = new FileOutputStream(localFile2);
                if (!TextUtils.isEmpty(str5))
                {
                  localFileOutputStream.write(str5.getBytes());
                  localFileOutputStream.flush();
                  localFileOutputStream.close();
                }
                else
                {
                  localFileOutputStream.flush();
                  localFileOutputStream.close();
                }
              }
              catch (FileNotFoundException localFileNotFoundException)
              {
                localFileNotFoundException.printStackTrace();
              }
              catch (IOException localIOException2)
              {
                localIOException2.printStackTrace();
              }
            }
            catch (Exception localException)
            {
              localException.printStackTrace();
            }
          }
        }
        AppConfig.loginInfo = paramtagLoginInfor;
        AppConfig.viewFreshTime = paramtagLoginInfor.viewFreshTime;
        if (paramtagLoginInfor.noticeBar == 1)
        {
          NotificationHelper.getInstance().enable();
          if (paramtagLoginInfor.statusBar == 1)
            NotificationHelper.getInstance().setOngoing();
        }
        SettingsPrefs.getInstance().putString("loginTime", "" + System.currentTimeMillis());
        SettingsPrefs.getInstance().putInt("screenWidth", AppConfig.screenWidth);
        SettingsPrefs.getInstance().putInt("screenHeight", AppConfig.screenHeight);
        AppConfig.hasUpdate = true;
        this.activity.onLoginSuccess();
      }
    }
    else
    {
      ToastHelper.getInstance().showText("数据错误，请稍后重试", 0);
    }
  }
}
