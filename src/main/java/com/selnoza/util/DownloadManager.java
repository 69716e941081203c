/*
 * Fetches the latest release through WSOGetLastestSoft. When its version is above
 * SystemEnv.getVersionCode, it shows the update dialog. Pressing update downloads the package into
 * the cache directory with DownloadFileTask, shows the percentage in the dialog, then hands the
 * file to the system installer. Startup checks send results and failures to ZnWelcomeActivity,
 * while manual checks use toasts. A flag in each dialog's click listener blocks overlapping
 * downloads and is cleared on failure so the user can retry.
 */
package com.selnoza.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnoza.aliduobao.ZnWelcomeActivity;
import com.selnoza.common.handler.SilenceMessageHandler;
import com.selnoza.common.handler.SimpleHandler;
import com.selnoza.common.task.DownloadFileTask;
import com.selnoza.common.task.SimpleTaskListener;
import com.selnoza.common.task.TaskResult;
import com.selnoza.entity.AppDetail;
import com.selnoza.sys.SystemEnv;
import com.selnoza.webservice.service.WSOGetLastestSoft;
import com.selnoza.webservice.service.WSOResponse;
import com.selnoza.widget.MyDialog;

import java.io.File;
import java.util.List;

/**
 * 版本检查与升级：取最新版本，比当前版本新时弹出升级框，下载安装包后交给系统安装
 */
public class DownloadManager {

	/**
	 * 检查最新版本
	 *
	 * @param isManual false：启动时检查（ZnWelcomeActivity），结果经getAPKResult交给启动界面，
	 *                 失败时由启动界面提示；true：设置中检查更新，有新版本时弹出升级框，否则提示已是最新版本
	 */
	public void checkAppUpdate(final Activity activity, final boolean isManual) {
		final WSOGetLastestSoft wso = new WSOGetLastestSoft();
		// The handler must be set before getSoftInfo, because setHandler creates the service
		// object that the following call uses.
		wso.setHandler(new SimpleHandler(new SilenceMessageHandler(activity, wso) {

			@Override
			protected void doSuccess(WSOResponse<?> result) {
				// Startup path: getAPKResult stores the contact info and posts the version list to
				// the welcome screen, which makes the update decision. Any exception thrown there
				// becomes the startup failure warning.
				if (!isManual) {
					try {
						wso.getAPKResult();
					} catch (Exception e) {
						doError(e.getMessage());
					}
					return;
				}
				List<AppDetail> list = wso.getResult().Result;
				// Only the first entry is compared; a null or empty list, or a version not above
				// the installed one, counts as up to date.
				if (list != null && !list.isEmpty() && list.get(0).getVersion() > SystemEnv.getVersionCode()) {
					showUpdateDialog(activity, list.get(0));
				} else {
					Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void doIOError() {
				fail(activity, isManual, "网络加载数据出错了");
			}

			@Override
			protected void doServerError(String message) {
				fail(activity, isManual, "服务器出错了");
			}

			@Override
			protected void doError(String message) {
				// The incoming message is ignored; each failure kind maps to one fixed text.
				fail(activity, isManual, "系统初始化失败");
			}
		}));
		wso.getSoftInfo();
	}

	/**
	 * 给定的版本比当前版本新时弹出升级框
	 */
	public void checkAppUpdate1(Activity activity, AppDetail appDetail) {
		if (appDetail.getVersion() > SystemEnv.getVersionCode()) {
			showUpdateDialog(activity, appDetail);
		}
	}

	/**
	 * Callers with isManual false must pass a ZnWelcomeActivity, or the cast throws
	 * ClassCastException.
	 */
	private void fail(Activity activity, boolean isManual, String message) {
		if (isManual) {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		} else {
			((ZnWelcomeActivity) activity).showWarning(message);
		}
	}

	private void showUpdateDialog(final Activity activity, final AppDetail appDetail) {
		DialogUtil.showUpdateDialog(activity, "", "" + appDetail.getVersion(), appDetail.getDescription(),
				new DialogUtil.ClickListener() {
					// 下载中再点不重复下载；失败后可再点重试
					private boolean isDownloading = false;

					@Override
					public void closeClick() {
					}

					@Override
					public void updateClick(final ProgressBar pb, final TextView tvProgress, final MyDialog dialog) {
						// Taps during a download are ignored; the flag belongs to this dialog's
						// listener, so each new dialog starts fresh.
						if (isDownloading) {
							return;
						}
						isDownloading = true;
						String url = appDetail.getUrl();
						// The file name is the url's last path segment, so a/b/app.apk becomes the
						// cache path plus app.apk; a url with no slash uses the whole string,
						// since lastIndexOf gives -1 and the substring starts at 0.
						final File file = new File(FileUtil.getSDCachePath() + url.substring(url.lastIndexOf("/") + 1));
						DownloadFileTask task = new DownloadFileTask(url, new SimpleTaskListener(activity) {

							@Override
							protected void onProgress(Integer progress, Object tag) {
								pb.setProgress(progress);
								tvProgress.setText(progress + "%");
							}

							@Override
							protected void onSuccess(TaskResult.TaskResultItem result, Object tag) {
								dialog.dismiss();
								install(activity, file);
							}

							@Override
							protected void onServerError(Object tag) {
								downloadFail();
							}

							@Override
							protected void onNetworkError(Object tag) {
								downloadFail();
							}

							@Override
							protected void onLocalError(Integer errorCode, String errorMessage, Object tag) {
								downloadFail();
							}

							private void downloadFail() {
								// Clearing the flag lets the next tap start a new download; the
								// progress bar keeps its last value.
								isDownloading = false;
								tvProgress.setText("下载失败，点击重试");
							}
						});
						// The task writes to the same absolute path that install later reads from.
						task.setDownloadFileName(file.getAbsolutePath());
						task.execute();
					}
				});
	}

	/**
	 * 交给系统安装程序
	 */
	private void install(Activity activity, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Points the view intent at the file with the package-archive MIME type, which is what the
		// system installer handles.
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// Needed so the installer activity starts in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
