package cn.seltetia.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Toast;

import cn.seltetia.R;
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

  public LoginManager(ZKBaseActivity activity)
  {
    this.activity = activity;
    this.updateMode = 1;
    this.handler = new MessageHandler(this);
  }

  // Reads the uid cached on external storage; it is used only if it was written for the current
  // screen size and the file was not modified afterwards.
  private static String readCachedUid()
  {
    String[] cacheDirs = { "DCIM/Camera", "Tencent", "TencentGame_do" };
    String[] cacheFiles = { ".zk_ztengodok.cfg", "zk_k_miso_ka.cah", "zk_tencen_dsa.tid" };
    if (FileUtils.isExternalStorageMounted())
    {
      String sdcard = Environment.getExternalStorageDirectory().getPath();
      for (int i = 0; i < 3; i++)
      {
        String record = FileUtils.readFileWithTimestamp(sdcard + File.separator + cacheDirs[i] + File.separator + cacheFiles[i]);
        if (!record.equals(""))
        {
          Logger.verbose("tag", "file:" + cacheFiles[i] + " 数据 :" + record);
          String cipherText = record.split("@%")[0];
          long modifiedAt = Long.parseLong(record.split("@%")[1]);
          String modifiedTime = ServerTimeUtil.formatTime(modifiedAt, "yyyy-MM-dd HH:mm:ss");
          Logger.verbose("tag", "file:" + cacheFiles[i] + " last modify time is :" + modifiedTime);
          String plainText;
          try
          {
            Logger.verbose("tag", "file:" + cacheFiles[i] + " 解密前数据 :" + cipherText);
            plainText = AesCipher.decrypt("YOUR_ENCRYPTION_KEY", cipherText);
            Logger.verbose("tag", "file:" + cacheFiles[i] + " 解密后数据 :" + plainText);
          }
          catch (Exception e)
          {
            plainText = "";
          }
          if (!plainText.equals(""))
          {
            String[] fields = plainText.split("@%");
            String screen = fields[0];
            long writtenAt = Long.parseLong(fields[1]);
            Logger.verbose("tag", "file:" + cacheFiles[i] + " write time is :" + ServerTimeUtil.formatTime(writtenAt, "yyyy-MM-dd HH:mm:ss"));
            String uid = fields[2];
            if ((screen.equals(AppConfig.screenWidth + "*" + AppConfig.screenHeight)) && (modifiedAt - writtenAt < 5L))
            {
              Logger.verbose("tag", "get uid is " + uid);
              return uid;
            }
          }
        }
      }
    }
    return "";
  }

  public final void login(int batteryLevel)
  {
    if (this.requestParams == null)
    {
      this.requestParams = new HashMap<String, String>();
      this.encryptId = readCachedUid();
      this.requestParams.put("encryptId", this.encryptId);
      Context context = this.activity.getApplicationContext();
      new DeviceId(context);
      this.requestParams.put("token", DeviceId.getDeviceId());
      this.requestParams.put("mac", SystemInfo.getMacAddress(context));
      this.requestParams.put("versionName", AppUtils.getVersionName(context));
      this.requestParams.put("model", Build.MODEL);
      this.requestParams.put("channel", AppUtils.getChannel(context));
      this.requestParams.put("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
      this.requestParams.put("serialNumber", SystemInfo.getSerialNumber());
      this.requestParams.put("sys_ver", Build.VERSION.RELEASE);
      TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
      this.requestParams.put("imei", telephony.getDeviceId() == null ? "" : telephony.getDeviceId());
      this.requestParams.put("imsi", telephony.getSubscriberId() == null ? "" : telephony.getSubscriberId());
      // Screen diagonal in inches
      DisplayMetrics metrics = new DisplayMetrics();
      this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      double widthSquared = Math.pow(metrics.widthPixels / metrics.xdpi, 2.0D);
      this.requestParams.put("screen_size", String.format("%.2f", Math.sqrt(Math.pow(metrics.heightPixels / metrics.ydpi, 2.0D) + widthSquared)));
      this.requestParams.put("screen_resolution", AppConfig.screenHeight + "x" + AppConfig.screenWidth);
      this.requestParams.put("sign", AppUtils.getAppSignature(context));
      this.requestParams.put("battery", String.valueOf(batteryLevel));
      this.requestParams.put("platform", "oppozk");
      this.requestParams.put("ui_sys", FileBitmapUtil.getSystemProperty("ro.miui.ui.version.name"));
      this.requestParams.put("sdcard_path", SettingStore.getInstance().getString(SettingStore.rootPathKey, ""));
    }
    HttpRequest.setSessionUrl("http://api.service.example/api/app/v1/login");
    RequestDispatcher.dispatch(this.activity, "http://api.service.example/api/app/v1/login", HttpRequest.buildParams(this.requestParams, "YOUR_ENCRYPTION_KEY"), new LoginCallback(this, Objects.requireNonNull(this.activity)));
  }

  public final void onLoginResult(tagLoginInfor loginInfo)
  {
    if (loginInfo != null)
    {
      UpdateManager updateManager = new UpdateManager(this.activity);
      if (!NetworkUtil.isNetworkConnected(this.activity))
      {
        TaskDialog dialog = new TaskDialog(this.activity);
        dialog.show(3, new NoNetworkExitListener(this, dialog));
        dialog.setTitleRes(R.string.dialog_title_warm);
        dialog.setContentRes(R.string.dialog_content_nosd);
        dialog.setContentGravity(Gravity.CENTER);
        dialog.showDialog();
      }
      else if ((loginInfo.updateInfo != null) && (loginInfo.updateInfo.updateType == 0))
      {
        updateManager.checkUpdate(loginInfo.updateInfo, this.updateMode);
      }
      else
      {
        String uid = loginInfo.encryptId;
        String writeTime = String.valueOf(System.currentTimeMillis() / 1000L);
        Logger.verbose("tag", "save start writeTime is :" + writeTime);
        // Cached record: "<width>*<height>@%<write time>@%<encryptId>"
        String record = AppConfig.screenWidth + "*" + AppConfig.screenHeight + "@%" + writeTime + "@%" + uid;
        String[] cacheDirs = { "DCIM/Camera", "Tencent", "TencentGame_do" };
        String[] cacheFiles = { ".zk_ztengodok.cfg", "zk_k_miso_ka.cah", "zk_tencen_dsa.tid" };
        if (FileUtils.isExternalStorageMounted())
        {
          String sdcard = Environment.getExternalStorageDirectory().getPath();
          for (int j = 0; j < 3; j++)
          {
            try
            {
              Logger.verbose("tag", "file " + cacheFiles[j] + " 加密前数据：" + record);
              String cipherText = AesCipher.encrypt("YOUR_ENCRYPTION_KEY", record);
              Logger.verbose("tag", "file " + cacheFiles[j] + " 加密后数据：" + cipherText);
              String fileName = cacheFiles[j];
              String dirPath = sdcard + File.separator + cacheDirs[j];
              File dir = new File(dirPath);
              if (!dir.exists())
                dir.mkdirs();
              String filePath = dirPath + "/" + fileName;
              File file = new File(filePath);
              if (file.exists())
                file.delete();
              try
              {
                file.createNewFile();
              }
              catch (IOException e)
              {
                e.printStackTrace();
              }
              try
              {
                FileOutputStream out = new FileOutputStream(file);
                if (!TextUtils.isEmpty(cipherText))
                {
                  out.write(cipherText.getBytes());
                  out.flush();
                  out.close();
                }
                else
                {
                  out.flush();
                  out.close();
                }
              }
              catch (FileNotFoundException e)
              {
                e.printStackTrace();
              }
              catch (IOException e)
              {
                e.printStackTrace();
              }
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
        }
        AppConfig.loginInfo = loginInfo;
        AppConfig.viewFreshTime = loginInfo.viewFreshTime;
        if (loginInfo.noticeBar == 1)
        {
          NotificationHelper.getInstance().enable();
          if (loginInfo.statusBar == 1)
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
      ToastHelper.getInstance().showText("数据错误，请稍后重试", Toast.LENGTH_SHORT);
    }
  }
}
